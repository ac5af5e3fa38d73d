/*
 * Drives the order list and order detail screens under Robolectric against a test server, checking
 * what each order state shows and which actions it offers. A test first builds its data with
 * memberWithOrders, or with placeOrder and server calls. It then opens 我的订单 from a row on the 我的
 * tab through openOrders, selects pager tabs with tab, and reads rows with row and texts. Lists
 * and details load asynchronously, so each count or text read after a tab change or an action is
 * wrapped in waitUntil. Address, ordering and dialog helpers are imported from MineMoneyJobTest,
 * and the rest are inherited from AppTestBase.
 */
package com.belmenix.meidiyuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belmenix.meidiyuan.module_mdy.mine_ui.MyOrderDetailFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.quavifen.module.util.TabLayoutVPAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.belmenix.meidiyuan.MineMoneyJobTest.addAddress;
import static com.belmenix.meidiyuan.MineMoneyJobTest.dialogText;
import static com.belmenix.meidiyuan.MineMoneyJobTest.info;
import static com.belmenix.meidiyuan.MineMoneyJobTest.placeOrder;
import static com.belmenix.meidiyuan.MineMoneyJobTest.shown;
import static com.belmenix.meidiyuan.MineMoneyJobTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Each test logs in a fresh number from newPhone and builds its own orders, so list counts only
 * reflect that test's data.
 */
public class MyOrderJobTest extends AppTestBase {

    /** A member's orders in each state, placed as the confirm-order page does and moved on by the stand-in's staff. */
    private static class Orders {
        /**
         * Order ids as returned by placeOrder or add_goods_order, plus the member's phone; points
         * is the order placed with pay_type score.
         */
        String phone, unpaid, paid, shipped, done, points;
    }

    /**
     * Builds five orders for one member: unpaid (goods 201, no further step), paid (202), shipped
     * (203, paid then shipped), done (204, paid, shipped, then receipt confirmed), and a points
     * order for goods 109. The member is logged in before anything is placed, and the 100 points
     * are granted before the points order is placed.
     */
    private Orders memberWithOrders() {
        Orders o = new Orders();
        o.phone = newPhone();
        logIn(o.phone, "123456");
        server.giveIntegral(o.phone, "100");
        String address = addAddress(o.phone);
        o.unpaid = placeOrder(address, "201");
        o.paid = placeOrder(address, "202");
        server.payOrder(o.paid);
        o.shipped = placeOrder(address, "203");
        server.payOrder(o.shipped);
        server.shipOrder(o.shipped);
        o.done = placeOrder(address, "204");
        server.payOrder(o.done);
        server.shipOrder(o.done);
        // Receipt is confirmed through the member API, not a server helper, so done reaches the
        // state a member's own confirmation gives.
        call("api/Member/confirm_receipt", "id", o.done);
        // info unwraps the response body, and the new order's id is read from its id field.
        o.points = (String) info(call("api/Order/add_goods_order", "number", "1", "goods_id", "109", "spec_id", "0",
                "address_id", address, "pay_type", "score", "is_integral", "1")).get("id");
        return o;
    }

    private static String orderNo(String id) {
        // Gives the order number users see, so assertions can match the 订单号 line instead of the
        // internal id.
        return (String) info(call("api/Member/order_details", "id", id)).get("order_no");
    }

    private static String status(String id) {
        // The raw status code string from order_details, compared after actions to show whether
        // the server state changed.
        return (String) info(call("api/Member/order_details", "id", id)).get("status");
    }

    /** 我的订单 opened from 我的's order row (tv_order_all/pay/wait/wend/over). */
    private Activity openOrders(int rowId) {
        // A fresh MainActivity is switched to tab index 3 and idled so that the 我的 fragment exists
        // before its row is clicked.
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.mTabHost.setCurrentTab(3);
        idle();
        click(main, rowId);
        // The row click starts the orders screen, and startNext builds and returns that started
        // activity.
        return startNext();
    }

    /** The list of one tab, after selecting it. */
    private static RecyclerView tab(Activity orders, int index) {
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        // setCurrentItem runs without smooth scrolling, then idle lets the page fragment be
        // created and its first load start before the list is read.
        idle();
        return list(orders, index);
    }

    /** The list a tab shows, read again after the pager has moved. */
    private static RecyclerView list(Activity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.viewPager);
        // Goes back through the pager adapter to the fragment at that index on each call, so a
        // caller gets the current view after the pager has moved rather than a stale reference.
        return ((TabLayoutVPAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.fa_app_page_recycler);
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data rather than laid-out children, so rows still off-screen are
        // counted too.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first matters: findViewHolderForAdapterPosition returns null for a position
        // that has not been laid out.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void ordersByStateFromMineRowsAndSearchByNumberOrGoods() {
        Orders o = memberWithOrders();
        // Opened from the 待收货 row, so the pager should start on index 3.
        Activity orders = openOrders(R.id.tv_order_wend);
        assertEquals("我的订单", text(orders, R.id.titleBarTitle));
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        // The tab titles are concatenated so that one assertion fixes both their text and their
        // order.
        assertEquals("全部待付款待发货待收货已完成", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText()
                + tabs.getTabAt(2).getText() + tabs.getTabAt(3).getText() + tabs.getTabAt(4).getText());
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
        RecyclerView receive = tab(orders, 3);
        waitUntil(() -> rows(receive) == 1);
        // Row texts in order: number, state, goods name, price, quantity, total line, then the two
        // action buttons.
        assertEquals(List.of("订单号：" + orderNo(o.shipped), "待收货", "身体护理套装", "¥268.00", "数量1", "共1件商品 合计:¥268.00",
                "确认收货", "查看物流"), texts(row(receive, 0)));

        RecyclerView unpaid = tab(orders, 1);
        waitUntil(() -> rows(unpaid) == 1);
        assertTrue(texts(row(unpaid, 0)).containsAll(List.of("待付款", "焕颜修护礼盒", "付款")));
        // This tab holds both the paid order and the points order, hence two rows; row 0 is the
        // points order, priced in points.
        RecyclerView toSend = tab(orders, 2);
        waitUntil(() -> rows(toSend) == 2);
        assertEquals(List.of("订单号：" + orderNo(o.points), "待发货", "美白牙膏", "59.00 积分", "数量1", "共1件商品 合计:59.00积分"),
                texts(row(toSend, 0)));
        RecyclerView over = tab(orders, 4);
        waitUntil(() -> rows(over) == 1);
        assertTrue(texts(row(over, 0)).containsAll(List.of("交易完成", "VIP会员尊享卡", "查看物流")));
        RecyclerView all = tab(orders, 0);
        // 全部 lists all five orders.
        waitUntil(() -> rows(all) == 5);

        // A goods name in the filter narrows 全部 to the one order holding that goods.
        type(orders, R.id.filter_edt_name, "焕颜");
        waitUntil(() -> rows(all) == 1);
        assertTrue(texts(row(all, 0)).contains("订单号：" + orderNo(o.unpaid)));
        // Searching while on tab 2 moves the pager back to 全部 (index 0), which is why the result
        // is read again through list instead of a kept reference.
        tab(orders, 2);
        type(orders, R.id.filter_edt_name, orderNo(o.shipped));
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.viewPager)).getCurrentItem());
        waitUntil(() -> rows(list(orders, 0)) == 1 && texts(row(list(orders, 0), 0)).contains("订单号：" + orderNo(o.shipped)));
    }

    @Test
    public void orderDetailFromAGoodsRowShowsTheOrder() {
        Orders o = memberWithOrders();
        Activity orders = openOrders(R.id.tv_order_wend);
        RecyclerView receive = tab(orders, 3);
        waitUntil(() -> rows(receive) == 1);
        // Each order row holds a nested goods list, and a click on a goods item opens the detail.
        RecyclerView goods = row(receive, 0).findViewById(R.id.item_goods_list);
        goods.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = startNext();
        assertEquals("订单详情", text(detail, R.id.titleBarTitle));
        // The detail fills in after the activity starts, so the order number is awaited before the
        // other fields are read.
        waitUntil(() -> text(detail, R.id.tv_order_sn).equals("订单号：" + orderNo(o.shipped)));
        assertEquals("待收货", text(detail, R.id.tv_order_state));
        assertEquals("王小明 " + o.phone, text(detail, R.id.item_tv_name));
        assertEquals("广东省广州市天河区体育西路1号", text(detail, R.id.tv_address_info));
        assertTrue(texts(detail.findViewById(R.id.recycler_goods)).containsAll(List.of("身体护理套装", "¥268.00")));
        assertEquals("共 1 件商品 合计: ¥268.00", text(detail, R.id.tv_total_order));
        assertEquals(info(call("api/Member/order_details", "id", o.shipped)).get("create_at"), text(detail, R.id.tv_order_time));
        // For a shipped order the pay block is shown and the receive block is hidden.
        assertTrue(shown(detail, R.id.layout_state_pay) && !shown(detail, R.id.layout_state_receive));
        // The two bottom buttons are relabelled by state: here the left one is logistics and the
        // right one is receipt.
        assertEquals("查看物流", text(detail, R.id.tv_order_cancel));
        assertEquals("确认收货", text(detail, R.id.tv_order_finish));
    }

    @Test
    public void confirmReceiptFromListRowAndFromDetail() {
        Orders o = memberWithOrders();
        // A second shipped order gives 待收货 two rows, so one can be confirmed from the list and the
        // other from the detail.
        String second = placeOrder(addAddress(o.phone), "202");
        server.payOrder(second);
        server.shipOrder(second);
        Activity orders = openOrders(R.id.tv_order_wend);
        RecyclerView receive = tab(orders, 3);
        waitUntil(() -> rows(receive) == 2);
        // Row 1 here is o.shipped, as the status check after the list shrinks shows.
        row(receive, 1).findViewById(R.id.item_tv_check).performClick();
        idle();
        assertEquals("确认收货吗?", dialogText(R.id.fa_confirm_tv_msg));
        tapInDialog(R.id.fa_confirm_tv_ok);
        // A confirm dialog comes first, then a remind dialog; the list count is waited on after
        // the remind is dismissed.
        waitUntil(() -> dialogText(R.id.fa_remind_tv_msg).equals("确认收货成功"));
        tapInDialog(R.id.fa_remind_tv_ok);
        waitUntil(() -> rows(receive) == 1);
        assertEquals("4", status(o.shipped));

        // The remaining row is the second order.
        row(receive, 0).performClick();
        Activity detail = startNext();
        waitUntil(() -> text(detail, R.id.tv_order_state).equals("待收货"));
        click(detail, R.id.tv_order_finish);
        assertEquals("确认收货吗?", dialogText(R.id.fa_confirm_tv_msg));
        tapInDialog(R.id.fa_confirm_tv_ok);
        waitUntil(() -> text(detail, R.id.tv_order_state).equals("交易完成"));
        assertEquals("确认收货成功", dialogText(R.id.fa_remind_tv_msg));
        // After receipt the receive block shows, the finish button hides, and tv_state_receive
        // holds the order's end_at from the API.
        assertTrue(shown(detail, R.id.layout_state_receive) && !shown(detail, R.id.tv_order_finish));
        assertEquals(info(call("api/Member/order_details", "id", second)).get("end_at"), text(detail, R.id.tv_state_receive));
        assertEquals("4", status(second));
    }

    @Test
    public void logisticsFromListAndDetailShowCompanyStateAndTrace() {
        Orders o = memberWithOrders();
        Activity orders = openOrders(R.id.tv_order_wend);
        RecyclerView receive = tab(orders, 3);
        waitUntil(() -> rows(receive) == 1);
        // On a 待收货 row, item_tv_pay is the 查看物流 button.
        row(receive, 0).findViewById(R.id.item_tv_pay).performClick();
        idle();
        Activity logistics = startNext();
        assertEquals("物流信息", text(logistics, R.id.titleBarTitle));
        // send_no sits in the nested express map of order_details, so the test does not depend on
        // how the server numbers waybills.
        String sendNo = (String) ((java.util.Map<?, ?>) info(call("api/Member/order_details", "id", o.shipped)).get("express")).get("send_no");
        assertEquals("物流单号：" + sendNo, text(logistics, R.id.tv_express_code));
        // The waybill number is shown at once, but the company name only after loading, hence the
        // wait.
        waitUntil(() -> text(logistics, R.id.tv_express_name).equals("快递公司：圆通速递"));
        assertEquals("在途", text(logistics, R.id.tv_express_state));
        RecyclerView trace = logistics.findViewById(R.id.recycler_express);
        waitUntil(() -> rows(trace) == 2);
        List<String> first = texts(row(trace, 0));
        // Row 0 is the later transit step and row 1 the shipping step, so the trace lists the
        // newest entry first.
        assertTrue(first.toString(), first.contains("在途") && first.contains("【广州转运中心】快件已发出，下一站【广州市转运中心】"));
        assertTrue(texts(row(trace, 1)).contains("【广州市】商家已发货，快件已交给圆通速递，运单号：" + sendNo));

        // receive still refers to the orders list underneath, and its row opens the detail, whose
        // left button leads to the same logistics page.
        row(receive, 0).performClick();
        Activity detail = startNext();
        waitUntil(() -> text(detail, R.id.tv_order_cancel).equals("查看物流"));
        click(detail, R.id.tv_order_cancel);
        Activity fromDetail = startNext();
        assertEquals("物流单号：" + sendNo, text(fromDetail, R.id.tv_express_code));
        waitUntil(() -> text(fromDetail, R.id.tv_express_name).equals("快递公司：圆通速递"));
        assertEquals("在途", text(fromDetail, R.id.tv_express_state));

        // after receipt the state follows the codes table: 签收
        Bundle bundle = new Bundle();
        bundle.putString("dataCode", o.done);
        // The done order's detail is opened directly, with its id under dataCode, the key the
        // detail page reads.
        Activity done = openPage("订单详情", MyOrderDetailFragment.class, bundle);
        waitUntil(() -> text(done, R.id.tv_order_state).equals("交易完成"));
        click(done, R.id.tv_order_cancel);
        Activity signed = startNext();
        waitUntil(() -> text(signed, R.id.tv_express_state).equals("签收"));
        RecyclerView signedTrace = signed.findViewById(R.id.recycler_express);
        // After receipt a third trace entry sits on top, and the in-transit one moves to row 1.
        waitUntil(() -> rows(signedTrace) == 3);
        assertTrue(texts(row(signedTrace, 0)).contains("签收"));
        assertTrue(texts(row(signedTrace, 1)).contains("在途"));
    }

    @Test
    public void payAndCancelAreOnlyPlaceholders() {
        Orders o = memberWithOrders();
        Activity orders = openOrders(R.id.tv_order_pay);
        RecyclerView unpaid = tab(orders, 1);
        waitUntil(() -> rows(unpaid) == 1);
        // On an unpaid row, item_tv_pay is the 付款 button, and tapping it shows a remind dialog
        // instead of paying.
        row(unpaid, 0).findViewById(R.id.item_tv_pay).performClick();
        idle();
        assertEquals("敬请期待", dialogText(R.id.fa_remind_tv_msg));
        tapInDialog(R.id.fa_remind_tv_ok);
        RecyclerView toSend = tab(orders, 2);
        waitUntil(() -> rows(toSend) == 2);
        // A paid order's row hides that button and offers no cancel action.
        assertEquals(View.GONE, row(toSend, 1).findViewById(R.id.item_tv_pay).getVisibility());
        assertFalse(texts(row(toSend, 1)).contains("取消订单"));

        row(unpaid, 0).performClick();
        Activity detail = startNext();
        waitUntil(() -> text(detail, R.id.tv_order_state).equals("待付款"));
        assertEquals("付款", text(detail, R.id.tv_order_cancel));
        click(detail, R.id.tv_order_cancel);
        // In the detail, the pay button answers with a toast rather than a dialog.
        assertEquals("请稍后,尚未开通", ShadowToast.getTextOfLatestToast());
        // Row 1 of toSend is the paid order; row 0 is the points order.
        row(toSend, 1).performClick();
        Activity paidDetail = startNext();
        waitUntil(() -> text(paidDetail, R.id.tv_order_state).equals("待发货"));
        assertFalse(shown(paidDetail, R.id.tv_order_cancel) || shown(paidDetail, R.id.tv_order_finish));
        // Neither action reached the server: the unpaid and paid orders keep their codes.
        assertEquals("1", status(o.unpaid));
        assertEquals("2", status(o.paid));
    }

    @Test
    public void closedOrderReadsTradeClosedWithItsCancelTime() {
        // logIn returns the phone it was given, so the number is kept inline.
        String phone = logIn(newPhone(), "123456");
        String closed = placeOrder(addAddress(phone), "201");
        // Cancelling through the server helper gives a closed order that has a cancel_at.
        server.cancelOrder(closed);
        Activity orders = openOrders(R.id.tv_order_all);
        RecyclerView all = tab(orders, 0);
        waitUntil(() -> rows(all) == 1);
        List<String> row = texts(row(all, 0));
        // Index 1 of a row's texts is the state label; index 0 is the order number.
        assertEquals("交易关闭", row.get(1));
        assertFalse(row.contains("付款") || row.contains("查看物流"));
        row(all, 0).performClick();
        Activity detail = startNext();
        waitUntil(() -> text(detail, R.id.tv_order_state).equals("交易关闭 未付款自动取消"));
        assertTrue(shown(detail, R.id.layout_state_pay));
        // A closed order reuses the pay block: its label becomes the cancel-time label and its
        // value the cancel_at.
        assertEquals("取消时间：", text(detail, R.id.tv_state_cancel));
        assertEquals(info(call("api/Member/order_details", "id", closed)).get("cancel_at"), text(detail, R.id.tv_state_pay));
        assertFalse(shown(detail, R.id.tv_order_cancel) || shown(detail, R.id.tv_order_finish));
    }

    @Test
    public void orderListPagesTenAtATimeAndStopsAtTheLastPage() {
        String phone = logIn(newPhone(), "123456");
        String address = addAddress(phone);
        // Eleven orders is one more than a page of ten, so the second page holds a single row.
        for (int i = 0; i < 11; i++) {
            placeOrder(address, "204");
        }
        Activity orders = openOrders(R.id.tv_order_all);
        RecyclerView all = tab(orders, 0);
        waitUntil(() -> rows(all) == 10);
        // A scroll far past the end reaches the bottom and triggers the load of the next page.
        all.scrollBy(0, 100000);
        waitUntil(() -> rows(all) == 11);
        // page 2 of 2 was the last: a further pull-up adds nothing
        all.scrollBy(0, -100);
        all.scrollBy(0, 100000);
        // No change is expected, so there is no condition to await; a fixed wait gives any stray
        // load time to show up.
        idleFor(500);
        assertEquals(11, rows(all));
    }

    @Test
    public void detailOfAnUnknownOrderShowsTheStandInsMessage() {
        logIn(newPhone(), "123456");
        Bundle bundle = new Bundle();
        // The server has no order with this id; its message arrives as a toast and both action
        // buttons stay hidden.
        bundle.putString("dataCode", "999999");
        Activity detail = openPage("订单详情", MyOrderDetailFragment.class, bundle);
        waitForToast("订单不存在");
        assertFalse(shown(detail, R.id.tv_order_cancel) || shown(detail, R.id.tv_order_finish));
    }

    /** The month dialog as the order tab page builds it (month only). */
    @Test
    public void monthDialogGivesNoDayInMonthModeAndClampsADayOffTheList() {
        // A bare Robolectric activity hosts the dialog, so only the dialog's own code is
        // exercised.
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        String[] picked = new String[3];
        com.quavifen.module.view.dialog.FaAppMonthDateDialog dialog = new com.quavifen.module.view.dialog.FaAppMonthDateDialog(host,
                (y, m, d) -> { picked[0] = y; picked[1] = m; picked[2] = d; }).setDialogCancel(true).setSelectModel(true, false);
        dialog.show();
        idleFor(200);
        com.quavifen.module.view.WheelView years = dialog.findViewById(R.id.fa_app_wheel1);
        com.quavifen.module.view.WheelView months = dialog.findViewById(R.id.fa_app_wheel2);
        com.quavifen.module.view.WheelView days = dialog.findViewById(R.id.fa_app_wheel3);
        // the user stops the month wheel on 3 and presses OK: a month, no day
        months.setSeletion(2);
        dialog.findViewById(R.id.fa_app_dialog_ok).performClick();
        // Wheel position 2 yields month 03, and in this mode the day comes back empty.
        assertEquals("03", picked[1]);
        assertEquals("", picked[2]);

        // 2000 picked (its days dropped), then the day column shown and stopped: February keeps a day of the month
        years.setSeletion(100);
        // The day column is turned on only after the year has been set.
        dialog.setSelectDay(true);
        days.setSeletion(0);
        // The month is set after the day, so the kept day is today's date clamped to February
        // 2000's last day.
        months.setSeletion(1);
        dialog.findViewById(R.id.fa_app_dialog_ok).performClick();
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DATE);
        // Worked case: on the 31st, min(31, 29) gives "29"; on the 5th it gives "05".
        assertEquals(List.of("2000", "02", String.format("%02d", Math.min(today, 29))), List.of(picked));
    }
}
