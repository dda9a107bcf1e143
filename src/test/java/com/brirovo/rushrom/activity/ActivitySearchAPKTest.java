/*
 * Checks that ActivitySearchAPK, during setup, scans the relative folder sdcard/dev. For each APK
 * it logs the label and the package name joined by a colon, under a tag made of "dev===" and the
 * file path. A non-APK file in the same folder gets no log at all. mkdirs must succeed, so the
 * folder must not exist when the test starts; tearDown removes it again.
 */
package com.brirovo.rushrom.activity;

import appstore.AppStoreServer;

import com.brirovo.rushrom.TestHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivitySearchAPKTest {
    private final File dev = new File("sdcard/dev");

    @After
    public void tearDown() {
        TestHost.tearDown();
        for (File file : dev.listFiles()) {
            file.delete();
        }
        dev.delete();
        // File.delete removes only empty folders, so the parent sdcard folder goes only if nothing
        // else is in it.
        dev.getParentFile().delete();
    }

    @Test
    public void logsLabelAndPackageOfEachApkInSdcardDev() throws Exception {
        assertTrue(dev.mkdirs());
        Files.copy(new File(AppStoreServer.DATA, "apk/notes.apk").toPath(), new File(dev, "notes.apk").toPath());
        Files.write(new File(dev, "readme.txt").toPath(), "not an APK".getBytes());

        Robolectric.buildActivity(ActivitySearchAPK.class).setup();
        assertEquals("记事本:com.example.store.notes", ShadowLog.getLogsForTag("dev===sdcard/dev/notes.apk").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("dev===sdcard/dev/readme.txt").isEmpty());
    }
}
