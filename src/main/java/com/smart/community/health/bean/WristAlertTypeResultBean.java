/*
 * Only the nested WristAlertType holds data: one reminder kind's id, name, choices and a select
 * flag; the outer class has no fields.
 */
package com.smart.community.health.bean;

/**
 * The kinds of voice reminder a watch offers.
 */
public class WristAlertTypeResultBean {

    public static class WristAlertType {
        private String alertId;
        private String alertName;
        /** The choices of this kind, separated by '#'. */
        private String alertValue;
        /**
         * Starts false; setSelect is the only way it changes.
         */
        private boolean select;

        public String getAlertId() {
            return alertId;
        }

        public void setAlertId(String alertId) {
            this.alertId = alertId;
        }

        public String getAlertName() {
            return alertName;
        }

        public void setAlertName(String alertName) {
            this.alertName = alertName;
        }

        /**
         * Returns the string whole, separators included; with no setter, it stays null unless the
         * field is filled from outside.
         */
        public String getAlertValue() {
            return alertValue;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
