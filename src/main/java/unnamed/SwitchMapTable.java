/*
 * Table that turns z11$d ordinals into switch labels: ordinal 3 maps to 1, 4 to 2, 2 to 3, 5 to 4
 * and 6 to 5. Every other ordinal stays 0, which selects the default branch. The array is sized to
 * the number of enum values.
 */
package unnamed;

import ads_mobile_sdk.z11$d;

public abstract class SwitchMapTable {
    public static final int[] $SwitchMap$ads_mobile_sdk$z11$d = new int[z11$d.values().length];

    static {
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ads_mobile_sdk$z11$d[6] = 5;
        } catch (NoSuchFieldError e) {
        }
    }
}
