/*
 * Feeds a ViewPager from two parallel inputs held by reference, so position n shows list entry n
 * under titles[n]. The page count comes from the list alone, which means titles needs at least as
 * many entries as the list.
 */
package com.quavifen.module.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabLayoutVPAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private String[] titles;

    public TabLayoutVPAdapter(FragmentManager fm, List<Fragment> list, String[] titles) {
        super(fm);
        this.list = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
