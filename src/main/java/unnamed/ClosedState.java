package unnamed;

import android.net.Uri;

/**
 * A small named token, used three ways: a joiner that writes key=value pairs split by its
 * separator (keys and values URL-encoded, see encode); a fixed marker such as the closed state of
 * a segment list; and the two key variants PREFIXED (output carries the key id) and RAW.
 */
public final class ClosedState {
    public static final ClosedState PREFIXED = new ClosedState((byte) 1, "PREFIXED", false);
    public static final ClosedState RAW = new ClosedState((byte) 2, "RAW", false);

    public final byte kind;
    public final String name;
    public final CharSequence separator;
    public final boolean flag;

    public ClosedState(String separator, byte kind) {
        this.kind = kind;
        this.name = separator;
        this.separator = separator;
        this.flag = false;
    }

    public ClosedState(byte kind, String name, boolean flag) {
        this.kind = kind;
        this.name = name;
        this.separator = "";
        this.flag = flag;
    }

    /** A key or value as it is written into a query-style string. */
    public static String encode(Object part) {
        return Uri.encode(String.valueOf(part));
    }

    @Override
    public String toString() {
        return name;
    }
}
