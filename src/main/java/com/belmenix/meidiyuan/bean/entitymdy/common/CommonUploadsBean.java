package com.belmenix.meidiyuan.bean.entitymdy.common;

public class CommonUploadsBean {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
