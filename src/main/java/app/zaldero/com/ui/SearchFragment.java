/*
 * Leanback search screen that turns typed or spoken queries into channel searches and shows the
 * matches as a single card row. Typed text is debounced on a main-looper handler, submitted text
 * is searched at once, and a speech result is passed back through setSearchQuery. Each search
 * hands the query to a ChannelService with this fragment as the listener. A loaded list then
 * replaces the contents of resultsAdapter, the adapter the search UI reads through
 * getResultsAdapter, and a failure just empties it.
 */
package app.zaldero.com.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import app.zaldero.player_lib.Channel;
import app.zaldero.player_lib.ChannelService;

import java.util.ArrayList;

public class SearchFragment extends SearchSupportFragment implements SearchSupportFragment.SearchResultProvider, ChannelService.ChannelsListener {
    /**
     * Holds the list from the latest onChannelsLoaded call and stays null until the first load.
     */
    public ArrayList searchResults;
    public ArrayObjectAdapter rowAdapter;
    /**
     * Created once and returned by getResultsAdapter, so results change by clearing and refilling
     * this adapter, never by replacing it.
     */
    public ArrayObjectAdapter resultsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
    /**
     * Used only to delay searches, so clearing all of its messages cancels any pending search.
     */
    public Handler searchHelper = new Handler(Looper.getMainLooper());
    public ChannelService playerHelper;
    public SharedPreferences prefs;
    public String active_code;
    /**
     * Set only in onCreate and never changed afterwards in this class.
     */
    public boolean checkUserVer;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        playerHelper = new ChannelService(getActivity());

        prefs = getActivity().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        active_code = prefs.getString("active_code", "");
        String checkUserVerName = prefs.getString("checkUserVer", "");
        // The flag is set only when the two stored strings are equal and keeps its default of
        // false otherwise.
        if(checkUserVerName.equals(active_code)) checkUserVer = true;

        // Registering as provider makes the search UI call onQueryTextChange, onQueryTextSubmit
        // and getResultsAdapter on this fragment.
        setSearchResultProvider(this);
        TvItemListener OnKeyboardListener = new TvItemListener(this, 2);
        // The click listener of the result cards reaches the rows fragment once it exists.
        setOnItemViewClickedListener(OnKeyboardListener);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Forces a left-to-right layout for the search view whatever direction the device locale
        // uses.
        v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        return v;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("SearchFragment", "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
        // Only request code 16 is handled, and every other code returns without touching the
        // query.
        switch (requestCode) {
            // Result of the speech recognizer
            case 16:
                // -1 is Activity.RESULT_OK, so a cancelled recognition leaves the query unchanged.
                if (resultCode == -1) {
                    ArrayList stringArrayListExtra = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (stringArrayListExtra != null && stringArrayListExtra.size() > 0) {
                        // Only the first recognition candidate is used.
                        String str = (String) stringArrayListExtra.get(0);
                        if (str != null) {
                            // Setting the query also cancels a pending automatic recognition, so it
                            // cannot fire after the spoken query arrives.
                            setSearchQuery(str, false);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return resultsAdapter;
    }

    /** Typing searches once the text has rested for a moment. */
    @Override
    public boolean onQueryTextChange(String newQuery) {
        // Cancelling first restarts the wait on each keystroke, so typing "news" quickly sends one
        // search for "news" 600 ms after the last key.
        searchHelper.removeCallbacksAndMessages(null);
        // Needs at least two characters after trimming, so " a " (length 1) is not searched, but
        // any earlier pending search has still been cancelled.
        if (newQuery != null && newQuery.trim().length() > 1) {
            searchHelper.postDelayed(() -> search(newQuery.trim()), 600L);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Drops a pending delayed search so a submitted query is not searched a second time by the
        // debounce.
        searchHelper.removeCallbacksAndMessages(null);
        // Unlike typing, a submitted query of a single character is searched.
        if (query != null && !query.trim().isEmpty()) {
            search(query.trim());
        }
        return true;
    }

    /** Asks the channel server for channels whose name matches the query. */
    public final void search(String query) {
        // Null only before onCreate has run, in which case the query is ignored.
        if (playerHelper != null) {
            playerHelper.searchChannels(query, this);
        }
    }

    @Override
    public void onChannelsLoaded(ArrayList<Channel> channels) {
        searchResults = channels;
        // Each result set gets a fresh row adapter, and the clear below removes the previous row.
        rowAdapter = new ArrayObjectAdapter(new CardPresenter(1));
        rowAdapter.addAll(0, channels);
        resultsAdapter.clear();
        // An empty list leaves no row at all, so no header is shown without cards.
        if (!channels.isEmpty()) {
            resultsAdapter.add(new ListRow(new HeaderItem(0, "\u0646\u062a\u0627\u06cc\u062c \u062c\u0633\u062a\u062c\u0648"), rowAdapter));
        }
    }

    @Override
    public void onChannelsFailed(String message) {
        // The error message is ignored and the previous results disappear.
        resultsAdapter.clear();
    }
}
