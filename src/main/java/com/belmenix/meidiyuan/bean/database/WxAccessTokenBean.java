/*
 * Read-only holder exposing a single openid string, with no setter.
 */
package com.belmenix.meidiyuan.bean.database;

public class WxAccessTokenBean {

    private String openid;

    public String getOpenid() {
        return openid;
    }
}
