/*
 * Event task that either attaches or detaches one listener on the client held by a host. The
 * constructor stores the mode byte, listener and host, and setListening uses the mode to pick the
 * call. Mode 0 registers the listener, and every other value unregisters it.
 */
package unnamed;

import java.util.Objects;

public final
class MeasurementTask extends BaseEventTask
{
    public final byte mode;
    public final MeasurementListener listener;
    public final MeasurementHost host;
    
    public
    MeasurementTask(final MeasurementHost measurementHost, final MeasurementListener mOnMeasurementEventListener, final byte b) {
        // The superclass gets the host before the null check below runs.
        super(measurementHost, true);
        this.mode = b;
        // Both branches assign the same fields, so the mode only matters later in setListening.
        switch (b) {
            case 1: {
                this.listener = mOnMeasurementEventListener;
                Objects.requireNonNull(measurementHost);
                this.host = measurementHost;
                return;
            }
            default: {
                this.listener = mOnMeasurementEventListener;
                Objects.requireNonNull(measurementHost);
                this.host = measurementHost;
                return;
            }
        }
    }
    
    @Override
    public final
    void setListening() {
        switch (this.mode) {
            case 0: {
                final MeasurementClient client = this.host.client;
                // The client must pass this initialization check before any listener call.
                InitChecks.requireInitialized(client);
                client.registerOnMeasurementEventListener(this.listener);
                return;
            }
            default: {
                final MeasurementClient client2 = this.host.client;
                InitChecks.requireInitialized(client2);
                client2.unregisterOnMeasurementEventListener(this.listener);
                return;
            }
        }
    }
}
