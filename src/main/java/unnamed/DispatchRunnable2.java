package unnamed;

import app.zaldero.com.ChannelListActivity;

import com.google.android.material.tabs.TabLayout;

public final class DispatchRunnable2 implements Runnable {
    public final Holder holder;
    public final byte mode;
    public final TabLayout tabLayout;

    public DispatchRunnable2(Holder holder, byte mode) {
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
        Holder holder = this.holder;
        // Modes 0 and 1 dispatch identically. holder.value must be a
        // HolderItem whose buffer is an ItemBuffer.
        switch (selected) {
            case 2:
                ChannelListActivity.configureTabLayout(tabLayout);
                return;
            case 0:
                HolderItem item = (HolderItem) holder.value;
                BillingSupport.dispatch(item, (ItemBuffer) item.buffer);
                return;
            default:
                HolderItem item2 = (HolderItem) holder.value;
                BillingSupport.dispatch(item2, (ItemBuffer) item2.buffer);
                return;
        }
    }
}
