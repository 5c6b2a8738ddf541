/*
 * Static lookup table from an index in copyDefaultIndices() to a case number from 1 to 7, filled
 * once when the class loads.
 */
package unnamed;

public abstract class EnumOrdinalMap3 {
    /**
     * The array is as long as copyDefaultIndices(); slots not assigned below stay 0.
     */
    public static final int[] ordinals = new int[TypefaceCompatBase.copyDefaultIndices().length];

    static {
        // Each store is guarded on its own, so a NoSuchFieldError leaves only that slot at 0; for
        // example index 3 maps to 1 and index 0 maps to 6.
        try {
            ordinals[3] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[4] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            ordinals[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            ordinals[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            ordinals[6] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            ordinals[0] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            ordinals[1] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
