/*
 * Hosts five order list pages in a ViewPager with a tab strip, one page per status from 0 to 4. A
 * search box above the pager filters the first page and switches to it. The arguments can set the
 * starting tab through "dataType". Each page gets its status through "dataCode", and every page
 * shares this host's operate listener.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.module_mdy.widget.EditFilterInputView;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.util.TabLayoutVPAdapter;
import com.quavifen.module.view.dialog.FaAppMonthDateDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 - 订单 列表
 */
public class MyOrderTabFragment extends FaAppContentPage {

    @BindView(R.id.edt_filter_view)
    EditFilterInputView mEdtFilterView;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;


    /**
     * Kept so the search callback can reach the first page.
     */
    private MyOrderListGoodsFragment mFragmentAll;
    /**
     * Built on first use and then reused.
     */
    private FaAppMonthDateDialog mDialogChoose;


    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_order_tab;
    }

    @Override
    protected void onViewReallyCreated(View rootView) {
        // Tab 0 is shown when there are no arguments or no "dataType" value.
        int dataType = 0;
        if (getArguments() != null) {
            dataType = getArguments().getInt("dataType");//0 全部 1 待付款 2 待发货 3 待收货 4 已完成
        }
        mEdtFilterView.setOnEditWatchListener("搜索订单/商品名称", new EditFilterInputView.OnEditWatchListener() {
            @Override
            public void onResult(String trim) {
                // A search filters only the first page and switches to it. The other tabs keep
                // their own filter. The filter is set first, so the reload that page makes when it
                // comes back uses it too.
                // mFragmentAll is set only in createListPage(0), so this guard covers a search
                // made before the pages are built.
                if (mFragmentAll != null) {
                    mFragmentAll.setFilterData(trim, true);
                }
                mViewPager.setCurrentItem(0);
            }
        });
        //列表显示
        String[] tabStr = {"全部", "待付款", "待发货", "待收货", "已完成"};
        List<Fragment> list = new ArrayList<>();
        // The tab index is also the page's status code, and the order matches the titles in
        // tabStr.
        list.add(createListPage(0));
        list.add(createListPage(1));
        list.add(createListPage(2));
        list.add(createListPage(3));
        list.add(createListPage(4));
        // The child fragment manager ties the pages to this fragment's lifecycle.
        TabLayoutVPAdapter vpAdapter = new TabLayoutVPAdapter(getChildFragmentManager(), list, tabStr);
        mViewPager.setAdapter(vpAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        // Index 0 is already the pager's first page, so only a higher value needs a switch.
        if (dataType > 0) {
            mViewPager.setCurrentItem(dataType);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void doBusiness() {

    }

    /**
     * Both branches build the page the same way, and only index 0 is also stored in mFragmentAll.
     */
    private MyOrderListGoodsFragment createListPage(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt("dataCode", page);
        if (page == 0) {
            mFragmentAll = new MyOrderListGoodsFragment();
            mFragmentAll.setArguments(bundle);
            mFragmentAll.setFaAppPageOperateListener(mFaAppOperateListener);
            return mFragmentAll;
        } else {
            MyOrderListGoodsFragment fragment = new MyOrderListGoodsFragment();
            fragment.setArguments(bundle);
            fragment.setFaAppPageOperateListener(mFaAppOperateListener);
            return fragment;
        }
    }

    private void showDialogMonthChoose() {
        if (mDialogChoose == null) {
            // A selection shows the chosen year and month joined by a dash.
            mDialogChoose = new FaAppMonthDateDialog(mContext, new FaAppMonthDateDialog.CallBack() {
                @Override
                public void select(String year, String month, String day) {
                    toastMessage(year + "-" + month);
                }
            }).setDialogCancel(true).setSelectModel(true, false).setLifecycle(getLifecycle());
        }
        // Shows the same dialog instance on every call.
        mDialogChoose.show();
    }
}
