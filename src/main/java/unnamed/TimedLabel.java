/*
 * An immutable pairing of a text label with a long time value.
 */
package unnamed;

public final class TimedLabel {

    public final String label;

    public final long time;

    public TimedLabel(String label, long time) {
        this.label = label;
        this.time = time;
    }

}
