/*
 * Read-only title, type, add_time and content strings, with getters only and no setters.
 */
package com.belmenix.meidiyuan.bean.entitymdy.colleges;

public class CollegesDetailsBean {

    private String title;
    private String type;
    private String add_time;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }
}
