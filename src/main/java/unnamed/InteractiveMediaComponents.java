/*
 * Abstract set of the bridge configuration, messenger, scheduler and executor, with how each is
 * built left to subclasses.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.impl.data.BridgeConfiguration;

import java.util.concurrent.ExecutorService;

public abstract class InteractiveMediaComponents {

    public abstract BridgeConfiguration getBridgeConfiguration();

    public abstract BridgeMessenger getMessenger();

    public abstract Scheduler getScheduler();

    public abstract ExecutorService getExecutor();

}
