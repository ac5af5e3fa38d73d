/*
 * Read-only id and integral strings; integral is a String, so parse it before doing arithmetic on
 * it.
 */
package com.belmenix.meidiyuan.bean.entitymdy.common;

public class CommonMemberBean {

    private String id;
    private String integral;

    public String getId() {
        return id;
    }

    public String getIntegral() {
        return integral;
    }
}
