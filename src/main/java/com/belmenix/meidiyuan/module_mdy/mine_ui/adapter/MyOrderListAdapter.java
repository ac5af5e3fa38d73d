/*
 * Binds order rows: a status label and up to two action buttons chosen from the order's status
 * string, a styled goods-count and total line, the order number, and a nested list of the order's
 * goods. Pay and check buttons are reported as child clicks. Each bind builds a fresh goods
 * adapter for the row's nested list. A tap on any goods item is forwarded to this adapter's item
 * click listener with the order's position, so tapping goods acts like tapping the order.
 */
package com.belmenix.meidiyuan.module_mdy.mine_ui.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belmenix.meidiyuan.R;
import com.belmenix.meidiyuan.bean.entitymdy.member.OrderListBean;
import com.quavifen.module.widget.FaAppBaseQuickAdapter;

public class MyOrderListAdapter extends FaAppBaseQuickAdapter<OrderListBean.OrderBean> {
    public MyOrderListAdapter(int orderType) {
        super(R.layout.mdy_item_my_oreder);
        addChildClickViewIds(R.id.item_tv_pay, R.id.item_tv_check);
        this.orderType = orderType;
    }

    /**
     * Passes through to the listener set on this adapter, if there is one. The adapter and view
     * arguments are those of the nested goods list; only the position is the order's.
     */
    private void setOnItemOrder(BaseQuickAdapter adapter, View view, int position) {
        if (getOnItemClickListener() != null) {
            getOnItemClickListener().onItemClick(adapter, view, position);
        }
    }

    int orderType;

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.OrderBean item) {
        // Rows are recycled, so both buttons and the status color are reset here, and each status
        // branch below only reveals what it needs.
        helper.setGone(R.id.item_tv_check, true);
        helper.setGone(R.id.item_tv_pay, true);
        helper.setTextColor(R.id.item_tv_status, ContextCompat.getColor(mContext, R.color.color_theme_sys));
        // Default label, kept for status "5" and for any unrecognised or null status.
        String statusShow = "交易关闭";
        if (TextUtils.equals("1", item.getStatus())) {
            statusShow = "待付款";
            helper.setGone(R.id.item_tv_pay, false);
            helper.setText(R.id.item_tv_pay, "付款");
        } else if (TextUtils.equals("2", item.getStatus())) {
            statusShow = "待发货";
            helper.setGone(R.id.item_tv_pay, true);
            helper.setText(R.id.item_tv_pay, "取消订单");
        } else if (TextUtils.equals("3", item.getStatus())) {
            statusShow = "待收货";
            helper.setGone(R.id.item_tv_pay, false);
            helper.setText(R.id.item_tv_pay, "查看物流");
            helper.setGone(R.id.item_tv_check, false);
            helper.setText(R.id.item_tv_check, "确认收货");
        } else if (TextUtils.equals("4", item.getStatus())) {
            statusShow = "交易完成";
            helper.setGone(R.id.item_tv_pay, false);
            helper.setText(R.id.item_tv_pay, "查看物流");
        } else if (TextUtils.equals("5", item.getStatus())) {

        } else {
            helper.setTextColor(R.id.item_tv_status, ContextCompat.getColor(mContext, R.color.text_color_gray));
        }
        String attr = item.getGoods_price();
        // A null goods list counts as "0". The good type chooses between a money total and a
        // points total, as getStyleTextTotal describes.
        helper.setText(R.id.item_tv_total, getStyleTextTotal(item.getGoods() != null ? ("" + item.getGoods().size()) : "0", attr, item.getGood_type()))
                .setText(R.id.item_tv_status, statusShow)
                .setText(R.id.item_tv_thing, "订单号：" + item.getOrder_no());

        // A new goods adapter on each bind, given the order's goods list and type so prices show
        // as money or points to match the total.
        MyOrderListGoodsAdapter goodsAdapter = new MyOrderListGoodsAdapter(item.getGoods(), item.getGood_type());
        RecyclerView recyclerView = helper.getView(R.id.item_goods_list);
        recyclerView.setAdapter(goodsAdapter);

        // Captures this order's adapter position at bind time so taps inside the nested list can
        // report which order they belong to.
        goodsAdapter.setOnItemClickListener(new OnGoodsClickListener(helper.getAdapterPosition()));
    }

    /**
     * Listener for one order's nested goods list; it ignores the goods position and reports the
     * stored order position instead.
     */
    class OnGoodsClickListener implements OnItemClickListener {
        int orderPosition;

        OnGoodsClickListener(int orderPosition) {
            this.orderPosition = orderPosition;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            setOnItemOrder(adapter, view, orderPosition);
        }
    }


    @Override
    protected int getEmptyView() {
        return R.layout.view_empty;
    }

    /**
     * Builds the total line. Type "2" puts ¥ before the amount, and any other type, including
     * null, puts 积分 after it. Span ranges come from string lengths: with count = "3", the prefix
     * "共3件商品 合计:" is 9 chars, so the middle span covers 9 to 9 plus the length of the middle text.
     */
    private SpannableString getStyleTextTotal(String count, String price, String goods_type) {
        if (TextUtils.equals(goods_type, "2")) {
            String oneStr = "共" + count + "件商品 合计:";
            String unitStr = "¥";
            String ori = oneStr + unitStr + price;
            SpannableString ss = new SpannableString(ori);
            ss.setSpan(new TextAppearanceSpan(mContext, R.style.text_12_color999), 0, oneStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(mContext, R.style.text_12_sys), oneStr.length(), (oneStr + unitStr).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(mContext, R.style.mdy_text16_score), (oneStr + unitStr).length(), ori.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return ss;
        } else {
            String oneStr = "共" + count + "件商品 合计:";
            String unitStr = "积分";
            String ori = oneStr + price + unitStr;
            SpannableString ss = new SpannableString(ori);
            ss.setSpan(new TextAppearanceSpan(mContext, R.style.text_12_color999), 0, oneStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(mContext, R.style.mdy_text16_score), oneStr.length(), (oneStr + price).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ss.setSpan(new TextAppearanceSpan(mContext, R.style.text_12_sys), (oneStr + price).length(), ori.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return ss;
        }
    }
}
