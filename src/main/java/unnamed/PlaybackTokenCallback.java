/*
 * Holds every field of one progress report until an auth token arrives. It then passes them with
 * the token to ApiClient.postPlaybackProgress. A token failure skips the post and goes straight to
 * the report's callback.
 */
package unnamed;

/** Token waiter of a VOD playback report: with the token the progress is posted. */
public final class PlaybackTokenCallback implements StringResultCallback {
    public final ApiClient apiClient;
    public final String baseUrl;
    public final String path;
    public final String sessionUuid;
    public final long contentId;
    /**
     * The episode and source ids are boxed and may be null, and the post receives them as they
     * are.
     */
    public final Long episodeId;
    public final Long sourceId;
    public final int positionSeconds;
    public final int durationSeconds;
    public final int watchSecondsDelta;
    public final String resumeFrameBase64;
    public final PlaybackCallback callback;

    public PlaybackTokenCallback(ApiClient apiClient, String baseUrl, String path, String sessionUuid, long contentId,
            Long episodeId, Long sourceId, int positionSeconds, int durationSeconds, int watchSecondsDelta,
            String resumeFrameBase64, PlaybackCallback callback) {
        this.apiClient = apiClient;
        this.baseUrl = baseUrl;
        this.path = path;
        this.sessionUuid = sessionUuid;
        this.contentId = contentId;
        this.episodeId = episodeId;
        this.sourceId = sourceId;
        this.positionSeconds = positionSeconds;
        this.durationSeconds = durationSeconds;
        this.watchSecondsDelta = watchSecondsDelta;
        this.resumeFrameBase64 = resumeFrameBase64;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String token) {
        // The same callback gets the post's outcome, so token errors and post results both reach
        // one PlaybackCallback.
        apiClient.postPlaybackProgress(baseUrl, token, path, sessionUuid, contentId, episodeId, sourceId,
                positionSeconds, durationSeconds, watchSecondsDelta, resumeFrameBase64, callback);
    }

    @Override
    public void onError(String error) {
        // The token error text is forwarded unchanged. When the callback is a
        // PlaybackStartCallback, that text is checked for the concurrent-stream limit.
        callback.onError(error);
    }
}
