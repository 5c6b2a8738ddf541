package app.zaldero.com.tvv2.home;

import unnamed.EnumEntriesFactory;
import unnamed.EnumEntryList;

public enum TvHomeContentKind {
    Movie,
    Series,
    Animation,
    Channel,
    Radio,
    Collection,
    Person,
    Unknown;

    /**
     * Built once from values(), so entry order follows declaration order. Reordering the constants
     * changes it.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
