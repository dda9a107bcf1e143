/*
 * Checks how pc_connect broadcasts set AppContext.pcConnected and the image on the connect tab,
 * the embedded Module3 activity. Each broadcast is sent from the home activity, and the main
 * looper is idled so receivers run before the asserts. The image is identified by the drawable
 * resource its background was created from. The static flag is reset at the start, because it
 * would otherwise carry over from earlier tests.
 */
package com.brirovo.rushrom.activity;

import android.content.Intent;

import com.brirovo.rushrom.AppContext;
import com.brirovo.rushrom.R;
import com.brirovo.rushrom.RushRomActivity;
import com.brirovo.rushrom.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RushConnectActivityTest {
    private RushRomActivity home;

    @After
    public void tearDown() {
        TestHost.tearDown();
    }

    private void broadcast(Intent intent) {
        home.sendBroadcast(intent);
        // sendBroadcast only queues delivery on the main looper; idle() runs it now.
        shadowOf(home.getMainLooper()).idle();
    }

    private int image() {
        RushConnectActivity connect = (RushConnectActivity) home.getLocalActivityManager().getActivity("Module3");
        // getCreatedFromResId returns the drawable resource the background was built from, for
        // example R.drawable.pc_connect.
        return shadowOf(connect.imageView.getBackground()).getCreatedFromResId();
    }

    @Test
    public void pcConnectBroadcastsSwitchTheImageAndTheFlag() throws Exception {
        AppContext.pcConnected = false;
        home = Robolectric.buildActivity(RushRomActivity.class, new Intent()).setup().get();
        // the home screen's own receiver keeps the flag while the connect screen is not open
        broadcast(new Intent("pc_connect").putExtra("pc_connect", true));
        assertTrue(AppContext.pcConnected);

        // on resume the image follows the flag
        home.findViewById(R.id.app_connect).performClick();
        assertEquals(R.drawable.pc_connect, image());

        // With the connect screen open, a false extra switches both the image and the flag.
        broadcast(new Intent("pc_connect").putExtra("pc_connect", false));
        assertEquals(R.drawable.pc_unconnect, image());
        assertFalse(AppContext.pcConnected);

        broadcast(new Intent("pc_connect").putExtra("pc_connect", true));
        assertEquals(R.drawable.pc_connect, image());
        // An intent with no pc_connect extra leaves the screen unconnected, the same as false.
        broadcast(new Intent("pc_connect"));
        assertEquals(R.drawable.pc_unconnect, image());
        assertFalse(AppContext.pcConnected);
    }
}
