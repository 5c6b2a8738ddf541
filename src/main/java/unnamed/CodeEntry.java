package unnamed;

/**
 * A channel kept by its code alone: the rows of the favourite and locked channel lists that
 * ChannelDatabase saves as JSON while it rebuilds its tables.
 */
public final class CodeEntry {
    public String code;

    public CodeEntry(String code) {
        this.code = code;
    }
}
