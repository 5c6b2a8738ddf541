/*
 * Pairs a fixed slot number with a Clock that Clocks.u() supplies when the object is constructed.
 */
package unnamed;

public final class TimerSlot {
    public final int slot;

    public final Clock clock = Clocks.u();

    public TimerSlot(final int slot) {
        this.slot = slot;
    }
}
