/*
 * Maps a watch-settings answer into one ObjectBean of switches, thresholds, step and heart-rate
 * frequencies, and the sleep period, read through getters only. Field names matter twice:
 * reflective parsing fills a field only when its name matches the JSON key exactly, and the same
 * names are used as keys in the map that NetCall.updateWatchSettingInfo merges into its request.
 */
package com.smart.community.health.bean.netresult;

/**
 * A watch's settings. The keys are the ones updateWatchSettingInfo sends back.
 */
public class WatchSettingInfo {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private String imei;
        private String sim;
        private String houseId;
        /**
         * A boolean missing from the JSON reads as false, so an absent key looks the same as a
         * feature switched off.
         */
        private boolean fallEnable;
        private boolean communityHealthReport;
        private boolean indoorMachineReport;
        /**
         * The blood-pressure limits are strings while the heart-rate limits are ints. All of them
         * go out as strings in the update map, so the ints need String.valueOf first.
         */
        private String sbpH;
        private String dbpL;
        private boolean pedometerEnable;
        /**
         * Ints missing from the JSON read as 0. Treat 0 with care before showing it as a frequency
         * or a goal.
         */
        private int frequencyStep;
        private int stepObjective;
        private boolean sleepEnable;
        /** "00000000HHmm00" */
        private String sleepPeriodBegin;
        private String sleepPeriodEnd;
        private boolean heartrateEnable;
        private int frequencyHeartRate;
        /**
         * The field is spelled theshold, and that spelling is the key that fills it. Renaming it
         * would leave the value at 0.
         */
        private int thesholdHeartrateH;
        private int thesholdHeartrateL;

        public String getImei() {
            return imei;
        }

        public String getSim() {
            return sim;
        }

        public String getHouseId() {
            return houseId;
        }

        public boolean isFallEnable() {
            return fallEnable;
        }

        public boolean isCommunityHealthReport() {
            return communityHealthReport;
        }

        public boolean isIndoorMachineReport() {
            return indoorMachineReport;
        }

        public String getSbpH() {
            return sbpH;
        }

        public String getDbpL() {
            return dbpL;
        }

        public boolean isPedometerEnable() {
            return pedometerEnable;
        }

        public int getFrequencyStep() {
            return frequencyStep;
        }

        public int getStepObjective() {
            return stepObjective;
        }

        public boolean isSleepEnable() {
            return sleepEnable;
        }

        public String getSleepPeriodBegin() {
            return sleepPeriodBegin;
        }

        public String getSleepPeriodEnd() {
            return sleepPeriodEnd;
        }

        public boolean isHeartrateEnable() {
            return heartrateEnable;
        }

        public int getFrequencyHeartRate() {
            return frequencyHeartRate;
        }

        public int getThesholdHeartrateH() {
            return thesholdHeartrateH;
        }

        public int getThesholdHeartrateL() {
            return thesholdHeartrateL;
        }
    }
}
