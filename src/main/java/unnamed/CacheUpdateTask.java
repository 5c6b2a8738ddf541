/*
 * Captures a ViewSnapshot's state once at construction and reports it later as a metric. The
 * constructor reads the snapshot's state, rewrites a pending state (-2 or lower) to -3 when its
 * view reference is missing or cleared, and stores the result in lastValue. collect passes
 * lastValue through the reflective static method and writes the returned long into the builder's
 * message.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class CacheUpdateTask extends BaseMetricsTask {
    public final ViewSnapshot record;
    public long lastValue;

    public CacheUpdateTask(MetricsConfig metricsConfig, MetricsSink core, int i, ViewSnapshot snapshot) {
        super(metricsConfig, "CX4J+2yEJ2HtJzNjBSAFoPZxV3S124qFqsrwrEik3kHdsHRX3oIIB4d/zi0EQ0fu", "gfLiyhD2OvLSOj6bwf+kcmK11rwQ90aeBshxHD6xXgk=", core, i, 53);
        this.record = snapshot;
        if(this.record != null) {

            long state = this.record.state;
            // A pending state whose view is gone is marked as -3.
            if((state <= -2L) && ((this.record.viewRef == null) || (this.record.viewRef.get() == null))) {
                this.record.state = -3L;
            }
            // Copied after the rewrite, so lastValue is -3 for a stale pending snapshot; a null
            // record leaves it at 0 and collect does nothing.
            this.lastValue = this.record.state;

        }


    }

    @Override
    public final void collect()
            throws IllegalAccessException, InvocationTargetException {
        if(this.record != null) {

            long longValue = (Long)method.invoke(null, new Object[] {this.lastValue});
            RecordBuilder recordBuilder = this.builder;
            // The builder must be made mutable before its message is cast and written.
            recordBuilder.ensureMutable();
            ((MetricsStore) recordBuilder.message).setValue(longValue);

        }
        return;
    }

}
