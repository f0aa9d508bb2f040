// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): initializing does
// nothing, and no ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
