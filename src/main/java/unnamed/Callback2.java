package unnamed;

/** Completion of an asynchronous HTTP call: the failure, or null and the parsed result. */
public interface Callback2 {
    void onResult(Exception error, Object result);
}
