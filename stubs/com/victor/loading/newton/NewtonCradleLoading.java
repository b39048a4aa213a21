// Stand-in for the Newton's cradle loading view, which is not served here: a platform spinner
// that animates while it is shown.
package com.victor.loading.newton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class NewtonCradleLoading extends ProgressBar {
    public NewtonCradleLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        setVisibility(View.VISIBLE);
    }

    public void stop() {
        setVisibility(View.GONE);
    }
}
