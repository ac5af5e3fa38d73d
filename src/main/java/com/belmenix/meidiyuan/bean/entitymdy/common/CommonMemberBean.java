package com.belmenix.meidiyuan.bean.entitymdy.common;

public class CommonMemberBean {

    private String id;
    private String integral;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
