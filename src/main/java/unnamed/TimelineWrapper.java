/*
 * Wraps a ProtoMessage through BaseWrapper. getTimeline returns the stored message, and clone
 * delegates to the inherited copy method.
 */
package unnamed;

public final class TimelineWrapper extends BaseWrapper implements MessageOwner {
    public TimelineWrapper(ProtoMessage timeline) {
        super(timeline);
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final ProtoMessage getTimeline() {
        return this.message;
    }
}
