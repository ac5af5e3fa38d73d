/*
 * Message center page with two tabs. When the view is created it builds two child list fragments
 * with matching tab titles, installs them in a ViewPager and links the XTabLayout to that pager.
 * doBusiness does nothing, so all setup happens in onViewReallyCreated.
 */
package com.belmenix.meidiyuan.module_mdy.common_ui;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.module_mdy.common_ui.message.MessageListFragment;
import com.belmenix.meidiyuan.module_mdy.common_ui.message.NewsListFragment;
import com.belmenix.meidiyuan.widget.xtablayout.XTabLayout;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.util.TabLayoutVPAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * c-----包含系统公告跟平台消息
 */

public class MessageCenterFragment extends FaAppContentPage {

    @BindView(R.id.tab_layout)
    XTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onViewReallyCreated(View mContentView) {
        // The display count of 2 matches the two pages added below.
        mTabLayout.setxTabDisplayNum(2);
        //  固定模式
        mTabLayout.setTabMode(1);
        // 设置居中
        mTabLayout.setTabGravity(1);
        // Clearing first keeps the list at exactly two entries if the view is created again for
        // the same fragment instance.
        fragments.clear();
        fragments.add(MessageListFragment.getInstance("通知信息"));//公告
        fragments.add(NewsListFragment.getInstance("平台消息"));
        // Titles are matched to fragments by position, so this order must follow the order of the
        // adds above; the string passed to the first page differs from its tab title.
        String[] mSelectPropertyName = {"系统公告", "平台消息"};
        mViewPager.setAdapter(new TabLayoutVPAdapter(getChildFragmentManager(), fragments, mSelectPropertyName));
        // Runs after setAdapter so the tabs are built from the adapter's pages and titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    protected int intiLayout() {
        return R.layout.mdy_message_center_fragment;
    }
}
