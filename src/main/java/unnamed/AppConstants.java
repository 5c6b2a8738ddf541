package unnamed;

public abstract class AppConstants {
    /**
     * Static initializers run in order, so this instance exists before ProtoVersion is read.
     */
    public static final DefaultEntry DEFAULT_INSTANCE = new DefaultEntry((byte) 0);

    static {
        // reading the field makes sure ProtoVersion is initialized
        int a = ProtoVersion.value;
    }
}
