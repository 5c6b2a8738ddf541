/*
 * Counts down on a HolderItem and delivers the value to it once its count is zero.
 */
package unnamed;

public final class CounterRunnable implements Runnable {
    public final byte kind;
    public final HolderItem holder;
    public final Object value;

    public CounterRunnable(HolderItem holderItem, Object value, byte kind) {
        this.kind = kind;
        this.holder = holderItem;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 only checks the count and never changes it.
                if (this.holder.count == 0) {
                    this.holder.deliver(this.value);
                    break;
                }
                break;
            default:
                // Other kinds take one from the count first: with a count of 2, the first run
                // leaves 1 and the second reaches 0 and delivers.
                this.holder.count--;
                if (this.holder.count == 0) {
                    this.holder.deliver(this.value);
                    break;
                }
                break;
        }
    }
}
