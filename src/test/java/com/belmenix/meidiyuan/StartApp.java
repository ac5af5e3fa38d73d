package com.belmenix.meidiyuan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): starts the backend stand-in, points the app at it,
 * starts the app from the launcher intent, lets it run and prints each screen it shows. With -Dphone and -Dpassword
 * it types that log-in on the login screen. Surefire runs it only when it is named.
 */
public class StartApp extends AppTestBase {

    @Test
    public void run() {
        System.out.println("backend stand-in: " + server.baseUrl());
        // the user allows what the app asks for
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CALL_LOG);
        Activity screen = launch();
        idleFor(1500);
        print(screen);
        ViewPager guide = screen.findViewById(R.id.view_pager);
        if (guide.getAdapter() != null) {
            // first run: the guide pages; a tap on the last one goes on
            guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
            idle();
            for (int i = 0; i < guide.getChildCount(); i++) {
                if (guide.getChildAt(i).getLeft() == guide.getScrollX()) {
                    guide.getChildAt(i).performClick();
                }
            }
        }
        idleFor(1500);
        screen = followStarts(screen);
        String phone = System.getProperty("phone");
        if (phone != null) {
            type(screen, R.id.edt_account, phone);
            type(screen, R.id.edt_password, System.getProperty("password", ""));
            System.out.println("> typed the log-in " + phone + " and tapped 登录");
            click(screen, R.id.tv_go_check);
            Activity from = screen;
            waitUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                    || from.isFinishing());
            followStarts(screen);
        }
    }

    private Activity followStarts(Activity screen) {
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            screen = start(next);
            idleFor(1500);
            waitUntil(() -> true);
            print(screen);
        }
        return screen;
    }

    private static void print(Activity screen) {
        System.out.println("== screen: " + screen.getClass().getSimpleName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
