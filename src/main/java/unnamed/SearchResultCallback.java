/*
 * Turns a parsed JSON response from a stream provider into a capped list of StreamItem objects for
 * one search query. The constructor fixes the query, the result cap, the provider config and a
 * type byte, and onResult is called later with either an exception or the parsed result. Type 0
 * reads a nested match/match_detail layout, and any other type reads a data/posts layout. A
 * successful parse hands the list to SportsStreamUtils.cacheAndNotify. An exception, a null result
 * or a failure while parsing calls resolvePending for the query instead.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import android.text.TextUtils;

import java.util.ArrayList;

public final class SearchResultCallback implements Callback2 {
    /**
     * Selects the JSON layout that onResult parses: 0 for the match layout, any other value for
     * the posts layout.
     */
    public final byte type;
    public final String query;
    /**
     * Maximum number of items collected. It is checked before each element, so a limit of 0 or
     * less still produces an empty list, which is passed to cacheAndNotify.
     */
    public final int limit;
    /**
     * Its baseUrl becomes the source tag passed to cacheAndNotify and stored on each item, and the
     * whole config is applied to each item through applyConfig.
     */
    public final ProviderConfig site;

    public SearchResultCallback(String query, int limit, ProviderConfig site, byte type) {
        this.type = type;
        this.query = query;
        this.limit = limit;
        this.site = site;
    }

    /**
     * When exception is null, result is expected to be a JsonObject; both branches read it through
     * the same cast.
     */
    @Override
    public final void onResult(Exception exception, Object result) {
        final String query = this.query;
        final int limit = this.limit;
        final ProviderConfig site = this.site;
        switch (type) {
            case 0: {
                final String srcTag = site.baseUrl;
                JsonObject invoke = (JsonObject) result;

                if (exception != null || invoke == null) {
                    SportsStreamUtils.resolvePending(query);
                } else {
                    try {
                        ArrayList results = new ArrayList();
                        JsonObject root = invoke.getAsJsonObject();
                        JsonArray matchList = null;
                        // The key must exist and hold an array. If "match" is missing or is not an
                        // array, matchList stays null and an empty list is cached.
                        if (root.asMap().containsKey("match") && root.get("match") instanceof JsonArray) {
                            matchList = root.getAsJsonArray("match");
                        }
                        if (matchList != null) {
                            for (Object matchItem : matchList) {
                                JsonElement matchElement = (JsonElement) matchItem;
                                // The cap is checked in both loops because the inner break only
                                // ends one match's details. For example, with a limit of 3 and a
                                // first match holding 5 details, the inner loop stops after 3 and
                                // this check stops before the next match.
                                if (results.size() >= limit) {
                                    break;
                                }
                                JsonObject matchObj = SportsStreamUtils.asObject(matchElement);
                                // Elements that are not objects are skipped without counting
                                // toward the limit.
                                if (matchObj == null) {
                                    continue;
                                }
                                JsonArray detailList = null;
                                if (matchObj.asMap().containsKey("match_detail")
                                        && matchObj.get("match_detail") instanceof JsonArray) {
                                    detailList = matchObj.getAsJsonArray("match_detail");
                                }
                                if (detailList != null) {
                                    for (Object detailItem : detailList) {
                                        JsonElement detailElement = (JsonElement) detailItem;
                                        if (results.size() >= limit) {
                                            break;
                                        }
                                        JsonObject entry = SportsStreamUtils.asObject(detailElement);
                                        if (entry == null) {
                                            continue;
                                        }
                                        StreamItem item = new StreamItem();
                                        item.title = SportsStreamUtils.getString(entry, "title", "");
                                        item.timeText = SportsStreamUtils.getString(entry, "start_time_hour_minute", "");
                                        item.imageUrl = SportsStreamUtils.getString(entry, "thumb_website", "");
                                        item.uuid = SportsStreamUtils.getString(entry, "uuid", "");

                                        // Entries without a uuid or a title are dropped here,
                                        // after the StreamItem is built, and do not count toward
                                        // the limit.
                                        if (TextUtils.isEmpty(item.uuid) || TextUtils.isEmpty(item.title)) {
                                            continue;
                                        }

                                        item.provider = "aparat";
                                        // Both tag and baseUrl carry the provider's base URL.
                                        item.tag = srcTag;
                                        item.baseUrl = srcTag;
                                        SportsStreamUtils.applyConfig(item, site);
                                        results.add(item);
                                    }
                                }
                            }
                        }
                        // This call is reached with an empty list when nothing usable was found.
                        SportsStreamUtils.cacheAndNotify(query, srcTag, results);
                    } catch (Exception ignored) {
                        SportsStreamUtils.resolvePending(query);
                    }
                }
                return;
            }
            default: {
                final String srcTag = site.baseUrl;
                JsonObject invoke = (JsonObject) result;

                if (exception != null || invoke == null) {
                    SportsStreamUtils.resolvePending(query);
                } else {
                    try {
                        ArrayList results = new ArrayList();
                        JsonObject root = invoke.getAsJsonObject();
                        JsonObject dataObj = null;
                        // The posts layout is root.data.posts. If either level is missing or has
                        // the wrong JSON type, posts stays null and an empty list is cached.
                        if (root.asMap().containsKey("data") && root.get("data") instanceof JsonObject) {
                            dataObj = root.getAsJsonObject("data");
                        }
                        JsonArray posts = null;
                        if (dataObj != null && dataObj.asMap().containsKey("posts")
                                && dataObj.get("posts") instanceof JsonArray) {
                            posts = dataObj.getAsJsonArray("posts");
                        }
                        if (posts != null) {
                            for (Object postItem : posts) {
                                JsonElement postElement = (JsonElement) postItem;
                                if (results.size() >= limit) {
                                    break;
                                }
                                JsonObject post = SportsStreamUtils.asObject(postElement);
                                if (post == null) {
                                    continue;
                                }
                                JsonObject liveDetail = null;
                                if (post.asMap().containsKey("live_detail") && post.get("live_detail") instanceof JsonObject) {
                                    liveDetail = post.getAsJsonObject("live_detail");
                                }
                                // The title falls back to a fixed default, has a fixed phrase
                                // removed and is trimmed. If removing the phrase leaves nothing,
                                // the default is restored, so an item never carries an empty
                                // title.
                                String title = SportsStreamUtils.getString(post, "title",
                                        "\u0628\u062f\u0648\u0646 \u0639\u0646\u0648\u0627\u0646")
                                        .replace("\u067e\u062e\u0634 \u0628\u0627\u0632\u06cc", "").trim();
                                if (TextUtils.isEmpty(title)) {
                                    title = "\u0628\u062f\u0648\u0646 \u0639\u0646\u0648\u0627\u0646";
                                }
                                // Without a live_detail object, thumbnail is empty and startTime
                                // is 0.
                                String thumbnail = liveDetail != null ? SportsStreamUtils.getString(liveDetail, "thumbnail", "") : "";
                                final long startTime = liveDetail != null ? SportsStreamUtils.getLong(liveDetail, "start_time") : 0L;
                                String videoUrl = SportsStreamUtils.getString(post, "link", "");
                                StreamItem item = new StreamItem();
                                item.provider = "FB360";
                                item.title = title;
                                item.imageUrl = thumbnail;
                                // formatTimestamp receives the raw start_time value, while the
                                // startTime field stores it multiplied by 1000.
                                item.timeText = ApiClient.formatTimestamp(startTime);
                                // A positive value is scaled by 1000, so 1500 becomes 1500000. A
                                // zero or negative value is stored as 0.
                                item.startTime = startTime > 0 ? startTime * 1000 : 0L;
                                item.link = videoUrl;
                                item.tag = srcTag;
                                SportsStreamUtils.applyConfig(item, site);
                                // Unlike type 0, posts are not filtered for an empty link. Every
                                // post that is an object counts toward the limit.
                                results.add(item);
                            }
                        }
                        SportsStreamUtils.cacheAndNotify(query, srcTag, results);
                    } catch (Exception ignored) {
                        SportsStreamUtils.resolvePending(query);
                    }
                }
                return;
            }
        }
    }
}
