/*
 * Screen orientations, with UNKNOWN and ANY beside landscape, portrait and square.
 */
package unnamed;

public enum ScreenOrientation {
   UNKNOWN,
   ANY,
   LANDSCAPE,
   PORTRAIT,
   SQUARE;

   private ScreenOrientation() {
   }
}
