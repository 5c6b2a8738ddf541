/*
 * Starts SearchActivity from the given fragment on every click.
 */
package app.zaldero.com.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/** Kind 5: the home's search orb opens the channel search. */
public class SearchClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public SearchClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // A detached fragment has no activity to build the intent from, so the click is ignored.
        if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), SearchActivity.class));
        }
    }
}
