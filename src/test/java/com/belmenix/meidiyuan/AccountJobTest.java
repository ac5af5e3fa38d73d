/*
 * Drives the account screens (password and SMS login, registration, the legal pages, password
 * reset and forced re-login) through the real activities against the shared test backend, checking
 * toasts, queued intents and the MMKV keys "userToken", "login" and "loginUserName". Robolectric
 * only records startActivity, so each test starts the next screen itself: nextStart and
 * assertNextStart peek at the queued intent without removing it, and startNext from the base class
 * consumes it. Tests that type into a screen and then act on it rely on the base class's
 * waitUntil, which idles the main looper while requests come back from the io threads.
 */
package com.belmenix.meidiyuan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.belmenix.meidiyuan.module_mdy.activity.LoginForgotActivity;
import com.belmenix.meidiyuan.module_mdy.activity.LoginRegisterActivity;
import com.belmenix.meidiyuan.module_mdy.main_ui.HomeMdyFragment;
import com.quavifen.module.base.BaseWebViewActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountJobTest extends AppTestBase {

    /** The login screen, as the splash screen opens it. */
    private LoginEnterActivity loginScreen() {
        // The intent is built directly instead of going through the launcher, so each test gets a
        // fresh login screen whatever the MMKV state.
        return start(new Intent(RuntimeEnvironment.getApplication(), LoginEnterActivity.class));
    }

    /** Waits for the next screen the app asks for and returns its intent, still queued. */
    private static Intent nextStart() {
        // Polling idles the main looper between checks, so a start posted after a request comes
        // back still shows up; peeking leaves the intent queued for a later startNext.
        waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static void assertNextStart(Class<?> cls) {
        // Only the component's class name is compared, so extras and flags on the intent do not
        // matter.
        assertEquals(cls.getName(), nextStart().getComponent().getClassName());
    }

    private static String token() {
        // A missing key decodes as the default "", so isEmpty covers both a never-stored and a
        // cleared token.
        return MMKV.defaultMMKV().decodeString("userToken", "");
    }

    /** Logs in on the login screen with phone and password; the main screen is asked for. */
    private void passwordLogIn(String phone, String password) {
        LoginEnterActivity login = loginScreen();
        type(login, R.id.edt_account, phone);
        type(login, R.id.edt_password, password);
        click(login, R.id.tv_go_check);
        // Returns with the main screen's intent still queued; callers that go on must consume or
        // clear it.
        assertNextStart(MainActivity.class);
    }

    @Test
    public void logInWithPasswordOpensMain() {
        String phone = newPhone();
        // addUser returns the member id, compared below with the id the main screen loads.
        String id = server.addUser(phone, "pass123", null);
        assertFalse(MyApp.isLogin());
        passwordLogIn(phone, "pass123");
        assertFalse(token().isEmpty());
        assertTrue(MyApp.isLogin());
        assertEquals(token(), MyApp.getToken());
        // The typed phone is what gets stored as the login user name.
        assertEquals(phone, MMKV.defaultMMKV().decodeString("loginUserName"));
        // the stored token is the stand-in's: the main screen reads the member with it
        MainActivity main = startNext();
        // The member is fetched asynchronously after the main screen starts, so the id is polled
        // rather than read once.
        waitUntil(() -> id.equals(MyApp.getCurrentUserId()));
        // The home tab is looked up by its fragment tag "首页".
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("首页") instanceof HomeMdyFragment);
    }

    @Test
    public void logInRules() {
        String phone = newPhone();
        server.addUser(phone, "pass123", null);
        LoginEnterActivity login = loginScreen();
        // Empty fields are refused before any request, so the toast is already there and read
        // without waiting.
        click(login, R.id.tv_go_check);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_account, phone);
        click(login, R.id.tv_go_check);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // a status other than "200": the converter hands on only the stand-in's message
        type(login, R.id.edt_password, "wrong1");
        click(login, R.id.tv_go_check);
        waitForToast("密码错误");
        // Only the phone changes here; the wrong password stays typed, and an unregistered number
        // gives a different message.
        type(login, R.id.edt_account, newPhone());
        click(login, R.id.tv_go_check);
        waitForToast("该手机号未注册");
        assertTrue(token().isEmpty());
        assertFalse(login.isFinishing());

        // Switching to the SMS mode shows the code row; the account field is shared between both
        // modes.
        click(login, R.id.tv_loginType2);
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginTypeLinear2).getVisibility());
        // Ten digits, one short of an eleven-digit mobile number, so the format check refuses it
        // before any code is sent.
        type(login, R.id.edt_account, "1380013800");
        click(login, R.id.tv_send_sms);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_account, phone);
        // With a valid phone but no code typed, the login button checks the code field first.
        click(login, R.id.tv_go_check);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // the stand-in checks the code and refuses a wrong one, the former built-in test code too
        type(login, R.id.edt_code, "1314521");
        click(login, R.id.tv_go_check);
        waitForToast("验证码错误");
        assertTrue(token().isEmpty());
        // No login succeeded, so no screen was asked for at all.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void logInWithSmsCode() {
        String phone = newPhone();
        server.addUser(phone, "pass123", null);
        // the code goes to the phone only, not into the answer
        assertNull(((Map<?, ?>) call("api/login/send_sms", "phone", phone).get("info")).get("code"));
        LoginEnterActivity login = loginScreen();
        click(login, R.id.tv_loginType2);
        type(login, R.id.edt_account, phone);
        click(login, R.id.tv_send_sms);
        waitForToast("验证码已发送");
        // One second of looper time is enough for the button to switch to its countdown text.
        idleFor(1000);
        assertTrue(((TextView) login.findViewById(R.id.tv_send_sms)).getText().toString().endsWith("秒后可重发"));
        // The backend keeps the last code it generated per phone; the test reads it there as a
        // user would from the message.
        type(login, R.id.edt_code, server.lastSmsCode(phone));
        click(login, R.id.tv_go_check);
        assertNextStart(MainActivity.class);
        assertFalse(token().isEmpty());
        // the stand-in used the code up
        assertNull(server.lastSmsCode(phone));
    }

    @Test
    public void registerThenLogIn() {
        String inviter = newPhone();
        String inviterId = server.addUser(inviter, "pass123", null);
        String phone = newPhone();
        LoginEnterActivity login = loginScreen();
        click(login, R.id.tv_go_register);
        // The register screen is opened for a result; its request code is checked so the later
        // receiveResult can be routed back to the login screen.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(login).peekNextStartedActivityForResult();
        assertEquals(2011, request.requestCode);
        // startNext consumes the same intent that was only peeked at above.
        Activity register = startNext();
        assertTrue(register instanceof LoginRegisterActivity);
        type(register, R.id.edt_account, phone);
        click(register, R.id.tv_send_sms);
        waitForToast("验证码已发送");
        type(register, R.id.edt_code, server.lastSmsCode(phone));
        type(register, R.id.edt_password, "reg456");
        // The invite code is built as "MD" followed by the inviter's member id.
        type(register, R.id.edt_invite, "MD" + inviterId);
        click(register, R.id.tv_go_check);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        // Registration stores a token and finishes with RESULT_OK before the login screen learns
        // of it.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(register).getResultCode());
        assertFalse(token().isEmpty());
        // the result comes back to the login screen, which opens the main screen
        Shadows.shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, null);
        idle();
        assertNextStart(MainActivity.class);
        assertTrue(login.isFinishing());
        // Clearing the queue makes the later assertNextStart see only the start caused by the
        // password login.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // logged out (as the main screen leaves it), the new member logs in with the password
        MMKV.defaultMMKV().encode("login", false);
        MMKV.defaultMMKV().encode("userToken", "");
        // Both keys are reset because, as forcedReLogin shows, a login screen that finds "login"
        // set forwards straight to the main screen.
        passwordLogIn(phone, "reg456");
    }

    @Test
    public void registerRules() {
        String phone = newPhone();
        LoginRegisterActivity register = start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        // The register checks run password, then phone, then code, then agreement and invite, each
        // toast naming the first missing field.
        click(register, R.id.tv_go_check);
        assertEquals("请输入您的登录密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_password, "reg456");
        click(register, R.id.tv_go_check);
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.edt_account, phone);
        click(register, R.id.tv_go_check);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // A code typed before any was sent is refused by the backend.
        type(register, R.id.edt_code, "000000");
        click(register, R.id.tv_go_check);
        waitForToast("验证码错误");
        click(register, R.id.tv_send_sms);
        waitForToast("验证码已发送");
        type(register, R.id.edt_code, server.lastSmsCode(phone));
        // without the agreement ticked nothing is sent
        click(register, R.id.cb_protocol);
        click(register, R.id.tv_go_check);
        assertEquals("请阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        click(register, R.id.cb_protocol);
        type(register, R.id.edt_invite, "NOSUCHCODE");
        click(register, R.id.tv_go_check);
        waitForToast("邀请码不存在");
        // Clearing the invite removes that check; the five-character password then falls below the
        // 6 to 20 range.
        type(register, R.id.edt_invite, "");
        type(register, R.id.edt_password, "12345");
        click(register, R.id.tv_go_check);
        waitForToast("请输入6-20位密码");
        assertFalse(register.isFinishing());
        assertTrue(token().isEmpty());
    }

    @Test
    public void privacyPolicyAndUserAgreementOpen() throws Exception {
        Activity register = start(new Intent(RuntimeEnvironment.getApplication(), LoginRegisterActivity.class));
        // Each link queues a web view screen, which assertWebPage consumes before the next click.
        click(register, R.id.tv_go_privacy);
        assertWebPage("隐私政策", server.baseUrl() + "api/Other/privacy.html");
        click(register, R.id.tv_go_protocol);
        assertWebPage("用户协议", server.baseUrl() + "api/Other/agreement.html");
    }

    /** The web view screen opens with the title and loads the page, which the stand-in serves. */
    private void assertWebPage(String title, String url) throws Exception {
        // Waits until the intent is queued, so startNext does not fail on a start that arrives
        // after idling.
        nextStart();
        Activity web = startNext();
        assertTrue(web instanceof BaseWebViewActivity);
        assertTrue(texts(web.getWindow().getDecorView()).contains(title));
        // The shadow WebView records the last URL given to it; the title is matched separately
        // among the visible texts.
        assertEquals(url, Shadows.shadowOf((WebView) web.findViewById(R.id.fa_web_view)).getLastLoadedUrl());
        // The same URL is fetched over HTTP to show the backend serves a page whose title element
        // matches the screen title.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>" + title + "</title>"));
        }
    }

    @Test
    public void resetForgottenPassword() {
        String phone = newPhone();
        server.addUser(phone, "old123", null);
        LoginEnterActivity login = loginScreen();
        click(login, R.id.tv_go_forget);
        Activity forgot = startNext();
        assertTrue(forgot instanceof LoginForgotActivity);
        // The same button moves from step one to step two and later submits the new password.
        View next = forgot.findViewById(R.id.tv_go_reset);
        type(forgot, R.id.edt_account, phone);
        click(forgot, R.id.tv_send_sms);
        waitForToast("验证码已发送");
        // It stays disabled until a code is typed, whether or not one was sent.
        assertFalse(next.isEnabled());
        type(forgot, R.id.edt_code, server.lastSmsCode(phone));
        assertTrue(next.isEnabled());
        click(forgot, R.id.tv_go_reset);
        waitUntil(() -> forgot.findViewById(R.id.resetViewStep2).getVisibility() == View.VISIBLE);
        // Step two is checked by its visible texts once its container turns visible.
        assertTrue(texts(forgot.getWindow().getDecorView()).containsAll(Arrays.asList("重设密码", "提交")));
        type(forgot, R.id.edt_password, "new456");
        type(forgot, R.id.edt_password2, "new456");
        click(forgot, R.id.tv_go_reset);
        waitForToast("密码重置成功，请使用新密码登录");
        // The forgot screen finishes while the login screen instance stays usable, so the test
        // types into it directly.
        assertTrue(forgot.isFinishing());

        // back on the login screen: the old password is refused, the new one logs in
        type(login, R.id.edt_account, phone);
        type(login, R.id.edt_password, "old123");
        click(login, R.id.tv_go_check);
        waitForToast("密码错误");
        type(login, R.id.edt_password, "new456");
        click(login, R.id.tv_go_check);
        assertNextStart(MainActivity.class);
    }

    @Test
    public void resetPasswordRules() {
        String phone = newPhone();
        server.addUser(phone, "old123", null);
        Activity forgot = start(new Intent(RuntimeEnvironment.getApplication(), LoginForgotActivity.class));
        type(forgot, R.id.edt_account, phone);
        // A code typed without sending one is refused by the backend.
        type(forgot, R.id.edt_code, "000000");
        click(forgot, R.id.tv_go_reset);
        waitForToast("验证码错误");
        // a phone the stand-in doesn't know gets its code, but no reset
        String stranger = newPhone();
        type(forgot, R.id.edt_account, stranger);
        click(forgot, R.id.tv_send_sms);
        waitForToast("验证码已发送");
        type(forgot, R.id.edt_code, server.lastSmsCode(stranger));
        click(forgot, R.id.tv_go_reset);
        waitForToast("该手机号未注册");
        // The refused reset keeps step two hidden.
        assertEquals(View.GONE, forgot.findViewById(R.id.resetViewStep2).getVisibility());

        // once the countdown is over, a code for the member's phone
        idleFor(61000);
        type(forgot, R.id.edt_account, phone);
        click(forgot, R.id.tv_send_sms);
        // The send toast text is the same as before, so the test waits for the backend to hold a
        // code for this phone instead.
        waitUntil(() -> server.lastSmsCode(phone) != null);
        type(forgot, R.id.edt_code, server.lastSmsCode(phone));
        click(forgot, R.id.tv_go_reset);
        waitUntil(() -> forgot.findViewById(R.id.resetViewStep2).getVisibility() == View.VISIBLE);
        click(forgot, R.id.tv_go_reset);
        // In step two the password is checked first, then its confirmation, then whether the two
        // match.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.edt_password, "new456");
        click(forgot, R.id.tv_go_reset);
        assertEquals("请输入确认新密码", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.edt_password2, "new789");
        click(forgot, R.id.tv_go_reset);
        assertEquals("确认新密码不一致,请牢记新密码,重新输入", ShadowToast.getTextOfLatestToast());
        // A mismatch clears both password fields, so both must be typed again.
        assertEquals("", ((TextView) forgot.findViewById(R.id.edt_password)).getText().toString());
        assertEquals("", ((TextView) forgot.findViewById(R.id.edt_password2)).getText().toString());
        // Three characters fall below the 6 to 20 range; the screen stays open.
        type(forgot, R.id.edt_password, "abc");
        type(forgot, R.id.edt_password2, "abc");
        click(forgot, R.id.tv_go_reset);
        waitForToast("请输入6-20位密码");
        assertFalse(forgot.isFinishing());
    }

    @Test
    public void forcedReLogin() {
        // logged in on this device with a token the stand-in no longer knows
        MMKV.defaultMMKV().encode("login", true);
        MMKV.defaultMMKV().encode("userToken", "no-such-token");
        // the login screen sees the log-in and goes straight on to the main screen, closing itself
        LoginEnterActivity first = loginScreen();
        assertNextStart(MainActivity.class);
        assertTrue(first.isFinishing());
        Activity main = startNext();
        // the "500" answer posts JUMP_LOGIN: the main screen clears the log-in and opens the login screen
        waitForToast("登录已失效，请重新登录");
        assertEquals("", token());
        // The default passed is true, so false here means "login" was written as false rather than
        // removed.
        assertFalse(MMKV.defaultMMKV().decodeBool("login", true));
        assertFalse(MyApp.isLogin());
        assertNextStart(LoginEnterActivity.class);
        // The login screen is started from the queued intent so the test can see it does not
        // forward again now that "login" is false.
        Activity login = startNext();
        assertFalse(login.isFinishing());
        assertTrue(texts(login.getWindow().getDecorView()).contains("登录"));
        // the login screen closes the rest
        assertTrue(main.isFinishing());
    }
}
