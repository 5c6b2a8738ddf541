package unnamed;

/** Told that a player flag changed: the state it belongs to and the new value (1 set, 0 cleared). */
public interface PlaybackEventListener {
    void onFlagChanged(Object eventInfo, int value);
}
