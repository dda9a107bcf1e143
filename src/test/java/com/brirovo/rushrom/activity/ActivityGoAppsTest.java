/*
 * Robolectric tests of the category list screen. Each test opens the home activity, clicks a
 * category button in its Module1 tab, checks that the click asked for ActivityGoApps, and builds
 * that activity from the captured intent. Tests that need loaded data mount the card through
 * TestHost and poll until the first page of rows is on screen. They then check the title, rows and
 * icons, paging by scrolling to the last row, and the toasts for no network, an empty category and
 * the last page. The static helpers are also used by GoAppsDownloadTest.
 */
package com.brirovo.rushrom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.brirovo.rushrom.R;
import com.brirovo.rushrom.RushRomActivity;
import com.brirovo.rushrom.TestHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static com.brirovo.rushrom.TestHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityGoAppsTest {

    /**
     * Runs before every test, including the ones that never mount the card.
     */
    @Before
    public void setUp() throws Exception {
        TestHost.store();
    }

    @After
    public void tearDown() {
        TestHost.tearDown();
    }

    /** Taps a category button in the download tab and starts the ActivityGoApps that it asks for. */
    static ActivityGoApps openCategory(int buttonId) {
        // setup() runs the activity through create, start and resume, so the embedded tab
        // activities exist before the lookup below.
        RushRomActivity home = Robolectric.buildActivity(RushRomActivity.class, new Intent()).setup().get();
        // The category buttons belong to the embedded activity registered as Module1, not to the
        // home activity's own view tree, so they are looked up there.
        Activity mate = home.getLocalActivityManager().getActivity("Module1");
        mate.findViewById(buttonId).performClick();
        // The click only records the intent in the shadow application and launches nothing, and
        // getNextStartedActivity takes that intent off the list. The test checks the intent's
        // target class and then builds the activity from the same intent, so any extras the button
        // set reach it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivityGoApps.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityGoApps.class, started).setup().get();
    }

    /**
     * Mounts the card first, because without it the screen finishes at once (see
     * withoutSdCardTheScreenCloses). It then polls until the list is visible and has at least one
     * child view, which means the first page has loaded and been laid out.
     */
    static ActivityGoApps openLoadedCategory(int buttonId) throws InterruptedException {
        TestHost.mountCard();
        ActivityGoApps apps = openCategory(buttonId);
        TestHost.waitFor("page 1", () -> apps.listView.getVisibility() == View.VISIBLE && apps.listView.getChildCount() > 0);
        return apps;
    }

    /**
     * The app's toasts use a custom view, so the text is read from its toast_text field rather
     * than from a plain toast message. Callers make sure a toast was shown before calling this.
     */
    static String latestToast() {
        return text(ShadowToast.getLatestToast().getView(), R.id.toast_text);
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    static void scrollToEnd(ActivityGoApps apps) throws InterruptedException {
        // setSelection moves the list, but lastVisibleIndex is updated by the activity's scroll
        // tracking, so the helper waits for it to reach the last index, 9 on a 10-row page.
        apps.listView.setSelection(apps.adapter.getCount() - 1);
        TestHost.waitFor("the last row", () -> apps.lastVisibleIndex == apps.adapter.getCount() - 1);
        // Layout alone never reports an idle scroll state, so the test calls the listener itself.
        // An idle state with the last row visible is what makes the screen load the next page.
        apps.scrollListener.onScrollStateChanged(apps.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void categoryShowsItsTitleAndFirstPageRowsWithIcons() throws Exception {
        ActivityGoApps apps = openLoadedCategory(R.id.mate_zero);
        assertEquals("必装应用", text(apps, R.id.head_text));
        // The first page holds 10 rows; the paging test shows this category has 12 in all.
        assertEquals(10, apps.adapter.getCount());
        assertEquals(View.GONE, apps.findViewById(R.id.go_app_progress).getVisibility());
        View row = apps.listView.getChildAt(0);
        assertEquals("俄罗斯方块", text(row, R.id.tvGoAppName));
        assertEquals("游戏娱乐", text(row, R.id.tvType));
        assertEquals("软件大小:0.0M", text(row, R.id.tvSize));
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_down).getVisibility());
        ImageView icon = (ImageView) row.findViewById(R.id.ivGoAppIcon);
        // Icons load asynchronously, so the test polls until the ImageView holds a BitmapDrawable,
        // then requires a width above zero to rule out an empty bitmap.
        TestHost.waitFor("the icon", () -> icon.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    @Config(qualifiers = "de")
    public void sizesLoadWhereTheDecimalSeparatorIsAComma() throws Exception {
        ActivityGoApps apps = openLoadedCategory(R.id.mate_zero);
        assertEquals("软件大小:0.0M", text(apps.listView.getChildAt(0), R.id.tvSize));
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilThereIsNoMore() throws Exception {
        ActivityGoApps apps = openLoadedCategory(R.id.mate_zero);
        scrollToEnd(apps);
        // The count goes from 10 to 12, so the second page holds only 2 rows.
        TestHost.waitFor("page 2", () -> apps.adapter.getCount() == 12);
        // getChildAt takes an index among the visible children, not an adapter position, so
        // position 10 is shifted by the first visible position: with first visible 3, child 7 is
        // row 10.
        assertEquals("记事本", text(apps.listView.getChildAt(10 - apps.listView.getFirstVisiblePosition()), R.id.tvGoAppName));

        // A second scroll to the end, now row 11, asks for page 3, which has no data. The count
        // stays at 12 and a toast reports it.
        scrollToEnd(apps);
        TestHost.waitFor("the last page", () -> ShadowToast.getLatestToast() != null);
        assertEquals("没有更多", latestToast());
        assertEquals(12, apps.adapter.getCount());
    }

    @Test
    public void withoutNetworkNoListShows() {
        // The card is mounted so the screen does not close for lack of it, which leaves the
        // network state as the only cause of the missing list.
        TestHost.mountCard();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network type the shadow ConnectivityManager knows is replaced with a disconnected
        // one, so no network reads as connected.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        ActivityGoApps apps = openCategory(R.id.mate_zero);
        // No wait is needed before this check, so the toast is shown during setup itself.
        assertEquals("未连接网络或网络异常", latestToast());
        assertEquals(View.GONE, apps.listView.getVisibility());
        assertEquals(View.GONE, apps.findViewById(R.id.go_app_progress).getVisibility());
    }

    @Test
    public void emptyCategoryToastsNoData() throws Exception {
        TestHost.mountCard();
        // The category behind mate_ten has no apps, so the request returns no data.
        ActivityGoApps apps = openCategory(R.id.mate_ten);
        assertEquals("其他", text(apps, R.id.head_text));
        // The progress view going to GONE marks the end of the request. No adapter is ever set,
        // because there are no rows.
        TestHost.waitFor("the answer", () -> apps.findViewById(R.id.go_app_progress).getVisibility() == View.GONE);
        assertEquals("没有获取到数据", latestToast());
        assertNull(apps.listView.getAdapter());
    }

    @Test
    public void withoutSdCardTheScreenCloses() {
        // No mountCard here, so the screen finishes during setup().
        assertTrue(openCategory(R.id.mate_eleven).isFinishing());
    }

    @Test
    public void backTextClosesTheScreen() {
        TestHost.mountCard();
        ActivityGoApps apps = openCategory(R.id.mate_twelve);
        assertEquals("最新应用", text(apps, R.id.head_text));
        // The tvRet text acts as a back button: clicking it finishes the screen.
        apps.findViewById(R.id.tvRet).performClick();
        assertTrue(apps.isFinishing());
    }
}
