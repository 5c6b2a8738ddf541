package unnamed;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Builds the "streamed" home row in two steps: first the ids of the popular matches, then the
 * category's match list, whose matches are merged (popular ones marked) and shown popular first,
 * then soonest first, cut to the row's limit. A failed first step still loads the list; a failed
 * or empty list releases the waiters with the stale copy or nothing.
 */
public final class PopularMatchesCallback implements Callback2 {
    public final String category;
    public final HashMap<String, Boolean> popularIds;
    public final Context context;
    public final String baseUrl;
    public final ProviderConfig config;
    public final HashMap<String, StreamItem> existing;
    public final int limit;
    public final String cacheKey;
    /** False while the popular ids are awaited, true for the match list. */
    public final boolean matchList;

    public PopularMatchesCallback(String category, HashMap<String, Boolean> popularIds, Context context, String baseUrl,
                                  ProviderConfig config, HashMap<String, StreamItem> existing, int limit, String cacheKey) {
        this(category, popularIds, context, baseUrl, config, existing, limit, cacheKey, false);
    }

    private PopularMatchesCallback(String category, HashMap<String, Boolean> popularIds, Context context, String baseUrl,
                                   ProviderConfig config, HashMap<String, StreamItem> existing, int limit, String cacheKey,
                                   boolean matchList) {
        this.category = category;
        this.popularIds = popularIds;
        this.context = context;
        this.baseUrl = baseUrl;
        this.config = config;
        this.existing = existing;
        this.limit = limit;
        this.cacheKey = cacheKey;
        this.matchList = matchList;
    }

    @Override
    public final void onResult(Exception exception, Object result) {
        if (!matchList) {
            if (exception == null && result instanceof JsonArray) {
                for (JsonElement element : (JsonArray) result) {
                    JsonObject match = SportsStreamUtils.asObject(element);
                    String id = match != null ? SportsStreamUtils.getString(match, "id", "") : "";
                    if (!id.isEmpty()) {
                        popularIds.put(id, Boolean.TRUE);
                    }
                }
            }
            HttpRequest request = HttpClient.create(context);
            request.open("GET", baseUrl.concat("/api/matches/").concat(category));
            request.asJsonArray().enqueue(new PopularMatchesCallback(category, popularIds, context, baseUrl, config, existing,
                    limit, cacheKey, true));
            return;
        }
        if (exception != null || !(result instanceof JsonArray)) {
            SportsStreamUtils.resolvePending(cacheKey);
            return;
        }
        try {
            SportsStreamUtils.addStreamedMatches(context, (JsonArray) result, config, category, false, existing, popularIds);
        } catch (RuntimeException e) {
            SportsStreamUtils.resolvePending(cacheKey);
            return;
        }
        ArrayList<StreamItem> items = new ArrayList<>(existing.values());
        Collections.sort(items, (a, b) -> a.popular != b.popular ? (a.popular ? -1 : 1) : Long.compare(a.startTime, b.startTime));
        while (items.size() > Math.max(1, limit)) {
            items.remove(items.size() - 1);
        }
        if (items.isEmpty()) {
            SportsStreamUtils.resolvePending(cacheKey);
            return;
        }
        SportsStreamUtils.cacheAndNotify(cacheKey, config.displayName, items);
    }
}
