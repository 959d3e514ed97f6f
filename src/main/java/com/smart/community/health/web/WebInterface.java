package com.smart.community.health.web;

/**
 * What the chart page and the app tell each other: the page says it is ready, the app hands it
 * the data to draw (chart type, day or week, the server's JSON).
 */
public interface WebInterface {

    void initPageComplete();

    void sendAgrs(String chartType, String dateType, String json);
}
