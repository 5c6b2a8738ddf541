package app.zaldero.com.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import app.zaldero.player_lib.CardItem;
import app.zaldero.player_lib.Channel;
import app.zaldero.player_lib.Video;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What a card click does on the old TV screens, by kind. 1: a first-screen card opens the settings
 * or the home in one mode (favourites 2, old movies 3, TV 4, radio 5). 2: a channel card plays the
 * channel (a web-page channel opens in the web view), a movie card plays the movie. 3: a channel
 * card under the player switches to that channel. Kind 4 takes the answer of the country lookup
 * and stores the country in "Prefs".
 */
public class TvItemListener implements OnItemViewClickedListener {
    public final Fragment fragment;
    public final int kind;

    public TvItemListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || item == null) {
            return;
        }
        if (kind == 1 && item instanceof CardItem) {
            openFirstScreenCard(activity, (CardItem) item);
        } else if (item instanceof Channel) {
            Channel channel = (Channel) item;
            if (channel.isEmbed()) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("embedAddress", channel.url);
                activity.startActivity(intent);
                return;
            }
            Intent intent = new Intent(activity, PlaybackOverlayActivity.class);
            intent.putExtra("selectedChannel", channel);
            intent.putExtra("LOADED_CHANNEL_LIST", channelsOf(row));
            activity.startActivity(intent);
            // Under the player, the new channel replaces the one playing.
            if (kind == 3) {
                activity.finish();
            }
        } else if (item instanceof Video) {
            Video video = (Video) item;
            Intent intent = new Intent(activity, PlaybackOverlayActivity.class);
            intent.putExtra("isVideo", true);
            intent.putExtra("selectedVideo", video);
            intent.putExtra("isAparat", video.url != null && video.url.contains("aparat.com"));
            activity.startActivity(intent);
        }
    }

    /** The channels of the clicked row, so the player can step through them. */
    public static ArrayList<Channel> channelsOf(Row row) {
        ArrayList<Channel> channels = new ArrayList<>();
        if (row instanceof ListRow) {
            ObjectAdapter adapter = ((ListRow) row).getAdapter();
            for (int i = 0; i < adapter.size(); i++) {
                if (adapter.get(i) instanceof Channel) {
                    channels.add((Channel) adapter.get(i));
                }
            }
        }
        return channels;
    }

    public final void openFirstScreenCard(FragmentActivity activity, CardItem card) {
        FirstFragment first = (FirstFragment) fragment;
        // The extended set (six titles) has a TV card at 4 and the radio at 5; the short set has
        // the radio at 4.
        boolean extended = first.categoryTitles != null && first.categoryTitles.length == 6;
        int activityId;
        switch (card.id) {
            case 1:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                return;
            case 2:
                activityId = 2;
                break;
            case 3:
                activityId = 3;
                break;
            case 4:
                activityId = extended ? 4 : 5;
                break;
            default:
                activityId = 5;
                break;
        }
        boolean activated = first.checkUserVersion != null && !first.checkUserVersion.isEmpty()
                && first.checkUserVersion.equals(first.activeCode);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("activityId", activityId);
        intent.putExtra("isActive", activated);
        activity.startActivity(intent);
    }

    /** Kind 4: the ip-api answer; its country code is stored with the time of the lookup. */
    public final void onCountryResult(String body) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        try {
            String countryCode = new JSONObject(body).optString("countryCode", "");
            if (countryCode.isEmpty()) {
                return;
            }
            SharedPreferences prefs = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
            prefs.edit().putString("user_country_code", countryCode)
                    .putLong("user_country_checked_at", System.currentTimeMillis()).apply();
        } catch (Exception e) {
            Log.w("TvSplashScreen", "country lookup answer not read", e);
        }
    }
}
