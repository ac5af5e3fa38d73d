/*
 * Binds each goods line of the order preview list: name, spec, count and image are set as given,
 * while the price view gets a styled span built from the goods price. The page type passed to the
 * constructor picks one price format for the whole list. The exact value "1精选" shows a "¥" amount,
 * and any other value, null included, shows the price as points. The separate points view is
 * always hidden and the state icon is always removed.
 */
package com.belmenix.meidiyuan.module_mdy.goods_ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.entitymdy.order.PreviewOrderGoodsBean;
import com.belmenix.meidiyuan.widget.Tools;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;

public class OrderPreviewAdapter extends FaAppBaseQuickAdapter<PreviewOrderGoodsBean> {
    public OrderPreviewAdapter(String type) {
        super(R.layout.mdy_item_mall_preview_goods);
        // Taps on the minus and plus views only reach the owner's child-click listener; nothing in
        // this adapter changes the count.
        addChildClickViewIds(R.id.item_tv_reduce, R.id.item_tv_add);
        pageFromType = type;
    }

    private String pageFromType;

    @Override
    protected void convert(BaseViewHolder holder, PreviewOrderGoodsBean data) {
        if (TextUtils.equals("1精选", pageFromType)) {
            holder.setText(R.id.item_tv_pay_rmb, getTextStyleMoney(data.getGoodsPrice()));
        } else {
            holder.setText(R.id.item_tv_pay_rmb,
                    getTextStyleScore(data.getGoodsPrice()));
        }
        holder.setText(R.id.item_tv_name, data.getGoodsName())
                .setText(R.id.item_tv_pay_score, getTextStyleScore("积分"))
                .setGone(R.id.item_tv_pay_score, true)
                .setText(R.id.item_tv_attr, data.getSpec_name())
                .setText(R.id.item_tv_count, data.getNumber());
        holder.getView(R.id.item_iv_state).setVisibility(View.GONE);
        Tools.glideLoader(holder.getView(R.id.item_iv_goods), data.getGoodsImage());
    }

    /**
     * Builds "¥" plus the price. For example, "12.5" gives "¥12.5", with span 0..1 on the sign in
     * text_13_sys and span 1..5 on the digits in text_18_sys_bold.
     */
    private SpannableString getTextStyleMoney(String price) {
        String tvPay = "¥" + price;
        SpannableString styledText = new SpannableString(tvPay);
        styledText.setSpan(new TextAppearanceSpan(getContext(), R.style.text_13_sys), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(getContext(), R.style.text_18_sys_bold), 1, tvPay.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return styledText;
    }

    private SpannableString getTextStyleScore(String score) {
        // An empty or null score becomes "-", so the result reads "-积分" instead of a unit with no
        // number.
        if (TextUtils.isEmpty(score)) {
            score = "-";
        }
        String tags = score + "积分";
        SpannableString styledText = new SpannableString(tags);
        // For "30" the text is "30积分": span 0..2 is bold and span 2..4 uses text_13_sys.
        styledText.setSpan(new TextAppearanceSpan(getContext(), R.style.text_18_sys_bold), 0, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(getContext(), R.style.text_13_sys), score.length(), tags.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return styledText;
    }

    @Override
    protected int getEmptyView() {
        return R.layout.view_empty;
    }
}
