package app.zaldero.com.ui;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import app.zaldero.player_lib.Channel;
import app.zaldero.player_lib.ChannelService;
import app.zaldero.player_lib.Video;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * The old TV screens' settings file ("Prefs") and the small callbacks around it, by kind.
 * PrefsStore(context): holds the settings. Kind 0: the home's selection listener (the title shows
 * the selected card). Kind 1: fills a row adapter with loaded channels. Kind 3: hands the country
 * lookup's answer to its TvItemListener.
 */
public class PrefsStore implements OnItemViewSelectedListener, ChannelService.ChannelsListener, Response.Listener<String> {
    public final SharedPreferences preferences;
    public final Object owner;
    public final int kind;

    public PrefsStore(Context context) {
        this.preferences = context.getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        this.owner = null;
        this.kind = -1;
    }

    public PrefsStore(Object owner, int kind) {
        this.preferences = null;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (kind != 0 || !(owner instanceof BrowseSupportFragment)) {
            return;
        }
        BrowseSupportFragment browse = (BrowseSupportFragment) owner;
        if (item instanceof Channel) {
            browse.setTitle(((Channel) item).name);
        } else if (item instanceof Video) {
            browse.setTitle(((Video) item).title);
        }
    }

    @Override
    public void onChannelsLoaded(ArrayList<Channel> channels) {
        if (kind == 1) {
            ((ArrayObjectAdapter) owner).addAll(((ArrayObjectAdapter) owner).size(), channels);
        }
    }

    @Override
    public void onChannelsFailed(String message) {
        // The row stays as it is; the other rows still load.
    }

    @Override
    public void onResponse(String body) {
        if (kind == 3) {
            ((TvItemListener) owner).onCountryResult(body);
        }
    }
}
