/*
 * Fills a static int table, sized to EnumConstants.allValues().length, once at class load: slots 0
 * through 6 receive 6, 7, 3, 1, 2, 4, 5, and any further slots stay 0.
 */
package unnamed;

public abstract class EnumOrdinalMap {

    public static final int[] ordinalMap = new int[EnumConstants.allValues().length];

    static {
        // Each write is guarded only against NoSuchFieldError, so the table needs at least seven
        // slots or class initialization fails.
        try {
            EnumOrdinalMap.ordinalMap[3] = 1;
        } catch (NoSuchFieldError noSuchFieldError) {
            // ignore
        }
        try {
            EnumOrdinalMap.ordinalMap[4] = 2;
        } catch (NoSuchFieldError noSuchFieldError) {
            // ignore
        }
        try {
            EnumOrdinalMap.ordinalMap[2] = 3;
        } catch (NoSuchFieldError noSuchFieldError) {
            // ignore
        }
        try {
            EnumOrdinalMap.ordinalMap[5] = 4;
        } catch (NoSuchFieldError noSuchFieldError) {
            // ignore
        }
        try {
            EnumOrdinalMap.ordinalMap[6] = 5;
        } catch (NoSuchFieldError noSuchFieldError) {
            // ignore
        }
        try {
            EnumOrdinalMap.ordinalMap[0] = 6;
        } catch (NoSuchFieldError noSuchFieldError) {
            // ignore
        }
        try {
            EnumOrdinalMap.ordinalMap[1] = 7;
        } catch (NoSuchFieldError noSuchFieldError) {
            // ignore
        }
    }
}
