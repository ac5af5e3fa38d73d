/*
 * Home screen that loads one index response and spreads it over a banner, a vertical headline
 * marquee, a featured-goods list, a category tab strip and a sales-goods list. doBusiness
 * auto-triggers a pull-to-refresh whose handler calls initNetDataIndex, and the success callback
 * fills every section. Picking a category tab sets mCateId, resets page to 1 and requests again.
 * Two tab bars are kept in step: mTabLayout scrolls with the content, and mTabParent is a pinned
 * copy shown once the scroll offset passes topScrollHeight, which is re-measured after each load.
 * onResume separately fetches user core info to pick the message icon, and header clicks and
 * featured-item clicks first pass a login check.
 */
package com.belmenix.meidiyuan.module_mdy.main_ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.common.BaseData;
import com.belmenix.meidiyuan.bean.database.BundleSerialData;
import com.belmenix.meidiyuan.bean.entitymdy.home.IndexBannerBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.UserCoreBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.belmenix.meidiyuan.module_mdy.activity.SearchActivity;
import com.belmenix.meidiyuan.module_mdy.adapter.HomeGoodsChoiceAdapter;
import com.belmenix.meidiyuan.module_mdy.adapter.HomeGoodsSalesAdapter;
import com.belmenix.meidiyuan.module_mdy.common_ui.MessageCenterFragment;
import com.belmenix.meidiyuan.module_mdy.goods_ui.GoodsChoiceDetailActivity;
import com.belmenix.meidiyuan.module_mdy.goods_ui.GoodsSalesDetailActivity;
import com.belmenix.meidiyuan.widget.xtablayout.XTabLayout;
import com.quavifen.module.base.BaseWebViewActivity;
import com.quavifen.module.base.FaAppContentFragment;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.entity.BaseWebViewData;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.SmartRefreshUtils;
import com.quavifen.module.util.marquee.TextMarqueeBean;
import com.quavifen.module.util.marquee.TextMarqueeVertical;
import com.quavifen.module.widget.FaAppBannerImgLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeMdyFragment extends FaAppContentPage {
    @BindView(R.id.banner_ad)
    Banner mBannerAd;
    @BindView(R.id.marqueeText)
    TextMarqueeVertical mMarqueeText;
    @BindView(R.id.linear_news)
    LinearLayout mLinearNews;
    @BindView(R.id.home_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.xTab_layout)
    XTabLayout mTabLayout;
    @BindView(R.id.xTab_layout2)
    XTabLayout mTabParent;
    @BindView(R.id.recycler_sales)
    RecyclerView mRecyclerSales;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.homeRelative)
    RelativeLayout mHomeRelative;
    @BindView(R.id.tv_home)
    TextView mTvHome;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.iv_msg_count)
    ImageButton mIvMsgCount;
    @BindView(R.id.tv_home_ary1)
    TextView mTvHomeAry1;
    @BindView(R.id.tv_home_ary2)
    TextView mTvHomeAry2;
    //NestedScrollView中线性布局容器高度
    @BindView(R.id.scrollViewHeight)
    LinearLayout mScrollViewHeight;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;

    /**
     * Measured height in pixels of mScrollViewHeight, compared against scrollY by the scroll
     * listener. It is 0 until the first global layout, so before that any positive scroll shows
     * the pinned tab bar.
     */
    private int topScrollHeight;
    private ImageView floatImageView;
    private HomeGoodsChoiceAdapter mAdapterChoice;
    private HomeGoodsSalesAdapter mAdapterSales;
    /**
     * True once category tabs have been built. While it is true and mTabLayout still has tabs,
     * later responses leave both bars untouched, so reloading a category does not rebuild the tabs
     * or reset the selection.
     */
    private boolean mTabIsAdd;

    /**
     * Page sent with indexBanner and handed to SmartRefreshUtils.loadMore; set back to 1 whenever
     * a different category is selected.
     */
    private int page = 1;
    /**
     * Passed to SmartRefreshUtils.loadMore together with page.
     */
    private int mPageAll = 0;
    /**
     * Starts empty for the first request; compared with a tab's tag so that picking the same
     * category again does not reload.
     */
    private String mCateId = "";//分类id,筛选商品
    /**
     * Kept so the banner click lambda can look up the URL for a clicked position; replaced only
     * when a non-empty banner list arrives.
     */
    private List<IndexBannerBean.BannerBean> listBanner;

    @Override
    protected int intiLayout() {
        return R.layout.mdy_main_home_fragment;
    }

    /**
     * Registers a one-shot height measurement and the scroll listener that swaps the two tab bars;
     * mTabIsAdd is reset so the first successful load builds the tabs.
     */
    @Override
    protected void onViewReallyCreated(View rootView) {
        //监听scrollView中高度变化
        measureTopScrollHeight();

        mTabIsAdd = false;
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Sticky tab bar. Once the scroll offset passes the top container's height, the
                // pinned copy mTabParent is shown. The in-layout mTabLayout goes INVISIBLE rather
                // than GONE, so it keeps its space and the content below does not jump.
                if (scrollY > topScrollHeight) {
                    mTabParent.setVisibility(View.VISIBLE);
                    mTabLayout.setVisibility(View.INVISIBLE);
                } else {
                    // Back above the threshold, the pinned bar is removed from layout and the
                    // in-content bar shows again.
                    mTabParent.setVisibility(View.GONE);
                    mTabLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * The global layout listener removes itself on its first call, so each call of this method
     * yields one measurement after the next layout pass. It is called again after every load,
     * because new banner, marquee and list content can change the container height.
     */
    private void measureTopScrollHeight() {
        mScrollViewHeight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //布局完成后取一次容器高度
                mScrollViewHeight.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Read inside the layout callback because the measured height is only valid after
                // a layout pass.
                topScrollHeight = mScrollViewHeight.getMeasuredHeight();
            }
        });
    }


    /**
     * Builds a tab for mTabLayout whose tag holds the category id; onTabSelected turns that tag
     * into mCateId.
     */
    private XTabLayout.Tab createTab(String name, String tag) {
        XTabLayout.Tab tab = mTabLayout.newTab();
        tab.setText(name);
        tab.setTag(tag);
        return tab;
    }

    /**
     * Same as createTab but from mTabParent, so each bar gets its own Tab objects.
     */
    private XTabLayout.Tab createParentTab(String name, String tag) {
        XTabLayout.Tab tab = mTabParent.newTab();
        tab.setText(name);
        tab.setTag(tag);
        return tab;
    }

    /**
     * Returns true when logged in; otherwise opens LoginEnterActivity and returns false so the
     * caller stops.
     */
    private boolean checkLogin() {
        if (MyApp.isLogin()) {
            return true;
        } else {
            startAct(LoginEnterActivity.class, null);
            return false;
        }
    }

    /**
     * Sets up both lists and the refresh listener; the closing autoRefresh is what issues the
     * first index request through onRefresh.
     */
    @Override
    public void doBusiness() {
        //销售商品
        mAdapterSales = new HomeGoodsSalesAdapter(mContext);
        mAdapterSales.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the adapter data directly; sales items open their detail page
                // without a login check, while featured items require one.
                IndexBannerBean.GoodsBeanX.GoodsBean goodsBean = mAdapterSales.getData().get(position);
                BundleSerialData bundleData = new BundleSerialData();
                bundleData.setCode(goodsBean.getId());
                startAct(GoodsSalesDetailActivity.class, bundleData);
            }
        });
        mRecyclerSales.setAdapter(mAdapterSales);

        //精选样品
        mAdapterChoice = new HomeGoodsChoiceAdapter(mContext);
        mAdapterChoice.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Not logged in: the login screen has been opened and the item click is dropped.
                if (!checkLogin()) return;

                IndexBannerBean.MemberGoodsBean goodsBean = mAdapterChoice.getData().get(position);
                BundleSerialData bundleData = new BundleSerialData();
                bundleData.setCode(goodsBean.getId());
                startAct(GoodsChoiceDetailActivity.class, bundleData);
            }
        });
        mRecyclerView.setAdapter(mAdapterChoice);
        // Turned off so the featured list scrolls together with the enclosing NestedScrollView
        // instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more is closed at once with no-more-data; new data only comes from
                // pull-to-refresh or a category change.
                refreshLayout.finishLoadMoreWithNoMoreData();//不加载更多
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initNetDataIndex();
            }
        });
        // Shows the refresh header and fires onRefresh, which calls initNetDataIndex.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Hosts the given fragment inside ActivityPageMdy with the title shown; -1 is passed through
     * as the last argument.
     */
    private void startFragment(String title, Class<? extends FaAppContentFragment> fragmentClass, Bundle bundle) {
        startFaAppContentNew(ActivityPageMdy.class, title, fragmentClass, bundle, -1);
    }

    @OnClick({R.id.tv_home, R.id.tv_search, R.id.linear_news, R.id.iv_msg_count})
    public void onViewClicked(View view) {
        // Every bound view, including tv_home which has no case below, requires login; when logged
        // out only the login screen opens.
        if (!checkLogin()) return;

        switch (view.getId()) {
            case R.id.iv_msg_count:
            case R.id.linear_news:
                // The message icon and the news marquee row both open the message center.
                startFragment("消息中心", MessageCenterFragment.class, null);
                break;
            case R.id.tv_search:
                BaseData baseData = new BaseData();
                // The search screen receives a BaseData whose status is "bidding".
                baseData.status = "bidding";
                startAct(SearchActivity.class, baseData);
                break;
            default:
                break;
        }
    }

    /**
     * Refetches user core info on every resume so the icon reflects messages read elsewhere.
     * is_read "1" selects icon_messagen; any other value, including null, selects icon_message.
     * The error handler is empty, so on failure the icon stays as it was.
     */
    @Override
    public void onResume() {
        super.onResume();
        //判断消息是否已读，图标
        loadingApi(LoaderAppMdyApi.getInstance().memberUser_core(), new HttpListener<DyResponseObjBean<UserCoreBean>>() {
            @Override
            public void success(DyResponseObjBean<UserCoreBean> dyResponse) {
                if (TextUtils.equals("1", dyResponse.getInfo().getIs_read())) {
                    mIvMsgCount.setImageResource(R.mipmap.icon_messagen);
                } else {
                    mIvMsgCount.setImageResource(R.mipmap.icon_message);
                }
            }

            @Override
            public void error(Throwable throwable) {
            }
        });
    }

    /**
     * 精选商品，销售商品，数据
     */
    private void initNetDataIndex() {
        // Uses the current mCateId and page; on success the featured list is replaced wholesale by
        // setNewData rather than appended.
        loadingApi(LoaderAppMdyApi.getInstance().indexBanner(mCateId, page), new HttpListener<DyResponseObjBean<IndexBannerBean>>() {
            @Override
            public void success(DyResponseObjBean<IndexBannerBean> dyResponse) {
                IndexBannerBean bean = dyResponse.getInfo();
                //精选商品
                mAdapterChoice.setNewData(bean.getMember_goods());
                //销售商品
                IndexBannerBean.GoodsBeanX goodsBeanX = bean.getGoods();
                if (goodsBeanX != null) {
                    // Tabs are built when none have been added yet or mTabLayout is empty;
                    // otherwise they stay, so a category reload keeps the chosen tab.
                    if (!mTabIsAdd || (mTabLayout.getTabCount() == 0)) {
                        addTabLayoutTab(goodsBeanX.getCate());
                    }
                    SmartRefreshUtils.loadMore(mAdapterSales, page, mPageAll, goodsBeanX.getGoods(), mRefreshLayout);
                } else {
                    // With no goods block the helper is still called, with a null list, so it gets
                    // the same page values and refresh layout.
                    SmartRefreshUtils.loadMore(mAdapterSales, page, mPageAll, null, mRefreshLayout);
                }

                setBannerData(dyResponse.getInfo().getBanner());

                // Re-measures the top container because the content just set can change its height
                // and therefore the sticky-tab threshold.
                measureTopScrollHeight();

                //精选样品说明
                if (!TextUtils.isEmpty(bean.getMember_goods_name())) {
                    mTvHomeAry1.setText(bean.getMember_goods_name());
                }
                //销售样品说明
                if (!TextUtils.isEmpty(bean.getGoods_name())) {
                    mTvHomeAry2.setText(bean.getGoods_name());
                }

                // Each article title becomes one marquee line with an empty second field; a null
                // article list leaves the previous marquee running.
                if (bean.getArticle() != null) {
                    List<TextMarqueeBean> beans = new ArrayList<>();
                    for (int i = 0; i < bean.getArticle().size(); i++) {
                        IndexBannerBean.ArticleBean articleBean = bean.getArticle().get(i);
                        TextMarqueeBean textMarqueeBean = new TextMarqueeBean(articleBean.getTitle(), "");
                        beans.add(textMarqueeBean);
                    }
                    mMarqueeText.setTextArrays(beans, true, null);
                }
            }

            @Override
            public void error(Throwable throwable) {
                // Both indicators are closed so neither a refresh nor a load-more spinner stays
                // visible after a failed request.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
            }
        });
    }

    //添加分类标签
    private void addTabLayoutTab(List<IndexBannerBean.GoodsBeanX.CateBean> cateBeans) {
        // A null or empty category list returns before anything changes, leaving mTabIsAdd false
        // on a first load so the next response tries again.
        if (cateBeans == null || cateBeans.size() < 1) return;

        // Both bars are cleared and then filled in the same order, so tab position i means the
        // same category in each bar.
        mTabParent.removeAllTabs();
        mTabLayout.removeAllTabs();

        for (int i = 0; i < cateBeans.size(); i++) {
            IndexBannerBean.GoodsBeanX.CateBean cateBean = cateBeans.get(i);
            // Set inside the loop, which is reached only when at least one category exists.
            mTabIsAdd = true;

            mTabLayout.addTab(createTab(cateBean.getName(), cateBean.getId()));
            mTabParent.addTab(createParentTab(cateBean.getName(), cateBean.getId()));
        }

        // One listener serves both bars. A tab whose id differs from mCateId triggers a reload
        // from page 1; then the bar that is not on screen has its scroll position moved to the
        // same index so the two stay in step.
        XTabLayout.OnTabSelectedListener onTabSelectedListener = new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Example: tag "12" with mCateId "" gives a mismatch, so mCateId becomes "12",
                // page becomes 1 and the index is requested again; tapping the same tab later
                // finds a match and skips the request.
                String tabId = "" + tab.getTag();
                if (!TextUtils.equals(tabId, mCateId)) {//非重复点击才刷新
                    mCateId = tabId;
                    page = 1;
                    initNetDataIndex();
                }

                // When the pinned bar is visible the user tapped it, so the in-content bar is
                // moved; otherwise the pinned bar is moved.
                if (mTabParent.getVisibility() == View.VISIBLE) {
                    mTabLayout.setScrollPosition(tab.getPosition(), 0f, false);
                } else {
                    mTabParent.setScrollPosition(tab.getPosition(), 0f, false);
                }
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }
        };

        // Both bars get the same mode and gravity so their tabs lay out alike.
        mTabLayout.setTabMode(0);
        mTabLayout.setTabGravity(1);
        mTabLayout.setOnTabSelectedListener(onTabSelectedListener);

        mTabParent.setTabMode(0);
        mTabParent.setTabGravity(1);
        mTabParent.setOnTabSelectedListener(onTabSelectedListener);
    }


    /**
     * Builds absolute image URLs and restarts the banner. A null or empty list returns early,
     * keeping the previous images and listBanner.
     */
    private void setBannerData(List<IndexBannerBean.BannerBean> listBannerIn) {
        if (listBannerIn == null || listBannerIn.size() < 1) return;
        listBanner = listBannerIn;

        List<String> listImg = new ArrayList<>();
        for (int i = 0; i < listBannerIn.size(); i++) {
            String imgUrl = listBannerIn.get(i).getImage();
            // Paths starting with "http" or "/storage" are used as given; any other non-null path
            // gets the host URL prefixed, so "img/a.png" becomes host URL + "img/a.png". A null
            // path is passed through as null.
            if (imgUrl != null && !imgUrl.startsWith("/storage") && !imgUrl.startsWith("http")) {
                imgUrl = MyApp.getInstance().getHostUrl() + imgUrl;
            }
            listImg.add(imgUrl);
        }
        mBannerAd.setIndicatorGravity(6)
                .setImageLoader(new FaAppBannerImgLoader())
                .setOnBannerListener(position -> {
                    // Position is checked against listBanner before use; an item with an empty URL
                    // does nothing, others open in a web view.
                    if (position < listBanner.size()) {
                        String url = listBanner.get(position).getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            startAct(BaseWebViewActivity.class, new BaseWebViewData("示例商城", url, false));
                        }
                    }
                });
        // The new list is set before start so the banner shows the current images.
        mBannerAd.setImages(listImg).start();
    }


}
