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

        public LocationBean getLocation() {
            return location;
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
