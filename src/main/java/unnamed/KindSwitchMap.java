/*
 * Switch lookup table sized by ViewUtils.ordinals(7). It maps slots 3, 4, 2, 5, 6, 0 and 1 to case
 * numbers 1 through 7 in that order.
 */
package unnamed;

public abstract class KindSwitchMap {
    public static final int[] INDEX = new int[ViewUtils.ordinals(7).length];

    static {
        // Each assignment has its own guard; any slot left unassigned stays 0, which matches no
        // case.
        try {
            INDEX[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            INDEX[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            INDEX[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            INDEX[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            INDEX[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            INDEX[0] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            INDEX[1] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
