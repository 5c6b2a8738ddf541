/*
 * Builds a switch lookup table sized to the array returned by qe5.N(), storing case numbers 1
 * through 7 at fixed indexes. Any entry that is not assigned stays 0.
 */
package unnamed;

public abstract class ModeSwitchMap {

    public static final int[] ordinalMap;

    static {
        int[] iArr = new int[qe5.N().length];
        ordinalMap = iArr;
        try {
            // Each store sits in its own try, so a NoSuchFieldError on one leaves the remaining
            // entries assigned.
            iArr[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
