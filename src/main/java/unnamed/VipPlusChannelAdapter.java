/*
 * Binds a list of Channel items to rows of the VIP Plus channel list owned by VipPlusActivity.
 * setItems replaces the whole list and rebinds every row. getItemId derives a stable id for each
 * item from its id string or, when that is empty, from its type, name and number fields.
 * onBindViewHolder fills the title, subtitle, meta label, favorite button and logo, sets focus
 * links and attaches click listeners. leftFocusId is read on each bind, so changing it only
 * affects rows bound afterwards.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

import java.util.ArrayList;
import java.util.List;

public final class VipPlusChannelAdapter extends RecyclerView.Adapter<VipChannelViewHolder> {

    public final VipPlusActivity activity;
    /**
     * Every element is cast to Channel in getItemId and onBindViewHolder, so any other element
     * type fails there.
     */
    public final ArrayList items = new ArrayList();
    public int leftFocusId = R.id.tabVipPlusChannels;

    public VipPlusChannelAdapter(VipPlusActivity activity) {
        this.activity = activity;
        // With stable ids, RecyclerView matches rows across notifyDataSetChanged, so getItemId
        // must return the same value for the same item on every call.
        setHasStableIds(true);
    }

    public final void setItems(List list) {
        items.clear();
        items.addAll(list);
        // A full change notification is sent rather than per-item updates, so every visible row is
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Out-of-range positions return -1, which is RecyclerView.NO_ID.
        if (position < 0 || position >= items.size()) return -1;
        Channel channel = (Channel) items.get(position);
        String id = channel.id;
        String listType = channel.listType;
        String categoryKey = channel.categoryKey;
        String originalName = channel.originalName;
        int seasonNumber = channel.seasonNumber;
        int episodeNumber = channel.episodeNumber;
        // Without an id, a stable key is built from the item's fields
        if (id.isEmpty()) {
            // For example, a series_show with categoryKey "c1" and originalName "Show" gets the
            // key "series_show:c1:Show".
            if ("series_show".equals(listType)) {
                id = new StringBuilder().append(listType).append(":").append(categoryKey).append(":")
                        .append(originalName).toString();
            } else if ("series_season".equals(listType)) {
                StringBuilder b = new StringBuilder();
                b.append(listType).append(":").append(categoryKey).append(":").append(originalName);
                // Season keys pass the season number, ":" and the show-style prefix to
                // StringUtils.keyWithNumber.
                id = StringUtils.keyWithNumber(seasonNumber, ":", b);
            } else {
                StringBuilder b = new StringBuilder();
                // Other list types key on title and originalName through Hasher.appendKey, then
                // append season and episode, for example ending in "2:5" for season 2, episode 5.
                Hasher.appendKey(b, channel.title, ":", originalName, ":");
                b.append(seasonNumber).append(":").append(episodeNumber);
                id = b.toString();
            }
        }
        // If the key is still empty, the adapter position serves as the id; otherwise the key
        // string's hashCode is used.
        if (TextUtils.isEmpty(id)) return position;
        return id.hashCode();
    }

    @Override
    public final void onBindViewHolder(VipChannelViewHolder holder, int position) {
        Channel channel = (Channel) items.get(position);
        String title = channel.displayTitle();
        String listType = channel.listType;
        String kind = channel.kind;
        String logoUrl = channel.providerId;

        holder.title.setText(TextUtils.isEmpty(title)
                ? holder.itemView.getContext().getString(R.string.plan_unknown_title) : title);

        // Live items hide both subtitle and meta when the orientation equals
        // Configuration.ORIENTATION_PORTRAIT (1).
        boolean horizontal = "live".equals(kind)
                && holder.itemView.getResources().getConfiguration().orientation == 1;
        if (horizontal) {
            holder.subtitle.setVisibility(View.GONE);
            holder.meta.setVisibility(View.GONE);
        } else {
            // sectionName is only the starting subtitle; every branch below except the live branch
            // with an existing, non-"General" section name replaces it.
            String subtitle = channel.sectionName;
            String meta;
            int sortOrder = channel.sortOrder;
            String categoryName = channel.categoryName;
            String sourceId = channel.sourceId;
            if ("series_show".equals(listType)) {
                // sortOrder serves as the episode count: 12 gives "12 episodes", while 0 or less
                // gives "Series". A category other than "Other" is appended after a middle dot, as
                // in "12 episodes · Drama".
                subtitle = sortOrder > 0 ? sortOrder + " episodes" : "Series";
                if (!categoryName.isEmpty() && !"Other".equalsIgnoreCase(categoryName)) {
                    subtitle = StringUtils.concat(subtitle, " \u00b7 ", categoryName);
                }
                meta = "Series";
            } else if ("series_season".equals(listType)) {
                subtitle = sortOrder > 0 ? sortOrder + " episodes" : "Episodes";
                // Season rows append originalName with its country prefix removed by
                // Channel.stripCountryPrefix, but only if something remains.
                String plain = Channel.stripCountryPrefix(channel.originalName);
                if (!plain.isEmpty()) {
                    subtitle = StringUtils.concat(subtitle, " \u00b7 ", plain);
                }
                // A season number of 0 or less is labelled "Specials".
                meta = channel.seasonNumber > 0 ? "Season" : "Specials";
            } else {
                // Episodes join the season/episode label and sourceId with a middle dot when both
                // are present, keep whichever one is non-empty otherwise, and fall back to
                // "Series".
                if (channel.isSeries()) {
                    subtitle = channel.seasonEpisodeLabel();
                    if (!subtitle.isEmpty() && !sourceId.isEmpty()) {
                        subtitle = StringUtils.concat(subtitle, " \u00b7 ", sourceId);
                    } else if (subtitle.isEmpty()) {
                        subtitle = sourceId.isEmpty() ? "Series" : sourceId;
                    }
                    meta = channel.seasonEpisodeLabel();
                    if (meta.isEmpty()) meta = "Episode";
                } else if ("movie".equals(kind)) {
                    subtitle = sourceId.isEmpty() ? "Movie" : sourceId;
                    meta = "Movie";
                } else {
                    // Live items prefer sourceId. Without it, an empty or "General" section name
                    // becomes categoryName, or "Live TV" when the category is empty or "Other".
                    if (sourceId.isEmpty()) {
                        if (subtitle.isEmpty() || "General".equalsIgnoreCase(subtitle)) {
                            subtitle = categoryName.isEmpty() || "Other".equalsIgnoreCase(categoryName)
                                    ? "Live TV" : categoryName;
                        }
                    } else {
                        subtitle = sourceId;
                    }
                    meta = "Live";
                }
            }
            holder.subtitle.setText(subtitle);
            holder.subtitle.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(meta)) {
                holder.meta.setVisibility(View.GONE);
            } else {
                holder.meta.setText(meta);
                holder.meta.setVisibility(View.VISIBLE);
            }
        }

        // Only "media" rows show the favorite button and send right focus to it; other rows hide
        // it and point right focus at recyclerVipPlusChannels.
        if ("media".equals(listType)) {
            holder.favoriteButton.setVisibility(View.VISIBLE);
            holder.favoriteButton.setFocusable(true);
            holder.itemView.setNextFocusRightId(R.id.btnVipPlusChannelFavorite);
            // The icon and its content description both follow channel.favorite as it was when the
            // row was bound.
            holder.favoriteButton.setImageResource(channel.favorite
                    ? R.drawable.ic_vip_plus_favorite_filled : R.drawable.ic_radio_favorite_outline);
            holder.favoriteButton.setContentDescription(holder.itemView.getContext().getString(
                    channel.favorite ? R.string.vip_plus_remove_from_favorites : R.string.vip_plus_add_to_favorites));
        } else {
            holder.favoriteButton.setVisibility(View.GONE);
            holder.favoriteButton.setFocusable(false);
            holder.itemView.setNextFocusRightId(R.id.recyclerVipPlusChannels);
        }

        // The earlier load for this reused view is cleared and the default icon is set before any
        // new request, so the row does not keep the logo of the item it showed before.
        ImageLoader.getInstance().clear(holder.logo);
        holder.logo.setImageResource(R.drawable.iptv_channel_icon_default_new);
        // Movies and series are cropped to fill the view; other items are fitted inside it.
        holder.logo.setScaleType(("movie".equals(kind) || channel.isSeries())
                ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.CENTER_INSIDE);
        if (!TextUtils.isEmpty(logoUrl)) {
            // The two requests differ only in centerCrop versus fit, matching the scale type
            // chosen above.
            if ("movie".equals(kind) || channel.isSeries()) {
                ImageRequest2 r = ImageLoader.getInstance().load(logoUrl);
                r.placeholder(R.drawable.iptv_channel_icon_default_new);
                r.error(R.drawable.iptv_channel_icon_default_new);
                r.fadeIn = true;
                r.centerCrop();
                r.into(holder.logo, null);
            } else {
                ImageRequest2 r = ImageLoader.getInstance().load(logoUrl);
                r.placeholder(R.drawable.iptv_channel_icon_default_new);
                r.error(R.drawable.iptv_channel_icon_default_new);
                r.fadeIn = true;
                r.fit();
                r.into(holder.logo, null);
            }
        }

        holder.itemView.setFocusable(true);
        holder.itemView.setClickable(true);
        holder.itemView.setNextFocusLeftId(leftFocusId);
        // Both listeners are PlaylistClickListener instances, told apart only by the byte
        // argument: 0 for the row and 1 for the favorite button.
        holder.itemView.setOnClickListener(new PlaylistClickListener(this, holder, channel, (byte) 0));
        holder.favoriteButton.setOnClickListener(new PlaylistClickListener(this, holder, channel, (byte) 1));

    }

    @Override
    public final VipChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches it itself.
        View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_plus_channel, parent, false);
        return new VipChannelViewHolder(view);
    }

    @Override
    public final void onViewRecycled(VipChannelViewHolder holder) {
        // Clearing here keeps a pending logo load from staying bound to the view while it waits to
        // be reused.
        ImageLoader.getInstance().clear(holder.logo);
    }
}
