/*
 * Runs one request on the owner's WorkerService, initializing the service first in every branch;
 * the kind byte chooses the remaining steps.
 */
package unnamed;

public final class LifecycleTask implements Runnable {
  public final byte kind;

  public final ServiceRequest request;

  public final ServiceOwner owner;

  @Override
  public final void run() {
    byte kind = this.kind;
    ServiceRequest request = this.request;
    ServiceOwner owner = this.owner;
    // Kind 0 also resets storage and refreshes the service, checks the request id with
    // Preconditions2, and then processes and completes the request; any other kind only processes
    // it.
    switch (kind) {
      case 0:
        WorkerService service = owner.service;
        service.ensureInitialized();
        ServiceStorage storage = service.getStorage();
        storage.reset();
        service.refresh();
        String id = request.id;
        Preconditions2.checkNotNull(id);
        service.processRequest(request);
        service.completeRequest(request);
        return;
      default:
        WorkerService currentService = owner.service;
        currentService.ensureInitialized();
        currentService.processRequest(request);
        return;
    }
  }

  public LifecycleTask(ServiceOwner owner, ServiceRequest request, byte kind) {
    this.kind = kind;
    this.request = request;
    this.owner = owner;
  }
}
