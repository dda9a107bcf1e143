/*
 * Robolectric tests of the home screen's tabs. They check which child activity the container
 * shows, the title text and whether the header bar is visible, for a default launch, for a launch
 * with the QTSYS extra and after clicks on each tab button. The battery receiver is checked
 * through the log.
 */
package com.brirovo.rushrom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.brirovo.rushrom.activity.ActivityAppMan;
import com.brirovo.rushrom.activity.ActivityAppMate;
import com.brirovo.rushrom.activity.RushConnectActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static com.brirovo.rushrom.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RushRomActivityTest {

    @After
    public void tearDown() {
        TestHost.tearDown();
    }

    static RushRomActivity launch(Intent intent) {
        // setup() takes the activity through create, start, resume and a visible window, so the
        // tab container is filled before the test reads it.
        return Robolectric.buildActivity(RushRomActivity.class, intent).setup().get();
    }

    /** The child activity whose decor view the tab container shows. */
    static Activity shownChild(RushRomActivity home, String id) {
        Activity child = home.getLocalActivityManager().getActivity(id);
        LinearLayout container = (LinearLayout) home.findViewById(R.id.containerBody);
        // The container must hold exactly one view, the child's decor view, so a tab switch has to
        // replace the old tab rather than stack a new one on it.
        assertEquals(1, container.getChildCount());
        assertEquals(child.getWindow().getDecorView(), container.getChildAt(0));
        return child;
    }

    @Test
    public void opensTheDownloadTabWithItsCategoryMenuByDefault() {
        RushRomActivity home = launch(new Intent());
        assertEquals("应用下载", text(home, R.id.cust_title));
        assertEquals(View.VISIBLE, home.findViewById(R.id.head_lnt).getVisibility());
        // With no extras, the download tab is Module1.
        Activity child = shownChild(home, "Module1");
        assertTrue(child instanceof ActivityAppMate);
        assertEquals("必装应用", text(child, R.id.mate_zero));
        assertEquals("其他", text(child, R.id.mate_ten));

        // the battery receiver registered on resume logs the level
        home.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42).putExtra("scale", 100));
        // Broadcast delivery is queued on the main looper, so idling the looper runs PowerReceiver
        // before the log is read.
        org.robolectric.Shadows.shadowOf(home.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("PowerReceiver").stream().anyMatch(l -> l.msg.contains("42/100")));
    }

    @Test
    public void qtAppLaunchOpensTheConnectTabWithTheHeaderHidden() {
        RushRomActivity home = launch(new Intent().putExtra("QTSYS", "QTSYS_QTAPP"));
        assertEquals("蓝鲸连接", text(home, R.id.cust_title));
        assertEquals(View.GONE, home.findViewById(R.id.head_lnt).getVisibility());
        assertTrue(shownChild(home, "Module3") instanceof RushConnectActivity);
    }

    @Test
    public void eachTabShowsItsChildAndTitle() {
        RushRomActivity home = launch(new Intent());
        home.findViewById(R.id.app_delete).performClick();
        assertEquals("应用卸载", text(home, R.id.cust_title));
        assertTrue(shownChild(home, "Module2") instanceof ActivityAppMan);

        home.findViewById(R.id.app_connect).performClick();
        assertEquals("蓝鲸连接", text(home, R.id.cust_title));
        // The connect tab hides the header, and the switch back to downloads below must show it
        // again.
        assertEquals(View.GONE, home.findViewById(R.id.head_lnt).getVisibility());
        assertTrue(shownChild(home, "Module3") instanceof RushConnectActivity);

        home.findViewById(R.id.app_down).performClick();
        assertEquals("应用下载", text(home, R.id.cust_title));
        assertEquals(View.VISIBLE, home.findViewById(R.id.head_lnt).getVisibility());
        assertTrue(shownChild(home, "Module1") instanceof ActivityAppMate);
    }
}
