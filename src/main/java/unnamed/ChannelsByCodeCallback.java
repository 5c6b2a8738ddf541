package unnamed;

import java.util.List;

/** Receiver of the channels looked up by their unique codes, or of the error code. */
public interface ChannelsByCodeCallback {
    void onChannels(List channels);

    void onError(String error);
}
