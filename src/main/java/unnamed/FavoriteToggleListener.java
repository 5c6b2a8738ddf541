package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import app.zaldero.com.PlayerActivity;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

/**
 * The favourite button of an IPTV channel on the player screen (kind 0). IPTV favourites are the
 * channels kept as JSON under "FavoriteIPTVChannels"; a channel is the same favourite when its
 * normalized name and its group match. A tap adds the playing channel or takes it out, saves the
 * list and shows the new state on the button.
 */
public final class FavoriteToggleListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final SharedPreferences preferences;
    public final List favorites;
    public final Gson gson;
    public final byte kind;

    public FavoriteToggleListener(PlayerActivity activity, SharedPreferences preferences, List favorites, Gson gson, byte kind) {
        this.activity = activity;
        this.preferences = preferences;
        this.favorites = favorites;
        this.gson = gson;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity activity = this.activity;
        Channel current = activity.channel;
        if (current == null) {
            return;
        }
        boolean removed = false;
        Iterator iterator = this.favorites.iterator();
        while (iterator.hasNext()) {
            Channel favorite = (Channel) iterator.next();
            if (favorite != null
                    && TextUtils.equals(Channel.normalize(favorite.name), Channel.normalize(current.name))
                    && TextUtils.equals(favorite.group, current.group)) {
                iterator.remove();
                removed = true;
            }
        }
        if (!removed) {
            this.favorites.add(current);
        }
        this.preferences.edit().putString("FavoriteIPTVChannels", this.gson.toJson(this.favorites)).apply();
        activity.updateFavoriteIcon(!removed);
    }
}
