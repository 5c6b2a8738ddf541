package unnamed;

/**
 * A named marker value (SdkUtils.NONE, REMOVED_TASK...): compared by identity, printed by its name.
 * kind tells the family of markers it belongs to; bracketed prints it as <name>.
 */
public final class TaggedSymbol {
    public final byte kind;
    public final String symbol;
    public final boolean bracketed;

    public TaggedSymbol(byte kind, String symbol, boolean bracketed) {
        this.kind = kind;
        this.symbol = symbol;
        this.bracketed = bracketed;
    }

    @Override
    public String toString() {
        return this.bracketed ? "<" + this.symbol + ">" : this.symbol;
    }
}
