/*
 * Loads and shows Audience Network banner and interstitial ads. bannerAds attaches a given banner
 * view to a container and loads it; once an ad loads, it shows the container and hides a
 * placeholder text. The interstitial is one static instance shared by all callers.
 * showInterstitialAd shows it when it has loaded, and otherwise creates and loads one. Its
 * listener clears the instance on dismissal or error, so the next call starts fresh. A static
 * count of consecutive load errors stops all further interstitial attempts once it reaches four.
 */
package dravavex.gfxtools.pubg;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookAdvertisement {

    /**
     * Count of consecutive interstitial load errors; raised in onError and reset to zero in
     * onAdLoaded.
     */
    static int adsFailedStatus = 0;
    static InterstitialAd interstitialAd;
    /**
     * Set only by the constructor; the dismissal callback uses it to start the next load.
     */
    static Context context;

    public FacebookAdvertisement (Context context) {
        FacebookAdvertisement.context = context;
    }

    public void bannerAds(AdView adView, LinearLayout adsContainer,TextView textView) {

        AdSettings.addTestDevice(context.getResources().getString(R.string.facebook_test_id));

        // Add the ad view to the banner layout
        adsContainer.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                adsContainer.setVisibility(View.VISIBLE);
                textView.setVisibility(View.GONE);


            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Request an ad
        adView.loadAd();

    }

    /**
     * Requires a non-null interstitial. Its listener, attached before its load in
     * showInterstitialAd, receives the dismissal, error and load results.
     */
    public static void showIntAds() {
        interstitialAd.show();
    }

    /**
     * Returns true only when an already loaded ad was shown. With no instance it builds one,
     * starts loading it and returns false; while an instance is still loading it does nothing and
     * returns false. For example, after four errors in a row the count is 4, so every call returns
     * at once, no load can start, and onAdLoaded never runs to reset it.
     */
    public static boolean showInterstitialAd(final Context context, boolean doLoad) {

        // Give up after four failed loads in a row
        if(adsFailedStatus==4){
            return false;
        }

        if(interstitialAd != null && interstitialAd.isAdLoaded()){
            showIntAds();
            return true;
        }else if (interstitialAd == null) {
            AdSettings.addTestDevice(context.getResources().getString(R.string.facebook_test_id));

            interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.facebook_intersial_ads));

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Cleared first so that the call below takes the null branch and loads a fresh
                    // ad.
                    interstitialAd = null;
                    // Start loading the next interstitial
                    showInterstitialAd(FacebookAdvertisement.context,false);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    interstitialAd = null;
                    adsFailedStatus++;
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adsFailedStatus=0;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback

                }
            });

            interstitialAd.loadAd();

        }
        return false;

    }
}
