/*
 * Groups a context, event bus, scheduler and a pending dispatcher future, and builds a
 * SessionRegistry from the same context and event bus.
 */
package unnamed;

import android.content.Context;

public final class ServiceComponents {
  public final Context context;
  public final EventBus2 eventBus;
  public final com.google.common.util.concurrent.ListenableFuture dispatcher;
  public final Scheduler2 scheduler;
  public final SessionRegistry sessionRegistry;

  public ServiceComponents(Context context, Scheduler2 scheduler, EventBus2 eventBus, ServiceLocator2 serviceLocator, com.google.common.util.concurrent.ListenableFuture dispatcher) {
    this.context = context;
    this.eventBus = eventBus;
    // Built here rather than passed in, so each instance owns its own registry.
    this.sessionRegistry = new SessionRegistry(context, eventBus);
    this.scheduler = scheduler;
    this.dispatcher = dispatcher;
  }
}
