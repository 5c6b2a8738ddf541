package unnamed;

/**
 * Receiver of a sports provider section load that ResponseHandler (kind 7) resumes once the access
 * token is ready; ApiClient.loadSection delivers the answer, a failure arrives as its message.
 */
public interface SectionListener {
    void onError(String message);
}
