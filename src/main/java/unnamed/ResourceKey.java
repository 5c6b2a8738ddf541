/*
 * Holds a named, versioned resource with its offsets and entries. getKey joins name and version
 * with a slash, so "fonts" and "2" give "fonts/2".
 */
package unnamed;

public final class ResourceKey {
    public final String name;
    public final String version;
    public final long[] offsets;
    public final Item[] entries;

    public ResourceKey(String name, String version, long[] offsets, Item[] entries) {
        this.name = name;
        this.version = version;
        this.offsets = offsets;
        this.entries = entries;
    }

    public final String getKey() {
        return this.name + "/" + this.version;
    }
}
