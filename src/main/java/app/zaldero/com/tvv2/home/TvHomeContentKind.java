/*
 * Lists the kinds of items the TV home content can show, with Unknown as the fallback.
 */
package app.zaldero.com.tvv2.home;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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
     * Built once from values(), so getEntries returns the same list in declaration order.
     */
    private static final EnumEntries<TvHomeContentKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TvHomeContentKind> getEntries() {
        return $ENTRIES;
    }
}
