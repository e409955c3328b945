/*
 * Stand-in for the StartApp SDK (see Banner): showAd logs the interstitial it shows.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
        Log.i("StartApp", "shows an interstitial of app " + StartAppSDK.appId);
    }
}
