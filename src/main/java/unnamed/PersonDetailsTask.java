package unnamed;

import android.net.Uri;

/**
 * Loads the page of one person (biography and filmography) once the API session is ready: the
 * answer, as JSON text, goes to the actor page's callback, and any failure to its failure path.
 */
public final class PersonDetailsTask implements StringResultCallback {
    public final ApiClient client;
    public final String baseUrl;
    public final long personId;
    public final PersonDetailsCallback callback;

    public PersonDetailsTask(ApiClient client, String baseUrl, long personId, PersonDetailsCallback callback) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.personId = personId;
        this.callback = callback;
    }

    /** The session token is ready: the person is requested with it. */
    @Override
    public final void onSuccess(String token) {
        String url = baseUrl + "api/v1/vod/people/" + Uri.encode(String.valueOf(personId));
        client.fetchWithCache(0, baseUrl, token, url, false, new StringResultCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(String message) {
                callback.onFailure();
            }
        });
    }

    @Override
    public final void onError(String message) {
        callback.onFailure();
    }
}
