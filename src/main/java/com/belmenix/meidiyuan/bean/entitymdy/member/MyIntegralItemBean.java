/*
 * Read-only integral record with title, add_time, affectintegral and content, all Strings, so
 * affectintegral must be parsed before it can be summed.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

public class MyIntegralItemBean {

    private String title;
    private String add_time;
    private String affectintegral;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getAffectintegral() {
        return affectintegral;
    }

    public String getContent() {
        return content;
    }
}
