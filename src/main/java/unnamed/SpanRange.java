package unnamed;

/** A span of text from start (inclusive) to end (exclusive), ordered by start (MultiTypeComparator kind 11). */
public final class SpanRange {
    public final int start;
    public final int end;

    public SpanRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
