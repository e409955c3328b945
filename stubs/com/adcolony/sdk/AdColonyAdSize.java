/*
 * Stand-in for the AdColony SDK (see AdColony): a banner size.
 */
package com.adcolony.sdk;

public class AdColonyAdSize {

    public static final AdColonyAdSize BANNER = new AdColonyAdSize();
}
