package unnamed;

/** One step of an engine run: its index within the run. */
public final class StepEvent {
    public final int index;

    public StepEvent(int index) {
        this.index = index;
    }
}
