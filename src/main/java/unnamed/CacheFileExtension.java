package unnamed;

/** The kinds of a cached network animation file and the file name suffix of each. */
public enum CacheFileExtension {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String suffix;

    CacheFileExtension(String suffix) {
        this.suffix = suffix;
    }
}
