// Stand-in for the ads library's listener (not served here; ads are a service).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
