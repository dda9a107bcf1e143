/*
 * Drives the uninstall tab against packages added to Robolectric's package manager. The tests
 * check the loaded list's order and row text, the delete intent sent by a row's button, and the
 * list updating after package removed and added broadcasts. Each app's size comes from the length
 * of a file used as its APK.
 */
package com.brirovo.rushrom.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.brirovo.rushrom.R;
import com.brirovo.rushrom.RushRomActivity;
import com.brirovo.rushrom.TestHost;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static com.brirovo.rushrom.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityAppManTest {
    private final ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    private ActivityAppMan manager;

    @After
    public void tearDown() {
        TestHost.tearDown();
    }

    /** Installs a package whose APK file has the given length. */
    private void install(String name, String label, long size, int flags) throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // The file length is the size the row shows: 2048 bytes appear as 2.0K, 1 << 20 as
            // 1.0M and 512000 as 500.0K.
            file.setLength(size);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        // The version is "1." plus the label length, so Alpha shows 1.5 and Updated shows 1.7.
        info.versionName = "1." + label.length();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        packages.installPackage(info);
    }

    /** Each row of the list as "label|version|size". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < manager.listView.getAdapter().getCount(); i++) {
            View row = manager.listView.getAdapter().getView(i, null, manager.listView);
            rows.add(text(row, R.id.tv_AppName) + "|" + text(row, R.id.tv_verName) + "|" + text(row, R.id.tv_Size));
        }
        return rows;
    }

    private void broadcast(String action, String name) {
        // The package: data matches the package scheme in ActivityAppMan's intent filter; without
        // it the broadcast would not reach PackageChangeReceiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + name)));
    }

    @Test
    public void listsUserAndUpdatedSystemAppsBySizeAndFollowsPackageChanges() throws Exception {
        install("com.example.beta", "Beta", 2048, 0);
        install("com.example.alpha", "Alpha", 2048, 0);
        install("com.example.big", "Big", 1 << 20, 0);
        install("com.example.updated", "Updated", 512000, ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        // The expected rows leave out this plain system app, while the updated system app above is
        // listed.
        install("com.example.system", "System", 4 << 20, ApplicationInfo.FLAG_SYSTEM);

        RushRomActivity home = Robolectric.buildActivity(RushRomActivity.class, new Intent()).setup().get();
        home.findViewById(R.id.app_delete).performClick();
        manager = (ActivityAppMan) home.getLocalActivityManager().getActivity("Module2");
        // The list loads on AppLoadThread, so the test keeps running the main looper until the
        // list is visible and has rows.
        TestHost.waitFor("the list", () -> manager.listView.getVisibility() == View.VISIBLE && manager.listView.getChildCount() > 0);
        assertEquals(View.GONE, manager.progressBar.getVisibility());
        // Alpha and Beta tie at 2048 bytes, so their labels put Alpha first.
        assertEquals(List.of("Big|版本：1.3|大小：1.0M", "Updated|版本：1.7|大小：500.0K", "Alpha|版本：1.5|大小：2.0K",
                "Beta|版本：1.4|大小：2.0K"), rows());

        // Row 2 is Alpha, so its button should ask to delete package:com.example.alpha.
        manager.listView.getChildAt(2).findViewById(R.id.btn_uninstall).performClick();
        Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.alpha", uninstall.getDataString());

        // The package is removed before the broadcast, so the list built after the broadcast no
        // longer finds it.
        packages.removePackage("com.example.alpha");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.alpha");
        TestHost.waitFor("the removal", () -> rows().size() == 3);
        assertEquals(List.of("Big|版本：1.3|大小：1.0M", "Updated|版本：1.7|大小：500.0K", "Beta|版本：1.4|大小：2.0K"), rows());

        install("com.example.gamma", "Gamma", 600000, 0);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.gamma");
        TestHost.waitFor("the new app", () -> rows().size() == 4);
        // 600000 bytes is 585.9375K, shown as 585.9K, which puts Gamma between Big and Updated at
        // index 1.
        assertEquals("Gamma|版本：1.5|大小：585.9K", rows().get(1));
    }
}
