// Stand-in for the Audience Network ads SDK, which is not served here. Ads are served in the
// app's own process, never in a separate ads process.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing, unlike the SDK, which sets itself up here.
     */
    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        return false;
    }
}
