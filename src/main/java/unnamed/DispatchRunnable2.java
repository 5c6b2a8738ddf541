package unnamed;

public final class DispatchRunnable2 implements Runnable {
    public final Holder holder;
    public final byte mode;

    public DispatchRunnable2(Holder holder, byte mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        byte selected = this.mode;
        Holder holder = this.holder;
        // Both branches dispatch identically, so any mode behaves like 0. holder.value must be a
        // HolderItem whose buffer is an ItemBuffer.
        switch (selected) {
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
