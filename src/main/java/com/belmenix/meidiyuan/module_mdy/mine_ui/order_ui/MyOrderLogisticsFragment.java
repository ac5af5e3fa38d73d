/*
 * Shows shipping details for one order: company, tracking number, an overall state label and a
 * timeline of tracking entries. The values come from fragment arguments in onViewReallyCreated,
 * and doBusiness and pull-to-refresh both run the same query. When there is no orderId the query
 * goes through LoaderAppKdLogisticApi.pollQuery, which returns a PollQueryBean directly. Otherwise
 * it goes through LoaderAppMdyApi.express, whose PollQueryBean is wrapped in a DyResponseObjBean.
 * Both branches turn the state code into a label with getStateDesc, fall back to scanning the
 * entries when the code is unknown, and hand the entries to MyOrderLogisticsAdapter.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.order_ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppKdLogisticApi;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.database.PollQueryBean;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyOrderLogisticsFragment extends FaAppContentPage {

    @BindView(R.id.tv_express_name)
    TextView mTvExpressName;
    @BindView(R.id.tv_express_code)
    TextView mTvExpressCode;
    @BindView(R.id.recycler_express)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_express_state)
    TextView mTvExpressState;
    private MyOrderLogisticsAdapter mAdapter;
    /**
     * Selects the backend: empty or null uses pollQuery, any other value uses express.
     */
    private String mOrderId;
    private String mShippingMethod;//代码
    private String mShippingOrderNo;//单号
    private String mShippingCompany;

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_order_logistics_fragment;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        // The argument keys are orderId, shipping_method, shipping_order_no and shipping_company;
        // without arguments all four stay null and the empty-orderId branch is taken.
        if (getArguments() != null) {
            mOrderId = getArguments().getString("orderId");
            mShippingMethod = getArguments().getString("shipping_method");
            mShippingOrderNo = getArguments().getString("shipping_order_no");
            mShippingCompany = getArguments().getString("shipping_company");
        }
        mTvExpressName.setText("快递公司：" + strNull(mShippingCompany));
        mTvExpressCode.setText("物流单号：" + strNull(mShippingOrderNo));

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator is told to finish after a 200 ms delay before the request is even
                // sent, so its end does not depend on the response.
                refreshLayout.finishRefresh(200);
                initNetDataGet();
            }
        });
        // The adapter is created once here and reused; each successful query replaces its data
        // through setNewData.
        mAdapter = new MyOrderLogisticsAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);

    }

    @Override
    public void doBusiness() {
        // Runs the first query without going through the refresh layout.
        initNetDataGet();
    }

    private void initNetDataGet() {
        initNetDataQuery();
    }


    private void initNetDataQuery() {
        if (TextUtils.isEmpty(mOrderId)) {
            // Here the reply is the PollQueryBean itself, so its own status is checked.
            loadingApi(LoaderAppKdLogisticApi.getInstance().pollQuery(mShippingMethod, mShippingOrderNo), new HttpListener<PollQueryBean>() {
                @Override
                public void success(PollQueryBean bean) {
                    if (TextUtils.equals(bean.getStatus(), "200")) {
                        String stateDesc = getStateDesc(bean.getState());
                        // Fallback when the code is not mapped: more than one entry gives "运输中",
                        // changed to "签收" if any entry text contains "签收"; null data or at most
                        // one entry gives "揽收". For example, an absent state with three entries,
                        // one containing "签收", shows "签收".
                        if (stateDesc == null) {
                            if (bean.getData() != null && bean.getData().size() > 1) {
                                stateDesc = "运输中";
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    String context = bean.getData().get(i).getContext();
                                    if (context != null && context.contains("签收")) {
                                        stateDesc = "签收";
                                    }
                                }
                            } else {
                                stateDesc = "揽收";
                            }
                        }
                        mTvExpressState.setText(stateDesc);

                        // The entry list is handed to the adapter as received, including a null
                        // list.
                        mAdapter.setNewData(bean.getData());
                    } else {
                        toastDialogRemind(bean.getMessage(), null);
                    }

                }


                @Override
                public void error(Throwable e) {
                    // Failures show a fixed message without the exception text and leave the
                    // previous label and list in place.
                    toastDialogRemind("网络异常,", null);
                }
            });
        } else {

            // Here the PollQueryBean arrives inside DyResponseObjBean.getInfo.
            loadingApi(LoaderAppMdyApi.getInstance().express(mShippingMethod, mShippingOrderNo), new HttpListener<DyResponseObjBean<PollQueryBean>>() {
                @Override
                public void success(DyResponseObjBean<PollQueryBean> bean) {
                    PollQueryBean beanInfo = bean.getInfo();
                    // The status checked is the inner bean's, not the outer wrapper's.
                    if (TextUtils.equals(beanInfo.getStatus(), "200")) {
                        // The company line set from the arguments is replaced by the logistics
                        // name from this reply.
                        mTvExpressName.setText("快递公司：" + strNull(beanInfo.getLogistics()));
                        String stateDesc = getStateDesc(beanInfo.getState());
                        if (stateDesc == null) {
                            if (beanInfo.getData() != null && beanInfo.getData().size() > 1) {
                                stateDesc = "运输中";
                                for (int i = 0; i < beanInfo.getData().size(); i++) {
                                    String context = beanInfo.getData().get(i).getContext();
                                    if (context != null && context.contains("签收")) {
                                        stateDesc = "签收";
                                    }
                                }
                            } else {
                                stateDesc = "揽收";
                            }
                        }
                        mTvExpressState.setText(stateDesc);

                        mAdapter.setNewData(beanInfo.getData());
                    } else {
                        toastDialogRemind(beanInfo.getMessage(), null);
                    }

                }

                @Override
                public void error(Throwable e) {
                    toastDialogRemind("网络异常,", null);
                }
            });

        }


    }

    /**
     * Joins str and number, styling the str part with text_13_color333 and the number with
     * text_14_orange_money; for example, str of 3 chars and number of 4 chars give spans [0,3) and
     * [3,7).
     */
    private SpannableString getStyleTotalMoney(String str, String number) {
        String str_number = str + number;
        SpannableString spannableString = new SpannableString(str_number);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text_13_color333), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.text_14_orange_money), str.length(), str_number.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Maps a numeric state string to a label for codes 0–7 and 10–14; any other value, including
     * 8, 9 or null, returns null, and callers then use the entry-based fallback.
     */
    private String getStateDesc(String state) {
        //派件状态
        if (TextUtils.equals("0", state)) {
            return "在途";
        } else if (TextUtils.equals("1", state)) {
            return "揽收";
        } else if (TextUtils.equals("2", state)) {
            return "疑难";
        } else if (TextUtils.equals("3", state)) {
            return "签收";
        } else if (TextUtils.equals("4", state)) {
            return "退签";
        } else if (TextUtils.equals("5", state)) {
            return "派件";
        } else if (TextUtils.equals("6", state)) {
            return "退回";
        } else if (TextUtils.equals("7", state)) {
            return "转单";
        } else if (TextUtils.equals("10", state)) {
            return "待清关";
        } else if (TextUtils.equals("11", state)) {
            return "清关中";
        } else if (TextUtils.equals("12", state)) {
            return "已清关";
        } else if (TextUtils.equals("13", state)) {
            return "清关异常";
        } else if (TextUtils.equals("14", state)) {
            return "收件人拒签";
        }
        return null;
    }
}
