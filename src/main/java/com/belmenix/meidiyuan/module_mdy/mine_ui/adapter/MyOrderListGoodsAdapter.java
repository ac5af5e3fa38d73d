/*
 * Binds the goods rows nested inside an order: title, spec, quantity, image, and a unit price
 * styled as money when the goods type is "2" and as points otherwise. The type comes with the data
 * in the two-argument constructor or later through setGoodsType. The no-argument constructor
 * leaves it null, which renders points.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.entitymdy.member.OrderListGoodsBean;
import com.belmenix.meidiyuan.widget.Tools;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;

import java.util.List;

public class MyOrderListGoodsAdapter extends FaAppBaseQuickAdapter<OrderListGoodsBean> {
    private String goodsType;

    public MyOrderListGoodsAdapter(List<OrderListGoodsBean> data, String goodsType) {
        super(R.layout.mdy_item_my_oreder_goods, data);
        this.goodsType = goodsType;
    }

    public MyOrderListGoodsAdapter() {
        super(R.layout.mdy_item_my_oreder_goods);
    }
    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListGoodsBean item) {
        if (TextUtils.equals(goodsType,"2")){
            helper.setText(R.id.item_tv_pay_rmb,
                    getTextStyleMoney(item.getSelling_price()));
        }else{
            helper.setText(R.id.item_tv_pay_rmb,
                    getTextStyleScore(item.getSelling_price()));
        }
        helper.setText(R.id.item_tv_name, item.getGoods_title())
                .setText(R.id.item_tv_attr, item.getGoods_spec())
                .setText(R.id.item_tv_pay_score, getTextStyleScore("积分"))
                .setGone(R.id.item_tv_pay_score, true)
                .setText(R.id.item_tv_count, "数量" + item.getNumber());
        ImageView item_iv_goods = helper.getView(R.id.item_iv_goods);
        Tools.glideLoader(item_iv_goods, item.getGoods_logo());
    }

    /**
     * Prefixes ¥ and styles the two parts separately: for "25.00" the text is "¥25.00", with the
     * sign spanning 0 to 1 and the amount spanning 1 to 6.
     */
    private SpannableString getTextStyleMoney(String money) {
        String unitStr = "¥";
        String ori = unitStr + money;
        SpannableString ss = new SpannableString(ori);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.text_13_sys), 0, unitStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.mdy_text16_score), unitStr.length(), ori.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * Appends a space and 积分 after the value: for "120" the text is "120 积分", with the value
     * styled over 0 to 3 and the unit over 3 to 6.
     */
    private SpannableString getTextStyleScore(String score) {
        String unitStr = " 积分";
        String ori = score + unitStr;
        SpannableString ss = new SpannableString(ori);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.mdy_text16_score), 0, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getContext(), R.style.text_12_sys), score.length(), ori.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    @Override
    protected int getEmptyView() {
        return R.layout.view_empty;
    }
}
