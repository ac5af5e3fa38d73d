/*
 * One marquee row: the marquee reads only the text, and the whole bean is stored as that row
 * view's tag.
 */
package com.quavifen.module.util.marquee;

/**
 * 竖向跑马灯的一行: 显示文字 text, 以及附带的 id
 */
public class TextMarqueeBean {
    private String text;
    private String id;

    public TextMarqueeBean(String text, String id) {
        this.text = text;
        this.id = id;
    }

    public String getText() {
        return text;
    }
}
