/*
 * Binds each member goods item from the home banner data into one row of
 * mdy_item_home_goods_choice, showing the name, the price after a yen sign, the sales count after
 * a sold label, and an image loaded through Tools.glideLoader. getTextStyleAnytime builds a price
 * string in two orange text styles, and getEmptyView picks the layout for the empty state.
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

public class HomeGoodsChoiceAdapter extends FaAppBaseQuickAdapter<IndexBannerBean.MemberGoodsBean> {
    public HomeGoodsChoiceAdapter(Context context) {
        super(R.layout.mdy_item_home_goods_choice);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBannerBean.MemberGoodsBean item) {
        // The price and the sales count are joined to their labels as plain strings, so these
        // texts carry no span styling.
        helper.setText(R.id.item_tv_name,item.getGoodsName())
                .setText(R.id.item_tv_price,"¥"+item.getGoodsPrice())
                .setText(R.id.item_tv_sales,"已售"+item.getOrder_number());
        RoundedImageView view = helper.getView(R.id.item_iv_rounded);
        Tools.glideLoader(view,R.mipmap.app_icon_def_empty,item.getGoodsImage());
    }

    /**
     * Joins price and endPrice and styles them separately: price "99" with endPrice "元" gives
     * "99元", where text_18_orange covers 0–2 and text_12_orange_money covers 2–3.
     */
    private SpannableString getTextStyleAnytime(String price, String endPrice) {
        // A null or empty price becomes "-", so price.length() cannot fail and the large style
        // still covers one character.
        if (TextUtils.isEmpty(price)) {
            price = "-";
        }
        String text = price + endPrice;

        SpannableString result = new SpannableString(text);

        TextAppearanceSpan top = new TextAppearanceSpan(getContext(), R.style.text_18_orange);
        result.setSpan(top, 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextAppearanceSpan size2 = new TextAppearanceSpan(getContext(), R.style.text_12_orange_money);
        // EXCLUSIVE_INCLUSIVE lets text appended at the end take the smaller suffix style.
        result.setSpan(size2, price.length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return result;
    }

    @Override
    protected int getEmptyView() {
        return R.layout.view_empty;
    }

}
