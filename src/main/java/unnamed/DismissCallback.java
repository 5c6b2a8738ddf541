package unnamed;

import java.util.ArrayList;

/** Receives the playback sources loaded for a channel, or why none came. */
public interface DismissCallback {
    void onSources(ArrayList sources);

    void onFailure();

    void onOffline();
}
