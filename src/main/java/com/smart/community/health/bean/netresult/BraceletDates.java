package com.smart.community.health.bean.netresult;

import java.io.Serializable;

/**
 * A watch's data for one day.
 */
public class BraceletDates {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private LocationBean location;
        /** The day's latest reading of each kind. */
        private ReadingBean pedometer, sleep, heartrate, bloodPressure;

        public LocationBean getLocation() {
            return location;
        }

        /** Steps, sleep, heart rate and blood pressure, in the hub's row order; null where none came. */
        public ReadingBean[] getReadings() {
            return new ReadingBean[]{pedometer, sleep, heartrate, bloodPressure};
        }

        /** One reading: its value (blood pressure as "sbp/dbp", sleep in minutes) and when it was measured. */
        public static class ReadingBean {
            private String value;
            private String measureTime;

            public String getValue() {
                return value;
            }

            public String getMeasureTime() {
                return measureTime;
            }
        }

        public static class LocationBean implements Serializable {
            private String address;
            private String createTime;
            private double lat;
            private double lon;

            public String getAddress() {
                return address;
            }

            public String getCreateTime() {
                return createTime;
            }

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }
        }
    }
}
