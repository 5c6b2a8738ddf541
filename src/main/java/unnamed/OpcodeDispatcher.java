/*
 * Replays one recorded player event onto a listener. Each constructor stores a Transaction target,
 * an index and an opcode byte. invoke casts its argument to PlayerEventListener and calls the
 * single callback that the opcode selects, passing the stored target and index.
 */
package unnamed;

public final class OpcodeDispatcher implements Consumer3 {
    public final byte opcode;
    public final int index;
    public final Transaction target;

    public OpcodeDispatcher(Transaction target, int index, byte opcode) {
        this.opcode = opcode;
        this.target = target;
        this.index = index;
    }

    /**
     * Always stores opcode 1, so invoke calls onItemTransition.
     */
    public OpcodeDispatcher(Transaction target, Element item, int index) {
        this.opcode = (byte) 1;
        this.target = target;
        this.index = index;
    }

    /**
     * Always stores opcode 7. No case matches 7, so invoke reaches the default branch and calls
     * onFramesDropped.
     */
    public OpcodeDispatcher(Transaction target, int index, long l) {
        this.opcode = (byte) 7;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void invoke(Object obj) {
        byte opcode = this.opcode;
        int index = this.index;
        Transaction target = this.target;
        PlayerEventListener p = (PlayerEventListener) obj;
        // Opcodes 0 to 6 each map to their own callback. Any other value, including 7 and negative
        // bytes, falls to onFramesDropped.
        switch (opcode) {
            case 0:
                p.onStateChanged(target, index);
                return;
            case 1:
                p.onItemTransition(target, index);
                return;
            case 2:
                p.onRepeatModeChanged(target, index);
                return;
            case 3:
                p.onSuppressionReasonChanged(target, index);
                return;
            case 4:
                p.onSessionIdChanged(target, index);
                return;
            case 5:
                p.onDiscontinuity(target, index);
                return;
            case 6:
                p.onTimelineChanged(target, index);
                return;
            default:
                p.onFramesDropped(target, index);
                return;
        }
    }
}
