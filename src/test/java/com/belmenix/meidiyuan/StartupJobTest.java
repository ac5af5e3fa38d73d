package com.belmenix.meidiyuan;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartupJobTest extends AppTestBase {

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
