/*
 * Builds a lookup array, sized to the length of TypefaceCompatBase.copyDefaultIndices(), that maps
 * indices 0 through 6 to case numbers 1 through 7. Each store sits in its own try block catching
 * NoSuchFieldError, and any slot never assigned keeps 0.
 */
package unnamed;

public abstract class EnumOrdinalMap2 {
    public static final int[] SWITCH_MAP = new int[TypefaceCompatBase.copyDefaultIndices().length];

    static {
        try {
            // The mapping is not in index order, e.g. index 3 maps to 1 and index 0 maps to 6.
            SWITCH_MAP[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
