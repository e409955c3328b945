/*
 * Stand-in for the StartApp SDK, which is not served here and whose ad servers can't be reached:
 * a banner, a plain labelled view.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class Banner extends TextView {

    public Banner(Context context) {
        super(context);
        setText("StartApp banner");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(200, 60, 20));
    }
}
