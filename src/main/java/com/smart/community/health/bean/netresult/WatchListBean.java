/*
 * Maps the watch-list answer into families, each holding members. Each member has a health name
 * and picture and the device details of its watch. Only resultCode and each member's familyId can
 * be set; every other value is read through getters. A member that has no watch or health object
 * in the JSON returns null from those getters.
 */
package com.smart.community.health.bean.netresult;

import java.util.List;

/**
 * The watches of every family the user belongs to, grouped by family.
 */
public class WatchListBean {

    private String resultCode;
    private List<ObjectBean> object;

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Null when the answer has no object array. Walk families first, then their members, to reach
     * every watch.
     */
    public List<ObjectBean> getObject() {
        return object;
    }

    public static class ObjectBean {
        private String familyId;
        private String familyName;
        private List<MembersBean> members;

        public String getFamilyId() {
            return familyId;
        }

        public String getFamilyName() {
            return familyName;
        }

        /**
         * May be null or empty for a family without watches. Guard both cases before indexing.
         */
        public List<MembersBean> getMembers() {
            return members;
        }

        public static class MembersBean {
            private String memberId;
            private String memberName;
            private String imgPath;
            private String familyId;
            private Health health;
            private WristDeviceBean wristDevice;

            public String getMemberId() {
                return memberId;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getImgPath() {
                return imgPath;
            }

            public String getFamilyId() {
                return familyId;
            }

            /**
             * Lets a caller stamp each member with the familyId of the ObjectBean that holds it,
             * so the member can be handed on alone. NetCall calls such as unBinWatch need familyId
             * together with deviceId and memberId.
             */
            public void setFamilyId(String familyId) {
                this.familyId = familyId;
            }

            public Health getHealth() {
                return health;
            }

            /**
             * Null when the member has no wristDevice object, so check it before reading deviceId
             * or imei.
             */
            public WristDeviceBean getWristDevice() {
                return wristDevice;
            }

            /**
             * Holds only the wearer's name and picture. These are separate fields from the
             * member's own memberName and imgPath, and the two may differ.
             */
            public static class Health {
                private String name;
                private String imgPath;

                public String getName() {
                    return name;
                }

                public String getImgPath() {
                    return imgPath;
                }
            }

            /**
             * deviceId is the value NetCall's per-watch calls pass through device(). imei and sim
             * are the values bind and addWatch send when a watch is added.
             */
            public static class WristDeviceBean {
                private String deviceId;
                private String deviceVersion;
                private String deviceModel;
                private String imei;
                private String sim;

                public String getDeviceId() {
                    return deviceId;
                }

                public String getDeviceVersion() {
                    return deviceVersion;
                }

                public String getDeviceModel() {
                    return deviceModel;
                }

                public String getImei() {
                    return imei;
                }

                public String getSim() {
                    return sim;
                }
            }
        }
    }
}
