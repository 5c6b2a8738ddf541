/*
 * A single-method callback that receives one ResultData value.
 */
package unnamed;

public interface ResponseListener {

    void onResult(ResultData result);
}
