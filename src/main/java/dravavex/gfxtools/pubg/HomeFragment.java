/*
 * Lets the user pick one of six game versions with radio buttons and a set of graphics options
 * with spinners, then edits a text config file and copies bundled assets to paths under external
 * storage. A version click, applied at once or after an interstitial ad closes or fails, sets
 * regionId and the three path segments that every file helper appends to the storage root, and it
 * enables or locks the spinners. The first accept press runs the write methods in a fixed order;
 * each maps a spinner position to decoded keys and values and rewrites the config through
 * replaceSettingValue, writeConfigEntry or writeConfigTail, each of which rereads the whole file.
 * The second press launches the chosen version's package and finishes the activity. Spinner
 * positions are saved to SharedPreferences on pause and restored on resume.
 */
package dravavex.gfxtools.pubg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Registered as the click listener of all six version radio buttons in onViewCreated, so onClick
 * tells them apart by view id. The fields below are shared state: onClick writes the version
 * fields, and the accept handler and the write methods read them.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Assigned in onViewCreated; onResume and onPause dereference it, so they depend on
     * onViewCreated having reached that assignment without throwing.
     */
    private SharedPreferences prefs;
    /**
     * Kept disabled while onViewCreated wires the views and enabled only after its listener is
     * attached; after the first apply its text and background change to mark that the next press
     * launches the game.
     */
    public AppCompatButton accept;
    /**
     * These and spinnerFps are read by getSelectedItemPosition, which returns -1 when nothing is
     * selected; each switch on such a position matches no case for -1, so nothing is written for
     * it.
     */
    public Spinner spinnerGraphics, spinnerShadows, spinnerPresets, spinnerStyles, spinnerControls, spinnerMsaa, spinnerBlur, spinnerReflection, spinnerGpu;
    public RadioButton beta, lite, vn, kr, china, google_play;
    /**
     * Set together by onClick from decoded strings and appended to the external storage root by
     * getConfigPath, getDataPath and getBinaryPath. All three stay null until a version is chosen;
     * only binaryPathSegment is tested for null, in copyAssetToConfig.
     */
    public String binaryPathSegment, dataPathSegment, configPathSegment;
    /**
     * Version code set by onClick: 1 google_play, 2 china, 3 kr, 4 vn, 5 lite, 6 beta. The default
     * 1 only matters before a choice, and the accept handler refuses to write until regionChosen
     * is true.
     */
    public int regionId = 1;
    /**
     * 0 until the first accept press has written the settings, then 1, which turns the next press
     * into a launch. This class never sets it back to 0.
     */
    public int settingsApplied = 0;
    /**
     * Boxed flag unboxed by the accept handler; onViewCreated sets it to false before attaching
     * that handler, and every onClick branch sets it to true.
     */
    public Boolean regionChosen;
    private Spinner spinnerFps;
    /**
     * Read by writeFpsSettings for versions 1, 2, 3, 4 and 6: when true, the FPS entries are
     * written but the asset copy is skipped. updateControlsFlag sets it from spinnerControls just
     * before writeFpsSettings runs, and onViewCreated starts it at false so the unboxing there
     * meets a value.
     */
    private Boolean controlsEnabled;
    /**
     * Created and told to load in onCreateView; onClick shows it only when isAdLoaded() is true
     * and otherwise applies the version choice at once.
     */
    InterstitialAd interstitialAdfacebook;

    /**
     * Chooses a notice text from the preset position and the version, then hands it to
     * writeConfigEntry, which puts it at the head of the rebuilt config. Positions 0 and 1 also
     * reset spinnerShadows to 0 first, and the accept handler calls this before
     * writeShadowSettings, so with those presets the shadow entries are not written. Position 6
     * takes decodeText(26) for versions 1, 3 and 4 and otherwise the same strings as position 5.
     */
    private void showPresetNotice() {
        String noticeText;

        switch (spinnerPresets.getSelectedItemPosition()) {
            case 0:
                // Example: preset 0 sets shadows to 0 here, and writeShadowSettings then sees
                // position 0, not 1, and returns without touching the file.
                spinnerShadows.setSelection(0);
                // Regions 1, 3 and 4 use decoded text and region 6 uses Google Play services string
                // resources. Every other region, including 2 and 5, uses the preset_notice strings.
                if (regionId == 1 || regionId == 3 || regionId == 4) {
                    // For versions 1, 3 and 4 the decode index is 20 plus the preset position, so
                    // positions 0 to 6 use decodeText(20) to decodeText(26).
                    noticeText = Setting.decodeText(20);
                } else if (regionId == 6) {
                    noticeText = getResources().getString(R.string.common_google_play_services_update_text);
                } else {
                    noticeText = getResources().getString(R.string.preset_notice_0);
                }
                break;
            case 1:
                spinnerShadows.setSelection(0);
                if (regionId == 1 || regionId == 3 || regionId == 4) {
                    noticeText = Setting.decodeText(21);
                } else if (regionId == 6) {
                    noticeText = getResources().getString(R.string.common_google_play_services_unsupported_text);
                } else {
                    noticeText = getResources().getString(R.string.preset_notice_1);
                }
                break;
            case 2:
                if (regionId == 1 || regionId == 3 || regionId == 4) {
                    noticeText = Setting.decodeText(22);
                } else if (regionId == 6) {
                    noticeText = getResources().getString(R.string.common_google_play_services_notification_ticker);
                } else {
                    noticeText = getResources().getString(R.string.preset_notice_2);
                }
                break;
            case 3:
                if (regionId == 1 || regionId == 3 || regionId == 4) {
                    noticeText = Setting.decodeText(23);
                } else if (regionId == 6) {
                    noticeText = getResources().getString(R.string.common_google_play_services_enable_title);
                } else {
                    noticeText = getResources().getString(R.string.preset_notice_3);
                }
                break;
            case 4:
                if (regionId == 1 || regionId == 3 || regionId == 4) {
                    noticeText = Setting.decodeText(24);
                } else if (regionId == 6) {
                    noticeText = getResources().getString(R.string.common_google_play_services_install_button);
                } else {
                    noticeText = getResources().getString(R.string.preset_notice_4);
                }
                break;
            case 5:
                if (regionId == 1 || regionId == 3 || regionId == 4) {
                    noticeText = Setting.decodeText(25);
                } else if (regionId == 6) {
                    noticeText = getResources().getString(R.string.common_google_play_services_install_text);
                } else {
                    noticeText = getResources().getString(R.string.preset_notice_5);
                }
                break;
            case 6:
                if (regionId == 1 || regionId == 3 || regionId == 4) {
                    noticeText = Setting.decodeText(26);
                } else if (regionId == 6) {
                    noticeText = getResources().getString(R.string.common_google_play_services_install_text);
                } else {
                    noticeText = getResources().getString(R.string.preset_notice_5);
                }
                break;
            default:
                // Any position other than 0 to 6, including -1 for no selection, leaves the config
                // file untouched because writeConfigEntry is never reached.
                return;
        }

        // writeConfigEntry also passes the same text to writeConfigTail, so one notice is written
        // at two places in the file.
        writeConfigEntry(noticeText);
    }

    /**
     * Maps spinnerControls position 0 to false and 1 to true. Any other position, including -1,
     * leaves controlsEnabled at its previous value. It has to run before writeFpsSettings, which
     * reads the flag.
     */
    public void updateControlsFlag() {
        switch (spinnerControls.getSelectedItemPosition()) {
            case 0:
                controlsEnabled = false;
                break;
            case 1:
                controlsEnabled = true;
                break;
        }
    }

    public void writeShadowSettings() {
        // The seven key names are decoded up front, even on the path that returns at once below.
        String shadows = Setting.decodeText(27);
        String model = Setting.decodeText(28);
        String particles = Setting.decodeText(29);
        String lightShafts = Setting.decodeText(30);
        String cubemap = Setting.decodeText(31);
        String blood = Setting.decodeText(32);
        String shadowBlend = Setting.decodeText(33);

        // Only position 1 writes shadow entries; every other position, including 0, leaves the
        // five base keys and the two extra keys as they are in the file.
        if (spinnerShadows.getSelectedItemPosition() != 1) return;

        // Each call below rereads and rewrites the whole config file, so these five writes are
        // five full read-and-write passes, applied in this order.
        replaceSettingValue(shadows, Setting.decodeText(34));
        replaceSettingValue(model, Setting.decodeText(35));
        replaceSettingValue(particles, Setting.decodeText(36));
        replaceSettingValue(lightShafts, Setting.decodeText(37));
        replaceSettingValue(cubemap, Setting.decodeText(38));

        // Version 2 alone gets the blood and shadowBlend entries; for the other versions those
        // keys keep whatever value the file already had.
        if (regionId == 2) {
            replaceSettingValue(blood, Setting.decodeText(39));
            replaceSettingValue(shadowBlend, Setting.decodeText(40));
        }
    }

    /**
     * Picks the replacement value for the renderer key from the graphics position: the decode
     * index is 55 plus the position, so position 3 gives decodeText(58) and position 5 gives
     * decodeText(60).
     */
    public void writeGraphicsSettings() {
        String renderer = Setting.decodeText(54);
        // The initial 55 is overwritten by every case that reaches the write; the default returns
        // first.
        int index = 55;

        switch (spinnerGraphics.getSelectedItemPosition()) {
            case 0:
                index = 55;
                break;
            case 1:
                index = 56;
                break;
            case 2:
                index = 57;
                break;
            case 3:
                index = 58;
                break;
            case 4:
                index = 59;
                break;
            case 5:
                index = 60;
                break;
            // Positions above 5, and -1, return here, so no renderer entry is written.
            default:
                return;
        }

        replaceSettingValue(renderer, Setting.decodeText(index));
    }

    /**
     * Same pattern for the lighting key: the decode index is 62 plus the style position, so
     * position 2 writes decodeText(64); positions outside 0 to 4 write nothing.
     */
    public void writeStyleSettings() {
        String lighting = Setting.decodeText(61);
        int index = 62;

        switch (spinnerStyles.getSelectedItemPosition()) {
            case 0:
                index = 62;
                break;
            case 1:
                index = 63;
                break;
            case 2:
                index = 64;
                break;
            case 3:
                index = 65;
                break;
            case 4:
                index = 66;
                break;
            default:
                return;
        }

        replaceSettingValue(lighting, Setting.decodeText(index));
    }

    /**
     * The motion blur value index is 68 plus the blur position, covering 68 to 71 for positions 0
     * to 3; position 2 writes decodeText(70).
     */
    public void writeBlurSettings() {
        String motionBlur = Setting.decodeText(67);
        int index = 68;

        switch (spinnerBlur.getSelectedItemPosition()) {
            case 0:
                index = 68;
                break;
            case 1:
                index = 69;
                break;
            case 2:
                index = 70;
                break;
            case 3:
                index = 71;
                break;
            default:
                return;
        }

        replaceSettingValue(motionBlur, Setting.decodeText(index));
    }

    /**
     * The reflection value index is 89 plus the position, so positions 0, 1 and 2 write
     * decodeText(89), decodeText(90) and decodeText(91). SpinnerPresetListener also sets this
     * spinner whenever a preset is selected.
     */
    public void writeReflectionSettings() {
        String reflection = Setting.decodeText(88);
        int index = 89;

        switch (spinnerReflection.getSelectedItemPosition()) {
            case 0:
                index = 89;
                break;
            case 1:
                index = 90;
                break;
            case 2:
                index = 91;
                break;
            default:
                return;
        }

        replaceSettingValue(reflection, Setting.decodeText(index));
    }

    /**
     * Writes four entries per MSAA position. The value indices form blocks of four starting at 96
     * plus 4 times the position: position 0 uses 96 to 99, position 1 uses 100 to 103, position 2
     * uses 104 to 107. The fourth value is held in value and written after the switch, so each
     * case writes four entries and the default writes none.
     */
    public void writeMsaaSettings() {
        String exceptionCheck = Setting.decodeText(92);
        String smaa = Setting.decodeText(93);
        String msaa2x = Setting.decodeText(94);
        String msaa4x = Setting.decodeText(95);
        String value;

        switch (spinnerMsaa.getSelectedItemPosition()) {
            case 0:
                replaceSettingValue(exceptionCheck, Setting.decodeText(96));
                replaceSettingValue(smaa, Setting.decodeText(97));
                replaceSettingValue(msaa2x, Setting.decodeText(98));
                value = Setting.decodeText(99);
                break;
            case 1:
                replaceSettingValue(exceptionCheck, Setting.decodeText(100));
                replaceSettingValue(smaa, Setting.decodeText(101));
                replaceSettingValue(msaa2x, Setting.decodeText(102));
                value = Setting.decodeText(103);
                break;
            case 2:
                replaceSettingValue(exceptionCheck, Setting.decodeText(104));
                replaceSettingValue(smaa, Setting.decodeText(105));
                replaceSettingValue(msaa2x, Setting.decodeText(106));
                value = Setting.decodeText(107);
                break;
            default:
                return;
        }

        replaceSettingValue(msaa4x, value);
    }

    /**
     * Writes five FPS entries for the chosen FPS position and version, then for most versions
     * copies an asset file to getDataPath(). Decode indices come in blocks of 23 per position,
     * starting at 129, 152 and 175 for positions 1, 2 and 3. Inside a block versions 1, 3 and 4
     * take the first six indices, version 6 the next six, version 2 the next six and version 5 the
     * last five, with no asset. Example: position 2 on version 6 writes values 158 to 162 and,
     * with controls off, copies asset decodeText(163).
     */
    private void writeFpsSettings() {
        String labKey = Setting.decodeText(124);
        String labThreshCompensation = Setting.decodeText(125);
        String labPowerSave = Setting.decodeText(126);
        String labLatency = Setting.decodeText(127);
        String keySmoothness = Setting.decodeText(128);

        String resourcePath;

        // Position 0, and any position outside 1 to 3, writes nothing and copies nothing.
        switch (spinnerFps.getSelectedItemPosition()) {
            case 0:
                break;

            case 1:
                if (regionId == 1 || regionId == 3 || regionId == 4) {
                    replaceSettingValue(keySmoothness, Setting.decodeText(129));
                    replaceSettingValue(labKey, Setting.decodeText(130));
                    replaceSettingValue(labThreshCompensation, Setting.decodeText(131));
                    replaceSettingValue(labPowerSave, Setting.decodeText(132));
                    replaceSettingValue(labLatency, Setting.decodeText(133));
                    // With controls enabled the five entries stay written but the asset copy is
                    // skipped by returning before resourcePath is set.
                    if (controlsEnabled) {
                        return;
                    }
                    // The sixth index of the block names the asset; it is copied after the if
                    // chain, so all copying versions share one copy call.
                    resourcePath = Setting.decodeText(134);
                } else if (regionId == 6) {
                    replaceSettingValue(keySmoothness, Setting.decodeText(135));
                    replaceSettingValue(labKey, Setting.decodeText(136));
                    replaceSettingValue(labThreshCompensation, Setting.decodeText(137));
                    replaceSettingValue(labPowerSave, Setting.decodeText(138));
                    replaceSettingValue(labLatency, Setting.decodeText(139));
                    if (controlsEnabled) {
                        return;
                    }
                    resourcePath = Setting.decodeText(140);
                } else if (regionId == 2) {
                    replaceSettingValue(keySmoothness, Setting.decodeText(141));
                    replaceSettingValue(labKey, Setting.decodeText(142));
                    replaceSettingValue(labThreshCompensation, Setting.decodeText(143));
                    replaceSettingValue(labPowerSave, Setting.decodeText(144));
                    replaceSettingValue(labLatency, Setting.decodeText(145));

                    if (controlsEnabled) {
                        return;
                    }
                    resourcePath = Setting.decodeText(146);
                } else if (regionId == 5) {
                    // Version 5 only edits entries: it breaks out of the switch before
                    // copyAssetToDataPath and never reads controlsEnabled, so the lite path does
                    // not depend on the controls spinner.
                    replaceSettingValue(keySmoothness, Setting.decodeText(147));
                    replaceSettingValue(labKey, Setting.decodeText(148));
                    replaceSettingValue(labThreshCompensation, Setting.decodeText(149));
                    replaceSettingValue(labPowerSave, Setting.decodeText(150));
                    replaceSettingValue(labLatency, Setting.decodeText(151));
                    break;
                } else {
                    // A regionId outside 1 to 6 writes nothing for this position.
                    return;
                }
                // Reached only by versions 1, 2, 3, 4 and 6 with controls disabled; the asset
                // overwrites the file at getDataPath().
                copyAssetToDataPath(resourcePath);
                break;

            case 2:
                // Same layout as position 1, shifted by 23: versions 1, 3 and 4 use 152 to 157,
                // version 6 158 to 163, version 2 164 to 169 and version 5 170 to 174.
                if (regionId == 1 || regionId == 3 || regionId == 4) {
                    replaceSettingValue(keySmoothness, Setting.decodeText(152));
                    replaceSettingValue(labKey, Setting.decodeText(153));
                    replaceSettingValue(labThreshCompensation, Setting.decodeText(154));
                    replaceSettingValue(labPowerSave, Setting.decodeText(155));
                    replaceSettingValue(labLatency, Setting.decodeText(156));
                    if (controlsEnabled) {
                        return;
                    }
                    resourcePath = Setting.decodeText(157);
                } else if (regionId == 6) {
                    replaceSettingValue(keySmoothness, Setting.decodeText(158));
                    replaceSettingValue(labKey, Setting.decodeText(159));
                    replaceSettingValue(labThreshCompensation, Setting.decodeText(160));
                    replaceSettingValue(labPowerSave, Setting.decodeText(161));
                    replaceSettingValue(labLatency, Setting.decodeText(162));
                    if (controlsEnabled) {
                        return;
                    }
                    resourcePath = Setting.decodeText(163);
                } else if (regionId == 2) {
                    replaceSettingValue(keySmoothness, Setting.decodeText(164));
                    replaceSettingValue(labKey, Setting.decodeText(165));
                    replaceSettingValue(labThreshCompensation, Setting.decodeText(166));
                    replaceSettingValue(labPowerSave, Setting.decodeText(167));
                    replaceSettingValue(labLatency, Setting.decodeText(168));

                    if (controlsEnabled) {
                        return;
                    }
                    resourcePath = Setting.decodeText(169);
                } else if (regionId == 5) {
                    replaceSettingValue(keySmoothness, Setting.decodeText(170));
                    replaceSettingValue(labKey, Setting.decodeText(171));
                    replaceSettingValue(labThreshCompensation, Setting.decodeText(172));
                    replaceSettingValue(labPowerSave, Setting.decodeText(173));
                    replaceSettingValue(labLatency, Setting.decodeText(174));
                    break;
                } else {
                    return;
                }
                copyAssetToDataPath(resourcePath);
                break;

            case 3:
                // Position 3 block: versions 1, 3 and 4 use 175 to 180, version 6 181 to 186,
                // version 2 187 to 192 and version 5 193 to 197.
                if (regionId == 1 || regionId == 3 || regionId == 4) {
                    replaceSettingValue(keySmoothness, Setting.decodeText(175));
                    replaceSettingValue(labKey, Setting.decodeText(176));
                    replaceSettingValue(labThreshCompensation, Setting.decodeText(177));
                    replaceSettingValue(labPowerSave, Setting.decodeText(178));
                    replaceSettingValue(labLatency, Setting.decodeText(179));
                    if (controlsEnabled) {
                        return;
                    }
                    resourcePath = Setting.decodeText(180);
                } else if (regionId == 6) {
                    replaceSettingValue(keySmoothness, Setting.decodeText(181));
                    replaceSettingValue(labKey, Setting.decodeText(182));
                    replaceSettingValue(labThreshCompensation, Setting.decodeText(183));
                    replaceSettingValue(labPowerSave, Setting.decodeText(184));
                    replaceSettingValue(labLatency, Setting.decodeText(185));
                    if (controlsEnabled) {
                        return;
                    }
                    resourcePath = Setting.decodeText(186);
                } else if (regionId == 2) {
                    replaceSettingValue(keySmoothness, Setting.decodeText(187));
                    replaceSettingValue(labKey, Setting.decodeText(188));
                    replaceSettingValue(labThreshCompensation, Setting.decodeText(189));
                    replaceSettingValue(labPowerSave, Setting.decodeText(190));
                    replaceSettingValue(labLatency, Setting.decodeText(191));

                    if (controlsEnabled) {
                        return;
                    }
                    resourcePath = Setting.decodeText(192);
                } else if (regionId == 5) {
                    replaceSettingValue(keySmoothness, Setting.decodeText(193));
                    replaceSettingValue(labKey, Setting.decodeText(194));
                    replaceSettingValue(labThreshCompensation, Setting.decodeText(195));
                    replaceSettingValue(labPowerSave, Setting.decodeText(196));
                    replaceSettingValue(labLatency, Setting.decodeText(197));
                    break;
                } else {
                    return;
                }
                copyAssetToDataPath(resourcePath);
                break;
        }
    }

    /**
     * Overwrites the file at getBinaryPath() with the Setting.decodeText(198) asset. Until a
     * version sets binaryPathSegment there is no such path, and nothing is copied.
     */
    public void copyAssetToConfig() {
        // The storage root would otherwise be joined with a null segment; returning here makes the
        // call in onViewCreated, which runs before any version is chosen, do nothing.
        if (binaryPathSegment == null) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            AssetManager assetManager = getActivity().getAssets();
            in = assetManager.open(Setting.decodeText(198));
            // FileOutputStream truncates an existing file, so the file at the binary path is fully
            // replaced by the asset's bytes rather than patched.
            out = new FileOutputStream(getBinaryPath());
            // The copy runs in 1 KB chunks. The streams are closed in the finally block, also when
            // the copy fails.
            byte[] buffer = new byte[1024];
            int read;
            // Only the count actually read is written: an asset of 2,348 bytes goes out as 1024,
            // 1024 and 300, with no padding in the last chunk.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (Exception e) {
            // Any failure, such as a missing asset or an unwritable path, is only logged; the
            // accept handler still marks the settings as applied.
            e.printStackTrace();
        } finally {
            closeQuietly(in, out);
        }
    }

    /**
     * The config file edited by replaceSettingValue, writeConfigEntry and writeConfigTail. Java
     * string concatenation turns a null segment into the text null, so this path only points at a
     * version's file after onClick has run.
     */
    private String getConfigPath() {
        return Environment.getExternalStorageDirectory().getPath() + configPathSegment;
    }

    /**
     * Destination of the FPS asset copied by copyAssetToDataPath.
     */
    private String getDataPath() {
        return Environment.getExternalStorageDirectory().getPath() + dataPathSegment;
    }

    /**
     * Destination of the asset copied by copyAssetToConfig, which checks binaryPathSegment for
     * null before calling this.
     */
    private String getBinaryPath() {
        return Environment.getExternalStorageDirectory().getPath() + binaryPathSegment;
    }

    /**
     * Sets up the interstitial before the layout is inflated, so loading can go on while the user
     * looks at the screen; onClick only shows it once isAdLoaded() reports true.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers a test device id from resources with the Audience Network ad settings.
        AdSettings.addTestDevice(getResources().getString(R.string.facebook_test_id));

        // The placement id comes from string resources, and the hosting activity is the ad's
        // context.
        interstitialAdfacebook = new InterstitialAd(
                getActivity(),
                getResources().getString(R.string.facebook_intersial_ads));
        interstitialAdfacebook.loadAd();

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wires views and listeners in a fixed order: the accept button is disabled first, both
     * Boolean flags are set before any handler that unboxes them can run, the preset locks are
     * applied, and only then is accept enabled and given its listener. Everything sits in one try,
     * so an exception part way through is logged and the remaining steps, including enabling
     * accept, are skipped.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The preferences file name is decoded; MODE_PRIVATE limits the file to this app.
            prefs = getActivity().getSharedPreferences(Setting.decodeText(15), Context.MODE_PRIVATE);

            accept = view.findViewById(R.id.accept);
            accept.setEnabled(false);

            spinnerGraphics = view.findViewById(R.id.spinnerGraphics);
            spinnerFps = view.findViewById(R.id.spinnerFps);
            spinnerMsaa = view.findViewById(R.id.spinnerMSAA);
            spinnerBlur = view.findViewById(R.id.spinnerBl);
            spinnerReflection = view.findViewById(R.id.spinnerRe);
            spinnerShadows = view.findViewById(R.id.spinnerShadows);
            spinnerPresets = view.findViewById(R.id.spinnerPresets);
            spinnerStyles = view.findViewById(R.id.spinnerStyles);
            spinnerControls = view.findViewById(R.id.spinnerControls);
            spinnerGpu = view.findViewById(R.id.spinnerGPU);

            google_play = view.findViewById(R.id.google_play);
            china = view.findViewById(R.id.china);
            kr = view.findViewById(R.id.kr);
            vn = view.findViewById(R.id.vn);
            lite = view.findViewById(R.id.lite);
            beta = view.findViewById(R.id.beta);

            // No version is chosen on a fresh view, so the accept handler shows a toast until
            // onClick sets this to true.
            regionChosen = false;

            controlsEnabled = false;

            // Applies the current preset's enable and disable states to the dependent spinners,
            // but only when spinnerPresets is enabled, as refreshSelections checks.
            refreshSelections();

            // Reached only when every step above succeeded, so a failed setup leaves the button
            // disabled.
            accept.setEnabled(true);
            accept.setOnClickListener(new AcceptButtonClickListener());
            spinnerPresets.setOnItemSelectedListener(new SpinnerPresetListener());

            google_play.setOnClickListener(this);
            china.setOnClickListener(this);
            kr.setOnClickListener(this);
            vn.setOnClickListener(this);
            lite.setOnClickListener(this);
            beta.setOnClickListener(this);

            // At this point no region has been chosen, so binaryPathSegment is still null and this
            // copy does nothing.
            copyAssetToConfig();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a version choice: if an interstitial is ready it is shown, and the choice is applied
     * only from the ad callbacks, when the ad fails or is dismissed; otherwise it is applied at
     * once. Every branch checks only the clicked radio button, sets the three path segments and
     * regionId, enables seven spinners (lite disables them), sets regionChosen and calls
     * refreshSelections. spinnerFps, spinnerBlur and spinnerReflection are never enabled or
     * disabled here.
     */
    @Override
    public void onClick(View view) {
        if (interstitialAdfacebook.isAdLoaded()) {
            // The listener is attached right after show(); the choice itself waits for onError or
            // onInterstitialDismissed.
            interstitialAdfacebook.show();
            // The anonymous listener captures the clicked view, so its callbacks switch on the
            // same id later.
            interstitialAdfacebook.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed ad applies the same choice as a dismissed one, so an ad error does
                    // not block picking a version.
                    switch (view.getId()) {
                        case R.id.google_play:
                            // Each branch checks its own button and clears the other five, so one
                            // version shows as checked after every click.
                            google_play.setChecked(true);
                            china.setChecked(false);
                            kr.setChecked(false);
                            vn.setChecked(false);
                            lite.setChecked(false);
                            beta.setChecked(false);

                            // Path segment decode indices per version: google_play 270 to 272,
                            // china 261 to 263, kr 264 to 266, vn 258 to 260, lite 267 to 269,
                            // beta 255 to 257, each ordered config, data, binary.
                            configPathSegment = Setting.decodeText(270);
                            dataPathSegment = Setting.decodeText(271);
                            binaryPathSegment = Setting.decodeText(272);
                            regionId = 1;

                            // Enabling and making clickable these seven spinners undoes an earlier
                            // lite choice, which disabled the same seven.
                            spinnerPresets.setEnabled(true);
                            spinnerPresets.setClickable(true);

                            spinnerGraphics.setEnabled(true);
                            spinnerGraphics.setClickable(true);

                            spinnerStyles.setEnabled(true);
                            spinnerStyles.setClickable(true);

                            spinnerMsaa.setEnabled(true);
                            spinnerMsaa.setClickable(true);

                            spinnerShadows.setEnabled(true);
                            spinnerShadows.setClickable(true);

                            spinnerControls.setEnabled(true);
                            spinnerControls.setClickable(true);

                            spinnerGpu.setEnabled(true);
                            spinnerGpu.setClickable(true);

                            // From here the accept handler writes settings instead of showing the
                            // toast.
                            regionChosen = true;

                            // Runs after the blanket enables above; called before them, the
                            // enables would undo the shadow and MSAA locks the preset sets.
                            refreshSelections();
                            break;
                        case R.id.china:
                            google_play.setChecked(false);
                            china.setChecked(true);
                            kr.setChecked(false);
                            vn.setChecked(false);
                            lite.setChecked(false);
                            beta.setChecked(false);

                            configPathSegment = Setting.decodeText(261);
                            dataPathSegment = Setting.decodeText(262);
                            binaryPathSegment = Setting.decodeText(263);
                            regionId = 2;

                            spinnerPresets.setEnabled(true);
                            spinnerPresets.setClickable(true);

                            spinnerGraphics.setEnabled(true);
                            spinnerGraphics.setClickable(true);

                            spinnerStyles.setEnabled(true);
                            spinnerStyles.setClickable(true);

                            spinnerMsaa.setEnabled(true);
                            spinnerMsaa.setClickable(true);

                            spinnerShadows.setEnabled(true);
                            spinnerShadows.setClickable(true);

                            spinnerControls.setEnabled(true);
                            spinnerControls.setClickable(true);

                            spinnerGpu.setEnabled(true);
                            spinnerGpu.setClickable(true);

                            regionChosen = true;

                            refreshSelections();
                            break;
                        case R.id.kr:
                            google_play.setChecked(false);
                            china.setChecked(false);
                            kr.setChecked(true);
                            vn.setChecked(false);
                            lite.setChecked(false);
                            beta.setChecked(false);

                            configPathSegment = Setting.decodeText(264);
                            dataPathSegment = Setting.decodeText(265);
                            binaryPathSegment = Setting.decodeText(266);
                            regionId = 3;

                            spinnerPresets.setEnabled(true);
                            spinnerPresets.setClickable(true);

                            spinnerGraphics.setEnabled(true);
                            spinnerGraphics.setClickable(true);

                            spinnerStyles.setEnabled(true);
                            spinnerStyles.setClickable(true);

                            spinnerMsaa.setEnabled(true);
                            spinnerMsaa.setClickable(true);

                            spinnerShadows.setEnabled(true);
                            spinnerShadows.setClickable(true);

                            spinnerControls.setEnabled(true);
                            spinnerControls.setClickable(true);

                            spinnerGpu.setEnabled(true);
                            spinnerGpu.setClickable(true);

                            regionChosen = true;

                            refreshSelections();
                            break;
                        case R.id.vn:
                            google_play.setChecked(false);
                            china.setChecked(false);
                            kr.setChecked(false);
                            vn.setChecked(true);
                            lite.setChecked(false);
                            beta.setChecked(false);

                            configPathSegment = Setting.decodeText(258);
                            dataPathSegment = Setting.decodeText(259);
                            binaryPathSegment = Setting.decodeText(260);
                            regionId = 4;

                            spinnerPresets.setEnabled(true);
                            spinnerPresets.setClickable(true);

                            spinnerGraphics.setEnabled(true);
                            spinnerGraphics.setClickable(true);

                            spinnerStyles.setEnabled(true);
                            spinnerStyles.setClickable(true);

                            spinnerMsaa.setEnabled(true);
                            spinnerMsaa.setClickable(true);

                            spinnerShadows.setEnabled(true);
                            spinnerShadows.setClickable(true);

                            spinnerControls.setEnabled(true);
                            spinnerControls.setClickable(true);

                            spinnerGpu.setEnabled(true);
                            spinnerGpu.setClickable(true);

                            regionChosen = true;

                            refreshSelections();
                            break;
                        case R.id.lite:
                            google_play.setChecked(false);
                            china.setChecked(false);
                            kr.setChecked(false);
                            vn.setChecked(false);
                            lite.setChecked(true);
                            beta.setChecked(false);

                            configPathSegment = Setting.decodeText(267);
                            dataPathSegment = Setting.decodeText(268);
                            binaryPathSegment = Setting.decodeText(269);
                            regionId = 5;

                            // Lite disables the presets spinner among the seven, so
                            // refreshSelections below skips the preset listener and all seven stay
                            // locked.
                            spinnerPresets.setEnabled(false);
                            spinnerPresets.setClickable(false);

                            spinnerGraphics.setEnabled(false);
                            spinnerGraphics.setClickable(false);

                            spinnerStyles.setEnabled(false);
                            spinnerStyles.setClickable(false);

                            spinnerMsaa.setEnabled(false);
                            spinnerMsaa.setClickable(false);

                            spinnerShadows.setEnabled(false);
                            spinnerShadows.setClickable(false);

                            spinnerControls.setEnabled(false);
                            spinnerControls.setClickable(false);

                            spinnerGpu.setEnabled(false);
                            spinnerGpu.setClickable(false);

                            regionChosen = true;

                            refreshSelections();
                            break;
                        case R.id.beta:
                            google_play.setChecked(false);
                            china.setChecked(false);
                            kr.setChecked(false);
                            vn.setChecked(false);
                            lite.setChecked(false);
                            beta.setChecked(true);

                            configPathSegment = Setting.decodeText(255);
                            dataPathSegment = Setting.decodeText(256);
                            binaryPathSegment = Setting.decodeText(257);
                            regionId = 6;

                            spinnerPresets.setEnabled(true);
                            spinnerPresets.setClickable(true);

                            spinnerGraphics.setEnabled(true);
                            spinnerGraphics.setClickable(true);

                            spinnerStyles.setEnabled(true);
                            spinnerStyles.setClickable(true);

                            spinnerMsaa.setEnabled(true);
                            spinnerMsaa.setClickable(true);

                            spinnerShadows.setEnabled(true);
                            spinnerShadows.setClickable(true);

                            spinnerControls.setEnabled(true);
                            spinnerControls.setClickable(true);

                            spinnerGpu.setEnabled(true);
                            spinnerGpu.setClickable(true);

                            regionChosen = true;

                            refreshSelections();
                            break;
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Shows the ad when a load completes while this listener is attached.
                    interstitialAdfacebook.show();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The dismissal branch repeats the error branch case for case, so both
                    // callbacks leave the same state for each version.
                    switch (view.getId()) {
                        case R.id.google_play:
                            google_play.setChecked(true);
                            china.setChecked(false);
                            kr.setChecked(false);
                            vn.setChecked(false);
                            lite.setChecked(false);
                            beta.setChecked(false);

                            configPathSegment = Setting.decodeText(270);
                            dataPathSegment = Setting.decodeText(271);
                            binaryPathSegment = Setting.decodeText(272);
                            regionId = 1;

                            spinnerPresets.setEnabled(true);
                            spinnerPresets.setClickable(true);

                            spinnerGraphics.setEnabled(true);
                            spinnerGraphics.setClickable(true);

                            spinnerStyles.setEnabled(true);
                            spinnerStyles.setClickable(true);

                            spinnerMsaa.setEnabled(true);
                            spinnerMsaa.setClickable(true);

                            spinnerShadows.setEnabled(true);
                            spinnerShadows.setClickable(true);

                            spinnerControls.setEnabled(true);
                            spinnerControls.setClickable(true);

                            spinnerGpu.setEnabled(true);
                            spinnerGpu.setClickable(true);

                            regionChosen = true;

                            refreshSelections();
                            break;
                        case R.id.china:
                            google_play.setChecked(false);
                            china.setChecked(true);
                            kr.setChecked(false);
                            vn.setChecked(false);
                            lite.setChecked(false);
                            beta.setChecked(false);

                            configPathSegment = Setting.decodeText(261);
                            dataPathSegment = Setting.decodeText(262);
                            binaryPathSegment = Setting.decodeText(263);
                            regionId = 2;

                            spinnerPresets.setEnabled(true);
                            spinnerPresets.setClickable(true);

                            spinnerGraphics.setEnabled(true);
                            spinnerGraphics.setClickable(true);

                            spinnerStyles.setEnabled(true);
                            spinnerStyles.setClickable(true);

                            spinnerMsaa.setEnabled(true);
                            spinnerMsaa.setClickable(true);

                            spinnerShadows.setEnabled(true);
                            spinnerShadows.setClickable(true);

                            spinnerControls.setEnabled(true);
                            spinnerControls.setClickable(true);

                            spinnerGpu.setEnabled(true);
                            spinnerGpu.setClickable(true);

                            regionChosen = true;

                            refreshSelections();
                            break;
                        case R.id.kr:
                            google_play.setChecked(false);
                            china.setChecked(false);
                            kr.setChecked(true);
                            vn.setChecked(false);
                            lite.setChecked(false);
                            beta.setChecked(false);

                            configPathSegment = Setting.decodeText(264);
                            dataPathSegment = Setting.decodeText(265);
                            binaryPathSegment = Setting.decodeText(266);
                            regionId = 3;

                            spinnerPresets.setEnabled(true);
                            spinnerPresets.setClickable(true);

                            spinnerGraphics.setEnabled(true);
                            spinnerGraphics.setClickable(true);

                            spinnerStyles.setEnabled(true);
                            spinnerStyles.setClickable(true);

                            spinnerMsaa.setEnabled(true);
                            spinnerMsaa.setClickable(true);

                            spinnerShadows.setEnabled(true);
                            spinnerShadows.setClickable(true);

                            spinnerControls.setEnabled(true);
                            spinnerControls.setClickable(true);

                            spinnerGpu.setEnabled(true);
                            spinnerGpu.setClickable(true);

                            regionChosen = true;

                            refreshSelections();
                            break;
                        case R.id.vn:
                            google_play.setChecked(false);
                            china.setChecked(false);
                            kr.setChecked(false);
                            vn.setChecked(true);
                            lite.setChecked(false);
                            beta.setChecked(false);

                            configPathSegment = Setting.decodeText(258);
                            dataPathSegment = Setting.decodeText(259);
                            binaryPathSegment = Setting.decodeText(260);
                            regionId = 4;

                            spinnerPresets.setEnabled(true);
                            spinnerPresets.setClickable(true);

                            spinnerGraphics.setEnabled(true);
                            spinnerGraphics.setClickable(true);

                            spinnerStyles.setEnabled(true);
                            spinnerStyles.setClickable(true);

                            spinnerMsaa.setEnabled(true);
                            spinnerMsaa.setClickable(true);

                            spinnerShadows.setEnabled(true);
                            spinnerShadows.setClickable(true);

                            spinnerControls.setEnabled(true);
                            spinnerControls.setClickable(true);

                            spinnerGpu.setEnabled(true);
                            spinnerGpu.setClickable(true);

                            regionChosen = true;

                            refreshSelections();
                            break;
                        case R.id.lite:
                            google_play.setChecked(false);
                            china.setChecked(false);
                            kr.setChecked(false);
                            vn.setChecked(false);
                            lite.setChecked(true);
                            beta.setChecked(false);

                            configPathSegment = Setting.decodeText(267);
                            dataPathSegment = Setting.decodeText(268);
                            binaryPathSegment = Setting.decodeText(269);
                            regionId = 5;

                            spinnerPresets.setEnabled(false);
                            spinnerPresets.setClickable(false);

                            spinnerGraphics.setEnabled(false);
                            spinnerGraphics.setClickable(false);

                            spinnerStyles.setEnabled(false);
                            spinnerStyles.setClickable(false);

                            spinnerMsaa.setEnabled(false);
                            spinnerMsaa.setClickable(false);

                            spinnerShadows.setEnabled(false);
                            spinnerShadows.setClickable(false);

                            spinnerControls.setEnabled(false);
                            spinnerControls.setClickable(false);

                            spinnerGpu.setEnabled(false);
                            spinnerGpu.setClickable(false);

                            regionChosen = true;

                            refreshSelections();
                            break;
                        case R.id.beta:
                            google_play.setChecked(false);
                            china.setChecked(false);
                            kr.setChecked(false);
                            vn.setChecked(false);
                            lite.setChecked(false);
                            beta.setChecked(true);

                            configPathSegment = Setting.decodeText(255);
                            dataPathSegment = Setting.decodeText(256);
                            binaryPathSegment = Setting.decodeText(257);
                            regionId = 6;

                            spinnerPresets.setEnabled(true);
                            spinnerPresets.setClickable(true);

                            spinnerGraphics.setEnabled(true);
                            spinnerGraphics.setClickable(true);

                            spinnerStyles.setEnabled(true);
                            spinnerStyles.setClickable(true);

                            spinnerMsaa.setEnabled(true);
                            spinnerMsaa.setClickable(true);

                            spinnerShadows.setEnabled(true);
                            spinnerShadows.setClickable(true);

                            spinnerControls.setEnabled(true);
                            spinnerControls.setClickable(true);

                            spinnerGpu.setEnabled(true);
                            spinnerGpu.setClickable(true);

                            regionChosen = true;

                            refreshSelections();
                            break;
                    }
                }

                // Clicks, impressions and display leave the version state unchanged.
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }
            });
        } else {
            // No ad is ready, so the same per-version state is applied immediately, with the same
            // indices and spinner states as in the ad callbacks.
            switch (view.getId()) {
                case R.id.google_play:
                    google_play.setChecked(true);
                    china.setChecked(false);
                    kr.setChecked(false);
                    vn.setChecked(false);
                    lite.setChecked(false);
                    beta.setChecked(false);

                    configPathSegment = Setting.decodeText(270);
                    dataPathSegment = Setting.decodeText(271);
                    binaryPathSegment = Setting.decodeText(272);
                    regionId = 1;

                    spinnerPresets.setEnabled(true);
                    spinnerPresets.setClickable(true);

                    spinnerGraphics.setEnabled(true);
                    spinnerGraphics.setClickable(true);

                    spinnerStyles.setEnabled(true);
                    spinnerStyles.setClickable(true);

                    spinnerMsaa.setEnabled(true);
                    spinnerMsaa.setClickable(true);

                    spinnerShadows.setEnabled(true);
                    spinnerShadows.setClickable(true);

                    spinnerControls.setEnabled(true);
                    spinnerControls.setClickable(true);

                    spinnerGpu.setEnabled(true);
                    spinnerGpu.setClickable(true);

                    regionChosen = true;

                    refreshSelections();
                    break;
                case R.id.china:
                    google_play.setChecked(false);
                    china.setChecked(true);
                    kr.setChecked(false);
                    vn.setChecked(false);
                    lite.setChecked(false);
                    beta.setChecked(false);

                    configPathSegment = Setting.decodeText(261);
                    dataPathSegment = Setting.decodeText(262);
                    binaryPathSegment = Setting.decodeText(263);
                    regionId = 2;

                    spinnerPresets.setEnabled(true);
                    spinnerPresets.setClickable(true);

                    spinnerGraphics.setEnabled(true);
                    spinnerGraphics.setClickable(true);

                    spinnerStyles.setEnabled(true);
                    spinnerStyles.setClickable(true);

                    spinnerMsaa.setEnabled(true);
                    spinnerMsaa.setClickable(true);

                    spinnerShadows.setEnabled(true);
                    spinnerShadows.setClickable(true);

                    spinnerControls.setEnabled(true);
                    spinnerControls.setClickable(true);

                    spinnerGpu.setEnabled(true);
                    spinnerGpu.setClickable(true);

                    regionChosen = true;

                    refreshSelections();
                    break;
                case R.id.kr:
                    google_play.setChecked(false);
                    china.setChecked(false);
                    kr.setChecked(true);
                    vn.setChecked(false);
                    lite.setChecked(false);
                    beta.setChecked(false);

                    configPathSegment = Setting.decodeText(264);
                    dataPathSegment = Setting.decodeText(265);
                    binaryPathSegment = Setting.decodeText(266);
                    regionId = 3;

                    spinnerPresets.setEnabled(true);
                    spinnerPresets.setClickable(true);

                    spinnerGraphics.setEnabled(true);
                    spinnerGraphics.setClickable(true);

                    spinnerStyles.setEnabled(true);
                    spinnerStyles.setClickable(true);

                    spinnerMsaa.setEnabled(true);
                    spinnerMsaa.setClickable(true);

                    spinnerShadows.setEnabled(true);
                    spinnerShadows.setClickable(true);

                    spinnerControls.setEnabled(true);
                    spinnerControls.setClickable(true);

                    spinnerGpu.setEnabled(true);
                    spinnerGpu.setClickable(true);

                    regionChosen = true;

                    refreshSelections();
                    break;
                case R.id.vn:
                    google_play.setChecked(false);
                    china.setChecked(false);
                    kr.setChecked(false);
                    vn.setChecked(true);
                    lite.setChecked(false);
                    beta.setChecked(false);

                    configPathSegment = Setting.decodeText(258);
                    dataPathSegment = Setting.decodeText(259);
                    binaryPathSegment = Setting.decodeText(260);
                    regionId = 4;

                    spinnerPresets.setEnabled(true);
                    spinnerPresets.setClickable(true);

                    spinnerGraphics.setEnabled(true);
                    spinnerGraphics.setClickable(true);

                    spinnerStyles.setEnabled(true);
                    spinnerStyles.setClickable(true);

                    spinnerMsaa.setEnabled(true);
                    spinnerMsaa.setClickable(true);

                    spinnerShadows.setEnabled(true);
                    spinnerShadows.setClickable(true);

                    spinnerControls.setEnabled(true);
                    spinnerControls.setClickable(true);

                    spinnerGpu.setEnabled(true);
                    spinnerGpu.setClickable(true);

                    regionChosen = true;

                    refreshSelections();
                    break;
                case R.id.lite:
                    google_play.setChecked(false);
                    china.setChecked(false);
                    kr.setChecked(false);
                    vn.setChecked(false);
                    lite.setChecked(true);
                    beta.setChecked(false);

                    configPathSegment = Setting.decodeText(267);
                    dataPathSegment = Setting.decodeText(268);
                    binaryPathSegment = Setting.decodeText(269);
                    // Lite is version 5; the accept handler then runs only writeFpsSettings for
                    // it.
                    regionId = 5;

                    spinnerPresets.setEnabled(false);
                    spinnerPresets.setClickable(false);

                    spinnerGraphics.setEnabled(false);
                    spinnerGraphics.setClickable(false);

                    spinnerStyles.setEnabled(false);
                    spinnerStyles.setClickable(false);

                    spinnerMsaa.setEnabled(false);
                    spinnerMsaa.setClickable(false);

                    spinnerShadows.setEnabled(false);
                    spinnerShadows.setClickable(false);

                    spinnerControls.setEnabled(false);
                    spinnerControls.setClickable(false);

                    spinnerGpu.setEnabled(false);
                    spinnerGpu.setClickable(false);

                    regionChosen = true;

                    refreshSelections();
                    break;
                case R.id.beta:
                    google_play.setChecked(false);
                    china.setChecked(false);
                    kr.setChecked(false);
                    vn.setChecked(false);
                    lite.setChecked(false);
                    beta.setChecked(true);

                    configPathSegment = Setting.decodeText(255);
                    dataPathSegment = Setting.decodeText(256);
                    binaryPathSegment = Setting.decodeText(257);
                    regionId = 6;

                    spinnerPresets.setEnabled(true);
                    spinnerPresets.setClickable(true);

                    spinnerGraphics.setEnabled(true);
                    spinnerGraphics.setClickable(true);

                    spinnerStyles.setEnabled(true);
                    spinnerStyles.setClickable(true);

                    spinnerMsaa.setEnabled(true);
                    spinnerMsaa.setClickable(true);

                    spinnerShadows.setEnabled(true);
                    spinnerShadows.setClickable(true);

                    spinnerControls.setEnabled(true);
                    spinnerControls.setClickable(true);

                    spinnerGpu.setEnabled(true);
                    spinnerGpu.setClickable(true);

                    regionChosen = true;

                    refreshSelections();
                    break;
            }
        }
    }

    /**
     * Edits one entry of the config file in place. The file is read whole into a string, the
     * lookup text is decodeText(206) followed by entryName, and if it is absent the method ends
     * without opening the file for writing. Otherwise the entry runs from the first match to the
     * last decodeText(207) within the next 80 characters; that span is replaced by the lookup, the
     * new value and decodeText(208), and the whole content is written back.
     */
    public void replaceSettingValue(String entryName, String value) {
        FileInputStream fileIS = null;
        FileOutputStream fileOS = null;
        try {
            fileIS = new FileInputStream(getConfigPath());
            // available() on a stream over a regular file gives its remaining size, so the buffer
            // is sized to hold the whole file.
            int length = fileIS.available();
            byte[] buffer = new byte[length];
            fileIS.read(buffer);
            // Bytes are decoded with the platform default charset and written back with getBytes()
            // in the same charset.
            String content = new String(buffer);

            String entryLookup = Setting.decodeText(206) + entryName;

            if (content.contains(entryLookup)) {
                int entryIndex = content.indexOf(entryLookup);

                // Searches only an 80-character window from the match start and takes the last
                // terminator in it. Example: a match at index 500 with the last terminator at
                // offset 30 in the window gives entryValueEnd 530. If the match starts fewer than
                // 80 characters before the end, or the window holds no terminator, a substring
                // call throws, the catch logs it and the file stays as it was because the output
                // was not yet opened.
                int entryValueEnd = content.substring(entryIndex, entryIndex + 80).lastIndexOf(Setting.decodeText(207)) + entryIndex;

                // Continuing the example, entryValue is characters 500 to 529: the lookup text and
                // the old value, without the terminator.
                String entryValue = content.substring(entryIndex, entryValueEnd);

                // The split point is the terminator, so the text after the entry, starting with
                // the terminator itself, is carried over unchanged.
                String entryContentBefore = content.substring(0, entryValueEnd);
                String entryContentAfter = content.substring(entryValueEnd);

                // String.replace changes every occurrence of entryValue in the part before the
                // terminator, and the replacement supplies the lookup text and the new value
                // followed by decodeText(208).
                entryContentBefore = entryContentBefore.replace(entryValue, entryLookup + value + Setting.decodeText(208));

                // The output stream is opened only after the new content is built:
                // FileOutputStream truncates the file, so opening it before the read would leave
                // nothing to read.
                fileOS = new FileOutputStream(getConfigPath());
                fileOS.write((entryContentBefore + entryContentAfter).getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileIS, fileOS);
        }
    }

    /**
     * Copies a named asset over the file at getDataPath() in the same 1 KB loop as
     * copyAssetToConfig. It is called only from writeFpsSettings, which the accept handler runs
     * only after a version has set dataPathSegment. A missing asset makes open throw; the error is
     * logged and the data file is never opened.
     */
    public void copyAssetToDataPath(String value) {
        InputStream in = null;
        OutputStream out = null;
        try {
            AssetManager assetManager = getActivity().getAssets();
            in = assetManager.open(value);
            out = new FileOutputStream(getDataPath());
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(in, out);
        }
    }

    @SuppressLint("RestrictedApi")
    public void setAcceptBackground() {
        // Swaps the accept button's background after the first apply; the RestrictedApi lint check
        // is suppressed on this method.
        accept.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
    }

    /**
     * Rebuilds the config from one slice of it: when the file contains decodeText(199), it keeps
     * the text from the first decodeText(200) up to but not including the first decodeText(201),
     * puts entry and decodeText(202) in front and writes only that, so text before and after the
     * slice is dropped. Example: decodeText(200) at index 40 and decodeText(201) at index 900 keep
     * 860 characters. Without the marker the file is not rewritten. writeConfigTail runs in every
     * case, even after a logged failure.
     */
    public void writeConfigEntry(String entry) {
        FileInputStream fileIS = null;
        FileOutputStream fileOS = null;
        try {
            fileIS = new FileInputStream(getConfigPath());
            int length = fileIS.available();
            byte[] buffer = new byte[length];
            fileIS.read(buffer);
            String content = new String(buffer);

            if (content.contains(Setting.decodeText(199))) {
                // If decodeText(201) occurs before decodeText(200), or either is missing,
                // substring throws, the catch logs it and the file is not opened for writing.
                String entryRemainder = content.substring(content.indexOf(Setting.decodeText(200)), content.indexOf(Setting.decodeText(201)));

                entryRemainder.trim();

                // Opened after the read, as in replaceSettingValue, because opening truncates the
                // file.
                fileOS = new FileOutputStream(getConfigPath());
                fileOS.write((entry + Setting.decodeText(202) + entryRemainder).getBytes());
            } else {
                content.trim();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileIS, fileOS);
        }

        // Runs after the finally block has closed both streams, so writeConfigTail rereads the
        // file as rewritten above.
        writeConfigTail(entry);
    }

    /**
     * When the file contains decodeText(203), keeps the config from the first decodeText(204) to
     * the end and writes tail and decodeText(205) in front of it. Example: in a 900-character file
     * with decodeText(204) at index 12, the first 12 characters are dropped and 888 are kept.
     * writeConfigEntry passes the same text it has just put at the head of the file.
     */
    public void writeConfigTail(String tail) {
        FileInputStream fileIS = null;
        FileOutputStream fileOS = null;
        try {
            fileIS = new FileInputStream(getConfigPath());
            int length = fileIS.available();
            byte[] buffer = new byte[length];
            fileIS.read(buffer);
            String content = new String(buffer);

            if (content.contains(Setting.decodeText(203))) {
                // A missing decodeText(204) makes indexOf return -1 and substring throw; the error
                // is logged and the file keeps its earlier content.
                String entryRemainder = content.substring(content.indexOf(Setting.decodeText(204)));

                entryRemainder.trim();

                fileOS = new FileOutputStream(getConfigPath());
                fileOS.write((tail + Setting.decodeText(205) + entryRemainder).getBytes());
            } else {
                content.trim();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fileIS, fileOS);
        }
    }

    /** Closes each stream that was opened. */
    private static void closeQuietly(Closeable... streams) {
        // Streams are closed in argument order, input first; a null entry, meaning the stream was
        // never opened, is skipped, and an IOException on one is logged before the loop moves on,
        // so the output stream is still closed when closing the input fails.
        for (Closeable stream : streams) {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Restores the saved spinner positions only when the preferences contain decodeText(219);
     * otherwise the spinners keep their layout defaults. Each position falls back to 0 when its
     * own key is missing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (prefs.contains(Setting.decodeText(219))) {
            spinnerGraphics.setSelection(prefs.getInt(Setting.decodeText(220), 0));
            spinnerPresets.setSelection(prefs.getInt(Setting.decodeText(221), 0));
            spinnerFps.setSelection(prefs.getInt(Setting.decodeText(222), 0));
            spinnerMsaa.setSelection(prefs.getInt(Setting.decodeText(223), 0));
            spinnerBlur.setSelection(prefs.getInt(Setting.decodeText(224), 0));
            spinnerReflection.setSelection(prefs.getInt(Setting.decodeText(225), 0));
            spinnerShadows.setSelection(prefs.getInt(Setting.decodeText(226), 0));
            spinnerStyles.setSelection(prefs.getInt(Setting.decodeText(227), 0));
            spinnerControls.setSelection(prefs.getInt(Setting.decodeText(228), 0));
            spinnerGpu.setSelection(prefs.getInt(Setting.decodeText(229), 0));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // activity paused, save user settings selection, so next time when activity is spawned selection will be stored
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Each spinner's position, including -1 if nothing is selected, is stored under its own
        // decoded key.
        prefsEditor.putInt(Setting.decodeText(209), spinnerGraphics.getSelectedItemPosition());
        prefsEditor.putInt(Setting.decodeText(210), spinnerPresets.getSelectedItemPosition());
        prefsEditor.putInt(Setting.decodeText(211), spinnerFps.getSelectedItemPosition());
        prefsEditor.putInt(Setting.decodeText(212), spinnerMsaa.getSelectedItemPosition());
        prefsEditor.putInt(Setting.decodeText(213), spinnerBlur.getSelectedItemPosition());
        prefsEditor.putInt(Setting.decodeText(214), spinnerReflection.getSelectedItemPosition());
        prefsEditor.putInt(Setting.decodeText(215), spinnerStyles.getSelectedItemPosition());
        prefsEditor.putInt(Setting.decodeText(216), spinnerShadows.getSelectedItemPosition());
        prefsEditor.putInt(Setting.decodeText(217), spinnerControls.getSelectedItemPosition());
        prefsEditor.putInt(Setting.decodeText(218), spinnerGpu.getSelectedItemPosition());
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so pausing does not wait for the file.
        prefsEditor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onFailure(int statusCode, Throwable throwable) {
    }

    /**
     * A version choice enables every spinner, so the selected preset's locks are put back while
     * the presets spinner is enabled. Lite disables it and keeps its own locks.
     */
    public void refreshSelections() {
        // Calls the preset listener directly, as if the spinner had reported its current position.
        // The null view and id 0 go unused, because onItemSelected reads spinnerPresets itself and
        // ignores its arguments.
        if (spinnerPresets.isEnabled()) {
            new SpinnerPresetListener().onItemSelected(spinnerPresets, null, spinnerPresets.getSelectedItemPosition(), 0);
        }
    }

    /**
     * Inner class, so it reaches the fragment's spinners. For each preset it sets whether
     * spinnerShadows and spinnerMsaa may be changed and sets spinnerReflection and spinnerBlur;
     * spinnerStyles is enabled in every case. Presets 0 and 1 lock shadows, preset 0 also locks
     * MSAA and resets shadows, MSAA, reflection and blur to 0; presets 2 and up unlock both.
     * Reflection goes 0, 1, 0, 1 for presets 0 to 3 and 2 for presets 4 to 6, with blur 1 there
     * and 0 below. A position outside 0 to 6 changes nothing.
     */
    class SpinnerPresetListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            // Switches on the spinner's own position rather than the argument i, so
            // refreshSelections can call it with placeholder arguments.
            switch (spinnerPresets.getSelectedItemPosition()) {
                case 0:
                    // Preset 0 also resets shadows to 0 here, matching showPresetNotice, so the
                    // locked shadow spinner shows position 0 after this runs.
                    spinnerShadows.setEnabled(false);
                    spinnerShadows.setClickable(false);
                    spinnerMsaa.setEnabled(false);
                    spinnerMsaa.setClickable(false);
                    spinnerStyles.setEnabled(true);
                    spinnerStyles.setClickable(true);
                    spinnerShadows.setSelection(0);
                    spinnerMsaa.setSelection(0);
                    spinnerReflection.setSelection(0);
                    spinnerBlur.setSelection(0);
                    break;
                case 1:
                    spinnerShadows.setEnabled(false);
                    spinnerShadows.setClickable(false);
                    spinnerMsaa.setEnabled(true);
                    spinnerMsaa.setClickable(true);
                    spinnerStyles.setEnabled(true);
                    spinnerStyles.setClickable(true);
                    spinnerReflection.setSelection(1);
                    spinnerBlur.setSelection(0);
                    break;
                case 2:
                    spinnerShadows.setEnabled(true);
                    spinnerShadows.setClickable(true);
                    spinnerMsaa.setEnabled(true);
                    spinnerMsaa.setClickable(true);
                    spinnerStyles.setEnabled(true);
                    spinnerStyles.setClickable(true);
                    spinnerReflection.setSelection(0);
                    spinnerBlur.setSelection(0);
                    break;
                case 3:
                    spinnerShadows.setEnabled(true);
                    spinnerShadows.setClickable(true);
                    spinnerMsaa.setEnabled(true);
                    spinnerMsaa.setClickable(true);
                    spinnerStyles.setEnabled(true);
                    spinnerStyles.setClickable(true);
                    spinnerReflection.setSelection(1);
                    spinnerBlur.setSelection(0);
                    break;
                case 4:
                case 5:
                case 6:
                    spinnerShadows.setEnabled(true);
                    spinnerShadows.setClickable(true);
                    spinnerMsaa.setEnabled(true);
                    spinnerMsaa.setClickable(true);
                    spinnerStyles.setEnabled(true);
                    spinnerStyles.setClickable(true);
                    spinnerReflection.setSelection(2);
                    spinnerBlur.setSelection(1);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Drives the accept button through three states: before a version is chosen it shows a toast;
     * the first press after a choice writes the settings and copies assets; the next press
     * launches the chosen version's package and finishes the activity.
     */
    class AcceptButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The package name index is regionId plus 1: version 1 keeps decodeText(2), and the
            // checks below pick 3 to 7 for versions 2 to 6, so vn (4) gives decodeText(5).
            String packageName = Setting.decodeText(2);

            if (!regionChosen) {
                // Only a decoded toast is shown; no file is touched.
                Toast.makeText(getActivity(), Setting.decodeText(10), Toast.LENGTH_SHORT).show();
            } else {
                // The package is picked at press time from the current regionId, so choosing
                // another version after the apply changes which package opens.
                if (settingsApplied == 1) {
                    if (regionId == 2) {
                        packageName = Setting.decodeText(3);
                    }
                    if (regionId == 3) {
                        packageName = Setting.decodeText(4);
                    }
                    if (regionId == 4) {
                        packageName = Setting.decodeText(5);
                    }
                    if (regionId == 5) {
                        packageName = Setting.decodeText(6);
                    }
                    if (regionId == 6) {
                        packageName = Setting.decodeText(7);
                    }
                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) {
                        startActivity(launchIntent);//null pointer check in case package name was not found
                    }
                    // The activity finishes whether or not a launch intent was found.
                    getActivity().finish();
                } else {
                    // Versions 1, 2, 3, 4 and 6 run the full sequence, and the order matters:
                    // updateControlsFlag has to precede writeFpsSettings, which reads its flag;
                    // showPresetNotice comes first because writeConfigEntry rebuilds the file from
                    // a slice and it resets spinnerShadows for presets 0 and 1, and the per-key
                    // replacements that follow then edit the rebuilt file.
                    if (regionId == 1 || regionId == 2 || regionId == 3 || regionId == 4 || regionId == 6) {
                        updateControlsFlag();
                        showPresetNotice();
                        writeFpsSettings();
                        writeGraphicsSettings();
                        writeShadowSettings();
                        writeMsaaSettings();
                        writeStyleSettings();
                        writeBlurSettings();
                        writeReflectionSettings();
                    } else {
                        // Lite has its other spinners locked, so only the five FPS entries are
                        // written; writeFpsSettings copies no asset for version 5.
                        writeFpsSettings();
                    }

                    // Runs after every config edit and targets the binary path, a separate file
                    // from the config.
                    copyAssetToConfig();

                    // Set even when a write above failed, since each write method only logs its
                    // errors.
                    settingsApplied = 1;
                    // The button text and background change to show that the next press launches
                    // instead of writing.
                    accept.setText(Setting.decodeText(9));
                    setAcceptBackground();
                }
            }
        }
    }
}
