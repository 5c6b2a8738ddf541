/*
 * Callbacks for progress reports with a message and for time updates.
 */
package unnamed;

public interface PlaybackListener {
  void onProgressReported(int position, String message, long positionMs);
  void onTimeUpdated(int percent, long position);
}
