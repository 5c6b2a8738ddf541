package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SettingsFragment;

/** The settings screen: a theme picked in its dialog is stored and applied; the screen size row tells whether a size is set. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * A night-mode change recreates every screen AppCompat still knows, and Robolectric keeps the screens of earlier
     * tests: those are forgotten first, so only this test's screen follows the change.
     */
    @Before
    public void forgetEarlierScreens() throws Exception {
        forgetScreens();
    }

    @After
    public void resetNightMode() throws Exception {
        forgetScreens();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    private static void forgetScreens() throws Exception {
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    /** The theme dialog offers dark and light; picking light stores it, switches the app to day mode and closes. */
    @Test
    public void pickingTheLightThemeAppliesIt() {
        SettingsFragment settings = settingsScreen();
        settings.themePref.getOnPreferenceClickListener().onPreferenceClick(settings.themePref);
        Dialog dialog = ShadowDialog.getLatestDialog();
        LinearLayout options = dialog.findViewById(R.id.optionsContainer);
        assertEquals(2, options.getChildCount());
        options.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("light", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("pref_app_theme", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(dialog.isShowing());
    }

    /** With no size stored the screen size row reads "Not set"; a size saved in its dialog makes it read as set (unpaid). */
    @Test
    public void theScreenSizeRowTellsWhetherASizeIsSet() {
        SettingsFragment settings = settingsScreen();
        assertEquals("Not set", settings.screenSizePref.getSummary().toString());
        settings.screenSizePref.getOnPreferenceClickListener().onPreferenceClick(settings.screenSizePref);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.inputEditText)).setText("55");
        dialog.findViewById(R.id.buttonSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Screen size is set", settings.screenSizePref.getSummary().toString());
    }

    private static SettingsFragment settingsScreen() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentSettingContainer);
    }
}
