/*
 * Builds a fixed, ordered list of countries once, when the class loads, and hands out that same
 * list to every caller.
 */
package com.smart.community.cloudtalk;

import java.util.ArrayList;
import java.util.List;

/**
 * The countries offered on the login form, with their names in Chinese and English and their
 * dialling codes.
 */
public class CountryCode {
    /**
     * Created eagerly with the class, so the list is complete before getInstance first returns.
     */
    private static final CountryCode INSTANCE = new CountryCode();
    private final List<CountryCodeBean> countryCodeBeanList = new ArrayList<>();

    public static CountryCode getInstance() {
        return INSTANCE;
    }

    /**
     * The order of these calls is the order of the list. Codes are kept as plain numbers without
     * "+", so China is 86.
     */
    private CountryCode() {
        add("中国", "China", 86);
        add("中国香港", "Hong Kong", 852);
        add("中国澳门", "Macao", 853);
        add("中国台湾", "Taiwan", 886);
        add("美国", "United States", 1);
        add("英国", "United Kingdom", 44);
        add("日本", "Japan", 81);
        add("韩国", "Korea", 82);
        add("新加坡", "Singapore", 65);
        add("马来西亚", "Malaysia", 60);
        add("澳大利亚", "Australia", 61);
        add("德国", "Germany", 49);
        add("法国", "France", 33);
    }

    private void add(String zh, String en, int code) {
        CountryCodeBean bean = new CountryCodeBean();
        bean.zh = zh;
        bean.en = en;
        bean.code = code;
        countryCodeBeanList.add(bean);
    }

    /**
     * Returns the shared list itself, not a copy; a caller that adds or removes entries changes it
     * for every other caller.
     */
    public List<CountryCodeBean> getCountryCodeBeanList() {
        return countryCodeBeanList;
    }

    /**
     * Public mutable fields, with no getters or setters.
     */
    public static class CountryCodeBean {
        public String zh;
        public String en;
        public int code;
    }
}
