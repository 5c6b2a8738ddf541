package unnamed;

/** Told the result of a custom command sent to a media session controller. */
public interface CommandResultCallback {
    void onResult(Result result);
}
