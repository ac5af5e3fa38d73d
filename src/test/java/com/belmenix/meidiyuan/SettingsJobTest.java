/*
 * Drives the profile and settings screens reached from the 我的 tab under Robolectric against a test
 * server, covering avatar and nickname edits, logout, phone and password changes, the about page,
 * and the document viewer. A test logs in through the API, opens MainActivity with runtime
 * permissions granted, and waits on the 我的 tab until its member summary loads. It then walks from
 * screen to screen with startNext, or with startNextKept when a screen must later be paused and
 * resumed. Dialogs are found through ShadowDialog by a view they hold, and toasts through
 * ShadowToast or waitForToast. Logout and phone changes are checked through the MMKV keys they
 * leave behind.
 */
package com.belmenix.meidiyuan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belmenix.meidiyuan.bean.common.BaseData;
import com.belmenix.meidiyuan.bean.database.MeTabBean;
import com.belmenix.meidiyuan.module_mdy.ActivityPageMdy;
import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.belmenix.meidiyuan.module_mdy.activity.PdfPreviewActivity;
import com.belmenix.meidiyuan.module_mdy.adapter.MineTabAdapter;
import com.belmenix.meidiyuan.module_mdy.main_ui.MdyMineFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.PersonalInfoFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.SystemSettingFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.AboutAppFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.ChangePhone2Fragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.ChangePhoneFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.ChangePwFragment;
import com.belmenix.meidiyuan.module_mdy.mine_ui.setting_ui.PersonalInfoEdtActivity;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.request.SingleRequest;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quavifen.module.activity.WebViewActivity;
import com.quavifen.module.base.BaseWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Personal info, nickname, settings, change phone, change password, about app, document viewer. */
public class SettingsJobTest extends AppTestBase {

    /**
     * The password every account here is created with; the password-change tests compare the old
     * and new passwords against it.
     */
    private static final String PW = "123456";

    private MainActivity openMain() {
        // Permissions are granted before the activity starts, so its permission checks pass
        // without a prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The 我的 tab, as a tap on the tab opens it, once the member summary has loaded. */
    private static MdyMineFragment openMine(MainActivity main) {
        // Index 3 is the 我的 tab.
        main.mTabHost.setCurrentTab(3);
        idle();
        MdyMineFragment mine = fragment(main, MdyMineFragment.class);
        // The user id label reads only its prefix until the summary arrives, so any other text
        // means the member data has loaded.
        waitUntil(() -> !"UID：".equals(text(mine, R.id.tv_user_id)));
        return mine;
    }

    /**
     * Overloads for fragments; calls that pass an activity still go to the inherited helpers.
     */
    private static void tap(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        idle();
    }

    /**
     * No idle follows: text watchers run synchronously inside setText, so a button state can be
     * checked right after typing.
     */
    private static void type(Fragment f, int id, String text) {
        ((TextView) f.getView().findViewById(id)).setText(text);
    }

    /** Like startNext, keeping the controller, so the screen can be paused and resumed as the system does. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> startNextKept() throws Exception {
        // The next started intent is taken off the queue, and its component is built by class name
        // with that intent, so its extras reach the activity.
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup runs the activity up to resumed, and the controller is returned so the caller can
        // later pause and resume it.
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup();
        idle();
        return c;
    }

    /** The settings page, from the 我的 grid. */
    private SystemSettingFragment openSettings(MdyMineFragment mine) {
        // The settings entry is picked by its label on the 我的 grid.
        tapMineGrid(mine.requireActivity(), "设置");
        return fragment(startNext(), SystemSettingFragment.class);
    }

    /** The page a settings entry opens. */
    private <F extends Fragment> F openFromSettings(SystemSettingFragment settings, int entry, Class<F> cls) {
        // Each entry opens a new activity, so the same settings fragment stays usable for the next
        // tap.
        tap(settings, entry);
        return fragment(startNext(), cls);
    }

    /** The dialog shown last, once it is one holding that view (the loading dialog may show first). */
    private static Dialog shownDialog(int id) {
        // All three checks are needed: a loading dialog can be the latest one, and a dismissed
        // dialog stays the latest until another shows.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void tapDialog(int id) {
        shownDialog(id).findViewById(id).performClick();
        idle();
    }

    private static String dialogText(int id) {
        return ((TextView) shownDialog(id).findViewById(id)).getText().toString();
    }

    /** Confirms the shown RemindDialog; after a logout it is the login screen that opens next. */
    private LoginEnterActivity confirmAndLogOut() {
        tapDialog(R.id.fa_remind_tv_ok);
        // The token is already cleared by the time the remind is confirmed, and the login screen
        // is the next activity.
        assertEquals("", MMKV.defaultMMKV().decodeString("userToken"));
        return startNext();
    }

    private MainActivity logInOnScreen(LoginEnterActivity login, String phone, String password) {
        type(login, R.id.edt_account, phone);
        type(login, R.id.edt_password, password);
        click(login, R.id.tv_go_check);
        // Login counts as done when the login activity finishes, and the main screen it starts is
        // returned.
        waitUntil(login::isFinishing);
        return startNext();
    }

    @Test
    public void personalInfoShowsTheProfileAndUploadsAChosenAvatar() throws Exception {
        // The default nickname is 用户 plus the phone's digits from index 7 on; for example,
        // 13900001234 gives 用户1234.
        String a = logIn(newPhone(), PW);
        MdyMineFragment mine = openMine(openMain());
        mine.getView().findViewById(R.id.layout_user).performClick();
        idle();
        ActivityPageMdy page = this.<ActivityPageMdy>startNextKept().get();
        PersonalInfoFragment info = fragment(page, PersonalInfoFragment.class);
        waitUntil(() -> a.equals(text(info, R.id.tv_phone)));
        assertEquals("用户" + a.substring(7), text(info, R.id.tv_nickname));

        tap(info, R.id.layout_avatar);
        tapDialog(R.id.tv_photo);
        // Choosing the photo option starts the picture selector for a result, which the test
        // answers itself.
        Intent picker = Shadows.shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        // the picker answers the chosen image, cropped then compressed, as PictureSelector does
        File image = new File(page.getCacheDir(), "avatar.png");
        // Arbitrary bytes, compared byte for byte with what the server serves after the upload.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        Files.write(image.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/7");
        media.setMimeType("image/png");
        media.setCut(true);
        // Only the compress path points to a written file, and the served bytes match it, so that
        // is the file that gets uploaded.
        media.setCutPath(new File(page.getCacheDir(), "crop.png").getPath());
        media.setCompressed(true);
        media.setCompressPath(image.getPath());
        // putIntentResult packs the media list the way PictureSelector's own result intent carries
        // it.
        Shadows.shadowOf(page).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));
        waitForToast("修改成功");

        // The server stores a relative Uploads path; prefixed with baseUrl, it serves the uploaded
        // bytes.
        String avatar = (String) ((Map<?, ?>) call("api/Member/user_information").get("info")).get("avatar");
        assertTrue(avatar, avatar.startsWith("Uploads/images/") && avatar.endsWith(".png"));
        try (InputStream in = new URL(server.baseUrl() + avatar).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // the mine page, pulled to refresh, loads the new avatar (the URL Glide was asked for)
        ((SmartRefreshLayout) mine.getView().findViewById(R.id.refresh_layout)).autoRefresh();
        View mineAvatar = mine.getView().findViewById(R.id.iv_user_avatar);
        // Glide keeps its request on the view under the custom target tag, and SingleRequest's
        // private model field holds the URL it loads, read here by reflection.
        Field model = SingleRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        waitUntil(() -> {
            try {
                Object request = mineAvatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
                return request != null && (server.baseUrl() + avatar).equals(model.get(request));
            } catch (IllegalAccessException e) {
                // A reflection failure fails the test instead of being read as not yet loaded.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void nicknameEditNeedsANameThenSavesIt() throws Exception {
        String a = logIn(newPhone(), PW);
        openMine(openMain()).getView().findViewById(R.id.layout_user).performClick();
        idle();
        // The controller is kept so the info page can be paused and resumed, and the new name is
        // checked on resume.
        ActivityController<ActivityPageMdy> page = startNextKept();
        PersonalInfoFragment info = fragment(page.get(), PersonalInfoFragment.class);
        waitUntil(() -> a.equals(text(info, R.id.tv_phone)));
        tap(info, R.id.layout_nickname);
        PersonalInfoEdtActivity edit = startNext();
        assertEquals("修改用户名", ((TextView) edit.findViewById(R.id.titleBarTitle)).getText().toString());
        assertEquals("用户" + a.substring(7), ((TextView) edit.findViewById(R.id.edt_value)).getText().toString());

        // Clearing the field first triggers the empty-name check, which shows a toast and leaves
        // the page open.
        click(edit, R.id.iv_clear);
        click(edit, R.id.btn_submit);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edt_value, "小美");
        click(edit, R.id.btn_submit);
        waitForToast("修改成功");
        assertTrue(edit.isFinishing());
        // Pause and resume as the system does when the edit screen closes; the info page then
        // shows the saved name.
        page.pause().resume();
        waitUntil(() -> "小美".equals(text(info, R.id.tv_nickname)));
        assertEquals("小美", ((Map<?, ?>) call("api/Member/user_information").get("info")).get("nickName"));

        // the QQ page hands the number back and closes, as the WeChat page does with its ID
        BaseData qq = new BaseData();
        // status carries the field label; with QQ号, the page hands the value back in its result
        // instead of saving it.
        qq.status = "QQ号";
        PersonalInfoEdtActivity qqEdit = start(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoEdtActivity.class).putExtra("Data", qq));
        type(qqEdit, R.id.edt_value, "10001");
        click(qqEdit, R.id.btn_submit);
        assertTrue(qqEdit.isFinishing());
        // The caller receives result code 4 and the typed number under the extra value.
        assertEquals(4, Shadows.shadowOf(qqEdit).getResultCode());
        assertEquals("10001", Shadows.shadowOf(qqEdit).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void settingsOpensItsPagesAndLogsOutThenOpensWithoutLogIn() {
        logIn(newPhone(), PW);
        MainActivity main = openMain();
        MdyMineFragment mine = openMine(main);
        SystemSettingFragment settings = openSettings(mine);
        // Each entry must open the page of the given class.
        openFromSettings(settings, R.id.tv_change_pw, ChangePwFragment.class);
        openFromSettings(settings, R.id.tv_change_phone, ChangePhoneFragment.class);
        openFromSettings(settings, R.id.tv_about, AboutAppFragment.class);

        tap(settings, R.id.btn_logout);
        assertEquals("确定退出登录？", dialogText(R.id.fa_confirm_tv_msg));
        tapDialog(R.id.fa_confirm_tv_ok);
        assertEquals("", MMKV.defaultMMKV().decodeString("userToken"));
        // The default of true means a missing login key would fail this check, so the flag must
        // have been written as false.
        assertFalse(MMKV.defaultMMKV().decodeBool("login", true));
        assertTrue(startNext() instanceof LoginEnterActivity);

        // back on the main screen, logged out: 设置 still opens; its pages that need a log-in ask for one
        SystemSettingFragment loggedOut = openSettings(mine);
        openFromSettings(loggedOut, R.id.tv_about, AboutAppFragment.class);
        tap(loggedOut, R.id.tv_change_pw);
        assertTrue(startNext() instanceof LoginEnterActivity);
    }

    @Test
    public void changePhoneInTwoStepsMovesTheAccountToTheNewPhone() {
        String a = logIn(newPhone(), PW);
        SystemSettingFragment settings = openSettings(openMine(openMain()));
        ChangePhoneFragment step1 = openFromSettings(settings, R.id.tv_change_phone, ChangePhoneFragment.class);
        ActivityPageMdy page = (ActivityPageMdy) step1.getActivity();
        // The phone is masked as its first three digits, four stars, then the digits from index 7;
        // for example, 13900001234 shows 139****1234.
        assertEquals(a.substring(0, 3) + "****" + a.substring(7), text(step1, R.id.edt_phone));
        tap(step1, R.id.tv_send_sms);
        waitForToast("验证码已发送");
        // lastSmsCode returns the code the server issued for that phone, so the real code is
        // typed.
        type(step1, R.id.edt_sms, server.lastSmsCode(a));
        tap(step1, R.id.btn_phone_next);
        // Step 2 is pushed as a second page inside the same ActivityPageMdy rather than as a new
        // activity.
        waitUntil(() -> page.getListPages().size() == 2);
        assertEquals("更换新手机号", page.getListPages().get(1).getPageName());
        // The title bar keeps the activity's title while the page list grows.
        assertEquals("修改手机号", ((TextView) page.findViewById(R.id.titleBarTitle)).getText().toString());

        ChangePhone2Fragment step2 = fragment(page, ChangePhone2Fragment.class);
        String b = newPhone();
        type(step2, R.id.edt_new, b);
        tap(step2, R.id.tv_send_sms);
        waitForToast("验证码已发送");
        type(step2, R.id.edt_sms, server.lastSmsCode(b));
        tap(step2, R.id.btn_phone_next);
        assertEquals("手机号修改成功", dialogText(R.id.fa_remind_tv_msg));
        LoginEnterActivity login = confirmAndLogOut();
        // Success logs out, and the new phone is both stored and prefilled on the login screen.
        assertEquals(b, MMKV.defaultMMKV().decodeString("userPhone"));
        assertEquals(b, ((TextView) login.findViewById(R.id.edt_account)).getText().toString());

        assertTrue(logInOnScreen(login, b, PW) instanceof MainActivity);
        // The old phone no longer names an account.
        assertEquals("该手机号未注册", call("api/login/login", "phone", a, "login_type", "1", "password", PW).get("message"));
    }

    @Test
    public void changePasswordLogsOutAndOnlyTheNewPasswordLogsIn() {
        String a = logIn(newPhone(), PW);
        SystemSettingFragment settings = openSettings(openMine(openMain()));
        ChangePwFragment pw = openFromSettings(settings, R.id.tv_change_pw, ChangePwFragment.class);
        assertEquals(a, text(pw, R.id.edt_phone));
        // The phone field is prefilled from the session and cannot be edited.
        assertFalse(pw.getView().findViewById(R.id.edt_phone).isEnabled());
        tap(pw, R.id.tv_send_sms);
        waitForToast("验证码已发送");
        type(pw, R.id.edt_sms, server.lastSmsCode(a));
        type(pw, R.id.edt_password1, "654321");
        type(pw, R.id.edt_password2, "654321");
        tap(pw, R.id.btn_submit);
        assertEquals("密码修改成功,登录已失效请重新登录", dialogText(R.id.fa_remind_tv_msg));
        LoginEnterActivity login = confirmAndLogOut();

        type(login, R.id.edt_account, a);
        type(login, R.id.edt_password, PW);
        click(login, R.id.tv_go_check);
        // The old password is refused first; the new one is then tried on the same login screen.
        waitForToast("密码错误");
        assertTrue(logInOnScreen(login, a, "654321") instanceof MainActivity);
    }

    @Test
    public void aboutShowsTheVersionChecksForUpdatesAndOpensTheAgreement() {
        logIn(newPhone(), PW);
        SystemSettingFragment settings = openSettings(openMine(openMain()));
        AboutAppFragment about = openFromSettings(settings, R.id.tv_about, AboutAppFragment.class);
        String version = AppUtils.getAppVersionName();
        assertEquals("V " + version, text(about, R.id.tv_version));
        // With the server reporting the installed version, no update is offered.
        server.setAndroidVersion(version);
        tap(about, R.id.tv_version);
        waitForToast("已是最新版本");
        // Appending .1 makes the server's version differ, so the update dialog shows the release
        // notes.
        server.setAndroidVersion(version + ".1");
        try {
            tap(about, R.id.tv_version);
            assertEquals("1.优化购物体验\n2.修复已知问题", dialogText(R.id.tv_msg));
            tapDialog(R.id.dialog_sj_close);
        } finally {
            // The version is restored even if an assertion fails, so later taps and tests do not
            // meet an update.
            server.setAndroidVersion(version);
        }

        tap(about, R.id.tv_agreement);
        // The web screen starts only some time after the tap, so its start is awaited before
        // startNext.
        waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        BaseWebViewActivity web = startNext();
        // an address opens in the web page screen
        assertEquals(WebViewActivity.class, web.getClass());
        WebView view = web.findViewById(R.id.fa_web_view);
        assertEquals(server.baseUrl() + "api/Other/agreement.html", Shadows.shadowOf(view).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.titleBarTitle)).getText().toString());

        // any other text there is copied
        TextView agreement = about.getView().findViewById(R.id.tv_agreement);
        // Changing the label changes what the same tap does: text that is not an address is copied
        // instead of opened.
        agreement.setText("400-800-8888");
        tap(about, R.id.tv_agreement);
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        // web serves only as a Context for reaching the clipboard service.
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("400-800-8888", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void documentViewerLoadsItsAssetWithTheQuery() throws Exception {
        // The Data extra is the query string handed to the bundled viewer page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfPreviewActivity.class)
                .putExtra("Data", "file=http://127.0.0.1/confirm/1001.pdf");
        PdfPreviewActivity viewer = start(intent);
        assertEquals("确认单", ((TextView) viewer.findViewById(R.id.titleBarTitle)).getText().toString());
        WebView view = viewer.findViewById(R.id.web_view);
        // The activity loads the asset page with Data appended after the question mark.
        assertEquals("file:///android_asset/index.html?file=http://127.0.0.1/confirm/1001.pdf", Shadows.shadowOf(view).getLastLoadedUrl());
        try (InputStream page = viewer.getAssets().open("index.html")) {
            String html = new String(page.readAllBytes(), "UTF-8");
            // The asset page reads location.search, the channel through which it receives the
            // file.
            assertTrue(html.contains("location.search"));
        }
    }

    @Test
    public void passwordChecksRunInTheCodesOrder() {
        String a = logIn(newPhone(), PW);
        MMKV.defaultMMKV().encode("loginUserName", "");
        ChangePwFragment pw = openFromSettings(openSettings(openMine(openMain())), R.id.tv_change_pw, ChangePwFragment.class);
        // Each row holds the phone, the code and the expected toast; the checks run in order, so
        // each row fills in one more field than the one before.
        String[][] steps = {
                {"", "", "", "", "请输入手机号码"},
                {"1380013", "", "", "", "手机号码格式不正确"},
                {a, "", "", "", "请输入验证码"},
        };
        for (String[] step : steps) {
            type(pw, R.id.edt_phone, step[0]);
            type(pw, R.id.edt_sms, step[1]);
            tap(pw, R.id.btn_submit);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        tap(pw, R.id.tv_send_sms);
        waitForToast("验证码已发送");
        String code = server.lastSmsCode(a);
        // Password rows hold the new password, the repeat and the expected toast. Lengths 5 and 21
        // are both refused, bounding the accepted length at 6 to 20.
        String[][] passwords = {
                {"", "", "请输入新密码"},
                {"12345", "", "请再次输入新密码"},
                {"12345", "12345", "请输入新密码6-20位字符长度"},
                {"123456789012345678901", "123456789012345678901", "请输入新密码6-20位字符长度"},
                {"654321", "654322", "请牢记新密码，两次输入不一致"},
        };
        for (String[] step : passwords) {
            type(pw, R.id.edt_sms, code);
            type(pw, R.id.edt_password1, step[0]);
            type(pw, R.id.edt_password2, step[1]);
            tap(pw, R.id.btn_submit);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // the stand-in checks the code and refuses a wrong one with its message
        type(pw, R.id.edt_sms, "000000".equals(code) ? "111111" : "000000");
        type(pw, R.id.edt_password1, "654321");
        type(pw, R.id.edt_password2, "654321");
        tap(pw, R.id.btn_submit);
        waitForToast("验证码错误");
        // The old password still logs in, so the refused submit changed nothing.
        assertEquals("200", call("api/login/login", "phone", a, "login_type", "1", "password", PW).get("status"));
    }

    @Test
    public void phoneStepsCheckTheCodeAndTheNewPhone() {
        String a = logIn(newPhone(), PW);
        String taken = newPhone();
        // taken is registered directly on the server, so step 2 meets a phone that already exists.
        server.addUser(taken, PW, null);
        ChangePhoneFragment step1 = openFromSettings(openSettings(openMine(openMain())), R.id.tv_change_phone, ChangePhoneFragment.class);
        ActivityPageMdy page = (ActivityPageMdy) step1.getActivity();
        View next = step1.getView().findViewById(R.id.btn_phone_next);
        // Next starts disabled and stays so until a code has been sent, even with text typed.
        assertFalse(next.isEnabled());
        type(step1, R.id.edt_sms, "12345");
        assertFalse(next.isEnabled());
        tap(step1, R.id.tv_send_sms);
        waitForToast("验证码已发送");
        type(step1, R.id.edt_sms, "000000".equals(server.lastSmsCode(a)) ? "111111" : "000000");
        // After sending, a six-character code enables Next; the code's value is checked only on
        // submit.
        assertTrue(next.isEnabled());
        tap(step1, R.id.btn_phone_next);
        assertEquals("验证码错误", dialogText(R.id.fa_remind_tv_msg));
        tapDialog(R.id.fa_remind_tv_ok);
        // A wrong code keeps the flow on step 1.
        assertEquals(1, page.getListPages().size());
        type(step1, R.id.edt_sms, server.lastSmsCode(a));
        tap(step1, R.id.btn_phone_next);
        waitUntil(() -> page.getListPages().size() == 2);

        ChangePhone2Fragment step2 = fragment(page, ChangePhone2Fragment.class);
        // The checks come in the same order as on the password page: empty, malformed, then a
        // missing code.
        String[][] steps = {{"", "", "请输入手机号码"}, {"1380013", "", "手机号码格式不正确"}, {taken, "", "请输入验证码"}};
        for (String[] step : steps) {
            type(step2, R.id.edt_new, step[0]);
            type(step2, R.id.edt_sms, step[1]);
            tap(step2, R.id.btn_phone_next);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        tap(step2, R.id.tv_send_sms);
        waitForToast("验证码已发送");
        type(step2, R.id.edt_sms, server.lastSmsCode(taken));
        tap(step2, R.id.btn_phone_next);
        waitForToast("该手机号已被注册");
        // The registered phone is refused, and the stored login name stays the original phone.
        assertEquals(a, MMKV.defaultMMKV().decodeString("loginUserName"));
    }
}
