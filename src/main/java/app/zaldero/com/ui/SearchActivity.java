package app.zaldero.com.ui;

import android.os.Bundle;

import activities.BaseActivity;
import app.zaldero.com.R;

/**
 * Hosts the search layout; the search fragment comes from that layout.
 */
public class SearchActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        if (l().A(getString(R.string.search_fragment)) instanceof SearchFragment) {

        } else {

        }
    }
}
