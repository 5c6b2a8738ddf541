package unnamed;

import java.util.List;

/** The dropped-event counts of one log source (transport name), as reported in the client metrics. */
public final class DroppedEventGroup {
    /** The protocol field number of a log source entry in the metrics report. */
    public static final int TYPE_ID = 1;

    public final String logSource;
    public final List counts;

    public DroppedEventGroup(String logSource, List counts) {
        this.logSource = logSource;
        this.counts = counts;
    }
}
