package com.smart.community.health.bean.netresult;

public class UpdatFileRes {

    private String resultCode;
    private ObjectBean object;

    public String getResultCode() {
        return resultCode;
    }

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        /** Address the file is served from. */
        private String filePath;
        /** The same address without the host. */
        private String halfPath;

        public String getFilePath() {
            return filePath;
        }

        public String getHalfPath() {
            return halfPath;
        }
    }
}
