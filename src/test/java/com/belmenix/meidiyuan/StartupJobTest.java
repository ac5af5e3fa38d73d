package com.belmenix.meidiyuan;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartupJobTest extends AppTestBase {

    @Test
    public void logInStateKeptInMmkv() {
        assertFalse(MyApp.isLogin());
        assertEquals("", MyApp.getToken());
        assertEquals("", MyApp.getUserLevel());
        // a new member (level 1) logs in on the login screen
        String phone = newPhone();
        String id = server.addUser(phone, "pass123", null);
        LoginEnterActivity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginEnterActivity.class));
        type(login, R.id.edt_account, phone);
        type(login, R.id.edt_password, "pass123");
        click(login, R.id.tv_go_check);
        waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(MyApp.isLogin());
        assertEquals(MMKV.defaultMMKV().decodeString("userToken"), MyApp.getToken());
        // the main screen keeps the member (setUser), the 我的 tab the level (setUserLevel)
        MainActivity main = startNext();
        waitUntil(() -> id.equals(MyApp.getUserId_2()));
        main.mTabHost.setCurrentTab(3);
        waitUntil(() -> "1".equals(MyApp.getUserLevel()));
        assertEquals("1", MMKV.defaultMMKV().decodeString("UserLevel"));
    }

    @Test
    public void bootBroadcastStartsTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent launch = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, launch.getAction());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the call actions start nothing; the phone-state one listens to the call state
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "138-0013 8000"));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        assertNotNull(Shadows.shadowOf(telephony).getListener());
    }

    @Test
    public void sensitiveWordsFound() {
        assertEquals(Arrays.asList("赌博", "传销"), MyApp.getSensitiveKey("这里有人 赌 博，还拉人做传-销！"));
        assertNull(MyApp.getSensitiveKey("今天天气很好，适合购物。"));
    }
}
