/*
 * Fills a table sized to TypefaceCompatBase.copyDefaultIndices() so that indices 3, 4, 2, 5, 6, 0
 * and 1 map to 1 through 7 in that order; for example, ORDINAL_MAP[0] is 6. All other slots stay
 * 0, and an array with fewer than seven slots makes class initialization fail.
 */
package unnamed;

public abstract class EnumMapping {
    public static final int[] ORDINAL_MAP;

    static {
        int[] iArr = new int[TypefaceCompatBase.copyDefaultIndices().length];
        ORDINAL_MAP = iArr;
        try {
            iArr[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ORDINAL_MAP[4] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            ORDINAL_MAP[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            ORDINAL_MAP[5] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            ORDINAL_MAP[6] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            ORDINAL_MAP[0] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            ORDINAL_MAP[1] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
