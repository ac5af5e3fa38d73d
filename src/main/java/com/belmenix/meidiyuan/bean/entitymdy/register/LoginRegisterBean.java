/*
 * Read-only token and user_id strings, both null until populated, with no setters.
 */
package com.belmenix.meidiyuan.bean.entitymdy.register;

public class LoginRegisterBean {

    private String token;
    private String user_id;

    public String getToken() {
        return token;
    }

    public String getUser_id() {
        return user_id;
    }
}
