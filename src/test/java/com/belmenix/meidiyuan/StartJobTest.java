/*
 * Drives the app's start screen under Robolectric in three cases: a first run, a later run where
 * the MMKV key guideAppWelcome already holds the app's version name, and a run where the
 * permission request is answered with a denial. Each test grants or withholds permissions, starts
 * the app with the base class's launch, moves time on with idle or idleFor, and then checks the
 * next started activity, the guide pager or the dialog shown. The denial test answers the request
 * that launch itself makes, so deny must be called after launch and before anything else idles the
 * splash.
 */
package com.belmenix.meidiyuan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.blankj.utilcode.util.AppUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartJobTest extends AppTestBase {

    /**
     * Grants seven permissions in the same order the denial dialog names them (two location, phone
     * state, camera, two storage, call log), so the splash goes on without stopping at its dialog.
     */
    private void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CALL_LOG);
    }

    @Test
    public void firstRunShowsGuidePagesThenLogin() {
        grantAll();
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        // With the guide marker unset, 700 ms is enough for the pager to get its three-page
        // adapter.
        idleFor(700);
        ViewPager pager = splash.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping to page 2 without animation leaves scrollX at the last page's left edge, which
        // the loop below uses to find that page.
        pager.setCurrentItem(2, false);
        idle();
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page shown is found by its position rather than by child index; if none matches,
            // last stays null and the click below fails the test with a NullPointerException.
            if (pager.getChildAt(i).getX() == pager.getScrollX()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();
        idleFor(300);
        // Tapping the last page stores the current version name under guideAppWelcome, the same
        // value the next test writes beforehand to skip the guide.
        assertEquals(AppUtils.getAppVersionName(), MMKV.defaultMMKV().decodeString("guideAppWelcome"));
        assertTrue(startNext() instanceof LoginEnterActivity);
    }

    @Test
    public void nextStartGoesToLoginAfterSplashDelay() {
        grantAll();
        MMKV.defaultMMKV().encode("guideAppWelcome", AppUtils.getAppVersionName());
        Activity splash = launch();
        // At 1200 ms the splash has neither a guide adapter nor a started activity; by 1400 ms it
        // has started the login screen, so its delay lies between the two.
        idleFor(1200);
        assertNull(((ViewPager) splash.findViewById(R.id.view_pager)).getAdapter());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        idleFor(200);
        assertTrue(startNext() instanceof LoginEnterActivity);
        // The splash finishes itself once it has started the login screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionShowsDialog() {
        Activity splash = launch();
        AlertDialog dialog = deny(splash);
        List<String> texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts.contains("申请权限"));
        // The message names each requested permission, joined by commas.
        assertTrue(texts.contains("需要一些权限,定位,定位,获取手机信息,相机,读写手机存储,存储,读取通话记录,请前往设置开启！"));
        // 设置 → the app's details page; back with everything allowed, the start goes on to the guide pages
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The 设置 button opens the app's details settings for a result, with request code 1001 and
        // the data "package:" plus the package name.
        ShadowActivity.IntentForResult settings = Shadows.shadowOf(splash).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:com.belmenix.meidiyuan", settings.intent.getDataString());
        assertEquals(1001, settings.requestCode);
        grantAll();
        // Even a RESULT_CANCELED return makes the splash check again; with everything now granted
        // it goes on to the three guide pages.
        Shadows.shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idleFor(700);
        assertEquals(3, ((ViewPager) splash.findViewById(R.id.view_pager)).getAdapter().getCount());

        // 取消 closes the app
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Activity again = launch();
        deny(again).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(again.isFinishing());
    }

    /** Answers the app's permission request with "deny all" and returns the dialog it shows. */
    private AlertDialog deny(Activity splash) {
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(splash).getLastRequestedPermission();
        // The splash asks for its permissions with request code 2.
        assertEquals(2, request.requestCode);
        // Builds a result array as long as the request, all PERMISSION_DENIED, and hands it
        // straight to the activity as the system would.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so only its two buttons close it.
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        return dialog;
    }
}
