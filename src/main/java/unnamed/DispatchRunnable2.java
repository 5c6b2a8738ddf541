package unnamed;

import app.zaldero.com.ChannelListActivity;

import com.google.android.material.tabs.TabLayout;

public final class DispatchRunnable2 implements Runnable {
    public final Object holder;
    public final byte mode;
    public final TabLayout tabLayout;

    public DispatchRunnable2(Object holder, byte mode) {
        this.mode = mode;
        this.holder = holder;
        this.tabLayout = null;
    }

    /** Mode 2: lays the sport tabs of ChannelListActivity out again once the tab views exist. */
    public DispatchRunnable2(ChannelListActivity activity, TabLayout tabLayout) {
        this.mode = 2;
        this.holder = null;
        this.tabLayout = tabLayout;
    }

    @Override
    public final void run() {
        byte selected = this.mode;
        Object holder = this.holder;
        // Modes 0 and 1 dispatch identically. holder.value must be a
        // HolderItem whose buffer is an ItemBuffer.
        switch (selected) {
            case 2:
                ChannelListActivity.configureTabLayout(tabLayout);
                return;
            case 0:
                // Left out: a library holder dispatch (HolderItem/ItemBuffer internals in no file or served library; no creator passes such a holder).
                return;
            case 4:
                // StreamListAdapter's streams sheet: once shown, its list takes focus (it hands it to its first row).
                ((android.view.View) holder).requestFocus();
                return;
            default:
                // Left out: the same library holder dispatch (kinds 14 and 26 come from media3/lifecycle copies).
                return;
        }
    }
}
