package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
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

/** The settings screen: a theme picked in its dialog is stored and applied. */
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
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentSettingContainer);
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
}
