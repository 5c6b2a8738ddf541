/*
 * One-method interface whose implementations schedule a MultiPurposeHandler and return the
 * resulting ScheduledFuture.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface DelayedScheduler {
    ScheduledFuture schedule(MultiPurposeHandler request);
}
