/*
 * Opens a two-page pager holding a TV fragment and a radio fragment. The "selectedTab" intent
 * extra sets their order, so the requested one sits at position 0 and shows first. The nested
 * adapter serves the fragments from that list by position, and swiping between pages is turned
 * off.
 */
package app.zaldero.com;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import unnamed.RadioFragment;
import unnamed.MainTvFragment;

import java.util.ArrayList;
import java.util.List;

public class ActivityRadioTv extends BaseActivity {
    public String selectedTab;
    public ViewPager2 viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_radio_tv);

        selectedTab = getIntent().getStringExtra("selectedTab");
        ArrayList<Fragment> fragments = new ArrayList<>();
        MainTvFragment tvFragment = new MainTvFragment();
        RadioFragment radioFragment = new RadioFragment();

        viewPager = findViewById(R.id.viewPager2);

        // Only the exact value "tvTab" puts TV first; a missing extra or any other value, such as
        // "RadioTab", puts radio first.
        if (selectedTab != null && selectedTab.equals("tvTab")) {
            fragments.add(tvFragment);
            fragments.add(radioFragment);
        } else {
            fragments.add(radioFragment);
            fragments.add(tvFragment);
        }

        TabsAdapter adapter = new TabsAdapter(ActivityRadioTv.this, fragments);
        viewPager.setAdapter(adapter);
        viewPager.setUserInputEnabled(false);
    }

    public final class TabsAdapter extends FragmentStateAdapter {
        public List<Fragment> fragments;

        public TabsAdapter(FragmentActivity fragmentActivity, ArrayList<Fragment> f) {
            super(fragmentActivity);
            fragments = new ArrayList<>();
            fragments = f;
        }

        @Override
        public final int getItemCount() {
            // The count is fixed at two, the number of fragments onCreate always passes in.
            return 2;
        }

        @Override
        public final Fragment createFragment(int position) {
            return fragments.get(position);
        }
    }

}
