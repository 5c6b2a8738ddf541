package unnamed;

/** A key of a key set; a repeating key may occur more than once. */
public final class Key {
    public final String name;
    public final boolean repeating;

    public Key(String name, boolean repeating) {
        this.name = name;
        this.repeating = repeating;
    }
}
