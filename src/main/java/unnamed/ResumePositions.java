/*
 * Holds a last position and a last duration, both -1 by default, and exposes them through toMap as
 * a map keyed 0 and 1.
 */
package unnamed;

import java.util.HashMap;

public final class ResumePositions extends KeyedState {
    public long lastPosition;
    public long lastDuration;

    public ResumePositions() {
        lastPosition = -1;
        lastDuration = -1;
    }

    @Override
    public final HashMap toMap() {
        HashMap<Integer, Object> map = new HashMap<>();
        map.put(0, lastPosition);
        map.put(1, lastDuration);
        return map;
    }

    // Leaves both values at zero
    public ResumePositions(int i) {}
}
