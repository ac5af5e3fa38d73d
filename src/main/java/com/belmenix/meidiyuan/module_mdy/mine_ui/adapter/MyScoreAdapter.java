/*
 * Binds points history rows with a fixed points icon, title, time, the remaining usable points and
 * the change amount. The amount is colored by its sign: text starting with "-" is black, and
 * anything else, including null, takes the theme color.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.entitymdy.member.MyIntegralItemBean;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;

public class MyScoreAdapter extends FaAppBaseQuickAdapter<MyIntegralItemBean> {
    public MyScoreAdapter() {
        super(R.layout.mdy_item_my_score);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyIntegralItemBean item) {
        ImageView item_iv_img = helper.getView(R.id.item_iv_img);
        item_iv_img.setImageResource(R.mipmap.icon_integral);
        helper.setText(R.id.item_tv_name, item.getTitle())
                .setText(R.id.item_tv_time, item.getAdd_time())
                .setText(R.id.item_tv_desc, "可用积分：" + sNul0(item.getAffectintegral()))
                .setText(R.id.item_tv_count, item.getContent());
        // Both branches set a color so a recycled row never keeps the previous item's color.
        if (item.getContent() != null && item.getContent().startsWith("-")) {
            helper.setTextColor(R.id.item_tv_count, ContextCompat.getColor(mContext, R.color.text_color_black));
        } else {
            helper.setTextColor(R.id.item_tv_count, ContextCompat.getColor(mContext, R.color.color_theme_sys));
        }
    }

    @Override
    protected int getEmptyView() {
        return R.layout.view_empty;
    }
}
