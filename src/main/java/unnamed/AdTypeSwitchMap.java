/*
 * Maps z11$d constants by position to case numbers 1 to 5: positions 3, 4, 2, 5 and 6 get 1, 2, 3,
 * 4 and 5. Every other slot stays 0, and a NoSuchFieldError also leaves its slot at 0.
 */
package unnamed;

import ads_mobile_sdk.z11$d;

public abstract class AdTypeSwitchMap {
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
