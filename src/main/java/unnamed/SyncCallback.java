package unnamed;

import org.json.JSONObject;

/**
 * Result of a background sync. Each sync reports through the one method that fits its data:
 * playback history through onComplete, the favourites library through onResult, the Google Play
 * purchase upload through onSyncResult. An implementation overrides the ones it listens to; the
 * others do nothing for it.
 */
public interface SyncCallback {
    /** Playback history sync: whether it succeeded and whether anything changed. */
    default void onComplete(boolean success, boolean changed) {
    }

    /** Library sync: a message code ("fresh", "user_not_logged_in", an error) and success. */
    default void onResult(String message, boolean success) {
    }

    /**
     * Google Play purchase sync: success, whether the session changed meanwhile, whether premium
     * was restored, the server's subscription summary (may be null) and an error code.
     */
    default void onSyncResult(boolean success, boolean sessionChanged, boolean restored, JSONObject summary, String error) {
    }

    /** Purchases read from the store (a List), or null with an error code. */
    default void onSyncResult(Object result, String error) {
    }
}
