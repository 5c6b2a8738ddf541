/*
 * Hosts the settings UI by inflating a layout with a settings container and placing a
 * SettingsFragment in it on first creation.
 */
package app.zaldero.com.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.zaldero.com.R;

public class SettingsActivity extends FragmentActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_activity);
        // After recreation the fragment manager restores the fragment itself, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            SettingsFragment settingsFragment = new SettingsFragment();
            getFragmentManager().beginTransaction().replace(R.id.settings, settingsFragment).commit();
        }
    }
}
