/*
 * Binds message entries to rows of the mdy_item_news_res layout with the title, the content as
 * plain text and the time, and styles each title by its is_read flag. The unread dot is built once
 * on first use and shared by all unread rows. The empty-state layout comes from getEmptyView.
 */
package com.belmenix.meidiyuan.module_mdy.common_ui.message;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.entitymdy.article.MessageListBean;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;

public class NewsListAdapter extends FaAppBaseQuickAdapter<MessageListBean.MessageBean> {


    private Drawable drwUnreadDot, drwArrow2;

    public NewsListAdapter() {
        super(R.layout.mdy_item_news_res);
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageListBean.MessageBean item) {
        // The content is set as plain text, unlike the article adapter, which parses HTML.
        helper.setText(R.id.item_tv_title, item.getTitle())
                .setText(R.id.item_tv_desc, item.getContent())
                .setText(R.id.item_tv_time, item.getAdd_time());

        TextView textView = helper.getView(R.id.item_tv_title);

        // unread items get a gray title and a dot marker
        if (TextUtils.equals(item.getIs_read(),"0")) {
            // Only an exact "0" from getIs_read marks a message as unread; null or any other value
            // is treated as read.
            helper.setTextColor(R.id.item_tv_title, ContextCompat.getColor(mContext,R.color.text_color_gray2));
            // Both branches reset the colour and the drawable because row holders are reused;
            // otherwise a read row could keep an earlier unread row's dot.
            textView.setCompoundDrawables(getUnreadDot(),null,null,null);
        } else {
            helper.setTextColor(R.id.item_tv_title, ContextCompat.getColor(mContext,R.color.text_color_black));
            textView.setCompoundDrawables(null,null,null,null);
        }
    }

    private Drawable getUnreadDot() {
        // setCompoundDrawables draws with the drawable's own bounds, so they are set once here to
        // its minimum size; with zero bounds the dot would not appear.
        if(drwUnreadDot == null) {
            drwUnreadDot = mContext.getResources().getDrawable(R.drawable.mdy_shape_message_oval);
            drwUnreadDot.setBounds(0, 0, drwUnreadDot.getMinimumWidth(), drwUnreadDot.getMinimumHeight());
        }

        return drwUnreadDot;
    }


    @Override
    protected int getEmptyView() {
        return R.layout.view_empty;
    }
}
