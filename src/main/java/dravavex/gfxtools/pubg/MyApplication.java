/*
 * Starts loading the shared interstitial ad when the app process starts, except in the Audience
 * Network ads process.
 */
package dravavex.gfxtools.pubg;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        // Skip setup inside the Audience Network ads process
        if (AudienceNetworkAds.isInAdsProcess(this)) {

            return;
        }

        FacebookAdvertisement.showInterstitialAd(this, false);
    }
}
