/*
 * Robolectric tests that drive HomeFragment inside a real MainActivity: the version radio buttons,
 * the locks and selections set by the preset spinner, the accept button on first and second press,
 * and keeping spinner choices across pause and resume. Each test calls start() first. Ad callbacks
 * are posted to the main looper, so idle() decides when a pending ad load or dismissal takes
 * effect. The inherited @After hook clears the static interstitial state between tests.
 */
package dravavex.gfxtools.pubg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ResetsSharedAds {

    private ActivityController<MainActivity> controller;
    private HomeFragment home;

    /** Launches MainActivity and lets HomeFragment's interstitial load. */
    private void start() {
        // setup() runs create, start and resume, and idle() then drains whatever those steps
        // posted to the main looper.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // findFragmentById returns a plain Fragment, so the cast is needed before package-visible
        // fields can be read.
        home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.home);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The order here is the order of every expected array below: presets, graphics, styles, MSAA,
     * shadows, controls, GPU, blur, reflection, FPS. FPS is found through the activity's views,
     * not through a HomeFragment field.
     */
    private boolean[] enabled() {
        Spinner[] spinners = {home.spinnerPresets, home.spinnerGraphics, home.spinnerStyles, home.spinnerMsaa,
                home.spinnerShadows, home.spinnerControls, home.spinnerGpu, home.spinnerBlur, home.spinnerReflection,
                controller.get().findViewById(R.id.spinnerFps)};
        boolean[] result = new boolean[spinners.length];
        for (int i = 0; i < spinners.length; i++) {
            // A spinner counts as usable only if it is both enabled and clickable, so a lock that
            // clears either flag reads as false.
            result[i] = spinners[i].isEnabled() && spinners[i].isClickable();
        }
        return result;
    }

    /**
     * Checks radio exclusivity: the tapped button is the only one checked among the six.
     */
    private void assertOnlyChecked(RadioButton tapped) {
        for (RadioButton button : new RadioButton[] {home.google_play, home.china, home.kr, home.vn, home.lite, home.beta}) {
            assertEquals(button == tapped, button.isChecked());
        }
    }

    @Test
    public void versionChoiceWaitsForTheLoadedAdThenAppliesAtOnce() {
        start();
        // Preset 4 is chosen before any version so that, at the end, every spinner is expected to
        // be usable.
        home.spinnerPresets.setSelection(4);

        // The tap alone leaves regionId at 1 and regionChosen false. Only once idle() runs the
        // posted ad callbacks is the choice applied, giving 4 for vn.
        home.vn.performClick();
        assertEquals(1, home.regionId);
        assertFalse(home.regionChosen);
        idle();
        assertEquals(4, home.regionId);
        assertTrue(home.regionChosen);
        assertOnlyChecked(home.vn);

        // After that first choice, later taps apply at once with no idle(): lite and then beta
        // ends at 6.
        home.lite.performClick();
        home.beta.performClick();
        assertEquals(6, home.regionId);
        assertOnlyChecked(home.beta);
        assertArrayEquals(new boolean[] {true, true, true, true, true, true, true, true, true, true}, enabled());
    }

    @Test
    public void versionChoiceKeepsThePresetLocks() {
        start();
        // With the default preset, kr gives regionId 3 and locks MSAA and shadows, which are
        // positions 3 and 4 in enabled().
        home.kr.performClick();
        idle();
        assertEquals(3, home.regionId);
        assertArrayEquals(new boolean[] {true, true, true, false, false, true, true, true, true, true}, enabled());

        // Lite gives 5 and locks the first seven spinners, leaving only blur, reflection and FPS
        // usable.
        home.lite.performClick();
        assertEquals(5, home.regionId);
        assertOnlyChecked(home.lite);
        assertArrayEquals(new boolean[] {false, false, false, false, false, false, false, true, true, true}, enabled());
    }

    @Test
    public void presetSetsLocksAndSelections() {
        start();
        // Shadows and MSAA are moved off 0 first, so the reset done by preset 0 can be seen below.
        home.spinnerShadows.setSelection(1);
        home.spinnerMsaa.setSelection(2);
        home.spinnerPresets.setSelection(5);
        assertEquals(2, home.spinnerReflection.getSelectedItemPosition());
        assertEquals(1, home.spinnerBlur.getSelectedItemPosition());
        assertTrue(home.spinnerShadows.isEnabled() && home.spinnerMsaa.isEnabled());

        // The four positions are never negative, so a sum of 0 proves that each one went back to
        // 0.
        home.spinnerPresets.setSelection(0);
        assertFalse(home.spinnerShadows.isEnabled() || home.spinnerMsaa.isEnabled());
        assertEquals(0, home.spinnerShadows.getSelectedItemPosition() + home.spinnerMsaa.getSelectedItemPosition()
                + home.spinnerReflection.getSelectedItemPosition() + home.spinnerBlur.getSelectedItemPosition());

        // Preset 1 locks only shadows. MSAA stays usable and reflection moves to 1.
        home.spinnerPresets.setSelection(1);
        assertFalse(home.spinnerShadows.isEnabled());
        assertTrue(home.spinnerMsaa.isEnabled() && home.spinnerMsaa.isClickable());
        assertEquals(1, home.spinnerReflection.getSelectedItemPosition());

        // Going through 0 first shows that preset 2 undoes the locks an earlier preset set.
        home.spinnerPresets.setSelection(0);
        home.spinnerPresets.setSelection(2);
        assertTrue(home.spinnerMsaa.isEnabled() && home.spinnerMsaa.isClickable());
        assertTrue(home.spinnerShadows.isEnabled() && home.spinnerShadows.isClickable());
    }

    @Test
    public void acceptWithoutVersionOnlyShowsToast() {
        start();
        // The background is saved first, to show that a refused press leaves the button's look
        // unchanged.
        Object look = home.accept.getBackground();
        home.accept.performClick();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(0, home.settingsApplied);
        assertEquals(look, home.accept.getBackground());
    }

    @Test
    public void acceptWritesTheVersionsSettings() {
        // Each version gets a fresh activity from start(), so settingsApplied counts only this
        // press.
        for (int version : new int[] {R.id.china, R.id.beta, R.id.lite}) {
            start();
            controller.get().findViewById(version).performClick();
            idle();
            home.accept.performClick();
            // The first press with a version chosen applies the settings once, switches the
            // background to R.drawable.button and keeps the activity open.
            assertEquals(1, home.settingsApplied);
            assertEquals(R.drawable.button, shadowOf(home.accept.getBackground()).getCreatedFromResId());
            assertFalse(controller.get().isFinishing());
        }
        // The blank Setting table gives empty paths, so no file under external storage is written.
        String[] written = Environment.getExternalStorageDirectory().list();
        // File.list() returns null when the directory does not exist, so null and an empty listing
        // both mean nothing was written.
        assertTrue(written == null || written.length == 0);
    }

    @Test
    public void acceptAgainLaunchesTheGameAndFinishes() {
        start();
        home.google_play.performClick();
        idle();
        // The second press finishes the activity. With no launchable game registered, no activity
        // is started.
        home.accept.performClick();
        home.accept.performClick();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(controller.get().isFinishing());

        start();
        ComponentName game = new ComponentName("", "Game");
        // Registering an activity with a MAIN/LAUNCHER filter lets the package manager resolve the
        // launch, so the second press starts that component.
        shadowOf(controller.get().getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(controller.get().getPackageManager()).addIntentFilterForActivity(game, launcher);
        home.china.performClick();
        idle();
        home.accept.performClick();
        home.accept.performClick();
        assertEquals(game, shadowOf(controller.get()).getNextStartedActivity().getComponent());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void selectionsAreSavedOnPauseAndRestoredOnResume() {
        start();
        // Graphics 3 and GPU 1 differ, so the value that comes back shows which write wins.
        home.spinnerGraphics.setSelection(3);
        home.spinnerGpu.setSelection(1);
        controller.pause().resume();
        // Every preference key is the same empty name, so the last one written (GPU) comes back.
        for (Spinner spinner : new Spinner[] {home.spinnerGraphics, home.spinnerPresets, home.spinnerMsaa,
                home.spinnerBlur, home.spinnerReflection, home.spinnerShadows, home.spinnerStyles,
                home.spinnerControls, home.spinnerGpu}) {
            assertEquals(1, spinner.getSelectedItemPosition());
        }
    }
}
