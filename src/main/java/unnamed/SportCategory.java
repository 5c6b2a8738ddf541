package unnamed;

/** A sport section of the live-sports screen: its key (e.g. "football") and its title. */
public final class SportCategory {
    public final String key;
    public final String title;

    public SportCategory(String key, String title) {
        this.key = key;
        this.title = title;
    }
}
