package com.brirovo.rushrom;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import appstore.AppStoreServer;

import com.brirovo.rushrom.download.util.Storage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's part in the tests: the store stand-in, a phone with a card, and waiting on the app's threads. */
public final class TestHost {
    private static AppStoreServer store;

    /** Starts the store stand-in once and points RemoteAppFetcher at it. */
    public static AppStoreServer store() throws IOException {
        if (store == null) {
            store = new AppStoreServer(0);
        }
        System.setProperty("rushrom.store", store.baseUrl());
        return store;
    }

    /** A mounted SD card with room on it, as on a phone, and no APK left by an earlier test. */
    public static void mountCard() {
        File[] old = new File(Storage.apkDir).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            Thread.sleep(10);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The image loader is a singleton that outlives each test's application. */
    public static void tearDown() {
        ImageLoader.getInstance().destroy();
    }
}
