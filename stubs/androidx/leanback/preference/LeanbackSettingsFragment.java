/*
 * Stand-in for androidx.leanback.preference.LeanbackSettingsFragment (leanback-preference is not
 * served). A platform fragment that hosts one preference fragment at a time in its own frame and
 * receives the "open this fragment" / "open this screen" callbacks of the preference fragments it
 * hosts. Subclasses pick the first screen in onPreferenceStartInitialScreen.
 */
package androidx.leanback.preference;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.PreferenceFragment;

public abstract class LeanbackSettingsFragment extends Fragment
        implements PreferenceFragment.OnPreferenceStartFragmentCallback,
        PreferenceFragment.OnPreferenceStartScreenCallback {

    private FrameLayout container;

    /** Called once, when the fragment is first shown, to start the first preference fragment. */
    public abstract void onPreferenceStartInitialScreen();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        container.setId(View.generateViewId());
        return container;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            onPreferenceStartInitialScreen();
        }
    }

    /** Shows the fragment in this fragment's frame; later ones go on the back stack. */
    public void startPreferenceFragment(Fragment fragment) {
        boolean first = getChildFragmentManager().findFragmentById(container.getId()) == null;
        android.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
                .replace(container.getId(), fragment);
        if (!first) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
