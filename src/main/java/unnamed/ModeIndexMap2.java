/*
 * Lookup table that turns enum ordinals into switch case numbers.
 */
package unnamed;

public abstract class ModeIndexMap2 {
    // Maps enum ordinals to switch case numbers
    public static final int[] indexMap = new int[TypefaceCompatBase.copyDefaultIndices().length];

    static {
        // Each store has its own catch, so one failing entry leaves the others intact; ordinal 3
        // maps to case 1.
        try {
            indexMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexMap[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexMap[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexMap[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexMap[6] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexMap[0] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexMap[1] = 7;
        } catch (NoSuchFieldError e) {
        }
    }
}
