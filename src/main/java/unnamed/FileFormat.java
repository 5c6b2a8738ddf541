package unnamed;

/** The file kinds an animation download can come in, with the extension its cache file takes. */
public enum FileFormat {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    FileFormat(String extension) {
        this.extension = extension;
    }

    /** The extension of the file while it is still being written. */
    public String tempExtension() {
        return ".temp" + extension;
    }
}
