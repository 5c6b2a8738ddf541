package unnamed;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import app.zaldero.com.PlayerActivity;

/**
 * Transfer listener of the player's data sources: network bytes are added to the player's
 * bytesReceived counter, which the data-usage line shows.
 */
public final class TransferCallback implements TransferListener {
    public final PlayerActivity activity;

    public TransferCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // Nothing is counted before bytes flow.
    }

    @Override
    public final void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // Nothing is counted before bytes flow.
    }

    @Override
    public final void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
        if (isNetwork) {
            activity.bytesReceived += bytesTransferred;
        }
    }

    @Override
    public final void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // The counter already holds every byte of the transfer.
    }
}
