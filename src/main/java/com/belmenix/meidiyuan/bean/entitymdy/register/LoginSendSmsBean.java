/*
 * Read-only holder for one code string, with no setter.
 */
package com.belmenix.meidiyuan.bean.entitymdy.register;

public class LoginSendSmsBean {

    private String code;

    public String getCode() {
        return code;
    }
}
