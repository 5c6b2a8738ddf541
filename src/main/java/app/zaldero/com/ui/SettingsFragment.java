package app.zaldero.com.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.preference.C_2;
import androidx.preference.EditTextPreference;
import androidx.preference.F_2;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.preference.b_2;
import androidx.preference.v_2;

import app.zaldero.com.R;

public class SettingsFragment extends j0.g_2 implements b_2 {

    public SettingsScreenFragment preferenceFragment;

    /**
     * Preference click callback; returns true only when a fragment was opened.
     */
    public final boolean c(final Preference preference) {
        return openPreferenceFragment(preference);
    }

    private boolean openPreferenceFragment(Preference preference) {
        if (preference.I != null) {
            try {
                // The preference names its fragment class by string; a missing class, failed
                // instantiation or wrong type is caught and reported as not handled.
                C_2 fragment = (C_2) Class.forName(preference.I).newInstance();
                getFragmentManager()
                        .beginTransaction()
                        .replace(R.id.settings, fragment)
                        .addToBackStack(null)
                        .commit();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Nested screens open as a new SettingsScreenFragment rooted at the screen's key, pushed on
     * the back stack so Back returns to the parent.
     */
    public final void d(PreferenceScreen preferenceScreen) {
        Fragment fragment = new SettingsScreenFragment(0);
        Bundle args = new Bundle();
        args.putString("root", preferenceScreen.G_3);
        fragment.setArguments(args);

        getFragmentManager().beginTransaction().replace(R.id.settings,fragment).addToBackStack(null).commit();
    }

    @Override
    public final Preference findPreference(CharSequence key) {
        return preferenceFragment.findPreference(key);
    }

    public static class SettingsScreenFragment extends j0.f {

        public SharedPreferences prefs;
        public SharedPreferences.Editor prefsEditor;

        public boolean activated;
        public boolean myVersion;

        public SettingsScreenFragment() {}

        public SettingsScreenFragment(int i) {}

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Without a "root" argument the whole resource is loaded; with one, only the subtree
            // under that key is shown.
            String root = getArguments().getString("root", null);
            int prefResId = getArguments().getInt("preferenceResource");
            if (root == null) {
                addPreferencesFromResource(prefResId);
            } else {
                setPreferencesFromResource(prefResId, root);
            }
            
            prefs = getActivity().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            myVersion = prefs.getBoolean("myVersion", false);

            updateActivationState();

            EditTextPreference etp = (EditTextPreference) findPreference("activation_code");
            if (etp != null) {
                String eText = prefs.getString("active_code", "");
                // An empty stored code shows a placeholder summary instead of a blank line.
                if (TextUtils.isEmpty(eText)) eText = "وارد نشده";
                etp.v(eText);
                etp.z = new ActivationCodeListener(this, etp);

            }

            SwitchPreference sdQualitySwitchPreference = (SwitchPreference) findPreference("sd_quality");
            if (sdQualitySwitchPreference != null) {
                boolean sdQualityEnabled = prefs.getBoolean("sd_quality_enabled", false);
                sdQualitySwitchPreference.y(sdQualityEnabled);
                sdQualitySwitchPreference.z = new SdQualityListener(this, sdQualitySwitchPreference);

            }

            EditTextPreference link = (EditTextPreference) findPreference("server_link");
            if (link != null) {
                String value = prefs.getString("server_link", "");
                if (TextUtils.isEmpty(value)) value = "وارد نشده";
                link.v(value);
                link.z = new ServerLinkListener(this, link);
            }

            // Must run after updateActivationState and the listeners are set, since it reads
            // activated and myVersion.
            refreshPreferenceStates();

        }

        public final void refreshPreferenceStates() {

            // Advanced settings and the server link are editable only when activated or myVersion
            // holds.
            boolean enabled = activated || myVersion;

            // After changing the flag, repost the adapter's refresh task
            Preference advancedPreference = findPreference("advanced_switch_settings");
            // The adapter refresh is requested only when the enabled flag actually changes;
            // removing before posting collapses repeated requests into one.
            if (advancedPreference != null && advancedPreference.R != enabled) {
                advancedPreference.R = enabled;
                F_2 preferenceAdapter = advancedPreference.b0;
                if (preferenceAdapter != null) {
                    Handler handler = preferenceAdapter.h;
                    v_2 refreshTask = preferenceAdapter.i;
                    handler.removeCallbacks(refreshTask);
                    handler.post(refreshTask);
                }
            }

            Preference serverLinkPreference = findPreference("server_link");
            if (serverLinkPreference != null && serverLinkPreference.R != enabled) {
                serverLinkPreference.R = enabled;
                F_2 preferenceAdapter = serverLinkPreference.b0;
                if (preferenceAdapter != null) {
                    Handler handler = preferenceAdapter.h;
                    v_2 refreshTask = preferenceAdapter.i;
                    handler.removeCallbacks(refreshTask);
                    handler.post(refreshTask);
                }
            }
        }

        public final void updateActivationState() {
            String activeCode = prefs.getString("active_code", "");
            String checkUserVerName = prefs.getString("checkUserVer", "");
            // An empty checkUserVer never counts as activated, even when the active code is also
            // empty.
            activated = !TextUtils.isEmpty(checkUserVerName) && checkUserVerName.equals(activeCode);
        }
    }

}
