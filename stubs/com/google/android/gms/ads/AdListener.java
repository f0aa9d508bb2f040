// Stand-in for the Google Mobile Ads SDK's AdListener; see MobileAds. No ad ever opens or
// closes, so these are never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
