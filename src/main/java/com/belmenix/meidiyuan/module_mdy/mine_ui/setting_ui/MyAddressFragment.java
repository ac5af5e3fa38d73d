/*
 * Lists the member's saved addresses in a RecyclerView inside a SmartRefreshLayout. doBusiness
 * installs the refresh and load-more listener, then calls autoRefresh, which runs initDataRefresh
 * and then initNetDataGetList. The reply is handed, together with page and mPageAll, to
 * SmartRefreshUtils.loadMore. Row child clicks can delete a row after confirmation, mark it as
 * default, return it with result 101 under "data", or open MyAddressAddFragment in edit mode. The
 * add button opens that same page with no arguments.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.address.MemberAddressBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.mine_ui.adapter.MyAddressAdapter;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.SmartRefreshUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MyAddressFragment extends FaAppContentPage {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_add)
    Button mBtnAdd;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * page starts at 1 and is reset to 1 by each refresh; mPageAll is set to 1 on every successful
     * load.
     */
    private int page = 1;
    private int mPageAll = 0;

    private MyAddressAdapter mAdapter;
    private String mDataAdrId;

    @Override
    protected void onViewReallyCreated(View view) {
        if (getArguments() != null) {
            mDataAdrId = getArguments().getString("addressId");
        }

        // The "addressId" argument goes straight to the adapter.
        mAdapter = new MyAddressAdapter(mDataAdrId);
        mAdapter.setOnItemClickListener(null);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean and position are captured at click time, so a confirmed delete acts on
                // the row that was tapped.
                MemberAddressBean bean = mAdapter.getData().get(position);
                if (view.getId() == R.id.item_tv_delete) {
                    toastDialogConfirm("确定删除该地址", () -> {
                        initNetDataDelete(bean.getId(), position);
                    });
                } else if (view.getId() == R.id.item_tv_default) {
                    //--设置默认
                    initNetDataDefault(bean.getId(), position);
                } else if (view.getId() == R.id.item_check_box) {
                    //选择点击框
                    Intent intent = new Intent();
                    intent.putExtra("data", bean);
                    // Uses the same result code and "data" key as the save result in
                    // MyAddressAddFragment, so a caller receives both in the same way.
                    setResult(101, intent);
                } else if (view.getId() == R.id.item_tv_edit) {
                    //地址编辑
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("address", bean);
                    // The "address" key is the one MyAddressAddFragment reads to enter edit mode.
                    startFaAppContentNew(ActivityPageMdy.class, "编辑收货地址", MyAddressAddFragment.class, bundle, -1);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);


    }

    @Override
    protected int intiLayout() {
        return R.layout.mdy_my_address_fragment;
    }

    @Override
    public void doBusiness() {

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Worked case: after a load, page is 1 and mPageAll is 1, so the condition fails
                // and the footer shows that there is no more data.
                if (page < mPageAll) {
                    page += 1;
                    initNetDataGetList();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initDataRefresh();
            }

        });
        // The listener is set first, so the refresh that autoRefresh starts reaches onRefresh and
        // performs the first load.
        mRefreshLayout.autoRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    private void initDataRefresh() {
        page = 1;
        initNetDataGetList();
    }

    private void initNetDataGetList() {

        // The request takes no page argument; paging is tracked only by page and mPageAll.
        loadingApi(LoaderAppMdyApi.getInstance().addressMember_address(), new HttpListener<DyResponseObjBean<List<MemberAddressBean>>>() {

            @Override
            public void success(DyResponseObjBean<List<MemberAddressBean>> bean) {
                try {
                    mPageAll = 1;
                } catch (Exception err) {
                    mPageAll = 1;
                }

                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, bean.getInfo(), mRefreshLayout);

            }

            @Override
            public void error(Throwable e) {
                // On error a null list is passed, which lets the refresh layout finish its
                // refreshing state.
                SmartRefreshUtils.loadMore(mAdapter, page, mPageAll, null, mRefreshLayout);
            }

        });
    }

    @OnClick({R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:

                // A null bundle leaves the address bean unset, so the page opens in add mode.
                startFaAppContentNew(ActivityPageMdy.class, "添加收货地址", MyAddressAddFragment.class, null, -1);

                break;



            case 1:
                toastAndroid("what?????");

                break;
        }
    }


    /**
     * On "200" the row is removed locally at the captured position, and the list is not reloaded.
     */
    private void initNetDataDelete(String id, int position) {
        loadingApi(LoaderAppMdyApi.getInstance().addressDelAddress(id), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> bean) {
                if (TextUtils.equals(bean.getStatus(), "200")) {
                    toastSuccess(bean.getMessage());
                    mAdapter.remove(position);
                } else {
                    toastMessage(bean.getMessage());
                }

            }

            @Override
            public void error(Throwable e) {
                toastMessage("网络异常," + e.getMessage());
            }
        });

    }

    /**
     * On "200" the rows are updated locally so that only one is marked default. For example, with
     * three rows and position 2, the flags become "0", "0", "1"; then the whole list redraws.
     */
    private void initNetDataDefault(String id, int position) {
        loadingApi(LoaderAppMdyApi.getInstance().addressEdit_default(id), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> bean) {
                if (TextUtils.equals(bean.getStatus(), "200")) {
                    toastSuccess(bean.getMessage());

                    //--更新默认地址标记
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (i == position) {
                            mAdapter.getData().get(i).setIs_default("1");
                        } else {
                            mAdapter.getData().get(i).setIs_default("0");
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    toastMessage(bean.getMessage());
                }

            }

            @Override
            public void error(Throwable e) {
                toastMessage("网络异常," + e.getMessage());
            }
        });

    }
}
