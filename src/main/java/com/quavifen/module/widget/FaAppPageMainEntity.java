/*
 * Plain mutable record for one main page: the fragment class to show, its display name, a tag, an
 * index and pageResDraw. Two constructors fill it, and setters can change any field afterwards.
 */
package com.quavifen.module.widget;

import androidx.fragment.app.Fragment;

public class FaAppPageMainEntity {
    private int index;
    private String pageName;
    private String pageTag;
    private Class<? extends Fragment> clsPage;
    private int pageResDraw;

    /**
     * The tag defaults to the page name, and index and pageResDraw stay 0, so pages built this way
     * all share index 0 unless setIndex is called.
     */
    public FaAppPageMainEntity(Class<? extends Fragment> clsPage, String pageName) {
        this.clsPage = clsPage;
        this.pageName = pageName;
        this.pageTag = pageName;
    }

    /**
     * Sets every field explicitly, so the tag may differ from the display name.
     */
    public FaAppPageMainEntity(int index, Class<? extends Fragment> clsPage, String pageName, String pageTag, int pageResDraw) {
        this.index = index;
        this.pageName = pageName;
        this.pageTag = pageTag;
        this.clsPage = clsPage;
        this.pageResDraw = pageResDraw;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public Class<? extends Fragment> getClsPage() {
        return clsPage;
    }

    public void setClsPage(Class<? extends Fragment> clsPage) {
        this.clsPage = clsPage;
    }

    public int getPageResDraw() {
        return pageResDraw;
    }

    public void setPageResDraw(int pageResDraw) {
        this.pageResDraw = pageResDraw;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
