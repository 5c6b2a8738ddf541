package unnamed;

import android.net.Uri;

/** A base URL of a live manifest and the service location it belongs to (its own URL when none is named). */
public final class BaseUrlEntry {
    public final Uri url;
    public final String serviceLocation;

    public BaseUrlEntry(String url) {
        this(url, url);
    }

    public BaseUrlEntry(String url, String serviceLocation) {
        this.url = Uri.parse(url);
        this.serviceLocation = serviceLocation;
    }
}
