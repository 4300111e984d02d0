package dravavex.gfxtools.pubg;

import org.junit.After;

/**
 * FacebookAdvertisement keeps its interstitial in static fields, which outlive a test in
 * Robolectric's sandbox; reset them so that each test's MyApplication starts with none.
 */
public abstract class ResetsSharedAds {

    /**
     * Runs after every test of each subclass, even when the test fails.
     */
    @After
    public void resetSharedAds() {
        FacebookAdvertisement.interstitialAd = null;
        FacebookAdvertisement.adsFailedStatus = 0;
    }
}
