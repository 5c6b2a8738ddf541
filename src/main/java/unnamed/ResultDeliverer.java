package unnamed;

/** Hands a finished load's value to the request that waits for it (on the main thread). */
public interface ResultDeliverer {
    void deliver(ResultValue result, PendingLoad request);
}
