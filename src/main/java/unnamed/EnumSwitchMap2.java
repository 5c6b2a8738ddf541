package unnamed;

public abstract class EnumSwitchMap2 {
    /**
     * The static block writes indices 0–6, so copyDefaultIndices() must return at least seven entries.
     */
    public static final int[] switchMap = new int[TypefaceCompatBase.copyDefaultIndices().length];

    static {
        // Each slot is set in its own try block, so a NoSuchFieldError skips only that slot. Slots
        // never set stay 0.
        try {
            switchMap[3] = 1;
        } catch (NoSuchFieldError e) {
            // Ignore
        }
        try {
            switchMap[4] = 2;
        } catch (NoSuchFieldError e) {
            // Ignore
        }
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError e) {
            // Ignore
        }
        try {
            switchMap[5] = 4;
        } catch (NoSuchFieldError e) {
            // Ignore
        }
        try {
            switchMap[6] = 5;
        } catch (NoSuchFieldError e) {
            // Ignore
        }
        try {
            switchMap[0] = 6;
        } catch (NoSuchFieldError e) {
            // Ignore
        }
        try {
            switchMap[1] = 7;
        } catch (NoSuchFieldError e) {
            // Ignore
        }
    }
}
