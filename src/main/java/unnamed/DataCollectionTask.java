/*
 * A request that sends a fixed data-collection setting to the measurement service held by the
 * given client when applyDataCollectionEnabled runs.
 */
package unnamed;

import java.util.Objects;

public final class DataCollectionTask extends BaseRequest {
    public final boolean dataCollectionEnabled;
    public final MeasurementClient settings;

    public DataCollectionTask(MeasurementClient settings, boolean dataCollectionEnabled) {
        super(settings, true);
        this.dataCollectionEnabled = dataCollectionEnabled;
        // The null check runs only after the superclass constructor has already received settings.
        Objects.requireNonNull(settings);
        this.settings = settings;
    }

    @Override
    public final void applyDataCollectionEnabled() {
        MeasurementService service = this.settings.service;
        jv1.ensureNotNull(service);
        service.setDataCollectionEnabled(this.dataCollectionEnabled);
    }
}
