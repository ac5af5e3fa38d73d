/*
 * Binds each tracking entry of a PollQueryBean to a timeline row. The row shows a two-line time
 * cell, a short status word taken from keywords in the entry text, and the entry text itself. The
 * row at adapter position 0 is drawn with a blue dot and black text. Every other row gets a gray
 * dot and gray text, with gray styles for the time cell too.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.order_ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.database.PollQueryBean;
import com.quavifen.module.util.string.StringSubUtil;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;

public class MyOrderLogisticsAdapter extends FaAppBaseQuickAdapter<PollQueryBean.DataBean> {


    public MyOrderLogisticsAdapter() {
        super(R.layout.mdy_item_my_order_logistics);

    }

    @Override
    protected void convert(BaseViewHolder helper, PollQueryBean.DataBean item) {
        // StringSubUtil.getSubstring is called on ftime with bounds 5–10 and 11–19; the two
        // results become the upper and lower lines of the time cell.
        String time = StringSubUtil.getSubstring(item.getFtime(), 5, 10);
        String time2 = StringSubUtil.getSubstring(item.getFtime(), 11, 19);
        String context = item.getContext();
        String content = "签收";
        // "揽收" is tested before "签收", so text containing both is labelled "揽收"; text matching
        // neither, or null text, gets "在途", and the initial value is always replaced.
        if (context != null && context.contains("揽收")) {
            content = "揽收";
        } else  if (context != null && context.contains("签收")) {
            content = "签收";
        } else {
            content = "在途";
        }
        ImageView imageView = helper.getView(R.id.item_view_point);
        // Only position 0 gets the highlighted blue-dot style with black text; all later rows take
        // the gray branch.
        if (helper.getAdapterPosition() == 0) {
            helper.setText(R.id.item_tv_time, getStyleTotalTime(time, time2))
                    .setText(R.id.item_tv_name, content)
                    .setText(R.id.item_tv_desc, context)
                    .setTextColor(R.id.item_tv_name, ContextCompat.getColor(getContext(), R.color.text_color_black))
                    .setTextColor(R.id.item_tv_desc, ContextCompat.getColor(getContext(), R.color.text_color_black));
            imageView.setImageResource(R.drawable.logistics_point_indicate_blue);
        } else {
            imageView.setImageResource(R.drawable.logistics_point_indicate_gray);
            helper.setText(R.id.item_tv_time, getStyleTotalTimeGrey(time, time2))
                    .setText(R.id.item_tv_name, content)
                    .setText(R.id.item_tv_desc, context)
                    .setTextColor(R.id.item_tv_name, ContextCompat.getColor(getContext(), R.color.text_color_gray))
                    .setTextColor(R.id.item_tv_desc, ContextCompat.getColor(getContext(), R.color.text_color_gray));

        }

    }

    /**
     * Styles the text before the newline with text_14_sys and the rest with text_12_sys; for
     * example, time of 5 chars and time2 of 8 chars give a 14-char string with spans [0,5) and
     * [5,14), and the second span includes the newline.
     */
    private SpannableString getStyleTotalTime(String time, String time2) {
        String str = time + "\n" + time2;
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_14_sys), 0, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_12_sys), time.length(), str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Same split as getStyleTotalTime, but both spans use the color999 styles for the non-first
     * rows.
     */
    private SpannableString getStyleTotalTimeGrey(String time, String time2) {
        String str = time + "\n" + time2;
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_14_color999), 0, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_12_color999), time.length(), str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }


    @Override
    protected int getEmptyView() {
        // Layout the base adapter uses when there are no entries.
        return R.layout.view_empty;
    }
}
