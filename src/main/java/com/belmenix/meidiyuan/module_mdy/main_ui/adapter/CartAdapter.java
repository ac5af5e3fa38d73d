/*
 * Binds cart lines to list rows. Each row shows a selection icon, title, price, spec, quantity and
 * goods image. Taps on the reduce, add and selection views are reported as child clicks for the
 * host to handle. The price is formatted as yen and as points, and the setGone pair decides which
 * of the two is shown.
 */
package com.belmenix.meidiyuan.module_mdy.main_ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.entitymdy.cart.CartListBean;
import com.belmenix.meidiyuan.widget.Tools;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;

public class CartAdapter extends FaAppBaseQuickAdapter<CartListBean.OrderCartBean> {

    public CartAdapter() {
        super(R.layout.mdy_item_mall_cart);
        // Only these three ids trigger the base adapter's child click callback, and taps elsewhere
        // in the row do not.
        addChildClickViewIds(R.id.item_tv_reduce, R.id.item_tv_add, R.id.item_iv_state);
    }

    @Override
    protected int getEmptyView() {
        return R.layout.view_empty;
    }

    @Override
    protected void convert(BaseViewHolder holder, CartListBean.OrderCartBean item) {
        ImageView ivState = holder.getView(R.id.item_iv_state);
        // The icon is enabled again on every bind because row holders are reused between items.
        ivState.setEnabled(true);
        //设置选中
        if (item.isSelect()) ivState.setImageResource(R.mipmap.icon_celect1s);
        else ivState.setImageResource(R.mipmap.icon_celect1n);
        String spec = item.getSpec();

        // With setGone(id, true) the yen view is hidden and the points view is shown, so only the
        // points format ever appears.
        holder.setText(R.id.item_tv_name, item.getGoods_title())
                .setText(R.id.item_tv_pay_rmb, getTextStyleMoney(item.getPrice()))
                .setGone(R.id.item_tv_pay_rmb, true)
                .setText(R.id.item_tv_pay_score, getTextStyleScore(item.getPrice()))
                .setGone(R.id.item_tv_pay_score, false)
                .setText(R.id.item_tv_attr, spec)
                .setText(R.id.item_tv_count, item.getNumber());
        Tools.glideLoader(holder.getView(R.id.item_iv_goods), item.getGoods_logo());
    }


    /**
     * Puts a yen sign in front and styles it smaller than the digits. For "12.5" the text is
     * "¥12.5": span 0..1 gets the 13 style and span 1..5 gets the bold 18 style. Because that span
     * is inclusive at its end, any text added later also comes out bold.
     */
    private SpannableString getTextStyleMoney(String money) {
        String text = "¥" + money;
        SpannableString mSpannableString = new SpannableString(text);
        mSpannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_13_sys), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_18_sys_bold), 1, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return mSpannableString;
    }

    /**
     * Adds the points suffix after the amount. For "30" the text is "30积分": span 0..2 gets the
     * score style and span 2..4 gets the small 12 style, with the split point taken from
     * money.length().
     */
    private SpannableString getTextStyleScore(String money) {
        String text = money + "积分";
        SpannableString mSpannableString = new SpannableString(text);
        mSpannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.mdy_text16_score), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_12_sys), money.length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return mSpannableString;
    }

}
