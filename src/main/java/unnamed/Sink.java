package unnamed;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * A unit of work run inside the event store's database transaction (AuthListener's store kinds, SqliteTask): the
 * datatransport runtime's SynchronizationGuard.CriticalSection (transport-runtime is on the class path), under the name
 * its users give it. SdkComponent's `((Sink) secondary).onStatus(..)` is another role (that class stays out of the build).
 */
public interface Sink extends SynchronizationGuard.CriticalSection<Object> {
    @Override
    Object execute();
}
