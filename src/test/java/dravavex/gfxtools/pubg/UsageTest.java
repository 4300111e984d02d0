/*
 * Robolectric tests of the help screen and of FacebookAdvertisement's shared interstitial. They
 * cover the banner appearing only after its posted load, a closed screen never showing it, an
 * interstitial being shown and replaced, load failures being counted and then reset, and four
 * failures stopping interstitials. Every ad load and show reports back through the main looper, so
 * each test picks the moment those reports run by calling idle().
 */
package dravavex.gfxtools.pubg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UsageTest extends ResetsSharedAds {

    /**
     * Opens the help screen the way the user does, from MainActivity's menu item, and creates it
     * without running what the ads post.
     */
    private static ActivityController<usage> openHelp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = new MenuBuilder(main);
        main.onCreateOptionsMenu(menu);
        main.onOptionsItemSelected(menu.getItem(0));
        // The intent that MainActivity started is passed on, so usage is built from exactly what
        // the menu item sends.
        return Robolectric.buildActivity(usage.class, shadowOf(main).getNextStartedActivity()).create();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void helpShowsTextAndBannerOnceLoaded() {
        ActivityController<usage> help = openHelp();
        String message = ((TextView) help.get().findViewById(R.id.message)).getText().toString();
        assertTrue(message.startsWith("What modules works for what?"));
        assertTrue(message.contains("Privacy Policy"));
        // With no '<' left, the displayed text holds no raw markup.
        assertFalse(message.contains("<"));

        LinearLayout container = help.get().findViewById(R.id.banner_container);
        View placeholder = help.get().findViewById(R.id.txtMessageAds);
        // The banner view is the container's first child. The container stays hidden until idle()
        // runs the posted onAdLoaded, which then shows it and hides the placeholder.
        assertSame(help.get().adView, container.getChildAt(0));
        assertEquals(View.GONE, container.getVisibility());
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.GONE, placeholder.getVisibility());

        ActivityController<usage> closed = openHelp();
        // Destroying before idle() means the banner load is never reported, so the container stays
        // gone and the placeholder stays visible.
        closed.destroy();
        idle();
        assertEquals(View.GONE, closed.get().adContainer.getVisibility());
        assertEquals(View.VISIBLE, closed.get().txtMessageAds.getVisibility());
    }

    @Test
    public void interstitialIsShownWhenLoadedAndTheNextLoadsWhenItCloses() {
        // The interstitial already exists before any idle(), so it is created at app start.
        InterstitialAd preloaded = FacebookAdvertisement.interstitialAd;
        assertNotNull(preloaded);
        // While its load is still pending the ad is not loaded, so showInterstitialAd returns
        // false and keeps the same instance.
        assertFalse(FacebookAdvertisement.showInterstitialAd(RuntimeEnvironment.getApplication(), false));
        assertSame(preloaded, FacebookAdvertisement.interstitialAd);
        idle();

        openHelp();
        // Opening help shows the loaded ad, and show() clears the loaded flag. Running the posted
        // displayed and dismissed reports then creates a new interstitial, which has loaded by the
        // time idle() returns.
        assertFalse(preloaded.isAdLoaded());
        idle();
        InterstitialAd next = FacebookAdvertisement.interstitialAd;
        assertNotSame(preloaded, next);
        assertTrue(next.isAdLoaded());
    }

    @Test
    public void failedLoadIsCountedAndTheNextCallLoadsAnew() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network the posted load reports an error. That counts one failure and
        // clears the shared field to null.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        idle();
        assertEquals(1, FacebookAdvertisement.adsFailedStatus);
        assertNull(FacebookAdvertisement.interstitialAd);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once the network is back, opening help starts a new load, and a successful load resets
        // the counter to 0.
        openHelp();
        idle();
        assertEquals(0, FacebookAdvertisement.adsFailedStatus);
        assertTrue(FacebookAdvertisement.interstitialAd.isAdLoaded());
    }

    @Test
    public void fourFailedLoadsInARowStopInterstitials() {
        // idle() lets the preloaded ad load first. With the counter at 4, neither opening help nor
        // a direct call shows it, so it is still loaded afterwards.
        idle();
        FacebookAdvertisement.adsFailedStatus = 4;
        openHelp();
        assertFalse(FacebookAdvertisement.showInterstitialAd(RuntimeEnvironment.getApplication(), false));
        assertTrue(FacebookAdvertisement.interstitialAd.isAdLoaded());
    }
}
