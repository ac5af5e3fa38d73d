/*
 * Shows one member order's detail screen and its status-dependent actions. onViewReallyCreated
 * reads the order id from the "dataCode" argument, hides every action button and time row, and
 * attaches the goods adapter. doBusiness calls initNetDataGet, which fetches the order, caches it
 * in mOrderInfoBean and fills the header, goods list, address, total line and time rows. The
 * success handler sets the label on mTvCancel, and onViewClicked later branches on that label to
 * choose between paying, cancelling and opening the logistics page. Confirming receipt calls the
 * server and then fetches the details again, so the screen shows the new status.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.OrderDetailsBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.mine_ui.adapter.MyOrderListGoodsAdapter;
import com.belmenix.meidiyuan.module_mdy.mine_ui.order_ui.MyOrderLogisticsFragment;
import com.quavifen.module.base.FaAppContentFragment;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.view.dialog.ConfirmDialog;

public class MyOrderDetailFragment extends FaAppContentPage {
    @BindView(R.id.tv_order_sn)
    TextView mTvOrderSn;
    @BindView(R.id.tv_order_state)
    TextView mTvOrderState;
    @BindView(R.id.item_tv_name)
    TextView mItemTvName;
    @BindView(R.id.tv_address_info)
    TextView mTvAddressInfo;
    @BindView(R.id.recycler_goods)
    RecyclerView mRecyclerGoods;
    @BindView(R.id.tv_total_order)
    TextView mTvTotalOrder;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.tv_state_cancel)
    TextView mTvStateCancel;
    @BindView(R.id.tv_state_pay)
    TextView mTvStatePay;
    @BindView(R.id.layout_state_pay)
    LinearLayout mLayoutStatePay;
    @BindView(R.id.tv_state_send)
    TextView mTvStateSend;
    @BindView(R.id.layout_state_send)
    LinearLayout mLayoutStateSend;
    @BindView(R.id.tv_state_receive)
    TextView mTvStateReceive;
    @BindView(R.id.layout_state_receive)
    LinearLayout mLayoutStateReceive;
    @BindView(R.id.tv_order_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_order_finish)
    TextView mTvFinish;
    /**
     * Taken from the "dataCode" argument; stays null when the fragment has no arguments, and is
     * then passed to the detail, cancel and receipt requests as is.
     */
    private String mOrderId;
    private String mOrderState;
    /**
     * Set only by a successful detail response; the logistics branch of onViewClicked checks it
     * for null so a tap before loading ends shows an error toast instead.
     */
    private OrderDetailsBean mOrderInfoBean;
    private MyOrderListGoodsAdapter mAdapterGood;

    @Override
    protected void onViewReallyCreated(View view) {
        // Reads the arguments before any request, because doBusiness and both confirm callbacks
        // all use mOrderId.
        if (getArguments() != null) {
            mOrderId = getArguments().getString("dataCode");
        }
        // Everything starts hidden; the detail response and setUiState only switch on the parts
        // that the order's status calls for.
        mTvCancel.setVisibility(View.GONE);
        mTvFinish.setVisibility(View.GONE);
        mLayoutStatePay.setVisibility(View.GONE);
        mLayoutStateSend.setVisibility(View.GONE);
        mLayoutStateReceive.setVisibility(View.GONE);
        mAdapterGood = new MyOrderListGoodsAdapter();
        mRecyclerGoods.setAdapter(mAdapterGood);
        // With focus removed, the nested list does not take focus when it is filled.
        mRecyclerGoods.setFocusable(false);
        mRecyclerGoods.setFocusableInTouchMode(false);
    }

    @OnClick({R.id.tv_order_cancel, R.id.tv_order_finish})
    public void onViewClicked(View view) {
        // Both buttons share this handler; the cancel button's action depends on the text that the
        // last detail response gave it.
        switch (view.getId()) {
            case R.id.tv_order_cancel://取消订单
                // The label test must match the strings set in initNetDataGet exactly, or no
                // branch runs.
                if (TextUtils.equals("取消订单", mTvCancel.getText())) {
                    toastDialogConfirm("确定取消订单吗？", new ConfirmDialog.CallBack() {
                        @Override
                        public void confirm() {
                            initNetDataOrderCancel(mOrderId);
                        }
                    });
                } else if (TextUtils.equals("付款", mTvCancel.getText())) {
                    // The "付款" label is used only for status "1" with is_pay "0"; tapping it only
                    // shows a toast.
                    toastMessage("请稍后,尚未开通");
                } else if (TextUtils.equals("查看物流", mTvCancel.getText())) {
                    if (mOrderInfoBean == null) {
                        toastMessage("订单信息错误");
                        return;
                    }
                    // The express block supplies the tracking number and carrier code; the order's
                    // own id and number come from mOrderInfoBean.
                    OrderDetailsBean.ExpressBean expressBean = mOrderInfoBean.getExpress();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", mOrderInfoBean.getId());
                    // The "shipping_method" key carries the order number here.
                    bundle.putString("shipping_method", mOrderInfoBean.getOrder_no());
                    bundle.putString("shipping_order_no", expressBean.getSend_no());
                    bundle.putString("shipping_company", expressBean.getSend_company_code());
                    // Passes -1 as the request code.
                    setPreviewOrder("物流信息", MyOrderLogisticsFragment.class, bundle, -1);
                }
                break;
            case R.id.tv_order_finish://确认收货
                toastDialogConfirm("确认收货吗?", new ConfirmDialog.CallBack() {
                    @Override
                    public void confirm() {
                        initNetDataOrderReceive(mOrderId);
                    }
                });
                break;
        }
    }

    /**
     * Opens contentClazz inside an ActivityPageMdy host with the given title, bundle and request
     * code.
     */
    private void setPreviewOrder(String title, Class<? extends FaAppContentFragment> contentClazz, Bundle bundle, int requestCode) {
        startFaAppContentNew(ActivityPageMdy.class, title, contentClazz, bundle, requestCode);
    }

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_order_detail;
    }

    @Override
    public void doBusiness() {
        // The only place that starts the detail fetch, apart from the refresh after a confirmed
        // receipt.
        initNetDataGet();
    }

    private void initNetDataGet() {
        loadingApi(
                LoaderAppMdyApi.getInstance().memberOrderDetails(mOrderId),
                new HttpListener<DyResponseObjBean<OrderDetailsBean>>() {
                    @Override
                    public void success(DyResponseObjBean<OrderDetailsBean> bean) {
                        // Status is compared as the string "200"; any other value shows the
                        // server's message and leaves the screen as it was.
                        if (TextUtils.equals(bean.getStatus(), "200")) {
                            mOrderInfoBean = bean.getInfo();
                            mAdapterGood.setGoodsType(bean.getInfo().getGood_type());
                            mAdapterGood.setNewData(bean.getInfo().getGoods());
                            OrderDetailsBean orderDetailsBean = bean.getInfo();
                            String orderSn = "订单号：" + orderDetailsBean.getOrder_no();
                            mTvOrderSn.setText(orderSn);
                            // The default label covers status "1" once paid and status "2". For
                            // example, status "1" with is_pay "1" keeps "待发货" and shows no button.
                            String outState = "待发货";
                            // Status "1" with is_pay "0" becomes "待付款" and shows the "付款" button.
                            if (TextUtils.equals("1", orderDetailsBean.getStatus())) {
                                if (TextUtils.equals("0", orderDetailsBean.getIs_pay())) {
                                    mTvCancel.setVisibility(View.VISIBLE);
                                    mTvCancel.setText("付款");
                                    outState = "待付款";
                                }
                            } else if (TextUtils.equals("2", orderDetailsBean.getStatus())) {
                                // Hides the cancel button for status "2" and gives it the "取消订单"
                                // label.
                                mTvCancel.setVisibility(View.GONE);
                                mTvCancel.setText("取消订单");
                            } else if (TextUtils.equals("3", orderDetailsBean.getStatus())) {
                                // Status "3" shows both buttons: logistics on the left and confirm
                                // receipt on the right.
                                mTvCancel.setVisibility(View.VISIBLE);
                                mTvFinish.setVisibility(View.VISIBLE);
                                mTvCancel.setText("查看物流");
                                mTvFinish.setText("确认收货");
                                outState = "待收货";
                            } else if (TextUtils.equals("4", orderDetailsBean.getStatus())) {
                                mTvCancel.setVisibility(View.VISIBLE);
                                // Status "4" hides the confirm button again, which matters when
                                // the screen is refreshed after a receipt is confirmed.
                                mTvFinish.setVisibility(View.GONE);
                                mTvCancel.setText("查看物流");
                                outState = "交易完成";
                            } else {
                                // Any status other than "1" to "4" is shown as closed; setUiState
                                // then shows the cancel time.
                                outState = "交易关闭 未付款自动取消";
                            }
                            OrderDetailsBean.ExpressBean expressBean = orderDetailsBean.getExpress();
                            String userInfo = expressBean.getUsername() + " " + expressBean.getPhone();
                            String userAddress = expressBean.getProvince() + expressBean.getCity() + expressBean.getArea() +
                                    expressBean.getAddress();
                            mItemTvName.setText(userInfo);
                            mTvAddressInfo.setText(userAddress);
                            mTvOrderState.setText(outState);
                            mTvTotalOrder.setText(getStyleTotalMoney(orderDetailsBean.getGoods_price(),
                                    orderDetailsBean.getGood_type(), orderDetailsBean.getGoods().size()));
                            // Runs last, after the status label is set, to fill the time rows from
                            // the same response.
                            setUiState(orderDetailsBean);
                        } else {
                            toastMessage(bean.getMessage());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        toastError("网络异常！");
                    }
                });
    }

    /**
     * Fills the time rows. The pay time shows for status "1" once paid, and for "3" and "4"; a
     * closed order shows its cancel time there. The receive time shows only for "4".
     */
    private void setUiState(OrderDetailsBean orderDetailsBean) {
        // The creation time is always shown; the rows below only become visible and are never
        // hidden here.
        mTvOrderTime.setText(orderDetailsBean.getCreate_at());
        if (TextUtils.equals("1", orderDetailsBean.getStatus())) {
            if (TextUtils.equals("1", orderDetailsBean.getIs_pay())) {
                mLayoutStatePay.setVisibility(View.VISIBLE);
                mTvStatePay.setText(orderDetailsBean.getPay_at());
            }
        } else if (TextUtils.equals("2", orderDetailsBean.getStatus())) {

        } else if (TextUtils.equals("3", orderDetailsBean.getStatus())) {
            mLayoutStatePay.setVisibility(View.VISIBLE);
            mTvStatePay.setText(orderDetailsBean.getPay_at());
        } else if (TextUtils.equals("4", orderDetailsBean.getStatus())) {
            mLayoutStatePay.setVisibility(View.VISIBLE);
            mTvStatePay.setText(orderDetailsBean.getPay_at());
            mLayoutStateReceive.setVisibility(View.VISIBLE);
            mTvStateReceive.setText(orderDetailsBean.getEnd_at());
        } else {
            mLayoutStatePay.setVisibility(View.VISIBLE);
            // Relabels the pay-time row so that it holds the cancel time for closed orders.
            mTvStateCancel.setText("取消时间：");
            mTvStatePay.setText(orderDetailsBean.getCancel_at());
        }
    }

    // Order cancellation is not implemented.
    private void initNetDataOrderCancel(String orderId) {
    }

    private void initNetDataOrderReceive(String orderId) {
        // Confirms receipt for the given order id and reports the result to the user.
        loadingApi(LoaderAppMdyApi.getInstance().confirmReceipt(orderId), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> bean) {
                if (TextUtils.equals(bean.getStatus(), "200")) {
                    // On success, the server's message is shown in a dialog and the details are
                    // fetched again, so the status moves to "交易完成" and the buttons update.
                    toastDialogRemind(bean.getMessage(), null);
                    initNetDataGet();
                } else {
                    toastMessage(bean.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                // Unlike the detail fetch, this error toast adds the exception's message.
                toastMessage("网络异常," + e.getMessage());
            }
        });
    }

    /**
     * Builds two lines from one and two, styled separately. For example, one "ab" and two "cd"
     * give "ab\ncd" (5 chars): [0,2) gets text_15_colorWhite and [2,5), which includes the
     * newline, gets text_12_white.
     */
    private SpannableString getTextStyleComment(String one, String two) {
        String contentStr = one + "\n" + two;
        SpannableString spannableString = new SpannableString(contentStr);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text_15_colorWhite), 0, one.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text_12_white), one.length(),
                contentStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Builds the total line. With goodsCount 3, the prefix "共 3 件商品 合计:" is 11 chars. For type "2"
     * and price "99", the result is "共 3 件商品 合计: ¥99" (15 chars), with spans [0,11) gray, [11,12)
     * the blank before ¥, and [12,15) "¥99". The offsets come from the string lengths, so
     * multi-digit counts still line up.
     */
    private SpannableString getStyleTotalMoney(String price, String type, int goodsCount) {
        String prefix = "共 " + goodsCount + " 件商品 合计:";
        if (TextUtils.equals(type, "2")) {
            String prices = prefix + " ¥" + price;
            SpannableString spannableString = new SpannableString(prices);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text_12_gray), 0, prefix.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text_12_sys),
                    prefix.length(), prefix.length() + 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.mdy_text16_score),
                    prefix.length() + 1, prices.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return spannableString;
        }
        // For any type other than "2", the price is shown as points. With count 3 and price "500":
        // prefix 11 chars, prices "共 3 件商品 合计:500" 14 chars, pointsText 16 chars; spans [0,11)
        // gray, [11,14) score style, [14,16) "积分".
        String prices = prefix + price;
        String pointsText = prices + "积分";
        SpannableString spannableString = new SpannableString(pointsText);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text_12_gray), 0, prefix.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.mdy_text16_score),
                prefix.length(), prices.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text_12_sys),
                prices.length(), pointsText.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
