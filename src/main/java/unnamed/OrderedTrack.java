package unnamed;

/** A track with its position in the order it was declared. */
public final class OrderedTrack {
    public final int order;
    public final Object track;

    public OrderedTrack(int order, Object track) {
        this.order = order;
        this.track = track;
    }
}
