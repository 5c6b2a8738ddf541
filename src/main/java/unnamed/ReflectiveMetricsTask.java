/*
 * Collects one numeric metric by reflection. collect invokes the base class's method statically,
 * passing the config's context and the enabled flag captured at construction. Then, while holding
 * the builder's lock, it prepares the builder and stores the returned value.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveMetricsTask extends BaseMetricsTask {
    public final boolean enabled;

    public ReflectiveMetricsTask(MetricsConfig config, MetricsSink sink, int samplingInterval) {
        super(config, "NrTiKoqiGsnW0YmEvrYFxN8MEHR3HtreklnLu5ZS2/gdKln4kN9VtqKQ3DYD1lNw", "GRpsnBes2qRtyDPKutW4bBWph7anTp6FUrz2DgBHtv0=", sink, samplingInterval, 61);
        this.enabled = config.flags.enabled;
    }

    @Override
    public final void collect() throws IllegalAccessException, InvocationTargetException {
        long sample = (Long) this.method.invoke(null, this.config.context, this.enabled);
        SyncLock builder = this.builder;
        synchronized (builder) {
            builder.prepare();
            ((MetricsStore) builder.instance).setValue(sample);
        }
    }
}
