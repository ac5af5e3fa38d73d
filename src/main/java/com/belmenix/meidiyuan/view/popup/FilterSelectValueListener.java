/*
 * Callback that delivers a selected name and id as two strings.
 */
package com.belmenix.meidiyuan.view.popup;

public interface FilterSelectValueListener {
    void selected(String name, String id);
}
