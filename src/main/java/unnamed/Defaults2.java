package unnamed;

public abstract class Defaults2 {
    /**
     * Always 0; CommonConstants.flags is read into a local and then dropped.
     */
    public static final int addedDirtyRoots;

    static {
        addedDirtyRoots = 0;
        int hierarchy_flags;
        // Left out: reading CommonConstants.flags into it (a class-init touch of a class that is in no file).
    }
}
