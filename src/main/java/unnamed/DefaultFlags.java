package unnamed;

public class DefaultFlags {
    public static final int DEFAULT;

    static {
        // DEFAULT is assigned before ProtoVersion is read, so it already holds 0 during that read.
        DEFAULT = 0;
        // reading the field makes sure ProtoVersion is initialized
        int version = ProtoVersion.value;
    }
}
