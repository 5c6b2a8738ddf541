package unnamed;

import java.net.URL;

/** What a PreloadLoader fetches (ErrorListener's default execute kind): a URL. */
public final class LoadRequest {
    public final URL url;

    public LoadRequest(URL url) {
        this.url = url;
    }
}
