package com.android.musicplayer.util;

import android.app.Activity;
import android.widget.LinearLayout;

import com.startapp.android.publish.ads.banner.Banner;

public class AdsView {

    /**
     * Adds a StartApp banner to the layout.
     */
    public static void showBanner(LinearLayout layout, Activity activity) {
        layout.addView(new Banner(activity));
    }
}
