package unnamed;

/** Receives the raw body of a VOD sources answer (g) or the error text of the request (onError). */
public interface VodSourcesBodyCallback {
    void g(String body);

    void onError(String message);
}
