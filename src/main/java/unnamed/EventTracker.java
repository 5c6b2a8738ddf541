/*
 * Collects filter results and turns them into an AudienceResult message for a given audience id. A
 * tracker either starts fresh or is seeded with a previous summary, bit sets and timestamps.
 * applyUpdate is then called once per filter evaluation, updating bits and timestamps keyed by
 * filter id, and toProto packages the previous summary together with the current state. Both
 * timestamp maps hold seconds, taken from each evaluation's milliseconds by integer division.
 * Whether sequence timestamps are deduplicated depends on a per-name setting read from the owner's
 * MeasurementService.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

public final class EventTracker {
    /**
     * Its service field is cast to MeasurementService in applyUpdate to reach the config, so it
     * must hold one or the cast fails.
     */
    public final ServiceHolder owner;
    public final String name;
    /**
     * Bit i holds the enabledFlag last reported for filter i; overriddenBits gets bit i set
     * whenever filter i reports any override flag.
     */
    public final BitSet enabledBits;
    public final BitSet overriddenBits;
    /**
     * Filter id to the latest timestamp in seconds seen for it; a stored value is only ever
     * replaced by a larger one.
     */
    public final IndexedArrayMap timestampsSeconds;
    /**
     * Filter id to a mutable list of sequence timestamps in seconds; toProto sorts these same
     * lists in place.
     */
    public final IndexedArrayMap timestampLists;
    /**
     * True only for a tracker made by the fresh constructor; sent as the new flag of the result.
     */
    public final boolean isEmpty;
    /**
     * Previous state from the seeding constructor; null for a fresh tracker, in which case toProto
     * sets no previous value.
     */
    public MenuView summary;

    /**
     * Seeds a tracker from stored state; the bit sets and timestampsSeconds are kept by reference,
     * so later applyUpdate calls change the caller's objects.
     */
    public EventTracker(final ServiceHolder owner, final String name, final MenuView summary, final BitSet enabledBits, final BitSet overriddenBits, final IndexedArrayMap timestampsSeconds, final IndexedArrayMap previousTimestamps) {
        this.owner = owner;
        this.name = name;
        this.enabledBits = enabledBits;
        this.overriddenBits = overriddenBits;
        this.timestampsSeconds = timestampsSeconds;
        this.timestampLists = new IndexedArrayMap((int)0);
        // Each previously stored timestamp starts its own list.
        for (final Integer filterId : (Iterable<Integer>) (IndexedKeySet) previousTimestamps.keySet()) {
            final ArrayList list = new ArrayList<>();
            // previousTimestamps is used only here: an entry 3 -> 120 becomes the list [120] under
            // filter 3, which later sequence timestamps extend.
            list.add((Long) previousTimestamps.get(filterId));
            this.timestampLists.put(filterId, list);
        }
        this.isEmpty = false;
        this.summary = summary;
    }

    /**
     * Fresh tracker: empty bit sets and maps, and summary left null.
     */
    public EventTracker(final ServiceHolder owner, final String name) {
        this.owner = owner;
        this.name = name;
        this.isEmpty = true;
        this.enabledBits = new BitSet();
        this.overriddenBits = new BitSet();
        this.timestampsSeconds = new IndexedArrayMap((int)0);
        this.timestampLists = new IndexedArrayMap((int)0);
    }

    /**
     * Merges one filter evaluation into the state for the filter's id. Type 0 is cast to an event
     * filter and any other type to a property filter; the type also decides whether sequence
     * timestamps accumulate or are replaced.
     */
    public final void applyUpdate(final FilterEvaluation evaluation) {
        int t;
        switch (evaluation.filterType) {
            case 0: {
                t = ((EventFilter)evaluation.filter).getId();
                break;
            }
            default: {
                t = ((PropertyFilter)evaluation.filter).getId();
                break;
            }
        }
        // Any non-null overrideFlag sets the bit, even a false one; the bit is never cleared here.
        if (evaluation.overrideFlag != null) {
            this.overriddenBits.set(t, true);
        }
        final Boolean enabled = evaluation.enabledFlag;
        // A null enabledFlag leaves the existing bit as it was.
        if (enabled != null) {
            this.enabledBits.set(t, enabled);
        }
        if (evaluation.timestampMillis != null) {
            final Integer value = t;
            final SimpleIndexedMap timestampsSeconds = this.timestampsSeconds;
            final Long previous = (Long)timestampsSeconds.get(value);
            // Integer division truncates: 1999 ms and 1000 ms both give 1 s. The stored value is
            // replaced only by a strictly greater one, so an older or equal timestamp is ignored.
            final long seconds = evaluation.timestampMillis / 1000L;
            if (previous == null || seconds > previous) {
                timestampsSeconds.put(value, seconds);
            }
        }
        if (evaluation.sequenceTimestampMillis == null) {
            return;
        }
        final Object filterId = t;
        final SimpleIndexedMap timestampLists = this.timestampLists;
        List list2;
        // list and list2 name the same list; it is created and stored on first use so the changes
        // below persist in timestampLists.
        List list = (list2 = (List)timestampLists.get(filterId));
        if (list == null) {
            list = (list2 = new ArrayList<Long>());
            timestampLists.put(filterId, list);
        }
        boolean b3 = true;
        switch (evaluation.filterType) {
            default: {
                b3 = true;
                break;
            }
            case 0: {
                b3 = false;
                break;
            }
        }
        // Property filters (any type but 0) clear the list first, so they keep only their newest
        // sequence timestamp; event filters accumulate.
        if (b3) {
            list.clear();
        }
        // DedupFlagsProvider.load() runs before each TIMESTAMP_DEDUP check; keep it ahead of
        // isEnabled.
        DedupFlagsProvider.load();
        final MeasurementService service = (MeasurementService)this.owner.service;
        // With dedup enabled for this name, an event filter whose clearsTimestamps returns true
        // also starts from an empty list.
        if (service.config.isEnabled(this.name, MeasurementConfig.TIMESTAMP_DEDUP)) {
            boolean y = false;
            switch (evaluation.filterType) {
                default: {
                    y = false;
                    break;
                }
                case 0: {
                    y = ((EventFilter)evaluation.filter).clearsTimestamps();
                    break;
                }
            }
            if (y) {
                list2.clear();
            }
        }
        DedupFlagsProvider.load();
        final MeasurementSettings config = service.config;
        final String name = this.name;
        if (config.isEnabled(name, MeasurementConfig.TIMESTAMP_DEDUP)) {
            final Long seconds = evaluation.sequenceTimestampMillis / 1000L;
            // contains compares Long values with equals, so a second already present is skipped:
            // with dedup on, sequence times 1200 ms then 1900 ms leave a single 1.
            if (list2.contains(seconds)) {
                return;
            }
            list2.add(seconds);
        }
        else {
            // Without dedup every call appends, so the same second can appear several times.
            list2.add(evaluation.sequenceTimestampMillis / 1000L);
        }
    }

    /**
     * Builds the result for audience id n: the new flag from isEmpty, the seeded summary as
     * previous when present, and the current state as a freshly built MenuView. Each write to a
     * builder's instance is preceded by copyOnWrite; keep that pairing when adding fields.
     */
    public final AudienceResult toProto(final int n) {
        final MessageBuilder z = AudienceResult.newBuilder();
        z.copyOnWrite();
        ((AudienceResult)z.instance).setAudienceId(n);
        z.copyOnWrite();
        ((AudienceResult)z.instance).setNew(this.isEmpty);
        final MenuView summary = this.summary;
        if (summary != null) {
            z.copyOnWrite();
            ((AudienceResult)z.instance).setPrevious(summary);
        }
        final MessageBuilder a = MenuView.newBuilder();
        // Both bit sets are converted with CollectionUtils.bitSetToLongs before being stored in
        // the message.
        final ArrayList t2 = CollectionUtils.bitSetToLongs(this.enabledBits);
        a.copyOnWrite();
        ((MenuView)a.instance).setEnabledBits(t2);
        final ArrayList t3 = CollectionUtils.bitSetToLongs(this.overriddenBits);
        a.copyOnWrite();
        ((MenuView)a.instance).setOverriddenBits(t3);
        final IndexedArrayMap timestampsSeconds = this.timestampsSeconds;
        final ArrayList list = new ArrayList<FilterTimestamp>(timestampsSeconds.size);
        for (final Integer t4 : (Iterable<Integer>) (IndexedKeySet) timestampsSeconds.keySet()) {
            final Long n2 = (Long)timestampsSeconds.get(t4);
            // Entries with a null value are left out of the timestamps list.
            if (n2 == null) {
                continue;
            }
            final MessageBuilder w = FilterTimestamp.newBuilder();
            w.copyOnWrite();
            ((FilterTimestamp)w.instance).setFilterId((int)t4);
            w.copyOnWrite();
            ((FilterTimestamp)w.instance).setTimestamp((long)n2);
            list.add((FilterTimestamp)w.build());
        }
        a.copyOnWrite();
        ((MenuView)a.instance).setTimestamps(list);
        final IndexedArrayMap timestampLists = this.timestampLists;
        List<FilterTimestampList> list2;
        if (timestampLists == null) {
            list2 = Collections.emptyList();
        }
        else {
            final ArrayList<FilterTimestampList> list3 = new ArrayList<FilterTimestampList>(timestampLists.size);
            for (final Integer t5 : (Iterable<Integer>) (IndexedKeySet) timestampLists.keySet()) {
                final MessageBuilder x = FilterTimestampList.newBuilder();
                x.copyOnWrite();
                ((FilterTimestampList)x.instance).setFilterId((int)t5);
                final List<Long> list4 = (List<Long>)timestampLists.get(t5);
                if (list4 != null) {
                    // Sorting happens in place on the tracker's own list, so after toProto the
                    // stored lists stay in ascending order.
                    Collections.sort(list4);
                    x.copyOnWrite();
                    ((FilterTimestampList)x.instance).setTimestamps((List)list4);
                }
                list3.add((FilterTimestampList)x.build());
            }
            list2 = list3;
        }
        a.copyOnWrite();
        ((MenuView)a.instance).setTimestampLists(list2);
        z.copyOnWrite();
        ((AudienceResult)z.instance).setCurrent((MenuView)a.build());
        return (AudienceResult)z.build();
    }
}
