package unnamed;

/**
 * Receiver of a Football360 feed load that ResponseHandler (kind 8) resumes once the access token
 * is ready; ApiClient.loadEntry delivers the answer, a failure arrives as its message.
 */
public interface EntryListener {
    void onError(String message);
}
