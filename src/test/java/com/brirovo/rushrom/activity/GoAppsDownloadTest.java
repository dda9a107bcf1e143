/*
 * Drives the download buttons of the first row on the first category page through DownloadService.
 * Each tap clicks a button, takes the service intent the app started, checks its action and url
 * extra, and runs the service by hand with that intent. The service is built once and the
 * controller is reused, so later taps reach the same instance. Rows are found again by their tag,
 * the APK url, and the saved file is compared byte for byte with the catalog APK. The pause test
 * slows the transfer through the appstore.rate property, which is cleared after each test.
 */
package com.brirovo.rushrom.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import appstore.AppStoreServer;

import com.brirovo.rushrom.R;
import com.brirovo.rushrom.TestHost;
import com.brirovo.rushrom.download.services.DownloadService;
import com.brirovo.rushrom.download.util.NetworkUtil;
import com.brirovo.rushrom.download.util.Storage;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.brirovo.rushrom.TestHost.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoAppsDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityGoApps apps;
    private String url;
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        TestHost.store();
        apps = ActivityGoAppsTest.openLoadedCategory(R.id.mate_zero);
        // The first row's tag holds its APK url; later lookups use the tag instead of a child
        // index.
        url = (String) apps.listView.getChildAt(0).getTag();
    }

    @After
    public void tearDown() {
        // Cleared here too, because the pause test sets it and a failed assertion would skip that
        // test's own clear.
        System.clearProperty("appstore.rate");
        TestHost.tearDown();
    }

    private View row() {
        // findViewWithTag finds the row at whatever child index it has now.
        return apps.listView.findViewWithTag(url);
    }

    private boolean shows(int buttonId) {
        return row().findViewById(buttonId).getVisibility() == View.VISIBLE;
    }

    /** Taps a button of the row and, as the host, runs the service with the intent that the app started. */
    private Intent tap(int buttonId) {
        row().findViewById(buttonId).performClick();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals("com.brirovo.rushrom.download.services.IDownloadService", intent.getAction());
        assertEquals(url, intent.getStringExtra("url"));
        // withIntent swaps the intent on the existing controller, so a pause or continue reaches
        // the instance that holds the running download. startCommand(0, 1) passes flags 0 and
        // start id 1.
        service = service == null ? Robolectric.buildService(DownloadService.class, intent).create() : service.withIntent(intent);
        service.startCommand(0, 1);
        return intent;
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("DownloadService").stream().anyMatch(l -> l.msg.contains(text));
    }

    private File saved() {
        // Uses the app's own Storage.apkDir and NetworkUtil file-name rule, so the path matches
        // wherever the app saves the file.
        return new File(Storage.apkDir + NetworkUtil.fileNameFromUrl(url));
    }

    private byte[] storeApk() throws Exception {
        return Files.readAllBytes(new File(AppStoreServer.DATA, "apk/俄罗斯方块.apk").toPath());
    }

    @Test
    public void downloadSavesTheApkAndOffersInstall() throws Exception {
        // The download button sends type 6; below, pause sends 3 and continue sends 5.
        assertEquals(6, tap(R.id.btn_down).getIntExtra("type", -1));
        TestHost.waitFor("the download", () -> shows(R.id.btn_delete));
        // When the download is complete, the size field shows the percentage and the delete button
        // appears; the install test shows that this button starts the install.
        assertEquals("100%", text(row(), R.id.tvSize));
        assertEquals(100, ((ProgressBar) row().findViewById(R.id.pbdown)).getProgress());
        assertArrayEquals(storeApk(), Files.readAllBytes(saved().toPath()));
    }

    @Test
    public void pauseThenContinueResumesFromTheSavedBytes() throws Exception {
        // The store server sends APK chunks of rate/10 bytes every 100 ms, so 512 gives 51 bytes
        // at a time. That is slow enough to pause while the file is only partly written.
        System.setProperty("appstore.rate", "512");
        tap(R.id.btn_down);
        // Waits for bytes on disk and a visible pause button, so the pause lands in the middle of
        // the download.
        TestHost.waitFor("some progress", () -> saved().length() > 0 && shows(R.id.btn_pause));
        assertEquals(3, tap(R.id.btn_pause).getIntExtra("type", -1));
        assertTrue(shows(R.id.btn_continue));
        // Waits for the service's ": paused" log, so the file length read next no longer grows.
        TestHost.waitFor("the pause", () -> logged(": paused"));
        long kept = saved().length();
        assertTrue(kept < storeApk().length);

        // Cleared before continuing so that the rest of the file arrives at the default rate.
        System.clearProperty("appstore.rate");
        assertEquals(5, tap(R.id.btn_continue).getIntExtra("type", -1));
        TestHost.waitFor("the rest", () -> shows(R.id.btn_delete));
        // The full file matches, so the kept bytes and the ranged rest join with no gap or
        // overlap.
        assertArrayEquals(storeApk(), Files.readAllBytes(saved().toPath()));
        // the download client logs each request; the second one asked for the rest of the file
        assertTrue(logged("Range: bytes=" + kept + "-"));
    }

    @Test
    public void installOpensThePackageInstallerOrResetsTheRowWhenTheFileIsGone() throws Exception {
        tap(R.id.btn_down);
        TestHost.waitFor("the download", () -> shows(R.id.btn_delete));
        row().findViewById(R.id.btn_delete).performClick();
        // After completion this button starts an activity rather than a service, so the next
        // started activity is the install request.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(saved(), new File(install.getData().getPath()));
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Deleting the file while the row still offers install covers the case where the file is
        // gone.
        assertTrue(saved().delete());
        row().findViewById(R.id.btn_delete).performClick();
        // The row then resets: the download button is back and the progress is 0.
        assertEquals("文件已不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(R.id.btn_down));
        assertEquals(0, ((ProgressBar) row().findViewById(R.id.pbdown)).getProgress());
    }
}
