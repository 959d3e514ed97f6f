package com.smart.community.health.bean;

/**
 * An age band the wearer can pick.
 */
public class HealthAgeBean {

    private String age;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
