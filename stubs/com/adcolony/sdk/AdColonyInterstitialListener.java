/*
 * Stand-in for the AdColony SDK (see AdColony): told when an interstitial request is filled.
 */
package com.adcolony.sdk;

public abstract class AdColonyInterstitialListener {

    public abstract void onRequestFilled(AdColonyInterstitial ad);
}
