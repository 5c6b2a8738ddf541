/*
 * Holds a lookup from ItemKind ordinal to a case number from 1 to 7; any ordinal not assigned
 * stays 0. Each assignment is in its own try block, so a failure in one does not stop the rest.
 */
package unnamed;

// Maps each kind's ordinal to the case used when switching on it.
public abstract class ItemKindSwitchMap {
    public static final int[] mapping = new int[ItemKind.allValues().length];

    static {
        try {
            mapping[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
