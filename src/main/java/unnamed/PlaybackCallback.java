package unnamed;

/**
 * Receives the answers of the VOD playback reports: the session the server opened, or an error
 * code. The status and progress hooks are optional.
 */
public interface PlaybackCallback {
   default void onStatusChanged(int player) {
   }

   default void onProgressChanged(int current, float step, int total) {
   }

   default void onErrorReceived(int player) {
   }

   /** The playback session the server opened (its UUID, or the id given when none came back). */
   void setSession(String sessionUuid);

   void onError(String message);
}
