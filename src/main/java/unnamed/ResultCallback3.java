/*
 * Callback receiving one string result together with a boolean flag.
 */
package unnamed;

public interface ResultCallback3 {
   void onResult(String value, boolean flag);
}
