/*
 * Two-way callback: onSuccess receives the response string, onError a message.
 */
package unnamed;

public interface StringResultCallback {
    void onSuccess(String response);

    void onError(String message);
}
