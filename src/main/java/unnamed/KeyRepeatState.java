package unnamed;

/** The last D-pad key that TvMainActivity let through: its code, its down time and when it passed. */
public final class KeyRepeatState {
    public int keyCode;
    public long downTime;
    public long lastTime;
}
