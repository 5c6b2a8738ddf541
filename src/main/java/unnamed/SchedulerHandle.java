/*
 * Combines TaskHandle and BaseListener into one type without adding members.
 */
package unnamed;

public interface SchedulerHandle extends TaskHandle, BaseListener {}
