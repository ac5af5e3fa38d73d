/*
 * Read-only title, add_time and content strings, exposed through getters only and null until
 * populated.
 */
package com.belmenix.meidiyuan.bean.entitymdy.article;

public class MessageDetailsBean {

    private String title;
    private String add_time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }
}
