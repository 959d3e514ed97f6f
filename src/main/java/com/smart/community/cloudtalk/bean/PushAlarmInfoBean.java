/*
 * Holds one pushed alarm record: where it happened (building, unit and house names), which device
 * and defence zone raised it (device number, device type name, defence number and type, detector
 * state), and what the event was (event code, warning type ID, warning log ID and warning time).
 * Every field is a String and keeps its underscored name in its getter and setter, such as
 * getWarn_dt, so code written against these accessors must keep those spellings. Values are stored
 * exactly as set, with no parsing or checks, and unset fields stay null.
 */
package com.smart.community.cloudtalk.bean;

public class PushAlarmInfoBean {

    private String building_name;
    private String defence_no;
    private String defence_type;
    private String detectorstate;
    private String device_no;
    private String device_type_name;
    private String event_code;
    private String house_name;
    private String unit_name;
    /**
     * The warning time is kept as raw text; no date format is parsed or enforced here.
     */
    private String warn_dt;
    private String warn_log_id;
    /**
     * The warning type ID is a string, so any number comparisons must be parsed by the caller.
     */
    private String warn_type_id;

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setDefence_no(String defence_no) {
        this.defence_no = defence_no;
    }

    public String getDefence_no() {
        return defence_no;
    }

    public void setDefence_type(String defence_type) {
        this.defence_type = defence_type;
    }

    public String getDefence_type() {
        return defence_type;
    }

    public void setDetectorstate(String detectorstate) {
        this.detectorstate = detectorstate;
    }

    public String getDetectorstate() {
        return detectorstate;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public String getDevice_no() {
        return device_no;
    }

    public void setDevice_type_name(String device_type_name) {
        this.device_type_name = device_type_name;
    }

    public String getDevice_type_name() {
        return device_type_name;
    }

    public void setEvent_code(String event_code) {
        this.event_code = event_code;
    }

    public String getEvent_code() {
        return event_code;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public String getHouse_name() {
        return house_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setWarn_dt(String warn_dt) {
        this.warn_dt = warn_dt;
    }

    public String getWarn_dt() {
        return warn_dt;
    }

    public void setWarn_log_id(String warn_log_id) {
        this.warn_log_id = warn_log_id;
    }

    public String getWarn_log_id() {
        return warn_log_id;
    }

    public void setWarn_type_id(String warn_type_id) {
        this.warn_type_id = warn_type_id;
    }

    public String getWarn_type_id() {
        return warn_type_id;
    }

    @Override
    public String toString() {
        // Lists all twelve fields in the order they are declared, each quoted, so an unset field
        // prints as 'null' inside the quotes, for example warn_dt='null'.
        return "PushAlarmInfoBean{" +
                "building_name='" + building_name + '\'' +
                ", defence_no='" + defence_no + '\'' +
                ", defence_type='" + defence_type + '\'' +
                ", detectorstate='" + detectorstate + '\'' +
                ", device_no='" + device_no + '\'' +
                ", device_type_name='" + device_type_name + '\'' +
                ", event_code='" + event_code + '\'' +
                ", house_name='" + house_name + '\'' +
                ", unit_name='" + unit_name + '\'' +
                ", warn_dt='" + warn_dt + '\'' +
                ", warn_log_id='" + warn_log_id + '\'' +
                ", warn_type_id='" + warn_type_id + '\'' +
                '}';
    }
}
