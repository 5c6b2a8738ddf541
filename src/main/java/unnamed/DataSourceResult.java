package unnamed;

import androidx.media3.exoplayer.dash.manifest.Period;
import androidx.media3.exoplayer.dash.manifest.UtcTimingElement;

import java.util.List;

/**
 * A loaded live manifest: whether it is dynamic, when it was published, its server time element,
 * its periods and base URLs.
 */
public final class DataSourceResult {
    public final boolean dynamic;
    public final long publishTimeMs;
    public final UtcTimingElement utcTiming;
    public final List<Period> periods;
    public final List<BaseUrlEntry> baseUrls;

    public DataSourceResult(boolean dynamic, long publishTimeMs, UtcTimingElement utcTiming, List<Period> periods,
            List<BaseUrlEntry> baseUrls) {
        this.dynamic = dynamic;
        this.publishTimeMs = publishTimeMs;
        this.utcTiming = utcTiming;
        this.periods = periods;
        this.baseUrls = baseUrls;
    }

    public Period getPeriod(int index) {
        return periods.get(index);
    }
}
