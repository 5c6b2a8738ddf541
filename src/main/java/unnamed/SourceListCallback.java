package unnamed;

import java.util.ArrayList;

/**
 * Receiver of a channel's loaded source list for the radio screen: resolve picks and starts a source
 * from the list, onCancelled tells that the load ended without sources, onRetry asks for the
 * selection to be restored and tried again.
 */
public interface SourceListCallback {
    void resolve(ArrayList sources);

    void onCancelled();

    void onRetry();
}
