/*
 * Exercises the shipping addresses of a logged-in member: adding one with the area picker,
 * editing, deleting, switching the default, picking one for an order, and the add page's field
 * checks. openMain logs a fresh member in and starts the main screen; openAddresses goes through
 * the 我的 grid to the address list, and page starts whatever ActivityPageMdy the app queued and
 * returns its fragment. Results are checked both on screen and through addresses() and defaults(),
 * which ask the backend for the stored list with this device's token. Several helpers come from
 * GoodsJobTest and CartOrderJobTest, shared by the other job tests.
 */
package com.belmenix.meidiyuan;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belmenix.meidiyuan.bean.database.MeTabBean;
import com.belmenix.meidiyuan.bean.entitymdy.address.MemberAddressBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.adapter.MineTabAdapter;
import com.belmenix.meidiyuan.module_mdy.goods_ui.OrderPreviewFragment;
import com.belmenix.meidiyuan.module_mdy.main_ui.CartFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.MyAddressAddFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.MyAddressFragment;
import com.quavifen.module.view.dialog.SelectAreaDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AddressJobTest extends AppTestBase {

    /**
     * Set by openMain, and used later to find the order the member placed.
     */
    private String phone;

    MainActivity openMain() {
        // logIn creates the backend member and stores its token in MMKV as a successful login
        // would.
        phone = logIn(newPhone(), "123456");
        // Storage permissions are granted before the main screen starts.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        return main;
    }

    /** 我的 → 收货地址, its list loaded. */
    MyAddressFragment openAddresses(MainActivity main) {
        // Tab index 3 holds the me_recycler grid that is searched next.
        main.mTabHost.setCurrentTab(3);
        idle();
        RecyclerView grid = main.findViewById(R.id.me_recycler);
        List<MeTabBean> tabs = ((MineTabAdapter) grid.getAdapter()).getData();
        for (int i = 0; i < tabs.size(); i++) {
            // Clicks the grid row labelled 收货地址, whatever its position.
            if ("收货地址".equals(tabs.get(i).getName())) GoodsJobTest.clickRow(grid, i);
        }
        MyAddressFragment list = (MyAddressFragment) page("收货地址");
        // The refresh layout stops refreshing once the first list load has answered.
        waitUntil(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) list.getView().findViewById(R.id.refresh_layout)).isRefreshing());
        return list;
    }

    /** The page the app opened, as ActivityPageMdy with this title. */
    Fragment page(String title) {
        // startNextOf skips queued starts of other classes until it finds an ActivityPageMdy.
        ActivityPageMdy page = startNextOf(ActivityPageMdy.class);
        // The title bar text confirms which page was opened.
        assertEquals(title, GoodsJobTest.text(page, R.id.titleBarTitle));
        // The page's content is the first fragment the activity holds.
        return page.getSupportFragmentManager().getFragments().get(0);
    }

    static List<?> addresses() {
        // The envelope's info entry holds the member's addresses as a list of maps.
        return (List<?>) call("api/address/member_address").get("info");
    }

    static void tap(Fragment f, int id) {
        CartOrderJobTest.tap(f.getView(), id);
    }

    /**
     * Text is set directly, without focus or key events.
     */
    static void type(Fragment f, int id, String text) {
        ((TextView) f.getView().findViewById(id)).setText(text);
    }

    /** Picks province, city and district by their rows in the area dialog, each level loaded on demand. */
    static void pickArea(Fragment edit, int... rows) {
        // Tapping the area field opens the picker dialog.
        tap(edit, R.id.tv_select_area);
        SelectAreaDialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The last SelectAreaDialog among the shown dialogs is the one just opened.
            if (d instanceof SelectAreaDialog) dialog = (SelectAreaDialog) d;
        }
        ListView lv = dialog.findViewById(R.id.fa_area_lv);
        for (int row : rows) {
            // the level's list has come (its loading box is gone)
            GoodsJobTest.settle();
            // Position and id are both the row index; with 0, 1, 0 the first test ends on
            // 广东省深圳市南山区.
            lv.performItemClick(null, row, row);
            idle();
        }
        // Choosing the last level closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    static View row(Fragment f, int position) {
        return CartOrderJobTest.row(f, position);
    }

    static void tapRow(Fragment f, int position, int id) {
        CartOrderJobTest.tap(row(f, position), id);
    }

    static int defaultIcon(Fragment f, int position) {
        // Index 0 is the left compound drawable; its resource id tells the rows apart,
        // icon_celect1s on the default address and icon_celect1n on the others.
        return Shadows.shadowOf(((TextView) row(f, position).findViewById(R.id.item_tv_default)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void addressesAreAddedWithTheAreaPickerEditedAndDeleted() {
        MyAddressFragment list = openAddresses(openMain());
        // A new member has no addresses, so the list shows its empty text.
        assertTrue(texts(list.getView()).contains("暂无收货地址"));
        tap(list, R.id.btn_add);
        Fragment add = page("添加收货地址");
        type(add, R.id.edt_adr_user, "李四");
        type(add, R.id.edt_phone, "13912345678");
        type(add, R.id.edt_address, "科技园1号");
        pickArea(add, 0, 1, 0);
        assertEquals("广东省深圳市南山区", text(add, R.id.tv_select_area));
        tap(add, R.id.btn_submit);
        waitForToast("添加成功");
        ShadowActivity added = Shadows.shadowOf(add.getActivity());
        // The add page finishes with result code 101 and the saved address as the serializable
        // "data" extra.
        assertEquals(101, added.getResultCode());
        assertEquals("深圳市", ((MemberAddressBean) added.getResultIntent().getSerializableExtra("data")).getCity());
        Map<?, ?> a = (Map<?, ?>) addresses().get(0);
        // The first address is stored as the default (is_default "1") though the switch was never
        // touched.
        assertEquals("广东省|深圳市|南山区|科技园1号|1", a.get("province") + "|" + a.get("city") + "|" + a.get("district") + "|"
                + a.get("address") + "|" + a.get("is_default"));

        // The list only shows the new address after a pull to refresh.
        GoodsJobTest.pull(list.getView().findViewById(R.id.refresh_layout));
        waitUntil(() -> GoodsJobTest.searchRows(list).size() == 1);
        assertTrue(texts(row(list, 0)).containsAll(List.of("李四", "13912345678", "广东省深圳市南山区科技园1号")));

        tapRow(list, 0, R.id.item_tv_edit);
        Fragment edit = page("编辑收货地址");
        assertEquals("李四", text(edit, R.id.edt_adr_user));
        assertEquals("广东省深圳市南山区", text(edit, R.id.tv_select_area));
        type(edit, R.id.edt_address, "科技园2号");
        tap(edit, R.id.btn_submit);
        waitForToast("修改成功");
        a = (Map<?, ?>) addresses().get(0);
        assertEquals("南山区|科技园2号", a.get("district") + "|" + a.get("address"));

        // Deleting asks through a confirm dialog; only its OK button sends the request.
        tapRow(list, 0, R.id.item_tv_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该地址", GoodsJobTest.text(confirm, R.id.fa_confirm_tv_msg));
        GoodsJobTest.click(confirm, R.id.fa_confirm_tv_ok);
        waitForToast("删除成功");
        assertTrue(GoodsJobTest.searchRows(list).isEmpty());
        assertTrue(addresses().isEmpty());
    }

    @Test
    public void settingADefaultLeavesExactlyOneDefault() {
        MainActivity main = openMain();
        CartOrderJobTest.addAddress("甲", "1");
        CartOrderJobTest.addAddress("乙", "0");
        MyAddressFragment list = openAddresses(main);
        waitUntil(() -> GoodsJobTest.searchRows(list).size() == 2);
        // The list shows 乙 first and 甲, the default, second.
        assertEquals(R.mipmap.icon_celect1n, defaultIcon(list, 0));
        assertEquals(R.mipmap.icon_celect1s, defaultIcon(list, 1));

        tapRow(list, 0, R.id.item_tv_default);
        waitForToast("设置成功");
        assertEquals(R.mipmap.icon_celect1s, defaultIcon(list, 0));
        assertEquals(R.mipmap.icon_celect1n, defaultIcon(list, 1));
        // After setting 乙 as default the backend holds exactly one default, 乙 now and 甲 cleared.
        assertEquals("乙|1,甲|0", defaults());

        // 删掉默认地址，剩下的成为默认
        tapRow(list, 0, R.id.item_tv_delete);
        GoodsJobTest.click(ShadowDialog.getLatestDialog(), R.id.fa_confirm_tv_ok);
        waitForToast("删除成功");
        assertEquals("甲|1", defaults());

        // 编辑页的开关显示默认状态，切换后随修改一起保存
        GoodsJobTest.pull(list.getView().findViewById(R.id.refresh_layout));
        // A pull to refresh reloads the list, so the remaining address's icon is polled until it
        // shows the default.
        waitUntil(() -> defaultIcon(list, 0) == R.mipmap.icon_celect1s);
        tapRow(list, 0, R.id.item_tv_edit);
        Fragment edit = page("编辑收货地址");
        ImageView sw = edit.getView().findViewById(R.id.iv_switch);
        assertEquals(R.mipmap.icon_celect1s, Shadows.shadowOf(sw.getDrawable()).getCreatedFromResId());
        tap(edit, R.id.iv_switch);
        assertEquals(R.mipmap.icon_celect1n, Shadows.shadowOf(sw.getDrawable()).getCreatedFromResId());
        tap(edit, R.id.btn_submit);
        waitForToast("修改成功");
        // Turning the switch off and saving leaves no default at all.
        assertEquals("甲|0", defaults());
    }

    static String defaults() {
        StringBuilder b = new StringBuilder();
        for (Object o : addresses()) {
            // Builds "realname|is_default" pairs joined by commas in the backend's order, e.g.
            // "乙|1,甲|0" with 乙 first.
            b.append(b.length() == 0 ? "" : ",").append(((Map<?, ?>) o).get("realname")).append('|').append(((Map<?, ?>) o).get("is_default"));
        }
        return b.toString();
    }

    @Test
    public void anAddressPickedFromTheListIsSetOnTheConfirmPageAndTheOrder() {
        MainActivity main = openMain();
        CartOrderJobTest.addAddress("甲", "1");
        CartOrderJobTest.addAddress("乙", "0");
        CartOrderJobTest.addToCart("109", "", "1");
        CartFragment cart = CartOrderJobTest.cartTab(main, 1);
        CartOrderJobTest.tap(cart.getView(), R.id.tv_all);
        CartOrderJobTest.tap(cart.getView(), R.id.btn_submit_order);
        OrderPreviewFragment preview = (OrderPreviewFragment) page("确认订单");
        // The confirm page first shows the default address, 甲.
        waitUntil(() -> text(preview, R.id.tv_adr_user).startsWith("甲"));

        tap(preview, R.id.ll_address);
        // The picker request is peeked before page consumes it, so the result can be replayed
        // against it below.
        Intent request = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Fragment list = page("收货地址");
        waitUntil(() -> GoodsJobTest.searchRows(list).size() == 2);
        assertEquals("使用", ((CheckBox) row(list, 0).findViewById(R.id.item_check_box)).getText().toString());
        // The current address, 甲, is marked 当前; the other offers 使用.
        assertEquals("当前", ((CheckBox) row(list, 1).findViewById(R.id.item_check_box)).getText().toString());
        tapRow(list, 0, R.id.item_check_box);
        ShadowActivity picked = Shadows.shadowOf(list.getActivity());
        // Picking a row sets a result and finishes the list screen.
        assertTrue(list.getActivity().isFinishing());
        // The picked result is handed back to the confirm page by hand, since Robolectric does not
        // deliver it.
        Shadows.shadowOf(preview.getActivity()).receiveResult(request, picked.getResultCode(), picked.getResultIntent());
        idle();
        assertEquals("乙 13912345678", text(preview, R.id.tv_adr_user));

        CartOrderJobTest.submit(preview, "下单成功，请尽快完成付款");
        Map<?, ?> order = CartOrderJobTest.order(server.lastOrderId(phone));
        // The new order's express entry carries the picked address's name.
        assertEquals("乙", ((Map<?, ?>) order.get("express")).get("username"));
    }

    @Test
    public void theAddPageChecksEachFieldInTheCodesOrder() {
        MyAddressFragment list = openAddresses(openMain());
        tap(list, R.id.btn_add);
        Fragment add = page("添加收货地址");
        // Each step fills one more field before submitting, so the toasts show the order in which
        // the page checks its fields.
        String[] toasts = {"地区信息错误请重新选择", "请输入收件人姓名", "请输入收件人手机号", "收件人手机号信息有误", "请输入详细地址"};
        for (int step = 0; step < toasts.length; step++) {
            if (step == 1) pickArea(add, 1, 0, 1);
            if (step == 2) type(add, R.id.edt_adr_user, "李四");
            // Ten digits, one short, so the phone is present but refused as wrong.
            if (step == 3) type(add, R.id.edt_phone, "1391234567");
            if (step == 4) type(add, R.id.edt_phone, "13912345678");
            tap(add, R.id.btn_submit);
            assertEquals(toasts[step], ShadowToast.getTextOfLatestToast());
        }
        assertEquals("北京市北京市海淀区", text(add, R.id.tv_select_area));
        // No check passed, so the page set no result and the backend stored nothing.
        assertNull(Shadows.shadowOf(add.getActivity()).getResultIntent());
        assertTrue(addresses().isEmpty());
    }
}
