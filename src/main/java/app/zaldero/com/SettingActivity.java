/*
 * Applies the saved theme, shows the settings layout and places a SettingsFragment in its
 * container only on a fresh start.
 */
package app.zaldero.com;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import unnamed.SettingsFragment;
import unnamed.ThemeHelper;

public class SettingActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be applied before super.onCreate so the window and views are created
        // with it.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        android.content.SharedPreferences sharedPreferences =
                getSharedPreferences("Pref", 0);
        setContentLayout(R.layout.activity_setting);

        // A layout without the container skips fragment setup entirely.
        if(findViewById(R.id.fragmentSettingContainer)!=null){
            // After recreation the fragment manager restores the existing fragment, so adding
            // another would duplicate it.
            if(savedInstanceState!=null){
                return ;
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentSettingContainer, new SettingsFragment(), null);
            transaction.commit();
        }
    }
}
