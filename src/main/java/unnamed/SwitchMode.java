/*
 * Three-valued mode: AUTOMATIC, ENABLED or DISABLED; declaration order sets their ordinals.
 */
package unnamed;

public enum SwitchMode {
   AUTOMATIC,
   ENABLED,
   DISABLED;

   private SwitchMode() {
   }
}
