/*
 * Drives the withdrawal bank-card pages through their UI and checks the results against the
 * member's card record on the server. The first test opens the card page from the withdraw page
 * and sees the empty prompt. It then adds a card, edits it and deletes it, checking the masked
 * number and the record after each step. The second test walks the add form's submit checks one by
 * one, in the order the form applies them. The helper choose serves fill, and submit finishes the
 * form by replaying its result to the card page.
 */
package com.belmenix.meidiyuan;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.belmenix.meidiyuan.module_mdy.mine_ui.MyWalletWithdrawFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.bank_ui.BankCardEditFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.belmenix.meidiyuan.MineMoneyJobTest.dialogText;
import static com.belmenix.meidiyuan.MineMoneyJobTest.inDialog;
import static com.belmenix.meidiyuan.MineMoneyJobTest.info;
import static com.belmenix.meidiyuan.MineMoneyJobTest.shown;
import static com.belmenix.meidiyuan.MineMoneyJobTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BankCardJobTest extends AppTestBase {

    /** Taps a picker field and chooses an entry of the list dialog it opens (after its list has loaded). */
    private static void choose(Activity edit, int field, String title, String entry) {
        click(edit, field);
        // Waiting for the dialog's title makes sure the list read next belongs to this picker and
        // not to an earlier one.
        waitUntil(() -> dialogText(R.id.window_title).equals(title));
        ListView list = (ListView) inDialog(R.id.list_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(list.getAdapter().getItem(i))) {
                // The row view is built straight from the adapter with getView, so the click works
                // even if the list has not laid out its rows.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        // Reached when no adapter item equals the entry, for example a city that is not in the
        // chosen province's list.
        throw new AssertionError("no entry " + entry);
    }

    /** Fills the card form as the user does, with an SMS code the stand-in sent to the bank phone. */
    private static void fill(Activity edit, String name, String number, String bank, String city, String phone) {
        type(edit, R.id.edt_realName, name);
        type(edit, R.id.edt_idCard, "440106199001011234");
        type(edit, R.id.edt_bankCard, number);
        choose(edit, R.id.tv_bankName, "开户银行", bank);
        choose(edit, R.id.tv_bankProvince, "开户省份", "广东省");
        choose(edit, R.id.tv_bankCity, "开户城市", city);
        type(edit, R.id.edt_bankPhone, phone);
        click(edit, R.id.tv_send_sms);
        // The code is read only after the sent toast, because the server holds a code for the
        // phone only once the send request has been answered.
        waitForToast("验证码已发送");
        type(edit, R.id.edt_code, server.lastSmsCode(phone));
    }

    /** Submits the form and hands its result back to the card page, as the system does when the page closes. */
    private static void submit(Activity bank, Intent editIntent, Activity edit, String message) {
        click(edit, R.id.btn_submit);
        waitForToast(message);
        assertTrue(edit.isFinishing());
        // Result code 1 is what the card page waits for. Robolectric does not hand results back by
        // itself, so receiveResult on the next line replays it with the same start intent.
        assertEquals(1, Shadows.shadowOf(edit).getResultCode());
        Shadows.shadowOf(bank).receiveResult(editIntent, 1, null);
    }

    private static void submitSays(Activity edit, String toast) {
        click(edit, R.id.btn_submit);
        // This reads the latest toast straight after the click, so it only suits checks that toast
        // without a network round trip.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static Map<?, ?> card() {
        // Returns null once the member has no card, as the delete step asserts.
        return info(call("api/Member/bank_card"));
    }

    @Test
    public void bankCardEmptyThenAddViewEditAndDelete() {
        String phone = logIn(newPhone(), "123456");
        Activity withdraw = openPage("提现", MyWalletWithdrawFragment.class, null);
        click(withdraw, R.id.tv_bank_info);
        Activity bank = startNext();
        assertEquals("提现银行卡", text(bank, R.id.titleBarTitle));
        waitUntil(() -> dialogText(R.id.fa_remind_tv_msg).equals("您还没有添加银行卡"));
        tapInDialog(R.id.fa_remind_tv_ok);
        assertTrue(shown(bank, R.id.tv_bank_empty) && shown(bank, R.id.btn_add) && !shown(bank, R.id.bank_layout));

        click(bank, R.id.btn_add);
        // peek leaves the intent queued for startNext, and it is kept so that submit can replay
        // the result against the same request.
        Intent addIntent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity add = startNext();
        assertEquals("添加银行卡", text(add, R.id.titleBarTitle));
        fill(add, "王小明", "6214830012345678", "招商银行", "深圳市", phone);
        submit(bank, addIntent, add, "添加成功");
        waitUntil(() -> shown(bank, R.id.bank_layout));
        assertEquals("招商银行", text(bank, R.id.tv_bank_name));
        assertEquals("储蓄卡", text(bank, R.id.tv_bank_type));
        // The card 6214830012345678 shows its first four digits, two masked groups, then its last
        // four: "6214\t ****\t ****5678".
        assertEquals("6214\t ****\t ****5678", text(bank, R.id.tv_bank_card));
        assertFalse(shown(bank, R.id.btn_add) || shown(bank, R.id.tv_bank_empty));
        String cardId = (String) card().get("id");
        assertEquals("深圳市", card().get("city"));

        click(bank, R.id.tv_bank_edit);
        Intent editIntent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The edit page receives the card's id in the "dataCode" extra.
        assertEquals(cardId, editIntent.getStringExtra("dataCode"));
        Activity edit = startNext();
        assertEquals("编辑银行卡", text(edit, R.id.titleBarTitle));
        fill(edit, "王小明", "6217000010002000", "中国银行", "广州市", phone);
        submit(bank, editIntent, edit, "修改成功");
        waitUntil(() -> text(bank, R.id.tv_bank_name).equals("中国银行"));
        assertEquals("6217\t ****\t ****2000", text(bank, R.id.tv_bank_card));
        // The same id after editing shows that the card was updated in place rather than added
        // again.
        assertEquals(cardId, card().get("id"));

        click(bank, R.id.tv_bank_delete);
        assertEquals("确认删除银行卡？", dialogText(R.id.fa_confirm_tv_msg));
        tapInDialog(R.id.fa_confirm_tv_ok);
        waitForToast("删除成功");
        assertTrue(shown(bank, R.id.tv_bank_empty) && shown(bank, R.id.btn_add) && !shown(bank, R.id.bank_layout));
        assertNull(card());
        assertEquals("您还没有添加银行卡", call("api/Member/bank_card").get("message"));
    }

    @Test
    public void bankCardChecksRunInTheCodesOrderThenTheStandInChecksTheCode() {
        String phone = logIn(newPhone(), "123456");
        Activity edit = openPage("添加银行卡", BankCardEditFragment.class, null);
        submitSays(edit, "请输入身份证姓名");
        type(edit, R.id.edt_realName, "王小明");
        submitSays(edit, "请输入身份证号");
        type(edit, R.id.edt_idCard, "440106199001011234");
        submitSays(edit, "请输入银行卡号");
        type(edit, R.id.edt_bankCard, "6214830012345678");
        submitSays(edit, "请选择开户银行");
        choose(edit, R.id.tv_bankName, "开户银行", "交通银行");
        submitSays(edit, "请选择开户省份");
        // Opening the city picker before a province only repeats the province prompt.
        click(edit, R.id.tv_bankCity);
        assertEquals("请选择开户省份", ShadowToast.getTextOfLatestToast());
        choose(edit, R.id.tv_bankProvince, "开户省份", "浙江省");
        submitSays(edit, "请选择开户城市");
        choose(edit, R.id.tv_bankCity, "开户城市", "杭州市");
        // another province clears the city
        choose(edit, R.id.tv_bankProvince, "开户省份", "广东省");
        assertEquals("", text(edit, R.id.tv_bankCity));
        choose(edit, R.id.tv_bankCity, "开户城市", "广州市");
        submitSays(edit, "请输入银行卡预留手机号");
        type(edit, R.id.edt_bankPhone, phone);
        submitSays(edit, "请输入验证码");
        // The send-code button has its own checks: an empty phone, then a phone of the wrong
        // format such as the 7-digit one below.
        type(edit, R.id.edt_bankPhone, "");
        click(edit, R.id.tv_send_sms);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edt_bankPhone, "1380013");
        click(edit, R.id.tv_send_sms);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edt_bankPhone, phone);
        click(edit, R.id.tv_send_sms);
        waitForToast("验证码已发送");
        // The wrong code is whichever of two fixed codes differs from the one actually sent, so it
        // can never match by chance.
        String wrong = server.lastSmsCode(phone).equals("000000") ? "111111" : "000000";
        type(edit, R.id.edt_code, wrong);
        click(edit, R.id.btn_submit);
        waitForToast("验证码错误");
        // After the server rejects the code, the page stays open and no card record exists.
        assertFalse(edit.isFinishing());
        assertNull(card());
    }
}
