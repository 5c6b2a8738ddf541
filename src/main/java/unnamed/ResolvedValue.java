package unnamed;

/** The fixed value a frame-resolving holder (DataHolder kind 25) answers for every frame. */
public interface ResolvedValue {
}
