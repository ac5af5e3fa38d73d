/*
 * Launch data for the web page screen with no setters. It implements Serializable so it can travel
 * as the intent's "Data" extra, and content holds either a URL or an HTML string.
 */
package com.quavifen.module.entity;

import java.io.Serializable;

/**
 * 网页界面的数据：标题、网址或 html 内容
 */
public class BaseWebViewData implements Serializable {
    private String title;
    private String content;
    //是否隐藏标题栏
    private boolean hideTitle;

    public BaseWebViewData(String title, String content, boolean hideTitle) {
        this.title = title;
        this.content = content;
        this.hideTitle = hideTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }
}
