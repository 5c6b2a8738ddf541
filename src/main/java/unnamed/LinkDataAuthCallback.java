/*
 * Handles the server's answer to a stream lookup for a tapped live-sports event and turns it into
 * playback or a message. onSuccess parses the answer according to kind: programme guides and
 * recordings use one source format, and the server's event streams use another. A source found is
 * handed to the list adapter's matching play method. Kind 1 can instead start a recordings lookup
 * whose answer goes to the recording callback. Errors show either the subscription or access
 * dialog, or the same unavailable message used when no source is found.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.zaldero.com.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Answer to the stream lookup of a tapped live-sports event; kind picks the lookup:
 * 1 the Sepehr programme guide of the event's day, 2 a wrestling (koshti) event stream from the
 * app's server, 3 a Football360 event stream from the app's server, 4 the recordings of a past
 * Sepehr programme. A stream found is played by the list; otherwise the user is told why.
 */
public final class LinkDataAuthCallback implements ErrorCallback {
    /**
     * Sent as the user agent when neither the answer nor the item supplies one.
     */
    public static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36";

    public final StreamListAdapter adapter;
    public final StreamItem item;
    public final RecordingCallback recording;
    public final byte kind;

    /**
     * Without a recording callback, a recordable kind 1 programme is not searched in the
     * recordings and is reported unavailable.
     */
    public LinkDataAuthCallback(StreamListAdapter adapter, StreamItem item, byte kind) {
        this(adapter, item, null, kind);
    }

    public LinkDataAuthCallback(StreamListAdapter adapter, StreamItem item, RecordingCallback recording, byte kind) {
        this.adapter = adapter;
        this.item = item;
        this.recording = recording;
        this.kind = kind;
    }

    /** The answer's object under "data" when it has one, else the answer itself. */
    public static JSONObject payloadOf(JSONObject response) {
        // A null answer yields an empty object, so callers can read from the result without a null
        // check.
        JSONObject data = response == null ? null : response.optJSONObject("data");
        return data != null ? data : (response == null ? new JSONObject() : response);
    }

    /** The first "src" or url of a Sepehr "streams" array, or "". */
    public static String firstStreamSource(JSONArray streams) {
        if (streams == null) {
            return "";
        }
        for (int i = 0; i < streams.length(); i++) {
            JSONObject stream = streams.optJSONObject(i);
            // Entries may be objects, where src comes before the primary URL, or plain strings.
            // The first non-empty value wins and is trimmed.
            String src = stream != null
                    ? StreamListAdapter.firstNonEmpty(stream.optString("src", ""), StreamListAdapter.getPrimaryUrl(stream))
                    : streams.optString(i, "");
            if (!TextUtils.isEmpty(src)) {
                return src.trim();
            }
        }
        return "";
    }

    /** The stream of a Sepehr programme or recordings answer: media.streams, then streams, then a direct URL. */
    public static String sepehrStream(JSONObject object) {
        // A null object, such as when kind 1 matched no programme, gives an empty string.
        if (object == null) {
            return "";
        }
        JSONObject media = object.optJSONObject("media");
        String src = firstStreamSource(media != null ? media.optJSONArray("streams") : null);
        if (TextUtils.isEmpty(src)) {
            src = firstStreamSource(object.optJSONArray("streams"));
        }
        if (TextUtils.isEmpty(src)) {
            src = StreamListAdapter.getFallbackUrl(object);
        }
        return src == null ? "" : src.trim();
    }

    @Override
    public final void onSuccess(JSONObject response) {
        switch (this.kind) {
            case 1: {
                // The guide lists the day's programmes; the tapped one is found by its id.
                JSONObject payload = payloadOf(response);
                JSONArray list = payload.optJSONArray("list");
                if (list == null) {
                    list = payload.optJSONArray("items");
                }
                // The ids are trimmed on both sides. An item without an id matches only an entry
                // whose id is missing or empty, since optString defaults to "".
                String eventId = item.eventId == null ? "" : item.eventId.trim();
                JSONObject programme = null;
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject entry = list.optJSONObject(i);
                    if (entry != null && eventId.equals(entry.optString("id", "").trim())) {
                        programme = entry;
                        break;
                    }
                }
                String src = sepehrStream(programme);
                if (!TextUtils.isEmpty(src)) {
                    adapter.playDirectUrl(item, src);
                    return;
                }
                // No live stream for the programme: a recordable one is looked up in the
                // recordings of its channel.
                if (programme != null && recording != null && programme.optBoolean("recordable", false)) {
                    // A missing channelId reads as 0, becomes the string "0", and is then replaced
                    // by a fixed channel id.
                    String channelId = String.valueOf(programme.optLong("channelId", 0L));
                    LinkedHashMap params = new LinkedHashMap();
                    params.put("channel_id", "0".equals(channelId) ? "174204" : channelId);
                    params.put("program_id", eventId);
                    // The answer to this request goes to the recording callback rather than back
                    // to this one.
                    SepehrDates.requestRecordings(adapter.context, "epg/recordings", params, recording);
                    return;
                }
                showUnavailable();
                return;
            }
            case 4: {
                JSONObject payload = payloadOf(response);
                String src = sepehrStream(payload);
                // When the payload itself has no stream, the entries of its list are tried in
                // order until one yields a source.
                JSONArray list = payload.optJSONArray("list");
                for (int i = 0; TextUtils.isEmpty(src) && list != null && i < list.length(); i++) {
                    src = sepehrStream(list.optJSONObject(i));
                }
                if (TextUtils.isEmpty(src)) {
                    showUnavailable();
                    return;
                }
                adapter.playDirectUrl(item, src);
                return;
            }
            case 2: {
                JSONObject payload = payloadOf(response);
                if (StreamListAdapter.isUnavailable(payload)) {
                    showUnavailable();
                    return;
                }
                // Referer and origin fall back from the answer to the item, then to values derived
                // from the item's base URL. They are empty when the item has no base URL. The user
                // agent falls back to USER_AGENT.
                String url = StreamListAdapter.getPrimaryUrl(payload);
                String baseUrl = StreamListAdapter.resolveBaseUrl(item, "");
                adapter.playKoshti(item, url,
                        StreamListAdapter.resolveType(payload, url, item.sourceType),
                        StreamListAdapter.firstNonEmpty(payload.optString("referer", ""), item.referer,
                                TextUtils.isEmpty(baseUrl) ? "" : StreamListAdapter.withTrailingSlash(baseUrl)),
                        StreamListAdapter.firstNonEmpty(payload.optString("origin", ""), item.origin,
                                TextUtils.isEmpty(baseUrl) ? "" : StreamListAdapter.extractOrigin(baseUrl)),
                        StreamListAdapter.firstNonEmpty(payload.optString("user_agent", ""), item.userAgent, USER_AGENT));
                return;
            }
            default: {
                JSONObject payload = payloadOf(response);
                if (StreamListAdapter.isUnavailable(payload)) {
                    showUnavailable();
                    return;
                }
                // Every kind other than 1, 2 and 4 lands here. The base URL defaults to the
                // Football360 site and supplies the fallback referer, with a trailing slash, and
                // origin.
                String baseUrl = StreamListAdapter.resolveBaseUrl(item, "https://football360.ir");
                String url = StreamListAdapter.resolveStreamUrl(item, StreamListAdapter.getPrimaryUrl(payload));
                String type = StreamListAdapter.resolveSourceType(payload, url, "");
                String referer = StreamListAdapter.firstNonEmpty(payload.optString("referer", ""), StreamListAdapter.withTrailingSlash(baseUrl));
                String origin = StreamListAdapter.firstNonEmpty(payload.optString("origin", ""), StreamListAdapter.extractOrigin(baseUrl));
                String userAgent = StreamListAdapter.firstNonEmpty(payload.optString("user_agent", ""), USER_AGENT);
                // parseSources builds the source list from the payload and the values chosen just
                // above, and the list is passed to playFb360 with them.
                ArrayList sources = StreamListAdapter.parseSources(payload, item, url, type, referer, origin, userAgent);
                adapter.playFb360(item, url, type, referer, origin, userAgent, sources);
                return;
            }
        }
    }

    @Override
    public final void onError(String error) {
        Context context = adapter.context;
        // Without a context no dialog or message can be shown, so the error is dropped.
        if (context == null) {
            return;
        }
        // The server refuses streams the user's plan does not cover: that is the subscription
        // offer, not a missing stream.
        if (kind != 1 && kind != 4 && StreamListAdapter.isBlockedStatus(error)) {
            // An Activity context gets the access dialog, and any other context gets the
            // subscription dialog.
            if (context instanceof Activity) {
                Dialogs.showAccessDialog((Activity) context);
            } else {
                Dialogs.showSubscriptionDialog(context);
            }
            return;
        }
        showUnavailable();
    }

    public final void showUnavailable() {
        Context context = adapter.context;
        // A list that has lost its context shows nothing.
        if (context != null) {
            ToastUtils.show(context, null, context.getString(R.string.event_source_unavailable), 0, 2400L);
        }
    }
}
