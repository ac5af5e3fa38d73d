/*
 * Read-only holder for one content string, with no setter.
 */
package com.belmenix.meidiyuan.bean.entitymdy.member;

public class AboutUsContentBean {

    private String content;

    public String getContent() {
        return content;
    }
}
