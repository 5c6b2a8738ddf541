/*
 * Holds a track's projection format, stereo mode and mesh source in final fields set by the
 * constructor.
 */
package unnamed;

public final class TrackProjection {
   public final MeshSource mesh;
   public final ProjectionFormat projection;
   public final int stereoMode;

   public TrackProjection(ProjectionFormat projection, int stereoMode, MeshSource mesh) {
      this.projection = projection;
      this.stereoMode = stereoMode;
      this.mesh = mesh;
   }
}
