/*
 * Stand-in for the AdColony SDK (see AdColony): a filled interstitial, which show() logs.
 */
package com.adcolony.sdk;

import android.util.Log;

public class AdColonyInterstitial {

    private final String zoneId;

    AdColonyInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public boolean show() {
        Log.i("AdColony", "shows the interstitial of zone " + zoneId);
        return true;
    }
}
