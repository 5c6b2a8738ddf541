/*
 * Supplies projection geometry and an external video texture for a spherical video scene. Camera
 * rotations and per-frame projections are stored in time-keyed queues, by rotation timestamp and
 * by release time. For each frame about to be shown, the projection data is parsed into one or two
 * meshes. When parsing fails or the renderer cannot use the result, a generated sphere is queued
 * instead. init issues GL calls, so it must run on a thread with a current GL context; it creates
 * the SurfaceTexture that receives video frames.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SceneRenderer implements VideoFrameCallback, CameraMotionCallback {
   public int textureId;
   public SurfaceTexture surfaceTexture;
   public byte[] lastProjectionData;
   public final AtomicBoolean frameAvailable = new AtomicBoolean();
   public final AtomicBoolean resetRotation = new AtomicBoolean(true);
   public final ProjectionRenderer projectionRenderer = new ProjectionRenderer();
   public final AudioOutputController frameRotationQueue = new AudioOutputController((byte)2);
   public final TimedQueue sampleTimestampQueue = new TimedQueue();
   public final TimedQueue projectionQueue = new TimedQueue();
   public final float[] rotationMatrix = new float[16];
   public final float[] tempMatrix = new float[16];
   /**
    * Replaces a frame's stereo mode of -1; volatile so a value written on another thread is seen
    * here.
    */
   public volatile int defaultStereoMode = 0;
   /**
    * Starts at -1, so the first frame with a concrete stereo mode always differs and builds a
    * projection.
    */
   public int lastStereoMode = -1;

   @Override
   public final void onCameraMotion(long timeUs, float[] rotation) {
      ((TimedQueue)this.frameRotationQueue.payload).add(timeUs, rotation);
   }

   @Override
   public final void onCameraMotionReset() {
      // Discards both queued timestamps and rotations and raises resetRotation, so nothing queued
      // before the reset remains.
      this.sampleTimestampQueue.clear();
      AudioOutputController rotationQueue = this.frameRotationQueue;
      ((TimedQueue)rotationQueue.payload).clear();
      rotationQueue.ready = false;
      this.resetRotation.set(true);
   }

   @Override
   public final void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, ExoItem format, MediaFormat mediaFormat) {
      // Every frame records its release time against its presentation time, even when the
      // projection is unchanged.
      this.sampleTimestampQueue.add(releaseTimeNs, presentationTimeUs);
      byte[] projectionData = format.projectionData;
      int stereoMode = format.stereoMode;
      byte[] previousData = this.lastProjectionData;
      int previousStereoMode = this.lastStereoMode;
      this.lastProjectionData = projectionData;
      if (stereoMode == -1) {
         stereoMode = this.defaultStereoMode;
      }
      this.lastStereoMode = stereoMode;
      // An unchanged stereo mode with byte-equal projection data (two nulls count as equal) means
      // the projection queued earlier still applies.
      if (previousStereoMode == stereoMode && Arrays.equals(previousData, this.lastProjectionData)) {
         return;
      }
      byte[] data = this.lastProjectionData;
      StereoProjection projection = null;
      if (data != null) {
         int mode = this.lastStereoMode;
         ByteReader reader = new ByteReader(data);
         ArrayList meshes;
         parse: {
            try {
               // Peeks at the type stored after the first four bytes, then rewinds so the mesh
               // parser sees the whole buffer when this is not a 'proj' box.
               reader.skip(4);
               int type = reader.readInt();
               reader.setPosition(0);
               // 'proj' box
               if (type != 1886547818) {
                  meshes = MeshParser.parseMeshes(reader);
               } else {
                  reader.skip(8);
                  int position = reader.position;
                  int limit = reader.limit;
                  int end;
                  // Reads each child as a size followed by a type; a child at position 8 with size
                  // 40 ends at 48. A size that does not move forward or overruns the limit stops
                  // the scan.
                  for (; position < limit; position = end) {
                     end = reader.readInt() + position;
                     if (end <= position || end > limit) {
                        break;
                     }
                     int childType = reader.readInt();
                     // 'ytmp' or 'mshp' child box
                     if (childType == 2037673328 || childType == 1836279920) {
                        reader.setLimit(end);
                        meshes = MeshParser.parseMeshes(reader);
                        break parse;
                     }
                     reader.setPosition(end);
                  }
                  meshes = null;
               }
            } catch (ArrayIndexOutOfBoundsException e) {
               meshes = null;
            }
         }
         if (meshes != null) {
            int size = meshes.size();
            // One mesh is passed for both slots, two meshes fill the slots in order, and any other
            // count leaves projection null and triggers the fallback.
            if (size != 1) {
               if (size == 2) {
                  projection = new StereoProjection((ProjectionMesh)meshes.get(0), (ProjectionMesh)meshes.get(1), mode);
               }
            } else {
               ProjectionMesh mesh;
               projection = new StereoProjection(mesh = (ProjectionMesh)meshes.get(0), mesh, mode);
            }
         }
      }
      if (projection == null || !ProjectionRenderer.isSupported(projection)) {
         // Fall back to an equirectangular sphere of radius 50
         int mode = this.lastStereoMode;
         // There are 36 rows, each a strip of 73 columns × 2 vertices plus 2 duplicated ends, so
         // 36 × 148 vertices: 15984 floats at 3 per vertex and 10656 texture floats at 2.
         float[] vertices = new float[15984];
         float[] texCoords = new float[10656];
         int vertexIndex = 0;
         int texIndex = 0;
         int nextRow;
         for (int row = 0; row < 36; row = nextRow) {
            // Row 0 starts at latitude -1.5707964, and each row adds 0.08726647, so the upper edge
            // of row 35 is about +1.5708.
            float latitude = row * 0.08726647F - 1.5707964F;
            nextRow = row + 1;
            float nextLatitude = nextRow * 0.08726647F - 1.5707964F;
            for (int column = 0; column < 73; column++) {
               for (int side = 0; side < 2; side++) {
                  float phi = side == 0 ? latitude : nextLatitude;
                  int yIndex = vertexIndex + 1;
                  float longitude;
                  // Adding and subtracting the same constant leaves theta equal to longitude,
                  // which runs from 0 at column 0 to about 6.2832 at column 72.
                  double theta = (longitude = column * 0.08726647F) + 3.1415927F - 3.1415927F;
                  double ringRadius = Math.sin(theta) * 50.0;
                  double phiRadians = phi;
                  vertices[vertexIndex] = -(float)(Math.cos(phiRadians) * ringRadius);
                  vertices[yIndex] = (float)(Math.sin(phiRadians) * 50.0);
                  int nextVertex = vertexIndex + 3;
                  vertices[vertexIndex + 2] = (float)(Math.cos(theta) * 50.0 * Math.cos(phiRadians));
                  // u runs from 0 to 1 across the columns, and v runs from 0 to 1 from the first
                  // row's lower edge to the last row's upper edge.
                  texCoords[texIndex] = longitude / 6.2831855F;
                  int nextTex = texIndex + 2;
                  texCoords[texIndex + 1] = (row + side) * 0.08726647F / 3.1415927F;
                  if (column == 0 && side == 0 || column == 72 && side == 1) {
                     // Duplicate the first and last vertex of each strip
                     System.arraycopy(vertices, vertexIndex, vertices, nextVertex, 3);
                     vertexIndex += 6;
                     System.arraycopy(texCoords, texIndex, texCoords, nextTex, 2);
                     texIndex += 4;
                  } else {
                     vertexIndex = nextVertex;
                     texIndex = nextTex;
                  }
               }
            }
         }
         TimedQueue sphere = new TimedQueue(0, vertices, texCoords, 1);
         ProjectionMesh mesh;
         projection = new StereoProjection(mesh = new ProjectionMesh(sphere), mesh, mode);
      }
      // Keyed by the same release time as the timestamp entry recorded at the start of this
      // method.
      this.projectionQueue.add(releaseTimeNs, projection);
   }

   public final SurfaceTexture init() {
      try {
         GLES20.glClearColor(0.5F, 0.5F, 0.5F, 1.0F);
         // Checking after each GL step lets a failure raise GlException and skip the remaining
         // setup steps.
         GlHelper.checkGlError();
         this.projectionRenderer.init();
         GlHelper.checkGlError();
         int[] textures = new int[1];
         GLES20.glGenTextures(1, textures, 0);
         GlHelper.checkGlError();
         int texture = textures[0];
         // GL_TEXTURE_EXTERNAL_OES
         GlHelper.bindTexture(36197, texture);
         this.textureId = texture;
      } catch (GlException e) {
         androidx.media3.common.util.Log.e("SceneRenderer", "Failed to initialize the renderer", e);
      }

      SurfaceTexture texture = new SurfaceTexture(this.textureId);
      this.surfaceTexture = texture;
      texture.setOnFrameAvailableListener(new SceneFrameListener(this));
      return this.surfaceTexture;
   }
}
