/*
 * Each source the factory makes picks its inner source only when opened. It gives that source
 * every transfer listener collected so far, and passes reads, URI, headers and close on to it. The
 * flag decides between primary and fallback, and one failed open switches all later opens through
 * this factory.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stream data sources with a fallback (kind 1 is the player's): requests go through the primary
 * factory until one fails to open; from then on the shared flag is set and every request, the
 * failed one first, goes through the fallback factory.
 */
public final class FallbackDataSourceFactory implements DataSource.Factory {
    public final DataSource.Factory primary;
    public final DataSource.Factory fallback;
    /**
     * Set only after a primary fails to open. Nothing here clears it, so the switch lasts as long
     * as the flag does.
     */
    public final AtomicBoolean useFallback;
    public final byte kind;

    public FallbackDataSourceFactory(DataSource.Factory primary, DataSource.Factory fallback, AtomicBoolean useFallback, byte kind) {
        this.primary = primary;
        this.fallback = fallback;
        this.useFallback = useFallback;
        this.kind = kind;
    }

    @Override
    public final DataSource createDataSource() {
        return new FallbackDataSource(this);
    }

    public static final class FallbackDataSource implements DataSource {
        public final FallbackDataSourceFactory factory;
        /**
         * Kept so that each inner source created later, primary or fallback, is given every
         * listener added so far.
         */
        public final java.util.ArrayList<TransferListener> transferListeners = new java.util.ArrayList<>();
        /**
         * The inner source of the latest open. It is null before the first open and after close.
         */
        public DataSource current;

        public FallbackDataSource(FallbackDataSourceFactory factory) {
            this.factory = factory;
        }

        @Override
        public void addTransferListener(TransferListener transferListener) {
            transferListeners.add(transferListener);
            // A listener added after open also reaches the source that is already open.
            if (current != null) {
                current.addTransferListener(transferListener);
            }
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            // The primary is tried only while the flag is clear. Once the flag is set, open goes
            // straight to the fallback.
            if (!factory.useFallback.get()) {
                DataSource source = create(factory.primary);
                try {
                    current = source;
                    return source.open(dataSpec);
                } catch (IOException primaryError) {
                    // The failed primary is closed and both its open and close errors are dropped,
                    // so the caller sees only the fallback's result.
                    try {
                        source.close();
                    } catch (IOException ignored) {
                    }
                    factory.useFallback.set(true);
                }
            }
            // If the fallback also fails, its IOException reaches the caller while current stays
            // pointed at it, so a later close still releases it.
            current = create(factory.fallback);
            return current.open(dataSpec);
        }

        private DataSource create(DataSource.Factory sourceFactory) {
            DataSource source = sourceFactory.createDataSource();
            for (TransferListener listener : transferListeners) {
                source.addTransferListener(listener);
            }
            return source;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // Reading before open or after close fails with an IOException rather than a null
            // dereference.
            if (current == null) {
                throw new IOException("Data source is not open");
            }
            return current.read(buffer, offset, length);
        }

        @Override
        public Uri getUri() {
            return current != null ? current.getUri() : null;
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            return current != null ? current.getResponseHeaders() : Collections.emptyMap();
        }

        @Override
        public void close() throws IOException {
            // current is cleared before closing, so a second close does nothing even if the first
            // one threw.
            DataSource source = current;
            current = null;
            if (source != null) {
                source.close();
            }
        }
    }
}
