/*
 * Builds a four-column grid of channel cards and, when the device is online, sends one request for
 * the channel list. onCreate sets up the grid presenter and creates a ChannelService session that
 * supplies preferences, language and server addresses. It then picks an endpoint from the stored
 * codes and flags and queues the request through ApiClient, with a progress dialog shown
 * meanwhile. Results go to ChannelListListener and failures go to DialogErrorListener, and both
 * hold the session and the dialog. The card adapter is attached to the grid in every case.
 */
package app.zaldero.com;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.VerticalGridSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridPresenter;

import app.zaldero.com.ui.CardPresenter;
import app.zaldero.com.ui.FragmentCallback;
import app.zaldero.player_lib.ChannelService;
import app.zaldero.player_lib.ChannelsRequest;
import app.zaldero.player_lib.LinkDecoder;

import channels.ChannelListListener;
import errors.DialogErrorListener;

import com.android.volley.DefaultRetryPolicy;

import java.util.ArrayList;
import unnamed.ApiClient;

/*
 * Shows the channels in a vertical grid.
 */
public class VerticalGridFragment extends VerticalGridSupportFragment {

    /**
     * Column count that setupFragment hands to the grid presenter.
     */
    private static final int NUM_COLUMNS = 4;
    private static final String TAG = "VerticalGridFragment";
    public ChannelService playerSession;
    public ArrayObjectAdapter rowsAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // A new session is created on each onCreate and bound to the host activity; its
        // preferences, language and server fields are read and written below.
        playerSession = new ChannelService(getActivity());
        setupFragment();

        // Starts empty and is attached at the end of onCreate even when offline, so without a
        // connection the grid shows no cards.
        rowsAdapter = new ArrayObjectAdapter(new CardPresenter(1));

        ChannelService session = playerSession;
        String page = String.valueOf(1);
        FragmentCallback callback = new FragmentCallback(this, 3);
        FragmentActivity activity = session.activity;
        // When offline, no request is made and only a toast in the session language appears.
        boolean connected = ChannelService.isNetworkAvailable(activity);
        String language = session.language;
        if (connected) {
            SharedPreferences preferences = session.preferences;
            String serverLink = preferences.getString("pref_server_link", "");
            session.serverLink = serverLink;
            // Only a stored link longer than four characters is decoded; if decoding throws,
            // serverUrl becomes empty and the endpoint choice below falls back to the shared base
            // URL.
            if (serverLink != "" && serverLink.length() > 4) {
                try {
                    session.serverUrl = LinkDecoder.decode(session.serverLink);
                } catch (Exception e) {
                    session.serverUrl = "";
                }
            }
            ProgressDialog dialog = new ProgressDialog(new androidx.appcompat.view.ContextThemeWrapper(activity, R.style.VerticalGridProgressDialog));
            // The language "en" gets the English message; any other value gets the alternative
            // text.
            if (language.equals("en")) {
                dialog.setMessage("Loading Channels");
            } else {
                dialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc \u06a9\u0627\u0646\u0627\u0644\u0647\u0627");
            }
            try {
                // A failure to show the dialog is swallowed, so the request is still sent.
                dialog.show();
            } catch (Exception e) {
            }
            ArrayList channelList = new ArrayList<>();
            // All spaces, newlines, carriage returns and tabs are removed before comparing, so "AB
            // 12\n" is compared as "AB12".
            String userCode = preferences.getString("active_code", "").replace(" ", "").replace("\n", "")
                    .replace("\r", "").replace("\t", "");
            SharedPreferences userPreferences = session.userPreferences;
            String favoriteCode = userPreferences.getString("checkUserFavorite", "");
            boolean isMyVersion = userPreferences.getBoolean("myVersion", false);
            // pick the endpoint by the user's code or version
            String url;
            // The newer endpoint applies when the cleaned code equals a stored favorite code, or
            // whenever myVersion is true regardless of codes; it uses the decoded server when that
            // starts with http, else the base URL.
            if (favoriteCode != null && favoriteCode != "" && userCode.equals(favoriteCode) || isMyVersion) {
                String serverUrl = session.serverUrl;
                url = serverUrl != null && serverUrl != "" && serverUrl.startsWith("http")
                        ? session.serverUrl + "api/connect_nova_newversion_2025.php"
                        : ChannelService.baseUrl + "api/connect_nova_newversion_2025.php";
            } else {
                url = ChannelService.baseUrl + "api/connect_nova2_getdata.php";
            }
            ChannelsRequest request = new ChannelsRequest(url,
                    new ChannelListListener(session, userCode, favoriteCode, isMyVersion, channelList, callback, dialog),
                    new DialogErrorListener(session, dialog, 16, false), page, 1);
            // The first timeout is 8 s, with up to three retries under the default multiplier of
            // 1, so each timeout doubles: attempts wait 8, 16, 32 and 64 s.
            request.setRetryPolicy(new DefaultRetryPolicy(8000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            new ApiClient(activity).enqueueRequest(request);
        } else if (language.equals("en")) {
            Toast.makeText(activity, "Please connect to the Internet", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity,
                    "\u0628\u0631\u0627\u06cc \u062a\u0645\u0627\u0634\u0627\u06cc \u06a9\u0627\u0646\u0627\u0644\u0647\u0627 \u0644\u0637\u0641\u0627 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0634\u0648\u06cc\u062f.",
                    Toast.LENGTH_LONG).show();
        }

        // attach the adapter to the grid
        // The grid view may not exist yet; the adapter is then only stored and bound later.
        setAdapter(rowsAdapter);
    }

    private void setupFragment() {
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        // Sets the grid width before setGridPresenter installs it.
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);
    }
}
