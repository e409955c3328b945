/*
 * Stand-in for the AdColony SDK, which is not served here and whose ad servers can't be reached:
 * it fills a banner or interstitial request, on the main thread, only for a zone that the last
 * configure call was given.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdColony {

    private static Activity activity;
    private static Set<String> zones = Collections.emptySet();

    public static void configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        AdColony.activity = activity;
        zones = new HashSet<>(Arrays.asList(zoneIds));
    }

    public static void requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        if (zones.contains(zoneId)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onRequestFilled(new AdColonyAdView(activity, zoneId)));
        }
    }

    public static void requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        if (zones.contains(zoneId)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onRequestFilled(new AdColonyInterstitial(zoneId)));
        }
    }
}
