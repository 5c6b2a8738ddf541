package unnamed;

/**
 * One classification of a playlist stream (country or region, main type, provider, quality):
 * key is the stable slug the lists group by ("iran", "4k", "other"), name the label shown.
 */
public final class CategoryInfo {
    public final String key;
    public final String name;

    public CategoryInfo(String key, String name) {
        this.key = key == null ? "" : key;
        this.name = name == null ? "" : name;
    }
}
