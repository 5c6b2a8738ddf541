package unnamed;

import android.content.Context;

/** Reads one value about the app from its context (e.g. the installer's package name). */
public interface ContextValueExtractor {
    String extract(Context context);
}
