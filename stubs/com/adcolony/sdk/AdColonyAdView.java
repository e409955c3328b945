/*
 * Stand-in for the AdColony SDK (see AdColony): a filled banner, a plain labelled view.
 */
package com.adcolony.sdk;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdColonyAdView extends TextView {

    AdColonyAdView(Context context, String zoneId) {
        super(context);
        setText("AdColony banner " + zoneId);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 90, 160));
    }
}
