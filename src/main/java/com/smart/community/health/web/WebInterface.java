package com.smart.community.health.web;

/**
 * What the chart page and the app say to each other: the page calls initPageComplete (as
 * obj.initPageComplete()) once it is ready for data, and the app hands it the data with sendAgrs.
 */
public interface WebInterface {

    void initPageComplete();

    void sendAgrs(String chartType, String dateType, String args);
}
