/*
 * Feeds one RecyclerView with either a list of favorites or a list of search results, and the
 * constructor used fixes which one through the `mode` byte. Both modes share `items`, `activity`
 * and `host`, and every method casts them to the types that belong to the current mode. Binding
 * turns each item into cover and logo images, type badges and channel flags such as quality,
 * width, favorite, subscription and sort order. `selectedKey` marks the one channel being opened;
 * `playChannel` sets it, a bound row with that key shows its playing overlay, and
 * `clearSelectionFor` resets it. In search mode, the stored favorite keys are read lazily from the
 * local database the first time a channel row needs them.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import java.util.Set;

public final class ChannelListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes are returned only in search mode; favorites mode keeps the superclass
     * default type.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    // 0 = favorites list, 1 = search results
    public final byte mode;
    /**
     * Holds an `ApiClient` in search mode and an `AuthSessionManager` in favorites mode, so casts
     * of it must match `mode`.
     */
    public final Object host;
    /**
     * A raw list that holds `FavoriteItem` objects in mode 0 and `SearchItem2` rows in mode 1;
     * binding and item ids cast each element to match.
     */
    public final ArrayList items = new ArrayList<>();
    public final BaseActivity activity;
    /**
     * Key, as built by `keyOf`, of the channel currently being opened; an empty string means none,
     * and `playChannel` ignores taps until it is empty again.
     */
    public String selectedKey;
    /**
     * Unique codes of stored favorite channels, used to show the favorite badge; it stays null in
     * search mode until the first channel row loads it.
     */
    public LinkedHashSet<String> storedKeys;

    /**
     * Search mode starts with an empty selection and a null `storedKeys`, so the favorite keys are
     * loaded from the database only when a channel row is first bound.
     */
    public ChannelListAdapter2(Search search, ApiClient apiClient) {
        this.mode = 1;
        this.selectedKey = "";
        this.activity = search;
        this.host = apiClient;
    }

    /**
     * Favorites mode turns on stable ids, which `getItemId` derives from each favorite's key so
     * rows keep their identity when the list changes.
     */
    public ChannelListAdapter2(FavoritesActivity activity, AuthSessionManager authManager) {
        this.mode = 0;
        this.storedKeys = new LinkedHashSet<>();
        this.activity = activity;
        this.host = authManager;
        this.setHasStableIds(true);
    }

    /**
     * Builds the identity used for selection. A non-empty `uniqueCode` wins, then a non-zero
     * `channelId` gives, for example, "id:42", and otherwise the normalized name is used; a null
     * channel gives "".
     */
    public static String keyOf(Channel channel) {
        if (channel == null) {
            return "";
        } else if (!TextUtils.isEmpty(channel.uniqueCode)) {
            return channel.uniqueCode;
        } else {
            return channel.channelId != 0 ? "id:" + channel.channelId : Channel.normalize(channel.name);
        }
    }

    /**
     * Returns the first argument that is neither null, empty nor the text "null" in any letter
     * case, or "" if there is none; for example ("", "NULL", "News") gives "News".
     */
    public static String firstNonEmpty(String... values) {
        String[] strings = values;
        int length = values.length;

        for (int i = 0; i < length; ++i) {
            String value = strings[i];
            if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                return value;
            }
        }

        return "";
    }

    /**
     * A null view counts as not visible, so the badge checks in search binding accept missing
     * views.
     */
    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Marks a search row as the channel being opened by showing its overlay, disabling clicks and
     * dimming it to 0.78 alpha; rows without an overlay view are left untouched.
     */
    public static void setSelectedState(SearchViewHolder holder, boolean selected) {
        View overlay = holder.playingOverlay;
        if (overlay == null) {
            return;
        }

        overlay.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setEnabled(!selected);
        holder.itemView.setAlpha(selected ? 0.78F : 1.0F);
    }

    /**
     * Null-tolerant show or hide, using GONE so a hidden badge takes no space in the layout.
     */
    public static void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * A null channel clears any selection, while a given channel clears it only when its key
     * matches; nothing is redrawn when there is no selection to clear.
     */
    public void clearSelectionFor(Channel channel) {
        if (!TextUtils.isEmpty(this.selectedKey) && (channel == null || TextUtils.equals(this.selectedKey, keyOf(channel)))) {
            this.selectedKey = "";
            this.notifyDataSetChanged();
        }

    }

    /**
     * Header rows in search mode are entries in `items` too, so they are part of this count.
     */
    public int getItemCount() {
        return this.items.size();
    }

    public long getItemId(int position) {
        switch (this.mode) {
            case 0:
                // Ids come from the hash of the favorite key, so two favorites with equal keys get
                // the same id; positions outside the list return -1.
                return position >= 0 && position < this.items.size() ? ((FavoriteItem) this.items.get(position)).getKey().hashCode() : -1L;
            default:
                return super.getItemId(position);
        }
    }

    public int getItemViewType(int position) {
        switch (this.mode) {
            case 1: {
                // Search rows carry their own header flag, which decides which layout
                // `onCreateViewHolder` inflates.
                SearchItem2 item = (SearchItem2) this.items.get(position);
                return item.isHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
            }
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Opens a search result in the player, and only works in search mode because it casts
     * `activity` and `host` to their search types.
     */
    public void playChannel(Channel channel, SearchViewHolder holder, boolean skipRefresh) {
        Search search = (Search) this.activity;
        ApiClient apiClient = (ApiClient) this.host;
        // A null channel or a selection already in progress makes the call do nothing, so a second
        // tap cannot start a second launch.
        if (channel != null && TextUtils.isEmpty(this.selectedKey)) {
            // For a signed-in user without premium access, a channel with width 1 opens the
            // premium dialog instead of playing.
            if (channel.width == 1 && NetworkUtils.isSignedIn(search) && !NetworkUtils.hasPremiumAccess(search)) {
                ActivityHelper.showPremiumDialog(search);
            } else if (NetworkUtils.isSignedIn(search)) {
                if (!ApiClient.checkNetworkConnection(search)) {
                    ToastUtils.show(search, R.string.no_internet_connection, 0);
                    return;
                }

                // The row is marked as opening before the asynchronous load starts, so other taps
                // are ignored until `clearSelectionFor` resets the key.
                this.selectedKey = keyOf(channel);
                this.notifyDataSetChanged();
                setSelectedState(holder, true);
                Intent playerIntent = new Intent(search, PlayerActivity.class);
                // A running foreground `MyService` is stopped before the player opens.
                if (ApiClient.isServiceInForeground(search)) {
                    search.stopService(new Intent(search, MyService.class));
                }

                // The callback receives the prepared player intent and this adapter, so it can
                // start playback or clear the selection when loading ends.
                apiClient.loadChannelSources(channel, new Football360Callback((byte) 11, this, channel, playerIntent, false), false);
            } else if (skipRefresh || !AccessChecker.needsCheck(channel) && !AccessChecker.alwaysCheck(search) || !ApiClient.checkNetworkConnection(search)) {
                Intent intent = new Intent(search, PlayerActivity.class);
                intent.putExtra("selectedChannel", channel);
                search.startActivity(intent);
            } else {
                // Otherwise the access check runs first with the row marked as opening, and the
                // `TaskRunnable4` callback receives the channel and holder to continue.
                this.selectedKey = keyOf(channel);
                this.notifyDataSetChanged();
                setSelectedState(holder, true);
                AccessChecker.runCheck(search, apiClient, new TaskRunnable4(this, channel, holder, (byte) 27));
            }

        }
    }

    /**
     * Any mode other than 0 inflates a section header or a result row based on `viewType`;
     * favorites mode has one layout.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (this.mode != 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return viewType == VIEW_TYPE_HEADER
                    ? new SectionHeaderViewHolder(inflater.inflate(R.layout.item_search_section_header, parent, false))
                    : new SearchViewHolder(inflater.inflate(R.layout.item_search, parent, false));
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_center, parent, false);
        return new FavoriteViewHolder(view);
    }

    /**
     * Binds a row for the current mode, resetting every badge and overlay it may touch because the
     * views are recycled between items.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.mode == 0) {
            FavoriteViewHolder h = (FavoriteViewHolder) holder;
            FavoritesActivity favoritesActivity = (FavoritesActivity) this.activity;
            FavoriteItem favorite = (FavoriteItem) this.items.get(position);
            h.titleView.setText(favorite.title);
            // An empty subtitle is hidden with GONE so the title does not keep an empty line under
            // it.
            if (TextUtils.isEmpty(favorite.subtitle)) {
                h.subtitleView.setText("");
                h.subtitleView.setVisibility(View.GONE);
            } else {
                h.subtitleView.setText(favorite.subtitle);
                h.subtitleView.setVisibility(View.VISIBLE);
            }

            h.categoryBadge.setText(favorite.getTypeLabel(favoritesActivity));
            String badgeType = favorite.type;
            byte badgeIndex = -1;
            // The type is matched by hash and then confirmed with `equals`, so an unknown or
            // colliding type keeps index -1 and falls back to the TV drawable below.
            switch (badgeType.hashCode()) {
                case -905838985:
                    if (badgeType.equals("series")) {
                        badgeIndex = 1;
                    }
                    break;
                case 104087344:
                    if (badgeType.equals("movie")) {
                        badgeIndex = 2;
                    }
                    break;
                case 108270587:
                    if (badgeType.equals("radio")) {
                        badgeIndex = 3;
                    }
                    break;
                case 738950403:
                    if (badgeType.equals("channel")) {
                        badgeIndex = 0;
                    }
                    break;
            }

            int badgeRes;
            switch (badgeIndex) {
                case 0:
                    badgeRes = R.drawable.bg_favorite_badge_tv;
                    break;
                case 1:
                    badgeRes = R.drawable.bg_favorite_badge_series;
                    break;
                case 2:
                    badgeRes = R.drawable.bg_favorite_badge_movie;
                    break;
                case 3:
                    badgeRes = R.drawable.bg_favorite_badge_radio;
                    break;
                default:
                    badgeRes = R.drawable.bg_favorite_badge_tv;
            }

            h.categoryBadge.setBackgroundResource(badgeRes);
            // The same type lookup runs again to choose the colour of the accent strip, again
            // falling back to the TV drawable.
            String accentType = favorite.type;
            byte accentIndex = -1;
            switch (accentType.hashCode()) {
                case -905838985:
                    if (accentType.equals("series")) {
                        accentIndex = 1;
                    }
                    break;
                case 104087344:
                    if (accentType.equals("movie")) {
                        accentIndex = 2;
                    }
                    break;
                case 108270587:
                    if (accentType.equals("radio")) {
                        accentIndex = 3;
                    }
                    break;
                case 738950403:
                    if (accentType.equals("channel")) {
                        accentIndex = 0;
                    }
                    break;
            }

            int accentRes;
            switch (accentIndex) {
                case 0:
                    accentRes = R.drawable.bg_favorite_accent_tv;
                    break;
                case 1:
                    accentRes = R.drawable.bg_favorite_accent_series;
                    break;
                case 2:
                    accentRes = R.drawable.bg_favorite_accent_movie;
                    break;
                case 3:
                    accentRes = R.drawable.bg_favorite_accent_radio;
                    break;
                default:
                    accentRes = R.drawable.bg_favorite_accent_tv;
            }

            h.accentStrip.setBackgroundResource(accentRes);
            h.removeButton.setContentDescription(favoritesActivity.getString(R.string.favorite_remove_accessibility, new Object[]{favorite.title}));
            Channel favoriteChannel = favorite.channel;
            // Flags are shown only for favorites that are channels and carry a channel object;
            // every other favorite hides all of them in the else branch.
            if (favoriteChannel != null && favorite.isChannel()) {
                String quality = "";
                // The free-form token is lowercased and stripped of spaces, underscores and dashes
                // before matching.
                if (!TextUtils.isEmpty(Channel.normalize(favoriteChannel.token))) {
                    String rawQuality = Channel.normalize(favoriteChannel.token).trim();
                    // map the free-form quality label to a short badge text
                    String compact = rawQuality.toLowerCase(Locale.US).replace(" ", "").replace("_", "").replace("-", "");
                    // Checks run from the highest resolution down, and "hd" and "sd" must match
                    // the whole text. For example "Full HD" becomes "fullhd" and gives "FHD",
                    // "2160p" gives "4K", and "HDR" matches nothing and is shown as "HDR".
                    if (!compact.contains("8k") && !compact.contains("4320")) {
                        if (!compact.contains("4k") && !compact.contains("uhd") && !compact.contains("2160")) {
                            if (!compact.contains("fhd") && !compact.contains("fullhd") && !compact.contains("1080")) {
                                if (!compact.equals("hd") && !compact.contains("720")) {
                                    if (!compact.equals("sd") && !compact.contains("480") && !compact.contains("576")) {
                                        quality = rawQuality.toUpperCase(Locale.US);
                                        // An unmatched label is cut to its first five upper-case
                                        // characters, for example "premium" becomes "PREMI".
                                        if (quality.length() > 5) {
                                            quality = quality.substring(0, 5);
                                        }
                                    } else {
                                        quality = "SD";
                                    }
                                } else {
                                    quality = "HD";
                                }
                            } else {
                                quality = "FHD";
                            }
                        } else {
                            quality = "4K";
                        }
                    } else {
                        quality = "8K";
                    }
                }

                boolean hasQuality = !TextUtils.isEmpty(quality);
                if (h.qualityBadge != null) {
                    h.qualityBadge.setText(quality);
                }
                setViewVisible(h.qualityBadge, hasQuality);
                boolean showWidth = favoriteChannel.width == 1;
                setViewVisible(h.widthBadge, showWidth);
                // The favorite badge depends on `storedKeys`, which this mode's constructor
                // creates empty.
                boolean isFavorite = !TextUtils.isEmpty(favoriteChannel.uniqueCode) && this.storedKeys.contains(favoriteChannel.uniqueCode);
                setViewVisible(h.favoriteBadge, isFavorite);
                boolean subscribed = favoriteChannel.hasSubscription;
                setViewVisible(h.subscriptionBadge, subscribed);
                int sortOrder = favoriteChannel.sortOrder;
                boolean hasSortOrder = sortOrder > 0;
                if (h.sortOrderBadge != null) {
                    h.sortOrderBadge.setText(String.valueOf(sortOrder));
                }
                setViewVisible(h.sortOrderBadge, hasSortOrder);
                // The flag row is shown when at least one badge is, so a channel without quality,
                // width, favorite, subscription or sort order takes no space.
                setViewVisible(h.flagsLayout, hasQuality || showWidth || isFavorite || subscribed || hasSortOrder);
            } else {
                setViewVisible(h.flagsLayout, false);
                setViewVisible(h.qualityBadge, false);
                setViewVisible(h.widthBadge, false);
                setViewVisible(h.favoriteBadge, false);
                setViewVisible(h.subscriptionBadge, false);
                setViewVisible(h.sortOrderBadge, false);
            }

            // The playing overlay and disabled state follow `selectedKey`, so a recycled row that
            // was selected is reset as soon as its key differs.
            boolean selected = TextUtils.equals(this.selectedKey, favorite.getKey());
            if (h.playingOverlay != null) {
                h.playingOverlay.setVisibility(selected ? View.VISIBLE : View.GONE);
            }

            h.itemView.setEnabled(!selected);
            String imageUrl = favorite.imageUrl;
            if (h.coverView != null) {
                h.coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                h.coverView.setPadding(0, 0, 0, 0);
                // Only http and https addresses go to the image loader; any other non-empty text
                // is looked up as a drawable name in this package.
                if (!TextUtils.isEmpty(imageUrl) && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
                    ImageRequest2 coverRequest = ImageLoader.get().load(imageUrl);
                    coverRequest.noFade = true;
                    coverRequest.centerCrop();
                    coverRequest.placeholder(favorite.getPlaceholderRes());
                    coverRequest.error(favorite.getPlaceholderRes());
                    coverRequest.into(h.coverView, null);
                } else if (!TextUtils.isEmpty(imageUrl)) {
                    // `getIdentifier` returns 0 when no drawable has that name, so the placeholder
                    // is shown then.
                    int coverRes = favoritesActivity.getResources().getIdentifier(imageUrl, "drawable", favoritesActivity.getPackageName());
                    if (coverRes > 0) {
                        h.coverView.setImageResource(coverRes);
                    } else {
                        h.coverView.setImageResource(favorite.getPlaceholderRes());
                    }
                } else {
                    h.coverView.setImageResource(favorite.getPlaceholderRes());
                }
            }

            ImageView logoView = h.logoView;
            if (favorite.isChannel()) {
                logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Channel logos get 3 dp of side padding and 2 dp of top and bottom padding,
                // turned into pixels by the display density; at a density of 2.0 that is 6 and 4
                // pixels.
                int horizontalPadding = Math.round(3.0F * favoritesActivity.getResources().getDisplayMetrics().density);
                int verticalPadding = Math.round(2.0F * favoritesActivity.getResources().getDisplayMetrics().density);
                logoView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            } else {
                logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                logoView.setPadding(0, 0, 0, 0);
            }

            // The logo loads the same image address as the cover, but channel logos are fitted
            // inside the view instead of cropped.
            if (!TextUtils.isEmpty(imageUrl) && (imageUrl.startsWith("http://") || imageUrl.startsWith("https://"))) {
                ImageRequest2 logoRequest = ImageLoader.get().load(imageUrl);
                logoRequest.noFade = true;
                logoRequest.placeholder(favorite.getPlaceholderRes());
                logoRequest.error(favorite.getPlaceholderRes());
                if (favorite.isChannel()) {
                    logoRequest.centerInside();
                } else {
                    logoRequest.centerCrop();
                }

                logoRequest.into(logoView, null);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                int logoRes = favoritesActivity.getResources().getIdentifier(imageUrl, "drawable", favoritesActivity.getPackageName());
                if (logoRes > 0) {
                    logoView.setImageResource(logoRes);
                } else {
                    logoView.setImageResource(favorite.getPlaceholderRes());
                }
            } else {
                logoView.setImageResource(favorite.getPlaceholderRes());
            }

            // Tapping the row opens the favorite through the dispatcher, and the remove button has
            // its own listener that receives the holder.
            h.itemView.setOnClickListener(new ClickDispatcher3(this, favorite, (byte) 5));
            h.removeButton.setOnClickListener(new ItemClickListener(this, favorite, h, (byte) 2));
            // Long presses and touches are handled on the overlay view, not on the row itself.
            h.touchOverlay.setOnLongClickListener(new FavoriteLongClickListener(this, h));
            h.touchOverlay.setOnTouchListener(new FavoriteTouchListener(this, h, (byte) 0));
        } else {
            Search search = (Search) this.activity;
            SearchItem2 entry = (SearchItem2) this.items.get(position);
            // A header row shows its title and the formatted count of results in its section.
            if (holder instanceof SectionHeaderViewHolder) {
                SectionHeaderViewHolder header = (SectionHeaderViewHolder) holder;
                header.titleText.setText(entry.title);
                header.metaText.setText(search.getString(R.string.search_section_count_format, new Object[]{entry.count}));
            } else {
                // Each result row first resets its logo, overlays, spacer, channel flags and
                // selected state so nothing from a recycled item remains.
                SearchViewHolder viewHolder = (SearchViewHolder) holder;
                SearchItem item = entry.result;
                if (item != null) {
                    String type = item.type != null ? item.type : "";
                    String title = item.title;
                    String subtitle = item.subtitle != null ? item.subtitle : "";
                    String imageUrl = item.imageUrl != null ? item.imageUrl : "";
                    viewHolder.logoView.setImageDrawable(null);
                    viewHolder.expireOverlay.setVisibility(View.GONE);
                    viewHolder.lockOverlay.setVisibility(View.GONE);
                    viewHolder.footerSpacer.setVisibility(View.VISIBLE);
                    viewHolder.channelMetaLayout.setVisibility(View.GONE);
                    setSelectedState(viewHolder, false);
                    // Stats and age rating stay empty unless the result is a VOD item with content
                    // attached, which later hides the rating overlay.
                    String statsText = "";
                    String ratingText = statsText;
                    if ("vod".equals(type) && item.vod != null) {
                        VodContent vod = item.vod;
                        statsText = vod.getStatsText();
                        ratingText = BadgeUtils.formatAgeRating(vod.ageRating);
                        ArrayList genres = vod.genres;
                        // A non-empty genre list replaces the subtitle, joined with " • ".
                        if (!genres.isEmpty()) {
                            subtitle = TextUtils.join(" • ", genres);
                        }

                        // The VOD badge prefers the VOD's own kind and falls back to the item's
                        // kind; the series, live and new flags are true if either source sets
                        // them.
                        String badgeText = BadgeUtils.resolveBadgeText(firstNonEmpty(vod.kind, item.kind != null ? item.kind : ""), vod.isSeries || item.isSeries);
                        BadgeUtils.applyBadge(badgeText, viewHolder.typeBadge);
                        viewHolder.typeBadge.setTextColor(search.getColor(R.color.search_feature_badge_light_text));
                        BadgeUtils.showStatusBadges(viewHolder.liveBadge, viewHolder.newBadge, vod.isLive || item.isLive, vod.isNew || item.isNew);
                    } else {
                        // Results that are not VOD, or VOD results without attached content, get a
                        // type label chosen from the type string.
                        String badgeType = type != null ? type : "";

                        String typeLabel;

                        switch (badgeType) {
                            case "radio":
                                typeLabel = search.getString(R.string.search_type_radio);
                                break;
                            case "channels":
                                typeLabel = search.getString(R.string.search_type_channels);
                                break;
                            case "people":
                                typeLabel = search.getString(R.string.search_type_people);
                                break;
                            case "vod":
                                // A VOD label is chosen from the content type of the resolved
                                // badge text: 1 gives series, 2 gives animation, and any other
                                // value keeps the movie label.
                                int contentType = ViewUtils.contentTypeOf(BadgeUtils.resolveBadgeText(item.kind != null ? item.kind : "", item.isSeries));
                                int labelRes = R.string.home_featured_badge_movie;

                                switch (contentType) {
                                    case 1:
                                        labelRes = R.string.home_featured_badge_series;
                                        break;
                                    case 2:
                                        labelRes = R.string.home_featured_badge_animation;
                                }

                                typeLabel = search.getString(labelRes);
                                break;
                            // Unknown types show the label that came with the item.
                            default:
                                typeLabel = item.typeLabel;
                        }

                        viewHolder.typeBadge.setText(typeLabel);
                        int badgeRes;
                        // Each known type gets its own badge background; unknown types use the
                        // plain chip.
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
                        }

                        viewHolder.typeBadge.setBackgroundResource(badgeRes);
                        // VOD badges use the background colour as text colour and every other type
                        // the primary text colour, matching their backgrounds.
                        viewHolder.typeBadge.setTextColor(search.getColor("vod".equals(type) ? R.color.app_background : R.color.app_text_primary));
                        viewHolder.typeBadge.setVisibility(View.VISIBLE);
                        // Live and new badges are hidden for results that are not VOD.
                        BadgeUtils.showStatusBadges(viewHolder.liveBadge, viewHolder.newBadge, false, false);
                    }

                    // Channel and radio results take their title, subtitle and image from the
                    // channel, with the name localized to the app language.
                    if (("channels".equals(type) || "radio".equals(type)) && item.channel != null) {
                        Channel channel = item.channel;
                        title = channel.getLocalizedName(LocaleHelper.getLanguage(search));
                        // The subtitle is the location label when one is found, otherwise the
                        // channel subtitle, otherwise "".
                        subtitle = firstNonEmpty(LocaleUtils.getLocationLabel(search, channel.tag, channel.bannerUrl, firstNonEmpty(channel.videoUrl, channel.subtitle)), channel.subtitle);
                        imageUrl = channel.thumbnailUrl;
                        // Only TV channels hide the footer spacer and show flags and a selected
                        // state; radio rows keep the unselected state set earlier.
                        if ("channels".equals(type)) {
                            viewHolder.footerSpacer.setVisibility(View.GONE);
                            String quality;
                            if (TextUtils.isEmpty(Channel.normalize(channel.token))) {
                                quality = "";
                            } else {
                                quality = Channel.normalize(channel.token).trim();
                                // map the free-form quality label to a short badge text
                                String compact = quality.toLowerCase(Locale.US).replace(" ", "").replace("_", "").replace("-", "");
                                // Same mapping as in favorites mode: highest resolution first,
                                // exact "hd" and "sd", then the label cut to five upper-case
                                // characters.
                                if (!compact.contains("8k") && !compact.contains("4320")) {
                                    if (!compact.contains("4k") && !compact.contains("uhd") && !compact.contains("2160")) {
                                        if (!compact.contains("fhd") && !compact.contains("fullhd") && !compact.contains("1080")) {
                                            if (!compact.equals("hd") && !compact.contains("720")) {
                                                if (!compact.equals("sd") && !compact.contains("480") && !compact.contains("576")) {
                                                    quality = quality.toUpperCase(Locale.US);
                                                    quality = quality.length() > 5 ? quality.substring(0, 5) : quality;
                                                } else {
                                                    quality = "SD";
                                                }
                                            } else {
                                                quality = "HD";
                                            }
                                        } else {
                                            quality = "FHD";
                                        }
                                    } else {
                                        quality = "4K";
                                    }
                                } else {
                                    quality = "8K";
                                }
                            }

                            TextView qualityBadge = viewHolder.qualityBadge;
                            View subscriptionBadge = viewHolder.subscriptionBadge;
                            ImageView favoriteBadge = viewHolder.favoriteBadge;
                            View widthBadge = viewHolder.widthBadge;
                            TextView sortOrderBadge = viewHolder.sortOrderBadge;
                            qualityBadge.setText(quality);
                            qualityBadge.setVisibility(TextUtils.isEmpty(quality) ? View.GONE : View.VISIBLE);
                            widthBadge.setVisibility(channel.width == 1 ? View.VISIBLE : View.GONE);
                            boolean isFavorite;
                            // A channel can show as a favorite only when it has a unique code and
                            // the "storedKey" preference is not empty.
                            if (!TextUtils.isEmpty(channel.uniqueCode)
                                    && !TextUtils.isEmpty(search.getSharedPreferences("Pref", 0).getString("storedKey", ""))) {
                                Set<String> favoriteKeys = this.storedKeys;
                                // The stored favorite keys are read from the database once and
                                // then reused for every later row.
                                if (favoriteKeys == null) {
                                    // load the stored favorite channel keys once
                                    this.storedKeys = new LinkedHashSet<>();
                                    DatabaseHelper database = null;
                                    try {
                                        database = new DatabaseHelper(search);
                                        // Only stored channels with a non-empty unique code are
                                        // added to the set.
                                        ArrayList storedChannels = database.getChannels(1);
                                        for (Object stored : storedChannels) {
                                            Channel storedChannel = (Channel) stored;
                                            if (storedChannel != null && !TextUtils.isEmpty(storedChannel.uniqueCode)) {
                                                this.storedKeys.add(storedChannel.uniqueCode);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // A failed read leaves an empty but non-null set, so no
                                        // badge is shown and the read is not tried again.
                                        this.storedKeys.clear();
                                    } finally {
                                        // The database is closed even after a failure, and errors
                                        // while closing are ignored.
                                        if (database != null) {
                                            try {
                                                database.close();
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    }

                                    favoriteKeys = this.storedKeys;
                                }

                                isFavorite = favoriteKeys.contains(channel.uniqueCode);
                            } else {
                                isFavorite = false;
                            }

                            favoriteBadge.setVisibility(isFavorite ? View.VISIBLE : View.GONE);
                            subscriptionBadge.setVisibility(channel.hasSubscription ? View.VISIBLE : View.GONE);
                            int sortOrder = channel.sortOrder;
                            if (sortOrder > 0) {
                                sortOrderBadge.setText(String.valueOf(sortOrder));
                                sortOrderBadge.setVisibility(View.VISIBLE);
                            } else {
                                sortOrderBadge.setVisibility(View.GONE);
                            }

                            boolean anyBadgeVisible;
                            // The meta row is shown if any of the five badges ended up visible.
                            if (!isViewVisible(qualityBadge) && !isViewVisible(widthBadge) && !isViewVisible(favoriteBadge) && !isViewVisible(subscriptionBadge) && !isViewVisible(sortOrderBadge)) {
                                anyBadgeVisible = false;
                            } else {
                                anyBadgeVisible = true;
                            }

                            viewHolder.channelMetaLayout.setVisibility(anyBadgeVisible ? View.VISIBLE : View.GONE);
                            // The row looks selected only while a selection exists and its key
                            // matches this channel.
                            setSelectedState(viewHolder, !TextUtils.isEmpty(this.selectedKey) && TextUtils.equals(this.selectedKey, keyOf(channel)));
                        }
                    } else if ("people".equals(type)) {
                        CastMember person = item.person;
                        if (person != null) {
                            title = firstNonEmpty(person.getDisplayName(), person.getEnglishName(), person.getOriginalName(), person.getPersianName());
                            subtitle = firstNonEmpty(person.getKnownForDepartment(), search.getString(R.string.search_type_people));
                            imageUrl = person.getAvatarUrl();
                        }
                    }

                    // A non-empty image address is loaded cropped into the poster; otherwise the
                    // radio logo, default avatar or launcher icon is used depending on the type.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageRequest2 request = ImageLoader.get().load(imageUrl);
                        request.noFade = true;
                        request.centerCrop();
                        request.into(viewHolder.posterView, null);
                    } else if ("radio".equals(type)) {
                        viewHolder.posterView.setImageResource(R.drawable.radio_default_logo200);
                    } else if ("people".equals(type)) {
                        viewHolder.posterView.setImageResource(R.drawable.avatar_default);
                    } else {
                        viewHolder.posterView.setImageResource(R.drawable.ic_launcher_foreground);
                    }

                    // The age rating overlay is hidden when the text is empty, which is the case
                    // for every result that is not VOD.
                    viewHolder.ageRatingOverlay.setVisibility(TextUtils.isEmpty(ratingText) ? View.GONE : View.VISIBLE);
                    viewHolder.ageRatingView.setText(ratingText);
                    viewHolder.titleView.setText(title);
                    viewHolder.subtitleView.setText(subtitle);
                    BadgeUtils.bindStats(viewHolder.statsView, statsText);
                    // Tapping a result passes the item and holder to the click listener.
                    viewHolder.itemView.setOnClickListener(new ItemClickListener(this, item, viewHolder, (byte) 5));
                }
            }
        }

    }
}
