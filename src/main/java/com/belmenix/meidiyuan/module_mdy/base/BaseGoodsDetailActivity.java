/*
 * Shows a bottom dialog where the user picks a quantity and, for the "促销" type, one value in each
 * spec group, then either opens an order preview or adds the goods to the cart.
 * showDialogSelectOperate stores the goods bean and type and fills the dialog. For "促销",
 * initLayoutAttrGoods builds the spec buttons and posts one default selection per group to
 * mHandler. Each handler message, whether from a default or from a spec click, updates the
 * selection arrays and button colours and asks the server for the matching spec's price. That
 * reply sets mParamOption_id, which the buy and cart actions send. Subclasses receive the chosen
 * spec text and the added cart count.
 */
package com.belmenix.meidiyuan.module_mdy.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.api.LoaderAppMdyApi;
import com.belmenix.meidiyuan.bean.DyResponseObjBean;
import com.belmenix.meidiyuan.bean.entitymdy.GoodsInfoBean;
import com.belmenix.meidiyuan.bean.entitymdy.goods.GoodsSpecsBean;
import com.belmenix.meidiyuan.bean.entitymdy.goods.MemberGoodsDetailsBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.goods_ui.OrderPreviewFragment;
import com.belmenix.meidiyuan.view.AutoFlowLayout;
import com.belmenix.meidiyuan.widget.Tools;
import com.quavifen.module.net.HttpListener;
import com.quavifen.module.util.DialogUtils;
import com.quavifen.module.util.MathDoubleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseGoodsDetailActivity extends BaseShareActivity {

    /**
     * Spec groups of the goods shown in the dialog; cleared and refilled on each
     * initLayoutAttrGoods call, so handler indexes refer to the latest list.
     */
    private final List<MemberGoodsDetailsBean.GoodsSpecsBean> mListSpName = new ArrayList<>();
    /**
     * One list of value buttons per spec group, appended in the same order as mListSpName.
     */
    private List<List<TextView>> mItemList;
    private AutoFlowLayout.LayoutParams layoutParams;
    private LinearLayout mLayoutAttr;
    /**
     * Per-group "name:value" labels, sized to the group count; a slot stays null until that group
     * has a selection.
     */
    private String[] mAryName;
    /**
     * Per-group selected value strings, kept in step with mAryName.
     */
    private String[] mArySelectedCode;
    private ImageView mIvAttr;
    private TextView mTvAttrName;
    private TextView mTvAttrPrice;
    private TextView mTvStorage;
    private String mSelectAttr;
    private TextView txtNum;
    private MemberGoodsDetailsBean mInfoBean;
    private String attrType;
    private View.OnClickListener clickAttr = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Builds the order preview arguments from the bean and current count; the option
                // id sent depends on attrType.
                case R.id.attr_btn_buy://购买
                    DialogUtils.dismiss();

                    Bundle bundle = new Bundle();
                    bundle.putString("orderFrom", "商品详情");
                    bundle.putString("goods_id", mInfoBean.getId());
                    bundle.putString("goods_num", txtNum.getText().toString());

                    // For "1精选" the literal type string itself is sent as option_id.
                    if (TextUtils.equals(attrType, "1精选")) {
                        bundle.putString("option_id", "1精选");

                    } else if (TextUtils.equals("促销", attrType)) {
                        // mParamOption_id is "" until a spec price reply has arrived.
                        bundle.putString("option_id", mParamOption_id);
                    }

                    startFaAppContentNew(ActivityPageMdy.class, "确认订单", OrderPreviewFragment.class, bundle, -1);

                    break;
                case R.id.attr_btn_cart://加入购物车
                    DialogUtils.dismiss();
                    initNetDataAddCart();
                    break;
                case R.id.attr_iv_close:
                    DialogUtils.dismiss();
                    break;
                case R.id.count_add:
                    int addNum = Integer.parseInt(txtNum.getText().toString());
                    // The count starts at "1" and reduce never goes below 1, so this check passes
                    // for every value the dialog sets.
                    if (addNum > 0) {
                        txtNum.setText((addNum + 1) + "");
                    }
                    break;
                case R.id.count_reduce:
                    int reduceNum = Integer.parseInt(txtNum.getText().toString());
                    // Stops at 1, so the quantity can never reach zero.
                    if (reduceNum > 1) {
                        reduceNum -= 1;
                        txtNum.setText(reduceNum + "");
                    }
                    break;
            }
        }
    };

    protected void showDialogSelectOperate(MemberGoodsDetailsBean mInfoBean, String attrType) {

        // A null bean means details have not loaded yet; the dialog is not opened.
        if (mInfoBean == null) {
            toastMessage("正在加载商品信息");
            return;
        }
        this.attrType = attrType;
        this.mInfoBean = mInfoBean;
        // The child-view callback below runs when the dialog layout is created, so all view fields
        // are assigned before any click can reach clickAttr.
        DialogUtils.getInstance().with(getContext())
                .setlayoutPosition(Gravity.BOTTOM)
                .setlayoutPading(0, 0, 0, 0)
                .setlayoutAnimaType(0)
                .setlayoutId(R.layout.mdy_mall_goods_attr)
                .setOnChildViewclickListener((view, i) -> {

                    mIvAttr = view.findViewById(R.id.attr_iv_img);
                    mTvAttrName = view.findViewById(R.id.attr_tv_name);
                    mTvAttrPrice = view.findViewById(R.id.attr_tv_price);
                    mTvStorage = view.findViewById(R.id.attr_tv_storage);

                    view.findViewById(R.id.attr_iv_close).setOnClickListener(clickAttr);
                    Tools.glideLoader(mIvAttr, this.mInfoBean.getGoodsImage());
                    mTvAttrName.setText(this.mInfoBean.getGoodsName());


                    // txtNum must be assigned before initLayoutAttrGoods runs, since that method
                    // resets it.
                    txtNum = view.findViewById(R.id.tv_select_count);
                    txtNum.setText("1");

                    mLayoutAttr = view.findViewById(R.id.attr_goods_ll);

                    Button btnCart = view.findViewById(R.id.attr_btn_cart);

                    // "1精选" hides the cart button and shows a money price; "促销" shows the cart,
                    // builds spec buttons and shows the price in points.
                    if (TextUtils.equals(this.attrType, "1精选")) {
                        btnCart.setVisibility(View.GONE);
                        mTvAttrPrice.setText(getTextStyleMoney(this.mInfoBean.getGoodsPrice()));
                        mTvStorage.setText(getTextStyleSaleNum(this.mInfoBean.getOrder_number()));
                    } else if (TextUtils.equals("促销", this.attrType)) {
                        btnCart.setVisibility(View.VISIBLE);
                        btnCart.setOnClickListener(clickAttr);
                        initLayoutAttrGoods(this.mInfoBean.getGoods_specs());
                        mTvAttrPrice.setText(getTextStylePoints(this.mInfoBean.getGoodsPrice()));
                        mTvStorage.setText(getTextStyleSaleNum(this.mInfoBean.getOrder_number()));
                    }

                    view.findViewById(R.id.attr_btn_buy).setOnClickListener(clickAttr);

                    view.findViewById(R.id.count_reduce).setOnClickListener(clickAttr);
                    view.findViewById(R.id.count_add).setOnClickListener(clickAttr);
                    view.findViewById(R.id.dialog_view).setOnClickListener(v -> DialogUtils.dismiss());

                })
                .show(true);
    }


    /**
     * Handles message 100 (arg1 = group index, arg2 = value index) on the thread that created the
     * activity; both the defaults from initLayoutAttrGoods and ItemClick go through here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (mListSpName == null) {
                    return;
                }
                int groupIndex = msg.arg1;
                int valueIndex = msg.arg2;

                // Only the matching index writes, so this stores getValue().get(valueIndex).
                // Example: group "Color" with values ["Red","Blue"] and valueIndex 1 gives code
                // "Blue" and label "Color:Blue".
                for (int i = 0; i < mListSpName.get(groupIndex).getValue().size(); i++) {
                    String name = mListSpName.get(groupIndex).getName();
                    String code = mListSpName.get(groupIndex).getValue().get(i);

                    if (valueIndex == i) {
                        mArySelectedCode[groupIndex] = code;
                        mAryName[groupIndex] = name + ":" + code;
                    }

                }

                int len = mListSpName.size();
                String mAry = "";
                String mAryid = "";
                // Recolours only the clicked group, then joins every group's choices: labels with
                // "," and codes with ":". Example with two groups: "Color:Red,Size:M" and "Red:M".
                for (int i = 0; i < len; i++) {
                    if (groupIndex == i) {
                        // mItemList follows the order of mListSpName, so groupIndex indexes the same group
                        // in both.
                        for (int j = 0; j < mItemList.get(groupIndex).size(); j++) {
                            if (valueIndex == j) {
                                mItemList.get(groupIndex).get(j).setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme_white));
                                mItemList.get(groupIndex).get(j).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.mdy_shape_attr_bg_selected));
                            } else {
                                mItemList.get(groupIndex).get(j).setTextColor(Color.parseColor("#666666"));
                                mItemList.get(groupIndex).get(j).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.mdy_shape_attr_bg_gray));
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(mArySelectedCode[i])) {
                        // The separator depends on the index, not on whether an earlier slot was
                        // filled, so an empty group 0 leaves a leading separator.
                        mAryid += i > 0 ? ":" + mArySelectedCode[i] : mArySelectedCode[i];
                    }
                    if (!TextUtils.isEmpty(mAryName[i])) {
                        mAry += i > 0 ? "," + mAryName[i] : mAryName[i];
                    }
                }

                showLog("选中" + mAry);
                // getGoodsWidget returns "" unless a subclass overrides it, so by default the name
                // is " " followed by the joined labels.
                setGoodsAttrName(getGoodsWidget(mInfoBean) + " " + mAry);

                // Each selection starts one spec request; during setup the n default messages
                // start n requests, and only the last has every group filled.
                initDataGoodsSpec(mAry, mAryid);

            }
        }
    };

    protected abstract void setGoodsAttrName(String name);

    protected abstract void setPointsMallCartNum(String num);

    /**
     * Option id of the last fetched spec combination, shared by the buy and cart actions.
     */
    private String mParamOption_id = "";

    //加入购物车
    private void initNetDataAddCart() {

        if (mInfoBean == null) {
            toastMessage("请稍后正在努力加载商品信息");
            return;
        }

        // A goods_spec of "0" is sent when no spec reply has set an option id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("goods_id", mInfoBean.getId());
        if (TextUtils.isEmpty(mParamOption_id)) {
            params.put("goods_spec", "0");
        } else {
            params.put("goods_spec", mParamOption_id);
        }
        params.put("number", txtNum.getText().toString());

        loadingApi(LoaderAppMdyApi.getInstance().add_order_goods(params), new HttpListener<DyResponseObjBean<Object>>() {
            @Override
            public void success(DyResponseObjBean<Object> s) {
                // Only status "200" counts as success; then the added quantity is passed to the
                // subclass.
                if (TextUtils.equals(s.getStatus(), "200")) {
                    toastSuccess(s.getMessage());
                    setPointsMallCartNum(txtNum.getText().toString());
                } else {
                    toastMessage(s.getMessage());
                }
            }

            @Override
            public void error(Throwable e) {
                toastWarning(e.getMessage());
            }
        });


    }


    /**
     * Remembers which group and value a spec button stands for, and routes the click
     * through the same handler path as the initial defaults.
     */
    class ItemClick implements View.OnClickListener {
        int valueIndex, groupIndex;

        ItemClick(int groupIndex, int valueIndex) {
            this.groupIndex = groupIndex;
            this.valueIndex = valueIndex;
        }

        @Override
        public void onClick(View view) {
            Message msg = new Message();
            msg.what = 100;
            msg.arg1 = groupIndex;
            msg.arg2 = valueIndex;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Rebuilds the spec area for a new list; an empty or null list just clears it. The count is
     * reset to "1" either way.
     */
    public void initLayoutAttrGoods(List<MemberGoodsDetailsBean.GoodsSpecsBean> mListAttr) {
        if (mListAttr != null && mListAttr.size() > 0) {

            mListSpName.clear();
            mListSpName.addAll(mListAttr);

            int len = mListSpName.size();
            mItemList = new ArrayList<>();
            mAryName = new String[len];
            mArySelectedCode = new String[len];

            List<MemberGoodsDetailsBean.GoodsSpecsBean> mListSp = new ArrayList<>();
            // Queues a default selection of value 0 for each group. sendMessage only enqueues, so
            // the handler runs after this call returns, by which time setLayoutAttr has filled
            // mItemList.
            for (int i = 0; i < len; i++) {
                mListSp.add(mListSpName.get(i));

                Message msg = new Message();
                msg.what = 100;
                msg.arg1 = i;
                msg.arg2 = 0;
                mHandler.sendMessage(msg);

            }
            layoutParams = new AutoFlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 15;
            layoutParams.topMargin = 9;
            layoutParams.bottomMargin = 9;
            // Passes 0 so the drawn highlight matches the value-0 defaults queued above.
            setLayoutAttr(mListSp, 0);
        } else {
            if (mLayoutAttr != null) {
                mLayoutAttr.removeAllViews();
            }
        }
        txtNum.setText("1");
    }

    /**
     * Inflates one frame per group with a flow of value buttons, highlighting index sit in every
     * group. Each button gets an ItemClick carrying its group and value index.
     */
    private void setLayoutAttr(List<MemberGoodsDetailsBean.GoodsSpecsBean> mListSpName, final int sit) {
        if (mLayoutAttr != null) {
            mLayoutAttr.removeAllViews();

            if (mListSpName != null) {
                for (int j = 0; j < mListSpName.size(); j++) {
                    //属性参数列表
                    View viewPar = LayoutInflater.from(getContext()).inflate(R.layout.mdy_mall_goods_attr_frame, null);
                    TextView txtName = viewPar.findViewById(R.id.item_txt);
                    AutoFlowLayout autoFlowLayout = viewPar.findViewById(R.id.item_flow);
                    autoFlowLayout.removeAllViews();
                    txtName.setText(mListSpName.get(j).getName());
                    List<String> mList = mListSpName.get(j).getValue();

                    List<TextView> mListTxt = new ArrayList<>();
                    for (int k = 0; k < mList.size(); k++) {
                        String val = mList.get(k);
                        TextView tvView = new TextView(getContext());
                        mListTxt.add(tvView);
                        tvView.setText(val);
                        if (k == sit) {
                            tvView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme_white));
                            tvView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.mdy_shape_attr_bg_selected));
                        } else {
                            tvView.setTextColor(Color.parseColor("#666666"));
                            tvView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.mdy_shape_attr_bg_gray));
                        }
                        tvView.setOnClickListener(new ItemClick(j, k));
                        autoFlowLayout.addView(tvView, layoutParams);

                    }
                    // Appended in group order, which keeps mItemList indexes aligned with
                    // mListSpName for the handler.
                    mItemList.add(mListTxt);
                    mLayoutAttr.addView(viewPar);
                }
            }
        }
    }

    /**
     * Requests price and stock for the chosen combination, sending the goods id and the joined
     * label string; non-"200" replies change nothing.
     */
    private void initDataGoodsSpec(final String specNames, String specValues) {
        this.mSelectAttr = specNames;
        loadingApi(LoaderAppMdyApi.getInstance().goodsSpecs(mInfoBean.getId(), specNames), new HttpListener<DyResponseObjBean<GoodsSpecsBean>>() {
            @Override
            public void success(DyResponseObjBean<GoodsSpecsBean> s) {
                if (TextUtils.equals("200", s.getStatus())) {
                    GoodsSpecsBean entity = s.getInfo();
                    setAttrOperateInfo(entity);
                }

            }

            @Override
            public void error(Throwable e) {
                toastMessage("网络错误，获取组合价格失败");
            }
        });
    }

    /**
     * Stores the combination id for buy and cart, shows its price in points, and shows its stock.
     */
    private void setAttrOperateInfo(GoodsSpecsBean entity) {

        mParamOption_id = entity.getId();

        mTvAttrPrice.setText(getTextStylePoints(entity.getSelling_price()));
        mTvStorage.setText("库存" + entity.getGoods_stock());

    }


    /**
     * Applies a spec price delta to the base price: "+" adds it, any other prefix subtracts it. A
     * value that cannot be parsed is logged and gives "".
     */
    private String getAttrOperateInfoMoney(GoodsInfoBean.GoodsOptionValueBean entityRuleListBean) {
        if (TextUtils.equals("+", entityRuleListBean.getPrice_prefix())) {
            try {
                double a = Double.parseDouble(mInfoBean.getGoodsPrice());
                double b = Double.parseDouble(entityRuleListBean.getPrice());

                return MathDoubleUtil.format(MathDoubleUtil.add(a, b));

            } catch (Exception e) {
                showLog(e.getMessage());
            }
        } else {

            try {
                double a = Double.parseDouble(mInfoBean.getGoodsPrice());
                double b = Double.parseDouble(entityRuleListBean.getPrice());

                return MathDoubleUtil.format(MathDoubleUtil.sub(a, b));

            } catch (Exception e) {
                showLog(e.getMessage());
            }
        }


        return "";
    }

    /**
     * Prefix for the spec text given to setGoodsAttrName; subclasses may override it.
     */
    public String getGoodsWidget(MemberGoodsDetailsBean entity) {
        return "";
    }


    /**
     * Styles the leading "¥" small and the amount bold. Example: "99.00" gives "¥99.00" with
     * characters 1 to 6 bold.
     */
    public SpannableString getTextStyleMoney(String money) {
        String priceText = "¥" + money;
        SpannableString spannableString = new SpannableString(priceText);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_13_sys), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_18_sys_bold), 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Styles the number bold and the trailing "积分" suffix small, splitting at money.length().
     */
    public SpannableString getTextStylePoints(String money) {
        String priceText = money + "积分";
        SpannableString spannableString = new SpannableString(priceText);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_18_sys_bold), 0, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_13_sys), money.length(), priceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * The first two characters, the fixed "已售" prefix, get one style and the count after them
     * another.
     */
    public SpannableString getTextStyleSaleNum(String textNum) {

        String priceText = "已售" + textNum;
        SpannableString spannableString = new SpannableString(priceText);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_12_color999), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_12_gray), 2, priceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    protected Context getContext() {
        return this;
    }
}
