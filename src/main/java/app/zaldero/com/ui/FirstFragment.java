/*
 * Shows one row of category cards and, once its view exists, fetches an ads setting over a Volley
 * queue owned by the fragment. onViewCreated opens the Prefs store, creates a ChannelService
 * session, may replace the static base URL with the decoded server address, and sends the request
 * to AdsSettingCallback. onResume depends on that order, since it reads the preferences field set
 * in onViewCreated. Each resume rebuilds the adapter and chooses five or four cards from the
 * stored codes. onDestroyView stops and drops the queue, so a recreated view builds a new one.
 */
package app.zaldero.com.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;

import app.zaldero.com.R;
import app.zaldero.player_lib.AdsSettingRequest;
import app.zaldero.player_lib.CardItem;
import app.zaldero.player_lib.ChannelService;
import app.zaldero.player_lib.LinkDecoder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

/*
 * Shows the top-level categories.
 */
public class FirstFragment extends RowsSupportFragment {

    public ArrayObjectAdapter rowsAdapter;
    public ChannelService playerSession;
    public String activeCode;
    public String checkUserVersion;
    public boolean isMyVersion;
    public SharedPreferences preferences;
    /**
     * Parallel to categoryIcons: index i of both arrays describes one card, and index 0 is never
     * shown.
     */
    public String[] categoryTitles;
    public int[] categoryIcons;
    public SharedPreferences.Editor preferencesEditor;
    private RequestQueue requestQueue;

    @Override
    public final void onResume() {
        super.onResume();
        // Read on every resume, so changes to these values made elsewhere take effect when the
        // user returns.
        activeCode = preferences.getString("active_code", "");
        checkUserVersion = preferences.getString("checkUserVer", "");
        isMyVersion = preferences.getBoolean("myVersion", false);
        // clear the rows of the previous adapter
        if (rowsAdapter != null) {
            rowsAdapter.clear();
        }
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
        rowsAdapter = new ArrayObjectAdapter(presenterSelector);

        // If checkUserVer matches active_code, or if myVersion is true, the six-entry set is used,
        // and its extra card carries the tv_card_tv icon; otherwise the five-entry set is used.
        if ((checkUserVersion != null && checkUserVersion != "" && checkUserVersion.equals(activeCode)) || isMyVersion) {
            categoryTitles = new String[]{"", "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a",
                    "\u0645\u0648\u0631\u062f \u0639\u0644\u0627\u0642\u0647",
                    "\u0641\u06cc\u0644\u0645\u0647\u0627\u06cc \u0642\u062f\u06cc\u0645\u06cc",
                    "\u062a\u0644\u0648\u06cc\u0632\u06cc\u0648\u0646", "\u0631\u0627\u062f\u06cc\u0648"};
            categoryIcons = new int[]{
                    R.drawable.tv_card_settings, R.drawable.tv_card_settings,
                    R.drawable.tv_card_favorites, R.drawable.tv_card_old_movies,
                    R.drawable.tv_card_tv, R.drawable.tv_card_radio
            };
        } else {
            categoryTitles = new String[]{"", "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a",
                    "\u0645\u0648\u0631\u062f \u0639\u0644\u0627\u0642\u0647",
                    "\u0641\u06cc\u0644\u0645\u0647\u0627\u06cc \u0642\u062f\u06cc\u0645\u06cc",
                    "\u0631\u0627\u062f\u06cc\u0648"};
            categoryIcons = new int[]{
                    R.drawable.tv_card_settings, R.drawable.tv_card_settings,
                    R.drawable.tv_card_favorites, R.drawable.tv_card_old_movies,
                    R.drawable.tv_card_radio
            };
        }

        ArrayObjectAdapter settingRowAdapter = new ArrayObjectAdapter(new CardPresenter(3));

        // Starts at 1, so the blank first entry is skipped: the long set gives cards with ids 1 to
        // 5 and the short set gives ids 1 to 4. Ids are positions, so id 4 is the tv card in one
        // set and the radio card in the other.
        for (int i = 1; i < categoryTitles.length; i++) {

            CardItem item = new CardItem();
            item.id = i;
            item.title = categoryTitles[i];
            item.iconResId = categoryIcons[i];
            settingRowAdapter.add(item);
        }

        rowsAdapter.add(new ListRow(null, settingRowAdapter));
        setAdapter(rowsAdapter);

        // The click listener is set again on each resume, together with the new adapter.
        setOnItemViewClickedListener(new TvItemListener(this, 1));


    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Both the editor and the reader open the same Prefs file; mode 0 is MODE_PRIVATE.
        preferencesEditor = getActivity().getSharedPreferences("Prefs", 0).edit();
        preferences = getActivity().getSharedPreferences("Prefs", 0);
        isMyVersion = preferences.getBoolean("myVersion", false);

        playerSession = new ChannelService(getActivity());
        // Load Ads setting
        if (ChannelService.isNetworkAvailable(getActivity())) {
            ChannelService session = playerSession;
            AdsSettingCallback callback = new AdsSettingCallback(this, 29);
            ArrayList settingsList = new ArrayList<>();
            String serverLink = session.preferences.getString("pref_server_link", "");
            session.serverLink = serverLink;
            // A stored link longer than four characters is decoded into serverUrl; a decoding
            // exception leaves serverUrl empty, and the base URL is then kept.
            if (serverLink != null && serverLink != "" && serverLink.length() > 4) {
                try {
                    session.serverUrl = LinkDecoder.decode(session.serverLink);
                } catch (Exception e) {
                    session.serverUrl = "";
                }
            }
            String serverUrl = session.serverUrl;
            if (serverUrl != null && serverUrl != "" && serverUrl.startsWith("http")) {
                // baseUrl is static, so this replaces the base for every later request built from
                // it, including the fallback endpoint in VerticalGridFragment.
                ChannelService.baseUrl = session.serverUrl;
            }
            Request request = new AdsSettingRequest(1,
                    ChannelService.baseUrl + "api/vast_ads_setting.php", callback,
                    new RequestErrorLogger("FirstFragment"), 0);
            // The first timeout is 8 s, with up to three retries and a multiplier of 1, so
            // attempts wait 8, 16, 32 and 64 s.
            request.setRetryPolicy(new DefaultRetryPolicy(8000, 3, 1.0f));
            // The queue is created lazily once per view and reused for later requests.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(session.activity);
            }
            requestQueue.add(request);
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping halts the queue's cache and network dispatchers, and nulling the field makes
        // the next onViewCreated build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroyView();
    }
    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        v.setBackground(getActivity().getDrawable(R.drawable.tv_first_background));
        // Padding is in pixels: 300 above and 300 below the rows.
        v.setPadding(0, 300, 0, 300);
        // Forces a left-to-right layout for the rows whatever the device locale.
        v.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        return v;
    }


}
