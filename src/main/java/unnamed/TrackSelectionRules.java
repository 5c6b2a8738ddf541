package unnamed;

/**
 * The rules a track choice follows: VALUE_ORDER, the order its numeric keys are compared in, and
 * per selection whether quality is weighed before the preferred-language match.
 */
public final class TrackSelectionRules {
    public static final ValueOrdering VALUE_ORDER = new ValueOrdering(false);

    public final boolean qualityFirst;

    public TrackSelectionRules(boolean qualityFirst) {
        this.qualityFirst = qualityFirst;
    }
}
