package unnamed;

/**
 * Kind 9: delivers a load's result on the main thread through the AppHelper that received it
 * (second is its ResultDeliverer, first the waiting request).
 */
public final class DeliverTask implements Runnable {
    public final AppHelper helper;
    public final ResultValue result;
    public final boolean cached;
    public final byte kind;

    public DeliverTask(AppHelper helper, ResultValue result, boolean cached, byte kind) {
        this.helper = helper;
        this.result = result;
        this.cached = cached;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((ResultDeliverer) helper.second).deliver(result, (PendingLoad) helper.first);
    }
}
