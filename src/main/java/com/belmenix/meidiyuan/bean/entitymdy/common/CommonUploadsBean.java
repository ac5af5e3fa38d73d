/*
 * Read-only holder for one url string, with no setter.
 */
package com.belmenix.meidiyuan.bean.entitymdy.common;

public class CommonUploadsBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
