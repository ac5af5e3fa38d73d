package com.belmenix.meidiyuan.bean.entitymdy.member;

public class QrCodeBean {

    private String url;
    private String invite_code;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }
}
