package unnamed;

import java.util.ArrayList;

/** Receives the live-sports rows of one provider: the row title and its streams, or nothing. */
public interface StreamCallback {
    void onStreams(String label, ArrayList<StreamItem> items);

    void onEmpty();
}
