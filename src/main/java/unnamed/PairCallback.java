/*
 * Receives two strings together in a single onPair call.
 */
package unnamed;

public interface PairCallback {
   void onPair(String first, String second);
}
