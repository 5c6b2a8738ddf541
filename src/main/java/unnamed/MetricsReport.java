package unnamed;

import java.util.List;

/** A client metrics report of the event store: its window, the dropped events per log source, storage and app. */
public final class MetricsReport {
    public final MetricsWindow window;
    public final List logSources;
    public final GlobalUsage globalUsage;
    public final String appNamespace;

    public MetricsReport(MetricsWindow window, List logSources, GlobalUsage globalUsage, String appNamespace) {
        this.window = window;
        this.logSources = logSources;
        this.globalUsage = globalUsage;
        this.appNamespace = appNamespace;
    }
}
