package com.belmenix.meidiyuan;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belmenix.meidiyuan.module_mdy.activity.LoginEnterActivity;
import com.blankj.utilcode.util.AppUtils;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartJobTest extends AppTestBase {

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
        idleFor(700);
        ViewPager pager = splash.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        idle();
        View last = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getX() == pager.getScrollX()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();
        idleFor(300);
        assertEquals(AppUtils.getAppVersionName(), MMKV.defaultMMKV().decodeString("guideAppWelcome"));
        assertTrue(startNext() instanceof LoginEnterActivity);
    }
}
