package unnamed;

/**
 * One VIP Plus filter row: a type ("all", "content", "favorites", "country", "category",
 * "package", "quality"), the key within that type, the label shown and the number of items it
 * matches. PlaylistCache builds its SQL filters from type and subtype; the screen shows label and
 * count.
 */
public final class ChannelSet {
    public final String type;
    public final String subtype;
    public final String label;
    public final int count;

    public ChannelSet(String type, String subtype, String label, int count) {
        this.type = type == null ? "" : type;
        this.subtype = subtype == null ? "" : subtype;
        this.label = label == null ? "" : label;
        this.count = count;
    }

    /**
     * Two rows select the same items when type and key agree; label and count may differ between
     * loads.
     */
    public final boolean matches(ChannelSet other) {
        return other != null && this.type.equals(other.type) && this.subtype.equals(other.subtype);
    }

    public final String uniqueKey() {
        return this.type + ":" + this.subtype;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
