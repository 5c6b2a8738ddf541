package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * The two tabs of the sport category in ChannelListActivity: the sport channels of the category
 * (page 0) and the live sports events (page 1).
 */
public final class SportsPagerAdapter extends FragmentStateAdapter {
    public final String categoryCode;

    public SportsPagerAdapter(FragmentActivity activity, String categoryCode) {
        super(activity);
        this.categoryCode = categoryCode;
    }

    @Override
    public final Fragment createFragment(int position) {
        if (position == 1) {
            return new LiveSportsFragment();
        }
        SportsChannelsFragment fragment = new SportsChannelsFragment();
        Bundle args = new Bundle();
        args.putString("arg_category", categoryCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return 2;
    }
}
