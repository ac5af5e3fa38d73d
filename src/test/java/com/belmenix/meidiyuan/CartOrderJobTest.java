/*
 * Tests the shopping cart and the confirm-order page through the UI, checking cart lines, orders
 * and points on the server through API calls. openMain must run first: it logs in a new member,
 * can give points and an address, and opens the main screen with both home lists loaded. It also
 * sets phone and withAddress, which confirmLoaded and the order lookups read later. The static
 * helpers place goods in the cart and read back the cart, orders and points. openConfirm waits for
 * the confirm page to load, submit waits for the reply dialog, and okGoesToMyOrders checks the
 * page that opens after it.
 */
package com.belmenix.meidiyuan;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.goods_ui.GoodsChoiceDetailActivity;
import com.belmenix.meidiyuan.module_mdy.goods_ui.GoodsSalesDetailActivity;
import com.belmenix.meidiyuan.module_mdy.goods_ui.OrderPreviewFragment;
import com.belmenix.meidiyuan.module_mdy.main_ui.CartFragment;
import com.quavifen.module.widget.FaAppPageContentIntentData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CartOrderJobTest extends AppTestBase {

    /**
     * Set by openMain; used with server.lastOrderId to find the orders this member placed.
     */
    private String phone;
    /**
     * Read by confirmLoaded, so it only waits for an address line when openMain added one.
     */
    private boolean withAddress;

    /** A new member with these points (and an address unless null), on the main screen's home page. */
    MainActivity openMain(String points, String addressName) {
        phone = logIn(newPhone(), "123456");
        // A null points value leaves the new member with whatever balance the server gives by
        // default.
        if (points != null) server.giveIntegral(phone, points);
        withAddress = addressName != null;
        if (withAddress) addAddress(addressName, "1");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // More than one item is needed in each list because the tests click rows up to index 3 of
        // the sales list and index 1 of the home list.
        waitUntil(() -> GoodsJobTest.list(main, R.id.recycler_sales).getAdapter().getItemCount() > 1
                && GoodsJobTest.list(main, R.id.home_recycler).getAdapter().getItemCount() > 1);
        return main;
    }

    static void addAddress(String name, String isDefault) {
        call("api/address/add_address", "username", name, "phone", "13912345678", "province", "广东省", "city", "广州市",
                "district", "天河区", "address", "天河路1号", "is_default", isDefault);
    }

    /** Puts goods into the stand-in's cart as another device of the member would; spec like "规格:30ml" or "". */
    static void addToCart(String goodsId, String spec, String number) {
        // Goods without a spec go in with sku "0". Otherwise the spec text is looked up and the id
        // of the matching spec is used.
        String sku = spec.isEmpty() ? "0" : (String) ((Map<?, ?>) call("api/goods/goods_specs", "id", goodsId, "spec", spec).get("info")).get("id");
        call("api/Cart/add_order_goods", "goods_id", goodsId, "goods_spec", sku, "number", number);
    }

    static List<?> cart() {
        // Reads only the first page of the cart, as info.order_cart.
        return (List<?>) ((Map<?, ?>) call("api/Cart/cart_list", "page", "1").get("info")).get("order_cart");
    }

    static Map<?, ?> order(String id) {
        return (Map<?, ?>) call("api/Member/order_details", "id", id).get("info");
    }

    static String points() {
        // Points come back as a string with two decimals, for example "343.00".
        return (String) ((Map<?, ?>) call("api/Common/member").get("info")).get("integral");
    }

    static List<?> rows(Fragment f) {
        return GoodsJobTest.searchRows(f);
    }

    static View row(Fragment f, int position) {
        RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
        // Returns the bound view holder's item view at that adapter position, so the row must
        // already be loaded.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The cart tab, as the tab bar opens it, with these many rows loaded. */
    static CartFragment cartTab(MainActivity main, int count) {
        // Tab index 2 is the cart, as the goods-page test also asserts. The fragment is then found
        // by the current tab's tag.
        main.mTabHost.setCurrentTab(2);
        idle();
        CartFragment cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag(main.mTabHost.getCurrentTabTag());
        waitUntil(() -> cart.getView() != null && rows(cart).size() == count);
        return cart;
    }

    /** The confirm page the app opened, with its goods, points and address loaded. */
    OrderPreviewFragment openConfirm(int goods) {
        return confirmLoaded(startNextOf(ActivityPageMdy.class), goods);
    }

    OrderPreviewFragment confirmLoaded(ActivityPageMdy page, int goods) {
        assertEquals("确认订单", GoodsJobTest.text(page, R.id.titleBarTitle));
        // The confirm page's first fragment is taken as the order preview.
        OrderPreviewFragment preview = (OrderPreviewFragment) page.getSupportFragmentManager().getFragments().get(0);
        // The page is treated as loaded once it shows the expected number of goods lines and the
        // points line. If the member has an address, the address line must also have left its
        // placeholder text.
        waitUntil(() -> rows(preview).size() == goods && text(preview.getView(), R.id.tv_pay_score).contains("可用积分")
                && (!withAddress || !"请选择收货地址".equals(text(preview.getView(), R.id.tv_adr_user))));
        GoodsJobTest.settle();
        return preview;
    }

    /** Submits; the stand-in's answer shows in a RemindDialog. */
    static Dialog submit(OrderPreviewFragment preview, String message) {
        tap(preview.getView(), R.id.btn_submit_order);
        // The dialog must contain the remind message view, so a loading dialog that happens to be
        // the latest does not satisfy the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.fa_remind_tv_msg) != null);
        Dialog remind = ShadowDialog.getLatestDialog();
        assertEquals(message, GoodsJobTest.text(remind, R.id.fa_remind_tv_msg));
        return remind;
    }

    /** Taps 确定 on the success dialog: 我的订单 opens and the confirm page closes. */
    void okGoesToMyOrders(OrderPreviewFragment preview, Dialog remind) {
        GoodsJobTest.click(remind, R.id.fa_remind_tv_ok);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page opened is named in the serializable "Data" extra.
        assertEquals("我的订单", ((FaAppPageContentIntentData) next.getSerializableExtra("Data")).getPageName());
        assertTrue(preview.getActivity().isFinishing());
    }

    static int payIcon(OrderPreviewFragment preview, int id) {
        // Index 2 of getCompoundDrawables is the right-hand drawable. Its resource id tells a
        // selected pay option from an unselected one.
        return Shadows.shadowOf(((TextView) preview.getView().findViewById(id)).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void cartListsWhatTheGoodsPageAddedTotalsTheSelectionAndChangesQuantities() {
        MainActivity main = openMain(null, null);
        // Goods 109 are added through the API first, so the cart later holds two lines.
        addToCart("109", "", "1");
        GoodsJobTest.clickRow(GoodsJobTest.list(main, R.id.recycler_sales), 0);
        GoodsSalesDetailActivity goods = startNextOf(GoodsSalesDetailActivity.class);
        Dialog sheet = GoodsJobTest.openSheet(goods);
        GoodsJobTest.specValue(sheet, 0, 1).performClick();
        // The second value of the first spec row costs 399.00, and count_add below raises the
        // count to 2.
        waitUntil(() -> GoodsJobTest.text(sheet, R.id.attr_tv_price).equals("399.00积分"));
        GoodsJobTest.click(sheet, R.id.count_add);
        GoodsJobTest.click(sheet, R.id.attr_btn_cart);
        waitForToast("加入购物车成功");
        // 商品页的购物车图标：回到主页的购物车
        GoodsJobTest.click(goods, R.id.ll_go_cart);
        idleFor(800);
        assertTrue(goods.isFinishing());
        assertEquals(2, main.mTabHost.getCurrentTab());
        CartFragment cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag(main.mTabHost.getCurrentTabTag());
        waitUntil(() -> cart.getView() != null && rows(cart).size() == 2);
        List<String> first = texts(row(cart, 0));
        // The line added on the goods page shows as row 0.
        assertTrue(first.toString(), first.containsAll(List.of("玻尿酸补水精华液", "399.00积分", "规格:50ml", "2")));

        View total = cart.getView();
        tap(row(cart, 1), R.id.item_iv_state);
        // Only row 1, goods 109, is ticked, giving 59.00. Selecting all gives 2×399 + 59 = 857,
        // and one more on row 0 gives 3×399 + 59 = 1256.
        assertEquals("合计：59.00积分", text(total, R.id.tv_total_price));
        tap(total, R.id.tv_all);
        assertEquals("合计：857.00积分", text(total, R.id.tv_total_price));
        tap(row(cart, 0), R.id.item_tv_add);
        waitUntil(() -> text(total, R.id.tv_total_price).equals("合计：1256.00积分"));
        // The quantity change is saved on the server, not only on screen.
        assertEquals("3", ((Map<?, ?>) cart().get(0)).get("number"));
        // 数量不少于1：不发请求
        tap(row(cart, 1), R.id.item_tv_reduce);
        idleFor(300);
        assertEquals("1", text(row(cart, 1), R.id.item_tv_count));
        assertEquals("1", ((Map<?, ?>) cart().get(1)).get("number"));

        tap(total, R.id.btn_submit_order);
        Intent confirm = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The confirm page gets the cart line ids joined with ";" in row order.
        String ids = ((Map<?, ?>) cart().get(0)).get("id") + ";" + ((Map<?, ?>) cart().get(1)).get("id");
        assertEquals(ids, confirm.getStringExtra("goods_id"));
        assertEquals("购物车", confirm.getStringExtra("orderFrom"));
        OrderPreviewFragment preview = openConfirm(2);
        assertEquals("付款金额：1256.00积分", text(preview.getView(), R.id.tv_total_price));
    }

    @Test
    public void cartDeleteAndSubmitNeedASelectionAndDeleteEmptiesTheStandInsRows() {
        MainActivity main = openMain(null, null);
        addToCart("109", "", "1");
        addToCart("111", "", "2");
        CartFragment cart = cartTab(main, 2);
        View page = cart.getView();
        // With nothing selected, submitting only shows a toast.
        tap(page, R.id.btn_submit_order);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        // Edit mode swaps the submit button for the delete button.
        tap(page, R.id.tv_cart_edt);
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btn_submit_order).getVisibility());
        tap(page, R.id.btn_delete);
        assertEquals("请选择删除商品", ShadowToast.getTextOfLatestToast());

        tap(page, R.id.tv_cart_edt);
        tap(row(cart, 0), R.id.item_iv_state);
        tap(page, R.id.tv_cart_edt);
        // ticks changed in edit mode: 删除 removes the lines ticked on screen
        tap(row(cart, 0), R.id.item_iv_state);
        tap(row(cart, 1), R.id.item_iv_state);
        tap(page, R.id.btn_delete);
        waitForToast("删除成功");
        waitUntil(() -> rows(cart).size() == 1);
        assertEquals(1, cart().size());
        // Only goods 111 remain, so just one of the two lines was ticked when 删除 was tapped.
        assertEquals("111", ((Map<?, ?>) cart().get(0)).get("goods_id"));
    }

    @Test
    public void confirmFromTheCartPaysWithPointsTakesThemAndEmptiesTheCart() {
        MainActivity main = openMain("1000", "王小明");
        addToCart("101", "规格:30ml", "2");
        addToCart("109", "", "1");
        CartFragment cart = cartTab(main, 2);
        tap(cart.getView(), R.id.tv_all);
        tap(cart.getView(), R.id.btn_submit_order);
        OrderPreviewFragment preview = openConfirm(2);
        View page = preview.getView();
        assertEquals("王小明 13912345678", text(page, R.id.tv_adr_user));
        assertEquals("广东省广州市天河区 天河路1号", text(page, R.id.tv_adr_info));
        assertEquals("积分(可用积分：1000.00)", text(page, R.id.tv_pay_score));
        // Two units of 101 at 30ml plus one of goods 109 (59) total 657. Paying that from 1000
        // points leaves 343, as asserted below.
        assertEquals("付款金额：657.00积分", text(page, R.id.tv_total_price));
        tap(page, R.id.tv_pay_score);

        okGoesToMyOrders(preview, submit(preview, "下单成功，积分已支付"));
        assertEquals("343.00", points());
        assertTrue(cart().isEmpty());
        Map<?, ?> order = order(server.lastOrderId(phone));
        // A points order is stored with status "2" and pay_type "score".
        assertEquals("2", order.get("status"));
        assertEquals("score", order.get("pay_type"));
        assertEquals("657.00", order.get("goods_price"));
    }

    @Test
    public void confirmMemberGoodsFromBuyNowPlacesAnOrderToPay() {
        MainActivity main = openMain(null, "王小明");
        GoodsJobTest.clickRow(GoodsJobTest.list(main, R.id.home_recycler), 1);
        GoodsChoiceDetailActivity goods = startNextOf(GoodsChoiceDetailActivity.class);
        waitUntil(() -> GoodsJobTest.text(goods, R.id.tv_goods_name).length() > 0);
        Dialog sheet = GoodsJobTest.openSheetChoice(goods);
        GoodsJobTest.click(sheet, R.id.count_add);
        GoodsJobTest.click(sheet, R.id.attr_btn_buy);
        OrderPreviewFragment preview = openConfirm(1);
        View page = preview.getView();
        // Member goods are priced in yuan, so the points option is hidden. Two units at ¥699.00
        // total ¥1398.00.
        assertEquals(View.GONE, page.findViewById(R.id.tv_pay_score).getVisibility());
        assertEquals("付款金额：¥1398.00", text(page, R.id.tv_total_price));
        assertTrue(texts(row(preview, 0)).containsAll(List.of("臻养精华套装", "¥699.00", "2")));
        tap(page, R.id.tv_pay_al);

        okGoesToMyOrders(preview, submit(preview, "下单成功，请尽快完成付款"));
        Map<?, ?> order = order(server.lastOrderId(phone));
        // An Alipay order waits for payment with status "1".
        assertEquals("1", order.get("status"));
        assertEquals("alipay", order.get("pay_type"));
        assertEquals("1398.00", order.get("goods_price"));
        assertEquals("2", ((Map<?, ?>) ((List<?>) order.get("goods")).get(0)).get("number"));
    }

    @Test
    public void confirmSalesGoodsWithASpecPaysWithPoints() {
        MainActivity main = openMain("1000", "王小明");
        GoodsJobTest.clickRow(GoodsJobTest.list(main, R.id.recycler_sales), 3);
        GoodsSalesDetailActivity goods = startNextOf(GoodsSalesDetailActivity.class);
        Dialog sheet = GoodsJobTest.openSheet(goods);
        GoodsJobTest.specValue(sheet, 0, 1).performClick();
        waitUntil(() -> GoodsJobTest.text(sheet, R.id.attr_tv_price).equals("339.00积分"));
        GoodsJobTest.click(sheet, R.id.attr_btn_buy);
        OrderPreviewFragment preview = openConfirm(1);
        View page = preview.getView();
        assertTrue(texts(row(preview, 0)).containsAll(List.of("水润保湿乳液", "339.00积分", "规格:150ml,肤质:干性", "1")));
        assertEquals("付款金额：339.00积分", text(page, R.id.tv_total_price));
        tap(page, R.id.tv_pay_score);

        okGoesToMyOrders(preview, submit(preview, "下单成功，积分已支付"));
        // 1000 − 339 = 661 points remain.
        assertEquals("661.00", points());
        Map<?, ?> order = order(server.lastOrderId(phone));
        assertEquals("2", order.get("status"));
        assertEquals("规格:150ml,肤质:干性", ((Map<?, ?>) ((List<?>) order.get("goods")).get(0)).get("goods_spec"));
    }

    @Test
    public void payChoiceFollowsTotalAndPointsAndAnAddressAddedHerePlacesTheOrder() {
        MainActivity main = openMain("400", null);
        GoodsJobTest.clickRow(GoodsJobTest.list(main, R.id.recycler_sales), 0);
        GoodsSalesDetailActivity goods = startNextOf(GoodsSalesDetailActivity.class);
        GoodsJobTest.openSheet(goods);
        GoodsJobTest.click(GoodsJobTest.sheet(), R.id.attr_btn_buy);
        // the goods come back before the member's points: the choice is worked out when the points arrive
        Runnable answer = holdRequests();
        // The requests are held across the page's start, and run() then releases their answers.
        ActivityPageMdy confirm = startNextOf(ActivityPageMdy.class);
        answer.run();
        OrderPreviewFragment preview = confirmLoaded(confirm, 1);
        View page = preview.getView();
        // With 400 points and a total of 299, points are chosen.
        assertEquals(R.mipmap.icon_celect1s, payIcon(preview, R.id.tv_pay_score));

        tap(row(preview, 0), R.id.item_tv_add);
        // Two units cost 598, more than the 400 points, so the points option is disabled and
        // WeChat Pay is selected instead. Going back to 299 selects points again.
        assertEquals("付款金额：598.00积分", text(page, R.id.tv_total_price));
        assertFalse(page.findViewById(R.id.tv_pay_score).isEnabled());
        assertEquals(R.mipmap.icon_celect1s, payIcon(preview, R.id.tv_pay_wx));
        assertEquals(R.mipmap.icon_celec0, payIcon(preview, R.id.tv_pay_score));
        tap(row(preview, 0), R.id.item_tv_reduce);
        assertEquals("付款金额：299.00积分", text(page, R.id.tv_total_price));
        assertTrue(page.findViewById(R.id.tv_pay_score).isEnabled());
        assertEquals(R.mipmap.icon_celect1s, payIcon(preview, R.id.tv_pay_score));
        assertEquals(R.mipmap.icon_celect1n, payIcon(preview, R.id.tv_pay_wx));
        tap(row(preview, 0), R.id.item_tv_reduce);
        // Reducing at a count of 1 leaves the count at 1.
        assertEquals("1", text(row(preview, 0), R.id.item_tv_count));

        // 没有收货地址
        assertEquals("请选择收货地址", text(page, R.id.tv_adr_user));
        tap(page, R.id.btn_submit_order);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // No order is placed while the address is missing.
        assertEquals(null, server.lastOrderId(phone));
        tap(page, R.id.ll_address);
        Intent request = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        ActivityPageMdy add = startNextOf(ActivityPageMdy.class);
        assertEquals("编辑收货地址", GoodsJobTest.text(add, R.id.titleBarTitle));
        Fragment form = add.getSupportFragmentManager().getFragments().get(0);
        AddressJobTest.type(form, R.id.edt_adr_user, "李四");
        AddressJobTest.type(form, R.id.edt_phone, "13912345678");
        AddressJobTest.type(form, R.id.edt_address, "科技园1号");
        AddressJobTest.pickArea(form, 0, 1, 0);
        AddressJobTest.tap(form, R.id.btn_submit);
        waitForToast("添加成功");
        // The address form's result is replayed to the confirm page with request code 101 and the
        // form's own result intent, which fills the address line.
        Shadows.shadowOf(preview.getActivity()).receiveResult(request, 101, Shadows.shadowOf(add).getResultIntent());
        idle();
        assertEquals("李四 13912345678", text(page, R.id.tv_adr_user));
        // the page loads the member's address again (its loading box is the latest dialog)
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        submit(preview, "下单成功，积分已支付");
        assertEquals("李四", ((Map<?, ?>) order(server.lastOrderId(phone)).get("express")).get("username"));
    }

    @Test
    public void refusedSubmitShowsTheStandInsMessageAndStays() {
        MainActivity main = openMain("400", "王小明");
        GoodsJobTest.clickRow(GoodsJobTest.list(main, R.id.recycler_sales), 0);
        GoodsSalesDetailActivity goods = startNextOf(GoodsSalesDetailActivity.class);
        GoodsJobTest.openSheet(goods);
        GoodsJobTest.click(GoodsJobTest.sheet(), R.id.attr_btn_buy);
        OrderPreviewFragment preview = openConfirm(1);
        tap(preview.getView(), R.id.tv_pay_score);
        // 同一会员在别处用积分兑换了商品，余额不够了
        call("api/Order/add_goods_order", "goods_id", "111", "number", "1", "spec_id", "0", "pay_type", "score", "is_integral", "1",
                "address_id", (String) ((Map<?, ?>) call("api/address/choice_address", "address_id", "").get("info")).get("id"));
        String other = server.lastOrderId(phone);

        // The earlier order left 201 points, as asserted below, which is less than the 299 this
        // page needs.
        Dialog remind = submit(preview, "可用积分不足");
        GoodsJobTest.click(remind, R.id.fa_remind_tv_ok);
        assertFalse(preview.getActivity().isFinishing());
        // The refused submit adds no order, and the balance is unchanged.
        assertEquals(other, server.lastOrderId(phone));
        assertEquals("201.00", points());
    }
}
