package unnamed;

/** Result of registering the device's push token with the app server: accepted, or why not. */
public interface PushCallback {
    void onSuccess();

    void onError(String error);
}
