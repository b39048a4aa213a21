// Stand-in for the StartApp ad SDK's banner, which is not served here: a plain "Ad" label.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.TextView;

public class Banner extends TextView {
    public Banner(Activity activity) {
        super(activity);
        setText("Ad");
    }
}
