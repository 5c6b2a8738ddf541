package unnamed;

/**
 * Runs after an unauthorized answer ended the user session: the device falls back to demo access
 * and the channel sources fetched with the old session are dropped.
 */
public final class SessionClearedRunnable implements Runnable {
    public final ApiClient apiClient;
    public final byte kind;

    public SessionClearedRunnable(ApiClient apiClient, byte kind) {
        this.apiClient = apiClient;
        this.kind = kind;
    }

    @Override
    public void run() {
        apiClient.prefs.edit().putBoolean("active_status", false).apply();
        synchronized (ApiClient.cacheLock) {
            ApiClient.channelCache.clear();
        }
    }
}
