/*
 * Binds college entries to article rows showing the title, add time and type label. The picture
 * slot is given a fixed default image rather than anything from the item. The helper builds a
 * two-part orange styled amount with a unit.
 */
package com.belmenix.meidiyuan.module_mdy.main_ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.entitymdy.colleges.CollegesIndexBean;
import com.belmenix.meidiyuan.widget.Tools;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;

public class MdyArticleAdapter extends FaAppBaseQuickAdapter<CollegesIndexBean.CollegesBean> {

    public MdyArticleAdapter(Context context) {
        super(R.layout.mdy_item_business_article);
    }

    @Override
    protected int getEmptyView() {
        return R.layout.view_empty;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollegesIndexBean.CollegesBean item) {
        helper.setText(R.id.item_tv_name, item.getTitle())
                .setText(R.id.item_tv_time, item.getAdd_time())
                .setText(R.id.item_tv_label, item.getType());
        // The loader gets only the default resource and an empty string. No picture address from
        // the item is passed.
        Tools.glideLoader(helper.getView(R.id.item_iv_picture), R.mipmap.app_icon_def_empty, "");
    }


    /**
     * An empty or null amount becomes "-", so the first span always has length at least one. For
     * unit "x" this gives "-x": span 0..1 uses the orange 18 style and span 1..2 uses the small
     * orange money style.
     */
    private SpannableString getTextStyleAnytime(String money, String unit) {
        if (TextUtils.isEmpty(money)) money = "-";
        String text = money + unit;
        SpannableString mSpannableString = new SpannableString(text);
        mSpannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_18_orange), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_12_orange_money), money.length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return mSpannableString;
    }

}
