/*
 * Adds no behavior of its own; the constructor hands the VideoSizeInfo to BaseMapStore.
 */
package unnamed;

public final class PlayerSurfaceView extends BaseMapStore {
    public PlayerSurfaceView(VideoSizeInfo videoSize) {
        super(videoSize);
    }
}
