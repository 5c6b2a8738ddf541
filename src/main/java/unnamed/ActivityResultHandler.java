package unnamed;

/** Told the result of an activity started for a subscription action (a ResultData: result code and data). */
public interface ActivityResultHandler {
    void onSubscriptionResult(Object result);
}
