/*
 * Runs Robolectric tests that drive the goods screens end to end: home rows opening sales and
 * member goods pages, a deep link answered after login, both search tabs with filtering, paging
 * and pull to refresh, the spec sheet, adding to the cart, sharing, and the stock limit. The
 * helpers build on one another. openMain logs in a fresh member and waits for both home lists.
 * openSalesGoods clicks a sales row and waits for the goods name, and openSheet then opens the
 * purchase dialog and waits for its stock line. The assertions compare screen text with the
 * backend's fixed goods data, so changing that data changes what they expect.
 */
package com.belmenix.meidiyuan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.belmenix.meidiyuan.module_mdy.activity.SearchActivity;
import com.belmenix.meidiyuan.module_mdy.goods_ui.GoodsChoiceDetailActivity;
import com.belmenix.meidiyuan.module_mdy.goods_ui.GoodsSalesDetailActivity;
import com.belmenix.meidiyuan.module_mdy.goods_ui.SearchListFragment;
import com.belmenix.meidiyuan.module_mdy.goods_ui.SearchListSalesFragment;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GoodsJobTest extends AppTestBase {

    /**
     * Shadow of the application, used to grant permissions and to read or drain the queue of
     * activity start intents.
     */
    static ShadowApplication app() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication());
    }

    /** The main screen as the login screen opens it, logged in as a new member. */
    MainActivity openMain() {
        logIn(newPhone(), "123456");
        // Both storage permissions are granted before the activity starts, so the screen starts
        // with storage already allowed.
        app().grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        while (app().getNextStartedActivity() != null) ;
        // Each list must hold more than one row before rows are clicked, because clickRow needs a
        // laid-out view holder at the position.
        waitUntil(() -> list(main, R.id.recycler_sales).getAdapter().getItemCount() > 1
                && list(main, R.id.home_recycler).getAdapter().getItemCount() > 1);
        return main;
    }

    /** The home page's sales goods at this row (category 美妆护肤: 101…106), its goods loaded. */
    GoodsSalesDetailActivity openSalesGoods(int row) {
        MainActivity main = openMain();
        clickRow(list(main, R.id.recycler_sales), row);
        GoodsSalesDetailActivity page = startNextOf(GoodsSalesDetailActivity.class);
        // The page's name field stays empty until the goods detail answer arrives.
        waitUntil(() -> text(page, R.id.tv_goods_name).length() > 0);
        return page;
    }

    /** Opens the purchase sheet and waits for the price of the first values of every spec group. */
    static Dialog openSheet(Activity page) {
        // The wait ends only when the stock line starts with "库存", the prefix the sheet shows once
        // the price of the default values has come back.
        click(page, R.id.layout_go_attr_select);
        Dialog sheet = sheet();
        waitUntil(() -> text(sheet, R.id.attr_tv_storage).startsWith("库存"));
        return sheet;
    }

    /** The purchase sheet that shows (a loading box may have shown after it). */
    static Dialog sheet() {
        // Scans newest first and takes the first showing dialog that has attr_btn_buy, so a
        // loading box shown after the sheet is skipped; returns null when no sheet is showing,
        // which the missing-goods test checks.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.attr_btn_buy) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    static void clickRow(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so an
        // off-screen position fails here with a NullPointerException.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    /** The value button of a spec group in the sheet. */
    static TextView specValue(Dialog sheet, int group, int value) {
        // attr_goods_ll holds one child row per spec group, and each row's item_flow holds that
        // group's value buttons in order; specValue(sheet, 1, 2) is the third value of the second
        // group ("油性" in the spec test).
        ViewGroup row = (ViewGroup) ((ViewGroup) sheet.findViewById(R.id.attr_goods_ll)).getChildAt(group);
        return (TextView) ((ViewGroup) row.findViewById(R.id.item_flow)).getChildAt(value);
    }

    static List<?> searchRows(Fragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
        // The adapter is cast to BaseQuickAdapter to read its backing data list, whose rows
        // goodsName casts to IndexGoodsSearchItemBean.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    static String goodsName(Object row) {
        return ((com.belmenix.meidiyuan.bean.entitymdy.home.IndexGoodsSearchItemBean) row).getGoodsName();
    }

    /** A finger drags down the list's refresh layout from its top. */
    static void pull(View refresh) {
        // All events share the down time t, and each event time grows with y, so the gesture goes
        // down at y=10, makes 16 moves in 40 px steps to 640, and lifts 700 ms after the down.
        long t = System.currentTimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 640; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 640, 0));
        idle();
    }

    /** Waits until no request of the screen is running (its loading box is gone). */
    static void settle() {
        // The loading box is a QMUITipDialog, so the screen counts as settled once none of those
        // is showing.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof com.qmuiteam.qmui.widget.dialog.QMUITipDialog && d.isShowing()));
    }

    @Test
    public void goodsPagesOpenFromHomeAndShowTheStandInGoods() {
        MainActivity main = openMain();
        clickRow(list(main, R.id.recycler_sales), 0);
        GoodsSalesDetailActivity sales = startNextOf(GoodsSalesDetailActivity.class);
        waitUntil(() -> text(sales, R.id.tv_goods_name).length() > 0);
        // Sales row 0 is goods 101, whose name, points price and description are checked here.
        assertEquals("玻尿酸补水精华液", text(sales, R.id.tv_goods_name));
        assertEquals("299.00积分", text(sales, R.id.tv_goods_price));
        assertEquals("深层补水，改善干燥紧绷，质地清爽好吸收。", text(sales, R.id.tv_goods_desc));
        // The banner counter reads current over total: the first of two pictures.
        assertEquals("1/2", text(sales, R.id.tv_banner_count));

        clickRow(list(main, R.id.home_recycler), 0);
        GoodsChoiceDetailActivity choice = startNextOf(GoodsChoiceDetailActivity.class);
        waitUntil(() -> text(choice, R.id.tv_goods_name).length() > 0);
        assertEquals("焕颜修护礼盒", text(choice, R.id.tv_goods_name));
        assertEquals("¥398.00", text(choice, R.id.tv_goods_price));
        // 会员商品：没有购物车，也不分享
        assertEquals(View.GONE, choice.findViewById(R.id.btn_add_cart).getVisibility());
        assertEquals(View.GONE, choice.findViewById(R.id.title_bar_edt).getVisibility());
        // Member goods open their sheet from btn_buy_preview; openSheetChoice does not wait, so
        // the sheet must already be showing after the click.
        Dialog sheet = openSheetChoice(choice);
        assertEquals(View.GONE, sheet.findViewById(R.id.attr_btn_cart).getVisibility());
        assertEquals("¥398.00", text(sheet, R.id.attr_tv_price));
        // Here the stock line shows a sold count instead of "库存…".
        assertEquals("已售356", text(sheet, R.id.attr_tv_storage));
    }

    static Dialog openSheetChoice(Activity page) {
        // Unlike openSheet there is no wait, so this can return null if the sheet has not shown
        // yet.
        click(page, R.id.btn_buy_preview);
        return sheet();
    }

    @Test
    public void linkOpensTheSalesGoodsAfterLogin() {
        // An empty token makes the screen a guest, so the link first sends the user to login.
        MMKV.defaultMMKV().encode("userToken", "");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meidiyuan://goods?goodsType=1&goodsId=104"));
        link.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, link).setup();
        idle();
        startNextOf(LoginEnterActivity.class);

        logIn(newPhone(), "123456");
        // Pausing and resuming brings the screen back after login, and only then does it open the
        // goods from the held link.
        main.pause().resume();
        idle();
        GoodsSalesDetailActivity page = startNextOf(GoodsSalesDetailActivity.class);
        waitUntil(() -> text(page, R.id.tv_goods_name).length() > 0);
        // goodsId 104 is the fourth sales goods (101 to 106), the same one openSalesGoods(3)
        // opens.
        assertEquals("水润保湿乳液", text(page, R.id.tv_goods_name));
        assertEquals("259.00积分", text(page, R.id.tv_goods_price));
    }

    @Test
    public void searchReloadsBothTabsAndARowOpensItsGoods() {
        MainActivity main = openMain();
        click(main, R.id.tv_search);
        SearchActivity search = startNextOf(SearchActivity.class);
        List<Fragment> tabs = search.getSupportFragmentManager().getFragments();
        SearchListFragment choice = (SearchListFragment) tabs.get(0);
        SearchListSalesFragment sales = (SearchListSalesFragment) tabs.get(1);
        // First page of each tab: 5 member goods and 10 sales goods.
        waitUntil(() -> searchRows(choice).size() == 5 && searchRows(sales).size() == 10);

        // The keyword is padded with spaces, yet each tab still finds its one match.
        type(search, R.id.filter_edt_name, " 精华 ");
        click(search, R.id.filter_tv_do);
        waitUntil(() -> searchRows(choice).size() == 1 && searchRows(sales).size() == 1);
        assertEquals("臻养精华套装", goodsName(searchRows(choice).get(0)));
        assertEquals("玻尿酸补水精华液", goodsName(searchRows(sales).get(0)));

        type(search, R.id.filter_edt_name, "套装");
        click(search, R.id.filter_tv_do);
        // "套装" matches two member goods and no sales goods, and the empty sales tab shows the
        // no-data text.
        waitUntil(() -> searchRows(choice).size() == 2 && searchRows(sales).isEmpty());
        assertTrue(texts(sales.getView()).contains("暂无数据"));

        // Row 1 is the second of the two "套装" results.
        clickRow(choice.getView().findViewById(R.id.recycler_view), 1);
        GoodsChoiceDetailActivity page = startNextOf(GoodsChoiceDetailActivity.class);
        waitUntil(() -> text(page, R.id.tv_goods_name).length() > 0);
        assertEquals("身体护理套装", text(page, R.id.tv_goods_name));
    }

    @Test
    public void searchPagesByLoadMoreUpToTheLastPageAndPullStartsOver() {
        MainActivity main = openMain();
        click(main, R.id.tv_search);
        SearchActivity search = startNextOf(SearchActivity.class);
        SearchListSalesFragment sales = (SearchListSalesFragment) search.getSupportFragmentManager().getFragments().get(1);
        waitUntil(() -> searchRows(sales).size() == 10);
        RecyclerView rv = sales.getView().findViewById(R.id.recycler_view);

        // Scrolling far past the end triggers load-more; page 2 adds 2 rows (10 + 2 = 12), so page
        // 2 is also the last page.
        rv.scrollBy(0, 100000);
        waitUntil(() -> searchRows(sales).size() == 12);
        assertEquals("益生菌冻干粉", goodsName(searchRows(sales).get(11)));
        // 第2页是最后一页：再上拉不再加载
        rv.scrollBy(0, -200);
        rv.scrollBy(0, 100000);
        idleFor(1000);
        assertEquals(12, searchRows(sales).size());

        rv.scrollToPosition(0);
        idle();
        // The pull starts at the list's top, and a refresh goes back to page 1, so the rows drop
        // from 12 to 10.
        pull(sales.getView().findViewById(R.id.refresh_layout));
        waitUntil(() -> searchRows(sales).size() == 10);
    }

    @Test
    public void specSheetPicksValuesAndQuantityAsTheStandInPricesThem() {
        // Row 3 is goods 104, whose sheet has two spec groups.
        GoodsSalesDetailActivity page = openSalesGoods(3);
        assertEquals("水润保湿乳液", text(page, R.id.tv_goods_name));
        Dialog sheet = openSheet(page);
        assertEquals("259.00积分", text(sheet, R.id.attr_tv_price));
        assertEquals("库存50", text(sheet, R.id.attr_tv_storage));
        assertEquals(2, ((ViewGroup) specValue(sheet, 0, 0).getParent()).getChildCount());
        assertEquals("油性", specValue(sheet, 1, 2).getText().toString());
        // Before any click, the page's selection line already names the first value of every
        // group.
        assertEquals(" 规格:100ml,肤质:干性", text(page, R.id.tv_go_attr_select));

        specValue(sheet, 0, 1).performClick();
        // Picking the second value of group 0 asks for a new price, which changes from 259 to 339
        // points.
        waitUntil(() -> text(sheet, R.id.attr_tv_price).equals("339.00积分"));
        assertEquals(" 规格:150ml,肤质:干性", text(page, R.id.tv_go_attr_select));
        // Group 1's first value is still selected, so the new pick must show the same selected
        // text color.
        assertEquals(0xFFFFFFFF & specValue(sheet, 1, 0).getCurrentTextColor(), specValue(sheet, 0, 1).getCurrentTextColor());

        click(sheet, R.id.count_add);
        click(sheet, R.id.count_add);
        // Two adds and one reduce from 1 give 2.
        click(sheet, R.id.count_reduce);
        assertEquals("2", text(sheet, R.id.tv_select_count));
        click(sheet, R.id.count_reduce);
        click(sheet, R.id.count_reduce);
        // Two more reduces from 2 stop at 1, so the count never goes below 1.
        assertEquals("1", text(sheet, R.id.tv_select_count));
    }

    @Test
    public void addToCartPutsTheChosenSpecAndQuantityInTheStandInsCart() {
        // Row 0 is goods 101; its second value in group 0 (50ml) is priced at 399 points.
        GoodsSalesDetailActivity page = openSalesGoods(0);
        Dialog sheet = openSheet(page);
        specValue(sheet, 0, 1).performClick();
        waitUntil(() -> text(sheet, R.id.attr_tv_price).equals("399.00积分"));
        click(sheet, R.id.count_add);
        click(sheet, R.id.attr_btn_cart);
        waitForToast("加入购物车成功");
        // The badge shows the quantity just added, 1 + 1 = 2.
        assertEquals("2", text(page, R.id.tv_cart_num));

        // Reads the cart straight from the backend, so the check does not depend on the cart
        // screen.
        List<?> cart = (List<?>) ((Map<?, ?>) call("api/Cart/cart_list", "page", "1", "num", "10").get("info")).get("order_cart");
        assertEquals(1, cart.size());
        Map<?, ?> line = (Map<?, ?>) cart.get(0);
        assertEquals("101", line.get("goods_id"));
        assertEquals("规格:50ml", line.get("spec"));
        assertEquals("2", line.get("number"));
    }

    @Test
    public void shareSendsToWeChatAndQqCopiesTheLinkAndDrawsItsQrCode() {
        GoodsSalesDetailActivity page = openSalesGoods(0);
        String link = "meidiyuan://goods?goodsType=1&goodsId=101";
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_qr_code)).getDrawable();
        // The page draws its share link's QR code as a bitmap 600 px wide once the goods have
        // loaded.
        assertEquals(600, qr.getBitmap().getWidth());

        click(page, R.id.title_bar_edt);
        // The share dialog is the latest one shown after the title button; without WeChat
        // installed, choosing it only shows a toast.
        click(ShadowDialog.getLatestDialog(), R.id.tv_share_wx);
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        click(page, R.id.title_bar_edt);
        click(ShadowDialog.getLatestDialog(), R.id.tv_share_qq);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        click(page, R.id.tv_copy_link);
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the same deep-link form the link tests open, here for goods 101.
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void sheetNeedsTheGoodsLoadedAndCartIsHeldToTheStock() {
        // 链接里的商品不是促销商品：商品信息未到时规格弹窗等待，答复后页面关闭
        logIn(newPhone(), "123456");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meidiyuan://goods?goodsType=1&goodsId=201"));
        link.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        // The returned Runnable holds requests until it runs, so the sheet is clicked before the
        // goods answer arrives.
        Runnable answer = holdRequests();
        start(link);
        // Goods 201 is not a sales goods, so when its answer comes the page shows a toast and
        // finishes.
        GoodsSalesDetailActivity missing = startNextOf(GoodsSalesDetailActivity.class);
        click(missing, R.id.layout_go_attr_select);
        assertEquals("正在加载商品信息", ShadowToast.getTextOfLatestToast());
        assertEquals(null, sheet());
        answer.run();
        waitForToast("商品不存在或已下架");
        assertTrue(missing.isFinishing());

        // 修护眼霜库存3：加到4件，后台拒绝
        GoodsSalesDetailActivity page = openSalesGoods(4);
        assertEquals("修护眼霜", text(page, R.id.tv_goods_name));
        click(page, R.id.btn_add_cart);
        Dialog sheet = sheet();
        // Three adds take the quantity from 1 to 4, one more than the stock.
        for (int i = 0; i < 3; i++) click(sheet, R.id.count_add);
        click(sheet, R.id.attr_btn_cart);
        waitForToast("库存不足");
        // The backend refused, so the badge stays hidden and the cart stays empty.
        assertEquals(View.GONE, page.findViewById(R.id.tv_cart_num).getVisibility());
        Map<?, ?> info = (Map<?, ?>) call("api/Cart/cart_list", "page", "1").get("info");
        assertTrue(((List<?>) info.get("order_cart")).isEmpty());
    }
}
