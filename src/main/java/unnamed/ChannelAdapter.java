package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The channel grid of ChannelListActivity (mode 1) and of the sport channels tab (mode 4): a card
 * per channel with its logo, name and quality, a favourite button, and a long press on private
 * channels for edit/remove. A tap opens the player: private channels play their own link, server
 * channels first fetch their sources.
 */
public final class ChannelAdapter extends RecyclerView.Adapter<ChannelCardHolder> {
    public final Context context;
    public final int mode;
    /** The channels shown, in the order shown (a drag may reorder them). */
    public ArrayList items;
    /** Every channel the adapter was given. */
    public ArrayList sourceItems;
    public ChannelDatabase database;
    /** The favourite channels as last read from the database. */
    public ArrayList favorites;
    /** Key (itemKey) of the channel being opened; its card is shown pressed until the open ends. */
    public String selectedKey;

    public ChannelAdapter(ArrayList channels, Context context, int mode) {
        this.context = context;
        this.mode = mode;
        this.items = channels;
        this.sourceItems = channels;
        this.database = new ChannelDatabase(context);
        this.favorites = database.loadChannels(0);
    }

    /** Adds a further page of channels at the end. */
    public final void appendItems(ArrayList channels) {
        if (channels == null || channels.isEmpty()) {
            return;
        }
        int start = items.size();
        if (items != sourceItems) {
            sourceItems.addAll(channels);
        }
        items.addAll(channels);
        notifyItemRangeInserted(start, channels.size());
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public final ChannelCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_list_card, parent, false);
        return new ChannelCardHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull ChannelCardHolder holder, int position) {
        Channel channel = (Channel) items.get(position);
        String language = context.getSharedPreferences("Pref", 0).getString("language", "fa");
        holder.titleView.setText(channel.getLocalizedName(language));
        String quality = Channel.normalizeQuality(channel.quality);
        holder.descView.setText(quality);
        holder.descView.setVisibility(TextUtils.isEmpty(quality) ? View.GONE : View.VISIBLE);
        bindLogo(holder, channel);

        boolean favorite = isFavorite(channel);
        holder.favoriteButton.setTag(favorite ? "favorite" : "unfavorite");
        holder.favoriteButton.setImageResource(favorite ? R.drawable.ic_favorite_black_24dp : R.drawable.ic_favorite_border_black_24dp);
        holder.favoriteButton.setVisibility(isPrivate(channel) ? View.GONE : View.VISIBLE);
        holder.favoriteButton.setOnClickListener(new ItemClickListener(this, holder, channel, (byte) 0));
        holder.favoriteButton.setOnFocusChangeListener(new FocusAnimationListener(this, holder, (byte) 0));

        boolean selected = !TextUtils.isEmpty(selectedKey) && TextUtils.equals(selectedKey, itemKey(channel));
        holder.itemView.setAlpha(selected ? 0.82f : 1.0f);
        holder.cardView.setOnFocusChangeListener(new FocusAnimationListener(this, holder, (byte) 1));
        holder.cardView.setOnClickListener(v -> openChannel(channel));
        holder.cardView.setOnLongClickListener(isPrivate(channel) ? new ChannelOptionsLongClickListener(this, channel) : null);
    }

    public final void bindLogo(ChannelCardHolder holder, Channel channel) {
        String logo = Channel.firstNonEmpty(channel.logoUrl, channel.imagePath, channel.iconUrl, channel.thumbnailUrl);
        if (logo.startsWith("http://") || logo.startsWith("https://")) {
            ImageLoader.getInstance().load(logo).into(holder.logoView, null);
            return;
        }
        // Private channels may name one of the app's default logos instead of an image link.
        int drawable = TextUtils.isEmpty(logo) ? 0 : context.getResources().getIdentifier(logo, "drawable", context.getPackageName());
        holder.logoView.setImageResource(drawable != 0 ? drawable : R.drawable.salin_default_icon);
    }

    public final boolean isFavorite(Channel channel) {
        if (favorites == null || TextUtils.isEmpty(channel.uniqueCode)) {
            return false;
        }
        for (Object item : favorites) {
            if (item != null && channel.uniqueCode.equals(((Channel) item).code)) {
                return true;
            }
        }
        return false;
    }

    /** The channel's unique code, else "id:" and its id, else its name. */
    public static String itemKey(Channel channel) {
        if (channel == null) {
            return "";
        }
        if (!TextUtils.isEmpty(channel.uniqueCode)) {
            return channel.uniqueCode;
        }
        if (channel.channelId != 0) {
            return "id:" + channel.channelId;
        }
        return Channel.normalize(channel.name);
    }

    public static boolean isPrivate(Channel channel) {
        return "private".equals(channel.group) || "privateradio".equals(channel.group);
    }

    public final void openChannel(Channel channel) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("selectedChannel", channel);
        if (isPrivate(channel)) {
            intent.putExtra("isPrivate", true);
            context.startActivity(intent);
            return;
        }
        if (!ApiClient.checkNetworkConnection(context)) {
            ToastUtils.show(context, R.string.no_internet_connection, Toast.LENGTH_SHORT);
            return;
        }
        ApiClient apiClient = new ApiClient(context);
        apiClient.loadChannelSources(channel, new ChannelPlayCallback(context, channel, intent), true);
    }
}
