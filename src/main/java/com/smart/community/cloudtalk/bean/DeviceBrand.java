/*
 * Phone brands, each paired with a lowercase key and a display label; DEF carries the label for
 * "default".
 */
package com.smart.community.cloudtalk.bean;

public enum DeviceBrand {

    HUAWEI( "huawei", "华为" ),
    MIUI( "miui", "小米" ),
    MEIZU( "meizu", "魅族" ),
    OPPO( "oppo", "OPPO" ),
    QIKU( "qiku", "360" ),
    DEF( "def", "默认" ),;

    private String value;
    private String name;

    DeviceBrand( String value, String name ) {
        this.value = value;
        this.name = name;
    }
}
