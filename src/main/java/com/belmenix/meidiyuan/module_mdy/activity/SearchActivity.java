/*
 * Runs a product search screen with two tabs, each a list fragment, and both tabs share one
 * keyword from the search input. initData wires the input so each submitted keyword goes through
 * setSearchUiEdt, which stores it and pushes it to both fragments; the back and finish actions
 * close the activity. doBusiness builds the tab pager from lazily created, cached fragments and
 * then resets both to an empty keyword. Search history comes from the base class's stored list,
 * and clearing it refreshes the history views.
 */
package com.belmenix.meidiyuan.module_mdy.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.common.BaseData;
import com.belmenix.meidiyuan.module_mdy.goods_ui.SearchListFragment;
import com.belmenix.meidiyuan.module_mdy.goods_ui.SearchListSalesFragment;
import com.belmenix.meidiyuan.widget.MdySearchInputView;
import com.belmenix.meidiyuan.widget.xtablayout.XTabLayout;
import com.quavifen.module.util.TabLayoutVPAdapter;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends SearchBaseDataActivity {
    @BindView(R.id.edt_search_view)
    MdySearchInputView mEdtFilterView;
    @BindView(R.id.flex_hot_layout)
    FlexboxLayout mFlexHotLayout;
    @BindView(R.id.tv_search_history)
    TextView mTvHistory;
    @BindView(R.id.view_clear_log)
    ImageView mViewClearLog;
    @BindView(R.id.flex_box_layout)
    FlexboxLayout mFlexBoxLayout;
    @BindView(R.id.tab_layout)
    XTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Last keyword pushed to the tabs; the empty string means no filter.
     */
    private String mParamKey;

    /**
     * Pager pages in tab order; the titles in doBusiness must follow this same order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    //精选商品
    private SearchListFragment fragmentChoice;
    //促销商品
    private SearchListSalesFragment fragmentSales;

    /**
     * Set in initData; used as the context when building hot-keyword views.
     */
    private Context mContext;

    @Override
    public int intiLayout() {
        return R.layout.mdy_activity_search;
    }

    @Override
    public void initData() {
        if (getIntentData() != null) {
            BaseData bean = (BaseData) getIntentData();
        }
        mContext = SearchActivity.this;

        mEdtFilterView
                .setOnEditWatchListener(false, "搜索商品", new MdySearchInputView.OnEditWatchListener() {
                    @Override
                    public void onResult(String key) {
                        //将搜索条件，设置参数传递
                        setSearchUiEdt(key);
                    }

                    @Override
                    public void onFinish() {
                        //回到主界面中
                        finish();
                    }
                }).setViewBackClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        configViewHistory();
    }

    @Override
    public void doBusiness() {
        mTabLayout.setxTabDisplayNum(2);
        mTabLayout.setTabMode(1);
        mTabLayout.setTabGravity(1);

        // Clearing first keeps the list at two pages if doBusiness runs again; the getters return
        // the same cached instances, so no duplicate fragments are made.
        fragments.clear();
        fragments.add(getContentChoice());
        fragments.add(getContentSales());

        String[] mTitles = {"精选商品", "促销商品"};
        // Index 0 is the choice list and index 1 the sales list, matching mTitles.
        mViewPager.setAdapter(new TabLayoutVPAdapter(getSupportFragmentManager(), fragments, mTitles));
        mTabLayout.setupWithViewPager(mViewPager);

        //搜索框内容，去掉搜索查询
        setSearchUiEdt("");
    }

    @OnClick({R.id.view_clear_log})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.view_clear_log) {
            // Clears storage first so configViewHistory reloads an empty list.
            historyKeyClear();
            configViewHistory();
        }
    }

    /**
     * Single entry point for a new keyword, used by the input, the hot-keyword views and
     * doBusiness.
     */
    private void setSearchUiEdt(String key) {
        this.mParamKey = key;
        setSearchUiConfig();
    }

    /**
     * Creates the fragment once and returns the same instance afterwards, so keywords set before
     * or after the pager is built reach the same object.
     */
    private SearchListFragment getContentChoice() {
        if (fragmentChoice == null) {
            fragmentChoice = SearchListFragment.getInstance("1精选");
        }
        return fragmentChoice;
    }


    private SearchListSalesFragment getContentSales() {
        if (fragmentSales == null) {
            fragmentSales = new SearchListSalesFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", "促销商品");
            fragmentSales.setArguments(bundle);
        }
        return fragmentSales;
    }

    /**
     * Calling the getters instead of reading the fields means a keyword that arrives before
     * doBusiness still creates both fragments and hands them the key.
     */
    private void setSearchUiConfig() {
        String key = this.mParamKey;
        getContentSales().setFilterKeyword(key);
        getContentChoice().setFilterKeyword(key);
    }

    private void configViewHistory() {
        // Also refreshes the inherited listHistory from storage.
        List<String> list = getCachedHistory();
        if (list != null && list.size() > 0) {
            mFlexBoxLayout.setVisibility(View.GONE);
            mViewClearLog.setVisibility(View.GONE);
            mTvHistory.setVisibility(View.GONE);
        } else {
            mFlexBoxLayout.setVisibility(View.GONE);
            mViewClearLog.setVisibility(View.GONE);
            mTvHistory.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener mClickHotListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view without a tag throws NullPointerException on toString; the exception is
            // caught and printed, so the click is ignored.
            try {
                //设置输入框，并搜索
                setSearchUiEdt(v.getTag().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void initNetDataGetKey() {
        List<String> lists = new ArrayList<>();
        mFlexHotLayout.removeAllViews();
        for (int i = 0; i < lists.size(); i++) {
            TextView view = new TextView(mContext);
            view.setText(lists.get(i));
            view.setGravity(Gravity.CENTER);
            view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_selector_theme_c3));
            // The tag holds the keyword that mClickHotListener reads back.
            view.setTag(lists.get(i));
            view.setOnClickListener(mClickHotListener);
            mFlexHotLayout.addView(view);
        }
    }
}
