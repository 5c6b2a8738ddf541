package unnamed;

/** One measure call: how each side is sized and the given sizes in, the measured size and baseline out. */
public final class MeasureRequest {
    public int horizontalBehaviour;
    public int verticalBehaviour;
    public int horizontalDimension;
    public int verticalDimension;
    public int measuredWidth;
    public int measuredHeight;
    public int measuredBaseline;
    public boolean measuredHasBaseline;
}
