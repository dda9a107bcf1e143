/*
 * Robolectric tests for small helpers: the size comparator's order, file names taken from download
 * urls, ByteBufferWriter's byte layout and both ImageSizeUtils rules, each checked against
 * hand-worked values. The image loader singleton is torn down after each test.
 */
package com.brirovo.rushrom;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.c.ImageSizeUtils;
import com.brirovo.rushrom.data.InstalledApp;
import com.brirovo.rushrom.download.util.NetworkUtil;
import com.brirovo.rushrom.telephony.ByteBufferWriter;
import com.brirovo.rushrom.telephony.SizeComparator;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {

    @After
    public void tearDown() {
        TestHost.tearDown();
    }

    private static InstalledApp app(String label, double size) {
        InstalledApp app = new InstalledApp();
        app.setLabel(label);
        app.setSize(size);
        return app;
    }

    @Test
    public void scoreComparatorPutsLargerAppsFirstThenOrdersByLabel() {
        // Three apps share size 20, so their labels decide the order among them, and the null
        // label counts as empty and comes before "a".
        List<InstalledApp> apps = new ArrayList<>(Arrays.asList(app("small", 10), app("b", 20), app("big", 30), app("a", 20), app(null, 20)));
        apps.sort(new SizeComparator());
        List<String> labels = new ArrayList<>();
        apps.forEach(a -> labels.add(a.getLabel()));
        assertEquals(Arrays.asList("big", null, "a", "b", "small"), labels);
    }

    @Test
    public void fileNameFromUrlTakesTheLastSegmentWithoutTheQuery() {
        // The query is cut at the first '?', even when it holds another url, and percent escapes
        // are kept as written.
        assertEquals("a%20b.apk", NetworkUtil.fileNameFromUrl("http://h/apk/a%20b.apk?x=1&y=2"));
        assertEquals("c.apk", NetworkUtil.fileNameFromUrl("http://h/apk/c.apk"));
        assertEquals("d.apk", NetworkUtil.fileNameFromUrl("http://h/apk/d.apk?back=http://h/list?page=2"));
        // A url ending in a slash has no last segment, so the expected name is 36 hex digits and
        // dashes followed by .apk.
        String generated = NetworkUtil.fileNameFromUrl("http://h/apk/");
        assertTrue(generated, generated.matches("[0-9a-f-]{36}\\.apk"));
    }

    @Test
    public void byteBufferWriterPutsEachValueBigEndianAndGrows() {
        ByteBufferWriter writer = new ByteBufferWriter(4);
        writer.writeInt(0x01020304);
        writer.writeLong(0x05060708090A0B0CL);
        writer.writeString(" ab ");
        writer.writeByte((byte) 9);
        writer.writeString(null);
        // Expected bytes: the int and the long big-endian, then " ab " trimmed to a length prefix
        // of 2 with 'a' and 'b', then the byte 9, then a null string written as a zero length; 23
        // bytes in all, so the 4-byte start must grow.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 0, 0, 2, 'a', 'b', 9, 0, 0, 0, 0},
                writer.toByteArray());
    }

    @Test
    public void sampleSizeShrinksTheSourceTowardTheTarget() {
        ImageSize source = new ImageSize(2000, 500);
        ImageSize target = new ImageSize(300, 300);
        // For 2000x500 into 300x300, FIT_INSIDE halving gives 1000x250 and then 500x125 before 250
        // and 62 both fall short, so the result is 4. Without powers of two it is max(2000/300,
        // 500/300) = max(6, 1) = 6.
        assertEquals(4, ImageSizeUtils.computeImageSampleSize(source, target, ViewScaleType.FIT_INSIDE, true));
        assertEquals(6, ImageSizeUtils.computeImageSampleSize(source, target, ViewScaleType.FIT_INSIDE, false));
        // CROP needs both halved sides to reach 300, and 250 does not, so the result is 1; min(6,
        // 1) also gives 1.
        assertEquals(1, ImageSizeUtils.computeImageSampleSize(source, target, ViewScaleType.CROP, true));
        assertEquals(1, ImageSizeUtils.computeImageSampleSize(source, target, ViewScaleType.CROP, false));
        assertEquals(2, ImageSizeUtils.computeImageSampleSize(new ImageSize(1000, 800), target, ViewScaleType.CROP, true));
        // A source smaller than the target gives ratios of 0, which are clamped to 1.
        assertEquals(1, ImageSizeUtils.computeImageSampleSize(new ImageSize(100, 100), target, ViewScaleType.FIT_INSIDE, false));
    }

    @Test
    public void targetSizeFallsBackFromLayoutToMaximumToArgumentToScreen() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // An unmeasured view has width 0, so the width comes from the params (100), and the
        // WRAP_CONTENT height skips to the mMaxHeight set below (200).
        view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setMaxHeight(200);
        ImageSize size = ImageSizeUtils.defineTargetSizeForView(view, 50, 60);
        assertEquals(100, size.getWidth());
        assertEquals(200, size.getHeight());

        ImageView unbounded = new ImageView(RuntimeEnvironment.getApplication());
        unbounded.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // MATCH_PARENT is -1 and no maximum is set, so the width falls to the argument 50, and the
        // height, whose argument is 0, falls to the screen height.
        size = ImageSizeUtils.defineTargetSizeForView(unbounded, 50, 0);
        assertEquals(50, size.getWidth());
        assertEquals(view.getResources().getDisplayMetrics().heightPixels, size.getHeight());
    }
}
