/*
 * Applies one page of a feed response to a shared FeedState, or records a failure there. A
 * response is first checked with invalidateIfStale for its feed key and request id, then
 * validated; a refresh replaces the stored sections, while a later page must carry the same feed
 * id and appends only sections whose keys are new. Every outcome that gets past the stale check
 * ends in refreshView, with the newly added sections or an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FeedPageCallback implements PageResponseListener {
    public final long requestId;
    public final String feedKey;
    public final String cursor;
    public final boolean refresh;
    public final FeedState feedState;

    public FeedPageCallback(FeedState feedState, long requestId, String feedKey, String cursor, boolean refresh) {
        this.requestId = requestId;
        this.feedKey = feedKey;
        this.cursor = cursor;
        this.refresh = refresh;
        this.feedState = feedState;
    }

    /**
     * Clears the loading flag and stores the error code, remembering whether the failed request
     * was a refresh.
     */
    public final void fail(String error) {
        feedState.loading = false;
        feedState.errorCode = error;
        feedState.failedOnRefresh = refresh;
        feedState.refreshView(Collections.EMPTY_LIST, false);
    }

    @Override
    public void onResponse(JSONObject response) {
        LinkedHashMap<String, JSONObject> sections = feedState.sections;
        long id = requestId;
        String key = feedKey;
        if (!feedState.invalidateIfStale(key, id)) {
            return;
        }
        JSONObject pagination = response.optJSONObject("pagination");
        JSONArray sectionArray = response.optJSONArray("sections");
        if (pagination == null || sectionArray == null) {
            this.fail("page_feed_invalid_response");
            return;
        }
        String nextCursor = pagination.optString("next_cursor", "");
        // A literal "null" cursor counts as no cursor, so has_more true with next_cursor "null"
        // fails the check below.
        if ("null".equals(nextCursor)) {
            nextCursor = "";
        }
        boolean hasMore = pagination.optBoolean("has_more", false);
        String feedId = pagination.optString("feed_id", "");
        // When more pages are claimed, the next cursor must be non-empty and differ from the
        // cursor just requested, or the next request would fetch the same page again.
        if (feedId.isEmpty() || hasMore && (nextCursor.isEmpty() || nextCursor.equals(cursor))) {
            this.fail("page_feed_invalid_response");
            return;
        }
        boolean isRefresh = refresh;
        if (!isRefresh) {
            if (!feedState.feedId.equals(feedId)) {
                this.fail("page_feed_invalid_response");
                return;
            }
        } else {
            sections.clear();
            feedState.emptyPageCount = 0;
            feedState.lastLoadedAt = System.nanoTime() / 1000000L;
        }
        ArrayList added = new ArrayList();
        for (int i = 0; i < sectionArray.length(); ++i) {
            JSONObject section = sectionArray.optJSONObject(i);
            if (section == null) continue;
            String sectionKey = section.optString("key", section.optString("section_key", ""));
            if (sectionKey.isEmpty()) {
                sectionKey = "" + section.optLong("", 0L);
            }
            // Keys already stored, including repeats within this page, are skipped, so each key
            // keeps its first section.
            if (sections.containsKey(sectionKey)) continue;
            sections.put(sectionKey, section);
            added.add(section);
        }
        // Counts consecutive pages that added nothing, so 2 becomes 3; any page that adds a
        // section resets it to 0.
        feedState.emptyPageCount = added.isEmpty() ? (feedState.emptyPageCount + 1) : 0;
        feedState.loaded = true;
        feedState.loading = false;
        feedState.hasMore = hasMore;
        feedState.nextCursor = nextCursor;
        feedState.feedId = feedId;
        feedState.errorCode = "";
        feedState.failedOnRefresh = false;
        feedState.refreshView(Collections.unmodifiableList(added), isRefresh);
    }

    @Override
    public void onError(String message) {
        long id = requestId;
        String key = feedKey;
        if (!feedState.invalidateIfStale(key, id)) {
            return;
        }
        this.fail(message != null ? message : "page_feed_error");
    }
}
