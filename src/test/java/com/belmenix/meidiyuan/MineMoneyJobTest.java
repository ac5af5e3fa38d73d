/*
 * Covers the 我的 tab's member summary and grid entries, the customer hotline, a session ended
 * elsewhere, the wallet with its income log, allowance and filters, the filter dialogs on their
 * own, and withdrawals. Static helpers set up server data as the signed-in member (address,
 * member-zone order, bank card), and partnerWithIncome builds a level-5 partner holding a 129.90
 * allowance. Screens are reached by clicks followed by startNext, or told apart without launching
 * by nextScreen, which reads the next queued start intent. Because loading dialogs can open on top
 * of the dialog under test, inDialog searches the shown dialogs newest first.
 */
package com.belmenix.meidiyuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belmenix.meidiyuan.bean.database.MeTabBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.belmenix.meidiyuan.module_mdy.adapter.MineTabAdapter;
import com.belmenix.meidiyuan.module_mdy.common_ui.MessageCenterFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyInviteShareActivity;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MySuggestFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyTeamFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyWalletWithdrawFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.SystemSettingFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.MyAddressFragment;
import com.belmenix.meidiyuan.module_mdy.widget.DialogFilterScore;
import com.belmenix.meidiyuan.module_mdy.widget.DialogFilterWallet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quavifen.module.widget.FaAppPageContentIntentData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MineMoneyJobTest extends AppTestBase {

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static List<?> rows(Activity a, int id) {
        // Reads the adapter's data rather than child views, so the count includes rows not laid
        // out; the list must use a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter()).getData();
    }

    static Map<?, ?> info(Map<String, Object> answer) {
        // The info part of a server answer, cast to a map.
        return (Map<?, ?>) answer.get("info");
    }

    /** A view of the latest showing dialog that has it (a loading dialog may have opened since). */
    static View inDialog(int id) {
        // Walks the shown dialogs from the newest back, skipping those already dismissed, and
        // returns the first view with the id.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).isShowing() ? dialogs.get(i).findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        // No showing dialog has the id; dialogText turns this into an empty string, and
        // tapInDialog expects the view to exist.
        return null;
    }

    static String dialogText(int id) {
        View v = inDialog(id);
        // The empty string lets a waitUntil on dialogText keep polling until the dialog appears.
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    static void tapInDialog(int id) {
        inDialog(id).performClick();
        // Runs the click's queued work before the caller checks its effects.
        idle();
    }

    /** A delivery address of this member, added as the address screen does; returns its id. */
    static String addAddress(String phone) {
        call("api/address/add_address", "username", "王小明", "phone", phone, "province", "广东省", "city", "广州市",
                "district", "天河区", "address", "体育西路1号", "is_default", "1");
        // The first entry of the member's address list, which is the new address for a member with
        // only this one.
        return (String) ((Map<?, ?>) ((List<?>) call("api/address/member_address").get("info")).get(0)).get("id");
    }

    /** A member-zone order paid by WeChat, placed as the confirm-order page does; returns its id. */
    static String placeOrder(String addressId, String goodsId) {
        // One unit of a member-zone goods item; the answer's info.id is the order id that
        // server.payOrder and server.shipOrder take.
        return (String) info(call("api/Order/add_member_goods_order", "address_id", addressId, "number", "1",
                "goods_id", goodsId, "pay_type", "wechat")).get("id");
    }

    /** A partner (level 5, set by the backend's staff) whose invitee paid a 1299.00 order: 129.90 of allowance; logged in here. */
    static String partnerWithIncome() {
        String partner = newPhone();
        // Level 5 is set on the server before the invitee's order is paid.
        server.addUser(partner, "123456", null);
        server.setLevel(partner, "5");
        String invitee = newPhone();
        server.addUser(invitee, "123456", partner);
        // The order is placed and paid as the invitee; signing back in as the partner leaves later
        // calls and screens acting for the partner.
        signIn(invitee, "123456");
        server.payOrder(placeOrder(addAddress(invitee), "205"));
        signIn(partner, "123456");
        return partner;
    }

    /** Binds a withdrawal card for the member logged in here, as the bank-card page does. */
    static void addCard(String phone) {
        // Sending the SMS first gives the server a code, which lastSmsCode then reads for the card
        // request.
        call("api/login/send_sms", "phone", phone);
        call("api/Member/add_bank_card", "realname", "王小明", "idcard", "440106199001011234", "bank_num", "6222021234566789",
                "bank_name", "中国工商银行", "province", "广东省", "city", "广州市", "phone", phone, "code", server.lastSmsCode(phone));
    }

    /** The main screen on its 我的 tab (Robolectric keeps a TabHost's tabs without indicator views, so the tab is selected). */
    MainActivity openMine() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.mTabHost.setCurrentTab(3);
        idle();
        return main;
    }

    /** The next screen the app started: its page class when it is a page host, else its activity class. */
    private static Class<?> nextScreen() {
        // Takes the next queued start intent, so each call consumes one start.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Page-host starts carry the page class inside the "Data" extra, so fragment pages are
        // identified without launching them.
        if (ActivityPageMdy.class.getName().equals(next.getComponent().getClassName())) {
            return ((FaAppPageContentIntentData) next.getSerializableExtra("Data")).getPageClass();
        }
        try {
            return Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void minePageShowsMemberSummaryBadgesAndOpensEachEntry() {
        String phone = logIn(newPhone(), "123456");
        String address = addAddress(phone);
        // Goods 201 stays unpaid, 202 is paid, and 203 is paid and shipped, giving one order under
        // each of the three badges checked below.
        placeOrder(address, "201");
        server.payOrder(placeOrder(address, "202"));
        String shipped = placeOrder(address, "203");
        server.payOrder(shipped);
        server.shipOrder(shipped);
        String id = (String) info(call("api/Common/member")).get("id");

        MainActivity main = openMine();
        // Waits for the UID of this member, which means the summary has loaded.
        waitUntil(() -> text(main, R.id.tv_user_id).equals("UID：" + id));
        assertEquals("用户" + phone.substring(7), text(main, R.id.tv_user_name));
        assertEquals("0.00\n我的钱包", text(main, R.id.tv_wallet));
        assertEquals("0.00\n我的积分", text(main, R.id.tv_score));
        assertEquals("普通会员", text(main, R.id.tv_user_level));
        assertEquals("购物即可累积积分", text(main, R.id.tv_level_explain));
        assertEquals("1", text(main, R.id.tv_order_pay2));
        assertEquals("1", text(main, R.id.tv_order_wait2));
        assertEquals("1", text(main, R.id.tv_order_wend2));
        assertTrue(shown(main, R.id.tv_order_pay2) && shown(main, R.id.tv_order_wait2) && shown(main, R.id.tv_order_wend2));
        // No order is finished, so the fourth badge stays hidden.
        assertFalse(shown(main, R.id.tv_order_over4));
        // A plain member's level is stored as "1".
        assertEquals("1", MyApp.getUserLevel());

        tapMineGrid(main, "我的团队");
        // Each tap's start is consumed by nextScreen right away, so no start is left over for the
        // next entry.
        assertEquals(MyTeamFragment.class, nextScreen());
        tapMineGrid(main, "推广好友");
        assertEquals(MyInviteShareActivity.class, nextScreen());
        tapMineGrid(main, "消息中心");
        assertEquals(MessageCenterFragment.class, nextScreen());
        tapMineGrid(main, "收货地址");
        assertEquals(MyAddressFragment.class, nextScreen());
        tapMineGrid(main, "意见反馈");
        assertEquals(MySuggestFragment.class, nextScreen());
        tapMineGrid(main, "设置");
        assertEquals(SystemSettingFragment.class, nextScreen());
        // a label the dispatch does not know
        ((MineTabAdapter) ((RecyclerView) main.findViewById(R.id.me_recycler)).getAdapter()).addData(new MeTabBean(R.mipmap.my_center1, "积分商城"));
        idle();
        tapMineGrid(main, "积分商城");
        assertEquals("无效操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotlineAsksThenDialsTheStandInsNumber() {
        logIn(newPhone(), "123456");
        MainActivity main = openMine();
        // Longer than the four characters of the bare "UID：" prefix means the summary, and with it
        // the hotline, has loaded.
        waitUntil(() -> text(main, R.id.tv_user_id).length() > 4);
        assertTrue(texts(main.findViewById(R.id.me_recycler)).contains("400-888-6688"));
        tapMineGrid(main, "客服热线");
        assertEquals("400-888-6688", dialogText(R.id.fa_confirm_tv_msg));
        assertEquals("呼叫", dialogText(R.id.fa_confirm_tv_ok));
        // Confirming the dialog starts a dial intent rather than a call.
        tapInDialog(R.id.fa_confirm_tv_ok);
        Intent dial = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-888-6688", dial.getDataString());
    }

    @Test
    public void mineWithEndedSessionShowsLoggedOutViewAndNoHotlineYet() {
        String phone = logIn(newPhone(), "123456");
        String id = (String) info(call("api/Common/member")).get("id");
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits until the app holds this member's id, so the session is established before it is
        // ended.
        waitUntil(() -> id.equals(MyApp.getCurrentUserId()));
        // the password is reset on another phone: the stand-in ends every session of this member
        call("api/login/send_sms", "phone", phone);
        call("api/login/forget_pass", "phone", phone, "code", server.lastSmsCode(phone));
        call("api/login/set_pass", "phone", phone, "password", "654321", "pass", "654321");
        // Opening 我的 now loads the summary with the old session and is refused.
        main.mTabHost.setCurrentTab(3);
        waitForToast("登录已失效，请重新登录");
        // The logged-out view clears the UID, resets the amounts and badges, and shows 普通用户.
        waitUntil(() -> text(main, R.id.tv_level_explain).equals("尚未登录"));
        assertEquals("UID：", text(main, R.id.tv_user_id));
        assertEquals("0.00\n我的钱包", text(main, R.id.tv_wallet));
        assertEquals("普通用户", text(main, R.id.tv_user_level));
        assertFalse(shown(main, R.id.tv_order_pay2) || shown(main, R.id.tv_order_wait2) || shown(main, R.id.tv_order_wend2));
        // The refusal also starts the login screen.
        assertEquals(LoginEnterActivity.class, nextScreen());
        tapMineGrid(main, "客服热线");
        // With no summary loaded the hotline number is unknown, so the entry only asks the user to
        // wait.
        assertEquals("请稍后", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletShowsBalanceIncomeLogAndAllowanceAndItsListsFilterByType() {
        partnerWithIncome();
        MainActivity main = openMine();
        // The wallet figure on the mine page shows the partner's whole allowance.
        waitUntil(() -> text(main, R.id.tv_wallet).equals("129.90\n我的钱包"));
        click(main, R.id.tv_wallet);
        Activity wallet = startNext();
        assertEquals("我的钱包", text(wallet, R.id.titleBarTitle));
        waitUntil(() -> text(wallet, R.id.tv_amount_use).equals("129.90\n余额(元)"));
        assertEquals("129.90\n累计收入(元)", text(wallet, R.id.tv_amount_all));
        assertEquals("129.90\n管理津贴(元)", text(wallet, R.id.tv_amount_partner));
        // The allowance section and its list appear for a level-5 member.
        assertTrue(shown(wallet, R.id.layout_reward) && shown(wallet, R.id.recycler_pa));
        List<String> log = texts(wallet.findViewById(R.id.recycler_view));
        assertTrue(log.toString(), log.contains("管理津贴") && log.contains("+129.90") && log.contains("余额：129.90"));
        List<String> allowance = texts(wallet.findViewById(R.id.recycler_pa));
        // The first allowance row names the team member by nickname, 用户 plus four digits.
        assertTrue(allowance.toString(), allowance.get(0).matches("团队成员用户\\d{4}消费返佣") && allowance.contains("+129.90"));
        // a refresh sets the allowance rows anew
        int allowanceRows = rows(wallet, R.id.recycler_pa).size();
        // Pulls to refresh; the row count stays the same afterwards, so the rows are replaced
        // rather than appended.
        GoodsJobTest.pull(wallet.findViewById(R.id.refresh_layout));
        waitUntil(() -> !((SwipeRefreshLayout) wallet.findViewById(R.id.refresh_layout)).isRefreshing());
        assertEquals(allowanceRows, rows(wallet, R.id.recycler_pa).size());

        click(wallet, R.id.tv_more_list);
        Activity moneyLog = startNext();
        assertEquals("筛选", text(moneyLog, R.id.title_bar_edt));
        // The money log holds one row; filter option 3 empties it and option 1 brings it back.
        waitUntil(() -> rows(moneyLog, R.id.recycler_view).size() == 1);
        click(moneyLog, R.id.title_bar_edt);
        tapInDialog(R.id.dialog_tv3);
        waitUntil(() -> rows(moneyLog, R.id.recycler_view).isEmpty());
        click(moneyLog, R.id.title_bar_edt);
        tapInDialog(R.id.dialog_tv1);
        waitUntil(() -> rows(moneyLog, R.id.recycler_view).size() == 1);

        // The allowance log is opened from the wallet page, which is still available after the
        // money log was opened.
        click(wallet, R.id.tv_more_reward);
        Activity reward = startNext();
        waitUntil(() -> rows(reward, R.id.recycler_view).size() == 1);
        assertTrue(texts(reward.findViewById(R.id.recycler_view)).contains("+129.90"));
        assertTrue(shown(reward, R.id.title_bar_edt));
        click(reward, R.id.title_bar_edt);
        // The allowance filter's second option is 积分消费, and no allowance row matches it.
        assertEquals("积分消费", dialogText(R.id.dialog_tv2));
        tapInDialog(R.id.dialog_tv2);
        waitUntil(() -> rows(reward, R.id.recycler_view).isEmpty());
        click(reward, R.id.title_bar_edt);
        tapInDialog(R.id.dialog_tv1);
        waitUntil(() -> rows(reward, R.id.recycler_view).size() == 1);
    }

    @Test
    public void filterDialogsShownAgainAfterACancelStillCallBack() {
        logIn(newPhone(), "123456");
        MainActivity main = openMine();
        List<String> picked = new ArrayList<>();
        // Each callback records the picked index and type; cancelling with window_no records
        // nothing, so only one entry per dialog is expected.
        DialogFilterWallet wallet = new DialogFilterWallet(main, (i, type) -> picked.add("wallet " + i + " " + type), "请选择");
        wallet.show();
        tapInDialog(R.id.window_no);
        wallet.show();
        tapInDialog(R.id.dialog_tv2);
        DialogFilterScore score = new DialogFilterScore(main, (i, type) -> picked.add("score " + i + " " + type), "请选择");
        score.show();
        tapInDialog(R.id.window_no);
        score.show();
        tapInDialog(R.id.window_ok);
        // Picking option 2 in the wallet dialog reports (0, 2), and OK in the score dialog reports
        // (0, 1).
        assertEquals(Arrays.asList("wallet 0 2", "score 0 1"), picked);
    }

    @Test
    public void walletBelowLevelFiveHidesTheAllowance() {
        logIn(newPhone(), "123456");
        MainActivity main = openMine();
        // Waits for the summary so the level is known before the wallet opens.
        waitUntil(() -> text(main, R.id.tv_level_explain).equals("购物即可累积积分"));
        click(main, R.id.tv_wallet);
        Activity wallet = startNext();
        waitUntil(() -> text(wallet, R.id.tv_amount_use).equals("0.00\n余额(元)"));
        // Below level 5 the allowance figure, section and list are hidden, and the money log is
        // empty.
        assertFalse(shown(wallet, R.id.tv_amount_partner) || shown(wallet, R.id.layout_reward) || shown(wallet, R.id.recycler_pa));
        assertTrue(rows(wallet, R.id.recycler_view).isEmpty());
    }

    @Test
    public void withdrawTakesTheWholeBalanceToTheCard() {
        String partner = partnerWithIncome();
        addCard(partner);
        MainActivity main = openMine();
        click(main, R.id.tv_wallet);
        Activity wallet = startNext();
        click(wallet, R.id.tv_go_tx);
        Activity withdraw = startNext();
        // The withdraw page loads the balance before the buttons are used.
        waitUntil(() -> text(withdraw, R.id.tv_amount_have).equals("当前钱包余额129.90元，"));
        assertTrue(text(withdraw, R.id.tv_desc).startsWith("1. 单笔提现金额不低于100元；"));
        // The "all" link copies the whole balance into the amount field.
        click(withdraw, R.id.tv_all_whole);
        assertEquals("129.90", text(withdraw, R.id.edt_money));
        click(withdraw, R.id.tv_submit);
        waitUntil(() -> dialogText(R.id.fa_remind_tv_msg).equals("提现申请已提交，预计1-3个工作日到账"));
        tapInDialog(R.id.fa_remind_tv_ok);
        assertTrue(withdraw.isFinishing());
        // The page finishes with result code 1 for the wallet screen.
        assertEquals(1, Shadows.shadowOf(withdraw).getResultCode());
        Map<?, ?> walletNow = info(call("api/Member/my_wallet"));
        // The whole balance is gone, and the newest log entry is a type-3 withdrawal naming the
        // bank and the card's last four digits.
        assertEquals("0.00", walletNow.get("balance"));
        Map<?, ?> last = (Map<?, ?>) ((List<?>) walletNow.get("moneylog")).get(0);
        assertEquals("提现到中国工商银行(尾号6789)", last.get("info"));
        assertEquals("3", last.get("type"));
    }

    @Test
    public void withdrawRefusalsShowTheStandInsMessage() {
        String partner = partnerWithIncome();
        Activity withdraw = openPage("提现", MyWalletWithdrawFragment.class, null);
        // Submit is enabled once the page's data has loaded.
        waitUntil(() -> withdraw.findViewById(R.id.tv_submit).isEnabled());
        // A valid amount without a bound card is refused first with the card message.
        type(withdraw, R.id.edt_money, "120");
        click(withdraw, R.id.tv_submit);
        waitForToast("请先添加提现银行卡");
        addCard(partner);
        // With a card bound, the amount checks follow: empty, below the 100 minimum, then 130
        // against a 129.90 balance.
        type(withdraw, R.id.edt_money, "");
        click(withdraw, R.id.tv_submit);
        waitForToast("请输入正确的提现金额");
        type(withdraw, R.id.edt_money, "99.99");
        click(withdraw, R.id.tv_submit);
        waitForToast("单笔提现金额不能低于100元");
        type(withdraw, R.id.edt_money, "130");
        click(withdraw, R.id.tv_submit);
        waitForToast("钱包余额不足");
        // None of the refusals changed the balance or closed the page.
        assertEquals("129.90", info(call("api/Member/my_wallet")).get("balance"));
        assertFalse(withdraw.isFinishing());
    }
}
