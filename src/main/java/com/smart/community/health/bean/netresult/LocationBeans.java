/*
 * Maps a location-history answer into a list of points, each with coordinates, an address and a
 * time string. A lat or lon missing from the JSON reads as 0.0, which is a real coordinate. An
 * absent value therefore looks the same as a point at 0,0.
 */
package com.smart.community.health.bean.netresult;

import java.util.List;

/**
 * Where a watch was over a period.
 */
public class LocationBeans {

    private ObjectBean object;

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private List<LocationBean> location;

        /**
         * Null when the object carries no location array. An empty array means no points in the
         * requested period.
         */
        public List<LocationBean> getLocation() {
            return location;
        }

        public static class LocationBean {
            private double lat;
            private double lon;
            /**
             * Text supplied by the server, so it may be empty or null where no address was
             * resolved.
             */
            private String address;
            /** "yyyy-MM-dd HH:mm:ss" */
            private String locationTime;

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }

            public String getAddress() {
                return address;
            }

            public String getLocationTime() {
                return locationTime;
            }
        }
    }
}
