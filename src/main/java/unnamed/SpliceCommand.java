package unnamed;

/**
 * Uses the runtime subclass name, so each command type reports itself.
 */
public abstract class SpliceCommand implements MetadataEntry {
    @Override
    public String toString() {
        return "SCTE-35 splice command: type=".concat(getClass().getSimpleName());
    }
}
