// Stand-in for the ads library's banner (not served here; ads are a service): a plain grey band
// that takes its requests and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFBDBDBD);
    }

    /**
     * Unlike the library, frees nothing.
     */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}
