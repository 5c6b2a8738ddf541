package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * One live-sports slot filled from the "streamed" provider's popular live matches (CategoriesCallback): the answer
 * (a JSON array) is parsed for the slot's sport, sorted as the other sections are (SectionComparator), cut to 20 and
 * shown; an error or an empty answer hides the slot. Either way the slot reports its request finished.
 */
public final class StreamedPopularCallback implements Callback2 {
    public final LiveSportsFragment fragment;
    public final String sport;
    public final HashMap out;
    public final HashMap popularLookup;
    public final int requestIndex;
    public final View section;
    public final RecyclerView recycler;

    public StreamedPopularCallback(LiveSportsFragment fragment, String sport, HashMap out, HashMap popularLookup,
                                   int requestIndex, View section, RecyclerView recycler) {
        this.fragment = fragment;
        this.sport = sport;
        this.out = out;
        this.popularLookup = popularLookup;
        this.requestIndex = requestIndex;
        this.section = section;
        this.recycler = recycler;
    }

    @Override
    public final void onResult(Exception error, Object result) {
        String key = "streamed_".concat(sport);
        if (!fragment.isAdded() || fragment.getView() == null) {
            fragment.onRequestFinished(requestIndex);
            return;
        }
        if (error == null && result instanceof JsonArray) {
            JsonArray data = (JsonArray) result;
            // Every match of this list is a popular one.
            for (JsonElement element : data) {
                JsonObject match = LiveSportsFragment.asObject(element);
                String id = match != null ? LiveSportsFragment.readString(match, "id", "").trim() : "";
                if (!id.isEmpty()) {
                    popularLookup.put(id, Boolean.TRUE);
                }
            }
            fragment.parseStreamedMatches(data, sport, false, out, popularLookup);
        }
        ArrayList matches = new ArrayList(out.values());
        Collections.sort(matches, new SectionComparator(fragment, key, System.currentTimeMillis()));
        if (matches.size() > 20) {
            matches = new ArrayList(matches.subList(0, 20));
        }
        fragment.updateSection(key, section, recycler, matches, new StreamListAdapter(null, matches));
        fragment.onRequestFinished(requestIndex);
    }
}
