package unnamed;

/** The answer of a radio hub request: the parsed hub, or that it could not be loaded. */
public interface DetailsCallback {
    void onLoaded(RadioHub hub);

    void onFailed();
}
