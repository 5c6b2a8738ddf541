/*
 * Hosts a single ErrorFragment in the main_browse_fragment container, creating it on first launch
 * and reusing the restored instance after recreation.
 */
package app.zaldero.com.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.zaldero.com.R;

public class ErrorActivity extends FragmentActivity {
    public ErrorFragment contentFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must supply the main_browse_fragment container that both the lookup and the
        // add below use.
        setContentView(R.layout.tv_main_activity);

        // A new ErrorFragment is added into main_browse_fragment on first creation; after
        // recreation the restored one is reused.
        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState != null) {
            contentFragment = (ErrorFragment) fm.findFragmentById(R.id.main_browse_fragment);
            if (contentFragment != null) {
                // Returning here avoids adding a second fragment on top of the restored one.
                return;
            }
        }
        contentFragment = new ErrorFragment();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.main_browse_fragment, contentFragment, null);
        ft.commit();
    }
}
