/*
 * Renders the rows of the "me" tab list. Each row shows a name, a message text view and an icon
 * loaded with Glide. The row named "客服热线" that has a non-null msgNum shows that value as plain
 * text in text_15_sys with no background. Every other row shows msgNum as a white count on an oval
 * badge and hides the badge when the count is empty or "0". Each branch sets the visibility and
 * the background itself, so a recycled view does not keep the look of the previous row.
 */
package com.belmenix.meidiyuan.module_mdy.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.database.MeTabBean;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;

public class MineTabAdapter extends FaAppBaseQuickAdapter<MeTabBean> {


    //默认初始化RecyclerView中的条目列表View
    public MineTabAdapter() {
        super(R.layout.mdy_item_me_tab);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeTabBean item) {
        helper.setText(R.id.item_tv_tab, item.getName());
        TextView view = helper.getView(R.id.item_tv_msg);
        // The name must match exactly. A hotline row whose msgNum is null falls through to the
        // else branch and is hidden there as empty.
        if (TextUtils.equals(item.getName(), "客服热线") && item.getMsgNum()!=null) {
            view.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString(item.getMsgNum());
            TextAppearanceSpan span = new TextAppearanceSpan(getContext(), R.style.text_15_sys);
            // The span covers the whole number.
            ss.setSpan(span, 0, item.getMsgNum().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(ss);
            // Removing the background clears any oval badge left on a recycled view by a count
            // row.
            view.setBackgroundDrawable(null);
        } else {
            String msgNum = item.getMsgNum();
            if (TextUtils.isEmpty(msgNum) || TextUtils.equals("0", msgNum)) {
                // INVISIBLE keeps the badge's space in the layout, unlike GONE.
                view.setVisibility(View.INVISIBLE);
            } else {
                SpannableString ss = new SpannableString(msgNum);
                TextAppearanceSpan span = new TextAppearanceSpan(getContext(), R.style.text_12_white);
                ss.setSpan(span, 0, msgNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                view.setText(ss);
                view.setBackgroundDrawable(ContextCompat.getDrawable(
                            mContext, R.drawable.mdy_shape_mall_count_oval));
                view.setVisibility(View.VISIBLE);
            }
        }

        ImageView draw = helper.getView(R.id.item_iv_icon);
        Glide.with(mContext).load(item.getDrawIcon()).into(draw);
    }

    @Override
    protected int getEmptyView() {
        // For the empty state this adapter reuses the tab row layout instead of view_empty.
        return R.layout.mdy_item_me_tab;
    }
}
