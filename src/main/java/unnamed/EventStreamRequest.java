/*
 * Callback that, on a string result, builds a stream endpoint URL for a sports event and passes it
 * with that result to ApiClient.fetchStreamHealth; errors go unchanged to the stored
 * ErrorCallback. The endpoint is customUrl resolved against baseUrl, or else a default path under
 * baseUrl, with its placeholders then filled from the request's ids.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

public final class EventStreamRequest implements StringResultCallback {
    public final ErrorCallback callback;
    public final ApiClient client;
    public final String baseUrl;
    public final String boutId;
    public final String competitionId;
    public final String customUrl;
    public final String eventId;
    public final String matchId;
    public final String providerSlug;

    public EventStreamRequest(
            ApiClient client,
            String baseUrl,
            String customUrl,
            String providerSlug,
            String eventId,
            String competitionId,
            String matchId,
            String boutId,
            ErrorCallback callback
    ) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.customUrl = customUrl;
        this.providerSlug = providerSlug;
        this.eventId = eventId;
        this.competitionId = competitionId;
        this.matchId = matchId;
        this.boutId = boutId;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(String result) {
        String templateHint = customUrl;
        // An empty or null resolution means customUrl gave no usable template, so the default
        // provider/event path is built instead.
        String resolved = ApiClient.resolveSameOriginUrl(baseUrl, templateHint);

        if (TextUtils.isEmpty(resolved)) {
            resolved = Hasher.builderOf(baseUrl, "api/v1/sports-providers/")
                    .append(Uri.encode(providerSlug))
                    .append("/events/")
                    .append(Uri.encode(eventId))
                    .append("/stream")
                    .toString();
        }

        // Each placeholder becomes its URL-encoded value; the optional ids are trimmed and null
        // ones become empty, so ".../{mat_id}/{bout_id}" with matchId " 3 " and a null boutId
        // gives ".../3/". providerSlug and eventId are encoded without trimming, and placeholders
        // missing from the template change nothing.
        String resolvedEndpoint = resolved
                .replace("{provider_slug}", Uri.encode(providerSlug))
                .replace("{event_id}", Uri.encode(eventId))
                .replace("{competition_id}", Uri.encode(competitionId == null ? "" : competitionId.trim()))
                .replace("{mat_id}", Uri.encode(matchId == null ? "" : matchId.trim()))
                .replace("{bout_id}", Uri.encode(boutId == null ? "" : boutId.trim()));

        client.fetchStreamHealth(baseUrl, result, resolvedEndpoint, callback, false);
    }

    @Override
    public final void onError(String message) {
        callback.onError(message);
    }
}
