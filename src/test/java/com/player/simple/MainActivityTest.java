/*
 * Robolectric tests of MainActivity, driven by a JSON database file, the "settings" preferences,
 * started intents, toasts and the ads container. Each test writes its JSON to a new temporary file
 * and points the firebase.database.file system property at it. It then builds the activity and
 * idles the main looper, so that posted reads and click handling finish before the assertions run.
 * Robolectric resets application state between tests, so stored keys are checked against a known
 * empty start.
 */
package com.player.simple;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.adcolony.sdk.AdColonyAdView;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The activity keeps this value when it comes from the database, while the malformed
     * "ca-app-pub-1/2" is replaced by the resource default, as the test on remote ids shows.
     */
    private static final String ADMOB_ID = "ca-app-pub-1111111111111111~2222222222";

    /**
     * The rule deletes its files after each test, so no database file outlives the test that wrote
     * it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The system property is process-wide and stays set until the next call, so it must be written
     * before the activity is built, or the activity reads whatever file an earlier call named.
     */
    private void database(String json) throws Exception {
        File database = folder.newFile();
        Files.write(database.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", database.getPath());
    }

    /** Starts MainActivity on a database holding json, and lets its reads arrive. */
    private MainActivity start(String json) throws Exception {
        database(json);
        // setup() drives the activity through create, start and resume; the database callbacks are
        // still queued on the paused main looper at this point.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Same name and mode the activity uses, so values it wrote (clickCounter, ads_id, activeAds
     * and the rest) can be read here without touching the activity.
     */
    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** Clicks a button, then lets its debouncing end. */
    private static void click(MainActivity activity, int id) {
        // performClick runs the listener at once; the idle then runs anything the listener posted,
        // such as delayed re-enabling.
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startsFromTheManifestWithItsViewsBound() {
        // Resolving through the package manager checks that the manifest declares MainActivity as
        // the launcher entry, not just that the class can be built.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.player.simple");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.inputUri);
        assertNotNull(activity.ads_container);
    }

    @Test
    public void playOpensThePlayerWithTheUriAndCountsAClick() throws Exception {
        MainActivity activity = start("{}");
        activity.inputUri.setText("http://example.com/live.m3u8");

        click(activity, R.id.btn_play);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://example.com/live.m3u8", started.getStringExtra("uri"));
        // A successful play adds one to clickCounter, so starting from zero the stored count is 1.
        assertEquals(1, settings().getInt("clickCounter", 0));
    }

    @Test
    public void playWithAnEmptyFieldShowsAnErrorAndOpensNothing() throws Exception {
        MainActivity activity = start("{}");

        click(activity, R.id.btn_play);

        // Field error and toast carry the same text, and the counter staying at 0 shows that a
        // rejected play is not counted.
        assertEquals("Input URI", activity.inputUri.getError().toString());
        assertEquals("Input URI", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, settings().getInt("clickCounter", 0));
    }

    @Test
    public void pasteFillsTheFieldWithTheClipOrNothing() throws Exception {
        MainActivity activity = start("{}");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        clipboard.setPrimaryClip(ClipData.newPlainText("uri", "http://example.com/a.m3u8"));

        click(activity, R.id.btn_paste);
        assertEquals("http://example.com/a.m3u8", activity.inputUri.getText().toString());
        assertEquals(1, settings().getInt("clickCounter", 0));

        clipboard.clearPrimaryClip();
        click(activity, R.id.btn_paste);
        assertEquals("", activity.inputUri.getText().toString());
    }

    @Test
    public void rateAndOtherOpenTheStorePages() throws Exception {
        MainActivity activity = start("{}");

        click(activity, R.id.rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.player.simple", rate.getDataString());

        click(activity, R.id.other);
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        // The developer page id comes from the dev_id string resource, so this stays correct if
        // that resource changes.
        assertEquals("https://play.google.com/store/apps/developer?id=" + activity.getString(R.string.dev_id), other.getDataString());
    }

    @Test
    public void remoteAdIdsAreStoredAndBadAdMobIdsKeepTheDefaults() throws Exception {
        // Per-app ids sit under ads_setting.simple_player, while the chosen network sits under
        // ads_setting as "@activeAds".
        MainActivity activity = start("{\"ads_setting\": {\"simple_player\": {\"ads_id\": \"" + ADMOB_ID + "\","
                + " \"ban_id\": \"ca-app-pub-1/2\", \"startapp_id\": \"123456789\", \"colony_ban\": \"vz-remote\"}}}");

        assertEquals(ADMOB_ID, settings().getString("ads_id", null));
        // Each key falls back on its own: ban_id is rejected and gets its default, and colony_id,
        // which is absent from the node, also gets its default, while the valid keys keep their
        // remote values.
        assertEquals(activity.getString(R.string.ban_id), settings().getString("ban_id", null));
        assertEquals("123456789", settings().getString("startapp_id", null));
        assertEquals("vz-remote", settings().getString("colony_ban", null));
        assertEquals(activity.getString(R.string.colony_id), settings().getString("colony_id", null));
    }

    @Test
    public void withNoRemoteNodeTheDefaultsAreStored() throws Exception {
        // An empty root has no ads_setting node at all, so every id is stored from resources.
        MainActivity activity = start("{}");

        assertEquals(activity.getString(R.string.ads_id), settings().getString("ads_id", null));
        assertEquals(activity.getString(R.string.int_id), settings().getString("int_id", null));
        assertEquals(activity.getString(R.string.colony_int), settings().getString("colony_int", null));
    }

    @Test
    public void aFailedReadShowsItsMessageAndStoresStartApp() throws Exception {
        // Malformed JSON makes the read fail, so the toast only has to start with the fixed
        // prefix, and activeAds still ends up as "startapp".
        start("{ not json");

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't read the database"));
        assertEquals("startapp", settings().getString("activeAds", null));
    }

    @Test
    public void aScreenDestroyedBeforeItsReadsArriveGetsNone() throws Exception {
        database("{\"ads_setting\": {\"@activeAds\": \"startapp\"}}");

        // The activity is destroyed before the looper runs, so its queued reads arrive after
        // destruction and must store nothing, which leaves both keys null.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        shadowOf(getMainLooper()).idle();

        assertNull(settings().getString("activeAds", null));
        assertNull(settings().getString("ads_id", null));
    }

    @Test
    public void startAppPutsItsBannerInTheContainer() throws Exception {
        MainActivity activity = start("{\"ads_setting\": {\"@activeAds\": \"startapp\"}}");

        assertEquals("startapp", settings().getString("activeAds", null));
        // The banner is expected as the container's first child.
        assertTrue(activity.ads_container.getChildAt(0) instanceof Banner);
    }

    @Test
    public void anyOtherNetworkPutsAnAdColonyBannerInTheContainer() throws Exception {
        // "colony" is not one of the other network names tested here, so it exercises the fallback
        // branch.
        MainActivity activity = start("{\"ads_setting\": {\"@activeAds\": \"colony\"}}");

        assertTrue(activity.ads_container.getChildAt(0) instanceof AdColonyAdView);
    }

    @Test
    public void adMobLoadsABannerWithTheStoredId() throws Exception {
        MainActivity activity = start("{\"ads_setting\": {\"@activeAds\": \"admob\", \"simple_player\": {\"ban_id\": \"" + ADMOB_ID + "\"}}}");
        // mAdView is private, so reflection reads the AdView to check which unit id it was loaded
        // with.
        Field adView = MainActivity.class.getDeclaredField("mAdView");
        adView.setAccessible(true);

        assertEquals(ADMOB_ID, ((AdView) adView.get(activity)).getAdUnitId());
    }

    /**
     * The interstitial zone is not set in the database, so the colony_int resource default is
     * expected in the log line.
     */
    @Test
    public void everyThirdClickShowsTheActiveInterstitialAndResetsTheCounter() throws Exception {
        MainActivity activity = start("{\"ads_setting\": {\"@activeAds\": \"colony\"}}");

        click(activity, R.id.btn_paste);
        click(activity, R.id.btn_paste);
        assertEquals(2, settings().getInt("clickCounter", 0));
        // Two clicks count up to 2 and produce no AdColony log, so nothing is shown before the
        // third click.
        assertTrue(ShadowLog.getLogsForTag("AdColony").isEmpty());

        click(activity, R.id.btn_paste);
        // The third click shows the interstitial and resets the counter: 2 plus 1 reaches 3, and
        // the counter is stored as 0 instead.
        assertEquals(0, settings().getInt("clickCounter", 0));
        assertEquals("shows the interstitial of zone " + activity.getString(R.string.colony_int),
                ShadowLog.getLogsForTag("AdColony").get(0).msg);
    }
}
