/*
 * Binds wallet log rows, reusing the points row layout with a wallet icon, and shows the note,
 * time, resulting balance and a signed change amount. Style "1" is treated as income and gets a
 * "+" sign and the theme color; every other style, including null, gets "-" and black.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.entitymdy.member.MyWalletItemLogBean;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;

public class MyWalletAdapter extends FaAppBaseQuickAdapter<MyWalletItemLogBean> {
    public MyWalletAdapter() {
        super(R.layout.mdy_item_my_score);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyWalletItemLogBean item) {
        // Builds the sign from the style: style "1" with amount "50" gives "+50", and any other
        // style gives "-50".
        String money = (TextUtils.equals("1", item.getStyle()) ? "+" : "-") + item.getAffectMoney();
        ImageView item_iv_img = helper.getView(R.id.item_iv_img);
        item_iv_img.setImageResource(R.mipmap.icon_wallet);
        helper.setText(R.id.item_tv_name, item.getInfo())
                .setText(R.id.item_tv_time, item.getAdd_time())
                .setText(R.id.item_tv_desc, "余额：" + sNul0(item.getAccountMoney()))
                .setText(R.id.item_tv_count, money);
        // The same style test picks the color, so the sign and color always agree.
        if (TextUtils.equals("1", item.getStyle())) {
            helper.setTextColor(R.id.item_tv_count, ContextCompat.getColor(mContext, R.color.color_theme_sys));
        } else {
            helper.setTextColor(R.id.item_tv_count, ContextCompat.getColor(mContext, R.color.text_color_black));
        }
    }

    @Override
    protected int getEmptyView() {
        return R.layout.view_empty;
    }
}
