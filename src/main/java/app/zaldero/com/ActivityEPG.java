/*
 * Shows a programme guide fetched over the network as a scrolling list, with a banner ad above it.
 * onCreate loads the ad and picks a list direction from the screen orientation. Only when a
 * network is available does it queue a guide request, whose response listener passes the loaded
 * items to a callback that installs the adapter; with no network it shows a message instead. The
 * request queue is kept in a field so onDestroy can stop it.
 */
package app.zaldero.com;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import core.AppHelper;
import core.EpgErrorListener;
import core.EpgRequest;
import core.EpgResponseListener;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;


public class ActivityEPG extends BaseActivity {
    public RecyclerView recyclerView;
    public AdView adView;
    public AppHelper appHelper;
    private RequestQueue requestQueue;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_e_p_g);
        appHelper = new AppHelper(ActivityEPG.this);
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        recyclerView = findViewById(R.id.recycler_viewEpg);
        // Portrait scrolls the list vertically and landscape horizontally; the choice is made once
        // per creation, so a rotation that recreates the activity chooses again.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }

        boolean checkInternet = appHelper.isNetworkAvailable(this);
        if (checkInternet) {
            // The guide read, the list shows one plain row per programme: the values of its fields.
            AppHelper.EpgCallback callback = new AppHelper.EpgCallback() {
                @Override
                public void onEpgLoaded(ArrayList items) {
                    recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                        @Override
                        public int getItemCount() {
                            return items.size();
                        }

                        @Override
                        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                            // ViewHolder is abstract, hence the empty anonymous subclass;
                            // simple_list_item_1 inflates a single TextView, which the cast in
                            // onBindViewHolder relies on.
                            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {};
                        }

                        @Override
                        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                            JSONObject programme = (JSONObject) items.get(position);
                            ArrayList<String> fields = new ArrayList<>();
                            for (Iterator<String> keys = programme.keys(); keys.hasNext(); ) {
                                // optString turns any value into text, so
                                // {"title":"News","start":"20:00"} becomes the row "News  20:00",
                                // with fields in the order keys() yields them.
                                fields.add(programme.optString(keys.next()));
                            }
                            ((TextView) holder.itemView).setText(TextUtils.join("  ", fields));
                        }
                    });
                }
            };
            ArrayList epgList = new ArrayList<>();
            EpgRequest epgRequest = new EpgRequest(new EpgResponseListener(epgList, callback), new EpgErrorListener());
            // The first timeout is 8000 ms with up to 3 retries; with Volley's default multiplier
            // of 1 each retry doubles the timeout, giving 8, 16, 32 and 64 s over four attempts.
            epgRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue = Volley.newRequestQueue(appHelper.context);
            requestQueue.add(epgRequest);
        }
        else
            appHelper.showMessage(0, this, getString(R.string.no_internet_connection));
    }

    @Override
    public void onDestroy() {
        // The queue exists only when the network check passed, hence the null check; stopping it
        // halts its dispatcher threads so queued requests are no longer processed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
