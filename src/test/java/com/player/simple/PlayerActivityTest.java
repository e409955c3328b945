/*
 * Robolectric tests of PlayerActivity playing HLS from a real HTTP server on the loopback address,
 * started fresh for each test. Each test seeds the settings with a 1000 ms countDown, globalClick
 * 3 and StartApp ads, then starts the activity with a "uri" extra pointing at the server.
 * ExoPlayer loads on its own threads while Robolectric's main looper only moves when told to, so
 * waitFor alternates advancing looper time with real sleeps. The segmentsHeld latch lets a test
 * hold back segment responses to observe the loading state.
 */
package com.player.simple;

import static android.os.Looper.getMainLooper;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.startapp.android.publish.ads.banner.Banner;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    private HttpServer server;
    /**
     * Volatile because a test thread replaces it and the server's handler thread reads it; a count
     * of 0 makes await return at once, so segments are served without delay unless a test installs
     * a count-1 latch before starting.
     */
    private volatile CountDownLatch segmentsHeld = new CountDownLatch(0);

    /**
     * Serves the test resources under /hls/ on this machine, segments once segmentsHeld is open;
     * anything else answers 404.
     */
    @Before
    public void serve() throws Exception {
        // Port 0 asks for any free port, read back later with getAddress().getPort(); a backlog of
        // 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hls/", exchange -> {
            // Only .ts segments are held, so the playlist still loads and the player gets as far
            // as waiting on media.
            if (exchange.getRequestURI().getPath().endsWith(".ts")) {
                try {
                    // The timeout bounds the wait: a latch that is never opened delays the
                    // response by 10 seconds instead of blocking the handler thread forever; the
                    // returned boolean is ignored.
                    segmentsHeld.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // The request path is used as an absolute classpath resource name, so /hls/clip.m3u8
            // is read from hls/clip.m3u8 at the root of the test resources.
            try (InputStream file = getClass().getResourceAsStream(exchange.getRequestURI().getPath())) {
                if (file == null) {
                    // A length of -1 sends the 404 with no body.
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = file.readAllBytes();
                    // The full body is read first so its exact length can go into the headers
                    // before writing.
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Starts the player on a served path as MainActivity does, with StartApp banners every second. */
    private ActivityController<PlayerActivity> start(String path) {
        // commit() writes synchronously, so the activity sees these values when it is created.
        settings().edit().putInt("countDown", 1000).putInt("globalClick", 3).putString("activeAds", "startapp").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("uri", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        return Robolectric.buildActivity(PlayerActivity.class, intent).setup();
    }

    /** Lets the player's threads and the main looper's clock run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds, each advancing 10 ms of looper time and sleeping 5 ms of real time,
        // so roughly 10 s of looper time and 5 s of wall time before the assertion fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void playsTheStreamFullScreenWithTheLoadingViewShownOnlyWhileItLoads() throws Exception {
        // The latch must be swapped in before start, or the first segment request could already
        // have been answered.
        segmentsHeld = new CountDownLatch(1);
        PlayerActivity activity = start("/hls/clip.m3u8").get();
        Player player = activity.playerView.getPlayer();

        int flags = activity.getWindow().getAttributes().flags;
        // Masking keeps only the two flags under test, so other window flags set by the platform
        // don't affect the result.
        assertEquals(FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON, flags & (FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON));
        assertEquals(View.VISIBLE, activity.loading.getVisibility());

        // Releasing the segments lets buffering finish; loading must be gone once the player
        // reports STATE_READY.
        segmentsHeld.countDown();
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.GONE, activity.loading.getVisibility());
    }

    @Test
    public void aBrokenUrlShowsTheToast() throws Exception {
        start("/hls/missing.m3u8");

        // The missing playlist gets a 404, and the exact toast text is polled because the error
        // arrives on the player's schedule.
        waitFor(() -> "can't play, url is broken".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theBannerReloadsEveryCountDownFollowsTheControllerAndTapsCount() {
        PlayerActivity activity = start("/hls/clip.m3u8").get();
        View banner = activity.ads_container.getChildAt(0);
        assertTrue(banner instanceof Banner);

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Advancing exactly the seeded 1000 ms countDown swaps the first child for a new banner
        // instance.
        assertNotSame(banner, activity.ads_container.getChildAt(0));

        activity.playerView.hideController();
        // The container's visibility follows the controller's: hidden controller means GONE, shown
        // controller means VISIBLE.
        assertEquals(View.GONE, activity.ads_container.getVisibility());
        activity.playerView.showController();
        assertEquals(View.VISIBLE, activity.ads_container.getVisibility());

        activity.playerView.performClick();
        // A tap on the player view adds to the same clickCounter key that MainActivity uses.
        assertEquals(1, settings().getInt("clickCounter", 0));
    }

    @Test
    public void pauseAndResumeHoldPlaybackAndBackReleasesAndFinishes() throws Exception {
        ActivityController<PlayerActivity> controller = start("/hls/clip.m3u8");
        PlayerActivity activity = controller.get();
        Player player = activity.playerView.getPlayer();
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY);

        controller.pause();
        assertFalse(player.getPlayWhenReady());
        controller.resume();
        assertTrue(player.getPlayWhenReady());

        // After back, advancing 3000 ms (three countDown periods) must leave this same banner in
        // place, which shows the reload loop has stopped.
        View banner = activity.ads_container.getChildAt(0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertSame(banner, activity.ads_container.getChildAt(0));
        controller.destroy();
    }

    @Test
    public void destroyedWithoutBackItReleasesThePlayerAndStopsTheBannerLoop() {
        ActivityController<PlayerActivity> controller = start("/hls/clip.m3u8");
        PlayerActivity activity = controller.get();
        View banner = activity.ads_container.getChildAt(0);

        // The full teardown runs without onBackPressed, checking that destroy alone releases the
        // player to STATE_IDLE and stops the banner reloads.
        controller.pause().stop().destroy();
        assertEquals(Player.STATE_IDLE, activity.playerView.getPlayer().getPlaybackState());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertSame(banner, activity.ads_container.getChildAt(0));
    }
}
