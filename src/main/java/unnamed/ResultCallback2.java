/*
 * Single-method callback that receives a CinemaItem through onResult.
 */
package unnamed;

public interface ResultCallback2 {

    void onResult(CinemaItem result);
}
