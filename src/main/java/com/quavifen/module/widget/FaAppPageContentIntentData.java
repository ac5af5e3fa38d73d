/*
 * Serializable holder for a page title and its fragment class, carried in the Intent that starts
 * the content screen.
 */
package com.quavifen.module.widget;

import com.quavifen.module.base.FaAppContentFragment;

import java.io.Serializable;

/**
 * 启动 FaAppContentActivity 时放在 "Data" 里的页面信息：页面名（标题）和页面的 fragment 类
 */
public class FaAppPageContentIntentData implements Serializable {
    private String pageName;
    private Class<? extends FaAppContentFragment> pageClass;

    public FaAppPageContentIntentData(String pageName, Class<? extends FaAppContentFragment> pageClass) {
        this.pageName = pageName;
        this.pageClass = pageClass;
    }

    public String getPageName() {
        return pageName;
    }

    public Class<? extends FaAppContentFragment> getPageClass() {
        return pageClass;
    }

    /**
     * fragment 的类名，FaAppFragmentFactory 据此创建页面
     */
    public String getPagePath() {
        // Returns null when no class was given; otherwise it returns the fully qualified class
        // name, which Fragment.instantiate can load.
        return pageClass == null ? null : pageClass.getName();
    }
}
