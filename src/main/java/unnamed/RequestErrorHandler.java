/*
 * Carries one failed request or load and forwards it later, in one of three modes chosen by the
 * kind byte. The four Object slots hold different types depending on the constructor, and each
 * method casts them back. onRequestFailed turns an HTTP error into either a reported error string
 * or a single token-refresh retry. accept forwards a stored media-load error to a
 * LoadEventListener.
 */
package unnamed;

import java.io.IOException;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class RequestErrorHandler implements RequestErrorListener, ListenerEvent {
    public final Object owner;
    public final Object payload;
    public final Object extra;
    public final Object callback;
    public final boolean skipRetry;
    public final byte kind;

    /**
     * Fixes kind at 2 and fills the slots for accept: owner is the LoadCallback, payload the
     * IdGenerator, extra the load data and callback the IOException.
     */
    public RequestErrorHandler(LoadCallback loadCallback, IdGenerator idGenerator, MediaLoadData loadData, IOException error, boolean canceled) {
        this.kind = (byte) 2;
        this.owner = loadCallback;
        this.payload = idGenerator;
        this.extra = loadData;
        this.callback = error;
        this.skipRetry = canceled;
    }

    @Override
    public void onRequestFailed(HttpErrorResponse apiError) {
        switch (this.kind) {
            case 0: {
                var apiClient = (ApiClient) this.owner;
                var payloadId = (String) this.payload;
                var promoId = (String) this.extra;
                var callback = (FeedCallback) this.callback;
                var status = apiClient.getStatusCode(apiError);
                // True unless the status is 401 or 403 with skipRetry false. For example, 401 with
                // skipRetry false gives false and a retry. 500 gives true and the error
                // "football360_request_error:500". 403 with skipRetry true gives true, which stops
                // a second retry.
                var reportError = status != 401 && status != 403 || this.skipRetry;
                if (reportError) {
                    callback.onError("football360_request_error:" + status);
                } else {
                    // Drops the stored token before withAccessToken runs. The new ResponseHandler
                    // carries the same ids and callback with tag 8.
                    apiClient.clearApiToken();
                    apiClient.withAccessToken(payloadId, new ResponseHandler(apiClient, payloadId, promoId, callback, (byte) 8));
                }
                break;
            }
            // Reached by every kind except 0. It repeats the kind 0 logic, but reports through a
            // ProviderCallback and builds the retry handler with tag 7.
            default: {
                var apiClient = (ApiClient) this.owner;
                var payloadId = (String) this.payload;
                var promoId = (String) this.extra;
                var callback2 = (ProviderCallback) this.callback;
                var status = apiClient.getStatusCode(apiError);
                var reportError = status != 401 && status != 403 || this.skipRetry;
                if (reportError) {
                    callback2.onError("sports_provider_request_error:" + status);
                } else {
                    apiClient.clearApiToken();
                    apiClient.withAccessToken(payloadId, new ResponseHandler(apiClient, payloadId, promoId, callback2, (byte) 7));
                }
                break;
            }
        }
    }

    /**
     * The window index and period id come from the stored LoadCallback. skipRetry goes in as the
     * final onLoadError argument, the value the constructor took as canceled.
     */
    @Override
    public void accept(Object obj) {
        LoadCallback loadCallback = (LoadCallback) this.owner;
        var idGenerator = (IdGenerator) this.payload;
        var loadData = (MediaLoadData) this.extra;
        var error = (IOException) this.callback;

        var retryController = (LoadEventListener) obj;
        retryController.onLoadError(loadCallback.windowIndex, (PlaybackPosition) loadCallback.periodId, idGenerator, loadData, error, this.skipRetry);
    }

    /**
     * The caller chooses kind. 0 selects the feed branch of onRequestFailed and any other value
     * the provider branch. str becomes payload and str2 becomes extra.
     */
    public RequestErrorHandler(ApiClient apiClient, boolean skipRetry, String str, String str2, Object obj, byte kind) {
        this.kind = kind;
        this.owner = apiClient;
        this.skipRetry = skipRetry;
        this.payload = str;
        this.extra = str2;
        this.callback = obj;
    }
}
