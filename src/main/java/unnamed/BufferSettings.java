package unnamed;

/**
 * The type of PlayerActivity's bufferSettings field. The player screen calls no member of it, so
 * it has none.
 */
public final class BufferSettings {
}
