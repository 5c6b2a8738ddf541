package unnamed;

import java.util.List;

/** Receives the playable sources of a VOD episode, or the error key of a failed request. */
public interface VodSourcesCallback {
    void onSources(List sources);

    void onError(String message);
}
