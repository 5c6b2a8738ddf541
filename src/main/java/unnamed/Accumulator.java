/*
 * Tallies a running count for a player event state and records whether any positive amount has
 * ever been added.
 */
package unnamed;

public final class Accumulator {
    public PlayerEventState eventState;
    public int count = 0;
    public boolean hasChanges = false;
    public boolean pending = false;
    public byte mode;

    public Accumulator(PlayerEventState eventState) {
        this.eventState = eventState;
    }

    public final void add(int i) {
        // The bitwise OR keeps hasChanges true once set, even if later negative amounts bring
        // count back to zero.
        this.hasChanges = (i > 0) | this.hasChanges;
        this.count += i;
    }
}
