/*
 * Runs one of two measurement tasks chosen by opcode. Opcode 0 builds app metadata and dispatches
 * a task carrying it and the callback to the service. Any other opcode reports to the callback
 * whether measurement is enabled.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceTaskRunnable implements Runnable {
    public final byte opcode;
    public final MeasurementCallback callback;
    public final AppMeasurementDynamiteService service;

    public ServiceTaskRunnable(AppMeasurementDynamiteService service, MeasurementCallback callback, byte opcode) {
        this.opcode = opcode;
        this.callback = callback;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                ServiceClient client = this.service.a.serviceClient();
                MeasurementCallback cb = this.callback;
                // These checks must pass before metadata is built, so the task runs only on the
                // worker thread after initialization.
                client.checkOnWorkerThread();
                client.checkInitialized();
                AppMetadata state = client.buildAppMetadata(false);
                client.runOnService(new DispatchTask(client, state, cb, (byte) 25));
                break;
            default:
                AppMeasurementDynamiteService app = this.service;
                ResultUtils utils = app.a.resultUtils;
                MeasurementRuntime.ensureInitialized(utils);
                MeasurementRuntime boolAttr = app.a;
                // A null flag is reported as false.
                boolean enabled = boolAttr.measurementEnabled != null && boolAttr.measurementEnabled.booleanValue();
                utils.deliverBoolean(this.callback, enabled);
                break;
        }
    }
}
