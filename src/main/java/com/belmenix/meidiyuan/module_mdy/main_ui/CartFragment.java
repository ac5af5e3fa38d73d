/*
 * Shows the paged shopping cart and keeps a footer with the selected total in points, a
 * semicolon-joined id list of ticked items, and a select-all icon whose state is held in that
 * view's tag. Every change to selection or quantity goes through setTotalCart, which rebuilds the
 * id list and the total from the adapter's data. Delete and submit therefore act on what that
 * method last computed. Quantity changes and deletes go to the server first and only touch the
 * list after a "200" status; a delete reloads the list. The edit toggle swaps the footer between
 * delete mode and total-plus-submit mode.
 */
package com.belmenix.meidiyuan.module_mdy.main_ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.cart.CartListBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.goods_ui.OrderPreviewFragment;
import com.belmenix.meidiyuan.module_mdy.main_ui.adapter.CartAdapter;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.MathDoubleUtil;
import com.quavifen.module.util.SmartRefreshUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;

/**
 * 商城 购物车
 */
public class CartFragment extends FaAppContentPage {
    /**
     * Page number sent with the list request: reset to 1 by refresh and by the first load, raised
     * by load-more.
     */
    private int page = 1;
    /**
     * Set to 1 before each loadMore call, on success and on error alike.
     */
    private int mPageAll = 0;

    @Override
    protected int intiLayout() {
        return R.layout.mdy_mall_cart_fragment;
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /***********控制底部UI类布局及rv适配器*****************/
    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.btn_delete)
    Button mBtnDelete;
    @BindView(R.id.btn_submit_order)
    Button mBtnSubmitOrder;
    @BindView(R.id.tv_cart_edt)
    TextView mTvCartEdt;
    private CartAdapter mAdapterGood;

    /**
     * 控制编辑状态UI 及操作
     */
    private boolean isStateEdt = false;

    /**
     * Edit mode shows only the delete button; normal mode hides delete and shows the total and the
     * submit button. The total goes INVISIBLE rather than GONE, so it keeps its space in the
     * footer.
     */
    public void setCartEditState(boolean isEdt) {
        this.isStateEdt = isEdt;
        if (isStateEdt) {
            mBtnDelete.setVisibility(View.VISIBLE);
            mTvTotalPrice.setVisibility(View.INVISIBLE);
            mBtnSubmitOrder.setVisibility(View.GONE);
        } else {
            mBtnDelete.setVisibility(View.GONE);
            mTvTotalPrice.setVisibility(View.VISIBLE);
            mBtnSubmitOrder.setVisibility(View.VISIBLE);

        }
    }

    public boolean getCartEditState() {
        return isStateEdt;
    }

    @Override
    protected void onViewReallyCreated(View view) {

        // Refresh starts again from page 1 and load-more asks for the next page; both paths end in
        // the same list request.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initNetDataGetList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initNetDataGetList();
            }
        });

        mAdapterGood = new CartAdapter();
        mAdapterGood.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("dataCode", mAdapterGood.getData().get(position).getGoods_id());
            }
        });
        mAdapterGood.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_iv_state) {
                    boolean select = mAdapterGood.getData().get(position).isSelect();
                    mAdapterGood.getData().get(position).setSelect(!select);
                    mAdapterGood.notifyDataSetChanged();
                    // Recompute the total, the selected id list and the select-all icon, so
                    // delete and submit act on the ticks shown, in edit mode too.
                    setTotalCart(2);
                } else if (view.getId() == R.id.item_tv_reduce) {//-
                    // Minus and plus ask the server for the new count; nothing changes locally
                    // until it answers.
                    setCartItemNum(position, -1);
                } else if (view.getId() == R.id.item_tv_add) {
                    setCartItemNum(position, 1);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapterGood);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);

    }

    /**
     * Every call reloads from page 1.
     */
    @Override
    public void doBusiness() {
        page = 1;
        initNetDataGetList();
    }

    @OnClick({R.id.tv_all, R.id.btn_delete, R.id.btn_submit_order, R.id.tv_cart_edt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all://全选  和 撤销 全选
                // The current tag decides the direction: no tag means not all items are selected,
                // so every item gets ticked.
                setTotalSelectAll(1, mTvAll.getTag(), true);
                break;
            case R.id.btn_delete://删除选中
                // mParamCartIds is null before the first load and empty when nothing is ticked; in
                // both cases the action stops here.
                if (TextUtils.isEmpty(mParamCartIds)) {
                    toastMessage("请选择删除商品");
                    return;
                }
                initNetDataCartDelete();
                break;
            case R.id.btn_submit_order://提交订单
                if (TextUtils.isEmpty(mParamCartIds)) {
                    toastMessage("请选择商品");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("orderFrom", "购物车");
                // All ticked cart ids go as one semicolon-joined string, such as "11;12". The
                // fixed count and option values mark this as a cart order.
                bundle.putString("goods_id", mParamCartIds);
                bundle.putString("goods_num", "1");
                bundle.putString("option_id", "购物车");
                startFaAppContentNew(ActivityPageMdy.class, "确认订单", OrderPreviewFragment.class, bundle, -1);
                break;
            case R.id.tv_cart_edt:
                setCartEditState(!isStateEdt);
                break;
        }
    }


    /**
     * Drawables for the unselected and selected select-all icon, loaded on first use. They are
     * given bounds because setCompoundDrawables draws each drawable with the bounds already set on
     * it.
     */
    private Drawable mDrawS;
    private Drawable mDrawN;

    /**
     * 设置所有选中状态  和 数据
     */
    private void setTotalSelectAll(int type, Object typeTag, boolean isAnyChangeData) {
        //type==1 全选点击触发事件 、type==2 单个选择触发

        if (typeTag != null) {
            // A non-null tag switches to the unselected icon and clears the tag, while a null tag
            // sets tag 1 and the selected icon. Tag 1 therefore means the icon shows all selected.
            mTvAll.setTag(null);
            if (mDrawN == null) {
                mDrawN = getResources().getDrawable(R.mipmap.icon_celect1n);
                mDrawN.setBounds(0, 0, mDrawN.getMinimumWidth(), mDrawN.getMinimumHeight());
            }
            mTvAll.setCompoundDrawables(mDrawN, null, null, null);
        } else {
            mTvAll.setTag(1);
            if (mDrawS == null) {
                mDrawS = getResources().getDrawable(R.mipmap.icon_celect1s);
                mDrawS.setBounds(0, 0, mDrawS.getMinimumWidth(), mDrawS.getMinimumHeight());
            }
            mTvAll.setCompoundDrawables(mDrawS, null, null, null);
        }
        // Only a select-all click rewrites items: each item gets select = (old tag was null), so
        // one click selects all and the next clears all.
        if (type == 1) {
            for (int i = 0; i < mAdapterGood.getData().size(); i++) {
                mAdapterGood.getData().get(i).setSelect(typeTag == null);
            }
            mAdapterGood.notifyDataSetChanged();
        }
        // Calls from setTotalCart pass false, so the total isn't rebuilt a second time from inside
        // itself.
        if (isAnyChangeData) setTotalCart(1);
    }

    private String mParamCartIds;

    /**
     * 设置全部合计费用，怎选中的ids
     *
     * @param type 1 全选点击触发、2 单个选择触发、3 刷新页面
     */
    private void setTotalCart(int type) {
        // Cleared first, so a selection with no ticked items leaves it empty, which blocks delete
        // and submit.
        mParamCartIds = "";
        double priceCount = 0.0;
        int selectCount = 0;
        for (int i = 0; i < mAdapterGood.getData().size(); i++) {
            CartListBean.OrderCartBean item = mAdapterGood.getData().get(i);
            double price = 0.0;
            double num;
            // If either value fails to parse, num falls back to 1 and price stays 0. The item then
            // adds nothing to the total, but its id is still collected when ticked. Example:
            // number "2" and price "15.5" add 31.0.
            try {
                num = Double.parseDouble(item.getNumber());
                price = Double.parseDouble(item.getPrice());
            } catch (Exception e) {
                num = 1.0;
            }
            if (item.isSelect()) {
                if (TextUtils.isEmpty(mParamCartIds)) mParamCartIds = item.getId();
                else mParamCartIds = mParamCartIds + ";" + item.getId();
                priceCount = MathDoubleUtil.add(MathDoubleUtil.mul(num, price), priceCount);
                selectCount++;
            }
        }
        // Only single-item changes resync the select-all icon. All items ticked passes a null tag,
        // which shows the selected icon; otherwise tag 1 shows the unselected one. An empty list
        // counts as all selected.
        if (type == 2) {
            if (selectCount == mAdapterGood.getData().size()) {
                setTotalSelectAll(type, null, false);
            } else {
                setTotalSelectAll(type, 1, false);
            }
        }
        // The label "合计：" is three characters, so span 0..3 styles it. The next span runs from 3
        // to the end of the formatted total, and the "积分" suffix gets the last span.
        String strStartHint = "合计：" + MathDoubleUtil.format(priceCount);
        String strPay = strStartHint + "积分";
        SpannableString styledText = new SpannableString(strPay);
        styledText.setSpan(new TextAppearanceSpan(mContext, R.style.text_15_color333),
                0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(mContext, R.style.text_18_sys_bold), 3,
                strStartHint.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(mContext, R.style.text_13_sys), strStartHint.length(),
                strPay.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvTotalPrice.setText(styledText);

    }

    /*   *
     * 购物车列表
     */
    private void initNetDataGetList() {
        loadingApi(LoaderAppMdyApi.getInstance().cartList(page),
                new HttpListener<DyResponseObjBean<CartListBean>>() {
                    @Override
                    public void success(DyResponseObjBean<CartListBean> response) {
                        mPageAll = 1;
                        // A null info passes a null list to loadMore. After success the footer is
                        // rebuilt with type 3, which leaves the select-all icon as it was.
                        SmartRefreshUtils.loadMore(mAdapterGood, page, mPageAll, response.getInfo() == null ? null : response.getInfo().getOrder_cart(), mRefreshLayout);
                        setTotalCart(3);
                    }

                    @Override
                    public void error(Throwable throwable) {
                        mPageAll = 1;
                        // On failure loadMore gets a null list, and the footer and id list keep
                        // their previous values.
                        SmartRefreshUtils.loadMore(mAdapterGood, page, mPageAll, null, mRefreshLayout);
                    }
                });

    }

    /**
     * 加减
     */
    private void setCartItemNum(int position, int flag) {
        CartListBean.OrderCartBean item = mAdapterGood.getData().get(position);
        // A count that can't be parsed is treated as 1.
        int num = 1;
        try {
            num = Integer.parseInt(item.getNumber());
        } catch (Exception e) {
        }
        if (flag == -1) {//减
            num = num - 1;
            // Going below 1 sends no request, so minus on a count of 1 does nothing.
            if (num < 1) return;
            initNetDataCartEdit(item.getId(), num + "", item.getGoods_spec(), position);
        } else {
            initNetDataCartEdit(item.getId(), (num + 1) + "", item.getGoods_spec(), position);
        }

    }

    /*商品数量改变*/
    private void initNetDataCartEdit(String cart_id, String nums, String spec, int position) {
        HashMap<String, Object> mapParam = new HashMap<>();
        mapParam.put("id", cart_id);
        mapParam.put("type", "");
        mapParam.put("number", nums);
        // nums is the new absolute count, not a delta.
        loadingApi(LoaderAppMdyApi.getInstance().cartUpdNumber(mapParam),
                new HttpListener<DyResponseObjBean<Object>>() {
                    @Override
                    public void success(DyResponseObjBean<Object> response) {
                        if (TextUtils.equals(response.getStatus(), "200")) {
                            // Only a "200" status writes the new count into the row and recomputes
                            // the total and ids. Other statuses change nothing and show no
                            // message.
                            mAdapterGood.getData().get(position).setNumber(nums);
                            mAdapterGood.notifyDataSetChanged();
                            setTotalCart(2);
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        toastMessage("网络异常,操作失败" + throwable.getMessage());
                    }
                });
    }

    /**
     * 删除
     */
    private void initNetDataCartDelete() {
        // Sends the id list that setTotalCart last built. On "200" the list is requested again
        // with the current page.
        loadingApi(LoaderAppMdyApi.getInstance().cartCart_del(mParamCartIds),
                new HttpListener<DyResponseObjBean<Object>>() {
                    @Override
                    public void success(DyResponseObjBean<Object> response) {
                        if (TextUtils.equals(response.getStatus(), "200")) {
                            toastSuccess(response.getMessage());
                            initNetDataGetList();
                        } else {
                            toastMessage(response.getMessage());
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        toastMessage("网络异常,操作失败" + throwable.getMessage());
                    }
                });
    }


    private String mFilterPhone = "";

}
