/*
 * Shows the user's favorites in a filterable, reorderable grid: channels and radio from the local
 * channel store, plus movies and series from the watch list. onCreate wires the views and starts a
 * sync. startSync chooses between a direct local load, a cached "fresh" result and a full sync.
 * loadFavorites builds FavoriteItem lists and resolves channel codes either locally or through
 * ApiClient. applyLoadedItems merges both lists into allItems, restores the saved display order
 * and updates the counts, then applyFilter copies the matching subset into visibleItems and the
 * adapter. syncInProgress blocks overlapping loads, and pendingChannelKey blocks opening a second
 * channel while one is being prepared for playback.
 */
package app.zaldero.com.Views;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.MyService;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ActivityHelper;
import unnamed.FavoriteSourcesCallback;
import unnamed.ApiClient;
import unnamed.AuthSessionManager;
import unnamed.Channel;
import unnamed.ChannelDatabase;
import unnamed.ResultsAdapter;
import unnamed.ChannelsLoadCallback;
import unnamed.DragCallback;
import androidx.recyclerview.widget.ItemTouchHelper;
import unnamed.ToastUtils;
import unnamed.FavoriteItem;
import unnamed.ItemClickListener;
import unnamed.LocaleHelper;
import unnamed.LocaleUtils;
import unnamed.NetworkUtils;
import unnamed.ScreenSyncCallback;
import unnamed.TaggedRunnable;
import unnamed.UserLibrarySync;
import unnamed.ContentItem;
import unnamed.VodContent;

public class FavoritesActivity extends BaseActivity {
    /** Class constants that other classes read (their value is not used further). */
    public static final int DEFAULT_SORT_MODE = 0;
    public static final int DEFAULT_MODE = 0;


    /**
     * Preference key for the ordered item keys, stored as a JSON string array in favoritePrefs.
     */
    private static final String KEY_DISPLAY_ORDER = "display_order_keys";

    public ChannelDatabase favoritesRepository;

    public UserLibrarySync syncManager;

    public ResultsAdapter favoritesAdapter;

    public ItemTouchHelper itemTouchHelper;

    /**
     * Every loaded favorite in display order: channels first, then VOD, then reordered by the
     * saved order. Counts, filtering, order saving and pushRemoteFavorites all read from this
     * list.
     */
    public final ArrayList<FavoriteItem> allItems = new ArrayList<>();

    /**
     * The items of allItems that match filterType, kept in the same relative order; this is what
     * the adapter shows.
     */
    public final ArrayList<FavoriteItem> visibleItems = new ArrayList<>();

    public ProgressBar progressBar;

    public View emptyLayout;

    public TextView emptyTitleView;

    public TextView emptySubtitleView;

    public TextView countAllView;

    public TextView countTvView;

    public TextView countRadioView;

    public TextView countMovieView;

    public TextView countSeriesView;

    public TextView chipAll;

    public TextView chipTv;

    public TextView chipRadio;

    public TextView chipMovie;

    public TextView chipSeries;

    public TextView syncStateView;

    /**
     * Current filter value; the chips set it to "all", "tv", "radio", "movie" or "series", and
     * applyLoadedItems reapplies it after every load.
     */
    public String filterType = "all";

    /**
     * Set by startSync and cleared in this class only at the end of applyLoadedItems, so further
     * startSync calls are ignored until a load has been applied.
     */
    public boolean syncInProgress;

    public SharedPreferences favoritePrefs;

    /**
     * Language passed to getLocalizedName when building channel titles.
     */
    public String languageCode = "fa";

    public ApiClient channelRepository;

    /**
     * Key of the item whose playback is being prepared; while it is non-empty, openFavorite
     * ignores every tap.
     */
    public String pendingChannelKey;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_favorites);
        channelRepository = new ApiClient(this);
        favoritesRepository = new ChannelDatabase(this);
        syncManager = new UserLibrarySync(this);
        favoritePrefs = getSharedPreferences("favorite_center", MODE_PRIVATE);
        languageCode = LocaleHelper.getSavedLanguage(this);
        // When no language is saved, the "language" entry of the "Pref" preferences is used,
        // defaulting to "fa".
        if (TextUtils.isEmpty(languageCode)) {
            languageCode = getSharedPreferences("Pref", MODE_PRIVATE).getString("language", "fa");
        }

        progressBar = findViewById(R.id.progressFavorites);
        emptyLayout = findViewById(R.id.layoutFavoritesEmpty);
        emptyTitleView = findViewById(R.id.txtFavoritesEmptyTitle);
        emptySubtitleView = findViewById(R.id.txtFavoritesEmptySubtitle);
        countAllView = findViewById(R.id.txtFavoritesCountAll);
        countTvView = findViewById(R.id.txtFavoritesCountTv);
        countRadioView = findViewById(R.id.txtFavoritesCountRadio);
        countMovieView = findViewById(R.id.txtFavoritesCountMovie);
        countSeriesView = findViewById(R.id.txtFavoritesCountSeries);
        chipAll = findViewById(R.id.chipFavoritesAll);
        chipTv = findViewById(R.id.chipFavoritesTv);
        chipRadio = findViewById(R.id.chipFavoritesRadio);
        chipMovie = findViewById(R.id.chipFavoritesMovie);
        chipSeries = findViewById(R.id.chipFavoritesSeries);
        syncStateView = findViewById(R.id.txtFavoritesSyncState);

        // The refresh button runs the same user-initiated path as the first load, without forcing
        // the channel API.
        findViewById(R.id.btnFavoritesRefresh).setOnClickListener(v -> startSync(true, false));

        RecyclerView recyclerView = findViewById(R.id.recyclerFavorites);
        // Column count depends on orientation and screen width.
        Configuration configuration = getResources().getConfiguration();
        int screenWidthDp = configuration.screenWidthDp;
        // Examples: a portrait phone at 411dp wide gets 2 columns; landscape at 960dp gets 4;
        // portrait below 320dp gets 1.
        int spanCount;
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (screenWidthDp >= 1200) {
                spanCount = 5;
            } else if (screenWidthDp >= 900) {
                spanCount = 4;
            } else if (screenWidthDp >= 560) {
                spanCount = 3;
            } else {
                spanCount = 2;
            }
        } else if (screenWidthDp >= 900) {
            spanCount = 4;
        } else if (screenWidthDp >= 600) {
            spanCount = 3;
        } else if (screenWidthDp >= 320) {
            spanCount = 2;
        } else {
            spanCount = 1;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        favoritesAdapter = new ResultsAdapter(this, new AuthSessionManager(this, (byte) 17));
        recyclerView.setAdapter(favoritesAdapter);

        DragCallback callback = new DragCallback(this);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        chipAll.setOnClickListener(v -> applyFilter("all"));
        chipTv.setOnClickListener(v -> applyFilter("tv"));
        chipRadio.setOnClickListener(v -> applyFilter("radio"));
        chipMovie.setOnClickListener(v -> applyFilter("movie"));
        chipSeries.setOnClickListener(v -> applyFilter("series"));
        // Styled before any data arrives, so the default "all" chip already shows as selected.
        updateFilterChips();

        // Runs once views and adapter exist, because the sync path writes to progressBar,
        // syncStateView and the adapter.
        startSync(true, false);
    }

    /**
     * Rebuilds visibleItems by scanning allItems, reloads the adapter's favorite-key set from
     * storage, replaces the adapter rows, and chooses empty-state texts that tell "no favorites at
     * all" apart from "nothing matches this filter".
     */
    public final void applyFilter(String type) {
        filterType = type;
        visibleItems.clear();
        for (FavoriteItem item : allItems) {
            if (item.matchesFilter(type)) {
                visibleItems.add(item);
            }
        }

        // The key set is reread from the channel store on every filter change, so the adapter
        // reflects the stored favorites, not only the loaded items.
        Set favoriteKeys = favoritesAdapter.favoriteIds;
        favoriteKeys.clear();
        favoriteKeys.addAll(loadFavoriteKeys());
        favoritesAdapter.notifyDataSetChanged();
        ArrayList adapterItems = favoritesAdapter.items;
        adapterItems.clear();
        adapterItems.addAll(visibleItems);
        favoritesAdapter.notifyDataSetChanged();
        updateFilterChips();

        boolean empty = visibleItems.isEmpty();
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            // Example: allItems holds three movies and the filter is "radio"; visibleItems is
            // empty but allItems is not, so the filter-empty title and subtitle are shown.
            emptyTitleView.setText(allItems.isEmpty()
                    ? R.string.favorite_empty_title
                    : R.string.favorite_filter_empty_title);
            emptySubtitleView.setText(allItems.isEmpty()
                    ? R.string.favorite_empty_subtitle
                    : R.string.favorite_filter_empty_subtitle);
        }
    }

    /**
     * When userInitiated is false, this loads straight from the repository with an empty message
     * and success true, passing forceRefresh on as forceChannelApi. Otherwise a ScreenSyncCallback
     * receives one of three outcomes: a not-logged-in message, "fresh", or the result of
     * syncManager.sync.
     */
    public final void startSync(boolean userInitiated, boolean forceRefresh) {
        // A call made while a load is running is dropped rather than queued.
        if (syncInProgress) {
            return;
        }

        syncInProgress = true;
        progressBar.setVisibility(View.VISIBLE);
        syncStateView.setText(R.string.favorite_sync_loading);

        if (!userInitiated) {
            loadFavorites("", true, forceRefresh);
            return;
        }

        ScreenSyncCallback callback = new ScreenSyncCallback((byte) 1, this, forceRefresh);
        boolean loggedIn = syncManager.canSync();
        SharedPreferences syncPrefs = syncManager.syncPreferences;
        if (!loggedIn) {
            // These message strings are checked again in applyLoadedItems, where they select the
            // local-only sync text.
            callback.onResult(syncManager.authState.isDeviceGuest() ? "local_only_guest" : "user_not_logged_in", false);
            return;
        }

        // Skip the full sync when the last one finished less than five minutes ago.
        if (!syncManager.hasDirtyState() && syncPrefs.getBoolean(syncManager.userScopedKey("bootstrapped"), false)) {
            long lastSync = syncPrefs.getLong(syncManager.userScopedKey("last_sync"), 0L);
            // Example: a last sync 240000 ms ago is within 300000 ms, so it reports "fresh";
            // 360000 ms ago runs a full sync. A stored value of 0 means never synced and always
            // syncs.
            if (lastSync > 0L && System.currentTimeMillis() - lastSync <= 300000L) {
                callback.onResult("fresh", true);
                return;
            }
        }
        syncManager.sync(callback);
    }

    /**
     * Reads channel codes from channel list 0 and VOD entries from the watch list.
     * pushFavoritesWithError becomes the success flag of applyLoadedItems, and message is shown
     * through it.
     */
    public final void loadFavorites(String message, boolean pushFavoritesWithError, boolean forceChannelApi) {
        ArrayList<Channel> watchList = favoritesRepository.loadChannels(0);
        ArrayList<String> channelCodes = new ArrayList<>();
        for (Channel channel : watchList) {
            // Null channels and channels without a code are skipped, so they can never become
            // placeholders.
            if (channel != null && !TextUtils.isEmpty(channel.uniqueCode)) {
                channelCodes.add(channel.uniqueCode);
            }
        }

        ArrayList<ContentItem> vodList = favoritesRepository.getWatchList();
        ArrayList<FavoriteItem> vodItems = new ArrayList<>();
        for (ContentItem vod : vodList) {
            // Entries without a title are dropped entirely.
            if (vod == null || TextUtils.isEmpty(vod.title)) {
                continue;
            }
            // Any type other than "series" (case-insensitive), including null, is treated as a
            // movie.
            String type = "series".equalsIgnoreCase(vod.type)
                    ? "series" : "movie";
            vodItems.add(new FavoriteItem(
                    type,
                    vod.uniqueCode,
                    FavoriteItem.joinParts(vod.localizedTitle, vod.title),
                    FavoriteItem.joinParts(vod.releaseYear, vod.getInfo(),
                            vod.genres.isEmpty() ? "" : TextUtils.join(" · ", vod.genres)),
                    !TextUtils.isEmpty(vod.posterUrl) ? vod.posterUrl : vod.backdropUrl,
                    null,
                    vod));
        }

        // With no channel codes there is nothing to resolve, so only VOD items are applied, with
        // an empty channel list.
        if (channelCodes.isEmpty()) {
            applyLoadedItems(new ArrayList<>(), vodItems, pushFavoritesWithError, message);
            return;
        }

        // Resolve from the local database when possible; otherwise load the channels from the server.
        boolean canUseLocal = !forceChannelApi && NetworkUtils.isSignedIn(this) && favoritesRepository.areChannelsFresh(channelCodes);
        if (canUseLocal) {
            ArrayList channelItems = resolveFavoriteItems(channelCodes, watchList, null);
            applyLoadedItems(channelItems, vodItems, pushFavoritesWithError, message);
            return;
        }

        // The callback receives the codes, the local channels, the VOD items, the flag and the
        // message, which are all the inputs that resolveFavoriteItems and applyLoadedItems take.
        channelRepository.fetchChannelsByCodes(channelCodes, new ChannelsLoadCallback(this,
                channelCodes, watchList, vodItems, pushFavoritesWithError, message));
    }

    /**
     * Produces one item per entry of channelCodes, in that order; duplicate codes give duplicate
     * items. A remote channel takes precedence over a local one with the same code. Within each
     * list, a later channel replaces an earlier one that has the same code.
     */
    public final ArrayList resolveFavoriteItems(ArrayList channelCodes,
                                                ArrayList localChannels,
                                                ArrayList remoteChannels) {
        LinkedHashMap localIndex = new LinkedHashMap<>();
        for (Object object : localChannels) {
            Channel channel = (Channel) object;
            if (channel != null && !TextUtils.isEmpty(channel.uniqueCode)) {
                localIndex.put(channel.uniqueCode, channel);
            }
        }

        LinkedHashMap remoteIndex = new LinkedHashMap<>();
        if (remoteChannels != null) {
            for (Object object : remoteChannels) {
                Channel channel = (Channel) object;
                if (channel != null && !TextUtils.isEmpty(channel.uniqueCode)) {
                    remoteIndex.put(channel.uniqueCode, channel);
                }
            }
        }

        ArrayList items = new ArrayList<>();
        for (Object object : channelCodes) {
            String code = (String) object;
            Channel resolved = remoteIndex.containsKey(code)
                    ? (Channel) remoteIndex.get(code)
                    : (Channel) localIndex.get(code);
            boolean fromRemote = remoteIndex.containsKey(code);

            FavoriteItem item = null;
            if (resolved != null && ChannelDatabase.isUsableChannel(resolved)
                    && (fromRemote || NetworkUtils.isSignedIn(this) || resolved.enabled)) {
                // A resolved channel with an empty uniqueCode yields no item at all, because the
                // placeholder branch below is not reached.
                if (!TextUtils.isEmpty(resolved.uniqueCode)) {
                    String type = "radio";
                    // A channel is radio when its trimmed type is "radio", or when its category or
                    // name contains "radio" in any case. Example: type "tv" with category "Music
                    // Radio" becomes radio; everything else is "channel".
                    if (resolved.type == null || !resolved.type.trim().equalsIgnoreCase("radio")) {
                        boolean radioCategory = resolved.category != null
                                && resolved.category.toLowerCase(Locale.US).contains("radio");
                        if (!radioCategory && !resolved.getName().toLowerCase(Locale.US).contains("radio")) {
                            type = "channel";
                        }
                    }
                    String title = resolved.getLocalizedName(languageCode);
                    // A localized name that is empty or "-" is replaced by the channel code.
                    if (TextUtils.isEmpty(title) || "-".equals(title)) {
                        title = resolved.uniqueCode;
                    }
                    String subtitle = LocaleUtils.buildChannelSubtitle(this, resolved.country, resolved.quality,
                            FavoriteItem.joinParts(resolved.category, resolved.subCategory));
                    item = new FavoriteItem(type, resolved.uniqueCode, title, subtitle, resolved.logoUrl, resolved, null);
                }
            } else if (!TextUtils.isEmpty(code)) {
                // Missing or unusable channels still appear as placeholders with a null channel;
                // openFavorite treats that null as the cue to reload.
                item = new FavoriteItem("channel", code.trim(), code.trim(), "", "", null, null);
            }
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Channels come before VOD. The saved order is applied and then saved back, which drops keys
     * of removed items and appends keys of new ones. The sync text and colour follow the success
     * flag.
     */
    public final void applyLoadedItems(ArrayList channelItems, ArrayList vodItems, boolean success, String message) {
        allItems.clear();
        allItems.addAll(channelItems);
        allItems.addAll(vodItems);
        applySavedDisplayOrder();
        saveDisplayOrder();
        updateCounts();
        applyFilter(filterType);

        if (success) {
            syncStateView.setText(R.string.favorite_sync_ready);
            syncStateView.setTextColor(getColor(R.color.app_success));
        } else {
            // Example: with success false, an empty message or either not-logged-in string shows
            // the local-only text; any other message shows the partial text.
            syncStateView.setText(TextUtils.isEmpty(message) || "user_not_logged_in".equals(message)
                    || "local_only_guest".equals(message)
                    ? R.string.favorite_sync_local_only
                    : R.string.favorite_sync_partial);
            syncStateView.setTextColor(getColor(R.color.app_text_secondary));
        }

        progressBar.setVisibility(View.GONE);
        // Cleared last, so a new startSync can only begin after this load's results are on screen.
        syncInProgress = false;
    }

    /**
     * Writes allItems back to the repository in display order: ids of all channel items, including
     * placeholders, alongside only the channels that have objects; then the VOD entries as the
     * watch list. Items that are not channels and have no vod are left out.
     */
    public final void pushRemoteFavorites() {
        ArrayList favoriteKeys = new ArrayList<>();
        ArrayList watchItems = new ArrayList<>();
        for (FavoriteItem item : allItems) {
            if (item.isChannel()) {
                favoriteKeys.add(item.id);
            } else if (item.vod != null) {
                watchItems.add(item.vod);
            }
        }
        ArrayList validChannels = new ArrayList<>();
        for (FavoriteItem item : allItems) {
            if (item.isChannel() && item.channel != null) {
                validChannels.add(item.channel);
            }
        }
        favoritesRepository.replaceFavorites(favoriteKeys, validChannels);
        favoritesRepository.saveWatchList(watchItems);
    }

    public final void updateFilterChips() {
        styleChip(chipAll, "all".equals(filterType));
        styleChip(chipTv, "tv".equals(filterType));
        styleChip(chipRadio, "radio".equals(filterType));
        styleChip(chipMovie, "movie".equals(filterType));
        styleChip(chipSeries, "series".equals(filterType));
    }

    public final void updateCounts() {
        // Everything that is not radio, movie or series counts as TV.
        int tv = 0, radio = 0, movie = 0, series = 0;
        for (FavoriteItem item : allItems) {
            switch (item.type) {
                case "radio":
                    radio++;
                    break;
                case "movie":
                    movie++;
                    break;
                case "series":
                    series++;
                    break;
                case "channel":
                default:
                    tv++;
                    break;
            }
        }
        countAllView.setText(String.valueOf(allItems.size()));
        countTvView.setText(String.valueOf(tv));
        countRadioView.setText(String.valueOf(radio));
        countMovieView.setText(String.valueOf(movie));
        countSeriesView.setText(String.valueOf(series));
    }

    /**
     * Example: saved order [b, a, x] with allItems [a, b, c] gives [b, a, c]; the unknown key x is
     * skipped and the unsaved c is appended. When a saved order exists, items sharing a key
     * collapse to one.
     */
    private void applySavedDisplayOrder() {
        List<String> savedOrder = loadDisplayOrder();
        // With no saved order, or nothing loaded, the load order is kept as is.
        if (savedOrder.isEmpty() || allItems.isEmpty()) {
            return;
        }
        HashMap<String, FavoriteItem> index = new HashMap<>();
        for (FavoriteItem item : allItems) {
            index.put(item.getKey(), item);
        }
        ArrayList ordered = new ArrayList<>();
        HashSet<String> used = new HashSet<>();
        for (String key : savedOrder) {
            FavoriteItem item = index.get(key);
            if (item != null && used.add(key)) {
                ordered.add(item);
            }
        }
        for (FavoriteItem item : allItems) {
            if (used.add(item.getKey())) {
                ordered.add(item);
            }
        }
        allItems.clear();
        allItems.addAll(ordered);
    }

    /**
     * Each call overwrites the whole stored order with the current key sequence of allItems;
     * apply() writes asynchronously.
     */
    public final void saveDisplayOrder() {
        ArrayList<String> order = new ArrayList<>();
        for (FavoriteItem item : allItems) {
            order.add(item.getKey());
        }
        Gson gson = new Gson();
        favoritePrefs.edit()
                .putString(KEY_DISPLAY_ORDER, gson.toJson(order))
                .apply();
    }

    /**
     * Empty, unparseable or null JSON all yield an empty list, which leaves the loaded order
     * unchanged.
     */
    private List<String> loadDisplayOrder() {
        String json = favoritePrefs.getString(KEY_DISPLAY_ORDER, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            List<String> items = gson.fromJson(json, type);
            return items != null ? items : new ArrayList<>();
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }

    /**
     * Keys come from channel list 1, a different list from the one loadFavorites reads; the set
     * drops duplicates and keeps their order.
     */
    private Set<String> loadFavoriteKeys() {
        LinkedHashSet<String> keys = new LinkedHashSet<>();
        ArrayList channels = favoritesRepository.loadChannels(1);
        for (Object object : channels) {
            Channel channel = (Channel) object;
            if (channel != null && !TextUtils.isEmpty(channel.uniqueCode)) {
                keys.add(channel.uniqueCode);
            }
        }
        return keys;
    }

    /**
     * Releases the lock set by openFavorite; the adapter is redrawn only when a selection was
     * actually highlighted.
     */
    public final void clearPendingChannel() {
        pendingChannelKey = null;
        if (favoritesAdapter != null && !TextUtils.isEmpty(favoritesAdapter.selectedKey)) {
            favoritesAdapter.selectedKey = null;
            favoritesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Taps are ignored while another item is pending. Placeholders trigger a reload. A signed-out
     * user goes through an optional access check before the player opens; a signed-in user needs a
     * network connection, and the channel's sources are then loaded.
     */
    public final void openFavorite(FavoriteItem item, boolean bypassParentalAccess) {
        if (!TextUtils.isEmpty(pendingChannelKey)) {
            return;
        }

        Channel channel = item.channel;
        if (channel == null) {
            ToastUtils.show(this, R.string.favorite_channel_refresh_needed, Toast.LENGTH_SHORT);
            // A non-user-initiated load with forceChannelApi true resolves the codes again through
            // the API instead of the local store.
            startSync(false, true);
            return;
        }
        // When the channel's width field is 1, a signed-in user without premium access gets the
        // premium prompt instead of playback.
        if (channel.width == 1 && NetworkUtils.isSignedIn(this) && !NetworkUtils.hasPremiumAccess(this)) {
            ActivityHelper.showPremiumRequired(this);
            return;
        }

        Intent intent = new Intent(this, PlayerActivity.class);
        intent.putExtra("selectedChannel", channel);
        if (!NetworkUtils.isSignedIn(this)) {
            // Restricted or locked channels pass an access check before playback.
            boolean maybeLocked = !bypassParentalAccess && (unnamed.AccessChecker.needsCheck(channel) || unnamed.AccessChecker.alwaysCheck(this));
            // Without a network connection the check is skipped and the player opens directly.
            if (maybeLocked && ApiClient.checkNetworkConnection(this)) {
                // The pending key and highlight are set before the check starts, so repeated taps
                // are ignored until clearPendingChannel runs.
                pendingChannelKey = item.getKey();
                favoritesAdapter.selectedKey = item.getKey();
                favoritesAdapter.notifyDataSetChanged();
                unnamed.AccessChecker.runCheck(this, channelRepository, new TaggedRunnable(this, item, (byte) 20));
                return;
            }
            startActivity(intent);
            return;
        }

        if (!ApiClient.checkNetworkConnection(this)) {
            ToastUtils.show(this, R.string.content_error_load_failed, Toast.LENGTH_SHORT);
            return;
        }

        // The item is marked and highlighted here too, blocking further taps while its sources
        // load.
        pendingChannelKey = item.getKey();
        favoritesAdapter.selectedKey = item.getKey();
        favoritesAdapter.notifyDataSetChanged();

        // MyService is stopped only when it is running in the foreground, before source loading
        // begins.
        if (ApiClient.isServiceInForeground(this)) {
            stopService(new Intent(this, MyService.class));
        }

        channelRepository.loadChannelSources(channel,
                new FavoriteSourcesCallback(this, intent, channel), false);
    }

    /**
     * Every view lookup is null-checked, so the dialog still opens with whatever views the layout
     * provides; confirming is handled by the ItemClickListener with the dialog and item.
     */
    public final void showRemoveDialog(FavoriteItem item) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_favorite_remove);
        dialog.setCanceledOnTouchOutside(true);

        TextView txtTitle = dialog.findViewById(R.id.txtFavoriteRemoveTitle);
        TextView txtMessage = dialog.findViewById(R.id.txtFavoriteRemoveMessage);
        TextView txtType = dialog.findViewById(R.id.txtFavoriteRemoveType);
        TextView txtDetail = dialog.findViewById(R.id.txtFavoriteRemoveDetail);
        TextView btnCancel = dialog.findViewById(R.id.btnFavoriteRemoveCancel);
        TextView btnConfirm = dialog.findViewById(R.id.btnFavoriteRemoveConfirm);

        if (txtTitle != null) {
            txtTitle.setText(R.string.favorite_remove_title);
        }
        if (txtMessage != null) {
            txtMessage.setText(getString(R.string.favorite_remove_message, item.title));
        }
        if (txtType != null) {
            txtType.setText(item.getTypeLabel(this));
        }
        if (txtDetail != null) {
            txtDetail.setText(R.string.favorite_remove_dialog_detail);
        }
        if (btnCancel != null) {
            btnCancel.setOnClickListener(v -> dialog.dismiss());
        }
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener(new ItemClickListener(this, dialog, item, (byte) 3));
        }

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background and shape show
            // through.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        dialog.show();

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Sized after show() so the layout is set on the live window. Example: at density 2.0
            // and 720 px wide, padding is 80 px and the cap is 840 px, giving a width of 640; at
            // 1600 px wide the cap of 840 applies.
            int horizontalPadding = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
            int maxWidth = (int) (420 * getResources().getDisplayMetrics().density + 0.5f);
            int width = Math.min(getResources().getDisplayMetrics().widthPixels - horizontalPadding, maxWidth);
            dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * setSelected is updated along with the background and text colour, so the selected-state
     * drawable and any state-based styling stay in step.
     */
    public final void styleChip(TextView chip, boolean selected) {
        chip.setSelected(selected);
        chip.setBackgroundResource(selected
                ? R.drawable.bg_favorite_chip_selected
                : R.drawable.bg_favorite_chip_unselected);
        chip.setTextColor(getColor(selected
                ? R.color.app_text_on_brand
                : R.color.app_text_primary));
    }

}
