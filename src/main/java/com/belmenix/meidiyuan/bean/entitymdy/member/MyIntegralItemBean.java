package com.belmenix.meidiyuan.bean.entitymdy.member;

public class MyIntegralItemBean {

    private String title;
    private String add_time;
    private String affectintegral;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAffectintegral() {
        return affectintegral;
    }

    public void setAffectintegral(String affectintegral) {
        this.affectintegral = affectintegral;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
