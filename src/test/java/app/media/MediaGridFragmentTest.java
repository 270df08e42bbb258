/*
 * Robolectric tests of the media grid screen; each launches MainActivity through launch and
 * reaches the MediaGridFragment in the content area. The screen is 320dp by 240dp unless a test
 * changes it. drag sends a down, ten moves and an up, then idles the main looper. The tests use it
 * for pulls and scrolls, and they check the module choice, grid contents, cached thumbnails, taps,
 * refresh, action bar, theme, header spacer, saved flags, ad banner lifecycle and failure logging.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.appyet.activity.MainActivity;
import com.appyet.context.ApplicationContext;
import com.news.in.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.core.ads.AdBanner;
import app.core.log.AppLogger;
import app.core.manager.AnalyticsManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h240dp")
public class MediaGridFragmentTest {
    /**
     * One Application object serves every launch within a test, so changing its theme or analytics
     * affects the launches after it.
     */
    ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();

    /**
     * A null id leaves out the extra, so MainActivity falls back to the first module.
     */
    static ActivityController<MainActivity> launch(Long moduleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (moduleId != null) intent.putExtra("ModuleId", moduleId.longValue());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Casts whatever sits in android.R.id.content, where MainActivity puts the MediaGridFragment.
     */
    static MediaGridFragment fragment(MainActivity activity) {
        return (MediaGridFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Moves are 20ms apart and evenly spaced: from 100 to 400 the y values run 130, 160 and so on
     * to 400, with the up at 250ms.
     */
    static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 250, MotionEvent.ACTION_UP, 100, toY, 0));
        // Idling runs what the gesture posted to the main thread before the test checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheNamedModuleElseTheFirst() {
        // With no extra the first module is shown; launch(2L) picks the module whose id is 2.
        assertEquals("Photos and Videos", launch(null).get().getSupportActionBar().getTitle());
        MainActivity magazine = launch(2L).get();
        assertEquals("Magazine", magazine.getSupportActionBar().getTitle());
        assertEquals(1, fragment(magazine).items.size());
        // A module with one entry gets images as wide as the screen, whereas the three-column grid
        // below gets a third of it.
        assertEquals(magazine.getResources().getDisplayMetrics().widthPixels, fragment(magazine).imageSize.width);
    }

    @Test
    public void gridHoldsTheModuleEntriesAfterTheHeaderRow() {
        MediaGridFragment fragment = fragment(launch(null).get());
        assertEquals(5, fragment.items.size());
        // Three header cells come before the five entries, so item 0 is at adapter position 3.
        assertEquals(3 + 5, fragment.mediaGrid.getAdapter().getCount());
        assertEquals(fragment.items.get(0), fragment.mediaGrid.getAdapter().getItem(3));
        assertEquals("image", fragment.items.get(0).type);
        assertEquals("http://localhost/media/sunrise.jpg", fragment.items.get(0).imageLink);
        assertEquals("video", fragment.items.get(1).type);
        assertEquals("audio", fragment.items.get(2).type);
        assertEquals("images/talk.png", fragment.items.get(2).imageLink);
        // The fifth entry has no type; a tap on it must open nothing.
        assertNull(fragment.items.get(4).type);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cachedCopyIsShownAndOtherLinksShowThePlaceholder() throws Exception {
        Bitmap cached = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        cached.eraseColor(Color.RED);
        // Named by the MD5 of the image link, as getCacheUri expects, and written before launch so
        // it exists when the grid binds its cells.
        File file = new File(app.getCacheDir(), AppLogger.hash("http://localhost/media/bulletin.jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            cached.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaGridFragment fragment = fragment(launch(null).get());
        // Three columns share the screen width; e.g. 320px wide gives 106 after integer division.
        assertEquals(fragment.getResources().getDisplayMetrics().widthPixels / 3, fragment.imageSize.width);
        // Child 4 is position 4, which is entry 1, whose image link is the one cached above.
        View bulletin = fragment.mediaGrid.getChildAt(4).findViewById(R.id.media_item_thumb);
        // Polls up to 100 times, 20ms of real and looper time each, because image decoding runs
        // off the main thread.
        for (int i = 0; i < 100 && centre(bulletin) != Color.RED; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(Color.RED, centre(bulletin));
        // Entry 2 has a relative image link and no cached copy, so its cell draws the placeholder
        // colour.
        assertEquals(Color.rgb(0x90, 0xA4, 0xAE), centre(fragment.mediaGrid.getChildAt(5).findViewById(R.id.media_item_thumb)));
    }

    /**
     * Renders the view into a bitmap of its own size and reads the middle pixel; only native
     * graphics mode gives real pixels.
     */
    static int centre(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    @Test
    public void tapOpensTheItemsMediaLinkOnly() {
        MainActivity activity = launch(null).get();
        MediaGridFragment fragment = fragment(activity);
        // Position 3 + 1 is entry 1, a video, whose media link is opened with ACTION_VIEW.
        fragment.mediaGrid.performItemClick(null, 3 + 1, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://localhost/media/bulletin.mp4", opened.getDataString());
        // A header-row cell, the untyped fifth entry and the position just past the last entry all
        // leave no started activity.
        fragment.mediaGrid.performItemClick(null, 1, 0);
        fragment.mediaGrid.performItemClick(null, 3 + 4, 0);
        fragment.mediaGrid.performItemClick(null, 3 + 5, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pullRefreshesAtTheTopOnlyAndStopsAfterOneSecond() {
        MediaGridFragment fragment = fragment(launch(null).get());
        // Pulling down 300px while the grid is at its top starts a refresh.
        drag(fragment.swipeRefresh, 100, 400);
        assertTrue(fragment.swipeRefresh.isRefreshing());
        // The layout calls its listener when the spinner's animation ends, which needs drawn frames.
        fragment.onRefresh();
        // The spinner is still shown 999ms after onRefresh and is gone at 1000ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(fragment.swipeRefresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(fragment.swipeRefresh.isRefreshing());

        // Dragging up scrolls the grid off its top; then the layout is disabled and
        // canChildScrollUp is true, so a pull can't start a refresh.
        drag(fragment.mediaGrid, 200, 20);
        assertFalse(fragment.swipeRefresh.isEnabled());
        assertTrue(fragment.swipeRefresh.canChildScrollUp());
    }

    @Test
    public void scrollingTowardsTheEndHidesTheActionBarAndBackShowsIt() {
        ActivityController<MainActivity> controller = launch(null);
        MediaGridFragment fragment = fragment(controller.get());
        // Scrolling towards the end hides the bar and scrolling back shows it.
        drag(fragment.mediaGrid, 200, 20);
        assertFalse(controller.get().getSupportActionBar().isShowing());
        drag(fragment.mediaGrid, 20, 200);
        assertTrue(controller.get().getSupportActionBar().isShowing());
        drag(fragment.mediaGrid, 200, 20);
        // After hiding the bar again, a pause and resume brings it back within a second.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(controller.get().getSupportActionBar().isShowing());
    }

    @Test
    public void darkThemePicksTheDarkItemLayoutAndFooter() {
        MediaGridFragment light = fragment(launch(null).get());
        assertEquals(R.layout.media_grid_item2_light, light.adapter.layoutResId);
        assertEquals(light.getResources().getColor(R.color.theme_light_footer), light.errorView.getSubtitleColor());
        // Changing the shared theme before the next launch makes ThemeHelper and the fragment take
        // the dark path.
        app.configManager.theme.PrimaryBgColor = "DARK";
        MediaGridFragment dark = fragment(launch(null).get());
        assertEquals(R.layout.media_grid_item2_dark, dark.adapter.layoutResId);
        assertEquals(dark.getResources().getColor(R.color.theme_dark_footer), dark.errorView.getSubtitleColor());
    }

    @Test
    public void configurationChangeRecomputesTheHeaderSpacer() {
        ActivityController<MainActivity> controller = launch(null);
        MediaGridFragment fragment = fragment(controller.get());
        // The spacer is 48 - 8 on the 320 by 240 screen and must become 56 - 8 once the qualifiers
        // turn it portrait.
        assertEquals(48 - 8, fragment.headerView.getLayoutParams().height);
        RuntimeEnvironment.setQualifiers("w240dp-h320dp-port");
        controller.configurationChange();
        // The assertion requires the same fragment object after the change, not a new one.
        assertEquals(fragment, fragment(controller.get()));
        assertEquals(56 - 8, fragment.headerView.getLayoutParams().height);
    }

    @Test
    public void pauseFlagsSurviveARecreate() {
        ActivityController<MainActivity> controller = launch(null);
        // The two flags get opposite values, so a restore that swapped or dropped them would fail.
        fragment(controller.get()).pauseOnScroll = true;
        fragment(controller.get()).pauseOnFling = false;
        controller.recreate();
        assertTrue(fragment(controller.get()).pauseOnScroll);
        assertFalse(fragment(controller.get()).pauseOnFling);
    }

    @Test
    public void bannerFollowsTheScreenAndBackClosesIt() {
        ActivityController<MainActivity> controller = launch(null);
        MediaGridFragment fragment = fragment(controller.get());
        // The banner is the container's first child, added by AdHelper.show with the
        // FeedArticleList placement.
        AdBanner banner = (AdBanner) fragment.adContainer.getChildAt(0);
        assertEquals(R.id.admob_media, fragment.adContainer.getId());
        assertEquals("FeedArticleList", banner.placement);
        // Each lifecycle step is forwarded to the banner, whose state holds its last call.
        controller.pause();
        assertEquals("paused", banner.state);
        controller.stop();
        assertEquals("stopped", banner.state);
        controller.start();
        assertEquals("started", banner.state);
        // The fragment doesn't consume back here, so MainActivity falls through to the default and
        // finishes.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // Destroy also takes the banner out of its container.
        controller.pause().stop().destroy();
        assertEquals("destroyed", banner.state);
        assertEquals(0, fragment.adContainer.getChildCount());
    }

    @Test
    public void screenIsTrackedAndAFailingSetupStepIsLogged() {
        launch(null);
        // The first launch records the screen name through AnalyticsManager.
        assertEquals("screen FeedArticleList", ShadowLog.getLogsForTag(AnalyticsManager.TAG).get(0).msg);
        // With analytics null a setup step in the fragment throws; the exception must be logged at
        // error level with the ad helper and adapter left unset.
        app.analytics = null;
        MediaGridFragment fragment = fragment(launch(null).get());
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag(AppLogger.TAG).get(0);
        assertEquals(Log.ERROR, logged.type);
        assertTrue(logged.throwable instanceof NullPointerException);
        assertNull(fragment.adHelper);
        assertNull(fragment.adapter);
    }
}
