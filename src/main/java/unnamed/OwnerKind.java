package unnamed;

/** Who reports an ad's measurement events: the native layer, the ad's JavaScript or nobody. */
public enum OwnerKind {
    NATIVE,
    JAVASCRIPT,
    NONE
}
