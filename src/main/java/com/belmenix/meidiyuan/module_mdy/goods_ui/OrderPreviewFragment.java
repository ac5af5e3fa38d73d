/*
 * Drives an order confirmation screen: it reads the goods id, quantity, option id and order origin
 * from the fragment arguments, then loads the default address, the member's points balance and a
 * goods preview from one of three endpoints. The preview goods sit in the adapter, whose list
 * feeds the quantity buttons, the total, and the fields of the submit request. The total and the
 * points balance together decide whether the "score" pay option is enabled, and setPayType keeps
 * the three pay rows' icons in step with mPayType. The adapter made in onViewReallyCreated must
 * exist before any loader fills it. Submit results, and payment results arriving through a local
 * "wechatPay" broadcast or the handler, end in a dialog that opens the order list.
 */
package com.belmenix.meidiyuan.module_mdy.goods_ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.belmenix.meidiyuan.MyApp;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.common.AuthResult;
import com.belmenix.meidiyuan.bean.common.PayResult;
import com.belmenix.meidiyuan.bean.entitymdy.address.MemberAddressBean;
import com.belmenix.meidiyuan.bean.entitymdy.common.CommonMemberBean;
import com.belmenix.meidiyuan.bean.entitymdy.order.AddMemberGoodsOrderBean;
import com.belmenix.meidiyuan.bean.entitymdy.order.ConfirmGoodsOrderCartBean;
import com.belmenix.meidiyuan.bean.entitymdy.order.PreviewOrderGoodsBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.goods_ui.adapter.OrderPreviewAdapter;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyOrderTabFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.MyAddressAddFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.MyAddressFragment;
import com.quavifen.module.base.FaAppContentFragment;
import com.quavifen.module.base.FaAppContentPage;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.net.HttpObserver;
import com.quavifen.module.util.MathDoubleUtil;
import com.quavifen.module.view.DialogInterface;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 订单确认
 */
public class OrderPreviewFragment extends FaAppContentPage {

    /**
     * Values of Message.what that the handler's switch matches: SDK_PAY_FLAG leads to parsing a
     * PayResult, SDK_AUTH_FLAG to parsing an AuthResult.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * ButterKnife binds these to ids in the layout named by intiLayout; each case of onViewClicked
     * matches one of the clickable ones.
     */
    @BindView(R.id.tv_adr_user)
    TextView mTvAdrUser;
    @BindView(R.id.tv_adr_info)
    TextView mTvAdrInfo;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.tv_pay_wx)
    TextView mTvPayWx;
    @BindView(R.id.tv_pay_al)
    TextView mTvPayAl;
    @BindView(R.id.tv_pay_score)
    TextView mTvPayScore;
    @BindView(R.id.btn_submit_order)
    Button mBtnSubmitOrder;

    /**
     * Holds the preview goods list; its data is what setCartItemNum edits, what totalMoneyMath
     * sums and what initNetDataSubmit reads number and spec_id from.
     */
    private OrderPreviewAdapter mAdapterGood;

    /**
     * Is one of "wechat", "alipay" or "score", set only through setPayType; it is sent as
     * pay_type, and "score" also turns is_integral into "1" on the cart and default submit paths.
     */
    private String mPayType;

    /**
     * The value "购物车" selects the cart endpoints both for loading the preview and for submitting;
     * any other value, including null, falls through to the option id checks.
     */
    private String mOrderFrom;
    /**
     * On the cart path this id is sent under "id" to the confirm and add calls; on the other paths
     * it is sent as goods_id.
     */
    private String mParamGoodsId;
    private String mParamNum;
    /**
     * When it equals "1精选", loading, totals, display and submit all take the choice path;
     * otherwise it is passed to confirm_goods_order and to the adapter as is.
     */
    private String mParamOptionId;

    /**
     * The address shown in the header; whether it is null decides whether tapping the address row
     * opens the list page or the add page.
     */
    private MemberAddressBean mAddress;
    /**
     * Starts as "" so that initNetDataSubmit refuses to submit until an address with an id has
     * been stored by setAddressInfo.
     */
    private String mParamAddressId = "";
    /**
     * Points balance as a string, filled by initNetDataGetMoney; totalMoneyMath parses it to
     * compare against the order total.
     */
    private String myIntegral;
    /**
     * True when the order total does not exceed the balance; it decides whether the score row
     * shows the selectable icons or mDrawEnable.
     */
    private boolean myIntegralEnable;
    /**
     * The six icon drawables are loaded on the first setPayType call and reused afterwards.
     */
    private Drawable mDrawW;
    private Drawable mDrawA;
    private Drawable mDrawS;
    private Drawable mDrawOk;
    private Drawable mDrawNo;
    private Drawable mDrawEnable;
    /**
     * Kept so that onDestroyView can unregister the same receiver from the same manager.
     */
    private LocalBroadcastManager broadcastManager;

    @Override
    protected void onViewReallyCreated(View view) {

        // Without arguments all four fields stay null, and doBusiness then takes the default sales
        // path, since null equals neither "购物车" nor "1精选".
        if (getArguments() != null) {
            mOrderFrom = getArguments().getString("orderFrom");
            mParamGoodsId = getArguments().getString("goods_id");
            mParamNum = getArguments().getString("goods_num");
            mParamOptionId = getArguments().getString("option_id");
        }

        mAdapterGood = new OrderPreviewAdapter(mParamOptionId);
        // Only the reduce and add child views change the count, by -1 and +1; clicks on any other
        // child id are ignored.
        mAdapterGood.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_tv_reduce) {

                    setCartItemNum(position, -1);
                } else if (view.getId() == R.id.item_tv_add) {

                    setCartItemNum(position, 1);
                }
            }
        });

        mRecyclerView.setAdapter(mAdapterGood);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setFocusableInTouchMode(false);

        mTvPayWx.setCompoundDrawables(mDrawW, null, mDrawOk, null);
        mTvPayAl.setCompoundDrawables(mDrawA, null, mDrawNo, null);
        // setPayType loads the icons on first use and sets the right-hand icon of all three rows,
        // so this fixes "wechat" as the starting choice.
        setPayType("wechat");

        // Registers for the local "wechatPay" action; the receiver reads the "callback" extra, and
        // onDestroyView removes it, pairing each registration with one unregistration.
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechatPay");
        broadcastManager.registerReceiver(mWechatPayReceiver, filter);
    }

    /**
     * Opens a page hosted in ActivityPageMdy; the address pages use request code 1 so
     * onActivityResult picks up their result, while the order list uses -1, which onActivityResult
     * never matches.
     */
    private void setPreviewOrder(String faTitle, Class<? extends FaAppContentFragment> faClass, Bundle faBundle, int requestCode) {
        startFaAppContentNew(ActivityPageMdy.class, faTitle, faClass, faBundle, requestCode);
    }

    /**
     * 支付成功
     */
    private void setPaySuccess() {
        // Shows a success dialog; confirming it opens the order list and reports result code 1
        // with no data to this page's caller.
        toastDialogRemind("支付成功", new DialogInterface() {
            @Override
            public void callBack() {
                setPreviewOrder("我的订单", MyOrderTabFragment.class, null, -1);
                OrderPreviewFragment.this.setResult(1, null);
            }
        });
    }

    /**
     * A "yes" callback runs the success flow and "no" shows a failure toast; a missing intent
     * returns early, and any other value only leaves the log line.
     */
    private BroadcastReceiver mWechatPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLog("收到广播");

            if (intent == null) {
                return;
            }

            String callback = intent.getStringExtra("callback");
            if ("yes".equals(callback)) {
                setPaySuccess();
            } else if ("no".equals(callback)) {
                toastMessage("支付失败");
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // broadcastManager is null if onViewReallyCreated never ran, so the check avoids
        // unregistering something that was never registered.
        if (broadcastManager != null && mWechatPayReceiver != null) {
            broadcastManager.unregisterReceiver(mWechatPayReceiver);
        }
    }

    @OnClick({R.id.ll_address, R.id.tv_pay_wx, R.id.tv_pay_al, R.id.tv_pay_score, R.id.btn_submit_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                // With a known address the list page opens with the current id; without one the
                // add page opens. Both use request code 1 so the chosen address returns through
                // onActivityResult.
                if (mAddress != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("addressId", mParamAddressId);
                    setPreviewOrder("收货地址", MyAddressFragment.class, bundle, 1);
                } else {
                    setPreviewOrder("编辑收货地址", MyAddressAddFragment.class, null, 1);
                }
                break;
            case R.id.tv_pay_wx:
                setPayType("wechat");

                break;
            case R.id.tv_pay_al:
                setPayType("alipay");

                break;
            case R.id.tv_pay_score:
                setPayType("score");
                break;
            // Validation happens inside initNetDataSubmit, which returns early with a toast when
            // there is no address id.
            case R.id.btn_submit_order:
                initNetDataSubmit();
                break;
        }
    }

    @Override
    public void doBusiness() {

        // The address and balance requests run independently of the goods request, so their
        // responses may arrive in any order; totalMoneyMath runs after both the goods and the
        // balance arrive, so the pay choice settles on whichever returns last.
        initNetDataGetAdr();
        initNetDataGetMoney();
        // The cart check comes first, so a cart order whose option id is "1精选" still takes the
        // cart path.
        if (TextUtils.equals("购物车", mOrderFrom)) {
            initNetDataGetCart();
        } else if (TextUtils.equals(mParamOptionId, "1精选")) {
            // The score row is hidden before loading on this path; totalMoneyMath hides it again
            // each time it runs on the same path.
            mTvPayScore.setVisibility(View.GONE);
            initNetDataGetChoice();
        } else {
            initNetDataGetSales();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 101 is handled; other results from the pages opened
        // here are ignored.
        if (requestCode == 1 && resultCode == 101) {
            if (data == null) {
                return;
            }
            // If the "data" extra is missing, address is null and setAddressInfo clears mAddress
            // without touching the header text.
            MemberAddressBean address = (MemberAddressBean) data.getSerializableExtra("data");
            this.setAddressInfo(address, true);
            // An address just added comes back without its id: load it as doBusiness does.
            if (TextUtils.isEmpty(mParamAddressId)) initNetDataGetAdr();
        }
    }

    /**
     * Stores the address, copies its id into mParamAddressId and fills the header; e.g. province
     * "A", city "B", district "C" and address "D" display as "ABC D".
     */
    private void setAddressInfo(MemberAddressBean address, boolean isActivityCallBack) {

        // A null address also clears mAddress, which makes the address row open the add page, while
        // mParamAddressId keeps its previous value.
        mAddress = address;
        if (mAddress == null) {
            return;
        }
        mParamAddressId = mAddress.getId();
        String adrUser = mAddress.getRealname() + " " + mAddress.getPhone();
        String adrInfo = mAddress.getProvince() + mAddress.getCity() + mAddress.getDistrict() + " " + mAddress.getAddress();
        mTvAdrUser.setText(adrUser);
        mTvAdrInfo.setText(adrInfo);
        // The detail row is made visible here, once an address exists to show.
        mTvAdrInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Requests the member's chosen address with an empty argument; only status "200" updates the
     * header, and a null info in that response clears mAddress. Errors are ignored, leaving the
     * header as it was.
     */
    private void initNetDataGetAdr() {

        loadingApi(LoaderAppMdyApi.getInstance().addressChoice_address(""), new HttpListener<DyResponseObjBean<MemberAddressBean>>() {

            @Override
            public void success(DyResponseObjBean<MemberAddressBean> baseObjBean) {
                if (TextUtils.equals(baseObjBean.getStatus(), "200")) {
                    setAddressInfo(baseObjBean.getInfo(), false);
                }
            }

            @Override
            public void error(Throwable err) {

            }
        });
    }

    /**
     * Loads the cart's goods list into the adapter and totals it; a non-200 status or a network
     * error shows the message in a dialog whose confirmation reports result code 1 to the caller.
     */
    private void initNetDataGetCart() {

        loadingApi(LoaderAppMdyApi.getInstance().confirm_goods_order_cart(mParamGoodsId), new HttpListener<DyResponseObjBean<ConfirmGoodsOrderCartBean>>() {

            @Override
            public void success(final DyResponseObjBean<ConfirmGoodsOrderCartBean> baseObjBean) {

                if (TextUtils.equals(baseObjBean.getStatus(), "200")) {

                    mAdapterGood.setNewData(baseObjBean.getInfo().getGoods());

                    totalMoneyMath();
                } else {
                    toastDialogRemind(baseObjBean.getMessage(), new DialogInterface() {
                        @Override
                        public void callBack() {
                            setResult(1, null);
                        }
                    });
                }
            }

            @Override
            public void error(Throwable err) {
                toastDialogRemind(err.getMessage(), new DialogInterface() {
                    @Override
                    public void callBack() {
                        setResult(1, null);
                    }
                });
            }
        });
    }

    /**
     * The single preview item is wrapped in a one-element list so the adapter, totals and submit
     * loop treat it like the cart list; failures report result code 1 as on the cart path.
     */
    private void initNetDataGetChoice() {

        loadingApi(LoaderAppMdyApi.getInstance().confirm_member_goods_order(mParamNum, mParamGoodsId), new HttpListener<DyResponseObjBean<PreviewOrderGoodsBean>>() {

            @Override
            public void success(final DyResponseObjBean<PreviewOrderGoodsBean> baseObjBean) {

                if (TextUtils.equals(baseObjBean.getStatus(), "200")) {

                    List<PreviewOrderGoodsBean> list = new ArrayList<>();
                    list.add(baseObjBean.getInfo());
                    mAdapterGood.setNewData(list);
                    totalMoneyMath();
                } else {
                    toastDialogRemind(baseObjBean.getMessage(), new DialogInterface() {
                        @Override
                        public void callBack() {
                            setResult(1, null);
                        }
                    });
                }
            }

            @Override
            public void error(Throwable err) {
                toastDialogRemind(err.getMessage(), new DialogInterface() {
                    @Override
                    public void callBack() {
                        setResult(1, null);
                    }
                });
            }
        });
    }

    /**
     * Same flow as initNetDataGetChoice, but the request also carries mParamOptionId.
     */
    private void initNetDataGetSales() {

        loadingApi(LoaderAppMdyApi.getInstance().confirm_goods_order(mParamNum, mParamGoodsId, mParamOptionId), new HttpListener<DyResponseObjBean<PreviewOrderGoodsBean>>() {

            @Override
            public void success(final DyResponseObjBean<PreviewOrderGoodsBean> baseObjBean) {

                if (TextUtils.equals(baseObjBean.getStatus(), "200")) {

                    List<PreviewOrderGoodsBean> list = new ArrayList<>();
                    list.add(baseObjBean.getInfo());
                    mAdapterGood.setNewData(list);
                    totalMoneyMath();
                } else {
                    toastDialogRemind(baseObjBean.getMessage(), new DialogInterface() {
                        @Override
                        public void callBack() {
                            setResult(1, null);
                        }
                    });
                }
            }

            @Override
            public void error(Throwable err) {
                toastDialogRemind(err.getMessage(), new DialogInterface() {
                    @Override
                    public void callBack() {
                        setResult(1, null);
                    }
                });
            }
        });
    }

    /**
     * Records the type first, then sets all three rows; the chosen row gets mDrawOk, the others
     * mDrawNo.
     */
    private void setPayType(String type) {

        mPayType = type;

        if (mDrawW == null) {
            mDrawW = getResources().getDrawable(R.mipmap.pay_wechatpay);
            // setCompoundDrawables draws each icon within its own bounds, so without setBounds the
            // icons would have zero size.
            mDrawW.setBounds(0, 0, mDrawW.getMinimumWidth(), mDrawW.getMinimumHeight());  //此为必须写的
        }
        if (mDrawA == null) {
            mDrawA = getResources().getDrawable(R.mipmap.pay_zhifubao);
            mDrawA.setBounds(0, 0, mDrawA.getMinimumWidth(), mDrawA.getMinimumHeight());
        }
        if (mDrawS == null) {
            mDrawS = getResources().getDrawable(R.mipmap.pay_integral);
            mDrawS.setBounds(0, 0, mDrawS.getMinimumWidth(), mDrawS.getMinimumHeight());
        }
        if (mDrawOk == null) {
            mDrawOk = getResources().getDrawable(R.mipmap.icon_celect1s);
            mDrawOk.setBounds(0, 0, mDrawOk.getMinimumWidth(), mDrawOk.getMinimumHeight());
        }
        if (mDrawNo == null) {
            mDrawNo = getResources().getDrawable(R.mipmap.icon_celect1n);
            mDrawNo.setBounds(0, 0, mDrawNo.getMinimumWidth(), mDrawNo.getMinimumHeight());
        }
        if (mDrawEnable == null) {
            mDrawEnable = getResources().getDrawable(R.mipmap.icon_celec0);
            mDrawEnable.setBounds(0, 0, mDrawEnable.getMinimumWidth(), mDrawEnable.getMinimumHeight());
        }

        // Any type other than "wechat" or "alipay" falls into the last branch. The score row shows
        // mDrawEnable whenever myIntegralEnable is false, whatever type is chosen.
        if (TextUtils.equals("wechat", type)) {
            mTvPayWx.setCompoundDrawables(mDrawW, null, mDrawOk, null);
            mTvPayAl.setCompoundDrawables(mDrawA, null, mDrawNo, null);
            if (myIntegralEnable) {
                mTvPayScore.setCompoundDrawables(mDrawS, null, mDrawNo, null);
            } else {
                mTvPayScore.setCompoundDrawables(mDrawS, null, mDrawEnable, null);
            }
        } else if (TextUtils.equals("alipay", type)) {
            mTvPayWx.setCompoundDrawables(mDrawW, null, mDrawNo, null);
            mTvPayAl.setCompoundDrawables(mDrawA, null, mDrawOk, null);
            if (myIntegralEnable) {
                mTvPayScore.setCompoundDrawables(mDrawS, null, mDrawNo, null);
            } else {
                mTvPayScore.setCompoundDrawables(mDrawS, null, mDrawEnable, null);
            }
        } else {
            mTvPayWx.setCompoundDrawables(mDrawW, null, mDrawNo, null);
            mTvPayAl.setCompoundDrawables(mDrawA, null, mDrawNo, null);
            if (myIntegralEnable) {
                mTvPayScore.setCompoundDrawables(mDrawS, null, mDrawOk, null);
            } else {
                mTvPayScore.setCompoundDrawables(mDrawS, null, mDrawEnable, null);
            }
        }
    }

    /**
     * 加减购物车商品数量
     *
     * @param position
     * @param amount   -- +
     */
    private void setCartItemNum(int position, int amount) {
        // A number that does not parse counts as 1. Reducing never goes below 1: "1" with -1 gives
        // 0 and returns with no change, while "3" with +1 becomes "4". Any amount other than -1
        // adds one.
        PreviewOrderGoodsBean item = mAdapterGood.getData().get(position);
        int num;
        try {
            num = Integer.parseInt(item.getNumber());
        } catch (Exception e) {
            num = 1;
        }
        if (amount == -1) {
            num--;
            if (num < 1) {
                return;
            }
        } else {
            num++;
        }

        // After the count is written back, the whole list is refreshed and the total recomputed,
        // which also redoes the pay-type choice.
        mAdapterGood.getData().get(position).setNumber("" + num);
        mAdapterGood.notifyDataSetChanged();
        totalMoneyMath();
    }

    /**
     * Sums number × goods price over the adapter list using MathDoubleUtil; a row whose number or
     * price fails to parse adds 0, because the fallback is 1 × 0.00. For example, rows
     * ("2","10.5") and ("1","3") sum to 24.
     */
    private void totalMoneyMath() {

        if (TextUtils.equals(mParamOptionId, "1精选")) {
            mTvPayScore.setVisibility(View.GONE);
            // On the choice path only the money total is shown; the points comparison is skipped
            // and the score row stays hidden.
            double numTotal = 0;
            for (int i = 0; i < mAdapterGood.getData().size(); i++) {
                PreviewOrderGoodsBean item = mAdapterGood.getData().get(i);
                double num;
                double price;
                try {
                    num = Double.parseDouble(item.getNumber());
                    price = Double.parseDouble(item.getGoodsPrice());
                } catch (Exception e) {
                    num = 1;
                    price = 0.00;
                }
                double math = MathDoubleUtil.mul(num, price);
                numTotal = MathDoubleUtil.add(math, numTotal);
            }
            String totalPrice = MathDoubleUtil.format(numTotal);
            setOrderTotalInfo(totalPrice);
        } else {
            double numTotal = 0;
            for (int i = 0; i < mAdapterGood.getData().size(); i++) {
                PreviewOrderGoodsBean item = mAdapterGood.getData().get(i);
                double num;
                double price;
                try {
                    num = Double.parseDouble(item.getNumber());
                    price = Double.parseDouble(item.getGoodsPrice());
                } catch (Exception e) {
                    num = 1;
                    price = 0.00;
                }
                double math = MathDoubleUtil.mul(num, price);
                numTotal = MathDoubleUtil.add(math, numTotal);
            }
            String totalPrice = MathDoubleUtil.format(numTotal);
            setOrderTotalInfo(totalPrice);

            // myIntegral stays null until the member call returns, so if goods load first, parsing
            // throws NullPointerException, which is caught; the member call works the choice out
            // again when it returns.
            try {
                // The comparison uses >, so a total equal to the balance still enables points.
                // Total 24 with balance "20" disables the score row and forces "wechat"; balance
                // "30" enables it and forces "score". Each call therefore replaces whatever pay
                // type the user had picked.
                if (numTotal > Double.parseDouble(myIntegral)) {
                    myIntegralEnable = false;
                    mTvPayScore.setEnabled(false);
                    setPayType("wechat");
                } else {
                    myIntegralEnable = true;
                    mTvPayScore.setEnabled(true);
                    setPayType("score");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * "付款金额：" is five characters, so span 0..5 styles the label and 5 onward the amount. On the
     * choice path the amount includes the "¥" prefix.
     */
    private void setOrderTotalInfo(String price) {
        if (TextUtils.equals(mParamOptionId, "1精选")) {
            String str = "付款金额：¥" + price;
            //创建一个SpannableString对象
            SpannableString sp = new SpannableString(str);
            //设置高亮样式一
            sp.setSpan(new TextAppearanceSpan(mContext, R.style.text_15_color333),
                    0, 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置高亮样式二
            sp.setSpan(new TextAppearanceSpan(mContext, R.style.text_18_sys_bold),
                    5, str.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvTotalPrice.setText(sp);
        } else {
            // Here the amount is followed by "积分": for price "24" the text is "付款金额：24积分", with
            // the label at 0..5, "24" at 5..7 and the suffix at 7..9 in text_12_sys.
            String str = "付款金额：" + price;
            String strType = str + "积分";
            //创建一个SpannableString对象
            SpannableString sp = new SpannableString(strType);
            //设置高亮样式一
            sp.setSpan(new TextAppearanceSpan(mContext, R.style.text_15_color333),
                    0, 5,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置高亮样式二
            sp.setSpan(new TextAppearanceSpan(mContext, R.style.text_18_sys_bold),
                    5, str.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            sp.setSpan(new TextAppearanceSpan(mContext, R.style.text_12_sys),
                    str.length(), strType.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvTotalPrice.setText(sp);
        }
    }

    /**
     * Uses a direct Rx chain instead of loadingApi; AutoDispose ties the subscription to this
     * fragment's lifecycle. A response that has info stores the member in MyApp, records the
     * balance, updates the score label and recomputes the total. An error posts the string
     * "messageCount0" on the default EventBus.
     */
    private void initNetDataGetMoney() {

        LoaderAppMdyApi.getInstance().commonMember()
                .compose(HttpObserver.schedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new HttpObserver<>(new HttpListener<DyResponseObjBean<CommonMemberBean>>() {

                    @Override
                    public void success(DyResponseObjBean<CommonMemberBean> baseObjBean) {

                        if (baseObjBean != null && baseObjBean.getInfo() != null) {
                            MyApp.setUser(baseObjBean.getInfo());
                            myIntegral = baseObjBean.getInfo().getIntegral();
                            mTvPayScore.setText("积分(可用积分：" + myIntegral + ")");
                            totalMoneyMath();
                        }
                    }

                    @Override
                    public void error(Throwable err) {
                        EventBus.getDefault().post("messageCount0");
                    }
                }));
    }

    /**
     * Shared by all three submit calls: status "200" goes on to setSuccessSubmit, another status
     * shows the server message in a dialog with no callback, and a network error shows a toast.
     */
    private HttpListener<DyResponseObjBean<AddMemberGoodsOrderBean>> listenerSubmit = new HttpListener<DyResponseObjBean<AddMemberGoodsOrderBean>>() {

        @Override
        public void success(DyResponseObjBean<AddMemberGoodsOrderBean> baseObjBean) {
            if (TextUtils.equals(baseObjBean.getStatus(), "200")) {
                setSuccessSubmit(baseObjBean.getInfo(), baseObjBean.getMessage());
            } else {
                toastDialogRemind(baseObjBean.getMessage(), null);
            }
        }

        @Override
        public void error(Throwable err) {
            toastError("网络异常," + err.getMessage());
        }
    };

    private void initNetDataSubmit() {

        // The address id must be non-empty; it is filled only when an address with an id reaches
        // setAddressInfo.
        if (TextUtils.isEmpty(mParamAddressId)) {
            toastMessage("请选择收货地址");
            return;
        }

        // number ends as the last item's count; the choice and sales lists hold one item, so it is
        // that item's count, and the cart path does not send it.
        String number = "";
        for (int i = 0; i < mAdapterGood.getData().size(); i++) {
            PreviewOrderGoodsBean item = mAdapterGood.getData().get(i);
            number = item.getNumber();
        }

        // Each path posts its own key set: cart sends id, address, pay type and is_integral;
        // choice sends address, number, goods_id and pay type; the default path adds spec_id and
        // is_integral.
        if (TextUtils.equals("购物车", mOrderFrom)) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("id", mParamGoodsId);
            values.put("address_id", mParamAddressId);
            values.put("pay_type", mPayType);
            values.put("is_integral", TextUtils.equals("score", mPayType) ? "1" : "0");
            loadingApi(LoaderAppMdyApi.getInstance().add_goods_order_cart(values), listenerSubmit);
        } else if (TextUtils.equals(mParamOptionId, "1精选")) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("address_id", mParamAddressId);
            values.put("number", number);
            values.put("goods_id", mParamGoodsId);
            values.put("pay_type", mPayType);
            loadingApi(LoaderAppMdyApi.getInstance().add_member_goods_order(values), listenerSubmit);
        } else {
            HashMap<String, Object> values = new HashMap<>();
            values.put("number", number);
            values.put("goods_id", mParamGoodsId);
            // spec_id comes from the first list item, so an empty list throws
            // IndexOutOfBoundsException here.
            values.put("spec_id", mAdapterGood.getData().get(0).getSpec_id());
            values.put("address_id", mParamAddressId);
            values.put("pay_type", mPayType);
            values.put("is_integral", TextUtils.equals("score", mPayType) ? "1" : "0");
            loadingApi(LoaderAppMdyApi.getInstance().add_goods_order(values), listenerSubmit);
        }
    }

    /**
     * obj is not read. The server message is shown in a dialog whose confirmation opens the order
     * list and reports result code 1, the same ending as setPaySuccess.
     */
    private void setSuccessSubmit(Object obj, String msg) {

        initNetDataGetPay();

        toastDialogRemind(msg, new DialogInterface() {
            @Override
            public void callBack() {
                setPreviewOrder("我的订单", MyOrderTabFragment.class, null, -1);
                OrderPreviewFragment.this.setResult(1, null);
            }
        });
    }

    /**
     * Prefixes "¥" and styles it in text_20_white, with the rest in text_28_white; e.g. "9.9"
     * becomes "¥9.9", with spans 0..1 and 1..4.
     */
    private SpannableString getTextStyle20(String str) {
        String str1 = "¥" + str;
        SpannableString sp = new SpannableString(str1);
        sp.setSpan(new TextAppearanceSpan(getContext(), R.style.text_20_white), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new TextAppearanceSpan(getContext(), R.style.text_28_white), 1, str1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return sp;
    }

    private void initNetDataGetPay() {
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this fragment, so
     * handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj must be a Map<String, String>; a success status leads to
                    // setPaySuccess, and any other status, including null, shows a failure toast.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        setPaySuccess();
                    } else {
                        toastMessage("支付失败");
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        toastMessage("授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()));
                    } else {
                        // 其他状态值则为授权失败
                        toastMessage("授权失败" + String.format("authCode:%s", authResult.getAuthCode()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected int intiLayout() {
        return R.layout.mdy_mall_order_preview;
    }
}
