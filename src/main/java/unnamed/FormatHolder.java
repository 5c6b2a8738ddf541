package unnamed;

import com.android.volley.VolleyError;

import android.text.TextUtils;

/**
 * Kind 21: the answer to the search screen's trending-queries read (ActionCallback kind 1 reads it
 * through the API cache for an hour). The queries fill the screen's trending row; a failed read that
 * still has a cached body uses that body, otherwise the row is cleared and hidden (TaggedHolder.dismiss).
 */
public final class FormatHolder implements SourcesCallback {
    public final ApiClient api;
    public final TaggedHolder callback;
    public final byte kind;

    public FormatHolder(ApiClient api, TaggedHolder callback, byte kind) {
        this.api = api;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onStringResponse(String body) {
        ApiClient.parseTrendingQueries(body, this.callback, "trending_parse_error");
    }

    @Override
    public final void handleError(VolleyError error, int statusCode, String staleBody) {
        if (!TextUtils.isEmpty(staleBody)) {
            onStringResponse(staleBody);
            return;
        }
        this.callback.dismiss();
    }
}
