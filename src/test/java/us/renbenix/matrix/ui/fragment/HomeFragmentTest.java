/*
 * Tests the home list. Row 0 is the banner, row 1 the function tiles, and after them come feed
 * rows loaded a page at a time from the local server. open() sets controller, activity and list,
 * and every helper reads them, so it must run first. run() and waitForRows() drive the main looper
 * until an expected row count appears. scrollToEnd() triggers the next page, and title() binds a
 * row to read its text. The tests cover the first page, paging until the server runs out at 24
 * items, pull-to-refresh, a server outage, and banner ads that arrive while home is open.
 */
package us.renbenix.matrix.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import us.renbenix.advconfigdata.AdvConfig;
import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.host.LocalServer;
import us.renbenix.matrix.R;
import us.renbenix.matrix.ui.activity.HomeActivity;
import us.renbenix.matrix.ui.cellview.BannerView;
import us.renbenix.matrix.view.MyViewPager.BannerIndicator;
import us.renbenix.matrix.view.RecycleView.RecycleType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Kept so the banner test can drive the activity through stop and restart.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private RecyclerView list;

    private void open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        list = (RecyclerView) activity.findViewById(R.id.home_fragment_recyclerview);
    }

    /** Runs the main looper, moving its clock, for about the given time or until the list holds that many rows. */
    private void run(long millis, int rows) throws InterruptedException {
        // Each step moves the looper clock 100 ms and sleeps 20 ms of real time, so background
        // requests can post their results. The loop stops when the count equals rows or when
        // millis of looper time have passed. Passing -1 never matches, so run(2000, -1) always
        // makes 20 steps. The closing 300 ms lets late posts settle.
        for (long t = 0; t < millis && list.getAdapter().getItemCount() != rows; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void waitForRows(int rows) throws InterruptedException {
        // Gives up after 10 s of looper time (100 steps), then asserts the exact count.
        run(10000, rows);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    private void scrollToEnd() {
        // Jumps to the last row, then smooth-scrolls 2000 px past it. The 1500 ms of looper time
        // lets that scroll animation run out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private String title(int position) {
        // A position off screen has no view holder and findViewHolderForAdapterPosition would give
        // null, so the row is scrolled into view and bound first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(R.id.home_fragment_item_title)).getText().toString();
    }

    /** What a pull does once the finger lets go: the spinner shows and the layout tells its listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        layout.setRefreshing(true);
        // setRefreshing(true) shows the spinner but does not call the refresh listener. The
        // private mListener is therefore read by reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void homeShowsBannerTilesAndTheFirstFeedPage() throws Exception {
        LocalServer.start();
        open();
        // Two fixed rows plus a first page of ten feed items.
        waitForRows(2 + 10);
        assertEquals(RecycleType.TYPE_BANNER, list.getAdapter().getItemViewType(0));
        assertEquals(RecycleType.TYPE_FUNCTION, list.getAdapter().getItemViewType(1));
        View tiles = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Camera", ((TextView) tiles.findViewById(R.id.left_text)).getText().toString());
        assertEquals("Editor", ((TextView) tiles.findViewById(R.id.right_text)).getText().toString());
        assertEquals(RecycleType.TYPE_HOME_FEEDS, list.getAdapter().getItemViewType(2));
        assertEquals("Lumen 1", title(2));
    }

    @Test
    public void scrollingToTheEndPagesOnUntilTheServerHasNoMoreAndAPullReloadsPageOne() throws Exception {
        LocalServer.start();
        open();
        waitForRows(2 + 10);
        scrollToEnd();
        // Each scroll to the end adds one page: 10 more rows, so feed item 13 sits at adapter
        // position 2 + 12.
        waitForRows(2 + 20);
        assertEquals("Paletta 13", title(2 + 12));
        scrollToEnd();
        // The third page holds only four items, 24 in all. A further scroll plus run(2000, -1)
        // must add nothing.
        waitForRows(2 + 24);
        assertEquals("Echo 24", title(2 + 23));
        scrollToEnd();
        run(2000, -1);
        assertEquals(2 + 24, list.getAdapter().getItemCount());

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.refresh);
        pull(refresh);
        // The pull reloads page one, so the list drops back to 12 rows and the spinner turns off.
        waitForRows(2 + 10);
        assertFalse(refresh.isRefreshing());
        assertEquals("Lumen 1", title(2));
    }

    @Test
    public void withTheServerDownTheListStaysAndTheNextScrollAsksForTheSamePage() throws Exception {
        LocalServer.start();
        open();
        waitForRows(2 + 10);
        // With the server down, neither the scroll nor the pull changes the 12 rows, and the
        // spinner still stops. After restart the next scroll brings item 11, so the failed request
        // did not move the page counter on.
        LocalServer.down();
        scrollToEnd();
        run(2000, -1);
        assertEquals(2 + 10, list.getAdapter().getItemCount());
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.refresh);
        pull(refresh);
        run(2000, -1);
        assertEquals(2 + 10, list.getAdapter().getItemCount());
        assertFalse(refresh.isRefreshing());

        LocalServer.start();
        scrollToEnd();
        waitForRows(2 + 20);
        assertEquals("Tinto 11", title(2 + 10));
    }

    private BannerView banner() {
        // Scrolls to the top so the banner's view holder at position 0 exists.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return (BannerView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.advertisement_container);
    }

    /** The page the banner shows: the pager child at its scroll position. */
    private static ImageView shownPage(BannerView banner) {
        for (int i = 0; i < banner.getGallery().getChildCount(); i++) {
            View page = banner.getGallery().getChildAt(i);
            // The visible page is the child whose left edge equals the pager's scroll offset. If
            // no child matches, for example in the middle of a scroll, the result is null.
            if (page.getLeft() == banner.getGallery().getScrollX()) {
                return (ImageView) page;
            }
        }
        return null;
    }

    private static int dots(BannerView banner) throws Exception {
        BannerIndicator indicator = (BannerIndicator) banner.findViewById(R.id.banner_indicator);
        // The page count lives in the private field mCount, read by reflection. A hidden indicator
        // counts as zero dots.
        Field count = BannerIndicator.class.getDeclaredField("mCount");
        count.setAccessible(true);
        return indicator.getVisibility() == View.VISIBLE ? count.getInt(indicator) : 0;
    }

    @Test
    public void bannerAdsThatArriveWhileHomeIsOpenShowWhenHomeComesBack() throws Exception {
        // With the config route answering 404 and adv_data.json deleted between the two init
        // calls, the banner starts with no ad data and shows five pages.
        System.setProperty("ads.config", "none");
        LocalServer.start();
        AdvConfigManager manager = AdvConfigManager.getInstance();
        AdvConfig config = new AdvConfig("matrix", 1800, null, null);
        manager.init(RuntimeEnvironment.getApplication(), config); // stops the refresh that the app's start began
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "adv/adv_data.json").delete();
        manager.init(RuntimeEnvironment.getApplication(), config); // and starts with what it stored dropped
        open();
        waitForRows(2 + 10);
        assertEquals(5, dots(banner()));

        System.clearProperty("ads.config");
        manager.init(RuntimeEnvironment.getApplication(), config);
        // Polls up to 200 × 50 ms until this key lists at least two items and the second item's
        // image is downloaded. The test then restarts the activity and expects two banner pages.
        for (int i = 0; i < 200 && (manager.getItems("10b0f4d61c771f6c7611782883e3e12d").size() < 2
                || manager.loadDownloadedImage(manager.getItems("10b0f4d61c771f6c7611782883e3e12d").get(1)) == null); i++) {
            Thread.sleep(50);
        }
        controller.pause().stop().restart().start().resume();
        BannerView banner = banner();
        assertEquals(2, dots(banner));
        ImageView page = shownPage(banner);
        assertEquals(160, ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
        page.performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        // String.valueOf(link) is the failure message, so it prints the intent, or "null" if no
        // activity started.
        assertTrue(String.valueOf(link), link.toUri(0).contains("promo.html"));
    }
}
