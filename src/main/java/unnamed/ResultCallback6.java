/*
 * Callback interface that receives a MenuHolder through its single onResult method.
 */
package unnamed;

public interface ResultCallback6 {
    void onResult(MenuHolder menuHolder);
}
