/*
 * Binds wallet reward rows with a wallet icon, info text, time and the reward amount. Type "1"
 * colors the amount with the theme color, and any other type, including null, colors it black.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.entitymdy.member.MyWalletItemRewardBean;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;

public class MyWalletRewardAdapter extends FaAppBaseQuickAdapter<MyWalletItemRewardBean> {
    public MyWalletRewardAdapter() {
        super(R.layout.mdy_item_my_wallet_reward);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyWalletItemRewardBean item) {
        // The amount reads "+" plus the reward money for every type, for example "+8" for "8";
        // type only changes the color below.
        String money = TextUtils.equals("1", item.getType()) ? ("+" + item.getReward_money()) : ("+" + item.getReward_money());
        ImageView item_iv_img = helper.getView(R.id.item_iv_img);
        item_iv_img.setImageResource(R.mipmap.icon_wallet);
        helper.setText(R.id.item_tv_name, item.getInfo())
                .setText(R.id.item_tv_time, item.getAddtime())
                .setText(R.id.item_tv_desc, "余额：" + sNul0(item.getReward_money()))
                .setText(R.id.item_tv_count, money);
        if (TextUtils.equals("1", item.getType())) {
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
