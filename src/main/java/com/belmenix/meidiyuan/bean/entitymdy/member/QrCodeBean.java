/*
 * Read-only pair of a url string and an invite_code string, with no setters.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

public class QrCodeBean {

    private String url;
    private String invite_code;

    public String getUrl() {
        return url;
    }

    public String getInvite_code() {
        return invite_code;
    }
}
