package unnamed;

/**
 * Common supertype of the app's item and notification callbacks (ItemCallback, Notifiable); it
 * declares nothing itself, each subtype names its own calls.
 */
public interface BaseCallback {
}
