package unnamed;

public abstract class PlaybackCallback {
   public void onStatusChanged(int player) {
   }

   public void onProgressChanged(int current, float step, int total) {
   }

   public abstract void onErrorReceived(int player);
}
