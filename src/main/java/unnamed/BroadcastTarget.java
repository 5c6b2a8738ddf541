package unnamed;

/** Receiver of a broadcast that carries no data of its own (ActionReceiver kind 1). */
public interface BroadcastTarget {
    void handleBroadcast();
}
