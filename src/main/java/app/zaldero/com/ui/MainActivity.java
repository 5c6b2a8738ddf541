/*
 * Activity that inflates a fixed layout and gets the Firebase Analytics instance on creation, and
 * opens SearchActivity when a search is requested.
 */
package app.zaldero.com.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends FragmentActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131623967);
        FirebaseAnalytics.getInstance(this);
    }

    @Override
    public final boolean onSearchRequested() {
        Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
        startActivity(intent);

        // Returning true reports the search request as handled.
        return true;
    }

}
