/*
 * Stand-in for androidx.leanback.preference.LeanbackPreferenceFragment (leanback-preference is not
 * served): a platform preference fragment whose "open fragment" / "open screen" callbacks go to the
 * fragment that hosts it (a LeanbackSettingsFragment), as in the library.
 */
package androidx.leanback.preference;

import android.app.Fragment;

import androidx.preference.PreferenceFragment;

public abstract class LeanbackPreferenceFragment extends PreferenceFragment {

    @Override
    public Fragment getCallbackFragment() {
        return getParentFragment();
    }
}
