package unnamed;

/** Takes a message a page sent to the app, with the channel it came on. */
public interface WebCallbackBridge {
    void onMessage(String data, String channel);
}
