package unnamed;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Kind 26: the app server's live Football360 events for the live-sports screen. Events become
 * the fb360 row; when the server has none, or fails, the row is read from the Football360 site
 * itself (siteBaseUrl) instead, unless that was already tried (fromSite).
 */
public final class SectionLoadCallback implements ErrorCallback {
    public final byte kind;
    public final LiveSportsFragment fragment;
    public final ProviderConfig provider;
    public final String siteBaseUrl;
    public final boolean fromSite;

    public SectionLoadCallback(byte kind, LiveSportsFragment fragment, ProviderConfig provider, String siteBaseUrl, boolean fromSite) {
        this.kind = kind;
        this.fragment = fragment;
        this.provider = provider;
        this.siteBaseUrl = siteBaseUrl;
        this.fromSite = fromSite;
    }

    @Override
    public final void onSuccess(JSONObject response) {
        final ArrayList items = new ArrayList();
        try {
            JSONArray events = response != null ? response.optJSONArray("events") : null;
            if (events == null && response != null) {
                events = response.optJSONArray("data");
            }
            for (int i = 0; events != null && i < events.length(); i++) {
                JSONObject event = events.optJSONObject(i);
                if (event == null) {
                    continue;
                }
                String title = event.optString("title", "").replace("\u067e\u062e\u0634 \u0628\u0627\u0632\u06cc", "").trim();
                if (TextUtils.isEmpty(title)) {
                    title = "\u0628\u062f\u0648\u0646 \u0639\u0646\u0648\u0627\u0646";
                }
                long start = event.optLong("start_time", 0L);
                StreamItem item = new StreamItem();
                item.provider = "FB360";
                item.title = title;
                item.imageUrl = LiveSportsFragment.firstNonEmpty(event.optString("thumbnail", ""), event.optString("image_url", ""));
                item.eventId = LiveSportsFragment.firstNonEmpty(event.optString("event_id", ""), event.optString("id", ""));
                item.timeText = ApiClient.formatTimestamp(start);
                // start_time is in seconds.
                item.startTime = start > 0L ? start * 1000L : 0L;
                item.link = LiveSportsFragment.firstNonEmpty(event.optString("fallback_link", ""), event.optString("link", ""),
                        event.optString("upstream_page_url", ""));
                item.streamEndpoint = LiveSportsFragment.firstNonEmpty(event.optString("stream_endpoint", ""),
                        provider != null ? provider.serverStreamEndpointTemplate : "");
                item.sourceType = LiveSportsFragment.firstNonEmpty(event.optString("source_type", ""),
                        event.optString("stream_type", ""), event.optString("type", ""));
                item.sourceMode = event.optString("source_mode", "");
                item.isLive = true;
                item.tag = siteBaseUrl;
                LiveSportsFragment.applyProvider(item, provider);
                items.add(item);
            }
        } catch (RuntimeException e) {
            items.clear();
        }
        if (items.isEmpty()) {
            onError("fb360_no_events");
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (fragment.isAdded() && fragment.getView() != null) {
                fragment.updateSection("fb360", fragment.fb360Section, fragment.fb360List, items,
                        new StreamListAdapter(null, items));
            }
        });
    }

    @Override
    public final void onError(String message) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (!fragment.isAdded() || fragment.getView() == null) {
                return;
            }
            if (fromSite) {
                fragment.clearSection("fb360", fragment.fb360Section, fragment.fb360List, false);
            } else {
                fragment.loadFootball360Section(provider, siteBaseUrl, siteBaseUrl);
            }
        });
    }
}
