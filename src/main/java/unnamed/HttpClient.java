package unnamed;

import android.content.Context;

/** Entry point of the small HTTP client: a new request bound to a context. */
public final class HttpClient {

    private HttpClient() {
    }

    public static HttpRequest create(Context context) {
        return new HttpRequest(context);
    }

    public static HttpRequest with(Context context) {
        return new HttpRequest(context);
    }
}
