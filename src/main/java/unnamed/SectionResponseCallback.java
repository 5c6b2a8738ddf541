/*
 * Handles an asynchronous JSON result for one section of a LiveSportsFragment: kind 0 fills the
 * aparat section and any other kind fills the FB360 section. A failed or empty result clears that
 * section, while a good one is flattened into a list of StreamItem objects. Each item gets the
 * source tag and is passed through applyProvider with the stored ProviderConfig. The list is then
 * handed to updateSection with a new StreamListAdapter. Any exception while parsing clears the
 * section instead, and every UI call runs only while the fragment is added and still has a view.
 */
package unnamed;

import java.util.ArrayList;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class SectionResponseCallback implements Callback2 {

    /**
     * 0 selects aparat parsing; any other value selects FB360 parsing.
     */
    public final byte kind;
    public final LiveSportsFragment host;
    public final String sourceTag;
    public final ProviderConfig listener;

    /**
     * The arguments come in the order fragment, tag, config, type, which is not the order the
     * fields are declared in.
     */
    public SectionResponseCallback(LiveSportsFragment fragment, String tag, ProviderConfig config, byte type) {
        kind = type;
        host = fragment;
        sourceTag = tag;
        listener = config;
    }

    @Override
    public final void onResult(Exception e, Object successPayload) {

        switch (kind) {
            case 0: {
                final JsonObject obj = (JsonObject) successPayload;
                final ProviderConfig config = listener;
                final String tag = sourceTag;
                final LiveSportsFragment fragment = host;
                // Failure means an error was passed in or the payload is null, and either one
                // clears the section with false as the last argument.
                if (e != null || obj == null) {
                    // Skips the UI call when the fragment is not attached or its view is gone.
                    if (fragment.isAdded() && fragment.getView() != null) {
                        fragment.clearSection("aparat", fragment.aparatSection, fragment.aparatList, false);
                    }
                    return;
                }
                try {
                    final ArrayList items = new ArrayList();
                    // Expects {"match":[{"match_detail":[...]}]}. Entries from all matches are
                    // flattened into one list in document order, and an empty match array gives an
                    // empty list that still goes to updateSection.
                    final JsonArray matches = obj.getAsJsonObject().getAsJsonArray("match");
                    for (final Object match : matches) {
                        final JsonArray details = ((JsonElement) match).getAsJsonObject().getAsJsonArray("match_detail");
                        for (final Object detail : details) {
                            final JsonObject detailObj = ((JsonElement) detail).getAsJsonObject();
                            final StreamItem item = new StreamItem();
                            // All four keys are required: a missing key makes get return null and
                            // getAsString throw, which lands in the catch below.
                            item.title = detailObj.get("title").getAsString();
                            item.timeText = detailObj.get("start_time_hour_minute").getAsString();
                            item.imageUrl = detailObj.get("thumb_website").getAsString();
                            item.uuid = detailObj.get("uuid").getAsString();
                            item.provider = "aparat";
                            item.tag = tag;
                            // The source tag fills both tag and baseUrl for aparat items.
                            item.baseUrl = tag;
                            // Called once the item's own fields are set.
                            LiveSportsFragment.applyProvider(item, config);
                            items.add((Object) item);
                        }
                    }
                    if (fragment.isAdded() && fragment.getView() != null) {
                        fragment.updateSection("aparat", fragment.aparatSection, fragment.aparatList, (ArrayList) items, new StreamListAdapter(0, null, items));
                    }
                } catch (final Exception ex) {
                    if (fragment.isAdded() && fragment.getView() != null) {
                        fragment.clearSection("aparat", fragment.aparatSection, fragment.aparatList, false);
                    }
                }
                return;
            }

            default: {
                final JsonObject obj = (JsonObject) successPayload;
                final ProviderConfig config = listener;
                final String tag = sourceTag;
                final LiveSportsFragment fragment = host;
                if (e != null || obj == null) {
                    if (fragment.isAdded() && fragment.getView() != null) {
                        fragment.clearSection("fb360", fragment.fb360Section, fragment.fb360List, false);
                    }
                    return;
                }
                try {
                    final ArrayList items = new ArrayList();
                    // Expects {"data":{"posts":[...]}}. Unlike aparat, title, thumbnail,
                    // start_time and link are optional: each one falls back to a default when it
                    // is absent or JSON null. The live_detail object itself must exist, or
                    // getAsJsonObject returns null and the next call throws into the catch.
                    final JsonArray posts = obj.getAsJsonObject("data").getAsJsonArray("posts");
                    for (final Object element : posts) {
                        final JsonObject post = ((JsonElement) element).getAsJsonObject();
                        final StreamItem item2 = new StreamItem();
                        item2.provider = "FB360";
                        String r;
                        if (post.has("title"))
                            r = !(post.get("title") instanceof JsonNull) ? post.get("title").getAsString() : "بدون عنوان";
                        else r = "بدون عنوان";
                        // replace strips every occurrence of the fixed phrase, including the
                        // placeholder fallback's text if it matches, and leaves any surrounding
                        // spaces.
                        item2.title = r.replace("پخش بازی", "");
                        String r2;
                        if (post.getAsJsonObject("live_detail").has("thumbnail"))
                            r2 = !(post.getAsJsonObject("live_detail").get("thumbnail") instanceof JsonNull) ? post.getAsJsonObject("live_detail").get("thumbnail").getAsString() : "";
                        else r2 = "";
                        item2.imageUrl = r2;
                        long millis = 0L;
                        long p;
                        if (post.getAsJsonObject("live_detail").has("start_time"))
                            p = !(post.getAsJsonObject("live_detail").get("start_time") instanceof JsonNull) ? post.getAsJsonObject("live_detail").get("start_time").getAsLong() : 0L;
                        else p = 0L;
                        // Formatted from the raw seconds value, so a missing start_time passes 0
                        // to formatTimestamp.
                        item2.timeText = ApiClient.formatTimestamp(p);
                        // start_time is taken as seconds. For example 1700000000 becomes
                        // 1700000000000 ms, while zero or a negative value leaves startTime
                        // at 0.
                        if (p > 0L) millis = 1000L * p;
                        item2.startTime = millis;
                        String r3;
                        if (post.has("link"))
                            r3 = !(post.get("link") instanceof JsonNull) ? post.get("link").getAsString() : "";
                        else r3 = "";
                        // An absent or null link becomes an empty string, and no baseUrl is set
                        // for FB360 items.
                        item2.link = r3;
                        item2.tag = tag;
                        LiveSportsFragment.applyProvider(item2, config);
                        items.add((Object) item2);
                    }
                    if (fragment.isAdded() && fragment.getView() != null) {
                        // Uses the two-argument adapter constructor, whereas aparat passes 0 and
                        // null.
                        fragment.updateSection("fb360", fragment.fb360Section, fragment.fb360List, (ArrayList) items, new StreamListAdapter(null, items));
                    }
                } catch (final Exception ex2) {
                    if (fragment.isAdded() && fragment.getView() != null) {
                        fragment.clearSection("fb360", fragment.fb360Section, fragment.fb360List, false);
                    }
                }
            }
        }
    }
}
