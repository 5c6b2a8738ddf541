package unnamed;

/** When an ad impression counts, as declared to the viewability measurement. */
public enum ImpressionKind {
    DEFINED_BY_JAVASCRIPT,
    UNSPECIFIED,
    LOADED,
    BEGIN_TO_RENDER,
    ONE_PIXEL,
    VIEWABLE,
    AUDIBLE,
    OTHER
}
