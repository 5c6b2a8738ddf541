/*
 * Immutable settings record that derives a priority from kind when built.
 */
package unnamed;

public final class PriorityConfig {
    public final ParcelHelper source;
    public final int kind;
    public final ErrorMessageParser priority;
    public final int sizeLimit;
    public final boolean enabled;
    public final boolean verbose;

    public PriorityConfig(ParcelHelper source, int kind, int sizeLimit, boolean enabled, boolean verbose) {
        this.source = source;
        this.kind = kind;
        // kind is turned into an ordinal and remapped through KindSwitchMap.ordinals: 1 gives
        // PRIMARY, 2 gives SECONDARY, and every other value gives FALLBACK.
        switch (KindSwitchMap.ordinals[ViewUtils.ordinalOf(kind)]) {
            case 1:
                this.priority = ErrorMessageParser.PRIMARY;
                break;
            case 2:
                this.priority = ErrorMessageParser.SECONDARY;
                break;
            default:
                this.priority = ErrorMessageParser.FALLBACK;
                break;
        }
        this.sizeLimit = sizeLimit;
        this.enabled = enabled;
        this.verbose = verbose;
    }
}
