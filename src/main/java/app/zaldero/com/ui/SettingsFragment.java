/*
 * Leanback settings container that builds every preference screen from one XML resource and ties
 * some entries to values in the "Prefs" shared preferences. The initial screen and each nested
 * PreferenceScreen are SettingsScreenFragment instances reading that same resource, and the nested
 * ones are rooted at the screen's key. A preference that names a fragment class is instantiated by
 * reflection. Each screen fragment loads the stored activation code, quality flag and server link
 * into its entries and attaches change listeners. It enables the advanced and server link entries
 * only when the activation check passes or the myVersion flag is set.
 */
package app.zaldero.com.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.leanback.preference.LeanbackPreferenceFragment;
import androidx.leanback.preference.LeanbackSettingsFragment;
import androidx.preference.DialogPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import app.zaldero.com.R;

public class SettingsFragment extends LeanbackSettingsFragment implements DialogPreference.TargetFragment {

    /**
     * Only the initial screen is stored, so findPreference searches that screen even while a
     * nested screen is showing.
     */
    public SettingsScreenFragment preferenceFragment;

    /** The first screen: the whole settings resource, kept as the fragment findPreference asks. */
    @Override
    public final void onPreferenceStartInitialScreen() {
        // The int argument is ignored by the constructor.
        preferenceFragment = new SettingsScreenFragment(0);
        Bundle args = new Bundle();
        args.putInt("preferenceResource", R.xml.tv_settings);
        preferenceFragment.setArguments(args);
        startPreferenceFragment(preferenceFragment);
    }

    @Override
    public final boolean onPreferenceStartFragment(PreferenceFragment caller, final Preference preference) {
        return openPreferenceFragment(preference);
    }

    private boolean openPreferenceFragment(Preference preference) {
        if (preference.getFragment() != null) {
            try {
                // Reflection needs a public no-argument constructor. A missing class, a failing
                // constructor or a class that is not a PreferenceFragment lands in the catch, and
                // the method returns false.
                PreferenceFragment fragment = (PreferenceFragment) Class.forName(preference.getFragment()).newInstance();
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

    @Override
    public final boolean onPreferenceStartScreen(PreferenceFragment caller, PreferenceScreen preferenceScreen) {
        Fragment fragment = new SettingsScreenFragment(0);
        Bundle args = new Bundle();
        // A root key makes onCreatePreferences inflate only the subtree under this screen's key.
        args.putString("root", preferenceScreen.getKey());
        args.putInt("preferenceResource", R.xml.tv_settings);
        fragment.setArguments(args);

        getFragmentManager().beginTransaction().replace(R.id.settings,fragment).addToBackStack(null).commit();
        return true;
    }

    @Override
    public final Preference findPreference(CharSequence key) {
        // Requires onPreferenceStartInitialScreen to have run first, since that is where
        // preferenceFragment is assigned.
        return preferenceFragment.findPreference(key);
    }

    public static class SettingsScreenFragment extends LeanbackPreferenceFragment {

        public SharedPreferences prefs;
        public SharedPreferences.Editor prefsEditor;

        public boolean activated;
        public boolean myVersion;

        /**
         * The no-argument constructor is what the system uses when it recreates the fragment.
         */
        public SettingsScreenFragment() {}

        public SettingsScreenFragment(int i) {}

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Both starters above set arguments, so getArguments is non-null for screens they
            // create.
            String root = getArguments().getString("root", null);
            int prefResId = getArguments().getInt("preferenceResource");
            // With no root the whole resource is added; with a root, setPreferencesFromResource
            // inflates only that key's subtree.
            if (root == null) {
                addPreferencesFromResource(prefResId);
            } else {
                setPreferencesFromResource(prefResId, root);
            }
            
            prefs = getActivity().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();
            myVersion = prefs.getBoolean("myVersion", false);

            // Must run before refreshPreferenceStates at the end, which reads the activated flag
            // set here.
            updateActivationState();

            EditTextPreference etp = (EditTextPreference) findPreference("activation_code");
            if (etp != null) {
                String eText = prefs.getString("active_code", "");
                // An empty stored code is shown as a fixed literal summary instead of a blank
                // line.
                if (TextUtils.isEmpty(eText)) eText = "وارد نشده";
                etp.setSummary(eText);
                etp.setOnPreferenceChangeListener(new ActivationCodeListener(this, etp));

            }

            SwitchPreference sdQualitySwitchPreference = (SwitchPreference) findPreference("sd_quality");
            if (sdQualitySwitchPreference != null) {
                boolean sdQualityEnabled = prefs.getBoolean("sd_quality_enabled", false);
                // The switch shows the stored sd_quality_enabled value rather than a value stored
                // under its own key sd_quality.
                sdQualitySwitchPreference.setChecked(sdQualityEnabled);
                sdQualitySwitchPreference.setOnPreferenceChangeListener(new SdQualityListener(this, sdQualitySwitchPreference));

            }

            EditTextPreference link = (EditTextPreference) findPreference("server_link");
            if (link != null) {
                String value = prefs.getString("server_link", "");
                if (TextUtils.isEmpty(value)) value = "وارد نشده";
                link.setSummary(value);
                link.setOnPreferenceChangeListener(new ServerLinkListener(this, link));
            }

            // Runs last so the enabled states reflect both flags loaded above.
            refreshPreferenceStates();

        }

        public final void refreshPreferenceStates() {

            // Either flag is enough, so activated false with myVersion true still enables both
            // entries.
            boolean enabled = activated || myVersion;

            Preference advancedPreference = findPreference("advanced_switch_settings");
            // setEnabled is called only when the state actually changes.
            if (advancedPreference != null && advancedPreference.isEnabled() != enabled) {
                // setEnabled reposts the list adapter's refresh task.
                advancedPreference.setEnabled(enabled);
            }

            Preference serverLinkPreference = findPreference("server_link");
            if (serverLinkPreference != null && serverLinkPreference.isEnabled() != enabled) {
                // setEnabled reposts the list adapter's refresh task.
                serverLinkPreference.setEnabled(enabled);
            }
        }

        public final void updateActivationState() {
            String activeCode = prefs.getString("active_code", "");
            String checkUserVerName = prefs.getString("checkUserVer", "");
            // An empty checkUserVer never counts as activated, even if the stored code is empty
            // too.
            activated = !TextUtils.isEmpty(checkUserVerName) && checkUserVerName.equals(activeCode);
        }
    }

}
