/*
 * Read-only nickName, avatar and phone strings, null until populated, with getters and no setters.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

public class UserInformationBean {

    private String nickName;
    private String avatar;
    private String phone;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }
}
