/*
 * Plays the HLS stream whose address arrives in the "uri" extra, in full screen with the screen
 * kept on, and shows banner and interstitial ads. The ad identifiers, the active network, the
 * click threshold and the banner delay are all read from the values that MainActivity stored. A
 * Handler reposts a runnable that reloads the banner every countDown milliseconds until back or
 * destroy removes it. Taps on the player view go through showInt, which shares its click counter
 * key with MainActivity.
 */
package com.player.simple;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ldoublem.loadingviewlib.view.LVBlazeWood;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class PlayerActivity extends AppCompatActivity {

    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.loading)
    LVBlazeWood loading;
    @BindView(R.id.ads_container)
    LinearLayoutCompat ads_container;


    private SimpleExoPlayer player;
    private DataSource.Factory dataSourceFactory;

    //ADS
    private String ads_id, ban_id, int_id, startapp_id, colony_id,colony_int,colony_ban;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * The Handler is created when the activity is constructed, which happens on the main thread,
     * so the banner runnable posts back to the main thread.
     */
    private Handler banHandler = new Handler();
    private Runnable banRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_player);
        ButterKnife.bind(this);

        // The identifiers are read once here, so values that MainActivity's listeners store later
        // are not seen until this activity is created again.
        ads_id = (String) SPHelper.readSP(this,"ads_id","string");
        ban_id = (String) SPHelper.readSP(this,"ban_id","string");
        int_id = (String) SPHelper.readSP(this,"int_id","string");
        startapp_id = (String) SPHelper.readSP(this,"startapp_id","string");
        colony_id = (String) SPHelper.readSP(this,"colony_id","string");
        colony_ban = (String) SPHelper.readSP(this,"colony_ban","string");
        colony_int = (String) SPHelper.readSP(this,"colony_int","string");

        loading.startAnim(500);

        // The user agent built from the app name goes with each HTTP request the HLS source makes.
        dataSourceFactory = new DefaultHttpDataSourceFactory(Util.getUserAgent(this, getString(R.string.app_name)));
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // playTv shows the loading view itself, because the player listener that toggles it is
        // only added further down.
        playTv(getIntent().getStringExtra("uri"));
        playerView.setUseController(true);
        playerView.setControllerHideDuringAds(true);
        // The ad container follows the controller's visibility, so the banner hides and shows
        // together with the playback controls.
        playerView.setControllerVisibilityListener(visibility -> {
            ads_container.setVisibility(visibility);
        });
        // Every tap on the player view counts toward the interstitial threshold.
        playerView.setOnClickListener(view -> showInt());
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Toast.makeText(PlayerActivity.this, "can't play, url is broken", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                // The loading animation is visible only while the player reports that it is
                // loading.
                loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            }
        });

        // This is the same choice as in MainActivity: "admob", "startapp", and any other value
        // falls to AdColony. activeAds is captured by the runnable below, so the network stays
        // fixed for the life of this activity.
        String activeAds = (String) SPHelper.readSP(this, "activeAds", "ads");
        if (activeAds.equalsIgnoreCase("admob")) {
            //admob
            admobBan();
        } else {
            if (activeAds .equalsIgnoreCase("startapp")) {
                //startapp
                startappBan();
            } else {
                //colony
                colonyBan();
            }
        }

        //cycle
        banRunnable=new Runnable() {
            @Override
            public void run() {
                if (activeAds.equalsIgnoreCase("admob")) {
                    //admob
                    admobBan();
                } else {
                    if (activeAds .equalsIgnoreCase("startapp")) {
                        //startapp
                        startappBan();
                    } else {
                        //colony
                        colonyBan();
                    }
                }
                // The delay is read again on each cycle. With countDown 30000, for example, the
                // banner reloads every 30 seconds; a value of 0 reposts with no delay.
                banHandler.postDelayed(this, (int) SPHelper.readSP(PlayerActivity.this,"countDown",0));
            }
        };
        // The first reload is also delayed by countDown, since the banner shown above already
        // covers the first interval.
        banHandler.postDelayed(banRunnable, (int) SPHelper.readSP(this,"countDown",0));
    }

    //STARTAPP
    private void startappBan() {
        // StartApp is started again on every banner cycle before a new banner replaces the
        // container's contents.
        StartAppSDK.init(this, startapp_id ,false);
        StartAppAd.disableSplash();
        ads_container.removeAllViews();
        Banner banner = new Banner(this);
        ads_container.addView(banner);
    }

    private void startappInt() {
        StartAppAd.showAd(this);
    }

    //COLONY

    private void colonyBan() {
        AdColonyAppOptions app_option = new AdColonyAppOptions()
            .setGDPRRequired(true)
            .setKeepScreenOn(true);
        // AdColony is configured again on each banner cycle, this time with only the banner zone.
        AdColony.configure(this, app_option, colony_id, colony_ban);
        final AdColonyAdViewListener listener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                ads_container.removeAllViews();
                ads_container.addView(ad);
            }
        };
        AdColony.requestAdView(colony_ban, listener, AdColonyAdSize.BANNER);
    }

    private void colonyInt() {
        final AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                adColonyInterstitial.show();
            }
        };
        AdColony.requestInterstitial(colony_int, listener);
    }



    //ADMOB
    private void admobBan() {
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(ban_id);
        AdRequest adRequest = new AdRequest.Builder().addKeyword("insurance").build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ads_container.removeAllViews();
                ads_container.addView(mAdView);
            }
        });
    }

    private void admobInt() {
        // AdMob is started only here, before an interstitial; the banner path does not start it in
        // this activity.
        MobileAds.initialize(this, ads_id);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(int_id);
        AdRequest adRequest = new AdRequest.Builder().addKeyword("insurance").build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd.show();
            }
        });
    }

    public void showInt(){
        String activeAds = (String) SPHelper.readSP(this,"activeAds","ads");
        if (countClick() >= (int) SPHelper.readSP(this, "globalClick", 0)) {
            if (activeAds.equalsIgnoreCase("admob")) {
                //admob
                admobInt();
            } else{
                if (activeAds.equalsIgnoreCase("startapp")) {
                    //startapp
                    startappInt();
                } else {
                    //colony
                    colonyInt();
                }
            }
            SPHelper.createSP(PlayerActivity.this, "clickCounter", 0);
        }
    }

    private int countClick() {
        // The counter is shared with MainActivity through the same stored key, so the threshold
        // counts taps from both screens.
        int counter= (int) SPHelper.readSP(this, "clickCounter", 0) + 1;
        SPHelper.createSP(this, "clickCounter", counter);
        return counter;
    }


    private void playTv(String stream) {
        loading.setVisibility(View.VISIBLE);
        // The stream is always treated as HLS, and the URI text is parsed as is.
        player.prepare(new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(stream)));
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only stops playback and keeps the player and its buffer, so onResume can
        // continue from the same point.
        player.setPlayWhenReady(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.setPlayWhenReady(true);
    }

    @Override
    public void onBackPressed() {
        // Back releases the player and stops the banner cycle before finishing; onDestroy repeats
        // both steps for exits that do not go through back.
        player.release();
        banHandler.removeCallbacks(banRunnable);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
        banHandler.removeCallbacks(banRunnable);
    }


}
