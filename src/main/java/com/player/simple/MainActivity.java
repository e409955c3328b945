/*
 * Takes a stream URI from the user, typed or pasted from the clipboard, and opens PlayerActivity
 * with it, while showing ads from one of three networks. On creation it stores the bundled ad
 * identifiers and the click and countdown settings through SPHelper. It then registers two
 * Firebase listeners: one replaces the identifiers with values from a node named after the app
 * alias, and the other picks the active ad network and shows a banner. PlayerActivity reads back
 * the stored values. Button taps call showInt, which keeps a click count in storage and shows an
 * interstitial once the count reaches the stored threshold.
 */
package com.player.simple;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.input_uri)
    TextInputEditText inputUri;
    @BindView(R.id.ads_container)
    LinearLayoutCompat ads_container;


    //ADS
    private String ads_id, ban_id, int_id, startapp_id, colony_id, colony_int, colony_ban;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * The references and listeners are kept as fields so onDestroy can detach the same listener
     * objects that initComponent registered.
     */
    private DatabaseReference adsRef, activeAdsRef;
    private ValueEventListener adsListener, activeAdsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initComponent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These fields are only assigned in initComponent, which onCreate calls, so this cleanup
        // depends on onCreate having run to completion; detaching stops database callbacks from
        // reaching the finished activity.
        adsRef.removeEventListener(adsListener);
        activeAdsRef.removeEventListener(activeAdsListener);
    }

    private void initComponent() {
        ads_id = getString(R.string.ads_id);
        ban_id = getString(R.string.ban_id);
        int_id = getString(R.string.int_id);
        startapp_id = getString(R.string.startapp);
        colony_id = getString(R.string.colony_id);
        colony_int = getString(R.string.colony_int);
        colony_ban = getString(R.string.colony_ban);
        // These two values are rewritten from integer resources on every creation, replacing
        // whatever was stored before. globalClick is the threshold showInt compares the click
        // count against, and countDown is the banner refresh delay that PlayerActivity reads.
        SPHelper.createSP(this, "globalClick", getResources().getInteger(R.integer.global_click));
        SPHelper.createSP(this, "countDown", getResources().getInteger(R.integer.count_down));

        DatabaseReference dataRef = FirebaseDatabase.getInstance().getReference();
        // Ad identifiers live under ads_setting/<app_alias>, and the snapshot is mapped onto
        // AdsModel.
        adsRef = dataRef.child("ads_setting").child(getString(R.string.app_alias));
        adsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                //getting ad unit ids
                AdsModel ads = dataSnapshot.getValue(AdsModel.class);

                if (ads != null) {
                    // The first three remote identifiers are accepted only when non-null and
                    // exactly 38 characters long; a 37-character remote value, for example, falls
                    // back to the bundled resource value. The other four accept any non-null
                    // value.
                    SPHelper.createSP(MainActivity.this, "ads_id", (ads.getAds_id() != null && ads.getAds_id().length() == 38) ? ads.getAds_id() : ads_id);
                    SPHelper.createSP(MainActivity.this, "ban_id", (ads.getBan_id() != null && ads.getBan_id().length() == 38) ? ads.getBan_id() : ban_id);
                    SPHelper.createSP(MainActivity.this, "int_id", (ads.getInt_id() != null && ads.getInt_id().length() == 38) ? ads.getInt_id() : int_id);
                    SPHelper.createSP(MainActivity.this, "startapp_id", ads.getStartapp_id() == null ? startapp_id : ads.getStartapp_id());
                    SPHelper.createSP(MainActivity.this, "colony_id", ads.getColony_id() == null ? colony_id : ads.getColony_id());
                    SPHelper.createSP(MainActivity.this, "colony_ban", ads.getColony_ban() == null ? colony_ban : ads.getColony_ban());
                    SPHelper.createSP(MainActivity.this, "colony_int", ads.getColony_int() == null ? colony_int : ads.getColony_int());

                    // The fields are reloaded from storage so they match what was just written.
                    // The active-ads listener reads these fields when it starts a network, so if
                    // its callback runs before this one, the bundled identifiers are used.
                    ads_id = (String) SPHelper.readSP(MainActivity.this, "ads_id", "string");
                    ban_id = (String) SPHelper.readSP(MainActivity.this, "ban_id", "string");
                    int_id = (String) SPHelper.readSP(MainActivity.this, "int_id", "string");
                    startapp_id = (String) SPHelper.readSP(MainActivity.this, "startapp_id", "string");
                    colony_id = (String) SPHelper.readSP(MainActivity.this, "colony_id", "string");
                    colony_ban = (String) SPHelper.readSP(MainActivity.this, "colony_ban", "string");
                    colony_int = (String) SPHelper.readSP(MainActivity.this, "colony_int", "string");

                } else {
                    // With no node at this path, the bundled identifiers are still stored so
                    // PlayerActivity has values to read.
                    SPHelper.createSP(MainActivity.this, "ads_id", ads_id);
                    SPHelper.createSP(MainActivity.this, "ban_id", ban_id);
                    SPHelper.createSP(MainActivity.this, "int_id", int_id);
                    SPHelper.createSP(MainActivity.this, "startapp_id", startapp_id);
                    SPHelper.createSP(MainActivity.this, "colony_id", colony_id);
                    SPHelper.createSP(MainActivity.this, "colony_ban", colony_ban);
                    SPHelper.createSP(MainActivity.this, "colony_int", colony_int);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed read stores nothing, so storage keeps whatever values were written
                // earlier.
                Toast.makeText(MainActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
        adsRef.addValueEventListener(adsListener);

        //getting active ad engine
        activeAdsRef = dataRef.child("ads_setting").child("@activeAds");
        activeAdsListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The value is stored before the null check; a missing node stores nothing, so the
                // stored key keeps its earlier value.
                String activeAds = dataSnapshot.getValue(String.class);
                SPHelper.createSP(MainActivity.this, "activeAds", activeAds);
                if (activeAds != null) {
                    // Matching ignores case: "admob" selects AdMob, "startapp" selects StartApp,
                    // and any other non-null value, such as "colony" or a misspelling, selects
                    // AdColony. The callback runs again on each change to the node, which repeats
                    // the SDK start and the banner request.
                    if (activeAds.equalsIgnoreCase("admob")) {
                        //admob
                        MobileAds.initialize(MainActivity.this, ads_id);
                        admobBan();
                    } else {
                        if (activeAds.equalsIgnoreCase("startapp")) {
                            //startapp
                            StartAppSDK.init(MainActivity.this, startapp_id, false);
                            StartAppAd.disableSplash();
                            startappBan();
                        } else {
                            //colony
                            String[] ZONE_IDs={colony_ban,colony_int};
                            AdColonyAppOptions app_option = new AdColonyAppOptions()
                                    .setGDPRRequired(true)
                                    .setKeepScreenOn(true);
                            AdColony.configure(MainActivity.this, app_option, colony_id, ZONE_IDs);
                            colonyBan();
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read, "startapp" is stored, so showInt and PlayerActivity take the
                // StartApp branch; no SDK is started here.
                SPHelper.createSP(MainActivity.this, "activeAds", "startapp");
            }
        };
        activeAdsRef.addValueEventListener(activeAdsListener);
    }

    //STARTAPP
    private void startappBan() {
        // Clearing the container first keeps repeated calls from stacking several banners.
        ads_container.removeAllViews();
        Banner banner = new Banner(this);
        ads_container.addView(banner);
    }

    private void startappInt() {
        StartAppAd.showAd(this);
    }

    //COLONY
    private void colonyBan() {
        final AdColonyAdViewListener listener = new AdColonyAdViewListener() {
            @Override
            public void onRequestFilled(AdColonyAdView ad) {
                // The container is replaced only when a fill arrives; an unfilled request leaves
                // the previous banner in place.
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
        // Each call builds a new AdView and overwrites mAdView; the view is added to the container
        // only after onAdLoaded fires.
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
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(int_id);
        AdRequest adRequest = new AdRequest.Builder().addKeyword("insurance").build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The interstitial is shown as soon as it loads, with no further check.
                mInterstitialAd.show();
            }
        });
    }

    public void showInt(){
        // The stored network name is read on each call, so a change the listener saved after
        // creation takes effect on the next interstitial.
        String activeAds = (String) SPHelper.readSP(this,"activeAds","ads");
        // countClick() increments on every call, before the comparison, even when no ad follows.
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
            // The reset happens once an ad is requested, whether or not the ad later loads.
            SPHelper.createSP(MainActivity.this, "clickCounter", 0);
        }
    }

    private int countClick() {
        // The counter is persisted under the same "clickCounter" key that
        // PlayerActivity.countClick uses, so taps on both screens add up toward one threshold.
        int counter= (int) SPHelper.readSP(this, "clickCounter", 0) + 1;
        SPHelper.createSP(this, "clickCounter", counter);
        return counter;
    }

    @OnClick({R.id.btn_paste, R.id.btn_play, R.id.rate, R.id.other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_paste:
                // The pasted text replaces the field's contents, and the paste also counts as a
                // click toward the interstitial.
                inputUri.setText(paste());
                showInt();
                break;
            case R.id.btn_play:
                // Only emptiness is checked; any non-empty text is passed to the player unchanged.
                if (TextUtils.isEmpty(inputUri.getText().toString())) {
                    inputUri.setError("Input URI");
                    Toast.makeText(MainActivity.this, "Input URI", Toast.LENGTH_SHORT).show();
                } else {
                    Intent in = new Intent(MainActivity.this, PlayerActivity.class);
                    // PlayerActivity reads the "uri" extra in onCreate and hands it to playTv.
                    in.putExtra("uri", inputUri.getText().toString());
                    startActivity(in);
                    showInt();
                }
                break;
            case R.id.rate:
                // The market scheme is handled by the Play Store app; with no handler installed,
                // the store's web page opens instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            case R.id.other:
                // The developer page is built from the dev_id string resource.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getString(R.string.dev_id))));
                break;
        }
    }

    /**
     * Only the first item of the primary clip is used, and its text is converted with toString.
     */
    private String paste() {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // empty clipboard or non-text content yields an empty string
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }
}
