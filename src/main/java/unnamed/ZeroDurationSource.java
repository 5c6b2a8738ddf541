/*
 * Dialogs subclass whose only change is reporting a duration of zero microseconds.
 */
package unnamed;

public final class ZeroDurationSource extends Dialogs {

    public ZeroDurationSource() {
    }

    @Override
    public long getDurationUs() {
        return 0L;
    }
}
