/*
 * Activity that, when created, sets the search layout as its content view and then looks up the
 * search fragment by its tag string.
 */
package app.zaldero.com.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import app.zaldero.com.R;

public class SearchActivity extends FragmentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        if (getSupportFragmentManager().findFragmentByTag(getString(R.string.search_fragment)) instanceof SearchFragment) {

        } else {

        }
    }
}
