/*
 * Checks app-wide pieces apart from the start screen: how the app reacts to boot and call
 * broadcasts, the sensitive-word search in MyApp, the amount input filter and the text lookup for
 * bidding states.
 */
package com.belmenix.meidiyuan;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.widget.EditText;

import com.belmenix.meidiyuan.widget.ToolsZmUtil;
import com.quavifen.module.util.string.EditCashierInputFilter;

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
        // A start from a broadcast has no activity to start from, which is why the launcher intent
        // must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the call actions start nothing; the phone-state one listens to the call state
        app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "138-0013 8000"));
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A listener registered on the TelephonyManager shows the phone-state broadcast set up
        // call-state listening.
        assertNotNull(Shadows.shadowOf(telephony).getListener());
    }

    @Test
    public void sensitiveWordsFound() {
        // Spaces and punctuation inside a word do not hide it: "赌 博" and "传-销" are both found and
        // returned in the order they appear; text with no match gives null rather than an empty
        // list.
        assertEquals(Arrays.asList("赌博", "传销"), MyApp.getSensitiveKey("这里有人 赌 博，还拉人做传-销！"));
        assertNull(MyApp.getSensitiveKey("今天天气很好，适合购物。"));
    }

    @Test
    public void amountFilterTakesOnePointAndReplacesASelection() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new EditCashierInputFilter()});
        amount.getText().append("1");
        amount.getText().append(".");
        amount.getText().append("5");
        assertEquals("1.5", amount.getText().toString());
        // pasted text with a point into an amount that has one, or with two points, is refused
        amount.getText().append("2.3");
        assertEquals("1.5", amount.getText().toString());
        amount.setText("");
        amount.getText().append("1..2");
        assertEquals("", amount.getText().toString());
        // a digit typed over a selection takes its place
        amount.setText("12");
        // Replacing the selected "12" with "7" leaves only "7".
        amount.getText().replace(0, 2, "7");
        assertEquals("7", amount.getText().toString());
    }

    @Test
    public void numericBiddingStateReadsLikeTheTextOne() {
        // The int and String forms give the same text: -2 reads 已流拍 and 2 reads 处理中.
        assertEquals(ToolsZmUtil.getBidingState("-2"), ToolsZmUtil.getBidingState(-2));
        assertEquals("已流拍", ToolsZmUtil.getBidingState(-2));
        assertEquals("处理中", ToolsZmUtil.getBidingState(2));
    }
}
