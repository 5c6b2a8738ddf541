package unnamed;

/**
 * One registration in a fragment manager's lifecycle dispatcher (AppHelper variant 0): the
 * callbacks it reaches.
 */
public final class FragmentEntry {
    public final FragmentBinding kind;

    public FragmentEntry(FragmentBinding kind) {
        this.kind = kind;
    }
}
