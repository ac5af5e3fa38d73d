/*
 * Fills the same goods row layout with sales goods nested under GoodsBeanX. The price is set as
 * the raw value with no currency sign, and the sales field shows a styled string built by
 * getTextStyleSales. The image is loaded with the same placeholder resource as the choice list.
 */
package com.belmenix.meidiyuan.module_mdy.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.entitymdy.home.IndexBannerBean;
import com.belmenix.meidiyuan.widget.Tools;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeGoodsSalesAdapter extends FaAppBaseQuickAdapter<IndexBannerBean.GoodsBeanX.GoodsBean> {
    public HomeGoodsSalesAdapter(Context context) {
        super(R.layout.mdy_item_home_goods_choice);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBannerBean.GoodsBeanX.GoodsBean item) {
        helper.setText(R.id.item_tv_name,item.getGoodsName())
                .setText(R.id.item_tv_price,item.getGoodsPrice())
                .setText(R.id.item_tv_sales,getTextStyleSales(item.getOrder_number()));

        RoundedImageView view = helper.getView(R.id.item_iv_rounded);
        Tools.glideLoader(view,R.mipmap.app_icon_def_empty,item.getGoodsImage());
    }

    /**
     * Builds "积分 已售" plus the count, with the first two characters in text_12_sys and the rest in
     * text_12_gray. For salesCount "35" the string has 7 characters, styled 0–2 and 2–7.
     */
    private SpannableString getTextStyleSales(String salesCount) {
        // A null or empty count shows as "-" instead of the word null.
        if (TextUtils.isEmpty(salesCount)) {
            salesCount = "-";
        }
        String str = "积分 已售" + salesCount;
        SpannableString ss = new SpannableString(str);
        // The value 2 matches the length of the two-character prefix, so changing that prefix also
        // means changing this offset.
        int endPos = 2;
        TextAppearanceSpan span = new TextAppearanceSpan(getContext(), R.style.text_12_sys);
        ss.setSpan(span, 0, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan span2 = new TextAppearanceSpan(getContext(), R.style.text_12_gray);
        ss.setSpan(span2, endPos, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return ss;
    }

    @Override
    protected int getEmptyView() {
        return R.layout.view_empty;
    }

}
