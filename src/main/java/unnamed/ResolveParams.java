package unnamed;

/**
 * The frame a value callback resolves for (DataHolder kind 25, updateAndResolve): the start and end frames (x, y),
 * the start and end values, and the linear, interpolated and overall progress (width, height, depth).
 */
public final class ResolveParams {
    public float x;
    public float y;
    public Object from;
    public Object to;
    public float width;
    public float height;
    public float depth;

    /** Starts at the given frame for both ends, with no values and no progress. */
    public ResolveParams(int frame) {
        this.x = frame;
        this.y = frame;
    }
}
