/*
 * Forwards one activity lifecycle event to the measurement client held by a service. The
 * constructor hands the holder's service, cast to y37, and true to BaseEventTask. When the task
 * runs, dispatchActivityEvent turns the activity into activity info and calls the client method
 * that matches the stored event code, passing the inherited timestamp.
 */
package unnamed;

import android.app.Activity;

public final class ActivityLifecycleForwarder extends BaseEventTask {

    public final Activity activity;
    public final byte eventType;
    public final ServiceHolder serviceHolder;

    public ActivityLifecycleForwarder(final ServiceHolder serviceHolder, final Activity activity, final byte eventType) {
        super((y37) serviceHolder.service, true);
        this.eventType = eventType;
        this.activity = activity;
        this.serviceHolder = serviceHolder;
    }

    /**
     * Codes 0 to 3 select started, resumed, paused and stopped, and every other byte, negative
     * ones included, falls through to destroyed. The client is read from the service's g field
     * when the task is dispatched rather than when it is built, so a client set after construction
     * is still used.
     */
    @Override
    public final void dispatchActivityEvent() {
        switch (this.eventType) {
            case 0 -> {
                final MeasurementClient value = ((y37) this.serviceHolder.service).g;
                Assertions.checkNotNull(value);
                value.onActivityStartedByScionActivityInfo(ActivityInfoFactory.fromActivity(this.activity), this.timestamp);
            }
            case 1 -> {
                final MeasurementClient value2 = ((y37) this.serviceHolder.service).g;
                Assertions.checkNotNull(value2);
                value2.onActivityResumedByScionActivityInfo(ActivityInfoFactory.fromActivity(this.activity), this.timestamp);
            }
            case 2 -> {
                final MeasurementClient value3 = ((y37) this.serviceHolder.service).g;
                Assertions.checkNotNull(value3);
                value3.onActivityPausedByScionActivityInfo(ActivityInfoFactory.fromActivity(this.activity), this.timestamp);
            }
            case 3 -> {
                final MeasurementClient value4 = ((y37) this.serviceHolder.service).g;
                Assertions.checkNotNull(value4);
                value4.onActivityStoppedByScionActivityInfo(ActivityInfoFactory.fromActivity(this.activity), this.timestamp);
            }
            default -> {
                final MeasurementClient value5 = ((y37) this.serviceHolder.service).g;
                Assertions.checkNotNull(value5);
                value5.onActivityDestroyedByScionActivityInfo(ActivityInfoFactory.fromActivity(this.activity), this.timestamp);
            }
        }
    }
}
