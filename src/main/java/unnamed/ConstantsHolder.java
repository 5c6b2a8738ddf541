package unnamed;

import java.nio.charset.StandardCharsets;

public abstract class ConstantsHolder {
    public static final int ZERO;

    /*
     * Read by other classes only to make sure this class is initialized first (their static
     * blocks and per-call reads ignore the value), so they hold no meaning of their own.
     */
    public static final String VALUE;
    public static final String TAG;
    public static final int VERSION;
    public static final int value;

    static {
        ZERO = 0;
        VALUE = "";
        TAG = "";
        VERSION = ZERO;
        value = ZERO;

        ConstantsHolder.class.getClassLoader();
    }

    /** A four-character code (an MP4 brand such as "isom") as its four ASCII characters. */
    public static String brandToString(int brand) {
        byte[] chars = {(byte) (brand >>> 24), (byte) (brand >>> 16), (byte) (brand >>> 8), (byte) brand};
        return new String(chars, StandardCharsets.US_ASCII);
    }
}
