/*
 * Binds goods search results into the home goods card, writing name, price, sales count and image
 * for each row. The page type fixed at construction chooses the format for all rows. "1精选" shows a
 * "¥" price and a plain "已售" count. Any other type shows the raw price and a two-style sales line
 * that starts with the points unit.
 */
package com.belmenix.meidiyuan.module_mdy.goods_ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.entitymdy.home.IndexGoodsSearchItemBean;
import com.belmenix.meidiyuan.widget.Tools;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;

/**
 * 搜索列表适配器
 */
public class SearchListAdapter extends FaAppBaseQuickAdapter<IndexGoodsSearchItemBean> {
    public SearchListAdapter(String pageType) {
        super(R.layout.mdy_item_home_goods_choice);
        mPageType = pageType;
    }

    private String mPageType;

    @Override
    protected void convert(BaseViewHolder holder, IndexGoodsSearchItemBean data) {
        if (TextUtils.equals("1精选", mPageType)) {
            holder.setText(R.id.item_tv_name, data.getGoodsName())
                    .setText(R.id.item_tv_price, "¥" + data.getGoodsPrice())
                    .setText(R.id.item_tv_sales, "已售" + data.getOrder_number());
        } else {
            // In this branch the points unit is placed in the sales line, not after the price.
            holder.setText(R.id.item_tv_name, data.getGoodsName())
                    .setText(R.id.item_tv_price, data.getGoodsPrice())
                    .setText(R.id.item_tv_sales, getTextStyleSales(data.getOrder_number()));
        }
        Tools.glideLoader(holder.getView(R.id.item_iv_rounded), R.mipmap.app_icon_def_empty, data.getGoodsImage());
    }

    /**
     * Builds "积分 已售" plus the count, using "-" when the count is empty or null. For example, "5"
     * gives "积分 已售5", with 0..2 ("积分") in text_12_sys and the rest in text_12_gray.
     */
    private SpannableString getTextStyleSales(String num) {
        String tags;
        if (TextUtils.isEmpty(num)) {
            tags = "-";
        } else {
            tags = num;
        }
        tags = "积分 已售" + tags;
        SpannableString styledText = new SpannableString(tags);
        styledText.setSpan(new TextAppearanceSpan(getContext(), R.style.text_12_sys), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new TextAppearanceSpan(getContext(), R.style.text_12_gray), 2, tags.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return styledText;

    }

    @Override
    protected int getEmptyView() {
        return R.layout.view_empty;
    }
}
