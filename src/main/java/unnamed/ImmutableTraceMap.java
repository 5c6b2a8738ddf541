/*
 * Creates the shared empty trace map, which has no parent and no entries, and seals it.
 */
package unnamed;

public final class ImmutableTraceMap extends TraceMap {
    public static final TraceMap EMPTY = new ImmutableTraceMap(null, new EntryMap(0)).seal();

    public ImmutableTraceMap(TraceMap parent, EntryMap map) {
        super(parent, map);
    }

    static {
        // EMPTY is assigned first because static initializers run in text order. Each Validate
        // check throws with its message when its condition fails.
        TraceMap b = new ImmutableTraceMap(EMPTY, new EntryMap(0));
        boolean mutable = !b.handedOff;
        Boolean value = Boolean.TRUE;
        Validate.checkState("Can't mutate after handing to trace", mutable);
        Validate.checkState("Key already present", !b.hasEntry());
        b.entries.put(TraceMap.KEY, value);
        b.seal();
    }
}
