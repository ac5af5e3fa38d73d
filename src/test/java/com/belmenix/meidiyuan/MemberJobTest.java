/*
 * Drives the member pages of the app under Robolectric against a test server: points and their
 * log, the team list and member detail, feedback, and the invite-friends screen. Each test first
 * seeds users, referrals and orders through `server` and `call`, then signs in as the member whose
 * screens it checks. It opens the 我的 tab with openMine and follows each tap to the screen it
 * started with startNext and fragment. Views fill after network answers, so assertions wait with
 * waitUntil before reading texts. The static helpers address and order act as whichever member is
 * signed in at the moment, so signIn has to come before them.
 */
package com.belmenix.meidiyuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmenix.meidiyuan.bean.database.MeTabBean;
import com.belmenix.meidiyuan.module_mdy.adapter.MineTabAdapter;
import com.belmenix.meidiyuan.module_mdy.main_ui.MdyMineFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyInviteShareActivity;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyScoreFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyScoreListFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MySuggestFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyTeamDetailFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.MyTeamFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.adapter.MyScoreAdapter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Score, team, feedback, invite friends. */
public class MemberJobTest extends AppTestBase {

    /**
     * Password every seeded user is created with and signs in with.
     */
    private static final String PW = "123456";

    /** As the member signed in on this device: adds a delivery address, answers its id. */
    private static String address(String phone) {
        // Adds a default address for the signed-in member; the answer is dropped and the id is
        // read back from the address list instead.
        call("api/address/add_address", "username", "张三", "phone", phone, "province", "广东省", "city", "广州市",
                "district", "天河区", "address", "天河路1号", "is_default", "1");
        // Takes the first entry of the member's address list, which is the new address for a
        // member who has only this one.
        return (String) ((List<Map<?, ?>>) call("api/address/member_address").get("info")).get(0).get("id");
    }

    /** As the member signed in on this device: orders goods (103 氨基酸洁面乳 159.00, 109 美白牙膏 59.00, 111 复合维生素片 199.00). */
    private static String order(String address, String goods, int number, boolean byScore) {
        // is_integral "1" pays with points instead of money; the count travels as a string like
        // the other form fields.
        Map<String, Object> answer = call("api/Order/add_goods_order", "goods_id", goods, "number", String.valueOf(number),
                "address_id", address, "pay_type", "wechat", "is_integral", byScore ? "1" : "0");
        // Fails on any status other than "200", with the server's message as the failure text so a
        // refused order shows why.
        assertEquals((String) answer.get("message"), "200", answer.get("status"));
        // The new order's id, which callers pass on to server.payOrder.
        return (String) ((Map<?, ?>) answer.get("info")).get("id");
    }

    /** 积分记录, from the 我的积分 page the mine page opens. */
    private MyScoreListFragment openScoreLog(MdyMineFragment mine) {
        // The points figure on the mine page is the entry to 我的积分; idle lets the click's activity
        // start be queued before startNext takes it.
        mine.getView().findViewById(R.id.tv_score).performClick();
        idle();
        MyScoreFragment score = fragment(startNext(), MyScoreFragment.class);
        // 我的积分 opens the full log through its "more" link, a second hop queued the same way.
        score.getView().findViewById(R.id.tv_more_list).performClick();
        idle();
        return fragment(startNext(), MyScoreListFragment.class);
    }

    /** The 我的 tab of the main screen, as a tap on the tab opens it, once the member summary has loaded. */
    private MdyMineFragment openMine() {
        MainActivity main = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Tab index 3 is 我的; it is selected directly rather than by tapping an indicator.
        main.mTabHost.setCurrentTab(3);
        idle();
        MdyMineFragment mine = fragment(main, MdyMineFragment.class);
        // tv_user_id shows only the bare "UID：" prefix until the member summary arrives, so any
        // other text means the summary has loaded.
        waitUntil(() -> !"UID：".equals(text(mine, R.id.tv_user_id)));
        return mine;
    }

    @Test
    public void scoreShowsTotalRecordsAndFiltersTheLog() {
        // b is registered with a as referrer, so b's paid order earns a commission.
        String a = newPhone();
        server.addUser(a, PW, null);
        String b = newPhone();
        server.addUser(b, PW, a);
        // b's order of 597.00 paid: a earns 59.70 points, then spends 59.00 of them on goods 109
        signIn(b, PW);
        server.payOrder(order(address(b), "111", 3, false));
        signIn(a, PW);
        // a spends points on goods 109 at 59.00, leaving 59.70 − 59.00 = 0.70.
        order(address(a), "109", 1, true);

        MdyMineFragment mine = openMine();
        mine.getView().findViewById(R.id.tv_score).performClick();
        idle();
        Activity page = startNext();
        MyScoreFragment score = fragment(page, MyScoreFragment.class);
        // Waits for both the balance and the two log rows, since they arrive in the same answer
        // but render separately.
        waitUntil(() -> "0.70".equals(text(score, R.id.tv_score)) && ((RecyclerView) score.getView().findViewById(R.id.recycler_view)).getChildCount() == 2);
        List<String> rows = texts(score.getView().findViewById(R.id.recycler_view));
        // Each row shows its title, signed amount and the balance after it: +59.70 leaves 59.70,
        // then −59.00 leaves 0.70.
        assertTrue(rows.toString(), rows.containsAll(List.of("积分兑换商品", "-59.00", "积分返佣", "+59.70", "可用积分：0.70", "可用积分：59.70")));

        score.getView().findViewById(R.id.tv_more_list).performClick();
        idle();
        Activity log = startNext();
        MyScoreListFragment list = fragment(log, MyScoreListFragment.class);
        RecyclerView recycler = list.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> recycler.getChildCount() == 2);
        // The title bar's edit slot serves as the filter button on this page.
        assertEquals("筛选", ((TextView) log.findViewById(R.id.title_bar_edt)).getText().toString());
        click(log, R.id.title_bar_edt);
        Dialog filter = ShadowDialog.getLatestDialog();
        assertEquals("请选择", ((TextView) filter.findViewById(R.id.window_title)).getText().toString());
        // Option 2 keeps only spending (积分兑换商品) and option 1 only earnings (积分返佣), as the two
        // waits below show.
        filter.findViewById(R.id.dialog_tv2).performClick();
        waitUntil(() -> recycler.getChildCount() == 1 && texts(recycler).contains("积分兑换商品"));
        click(log, R.id.title_bar_edt);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv1).performClick();
        waitUntil(() -> recycler.getChildCount() == 1 && texts(recycler).contains("积分返佣"));
    }

    @Test
    public void scoreLogPagesToItsEndAndAFilterWithoutRecordsShowsAnEmptyPage() {
        String a = newPhone();
        server.addUser(a, PW, null);
        String b = newPhone();
        server.addUser(b, PW, a);
        signIn(b, PW);
        String address = address(b);
        // Eleven paid orders of goods 103 give a eleven commission records, one more than the
        // first page holds.
        for (int i = 0; i < 11; i++) {
            server.payOrder(order(address, "103", 1, false));
        }
        signIn(a, PW);
        MyScoreListFragment list = openScoreLog(openMine());
        RecyclerView recycler = list.getView().findViewById(R.id.recycler_view);
        MyScoreAdapter adapter = (MyScoreAdapter) recycler.getAdapter();
        // The first page holds 10 records.
        waitUntil(() -> adapter.getData().size() == 10);
        // Scrolling far past the end loads the next page, which carries the 11th record.
        recycler.scrollBy(0, 100000);
        waitUntil(() -> adapter.getData().size() == 11);
        // Scrolling up and back to the end once the log is exhausted must not append anything; the
        // fixed wait gives a stray load time to show.
        recycler.scrollBy(0, -100);
        recycler.scrollBy(0, 100000);
        idleFor(500);
        assertEquals(11, adapter.getData().size());

        click(list.getActivity(), R.id.title_bar_edt);
        // a has no spending records, so the spending filter leaves the list empty with the 暂无数据
        // placeholder.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv2).performClick();
        waitUntil(() -> adapter.getData().isEmpty() && texts(recycler).contains("暂无数据"));
    }

    @Test
    public void teamShowsMembersFiltersByNameAndOpensAMember() {
        String a = newPhone();
        server.addUser(a, PW, null);
        signIn(a, PW);
        // c and b join with a's invite code, while d is registered with b's phone as its referrer.
        String code = (String) ((Map<?, ?>) call("api/Member/qrcode").get("info")).get("invite_code");
        String b = newPhone();
        server.addUser(b, PW, code);
        String c = newPhone();
        server.addUser(c, PW, code);
        String d = newPhone();
        server.addUser(d, PW, b);
        signIn(b, PW);
        // b's order is placed but not paid, and it still counts as the one team order shown below.
        order(address(b), "103", 1, false);
        signIn(a, PW);

        MdyMineFragment mine = openMine();
        tapMineGrid(mine.requireActivity(), "我的团队");
        Activity page = startNext();
        MyTeamFragment team = fragment(page, MyTeamFragment.class);
        RecyclerView members = team.getView().findViewById(R.id.recycler_record);
        // a's list holds only the direct members b and c; d belongs to b and is not among a's two
        // members.
        waitUntil(() -> members.getChildCount() == 2);
        // The default nickname is 用户 followed by the phone from its eighth character on.
        String nameA = "用户" + a.substring(7);
        String nameB = "用户" + b.substring(7);
        // The header puts the phone in ASCII parentheses, while list rows use full-width ones.
        assertEquals(nameA + "(" + a + ")", text(team, R.id.tv_user_info));
        assertEquals("2\n团队人数(人)", text(team, R.id.tv_team_people));
        assertEquals("1\n团队业绩(单)", text(team, R.id.tv_team_order));
        assertTrue(texts(members).contains("用户" + c.substring(7) + "（" + c + "）"));

        // Typing b's nickname narrows the list to b's single row.
        type(page, R.id.edt_filter, nameB);
        waitUntil(() -> members.getChildCount() == 1 && texts(members).contains(nameB + "（" + b + "）"));
        members.getChildAt(0).performClick();
        idle();
        Activity detailPage = startNext();
        MyTeamDetailFragment detail = fragment(detailPage, MyTeamDetailFragment.class);
        RecyclerView theirs = detail.getView().findViewById(R.id.recycler_record);
        waitUntil(() -> theirs.getChildCount() == 1);
        // b's detail page is titled 他的推广 and lists b's own invitee d.
        assertEquals("他的推广", text(detail, R.id.tv_team_title));
        assertEquals(nameB + "(" + b + ")", text(detail, R.id.tv_user_info));
        assertTrue(texts(theirs).contains("用户" + d.substring(7) + "（" + d + "）"));

        // a user outside the team: the stand-in's refusal is shown and the refresh ends
        android.os.Bundle stranger = new android.os.Bundle();
        // userId 10000 is a user who is not in a's team.
        stranger.putString("userId", "10000");
        MyTeamDetailFragment unknown = fragment(openPage("用户详情", MyTeamDetailFragment.class, stranger), MyTeamDetailFragment.class);
        waitForToast("该用户不在您的团队中");
        // The refresh spinner must stop even though the load was refused.
        assertFalse(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) unknown.getView().findViewById(R.id.refresh_layout)).isRefreshing());
    }

    @Test
    public void feedbackIsStoredAndThePageCloses() {
        String a = newPhone();
        logIn(a, PW);
        MdyMineFragment mine = openMine();
        tapMineGrid(mine.requireActivity(), "意见反馈");
        Activity page = startNext();
        MySuggestFragment suggest = fragment(page, MySuggestFragment.class);
        // The contact field is prefilled with the signed-in phone.
        assertEquals(a, text(suggest, R.id.edt_contact_tell));
        type(page, R.id.edt_suggest, "希望增加更多会员商品");
        click(page, R.id.tv_submit);
        // Waits for a dialog that has the reminder message, because submitting can first show a
        // different dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fa_remind_tv_msg) != null);
        Dialog remind = ShadowDialog.getLatestDialog();
        assertEquals("提交成功，感谢您的反馈", ((TextView) remind.findViewById(R.id.fa_remind_tv_msg)).getText().toString());
        remind.findViewById(R.id.fa_remind_tv_ok).performClick();
        idle();
        // Confirming the reminder closes the page.
        assertTrue(page.isFinishing());
        // The server keeps the text and the contact phone that were sent.
        Map<String, Object> stored = server.lastFeedback();
        assertEquals("希望增加更多会员商品", stored.get("content"));
        assertEquals(a, stored.get("phone"));
    }

    @Test
    public void feedbackNeedsAMessageThenAPhone() {
        logIn(newPhone(), PW);
        tapMineGrid(openMine().requireActivity(), "意见反馈");
        Activity page = startNext();
        // A message of spaces only is rejected like an empty one; this check runs before the phone
        // check, and the toasts come without a network wait.
        type(page, R.id.edt_suggest, "  ");
        click(page, R.id.tv_submit);
        assertEquals("请在此输入您的留言", ShadowToast.getTextOfLatestToast());
        type(page, R.id.edt_suggest, "留言");
        // With a message present, clearing the prefilled phone gives the second refusal.
        type(page, R.id.edt_contact_tell, "");
        click(page, R.id.tv_submit);
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the page.
        assertFalse(page.isFinishing());
    }

    @Test
    public void inviteShowsCodeAndQrThenCopiesAndShares() throws Exception {
        String a = newPhone();
        logIn(a, PW);
        tapMineGrid(openMine().requireActivity(), "推广好友");
        Activity invite = startNext();
        assertTrue(invite instanceof MyInviteShareActivity);
        TextView code = invite.findViewById(R.id.tv_invite_code);
        // The code text carries the 我的邀请码： prefix until the member's code loads.
        waitUntil(() -> code.getText().length() > "我的邀请码：".length());
        String inviteCode = code.getText().toString().substring("我的邀请码：".length());
        // Reads the QR image's pixels and decodes them with ZXing to get the encoded link.
        Bitmap qr = ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The link points at the server's base URL and carries the member's code as its sysCode
        // parameter.
        assertTrue(link, link.startsWith(server.baseUrl()) && link.endsWith("sysCode=" + inviteCode));

        click(invite, R.id.btn_copy);
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the bare code, without the prefix.
        assertEquals(inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(invite, R.id.btn_share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_share_wx).performClick();
        idle();
        // WeChat is not installed under Robolectric, so sharing to it only shows a toast.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        click(invite, R.id.btn_share);
        // The second share sheet offers QQ, and sharing through it ends in a failure toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq).performClick();
        idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        // The first sheet was dismissed when its WeChat option was picked.
        assertFalse(sheet.isShowing());
    }
}
