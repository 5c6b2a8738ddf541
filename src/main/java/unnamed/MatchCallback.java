/*
 * Two-stage callback that gathers sports match data over HTTP. The mode 0 instance reads a
 * view-count array into viewCounts, keeping items whose category is empty or equal to its own,
 * then requests the live matches with a mode 1 instance. The mode 1 instance adds the live matches
 * through SportsStreamUtils and requests the category's matches with a MatchDetailTask. Each stage
 * sends its next request even when the result is null, and the exception argument is never read.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MatchCallback implements Callback2 {
    public final String baseUrl;
    public final String category;
    public final Context context;
    public final NetworkConfig listener;
    public final HashMap matchDetails;
    public final byte mode;
    public final int sportId;
    public final String token;
    public final HashMap viewCounts;

    public MatchCallback(Context context, NetworkConfig listener, String category, HashMap viewCounts, HashMap matchDetails, String baseUrl, int sportId, String token) {
        // This constructor builds the second stage, mode 1.
        this.mode = (byte) 1;
        this.context = context;
        this.listener = listener;
        this.category = category;
        this.viewCounts = viewCounts;
        this.matchDetails = matchDetails;
        this.baseUrl = baseUrl;
        this.sportId = sportId;
        this.token = token;
    }

    @Override // unnamed.Callback2
    public final void onResult(Exception exc, Object result) {
        byte mode = this.mode;
        String category = this.category;
        HashMap viewCounts = this.viewCounts;
        Context context = this.context;
        String baseUrl = this.baseUrl;
        NetworkConfig listener = this.listener;
        HashMap matchDetails = this.matchDetails;
        switch (mode) {
            case 0:
                JsonArray jsonArrayNode = (JsonArray) result;
                // A null result skips parsing, but the live-matches request below still goes out.
                if (jsonArrayNode != null) {
                    // An exception from any item stops the loop while keeping the counts already
                    // stored.
                    try {
                        ArrayList arrayList = new ArrayList(jsonArrayNode.asList());
                        int size = arrayList.size();
                        int i = 0;
                        while (i < size) {
                            Object obj = arrayList.get(i);
                            i++;
                            JsonObject objectNode = SportsStreamUtils.asObject((JsonElement) obj);
                            if (objectNode != null) {
                                Map<String, JsonElement> objectMap = objectNode.asMap();
                                // Items that are not JSON objects, or that have no non-empty key,
                                // are skipped.
                                String key = SportsStreamUtils.getString(objectNode, "", "");
                                if (!TextUtils.isEmpty(key)) {
                                    String itemCategory = SportsStreamUtils.normalizeCategory(SportsStreamUtils.getString(objectNode, "category", ""));
                                    // An untagged item applies to every category: for category
                                    // football, items tagged football or with no category are kept
                                    // and others dropped.
                                    if (TextUtils.isEmpty(itemCategory) || itemCategory.equals(category)) {
                                        int views = 0;
                                        // The count comes from viewcount, then viewCount, then
                                        // views, the first present key winning; with none it is
                                        // stored as 0, and a later item with the same key
                                        // overwrites the earlier count.
                                        if (objectMap.containsKey("viewcount")) {
                                            views = SportsStreamUtils.asInt(objectNode.get("viewcount"));
                                        } else if (objectMap.containsKey("viewCount")) {
                                            views = SportsStreamUtils.asInt(objectNode.get("viewCount"));
                                        } else if (objectMap.containsKey("views")) {
                                            views = SportsStreamUtils.asInt(objectNode.get("views"));
                                        }
                                        viewCounts.put(key, Integer.valueOf(views));
                                    }
                                }
                            }
                        }
                    } catch (Exception unused) {
                    }
                }
                // Runs after parsing whether or not it succeeded, passing the live-matches array
                // on to a mode 1 callback that carries the same maps, base URL, sport id and
                // token.
                NetRequest request = NetLoader.with(context);
                request.load("GET", baseUrl.concat("/api/matches/live"));
                request.asJsonArray().setCallback(new MatchCallback(context, listener, category, matchDetails, viewCounts, baseUrl, this.sportId, this.token));
                break;
            default:
                JsonArray jsonArrayNode2 = (JsonArray) result;
                if (jsonArrayNode2 != null) {
                    // The live array goes to addStreamedMatches with the flag true and both maps.
                    SportsStreamUtils.addStreamedMatches(context, jsonArrayNode2, listener, category, true, viewCounts, matchDetails);
                }
                NetRequest detailRequest = NetLoader.with(context);
                // The category is appended to the path as given, so category football requests
                // baseUrl/api/matches/football.
                detailRequest.load("GET", new StringBuilder(baseUrl).append("/api/matches/").append(category).toString());
                // MatchDetailTask also receives the live array, which may be null.
                detailRequest.asJsonArray().setCallback(new MatchDetailTask(context, listener, category, viewCounts, matchDetails, this.sportId, jsonArrayNode2, this.token));
                break;
        }
    }

    public MatchCallback(String category, HashMap viewCounts, Context context, String baseUrl, NetworkConfig listener, HashMap matchDetails, int sportId, String token) {
        // This constructor builds the first stage, mode 0.
        this.mode = (byte) 0;
        this.category = category;
        this.viewCounts = viewCounts;
        this.context = context;
        this.baseUrl = baseUrl;
        this.listener = listener;
        this.matchDetails = matchDetails;
        this.sportId = sportId;
        this.token = token;
    }
}
