package unnamed;

/** A list entry that may be marked preferred; preferred entries come first, then by position. */
public final class PreferredEntry {
    public final boolean preferred;
    public final int position;

    public PreferredEntry(boolean preferred, int position) {
        this.preferred = preferred;
        this.position = position;
    }
}
