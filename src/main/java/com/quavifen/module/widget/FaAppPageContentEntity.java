/*
 * Page descriptor that extends the page intent data with a slot for the fragment instance built
 * for that page; the slot stays null until setFragment is called.
 */
package com.quavifen.module.widget;

import androidx.fragment.app.Fragment;

import com.quavifen.module.base.FaAppContentFragment;

public class FaAppPageContentEntity extends FaAppPageContentIntentData {
    public FaAppContentFragment fragment;

    public FaAppPageContentEntity(String pageName, Class<? extends FaAppContentFragment> cls) {
        super(pageName, cls);
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(FaAppContentFragment fragment) {
        this.fragment = fragment;
    }
}
