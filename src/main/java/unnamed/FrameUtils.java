package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Pages of a channel-category pager (IRIB and international screens): page i is the channel list
 * of category i, requested with the status types[i].
 */
public final class FrameUtils extends FragmentStateAdapter {
    public final int[] types;

    public FrameUtils(FragmentActivity host, int[] types) {
        super(host);
        this.types = types;
    }

    @Override
    public final Fragment createFragment(int position) {
        ChannelsFragment fragment = new ChannelsFragment();
        Bundle args = new Bundle();
        args.putInt("param1", position);
        args.putInt("param_status", types[position]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return types.length;
    }
}
