package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.preference.Preference;

import app.zaldero.com.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * UI-thread step after a load (run through runOnUiThread). Kind 0: the sources of a channel chosen
 * in search arrived; the row is released and the player opens with them (or a toast says there
 * are none). Kind 1: a setting's value arrived from the server and becomes the preference's
 * summary.
 */
public final class SectionLoadTask implements Runnable {
    public final PushTokenManager owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final byte kind;

    public SectionLoadTask(PushTokenManager owner, Channel channel, Intent playIntent, ArrayList sources, byte kind) {
        this.owner = owner;
        this.first = channel;
        this.second = playIntent;
        this.third = sources;
        this.kind = kind;
    }

    public SectionLoadTask(PushTokenManager owner, JSONObject response, Preference preference, String key, byte kind) {
        this.owner = owner;
        this.first = response;
        this.second = preference;
        this.third = key;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ResultsAdapter adapter = (ResultsAdapter) owner.tertiary;
            Channel channel = (Channel) first;
            Intent playIntent = (Intent) second;
            ArrayList sources = (ArrayList) third;
            if (TextUtils.equals(adapter.selectedKey, ResultsAdapter.channelKey(channel))) {
                adapter.selectedKey = null;
                adapter.notifyDataSetChanged();
            }
            Activity activity = adapter.activity;
            if (sources == null || sources.isEmpty()) {
                ToastUtils.show(activity, R.string.No_streaming_servers_available, Toast.LENGTH_SHORT);
                return;
            }
            playIntent.putExtra("selectedChannel", channel);
            playIntent.putExtra("channelSourcesList", sources);
            activity.startActivity(playIntent);
            return;
        }
        JSONObject response = (JSONObject) first;
        Preference preference = (Preference) second;
        String key = (String) third;
        JSONObject data = response.optJSONObject("data");
        String value = AppStateUtils.firstNonEmpty(data != null ? data.optString(key, "") : "", response.optString(key, ""));
        preference.setSummary(value);
    }
}
