package unnamed;

import app.zaldero.com.auto.SalinAutoMediaService;

/** Applies a requested source id on the car service's player thread. */
public final class SourceSwitchTask implements Runnable {
    public final SalinAutoMediaService service;
    public final String sourceId;

    public SourceSwitchTask(SalinAutoMediaService service, String sourceId) {
        this.service = service;
        this.sourceId = sourceId;
    }

    @Override
    public void run() {
        service.setRequestedSourceId(sourceId);
    }
}
