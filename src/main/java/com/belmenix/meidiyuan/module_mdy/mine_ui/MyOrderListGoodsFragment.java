/*
 * Shows one tab of the user's goods orders as a paged list that is loaded from the member order
 * API and filtered by the order status it receives in its arguments and by an optional search
 * string. The base list class calls faAppInitAdapter, the click and refresh factories, and
 * faAppDoBusiness; each of these except faAppInitAdapter ends in initNetDataGetList. That method
 * sends the shared page, status and filter fields and passes the result to faAppSetAdapterData.
 * Row buttons branch on the order status string to open a confirm dialog, a logistics page or a
 * payment reminder. Confirming receipt reloads the list from page one.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.member.OrderListBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.mine_ui.adapter.MyOrderListAdapter;
import com.belmenix.meidiyuan.module_mdy.mine_ui.order_ui.MyOrderLogisticsFragment;
import com.quavifen.module.base.FaAppContentFragment;
import com.quavifen.module.base.FaAppContentList;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.view.dialog.ConfirmDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 我的 - 商品订单
 */
public class MyOrderListGoodsFragment extends FaAppContentList {


    /**
     * Created once in faAppInitAdapter and then reused, so the click listeners can read rows from
     * it.
     */
    private MyOrderListAdapter mAdapter;
    /**
     * Page requested next: reset to 1 by a first load, a refresh, a new filter or a confirmed
     * receipt, and raised by one on load-more.
     */
    private int page = 1;
    /**
     * Page count from the last response, kept at 1 when it can't be parsed.
     */
    private int mPageAll = 1;
    private String mParamSearch = "";//筛选条件
    /**
     * Status code for this tab, sent to the server as a string, for example 2 becomes "2".
     */
    private int mDataType;
    private String mDateOver;

    //列表适配器
    @Override
    protected BaseQuickAdapter faAppInitAdapter() {
        // The tab host puts the tab index under "dataCode"; without arguments the status stays 0.
        if (getArguments() != null) {
            mDataType = getArguments().getInt("dataCode");//0 全部 1 待付款 2 待发货 3 待收货 4 已完成
        }
        // The status is read on every call, but only the first call uses it to build the adapter.
        if (this.mAdapter == null) {
            this.mAdapter = new MyOrderListAdapter(mDataType);
        }
        return this.mAdapter;
    }

    //列表 item 点击
    @Override
    protected OnItemClickListener faAppItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data directly.
                OrderListBean.OrderBean orderBean = mAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("dataCode", orderBean.getId());
                // The order id goes to the detail page under "dataCode" with request code 1.
                setPreviewOrder("订单详情", MyOrderDetailFragment.class, bundle, 1);
            }
        };
    }

    //列表 子项目点击监听
    @Override
    protected OnItemChildClickListener faAppItemChildClickListener() {
        return new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean.OrderBean item = mAdapter.getData().get(position);
                // The pay button does three jobs, chosen by the status string; any other status
                // does nothing.
                if (view.getId() == R.id.item_tv_pay) {
                    if (TextUtils.equals("1", item.getStatus())) {//支付
                        operateOrderPay(item);
                    } else if (TextUtils.equals("2", item.getStatus())) {//取消
                        // The cancel request runs only if the user confirms.
                        toastDialogConfirm("确定取消订单吗?", new ConfirmDialog.CallBack() {
                            @Override
                            public void confirm() {
                                initNetDataOrderCancel(item.getId());
                            }
                        });
                    } else if (TextUtils.equals("3", item.getStatus()) || TextUtils.equals("4", item.getStatus())) {//物流
                        initNetDataGetOrderInfoLogistic(item);
                    }
                } else if (view.getId() == R.id.item_tv_check) {//确定收货
                    // The receipt request runs only if the user confirms.
                    toastDialogConfirm("确认收货吗?", new ConfirmDialog.CallBack() {
                        @Override
                        public void confirm() {
                            initNetDataOrderReceive(item.getId());
                        }
                    });
                }
            }
        };
    }

    private void operateOrderPay(OrderListBean.OrderBean orderBean) {
        // Shows a reminder dialog and sends no request.
        toastDialogRemind("敬请期待", null);
    }

    /**
     * Opens the fragment inside ActivityPageMdy with the given title, arguments and request code.
     */
    private void setPreviewOrder(String title, Class<? extends FaAppContentFragment> clsFragment, Bundle bundle, int reqCode) {
        startFaAppContentNew(ActivityPageMdy.class, title, clsFragment, bundle, reqCode);
    }

    //初始化数据
    @Override
    public void faAppDoBusiness() {
        page = 1;
        initNetDataGetList();
    }

    //刷新
    @Override
    protected OnRefreshLoadMoreListener faAppRefreshLoadMore() {
        return new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so the response is filed under the new
                // page number.
                page++;
                initNetDataGetList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initNetDataGetList();
            }
        };
    }

    /**
     * The filter is always stored, so the next load uses it even when joinReq is false.
     */
    public void setFilterData(String trim, boolean joinReq) {
        mParamSearch = trim;
        if (joinReq) {
            page = 1;
            initNetDataGetList();
        }
    }

    private void initNetDataGetList() {
        String dataType = "" + mDataType;
        loadingApi(LoaderAppMdyApi.getInstance().memberOrderList(page, dataType, mParamSearch), new HttpListener<DyResponseObjBean<OrderListBean>>() {
            @Override
            public void success(DyResponseObjBean<OrderListBean> info) {
                try {
                    // A null info or a page string that isn't a number throws here, and the catch
                    // sets the count to 1.
                    mPageAll = Integer.parseInt(info.getInfo().getPage());
                } catch (Exception e) {
                    mPageAll = 1;
                }
                // A missing info object passes a null list, which is the same thing the error path
                // passes.
                faAppSetAdapterData(page, mPageAll, info.getInfo() == null ? null : info.getInfo().getOrder());
            }

            @Override
            public void error(Throwable e) {
                // Reports the current page with no data, using the page count from the last
                // successful load.
                faAppSetAdapterData(page, mPageAll, null);
            }
        });
    }

    private void initNetDataOrderCancel(String id) {
    }

    //确定收货
    private void initNetDataOrderReceive(String id) {
        loadingApi(LoaderAppMdyApi.getInstance().confirmReceipt(id), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> info) {
                // The status is compared as the string "200"; any other value only shows the
                // server message.
                if (TextUtils.equals(info.getStatus(), "200")) {
                    toastDialogRemind(info.getMessage(), null);
                    // Reloads from the first page so the list shows the order's new status.
                    page = 1;
                    initNetDataGetList();
                } else {
                    toastMessage(info.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastMessage("网络异常," + e.getMessage());
            }
        });
    }


    //获取物流
    private void initNetDataGetOrderInfoLogistic(OrderListBean.OrderBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("orderId", bean.getId());
        bundle.putString("shipping_method", bean.getOrder_no());
        bundle.putString("shipping_order_no", bean.getSend_no());
        bundle.putString("shipping_company", bean.getSend_company_code());
        // The logistics page uses request code -1, unlike the detail page's 1.
        setPreviewOrder("物流信息", MyOrderLogisticsFragment.class, bundle, -1);
    }
}
