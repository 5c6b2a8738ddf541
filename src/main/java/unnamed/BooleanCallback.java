/*
 * Callback that receives a single boolean result through onToggled.
 */
package unnamed;

public interface BooleanCallback {
    void onToggled(boolean result);
}
