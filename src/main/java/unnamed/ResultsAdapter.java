/*
 * Feeds a RecyclerView in one of two modes fixed at construction: a favorites list of FavoriteItem
 * rows, or search results built from SearchSection header and result rows. Every adapter callback
 * switches on mode and casts items, activity and host to the types that mode's constructor
 * supplied. Binding turns each item into badges, images and click listeners, and opening a channel
 * goes through playChannel, which may run an access check or load sources before the player
 * starts. selectedKey is the state these paths share: playChannel sets it, binding reads it to
 * show progress or dim a row, and clearSelection empties it and redraws the list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.MyService;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Search;
import app.zaldero.com.Views.FavoritesActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

public final class ResultsAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 0 = favorites list, 1 = search results.
    public final byte mode;

    /**
     * Holds FavoriteItem objects in mode 0 and SearchSection objects in mode 1. The casts in
     * getItemId, getItemViewType and onBindViewHolder depend on this.
     */
    public final ArrayList items = new ArrayList<>();

    /**
     * Key of the row currently being opened, made by channelKey in search mode and compared with
     * FavoriteItem.getKey in favorites mode. While it is non-empty, playChannel ignores further
     * taps, and the matching row is bound disabled with a progress view or dimmed overlay. The
     * search constructor sets it to "", while the favorites constructor leaves it null; TextUtils
     * treats both as empty.
     */
    public String selectedKey;

    /** The query the listed search results answer; cleared with the list. */
    public String query = "";

    /**
     * Holds a Search in search mode and a FavoritesActivity in favorites mode; binding and
     * playChannel cast it to the type of the current mode.
     */
    public final BaseActivity activity;

    /**
     * This is a ApiClient in search mode and the AuthSessionManager in favorites mode. playChannel casts
     * it to ApiClient, so it only works on the search adapter.
     */
    public final Object host;

    // Loaded lazily in search mode.
    public LinkedHashSet favoriteIds;

    // Returns a stable id for favorite rows.
    @Override
    public final long getItemId(int position) {
        // Only favorites mode derives ids from item keys; search mode keeps RecyclerView's
        // default, since stable ids are switched on only by the favorites constructor.
        switch (this.mode) {
            case 0: {
                // An out-of-range position returns -1, which is RecyclerView.NO_ID, instead of
                // throwing from the list lookup.
                if (position < 0 || position >= ((ArrayList) this.items).size()) {
                    return -1L;
                }
                // The id is the key's hashCode widened to long, so the same favorite keeps the
                // same id across reorders and removals, which is what setHasStableIds(true) relies
                // on for drag and remove animations.
                return ((FavoriteItem) ((ArrayList) this.items).get(position)).getKey().hashCode();
            }
            default: {
                return super.getItemId(position);
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    // Search mode: 1 for section headers, 2 for results.
    @Override
    public final int getItemViewType(int n) {
        // Favorites mode has one row kind; in search mode the header flag picks the type, and
        // onCreateViewHolder inflates the header layout only for type 1, with every other type
        // getting the result layout.
        switch (this.mode) {
            case 1: {
                return ((SearchSection) this.items.get(n)).isHeader ? 1 : 2;
            }
            default: {
                return super.getItemViewType(n);
            }
        }
    }

    // Opens the player for a channel, checking access or loading sources first where needed.
    public final void playChannel(Channel channel, SearchResultViewHolder holder, boolean skipCheck) {
        // Both casts assume the search adapter; calling this on the favorites adapter fails at
        // these lines before any check runs.
        ApiClient apiClient = (ApiClient) this.host;
        Search activity = (Search) this.activity;
        // Nothing happens for a null channel or while another open is still pending, so repeated
        // taps cannot start a second open until clearSelection empties the key.
        if (channel != null && TextUtils.isEmpty(this.selectedKey)) {
            // Channels with accessType 1 are stopped here only in online mode without full access;
            // outside online mode the same channel falls through to the offline path below.
            if (channel.accessType == 1 && AccessChecker.isOnlineMode(activity) && !AccessChecker.hasFullAccess(activity)) {
                Dialogs.showAccessDenied(activity);
                return;
            }
            // Offline path: when a check is due and the network is up, the row is marked busy and
            // the check's callback carries this adapter, the channel and the holder to carry on
            // afterwards. If skipCheck is set, no check is due, or there is no network, the player
            // opens at once with the channel as an extra.
            if (!AccessChecker.isOnlineMode(activity)) {
                if (!skipCheck && (AccessChecker.needsCheck(channel) || AccessChecker.alwaysCheck(activity))) {
                    if (ApiClient.checkNetworkConnection(activity)) {
                        this.selectedKey = channelKey(channel);
                        this.notifyDataSetChanged();
                        setItemDimmed(holder, true);
                        // The return leaves selectedKey set and the row dimmed; clearing them is
                        // left to the callback or to clearSelection.
                        AccessChecker.runCheck(activity, apiClient, new DispatchRunnable3(this, channel, holder, (byte) 23));
                        return;
                    }
                }
                Intent playIntent = new Intent(activity, PlayerActivity.class);
                playIntent.putExtra("selectedChannel", channel);
                activity.startActivity(playIntent);
                return;
            }
            // Online mode needs a network for source loading, so without one only a toast is shown
            // and no selection is made.
            if (!ApiClient.checkNetworkConnection(activity)) {
                ToastUtils.show(activity, R.string.no_internet_connection, Toast.LENGTH_SHORT);
                return;
            }
            // Marking the selection before notifyDataSetChanged lets the rebind dim this row, and
            // setItemDimmed applies the overlay to the tapped holder straight away without waiting
            // for the rebind.
            this.selectedKey = channelKey(channel);
            this.notifyDataSetChanged();
            setItemDimmed(holder, true);
            Intent playIntent = new Intent(activity, PlayerActivity.class);
            // Any running MyService is stopped only if ApiClient reports it in the foreground,
            // before sources are requested.
            if (ApiClient.isServiceInForeground(activity)) {
                activity.stopService(new Intent(activity, MyService.class));
            }
            // The player intent is built here but not started; it goes into the callback object
            // together with this adapter and the channel, so starting the player happens after
            // loadChannelSources reports back.
            apiClient.loadChannelSources(channel, new PushTokenManager((byte) 9, this, channel, playIntent, false), false);
        }
    }

    // Binds a favorite row or a search header/result row.
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Views are reused across rows, so each branch sets every visible field and listener on
        // each bind rather than relying on the view's previous state.
        switch (this.mode) {
            case 0: {
                FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;
                FavoritesActivity activity = (FavoritesActivity) this.activity;
                FavoriteItem entry = (FavoriteItem) this.items.get(position);
                String image = entry.imageUrl;
                String type = entry.type;
                holder.title.setText(entry.title);
                String subtitle = entry.subtitle;
                // An empty subtitle is hidden with GONE (8) so the title row closes up instead of
                // leaving a blank line.
                if (TextUtils.isEmpty(subtitle)) {
                    holder.subtitle.setText("");
                    holder.subtitle.setVisibility(8);
                } else {
                    holder.subtitle.setText(subtitle);
                    holder.subtitle.setVisibility(0);
                }
                holder.typeBadge.setText(entry.getTypeLabel(activity));
                int badgeRes;
                // "channel" and any unknown type share the TV badge; the accent switch below
                // follows the same mapping, so badge and accent colours always agree for a given
                // type.
                switch (type) {
                    case "series":
                        badgeRes = R.drawable.bg_favorite_badge_series;
                        break;
                    case "movie":
                        badgeRes = R.drawable.bg_favorite_badge_movie;
                        break;
                    case "radio":
                        badgeRes = R.drawable.bg_favorite_badge_radio;
                        break;
                    case "channel":
                    default:
                        badgeRes = R.drawable.bg_favorite_badge_tv;
                        break;
                }
                holder.typeBadge.setBackgroundResource(badgeRes);
                int accentRes;
                switch (type) {
                    case "series":
                        accentRes = R.drawable.bg_favorite_accent_series;
                        break;
                    case "movie":
                        accentRes = R.drawable.bg_favorite_accent_movie;
                        break;
                    case "radio":
                        accentRes = R.drawable.bg_favorite_accent_radio;
                        break;
                    case "channel":
                    default:
                        accentRes = R.drawable.bg_favorite_accent_tv;
                        break;
                }
                holder.accent.setBackgroundResource(accentRes);
                // The remove button's spoken description includes the entry title so screen
                // readers can tell the remove buttons apart.
                holder.removeButton.setContentDescription(activity.getString(R.string.favorite_remove_accessibility, entry.title));
                Channel channel = entry.channel;
                // Channel badges are only built when the entry both carries a Channel and reports
                // itself as a channel; every other entry hides all badge views and unbinds the
                // event badge.
                if (channel != null && entry.isChannel()) {
                    String quality = "";
                    if (!TextUtils.isEmpty(Channel.normalize(channel.quality))) {
                        String rawQuality = Channel.normalize(channel.quality).trim();
                        // Lowercasing and stripping spaces, underscores and dashes lets spellings
                        // like "Full-HD 1080p" become "fullhd1080p", which matches the FHD test.
                        // Checks run from highest to lowest resolution, so "4K UHD 2160" yields
                        // "4K" and never reaches FHD.
                        String compact = rawQuality.toLowerCase(Locale.US).replace(" ", "").replace("_", "").replace("-", "");
                        if (compact.contains("8k") || compact.contains("4320")) {
                            quality = "8K";
                        } else if (compact.contains("4k") || compact.contains("uhd") || compact.contains("2160")) {
                            quality = "4K";
                        } else if (compact.contains("fhd") || compact.contains("fullhd") || compact.contains("1080")) {
                            quality = "FHD";
                        } else if (compact.equals("hd") || compact.contains("720")) {
                            quality = "HD";
                        } else if (compact.equals("sd") || compact.contains("480") || compact.contains("576")) {
                            quality = "SD";
                        } else {
                            // Unrecognised qualities are shown in upper case, cut to five
                            // characters, so "premium" becomes "PREMI".
                            quality = rawQuality.toUpperCase(Locale.US);
                            if (quality.length() > 5) {
                                quality = quality.substring(0, 5);
                            }
                        }
                    }
                    boolean hasQuality = !TextUtils.isEmpty(quality);
                    if (holder.qualityBadge != null) {
                        holder.qualityBadge.setText(quality);
                    }
                    setVisible(holder.qualityBadge, hasQuality);
                    boolean restricted = channel.accessType == 1;
                    setVisible(holder.restrictedBadge, restricted);
                    // In favorites mode the set starts empty from the constructor and the lazy
                    // load in the search branch never runs, so the star shows only if other code
                    // fills favoriteIds.
                    boolean favorite = !TextUtils.isEmpty(channel.uniqueCode) && this.favoriteIds.contains(channel.uniqueCode);
                    setVisible(holder.favoriteIcon, favorite);
                    holder.eventBadge.bindChannel(channel, false);
                    int count = channel.badgeCount;
                    boolean hasCount = count > 0;
                    if (holder.countBadge != null) {
                        holder.countBadge.setText(String.valueOf(count));
                    }
                    setVisible(holder.countBadge, hasCount);
                    // The badge row is shown only if at least one of its badges is; otherwise it
                    // is collapsed so the card has no empty strip.
                    setVisible(holder.badgeRow, hasQuality || restricted || favorite || hasCount);
                } else {
                    setVisible(holder.badgeRow, false);
                    setVisible(holder.qualityBadge, false);
                    setVisible(holder.restrictedBadge, false);
                    setVisible(holder.favoriteIcon, false);
                    holder.eventBadge.bindChannel(null, false);
                    setVisible(holder.countBadge, false);
                }
                // The row being opened shows its progress view and is disabled so it cannot be
                // tapped again while opening.
                boolean selected = TextUtils.equals(this.selectedKey, entry.getKey());
                View progress = holder.progress;
                if (progress != null) {
                    progress.setVisibility(selected ? 0 : 8);
                }
                holder.itemView.setEnabled(!selected);
                ImageView backdrop = holder.backdrop;
                if (backdrop != null) {
                    backdrop.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    backdrop.setPadding(0, 0, 0, 0);
                    // Only http and https strings go to the image loader, with the entry's
                    // placeholder used both while loading and on error.
                    if (!TextUtils.isEmpty(image) && (image.startsWith("http://") || image.startsWith("https://"))) {
                        ImageRequest2 request = ImageLoader.get().load(image);
                        request.noFade = true;
                        request.centerCrop();
                        request.placeholder(entry.getPlaceholderRes());
                        request.error(entry.getPlaceholderRes());
                        request.into(backdrop, null);
                    } else {
                        // Cancelling first stops a load started for this view's earlier row from
                        // landing after the local image is set.
                        ImageLoader.get().cancelRequest(backdrop);
                        if (!TextUtils.isEmpty(image)) {
                            // A non-URL string is looked up as a drawable resource name in the app
                            // package; getIdentifier returns 0 when no such drawable exists, so
                            // the placeholder is used instead.
                            int identifier = activity.getResources().getIdentifier(image, "drawable", activity.getPackageName());
                            if (identifier > 0) {
                                backdrop.setImageResource(identifier);
                            } else {
                                backdrop.setImageResource(entry.getPlaceholderRes());
                            }
                        } else {
                            backdrop.setImageResource(entry.getPlaceholderRes());
                        }
                    }
                }
                ImageView logo = holder.logo;
                if (entry.isChannel()) {
                    logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Channel logos get 3dp horizontal and 2dp vertical padding converted to
                    // pixels: at density 2.625 that is round(7.875)=8 and round(5.25)=5.
                    int horizontal = Math.round(3.0F * activity.getResources().getDisplayMetrics().density);
                    int vertical = Math.round(2.0F * activity.getResources().getDisplayMetrics().density);
                    logo.setPadding(horizontal, vertical, horizontal, vertical);
                } else {
                    logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    logo.setPadding(0, 0, 0, 0);
                }
                if (!TextUtils.isEmpty(image) && (image.startsWith("http://") || image.startsWith("https://"))) {
                    ImageRequest2 request = ImageLoader.get().load(image);
                    request.noFade = true;
                    request.placeholder(entry.getPlaceholderRes());
                    request.error(entry.getPlaceholderRes());
                    // Channel logos are scaled to fit inside the view so they are not cropped;
                    // other entries fill the view and are cropped.
                    if (entry.isChannel()) {
                        request.centerInside();
                    } else {
                        request.centerCrop();
                    }
                    request.into(logo, null);
                } else {
                    ImageLoader.get().cancelRequest(logo);
                    if (!TextUtils.isEmpty(image)) {
                        int identifier = activity.getResources().getIdentifier(image, "drawable", activity.getPackageName());
                        if (identifier > 0) {
                            logo.setImageResource(identifier);
                        } else {
                            logo.setImageResource(entry.getPlaceholderRes());
                        }
                    } else {
                        logo.setImageResource(entry.getPlaceholderRes());
                    }
                }
                // Listeners are replaced on every bind so each one holds the entry currently shown
                // by this holder, not the one it showed before recycling.
                holder.itemView.setOnClickListener(new ActionClickListener2(this, entry, (byte) 5));
                holder.removeButton.setOnClickListener(new ItemClickListener(this, entry, holder, (byte) 2));
                // The drag handle gets both a long-click and a touch listener, each given this
                // adapter and the holder.
                holder.dragHandle.setOnLongClickListener(new LongClickListener(this, holder));
                holder.dragHandle.setOnTouchListener(new TouchListener(this, holder, (byte) 0));
                return;
            }
            default: {
                Context context = (Search) this.activity;
                SearchSection section = (SearchSection) this.items.get(position);
                if (viewHolder instanceof SectionHeaderViewHolder) {
                    SectionHeaderViewHolder header = (SectionHeaderViewHolder) viewHolder;
                    // Header rows show the section title and its item count through a format
                    // string.
                    header.titleText.setText(section.title);
                    header.metaText.setText(context.getString(R.string.search_section_count_format, Integer.valueOf(section.count)));
                } else {
                    SearchResultViewHolder holder = (SearchResultViewHolder) viewHolder;
                    SearchItem result = (SearchItem) section.result;
                    holder.eventBadge.bindChannel(null, false);
                    if (result != null) {
                        String type = result.type;
                        if (type == null) {
                            type = "";
                        }
                        String title = result.title;
                        String subtitle = result.subtitle == null ? "" : result.subtitle;
                        String imageUrl = result.imageUrl != null ? result.imageUrl : "";
                        // Result rows are reset before binding: old image request cleared,
                        // backdrop emptied, extra badges hidden, meta row shown and the row
                        // undimmed. Later branches switch back on only what their type needs.
                        ImageLoader.get().clear(holder.image);
                        holder.backdrop.setImageDrawable(null);
                        holder.cornerBadge.setVisibility(8);
                        holder.sideBadge.setVisibility(8);
                        holder.metaRow.setVisibility(0);
                        holder.badgeRow.setVisibility(8);
                        setItemDimmed(holder, false);
                        VodContent vod;
                        String rating;
                        String overview;
                        // A "vod" result with VodContent attached uses its info, rating and
                        // genres; genres are joined with a bullet separator and replace the
                        // subtitle only when the list is non-empty.
                        if ("vod".equals(type) && (vod = result.vodContent) != null) {
                            overview = vod.getInfo();
                            ArrayList genres = vod.genres;
                            rating = BadgeUtils.formatRating(vod.rating);
                            subtitle = !genres.isEmpty() ? TextUtils.join(" \u2022 ", genres) : subtitle;
                            String kind = result.kind;
                            // The badge text comes from the VodContent kind, falling back to the
                            // result's kind, and the series flag is true if either object sets it.
                            BadgeUtils.applyBadge(BadgeUtils.resolveBadgeText(firstNonEmpty(vod.kind, kind == null ? "" : kind), vod.isSeries || result.series), holder.typeBadge);
                            holder.typeBadge.setTextColor(context.getColor(R.color.search_feature_badge_light_text));
                            BadgeUtils.showStatusBadges(holder.primaryBadge, holder.secondaryBadge, vod.persianDub || result.persianDub, vod.persianSubtitle || result.persianSubtitle);
                        } else {
                            // All other results, and "vod" ones lacking VodContent, get a plain
                            // type label, a type-coloured background, no status badges and empty
                            // overview and rating.
                            String typeName = result.type;
                            if (typeName == null) {
                                typeName = "";
                            }
                            String label;
                            switch (typeName) {
                                case "people":
                                    label = context.getString(R.string.search_type_people);
                                    break;
                                case "vod": {
                                    String kind = result.kind;
                                    // For "vod" the category picks the label: 1 gives the series
                                    // label, 2 the animation label and any other value the movie
                                    // label.
                                    int category = ViewUtils.contentTypeOf(BadgeUtils.resolveBadgeText(kind == null ? "" : kind, result.series));
                                    label = context.getString(category != 1
                                            ? category != 2 ? R.string.home_featured_badge_movie
                                            : R.string.home_featured_badge_animation
                                            : R.string.home_featured_badge_series);
                                    break;
                                }
                                case "radio":
                                    label = context.getString(R.string.search_type_radio);
                                    break;
                                case "channels":
                                    label = context.getString(R.string.search_type_channels);
                                    break;
                                default:
                                    // Unknown types show the result's own kind text as the label.
                                    label = result.kind;
                                    break;
                            }
                            holder.typeBadge.setText(label);
                            int badgeRes;
                            switch (type) {
                                case "people":
                                    badgeRes = R.drawable.bg_search_badge_people;
                                    break;
                                case "vod":
                                    badgeRes = R.drawable.bg_search_badge_vod;
                                    break;
                                case "radio":
                                    badgeRes = R.drawable.bg_search_badge_radio;
                                    break;
                                case "channels":
                                    badgeRes = R.drawable.bg_search_badge_channels;
                                    break;
                                default:
                                    badgeRes = R.drawable.bg_search_chip;
                                    break;
                            }
                            holder.typeBadge.setBackgroundResource(badgeRes);
                            holder.typeBadge.setTextColor(context.getColor("vod".equals(type) ? R.color.app_background
                                    : R.color.app_text_primary));
                            holder.typeBadge.setVisibility(0);
                            BadgeUtils.showStatusBadges(holder.primaryBadge, holder.secondaryBadge, false, false);
                            overview = "";
                            rating = "";
                        }
                        Channel channel;
                        // Channel and radio results take their title, subtitle and image from the
                        // attached Channel. The subtitle prefers formatted programme text and
                        // falls back to the channel subtitle.
                        if (("channels".equals(type) || "radio".equals(type)) && (channel = result.channel) != null) {
                            title = channel.getFallbackText(LocaleHelper.getLanguage(context));
                            subtitle = firstNonEmpty(
                                    ProgramText.format(context, channel.programTitle, channel.programTime, firstNonEmpty(channel.description, channel.subtitle)),
                                    channel.subtitle);
                            imageUrl = channel.logoUrl;
                            if ("channels".equals(type)) {
                                // Only "channels" rows swap the meta row for the badge row; radio
                                // rows keep the meta row and no channel badges.
                                holder.metaRow.setVisibility(8);
                                String quality;
                                if (TextUtils.isEmpty(Channel.normalize(channel.quality))) {
                                    quality = "";
                                } else {
                                    String rawQuality = Channel.normalize(channel.quality);
                                    String compact = rawQuality.trim().toLowerCase(Locale.US).replace(" ", "").replace("_", "").replace("-", "");
                                    if (compact.contains("8k") || compact.contains("4320")) {
                                        quality = "8K";
                                    } else if (compact.contains("4k") || compact.contains("uhd") || compact.contains("2160")) {
                                        quality = "4K";
                                    } else if (compact.contains("fhd") || compact.contains("fullhd") || compact.contains("1080")) {
                                        quality = "FHD";
                                    } else if (compact.equals("hd") || compact.contains("720")) {
                                        quality = "HD";
                                    } else if (compact.equals("sd") || compact.contains("480") || compact.contains("576")) {
                                        quality = "SD";
                                    } else {
                                        quality = rawQuality.trim().toUpperCase(Locale.US);
                                        if (quality.length() > 5) {
                                            quality = quality.substring(0, 5);
                                        }
                                    }
                                }
                                TextView qualityBadge = holder.qualityBadge;
                                ImageView favoriteIcon = holder.favoriteIcon;
                                View restrictedBadge = holder.restrictedBadge;
                                TextView countBadge = holder.countBadge;
                                qualityBadge.setText(quality);
                                qualityBadge.setVisibility(TextUtils.isEmpty(quality) ? 8 : 0);
                                restrictedBadge.setVisibility(channel.accessType == 1 ? 0 : 8);
                                boolean favorite;
                                // The favorite star needs both a channel uniqueCode and a non-empty
                                // "storedKey" preference. The favorites set is read from
                                // ChannelDatabase once, on the first such row, and then kept for
                                // the life of this adapter. If the read throws, the set stays
                                // empty but non-null, so no star is shown and the read is not
                                // tried again.
                                if (!TextUtils.isEmpty(channel.uniqueCode)
                                        && !TextUtils.isEmpty(context.getSharedPreferences("Pref", 0).getString("storedKey", ""))) {
                                    // favoriteIds is null only on the search adapter before its
                                    // first load, which makes this check the load-once guard.
                                    if (this.favoriteIds == null) {
                                        this.favoriteIds = new LinkedHashSet<>();
                                        ChannelDatabase database = null;
                                        try {
                                            database = new ChannelDatabase(context);
                                            // Stored channels that are null or lack a uniqueCode
                                            // are skipped, and the set keeps first-seen order
                                            // while dropping duplicate codes.
                                            ArrayList list = database.loadChannels(0);
                                            for (int index = 0; index < list.size(); index++) {
                                                Channel stored = (Channel) list.get(index);
                                                if (stored != null && !TextUtils.isEmpty(stored.uniqueCode)) {
                                                    this.favoriteIds.add(stored.uniqueCode);
                                                }
                                            }
                                        } catch (Exception e) {
                                            this.favoriteIds.clear();
                                        } finally {
                                            if (database != null) {
                                                try {
                                                    database.close();
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }
                                    }
                                    favorite = this.favoriteIds.contains(channel.uniqueCode);
                                } else {
                                    favorite = false;
                                }
                                favoriteIcon.setVisibility(favorite ? 0 : 8);
                                holder.eventBadge.bindChannel(channel, false);
                                int count = channel.badgeCount;
                                if (count > 0) {
                                    countBadge.setText(String.valueOf(count));
                                    countBadge.setVisibility(0);
                                } else {
                                    countBadge.setVisibility(8);
                                }
                                // The badge row is collapsed only when quality, restricted,
                                // favorite and count badges are all not VISIBLE (0).
                                holder.badgeRow.setVisibility(qualityBadge.getVisibility() != 0 && restrictedBadge.getVisibility() != 0
                                        && favoriteIcon.getVisibility() != 0 && (countBadge == null || countBadge.getVisibility() != 0) ? 8
                                        : 0);
                                // The row is dimmed only when a selection is pending and it
                                // belongs to this channel, so after notifyDataSetChanged the
                                // dimming follows the channel even if it moved to another holder.
                                setItemDimmed(holder, !TextUtils.isEmpty(this.selectedKey) && TextUtils.equals(this.selectedKey, channelKey(channel)));
                            }
                        } else if ("people".equals(type)) {
                            CastMember person = result.castMember;
                            if (person != null) {
                                // A person's title is the first usable name in this order:
                                // display, original, Persian, English.
                                title = firstNonEmpty(person.getDisplayName(), person.getOriginalName(), person.getPersianName(), person.getEnglishName());
                                subtitle = firstNonEmpty(person.getKnownForDepartment(), context.getString(R.string.search_type_people));
                                imageUrl = person.getAvatarUrl();
                            }
                        }
                        // A non-empty URL is loaded cropped; otherwise the fallback image depends
                        // on type, with radio and people each having their own default and every
                        // other type the launcher foreground.
                        if (!TextUtils.isEmpty(imageUrl)) {
                            ImageRequest2 request = ImageLoader.get().load(imageUrl);
                            request.noFade = true;
                            request.centerCrop();
                            request.into(holder.image, null);
                        } else if ("radio".equals(type)) {
                            holder.image.setImageResource(R.drawable.radio_default_logo200);
                        } else if ("people".equals(type)) {
                            holder.image.setImageResource(R.drawable.avatar_default);
                        } else {
                            holder.image.setImageResource(R.drawable.ic_launcher_foreground);
                        }
                        // The rating row is hidden when no rating was formatted, which covers
                        // every non-vod result since rating is "" for them.
                        holder.ratingRow.setVisibility(TextUtils.isEmpty(rating) ? 8 : 0);
                        holder.ratingText.setText(rating);
                        holder.title.setText(title);
                        holder.subtitle.setText(subtitle);
                        BadgeUtils.bindStats(holder.overview, overview);
                        // The click listener gets this adapter, the result and the holder, so a
                        // tap can reach playChannel with the holder it should dim.
                        holder.itemView.setOnClickListener(new ItemClickListener(this, result, holder, (byte) 5));
                    }
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        switch (this.mode) {
            case 0: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_favorite_center, viewGroup, false);
                return new FavoriteViewHolder(view);
            }
            default: {
                LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
                // Type 1 is the header type returned by getItemViewType; any other type gets the
                // result layout.
                if (n == 1) {
                    return new SectionHeaderViewHolder(layoutInflater.inflate(R.layout.item_search_section_header, viewGroup, false));
                }
                return new SearchResultViewHolder(layoutInflater.inflate(R.layout.item_search, viewGroup, false));
            }
        }
    }

    // Releases the event badge bound to a recycled row.
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        // Unbinding the event badge on recycle releases the channel it was showing; header holders
        // have no event badge, hence the instanceof check.
        switch (this.mode) {
            case 0: {
                ((FavoriteViewHolder) viewHolder).eventBadge.bindChannel(null, false);
                return;
            }
            default: {
                if (viewHolder instanceof SearchResultViewHolder) {
                    ((SearchResultViewHolder) viewHolder).eventBadge.bindChannel(null, false);
                }
                return;
            }
        }
    }

    // Key used to mark the channel that is currently being opened.
    public static String channelKey(Channel channel) {
        // Keys are tried from most to least specific: uniqueCode, then channelId as "id:42" for id
        // 42, then the normalized name. A null channel gives "", which clearSelection and the
        // pending checks treat as no selection.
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

    // Returns the first value that is neither empty nor the text "null".
    public static String firstNonEmpty(String ... values) {
        // Empty strings and the text "null" in any case are skipped, so firstNonEmpty("", "NULL",
        // "Drama") returns "Drama". Null arguments are skipped too, and "" comes back when nothing
        // qualifies.
        for (String value : values) {
            if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value)) continue;
            return value;
        }
        return "";
    }

    // Shows or hides the loading overlay and dims the row while it is busy.
    public static void setItemDimmed(SearchResultViewHolder holder, boolean dimmed) {
        // A holder without a loading overlay is left untouched: it is neither disabled nor faded.
        if (holder.loadingOverlay == null) {
            return;
        }
        holder.loadingOverlay.setVisibility(dimmed ? 0 : 8);
        holder.itemView.setEnabled(!dimmed);
        // Busy rows are drawn at 78% opacity and disabled, so they cannot be tapped while the
        // overlay is up.
        holder.itemView.setAlpha(dimmed ? 0.78f : 1.0f);
    }

    /**
     * Null-tolerant helper, because some holder views are optional and may be absent from the
     * inflated layout.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? 0 : 8);
        }
    }

    /**
     * Search mode: selection starts empty and favoriteIds stays null so the favorites set is
     * loaded on first need during binding.
     */
    public ResultsAdapter(Search activity, ApiClient apiClient) {
        this.mode = 1;
        this.selectedKey = "";
        this.activity = activity;
        this.host = apiClient;
    }

    /**
     * Favorites mode starts with an empty favoriteIds set and switches on stable ids, which
     * getItemId supplies from item keys.
     */
    public ResultsAdapter(FavoritesActivity activity, AuthSessionManager factoryHelper) {
        this.mode = 0;
        this.favoriteIds = new LinkedHashSet<>();
        this.activity = activity;
        this.host = factoryHelper;
        // setHasStableIds throws once observers are registered, so it has to run here before the
        // adapter is attached to a RecyclerView.
        this.setHasStableIds(true);
    }

    // Clears the pending selection when it matches the given channel, or always when the channel is null.
    public final void clearSelection(Channel channel) {
        // With nothing pending there is nothing to redraw, so the call returns without notifying.
        if (TextUtils.isEmpty(this.selectedKey)) return;
        // A channel whose key differs leaves the selection alone: with "id:42" pending, a call for
        // a channel whose only identifier is channelId 7 computes "id:7" and returns.
        if (channel != null && !TextUtils.equals(this.selectedKey, channelKey(channel))) return;
        this.selectedKey = "";
        // Redrawing all rows hides the progress view and dimming on whichever row held the
        // selection.
        this.notifyDataSetChanged();
    }
}
