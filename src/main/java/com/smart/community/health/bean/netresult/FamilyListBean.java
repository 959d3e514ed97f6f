/*
 * Maps a list of families into nested beans: each family has its members, and each member may have
 * a watch and a health profile. Nested objects that are missing from the JSON stay null. Most
 * values are read only. The two exceptions are the family's check flag, which is local selection
 * state, and each member's familyId. Because familyId can be set, a caller can copy the enclosing
 * family's id onto a member before passing that member on without its family. Both a family and a
 * member carry a createBy value, and these are separate fields.
 */
package com.smart.community.health.bean.netresult;

import java.util.List;

/**
 * The families the user belongs to, each with its members.
 */
public class FamilyListBean {

    private List<ObjectBean> object;

    /**
     * Returns null when the answer has no object array, and an empty list when the array is empty.
     * Check for null before looping.
     */
    public List<ObjectBean> getObject() {
        return object;
    }

    public static class ObjectBean {
        private String familyId;
        private String familyName;
        /** userId of the family's creator, its manager. */
        private String createBy;
        private List<MembersBean> members;
        /** Local selection state, not sent by the server. */
        private boolean check;

        public String getFamilyId() {
            return familyId;
        }

        public String getFamilyName() {
            return familyName;
        }

        public String getCreateBy() {
            return createBy;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        /**
         * Reads false after parsing unless the JSON happens to carry a check key, because the
         * field's default is false.
         */
        public boolean isCheck() {
            return check;
        }

        /**
         * Changes only this local bean, and nothing here sends it to the server. To keep a single
         * family selected, the caller must clear the flag on the other families.
         */
        public void setCheck(boolean check) {
            this.check = check;
        }

        public static class MembersBean {
            private String memberId;
            private String userId;
            private String userName;
            private String phoneNo;
            private String imgPath;
            private String createBy;
            private String familyId;
            /** 2 is the family's manager. */
            private int userType;
            private WristDevice wristDevice;
            private Health health;

            public String getMemberId() {
                return memberId;
            }

            public String getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getPhoneNo() {
                return phoneNo;
            }

            public String getImgPath() {
                return imgPath;
            }

            public String getCreateBy() {
                return createBy;
            }

            public String getFamilyId() {
                return familyId;
            }

            /**
             * This is the member's only setter. Use it to copy the enclosing ObjectBean's familyId
             * onto the member, so later code can find the member's family without the outer list.
             */
            public void setFamilyId(String familyId) {
                this.familyId = familyId;
            }

            /**
             * Reads 0 when the JSON omits userType, which is not the manager value, so a missing
             * key counts as a plain member.
             */
            public int getUserType() {
                return userType;
            }

            /**
             * Null when the member has no wristDevice object in the JSON. Check it before calling
             * getDeviceId.
             */
            public WristDevice getWristDevice() {
                return wristDevice;
            }

            /**
             * Null when the JSON has no health object, for example for a member without a watch.
             */
            public Health getHealth() {
                return health;
            }

            public static class WristDevice {
                private String deviceId;

                public String getDeviceId() {
                    return deviceId;
                }
            }

            /** The health profile of a member who wears a watch. */
            public static class Health {
                private String name;
                /**
                 * Age is text, not a number. Any arithmetic on it needs parsing and a guard for
                 * empty or non-numeric values.
                 */
                private String age;
                private String sex;
                private String medicalHistory;
                private String imgPath;
                private String bloodType;

                public String getName() {
                    return name;
                }

                public String getAge() {
                    return age;
                }

                public String getSex() {
                    return sex;
                }

                public String getMedicalHistory() {
                    return medicalHistory;
                }

                public String getImgPath() {
                    return imgPath;
                }

                public String getBloodType() {
                    return bloodType;
                }
            }
        }
    }
}
