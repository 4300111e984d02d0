/*
 * One Robolectric test: launching MainActivity runs under the app class MyApplication, shows
 * HomeFragment with a usable accept button and the expected preset and GPU entry counts, and the
 * options menu item starts usage.
 */
package dravavex.gfxtools.pubg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.Spinner;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ResetsSharedAds {

    @Test
    public void startShowsSettingsAndMenuOpensHelp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home);
        assertTrue(home.accept.isShown());
        assertTrue(home.accept.isEnabled());
        // Seven preset entries and two GPU entries are the counts of items bound to those
        // spinners.
        assertEquals(7, ((Spinner) activity.findViewById(R.id.spinnerPresets)).getCount());
        assertEquals(2, ((Spinner) activity.findViewById(R.id.spinnerGPU)).getCount());

        // MenuBuilder is a concrete Menu, so onCreateOptionsMenu can be called directly without an
        // action bar. getItem(0) is then the single item it added.
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(0));
        assertEquals(usage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
