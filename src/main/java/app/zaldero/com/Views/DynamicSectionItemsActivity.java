/*
 * Shows one page section's items as a paged grid. onCreate reads the section from the intent and
 * starts the first load. loadSections and loadNextPage both go through requestPage, which gets an
 * access token and then asks the API client for a page, with this activity as the
 * ChannelsPageCallback. onPage, onOffline or refreshView end each load on the UI thread through
 * finishLoading. The isRefreshing and isLoadingMore flags keep a next page from being asked for
 * while another load runs, and loadGeneration lets a token that arrives after a newer load began
 * be dropped. Taps come back through openChannel, which picks between the details page, the
 * activation prompt and the player.
 */
package app.zaldero.com.Views;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Locale;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import unnamed.AccessChecker;
import unnamed.ApiClient;
import unnamed.Channel;
import unnamed.ChannelListAdapter;
import unnamed.ChannelPlayCallback;
import unnamed.ChannelsPageCallback;
import unnamed.CollectionItem;
import unnamed.Dialogs;
import unnamed.SectionItemClickListener;
import unnamed.StringResultCallback;
import unnamed.ToastUtils;

/**
 * The "see all" screen of one page section (home or cinema): the section's items, page by page
 * (api/v1/page-sections/{placement}/{key}/items), in a grid that grows while scrolling and
 * reloads on pull (at most once a minute). A channel opens the player with its sources, a VOD
 * title its details page.
 */
public class DynamicSectionItemsActivity extends AppCompatActivity implements ChannelsPageCallback {
    public static final int DEFAULT_INDEX = 0;
    public static final int classTag = 0;
    public static final int initState = 0;
    public static final int counter = 0;
    /** Request code of the screens this one starts. */
    public static final int REQUEST_CODE = 4101;

    public static final String EXTRA_PLACEMENT = "extra_dynamic_section_placement";
    public static final String EXTRA_KEY = "extra_dynamic_section_key";
    public static final String EXTRA_TITLE = "extra_dynamic_section_title";
    public static final String EXTRA_SUBTITLE = "extra_dynamic_section_subtitle";
    public static final String EXTRA_TYPE = "extra_dynamic_section_type";
    public static final String EXTRA_LAYOUT = "extra_dynamic_section_layout";

    /** A second navigation within this time of the first is ignored (double taps). */
    private static final long NAVIGATION_GAP_MS = 700L;

    public ApiClient apiClient;
    public String placement;
    public String sectionKey;
    public String sectionType;
    public String layoutType;
    /**
     * Handed to ChannelListAdapter in onCreate; the field is final and only changed in place, each
     * change followed by a notify call.
     */
    public final ArrayList items = new ArrayList();
    public ChannelListAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyView;
    /**
     * Highest page placed in items, 0 after a reset. With lastPage it tells loadNextPage whether
     * anything is left: page 3 of 3 stops further requests.
     */
    public int currentPage;
    /**
     * Starts at 1 so the first page may be asked for before the server has said how many pages
     * exist.
     */
    public int lastPage = 1;
    public boolean isRefreshing;
    public boolean isLoadingMore;
    /**
     * elapsedRealtime of the last accepted pull, used by the one-minute throttle.
     */
    public long lastRefreshTime;
    public long lastNavigationTime;
    /** Raised for every load; answers of an older load are dropped. */
    public int loadGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_section_items);
        Intent intent = getIntent();
        // A missing, blank or "null" placement falls back to "home"; the other extras fall back to
        // an empty string, never null.
        placement = firstNonEmpty(intent.getStringExtra(EXTRA_PLACEMENT), "home");
        sectionKey = firstNonEmpty(intent.getStringExtra(EXTRA_KEY));
        sectionType = firstNonEmpty(intent.getStringExtra(EXTRA_TYPE));
        layoutType = firstNonEmpty(intent.getStringExtra(EXTRA_LAYOUT));
        // Without a key no section can be asked for. The return keeps the rest of onCreate,
        // including the views and the first load, from running on a finishing screen.
        if (TextUtils.isEmpty(sectionKey)) {
            finish();
            return;
        }
        apiClient = new ApiClient(this);

        TextView titleView = findViewById(R.id.txtDynamicSectionTitle);
        // The title falls back to the section key when no title extra is given.
        titleView.setText(firstNonEmpty(intent.getStringExtra(EXTRA_TITLE), sectionKey));
        TextView subtitleView = findViewById(R.id.txtDynamicSectionSubtitle);
        String subtitle = firstNonEmpty(intent.getStringExtra(EXTRA_SUBTITLE));
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(subtitle.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.btnDynamicSectionBack).setOnClickListener(v -> finish());

        progressBar = findViewById(R.id.progressDynamicSection);
        emptyView = findViewById(R.id.txtDynamicSectionEmpty);
        refreshLayout = findViewById(R.id.refreshDynamicSection);
        recyclerView = findViewById(R.id.recyclerDynamicSectionItems);
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChannelListAdapter(this, items, new SectionItemClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // The next page is asked for when the last six cards come into view.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= items.size() - 6) {
                    // This runs on many scroll events in a row; loadNextPage itself ignores calls
                    // while a load runs or after the last page. With fewer than six items the
                    // threshold is negative, so any downward scroll reaches here.
                    loadNextPage();
                }
            }
        });
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);
        // The first load may be served from the cache; only an accepted pull skips it.
        loadSections(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the player: the card that was opened may be picked again.
        if (adapter != null && !TextUtils.isEmpty(adapter.selectedKey)) {
            adapter.selectedKey = null;
            adapter.notifyDataSetChanged();
        }
    }

    /** The first value that is not null, blank or "null", trimmed; "" when there is none. */
    public static String firstNonEmpty(String... values) {
        if (values != null) {
            for (String value : values) {
                if (value != null) {
                    String trimmed = value.trim();
                    if (!trimmed.isEmpty() && !"null".equalsIgnoreCase(trimmed)) {
                        return trimmed;
                    }
                }
            }
        }
        return "";
    }

    /** The first usable name of the ones given (see firstNonEmpty). */
    public static String joinNames(String... names) {
        return firstNonEmpty(names);
    }

    public final int dpToPx(int dp) {
        // Rounds to the nearest pixel: 8 dp at density 2.625 is 21 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private int spanCount() {
        // Screen width in dp, one column per 160 dp and never fewer than two: 411 dp gives 2, 800
        // dp gives 5.
        int widthDp = (int) (getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
        return Math.max(2, widthDp / 160);
    }

    /** Pull to refresh: at most once a minute and only while nothing else is loading. */
    public final void onRefreshRequested() {
        // elapsedRealtime keeps counting through sleep and is not moved by changes to the wall
        // clock.
        long now = SystemClock.elapsedRealtime();
        // lastRefreshTime starts at 0, so the first pull passes once the clock reads a minute. A
        // pull 30 s after an accepted one is refused.
        if (!isRefreshing && !isLoadingMore && now - lastRefreshTime >= 60000L) {
            lastRefreshTime = now;
            loadSections(true);
        } else {
            // The layout turns its spinner on by itself when pulled, so a refused pull must turn
            // it off again.
            setRefreshing(false);
            ToastUtils.show(this, R.string.page_sections_refresh_throttled, 0);
        }
    }

    /** Loads the first page again; forceRefresh skips the response cache. */
    public final void loadSections(boolean forceRefresh) {
        // Raising the generation first makes any pending token callback of an earlier load drop
        // its request.
        loadGeneration++;
        // Paging state is reset before the request; while isRefreshing is set, loadNextPage cannot
        // ask for a page of the older list.
        currentPage = 0;
        lastPage = 1;
        isLoadingMore = false;
        setRefreshing(true);
        // The center spinner shows only for an empty grid; over existing items the pull spinner is
        // enough.
        if (items.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.GONE);
        requestPage(1, forceRefresh);
    }

    public final void loadNextPage() {
        // Skipped while a refresh or another page is loading, and once currentPage has reached
        // lastPage.
        if (isRefreshing || isLoadingMore || currentPage >= lastPage) {
            return;
        }
        isLoadingMore = true;
        requestPage(currentPage + 1, false);
    }

    private void requestPage(int page, boolean forceRefresh) {
        // The generation and the base URL are captured now, so a later answer can be compared and
        // the token and the fetch go to the same server.
        int generation = loadGeneration;
        String baseUrl = apiClient.getServerBaseUrl();
        apiClient.withAccessToken(baseUrl, new StringResultCallback() {
            @Override
            public void onSuccess(String accessToken) {
                if (generation == loadGeneration) {
                    // The activity is passed as the page callback, so the outcome arrives through
                    // its ChannelsPageCallback methods.
                    apiClient.fetchSectionItems(baseUrl, accessToken, placement, sectionKey, page, forceRefresh,
                            DynamicSectionItemsActivity.this, false);
                }
            }

            @Override
            public void onError(String message) {
                if (generation == loadGeneration) {
                    // A failed token ends the load as a failure; refreshView itself moves its work
                    // to the UI thread.
                    runOnUiThread(DynamicSectionItemsActivity.this::refreshView);
                }
            }
        });
    }

    public final void setRefreshing(boolean refreshing) {
        // The flag is kept even when the layout is not there yet.
        isRefreshing = refreshing;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public final void onPage(int page, int lastPage, int total, ArrayList channels) {
        runOnUiThread(() -> {
            // The answer may land after the screen closed; its views are then left alone.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Page 1, from a first load or a refresh, replaces the list; later pages are appended.
            if (page <= 1) {
                items.clear();
            }
            if (channels != null) {
                items.addAll(channels);
            }
            currentPage = page;
            // A last page below the current one is raised to it. A server reporting last page 0
            // for page 1 leaves lastPage at 1, so no page 2 is asked for.
            this.lastPage = Math.max(page, lastPage);
            adapter.notifyDataSetChanged();
            finishLoading();
        });
    }

    @Override
    public final void onOffline() {
        runOnUiThread(() -> {
            // Items already shown stay; only the loading state ends before the toast.
            finishLoading();
            ToastUtils.show(this, R.string.no_internet_connection, 0);
        });
    }

    /** A load ended without a usable page. */
    @Override
    public final void refreshView() {
        runOnUiThread(() -> {
            finishLoading();
            if (items.isEmpty()) {
                emptyView.setText(R.string.dynamic_section_load_error);
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void finishLoading() {
        isLoadingMore = false;
        setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        // An empty list shows the empty text only if the empty view is not already showing, so an
        // error text shown earlier stays.
        if (items.isEmpty() && emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setText(R.string.dynamic_section_empty);
            emptyView.setVisibility(View.VISIBLE);
        } else if (!items.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /** Navigation is allowed once per NAVIGATION_GAP_MS, so a double tap opens one screen. */
    public final boolean canNavigate() {
        long now = SystemClock.elapsedRealtime();
        // A tap 400 ms after the last accepted one returns false. One 700 ms or more later passes
        // and becomes the new mark.
        if (now - lastNavigationTime < NAVIGATION_GAP_MS) {
            return false;
        }
        lastNavigationTime = now;
        return true;
    }

    /** A card's data changed (for example its lock state): its row is drawn again. */
    public final void updateItem(CollectionItem item) {
        if (item == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object entry = items.get(i);
            if (entry instanceof Channel) {
                Channel channel = (Channel) entry;
                // A card matches by unique code, or by id when the item's id is positive. Every
                // matching row is redrawn, not just the first.
                boolean sameCode = !TextUtils.isEmpty(item.uniqueCode) && item.uniqueCode.equals(channel.uniqueCode);
                if (sameCode || (item.id > 0 && item.id == channel.channelId)) {
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    /** Before the player starts for this channel, its card stops showing as being opened. */
    public final void applyChannel(Channel channel) {
        if (adapter == null || TextUtils.isEmpty(adapter.selectedKey)) {
            return;
        }
        // A null channel clears any selection; otherwise only the selection of this very channel
        // is cleared.
        if (channel == null || TextUtils.equals(adapter.selectedKey, ChannelListAdapter.getChannelKeyOrId(channel))) {
            adapter.selectedKey = null;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A tapped card: a VOD title opens its details page; a channel opens the player (VIP channels
     * of logged-in users without a trial get the activation prompt, as on the home screen), with
     * the channel's sources loaded first for logged-in users.
     */
    public final void openChannel(Channel channel, boolean fromRemote) {
        if (channel == null) {
            applyChannel(null);
            return;
        }
        // Opens from the remote skip the double-tap gate; a refused tap only releases the card's
        // selection.
        if (!fromRemote && !canNavigate()) {
            applyChannel(channel);
            return;
        }
        // The type is lowered with Locale.US, so the comparison does not depend on the device
        // language.
        String type = firstNonEmpty(channel.type).toLowerCase(Locale.US);
        // This check comes before the VIP check, so VOD titles never get the activation prompt
        // here.
        if (type.equals("vod") || type.equals("movie") || type.equals("series") || type.equals("episode")) {
            applyChannel(channel);
            Intent details = new Intent(this, VideoDetailsActivity.class);
            details.putExtra("unique_code", channel.uniqueCode);
            // "vod" is sent as "movie"; "movie", "series" and "episode" pass as they are.
            details.putExtra("media_type", type.equals("vod") ? "movie" : type);
            startActivity(details);
            return;
        }
        if (channel.vip == 1 && AccessChecker.isLoggedIn(this) && !AccessChecker.isTrial(this)) {
            applyChannel(channel);
            Dialogs.showActivationPrompt(this);
            return;
        }
        // When offline the player is not started at all, but the card is still released.
        if (!ApiClient.checkNetworkConnection(this)) {
            applyChannel(channel);
            ToastUtils.show(this, R.string.no_internet_connection, 0);
            return;
        }
        Intent playerIntent = new Intent(this, PlayerActivity.class);
        playerIntent.putExtra("selectedChannel", channel);
        applyChannel(channel);
        // For logged-in users the prepared intent goes to ChannelPlayCallback instead of being
        // started here. Guests, and channels without a unique code, start the player directly.
        if (AccessChecker.isLoggedIn(this) && !TextUtils.isEmpty(channel.uniqueCode)) {
            apiClient.loadChannelSources(channel, new ChannelPlayCallback(this, channel, playerIntent), false);
            return;
        }
        startActivity(playerIntent);
    }
}
