/*
 * Forwards RTT observations to a wrapped Chromium NetworkQualityRttListener and reports that
 * listener's executor as its own. Equality and hash code both come from the wrapped listener, so
 * two wrappers around equal listeners compare equal and hash alike.
 */
package unnamed;

import java.util.concurrent.Executor;

import org.chromium.net.NetworkQualityRttListener;

public final class DelegatingRttListener extends NetworkQualityRttListener {
    public final NetworkQualityRttListener delegate;

    public DelegatingRttListener(NetworkQualityRttListener networkQualityRttListener) {
        // The superclass gets the executor read once here, while getExecutor below asks the
        // delegate again on every call.
        super(networkQualityRttListener.getExecutor());
        this.delegate = networkQualityRttListener;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null || !(obj instanceof DelegatingRttListener)) {
            return false;
        }

        return this.delegate.equals(((DelegatingRttListener) obj).delegate);
    }

    @Override
    public final Executor getExecutor() {
        return delegate.getExecutor();
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final void onRttObservation(int i, long j, int i2) {
        delegate.onRttObservation(i, j, i2);
    }
}
