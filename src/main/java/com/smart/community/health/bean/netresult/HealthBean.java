/*
 * Maps a health-info answer: the member's family, name and picture, plus a nested Health holding
 * the wearer's name. ObjectBean and Health are Serializable, so an ObjectBean can be put whole
 * into a Bundle or Intent extra. The outer HealthBean is not Serializable.
 */
package com.smart.community.health.bean.netresult;

import java.io.Serializable;

/**
 * A watch wearer's health profile.
 */
public class HealthBean {

    private String resultCode;
    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public static class ObjectBean implements Serializable {
        private String familyId;
        private String memberName;
        private String imgPath;
        /**
         * Null when the JSON has no health object, so check it before calling getName.
         */
        private Health health;

        public String getFamilyId() {
            return familyId;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getImgPath() {
            return imgPath;
        }

        public Health getHealth() {
            return health;
        }

        public static class Health implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
