/*
 * Shows a grid of TV channels for one category and chooses its data source in onCreate from the
 * intent. Home-screen channels passed in the intent are shown as they are, private channels come
 * from the local ChannelDatabase, and favorites are reloaded from the database in onResume and
 * rechecked with the server when needed. Any other known title is mapped to a server category
 * code, and pages are fetched through ApiClient. Full-access sport opens a two-tab ViewPager2 in
 * place of the grid. Two static, lock-guarded caches hold server and favorite results for five
 * minutes. In onPause, the reordered favorites are written back and synced.
 */
package app.zaldero.com;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.ChannelDelayedAction;
import unnamed.RefreshClickListener;
import unnamed.ToastUtils;
import unnamed.ButtonKeyListener;
import unnamed.DispatchRunnable;
import unnamed.ClickDispatcher;
import unnamed.ItemClickListener;
import unnamed.AuthListener;
import unnamed.ScrollListenerAdapter;
import unnamed.FavoritesTouchCallback;
import unnamed.DialogDismissListener;
import unnamed.ListenerDispatcher;
import unnamed.TimedChannelCache;
import unnamed.TimedChannelCacheEntry;
import unnamed.ChannelDatabase;
import unnamed.OwnerResolver;
import unnamed.SportsLoadCallback;
import unnamed.UserLibrarySync;
import unnamed.ActivityHelper2;
import unnamed.Channel;
import unnamed.ProtocolHandler;
import unnamed.PremiumStateManager;
import unnamed.LocaleHelper;
import unnamed.DispatchRunnable2;
import unnamed.SportsPagerAdapter;
import unnamed.Hasher;
import unnamed.DismissListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.SportsTabConfigurator;
import unnamed.NetworkUtils;
import unnamed.ChannelAdapter;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.core.content.res.ResourcesCompat;
import unnamed.UpsellDismissListener;
import unnamed.LoadingDialogLifecycleCallback;
import unnamed.ApiClient;
import unnamed.UpsellLifecycleCallback;
import com.google.gson.Gson;

/**
 * Fields are public, and helper objects such as ProtocolHandler, AuthListener and
 * ChannelDelayedAction are built with this activity as an argument.
 */
public class ChannelListActivity extends BaseActivity {

    /**
     * Built in onCreate before any load, because refreshChannels, loadNextPage and loadChannels
     * all call it directly.
     */
    public ApiClient service;
    public Dialog loadingDialog;
    public RecyclerView gridView;
    /**
     * Read once from the "myVersion" preference in onCreate. When true, onResume skips the upsell
     * sheet entirely.
     */
    public boolean IS_FULL_VERSION;
    public LinearLayout empty_view;
    public ProgressBar loading;
    public TextView titleText;
    public TextView subtitleText;
    public TextView countText;
    public TextView statusText;
    public TextView emptyTitleText;
    public TextView emptySubtitleText;
    public TextView refreshButton;
    public View titleCard;
    /**
     * Opened in MODE_PRIVATE under the name "Pref". The editor is kept so that the one-time
     * private-channel hint flag can be written.
     */
    public SharedPreferences myPrefs;
    public SharedPreferences.Editor myPrefsEditor;

    /**
     * The cleaned category title from the intent, or the home section title as a fallback. It
     * selects the branch in onCreate and the private and favorite checks used later.
     */
    public String Title = "";
    /**
     * Server category code used for paging and cache keys. It stays empty for unknown, private and
     * home-channel screens, which makes canLoadMore false. For favorites it holds the JSON list of
     * codes.
     */
    public String Title_code = "";
    /**
     * True only when the sport category opened its tab pager. It blocks paging and the grid load
     * at the end of onCreate.
     */
    public boolean sportsTabShown;
    /**
     * Per-tab channel counts for the sport pager, where -1 means not known yet.
     * updateSubtitleCount then shows the sport status in place of a number.
     */
    public int sportsFirstTabCount = -1;
    public int sportsSecondTabCount = -1;
    /**
     * True when the second sport tab is current, and it picks which count updateSubtitleCount
     * shows.
     */
    public boolean sportsTabSelected = false;
    public ChannelAdapter channelAdapter;
    public Dialog addChannelDialog;
    /**
     * Favorite codes in database order, set by loadChannels. filterFavorites uses this order, and
     * onPause compares its size against the adapter.
     */
    public ArrayList<String> catChannelNames;
    public ChannelDatabase channelDatabase;
    public ArrayList<Channel> channelList_favorite;
    public ArrayList<Channel> listPrivateChannels;
    public String userID;
    /**
     * One monitor guards both static caches, because every instance of this activity shares them.
     */
    public static final Object cacheLock = new Object();
    /**
     * Server page results keyed by buildCacheKey. refreshChannels reads an entry and removes it on
     * a forced reload.
     */
    public static final HashMap<String, TimedChannelCacheEntry> categoryCache = new HashMap<>();
    /**
     * Favorite results keyed by the sorted-code key built in loadChannels, filled through
     * putFavoriteCache.
     */
    public static final HashMap<String, TimedChannelCache> favoriteCache = new HashMap<>();
    /**
     * 5 × 60 × 1000 = 300,000 ms. An entry saved 299 s ago is still used, while one saved 301 s
     * ago is reloaded, since the check is <=.
     */
    private static final long CACHE_DURATION = 5 * 60 * 1000; // 5 دقیقه

    public ArrayList<Channel> home_channelsList;
    /**
     * Set in onCreate when the intent supplied at least one usable channel. It also blocks paging
     * for that screen.
     */
    public boolean useHomeChannelsData;

    /**
     * Created once in onCreate, and the null check keeps a second listener from being added.
     */
    public ScrollListenerAdapter scrollListener;
    /**
     * Marks an outstanding page request. loadNextPage refuses to start another while it is set.
     */
    public boolean isLoadingMore;
    /**
     * Last page loaded; 0 before the first. Together with maxPage it decides whether canLoadMore
     * allows another request.
     */
    public int currentPage;
    public int maxPage = 1;
    public int totalCount;
    public boolean hasPaging;

    /**
     * Copied from the forceReload argument of refreshChannels and passed to every loadChannels
     * call made by loadNextPage.
     */
    public boolean forceRefresh;

    /**
     * The one list that holds all pages loaded so far. It is final, so resets clear it in place;
     * the cached-page path binds the adapter straight to it.
     */
    public final ArrayList<Channel> loadedChannels = new ArrayList<>();

    // 🔧 تابع داخلی برای ساخت کلید کش
    public static String joinChannelNames(ArrayList<Channel> channels) {
        // A null or empty list yields "", which is also the value lastFavoritesKey starts with.
        if (channels == null || channels.isEmpty()) return "";
        ArrayList<String> codes = new ArrayList<>();
        for (Channel c : channels) {
            // Null channels and empty codes are skipped, so codes "a", null, "b" join to "a,b".
            // The result serves only as a key for detecting change.
            if (c != null && !TextUtils.isEmpty(c.uniqueCode)) {
                codes.add(c.uniqueCode);
            }
        }
        return TextUtils.join(",", codes);
    }
    // 🔧 قوانین پاکسازی کش
    // ================================
    private static final int MAX_CACHE_SIZE = 24;

    /**
     * Removes at most one entry, and only when the map already holds 24 or more. Calling it just
     * before a put keeps the map at 24 or fewer.
     */
    public static void evictOldestEntry(HashMap<String, ?> cache) {
        if (cache.size() < MAX_CACHE_SIZE) return;

        String oldestKey = null;
        long oldestTime = Long.MAX_VALUE;
        for (Map.Entry<String, ?> entry : cache.entrySet()) {
            Object value = entry.getValue();
            // Values of any other type keep time 0, so they count as the oldest and go first.
            long time = 0L;
            if (value instanceof TimedChannelCacheEntry) {
                time = ((TimedChannelCacheEntry) value).savedAt;
            } else if (value instanceof TimedChannelCache) {
                time = ((TimedChannelCache) value).savedAt;
            }
            // Strict < means that among equal timestamps the first one met in the HashMap's
            // iteration order is removed.
            if (time < oldestTime) {
                oldestTime = time;
                oldestKey = entry.getKey();
            }
        }
        if (oldestKey != null) {
            cache.remove(oldestKey);
        }
    }

    /**
     * Attaches an ItemTouchHelper driven by FavoritesTouchCallback to the grid. hasPaging is the
     * once-only guard, so later calls from loadChannels do nothing.
     */
    public final void setupPaging() {
        if (hasPaging || gridView == null) return;
        hasPaging = true;
        FavoritesTouchCallback callback = new FavoritesTouchCallback(this);
        ItemTouchHelper loader = new ItemTouchHelper(callback);
        loader.attachToRecyclerView(gridView);
    }

    /**
     * Builds the favorite list in the order of catChannelNames and keeps, for each code, the first
     * channel carrying it. With codes [b, a] and channels [a, b, c], the result is [b, a]. Codes
     * with no channel are dropped, and a code listed twice adds its channel twice.
     */
    public final void filterFavorites(ArrayList<Channel> allChannels) {
        ArrayList<String> favoriteCodes = catChannelNames;

        if (favoriteCodes == null) {
            favoriteCodes = new ArrayList<>();
        }

        ArrayList<Channel> filteredList = new ArrayList<>();

        // An empty source or an empty code list both give an empty favorites list and the empty
        // view.
        if (!allChannels.isEmpty() && !favoriteCodes.isEmpty()) {
            for (String code : favoriteCodes) {
                if (!TextUtils.isEmpty(code)) {
                    for (Channel ch : allChannels) {
                        if (ch != null && code.equals(ch.uniqueCode)) {
                            filteredList.add(ch);
                            break;
                        }
                    }
                }
            }
        }
        channelList_favorite = filteredList;

        channelAdapter = new ChannelAdapter(
                channelList_favorite,
                this,
                1
        );
        setChannelAdapter(channelAdapter);
        // Records the key of what is shown, so that onPause writes to the database only if the
        // user changed the order.
        lastFavoritesKey = joinChannelNames(channelList_favorite);

        updateCountStatus(channelList_favorite.size(), true);
        setEmptyVisible(channelList_favorite.isEmpty());
    }

    /**
     * Decides whether locally stored favorites can be shown without asking the server. An empty
     * list returns false, which forces the network path.
     */
    public final boolean allChannelsAccessible(ArrayList<Channel> channels) {
        if (channels.isEmpty()) {
            return false;
        }
        boolean fullAccess = NetworkUtils.isFullAccess(this);

        for (Channel ch : channels) {
            // Any null or unusable channel fails the whole list.
            if (ch == null) return false;

            if (!ChannelDatabase.isUsableChannel(ch)) {
                return false;
            }

            // Disabled channels are acceptable only with full access.
            if (!fullAccess && !ch.enabled) {
                return false;
            }
        }

        return true;
    }

    public final void showChannels(ArrayList<Channel> channels) {
        // Null or empty input goes to the error screen and toast.
        if (channels == null || channels.isEmpty()) {
            showError();
            return;
        }

        setLoadingVisible(false);
        setEmptyVisible(false);
        // Clearing the code makes canLoadMore false, so the scroll listener cannot page a
        // home-channel list.
        Title_code = "";

        channelAdapter = new ChannelAdapter(channels, this, 1);
        setChannelAdapter(channelAdapter);

        updateCountStatus(channels.size(), true);

    }

    /**
     * The key starts with "server|". Hasher.appendAll receives the user id, the "full" or "demo"
     * access tier and the separators, and Title_code is appended last, so the access tier and
     * category take part in each key.
     */
    public final String buildCacheKey() {
        String access = NetworkUtils.isFullAccess(this) ? "full" : "demo";
        StringBuilder builder = new StringBuilder("server|");
        Hasher.appendAll(builder, userID, "|", access, "|");
        return builder.append(Title_code).toString();
    }

    public String lastFavoritesKey = "";

    /**
     * Every condition must hold. Private, favorite, home-data and sport screens never page, an
     * active request blocks another, and paging stops once currentPage reaches maxPage.
     */
    public final boolean canLoadMore() {
        return !TextUtils.isEmpty(Title_code)
                && !useHomeChannelsData
                && !sportsTabShown
                && !isPrivateCategory(Title)
                && !isFavoriteCategory(Title)
                && !isLoadingMore
                && currentPage < maxPage;
    }

    public final void refreshChannels(boolean forceReload) {
        // With no category code there is nothing to request, so the screen shows offline status
        // with a count of 0.
        if (TextUtils.isEmpty(Title_code)) {
            setLoadingVisible(false);
            updateCountStatus(0, false);
            setEmptyVisible(true);
            return;
        }

        String cacheKey = buildCacheKey();

        // بررسی کش فقط اگر forceReload = false
        if (forceReload) {
            // A forced reload drops the cached entry under the lock, so later readers cannot get
            // the stale result.
            synchronized (cacheLock) {
                categoryCache.remove(cacheKey);
            }
        } else {
            TimedChannelCacheEntry cached;
            synchronized (cacheLock) {
                cached = categoryCache.get(cacheKey);
            }
            // A cache hit restores channels and paging state with no request, as long as the entry
            // is at most CACHE_DURATION old.
            if (cached != null && (System.currentTimeMillis() - cached.savedAt) <= ChannelListActivity.CACHE_DURATION) {
                currentPage = 0;
                maxPage = 1;
                totalCount = 0;
                isLoadingMore = false;
                loadedChannels.clear();
                loadedChannels.addAll(new ArrayList<>(cached.channels));
                currentPage = cached.page;
                // maxPage is at least the cached page. A cached page 2 with maxPage 1 gives
                // maxPage 2, and since currentPage then equals maxPage, paging stops.
                maxPage = Math.max(cached.page, cached.maxPage);
                // A total of zero or less falls back to the number of channels restored.
                totalCount = cached.total > 0 ? cached.total : loadedChannels.size();
                channelAdapter = new ChannelAdapter(loadedChannels, this, 1);
                setChannelAdapter(channelAdapter);
                setLoadingVisible(false);
                setEmptyVisible(loadedChannels.isEmpty());
                updateCountStatus(totalCount > 0 ? totalCount : loadedChannels.size(), true);
                // When more pages exist, the scheduled action runs after the grid has been laid
                // out.
                if (gridView != null && canLoadMore()) {
                    gridView.post(new ChannelDelayedAction(this, (byte) 1));
                }
                return;
            }
        }

        // اگر کش نداریم یا forceReload = true → لود از سرور
        forceRefresh = forceReload;
        // Paging state is reset before requesting page 1, so that results from an earlier load are
        // not mixed in.
        currentPage = 0;
        maxPage = 1;
        totalCount = 0;
        isLoadingMore = false;
        loadedChannels.clear();
        channelAdapter = null;
        // Detaching the old adapter clears the grid while loading. This line needs gridView to be
        // non-null.
        gridView.setAdapter(null);
        setLoadingVisible(true);
        setEmptyVisible(false);
        statusText.setText(getString(R.string.channel_list_status_loading));
        loadNextPage(true);
    }

    public final void loadNextPage(final boolean reset) {
        // Returns at once while a request is outstanding. refreshChannels clears the flag just
        // before its reset call, so that call is not dropped.
        if (isLoadingMore) return;

        // Only non-reset calls are limited by canLoadMore, so a reset always asks for page 1.
        if (!reset && !canLoadMore()) {
            return;
        }

        // A reset asks for page 1, and otherwise the next page follows the last one loaded; with
        // currentPage 3 this requests 4.
        final int nextPage = reset ? 1 : currentPage + 1;

        // Set before the request, so scroll events that arrive while it is in flight are ignored.
        // Nothing in this method clears it again.
        isLoadingMore = true;

        if (!reset) {
            if (statusText != null) {
                statusText.setText(getString(R.string.channel_list_status_loading));
                statusText.setTextColor(getColor(R.color.app_text_secondary));
            }
        }

        // ProtocolHandler receives the reset flag, so the response can tell a first page from a
        // later one.
        service.loadChannels(
                Title_code,
                nextPage,
                new ProtocolHandler((byte) 2, this, reset),
                forceRefresh
        );
    }

    /**
     * Binding is skipped when there is no grid. The same method serves the server, cached,
     * favorite, private and home lists.
     */
    public final void setChannelAdapter(ChannelAdapter adapter) {
        if (gridView == null) return;

        gridView.setAdapter(adapter);

        int orientation = getResources().getConfiguration().orientation;
        // On landscape or TV the delayed action is scheduled 180 ms after binding, so that item
        // views exist by then. It is the same action focusFirstItem uses for its retry.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE || isTvDevice()) {
            gridView.postDelayed(new ChannelDelayedAction(this, (byte) 2), 180);
        }
    }

    /**
     * Any one of the three checks is enough: the TV ui mode type, the leanback feature or the
     * television feature.
     */
    public final boolean isTvDevice() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION
                || getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                || getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEVISION);
    }

    public final void focusFirstItem() {
        // There is nothing to focus when the grid is hidden, unbound or empty.
        if (gridView == null || gridView.getVisibility() != View.VISIBLE || gridView.getAdapter() == null || gridView.getAdapter().getItemCount() == 0) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = gridView.getLayoutManager();
        if (layoutManager == null) {
            // With no layout manager, focus falls back to the grid itself.
            gridView.requestFocus();
            return;
        }

        View firstItem = layoutManager.findViewByPosition(0);
        // Position 0 is not laid out yet, so the grid scrolls to it and tries again 120 ms later.
        if (firstItem == null) {
            gridView.scrollToPosition(0);
            gridView.postDelayed(new ChannelDelayedAction(this, (byte) 2), 120);
            return;
        }

        // The card inside the item gets focus before the item's root view does.
        View cardView = firstItem.findViewById(R.id.layoutCardView);
        if (cardView != null) {
            cardView.requestFocus();
        } else {
            firstItem.requestFocus();
        }
    }

    public final void showError() {
        setLoadingVisible(false);
        setEmptyVisible(true);
        // A generic tab title is filled in only if no title is shown yet.
        if (titleText != null && TextUtils.isEmpty(titleText.getText())) {
            titleText.setText(R.string.channels_tab_title);
        }
        ToastUtils.showRes(this, R.string.error_message_text, 0);
        // Schedules a follow-up 250 ms after the toast. gridView must be non-null here.
        gridView.postDelayed(new ChannelDelayedAction(this, (byte) 0), 250);
    }

    public final void setEmptyVisible(boolean visible) {
        if (empty_view != null) {
            empty_view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hiding the spinner leaves the status text as it was, and only showing it resets the text to
     * loading.
     */
    public final void setLoadingVisible(boolean visible) {
        if (loading != null) {
            loading.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (visible && statusText != null) {
            statusText.setText(getString(R.string.channel_list_status_loading));
            statusText.setTextColor(getColor(R.color.app_text_secondary));
        }
    }

    /**
     * Three outcomes: no content gives offline, a count of 0 gives empty, and anything else gives
     * ready in the success colour. (0, false) shows offline and (5, true) shows ready with "5".
     */
    public final void updateCountStatus(int count, boolean hasContent) {
        if (countText != null) {
            countText.setText(String.valueOf(count));
        }
        if (statusText == null) {
            return;
        }
        if (!hasContent) {
            statusText.setText(getString(R.string.channel_list_status_offline));
            statusText.setTextColor(getColor(R.color.app_text_secondary));
            return;
        }
        if (count == 0) {
            statusText.setText(getString(R.string.channel_list_status_empty));
            statusText.setTextColor(getColor(R.color.app_text_secondary));
            return;
        }
        statusText.setText(getString(R.string.channel_list_status_ready));
        statusText.setTextColor(getColor(R.color.app_success));
    }

    /**
     * Used for the sport pager while a tab's count is still -1.
     */
    public final void showSportStatus() {
        if (countText != null) {
            countText.setText("0");
        }
        if (statusText != null) {
            statusText.setText(getString(R.string.channel_list_status_sport));
            statusText.setTextColor(getColor(R.color.app_text_secondary));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences, the API client, the version flag and the owner id are set up before the
        // layout, because later steps in this method use all of them.
        myPrefs = getSharedPreferences("Pref", MODE_PRIVATE);
        myPrefsEditor = myPrefs.edit();
        service = new ApiClient(this);
        IS_FULL_VERSION = myPrefs.getBoolean("myVersion", false);
        userID = OwnerResolver.resolveOwner(this);

        setContentLayout(R.layout.activity_channel_list);
        titleCard = findViewById(R.id.cardViewChannelListActivityTitle);

        // ======= دریافت دسته‌بندی و کانال‌های home_channels =======
        Intent intent = getIntent();
        // cleanString turns missing, "null" and "undefined" extras into "", which leads to the
        // error path below unless home data is present.
        Title = cleanString(intent.getStringExtra("categoryId"));

        ArrayList<Channel> homeChannelsFromIntent = new ArrayList<>();
        try {
            // Only Channel items are accepted. A channel is kept if it has at least one of code,
            // normalized name or title.
            Object rawHomeChannels = intent.getSerializableExtra("home_channels");
            if (rawHomeChannels instanceof ArrayList<?>) {
                for (Object item : (ArrayList<?>) rawHomeChannels) {
                    if (item instanceof Channel) {
                        Channel ch = (Channel) item;
                        if (!TextUtils.isEmpty(ch.uniqueCode)
                                || !TextUtils.isEmpty(Channel.normalize(ch.name))
                                || !TextUtils.isEmpty(ch.getTitle())) {
                            homeChannelsFromIntent.add(ch);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the extra discards everything collected so far, and the
            // screen falls back to the category path.
            homeChannelsFromIntent.clear();
        }
        home_channelsList = homeChannelsFromIntent;
        useHomeChannelsData = !homeChannelsFromIntent.isEmpty();

        // Home data with no category title takes its title from the home section extra.
        if (useHomeChannelsData && TextUtils.isEmpty(Title)) {
            Title = cleanString(intent.getStringExtra("home_section_title"));
        }

        // ======= مراجعه به ویجت‌ها =======
        gridView = findViewById(R.id.recyclerViewChannelListActivity);
        titleText = findViewById(R.id.txtChannelListActivityTitle);
        subtitleText = findViewById(R.id.txtChannelListSubtitle);
        refreshButton = findViewById(R.id.btnChannelListRefresh);
        countText = findViewById(R.id.txtChannelListCount);
        statusText = findViewById(R.id.txtChannelListStatus);
        emptyTitleText = findViewById(R.id.txtChannelListEmptyTitle);
        empty_view = findViewById(R.id.layoutChannelListEmpty);
        loading = findViewById(R.id.progressChannelList);
        emptySubtitleText = findViewById(R.id.txtChannelListActivity);

        // ======= Responsive Grid Configuration =======
        GridLayoutManager myGridLayoutManager;
        // Holds the library's default span count, and nothing later in this method reads it.
        Object gridLayoutManager = GridLayoutManager.DEFAULT_SPAN_COUNT;
        int screenWidthDp = getResources().getConfiguration().screenWidthDp;
        int screenLongLayoutSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        int orientation = getResources().getConfiguration().orientation;
        boolean isLargeScreen = screenLongLayoutSize == Configuration.SCREENLAYOUT_SIZE_LARGE
                || screenLongLayoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;

        int customSpanCount;

        // In landscape, span width is measured on 78% of the screen and at least 320 dp. A 960 dp
        // screen gives 748 dp, so TV or large screens get 748/132 = 5 columns (kept within 4 to 8)
        // and phones get 748/170 = 4 (kept within 3 to 4).
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            boolean tvDevice = isTvDevice();
            int landscapeWidthDp = Math.max(320, (int) (screenWidthDp * 0.78f));
            if (tvDevice || isLargeScreen) {
                customSpanCount = Math.max(4, Math.min(8, landscapeWidthDp / 132));
            } else {
                customSpanCount = Math.max(3, Math.min(4, landscapeWidthDp / 170));
            }
        } else if (screenWidthDp >= 600) {
            customSpanCount = 4;
        } else if (screenWidthDp >= 400) {
            customSpanCount = 3;
        } else {
            customSpanCount = 2;
        }

        myGridLayoutManager = new GridLayoutManager(this, customSpanCount);
        gridView.setLayoutManager(myGridLayoutManager);
        if (gridView != null) {
            gridView.setHasFixedSize(true);
            // Keeps 30 off-screen item views in landscape and 16 in portrait.
            gridView.setItemViewCacheSize(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 30 : 16);
            // Lets item views take focus before the grid itself. Touch mode does not focus the
            // grid, which keeps D-pad focus on cards.
            gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            gridView.setFocusable(true);
            gridView.setFocusableInTouchMode(false);
        }
        if (refreshButton != null) {
            refreshButton.setFocusable(true);
            refreshButton.setClickable(true);
            refreshButton.setOnKeyListener(new ButtonKeyListener(this, (byte) 0));
        }
        // The null check keeps a second scroll listener from being registered on this grid.
        if (gridView != null && scrollListener == null) {
            scrollListener = new ScrollListenerAdapter(this, (byte) 0);
            gridView.addOnScrollListener(scrollListener);
        }

        // ======= متن عمومی UI =======
        String displayTitle = TextUtils.isEmpty(Title) ? getString(R.string.channels_tab_title) : Title;
        titleText.setText(displayTitle);
        subtitleText.setText(getString(R.string.channel_list_subtitle_default));
        statusText.setText(getString(R.string.channel_list_status_loading));
        countText.setText("0");
        setEmptyVisible(false);
        setLoadingVisible(true);
        refreshButton.setOnClickListener(new RefreshClickListener(this, (byte) 0));

        // Home data is shown as it is and the method returns before the category mapping, so
        // Title_code stays empty and no paging happens.
        if (useHomeChannelsData) {
            showChannels(home_channelsList);
            return;
        }

        if (TextUtils.isEmpty(Title)) {
            showError();
            return;
        }

        sportsTabShown = false;
        // Map the category title to its server category code
        switch (Title) {
            case "Documentary":
            case "\u0645\u0633\u062a\u0646\u062f":
            case "Belgesel":
                Title_code = "23";
                break;
            case "\u0130ngiliz kanallar\u0131":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0627\u0646\u06af\u0644\u06cc\u0633\u06cc":
            case "English Tv":
                Title_code = "16";
                break;
            case "Religious":
            case "Dini":
            case "\u0645\u0630\u0647\u0628\u06cc":
                Title_code = "27";
                break;
            case "Romen kanallar\u0131":
            case "Romanian Tv":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0631\u0648\u0645\u0627\u0646\u06cc":
                Title_code = "60";
                break;
            case "South Korea Tv":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u06a9\u0631\u0647 \u062c\u0646\u0648\u0628\u06cc":
            case "G\u00fcney kore kanallar\u0131":
                Title_code = "51";
                break;
            case "Canada TV":
            case "Canada Tv":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u06a9\u0627\u0646\u0627\u062f\u0627":
            case "Kanada kanallar\u0131":
                Title_code = "71";
                break;
            case "\u0635\u062f\u0627 \u0648 \u0633\u06cc\u0645\u0627":
            case "IRIB":
                Title_code = "56";
                break;
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0628\u0631\u0632\u06cc\u0644":
            case "Brezilya kanallar\u0131":
            case "Brazil TV":
            case "Brazil Tv":
                Title_code = "73";
                break;
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0627\u0646\u062f\u0648\u0646\u0632\u06cc":
            case "Endonezya kanallar\u0131":
            case "Indonesia TV":
            case "Indonesia Tv":
                Title_code = "74";
                break;
            case "USA Tv":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0622\u0645\u0631\u06cc\u06a9\u0627":
            case "ABD kanallar\u0131":
                Title_code = "57";
                break;
            case "Arabic Tv":
            case "Arap kanallar\u0131":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0639\u0631\u0628\u06cc":
                Title_code = "15";
                break;
            case "Ki\u015fiselle\u015ftirilmi\u015f kanallar":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0634\u062e\u0635\u06cc":
            // These three labels are the same strings isPrivateCategory checks, so the final
            // server load is skipped for them. No category code is set here.
            case "Private": {
                // The hint dialog appears only once. The flag is written right after it is shown,
                // so later visits skip it.
                if (!myPrefs.getBoolean("checkFirstHintForPrivateChannel", false)) {
                    Dialog hintDialog = new Dialog(this);
                    hintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    hintDialog.setContentView(R.layout.dialog_private_channel_hint);
                    hintDialog.setCancelable(true);
                    TextView closeButton = hintDialog.findViewById(R.id.btnPrivateChannelHintClose);
                    if (closeButton != null) {
                        closeButton.setOnClickListener(new DialogDismissListener(hintDialog, (byte) 2));
                    }
                    hintDialog.show();
                    if (hintDialog.getWindow() != null) {
                        // Dialog width is the screen width minus 32 density units, kept between
                        // 280 and 520 units. With density 2.0 on a 1080 px screen: max(560,
                        // 1080−64) = 1016, then min(1040, 1016) = 1016 px.
                        int widthPixels = getResources().getDisplayMetrics().widthPixels;
                        int minWidth = (int) (getResources().getDisplayMetrics().density * 280.0f);
                        int dialogWidth = Math.min((int) (getResources().getDisplayMetrics().density * 520.0f),
                                Math.max(minWidth,
                                        widthPixels - (int) (getResources().getDisplayMetrics().density * 32.0f)));
                        hintDialog.getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        hintDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        hintDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_CenterScale;
                    }
                    myPrefsEditor.putBoolean("checkFirstHintForPrivateChannel", true);
                    myPrefsEditor.apply();
                }
                ImageView addPrivateChannelButton = findViewById(R.id.btnAddPrivateChannel);
                addPrivateChannelButton.setVisibility(View.VISIBLE);
                channelDatabase = new ChannelDatabase(this);
                subtitleText.setText(getString(R.string.channel_list_subtitle_private));
                emptyTitleText.setText(getString(R.string.channel_list_empty_title_private));
                emptySubtitleText.setText(getString(R.string.channel_list_empty_subtitle_private));
                // Private channels come only from the local database, so the refresh button is
                // hidden.
                refreshButton.setVisibility(View.GONE);
                listPrivateChannels = channelDatabase.getPrivateChannels();
                int privateCount = listPrivateChannels.size();
                updateCountStatus(privateCount, true);
                setLoadingVisible(false);
                setEmptyVisible(privateCount == 0);
                channelAdapter = new ChannelAdapter(listPrivateChannels, this, 1);
                setChannelAdapter(channelAdapter);
                addPrivateChannelButton.setOnClickListener(new RefreshClickListener(this, (byte) 1));
                break;
            }
            case "Instructional":
            case "\u0622\u0645\u0648\u0632\u0634\u06cc":
            case "\u00d6\u011fretim":
                Title_code = "55";
                break;
            case "Polonya kanallar\u0131":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0644\u0647\u0633\u062a\u0627\u0646":
            case "Poland Tv":
                Title_code = "49";
                break;
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0627\u0631\u0645\u0646\u0633\u062a\u0627\u0646":
            case "Armenia Tv":
            case "Ermenistan kanallar\u0131":
                Title_code = "36";
                break;
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0622\u0644\u0645\u0627\u0646\u06cc":
            case "Alman kanallar\u0131":
            case "German Tv":
                Title_code = "17";
                break;
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0627\u0641\u063a\u0627\u0646\u0633\u062a\u0627\u0646":
            case "Afganistan kanallar\u0131":
            case "Afghanistan Tv":
                Title_code = "10";
                break;
            case "\u0130sve\u00e7 kanallar\u0131":
            case "Sweden Tv":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0633\u0648\u0626\u062f":
                Title_code = "53";
                break;
            case "Hindistan kanallar\u0131":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0647\u0646\u062f\u0648\u0633\u062a\u0627\u0646":
            case "India Tv":
                Title_code = "35";
                break;
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0686\u06cc\u0646":
            case "\u00c7in kanallar\u0131":
            case "China Tv":
                Title_code = "47";
                break;
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0641\u0631\u0627\u0646\u0633\u0648\u06cc":
            case "Fransa kanallar\u0131":
            case "French Tv":
                Title_code = "19";
                break;
            case "\u0130spanya kanallar\u0131":
            case "Spanish Tv":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0627\u0633\u067e\u0627\u0646\u06cc\u0627\u06cc\u06cc":
                Title_code = "18";
                break;
            case "T\u00fcrk kanallar\u0131":
            case "Turkish Tv":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u062a\u0631\u06a9\u06cc":
                Title_code = "13";
                break;
            case "Japan Tv":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0698\u0627\u067e\u0646":
            case "Japon kanallar\u0131":
                Title_code = "52";
                break;
            case "Azerbaycan kanallar\u0131":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0622\u0630\u0631\u0628\u0627\u06cc\u062c\u0627\u0646":
            case "Azerbaijan Tv":
                Title_code = "37";
                break;
            case "Tacikistan kanallar\u0131":
            case "Tajikistan Tv":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u062a\u0627\u062c\u06cc\u06a9\u0633\u062a\u0627\u0646":
                Title_code = "34";
                break;
            case "Israil kanallar\u0131":
            case "Israel Tv":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0627\u0633\u0631\u0627\u0626\u06cc\u0644":
                Title_code = "59";
                break;
            case "Netherlands Tv":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0647\u0644\u0646\u062f":
            case "Hollanda kanallar\u0131":
                Title_code = "46";
                break;
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0627\u0633\u062a\u0631\u0627\u0644\u06cc\u0627":
            case "Australia TV":
            case "Australia Tv":
            case "Avustralya kanallar\u0131":
                Title_code = "72";
                break;
            case "\u0645\u062f \u0648 \u0641\u0634\u0646":
            case "Moda":
            case "Fashion":
                Title_code = "28";
                break;
            case "Kurdish Tv":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u06a9\u0631\u062f\u06cc":
            case "K\u00fcrt kanallar\u0131":
                Title_code = "14";
                break;
            case "Gem":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u062c\u0645":
                Title_code = "32";
                break;
            case "Kids":
            case "\u00c7ocuk":
            case "\u06a9\u0648\u062f\u06a9 \u0648 \u0646\u0648\u062c\u0648\u0627\u0646":
                Title_code = "25";
                break;
            case "News":
            case "Haber":
            case "\u06a9\u0627\u0646\u0627\u0644 \u062e\u0628\u0631\u06cc":
            case "\u0627\u062e\u0628\u0627\u0631":
            case "News channel":
                Title_code = "24";
                break;
            case "Spor":
            case "\u0648\u0631\u0632\u0634":
            case "Sport":
            case "\u0648\u0631\u0632\u0634\u06cc":
                Title_code = "26";
                // The tab pager is used only with full access. Without it, sport loads as an
                // ordinary paged category with code 26.
                if (NetworkUtils.isFullAccess(this)) {
                    String sportsCategoryCode = Title_code;
                    ViewPager2 sportsViewPager = findViewById(R.id.sportsViewPager);
                    TabLayout sportsTabLayout = findViewById(R.id.sportsTabLayout);

                    if (sportsViewPager == null || sportsTabLayout == null) {
                        // Fallback to normal sport category if tab views are missing.
                        break;
                    }

                    // From here the grid is hidden and the pager takes over. sportsTabShown also
                    // stops paging and the load at the end of onCreate.
                    sportsTabShown = true;
                    sportsFirstTabCount = -1;
                    sportsSecondTabCount = -1;
                    sportsTabLayout.setVisibility(View.VISIBLE);
                    configureTabLayout(sportsTabLayout);
                    sportsViewPager.setVisibility(View.VISIBLE);
                    // Swiping is turned off, so pages change only through the tabs or
                    // setCurrentItem.
                    sportsViewPager.setUserInputEnabled(false);
                    gridView.setVisibility(View.GONE);
                    setEmptyVisible(false);
                    setLoadingVisible(false);
                    subtitleText.setText(getString(R.string.channel_list_subtitle_sport));
                    statusText.setText(getString(R.string.channel_list_status_sport));

                    sportsViewPager.setAdapter(new SportsPagerAdapter(this, sportsCategoryCode));
                    SportsTabConfigurator sportsConfig = new SportsTabConfigurator(this, (byte) 5);
                    // TabLayoutMediator.attach() creates the tabs, so configureTabLayout runs
                    // again afterwards to give those new tab views equal widths.
                    new TabLayoutMediator(sportsTabLayout, sportsViewPager, sportsConfig).attach();
                    configureTabLayout(sportsTabLayout);
                    sportsTabLayout.post(new DispatchRunnable2(this, sportsTabLayout));

                    // Only tab 1 may be requested as the initial tab; anything else opens tab 0
                    int startTabIndex = getIntent().getIntExtra("sports_initial_tab", 0) == 1 ? 1 : 0;
                    // Records whether the second tab starts out current, so updateSubtitleCount
                    // shows that tab's count.
                    sportsTabSelected = startTabIndex != 0;
                    // The callback is registered before setCurrentItem, so it also sees the
                    // initial, unanimated selection.
                    sportsViewPager.registerOnPageChangeCallback(new ListenerDispatcher(this, (byte) 0));
                    sportsViewPager.setCurrentItem(startTabIndex, false);
                    // Both counts were just reset to -1, so this shows the sport status until
                    // counts arrive.
                    updateSubtitleCount();
                }
                break;
            case "Music":
            case "M\u00fczik":
            case "\u0645\u0648\u0632\u06cc\u06a9":
                Title_code = "22";
                break;
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0631\u0648\u0633\u06cc":
            case "Rus kanallar\u0131":
            case "Russian Tv":
                Title_code = "50";
                break;
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u062f\u0627\u0646\u0645\u0627\u0631\u06a9":
            case "Denmark Tv":
            case "Danimarka kanallar\u0131":
                Title_code = "48";
                break;
            case "\u0130talya kanallar\u0131":
            case "Italy Tv":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0627\u06cc\u062a\u0627\u0644\u06cc\u0627":
                Title_code = "54";
                break;
            case "Persiana":
            case "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u067e\u0631\u0634\u06cc\u0627\u0646\u0627":
                Title_code = "33";
                break;
            case "\u0641\u06cc\u0644\u0645 \u0648 \u0633\u0631\u06cc\u0627\u0644":
            case "Film ve dizi":
            case "Cinema":
                Title_code = "21";
                break;
            default:
                break;
        }

        // Sport tabs, private and favorite screens have their own loading, and only the rest start
        // the server load. Favorites load in onResume.
        if (!sportsTabShown && !isPrivateCategory(Title) && !isFavoriteCategory(Title)) {
            refreshChannels(false);
        }
    }

    public static String cleanString(String text) {
        // Null, blank, "null" and "undefined" in any case all become "". For example, "  Undefined
        // " gives "".
        if (text == null) return "";
        String cleaned = text.trim();
        return cleaned.length() == 0 || "null".equalsIgnoreCase(cleaned) || "undefined".equalsIgnoreCase(cleaned) ? "" : cleaned;
    }

    /**
     * Makes every tab the same width. Fixed mode with fill gravity spreads the tabs, and each tab
     * view then gets width 0 and weight 1.
     */
    public static void configureTabLayout(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabIndicatorFullWidth(true);

        // The first child of a TabLayout is its tab strip. If it is not a ViewGroup, only the mode
        // settings apply.
        View child = tabLayout.getChildAt(0);
        if (!(child instanceof ViewGroup)) {
            return;
        }

        ViewGroup strip = (ViewGroup) child;
        int tabCount = strip.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View view = strip.getChildAt(i);
            if (view == null) {
                continue;
            }

            view.setMinimumWidth(0);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Tab views whose params are not LinearLayout params get new ones, so that the weight
            // can be set.
            LinearLayout.LayoutParams linearParams = params instanceof LinearLayout.LayoutParams
                    ? (LinearLayout.LayoutParams) params
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            linearParams.width = 0;
            linearParams.weight = 1f;
            view.setLayoutParams(linearParams);
        }

        tabLayout.requestLayout();
    }

    public static boolean isPrivateCategory(String category) {
        return "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0634\u062e\u0635\u06cc".equals(category)
            || "Private".equals(category) 
            || "Ki\u015fiselle\u015ftirilmi\u015f kanallar".equals(category);
    }

    /**
     * Matches three fixed labels plus the app's localized favorite string, so a translated title
     * is also recognized.
     */
    public final boolean isFavoriteCategory(String category) {
        return "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0645\u0646\u062a\u062e\u0628".equals(category)
            || "Favorite".equals(category) 
            || "Se\u00e7ti\u011finiz kanallar".equals(category)
            || getString(R.string.favorite).equals(category);
    }

    @Override
    public final void onPause() {
        boolean isFav = isFavoriteCategory(Title);
        // Saves only when the number of favorite codes equals the adapter's sourceItems count. Any
        // other mismatch leaves the database untouched.
        if (isFav && catChannelNames != null && channelAdapter != null
                && catChannelNames.size() == channelAdapter.sourceItems.size()) {
            try {
                ArrayList<Channel> channels = channelAdapter.items;
                String newKey = joinChannelNames(channels);
                
                // Writes happen only when the order changed since the last load or save. If the
                // key was "a,b,c" and the adapter now holds c, a, b, the key "c,a,b" triggers the
                // save.
                if (!TextUtils.equals(newKey, lastFavoritesKey)) {
                    ArrayList<String> codes = new ArrayList<>();
                    for (Channel c : channels) {
                        if (c != null && !TextUtils.isEmpty(c.uniqueCode)) {
                            codes.add(c.uniqueCode);
                        }
                    }
                    // Codes are stored in the adapter's current order with the channels
                    // themselves, and the key is updated so the next pause does not save again.
                    channelDatabase.replaceFavorites(codes, channels);
                    lastFavoritesKey = newKey;
                    
                    new UserLibrarySync(getApplicationContext()).sync(null);
                }
            } catch (Exception e) {
                // Ignore
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The adapter is read into a local once, so the posted runnable keeps the adapter that was
        // current at resume time.
        ChannelAdapter adapter = this.channelAdapter;
        if (adapter != null && gridView != null) {
            gridView.post(new DispatchRunnable(this, adapter, (byte) 28));
        }

        // The upsell sheet is considered only for a non-full version and an activity that is still
        // alive.
        if (!IS_FULL_VERSION && !isFinishing() && !isDestroyed()) {
            PremiumStateManager consentChecker = new PremiumStateManager(this);

            if (!consentChecker.isPremium()) {
                // Day number since the epoch in UTC, by whole-day division; 172,800,000 ms gives
                // day 2. The sheet is skipped when last_upsell_day already holds that number.
                long today = System.currentTimeMillis() / (1000 * 60 * 60 * 24);
                
                if (((SharedPreferences) consentChecker.secondary).getLong("last_upsell_day", 0) != today) {
                    BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
                    View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_upsell_no_ads, null, false);

                    UpsellLifecycleCallback lifecycleCallback = null;
                    Application application = getApplication();
                    if (application != null) {
                        // The lifecycle callback is kept only if registration succeeds. The
                        // dismiss listener then gets null and has nothing to unregister.
                        UpsellLifecycleCallback newCallback = new UpsellLifecycleCallback(this, sheetDialog);
                        try {
                            application.registerActivityLifecycleCallbacks(newCallback);
                            lifecycleCallback = newCallback;
                        } catch (Exception e) {
                            // RegisterActivityLifecycleCallbacks unavailable
                        }
                    }

                    sheetDialog.setOnDismissListener(new UpsellDismissListener(this, lifecycleCallback, consentChecker));
                    sheetDialog.setDismissWithAnimation(true);
                    sheetView.findViewById(R.id.btnGoPremium).setOnClickListener(new ItemClickListener(sheetDialog, consentChecker, this, (byte) 7));
                    sheetView.findViewById(R.id.btnLater).setOnClickListener(new ClickDispatcher(sheetDialog, consentChecker, (byte) 6));
                    
                    sheetDialog.setContentView(sheetView);
                    sheetDialog.setCancelable(true);
                    
                    boolean shown = true;
                    try {
                        // If show throws, the callback registered above is unregistered, so the
                        // sheet leaves nothing behind.
                        sheetDialog.show();
                    } catch (Exception e) {
                        ActivityHelper2.unregisterCallbacks(this, lifecycleCallback);
                        shown = false;
                    }
                    if (shown) {
                        // The sheet container is made transparent only after a successful show.
                        View bottomSheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
                        if (bottomSheet != null) {
                            bottomSheet.setBackgroundColor(0);
                        }
                    }
                }
            }
        }


        // Favorites reload on every resume without forcing, so the five-minute cache usually
        // answers.
        if (isFavoriteCategory(Title)) {
            loadChannels(false);
        }
    }

    /**
     * Favorites come from the local database. A fresh cache entry is used first, then the stored
     * data if it is fresh and accessible, and the server only after both.
     */
    public final void loadChannels(boolean forceRefresh) {
        boolean isNetworkAvailableCheckQuery;
        channelDatabase = new ChannelDatabase(this);
        ArrayList<Channel> listFavorites = channelDatabase.loadChannels(0);

        if (listFavorites.size() > 0) {
            setEmptyVisible(false);

            catChannelNames = new ArrayList<>();
            for (int i = 0; i < listFavorites.size(); i++) {
                // Codes keep database order for display, and filterFavorites follows this order.
                catChannelNames.add(listFavorites.get(i).uniqueCode);
            }
            ArrayList<String> sortedFavorites = new ArrayList<>(catChannelNames);
            // A sorted copy makes the cache key independent of order, so reordered favorites still
            // find the same entry.
            Collections.sort(sortedFavorites);
            String access = NetworkUtils.isFullAccess(this) ? "full" : "demo";
            StringBuilder keyBuilder = new StringBuilder("favorite|");
            Hasher.appendAll(keyBuilder, userID, "|", access, "|");
            String cacheKey = keyBuilder.append(TextUtils.join(",", sortedFavorites)).toString();

            if (!forceRefresh) {
                ArrayList<Channel> cachedFavorites = null;
                synchronized (cacheLock) {
                    TimedChannelCache cached = favoriteCache.get(cacheKey);
                    // Only entries at most CACHE_DURATION old are copied out, and the copy is made
                    // while the lock is held.
                    if (cached != null && (System.currentTimeMillis() - cached.savedAt) <= ChannelListActivity.CACHE_DURATION) {
                        cachedFavorites = new ArrayList<>(cached.channels);
                    }
                }

                if (cachedFavorites != null) {
                    setLoadingVisible(false);
                    filterFavorites(cachedFavorites);
                    setupPaging();
                    return;
                }
            }

            // Stored channels are used only if the database says every code is fresh and every
            // channel passes allChannelsAccessible. The result is then cached under the same key.
            if (channelDatabase.areChannelsFresh(catChannelNames) && allChannelsAccessible(listFavorites)) {
                setLoadingVisible(false);
                filterFavorites(new ArrayList<>(listFavorites));
                setupPaging();
                putFavoriteCache(cacheKey, new ArrayList<>(listFavorites));
                return;
            }

            setLoadingVisible(true);
            // The request body is the JSON array of favorite codes. It is also stored in
            // Title_code, so buildCacheKey and the paging checks see it.
            String body = new Gson().toJson(catChannelNames);
            Title_code = body;
            ApiClient apiClient = this.service;
            // AuthListener receives the cache key and the local favorites, so the response can be
            // cached and matched against them.
            AuthListener callback = new AuthListener((byte) 2, this, cacheKey, listFavorites, false);
            Context context = apiClient.context;

            isNetworkAvailableCheckQuery = ApiClient.checkNetworkConnection(context);
            if (isNetworkAvailableCheckQuery) {
                boolean activeStatus = apiClient.syncActiveStatus();
                String serverBaseUrl = apiClient.getServerBaseUrl();
                String accessToken = apiClient.getAccessToken();

                Dialog dialog = null;
                if (context != null) {
                    boolean isActivity = context instanceof Activity;
                    boolean activityClosing = false;
                    if (isActivity) {
                        Activity activity = (Activity) context;
                        activityClosing = activity.isFinishing() || activity.isDestroyed();
                    }
                    // A loading dialog is built only when the context is not an activity that is
                    // finishing or destroyed.
                    if (!activityClosing) {
                        dialog = new Dialog(context);
                        dialog.requestWindowFeature(1);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_channel_loading, null, false);
                        TextView titleView = dialogView.findViewById(R.id.txtChannelLoadingTitle);
                        TextView messageView = dialogView.findViewById(R.id.txtChannelLoadingMessage);
                        if (titleView != null) {
                            titleView.setTypeface(ResourcesCompat.getFont(context, R.font.byekan));
                            titleView.setText(R.string.channel_list_loading_dialog_title);
                        }
                        if (messageView != null) {
                            messageView.setTypeface(ResourcesCompat.getFont(context, R.font.byekan));
                            messageView.setText(R.string.channel_list_loading_dialog_message);
                        }
                        dialog.setContentView(dialogView);

                        if (isActivity) {
                            Activity activity = (Activity) context;
                            Application application = activity.getApplication();
                            if (application != null) {
                                // The lifecycle callback is tied to this dialog, and the dismiss
                                // listener later removes it from the application.
                                LoadingDialogLifecycleCallback lifecycleCallback = new LoadingDialogLifecycleCallback(apiClient, application, activity, dialog);
                                try {
                                    application.registerActivityLifecycleCallbacks(lifecycleCallback);
                                    dialog.setOnDismissListener(new DismissListener(application, lifecycleCallback, (byte) 0));
                                } catch (Exception e) {
                                }
                            }
                        }

                        try {
                            Window window = dialog.getWindow();
                            if (window != null) {
                                window.setBackgroundDrawable(new ColorDrawable(0));
                                window.addFlags(2);
                                WindowManager.LayoutParams attributes = window.getAttributes();
                                attributes.dimAmount = 0.32f;
                                window.setAttributes(attributes);
                            }
                            dialog.show();
                            Window shownWindow = dialog.getWindow();
                            if (shownWindow != null) {
                                shownWindow.setBackgroundDrawable(new ColorDrawable(0));
                                // Width is 86% of the screen, kept between the two converted
                                // limits. A 1080 px screen targets round(928.8) = 929 before
                                // clamping, and a width of 0 leaves the minimum.
                                int screenWidth = context.getResources().getDisplayMetrics() != null ? context.getResources().getDisplayMetrics().widthPixels : 0;
                                float px = TypedValue.applyDimension(1, 286, apiClient.context.getResources().getDisplayMetrics());
                                int minWidth = Math.round(px);
                                int maxWidth = Math.round(TypedValue.applyDimension(1, 420, apiClient.context.getResources().getDisplayMetrics()));
                                int dialogWidth = minWidth;

                                if (screenWidth > 0) {
                                    int calculatedWidth = Math.round(((float) screenWidth) * 0.86f);
                                    dialogWidth = Math.max(minWidth, Math.min(calculatedWidth, maxWidth));
                                }
                                shownWindow.setLayout(dialogWidth, -2);
                            }
                        } catch (Exception e) {
                            // If showing or sizing the dialog fails, the request still goes out
                            // with no dialog.
                            dialog = null;
                        }
                    }
                }

                // With a stored token the list is fetched at once. Otherwise withAccessToken runs
                // first, and SportsLoadCallback then makes the same request.
                if (!TextUtils.isEmpty(accessToken)) {
                    apiClient.fetchChannelsList(serverBaseUrl, accessToken, body, callback, dialog, activeStatus, true, false);
                } else {
                    SportsLoadCallback requestCallback = new SportsLoadCallback(apiClient, serverBaseUrl, body, callback, dialog, activeStatus);
                    apiClient.withAccessToken(serverBaseUrl, requestCallback);
                }
            } else {
                // Offline, only a toast in the client's language is shown, and no request is made.
                if (apiClient.language.equals("en")) {
                    ToastUtils.showText(context, null, "Please connect to the Internet", 1);
                } else {
                    ToastUtils.showText(context, null,
                            "\u0628\u0631\u0627\u06cc \u062a\u0645\u0627\u0634\u0627\u06cc \u06a9\u0627\u0646\u0627\u0644\u0647\u0627 \u0644\u0637\u0641\u0627 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0634\u0648\u06cc\u062f.",
                            1);
                }
            }

            return;
        }

        if (listFavorites.size() < 1) {
            // With no stored favorites, the key and list are reset, so a later onPause sees
            // nothing to save, and the empty view is shown.
            lastFavoritesKey = "";
            channelList_favorite = new ArrayList<>();
            channelAdapter = new ChannelAdapter(channelList_favorite, this, 1);
            setChannelAdapter(channelAdapter);
            setLoadingVisible(false);
            updateCountStatus(0, true);

            setEmptyVisible(true);
        } else {
            setLoadingVisible(false);
            updateCountStatus(0, true);
            setEmptyVisible(true);
        }
    }

    /**
     * Eviction and insertion happen under one lock. At 24 entries the oldest is removed first, so
     * the map returns to 24 after the put, even when the key already exists.
     */
    public static void putFavoriteCache(String cacheKey, ArrayList<Channel> channels) {
        synchronized (cacheLock) {
            evictOldestEntry(favoriteCache);
            favoriteCache.put(cacheKey, new TimedChannelCache(channels, System.currentTimeMillis()));
        }
    }

    /**
     * Shows the count of the current sport tab, or the sport status while that count is still -1.
     */
    public final void updateSubtitleCount() {
        if (subtitleText != null) {
            subtitleText.setText(getString(R.string.channel_list_subtitle_sport));
        }
        if (sportsTabSelected) {
            if (sportsSecondTabCount >= 0) {
                updateCountStatus(sportsSecondTabCount, true);
            } else {
                showSportStatus();
            }
            return;
        }

        if (sportsFirstTabCount >= 0) {
            updateCountStatus(sportsFirstTabCount, true);
        } else {
            showSportStatus();
        }
    }

}
