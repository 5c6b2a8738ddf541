/*
 * Callback for an operation that reports either a results list or a failure, with an optional
 * finish hook.
 */
package unnamed;

import java.util.ArrayList;

public interface ResultListener {
    void onResults(ArrayList results);
    void onFailed();
    default void onFinished(){};
}
