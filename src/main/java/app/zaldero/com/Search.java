/*
 * Search screen with a text field, five filter chips, a results list and a list of trending
 * queries. onCreate wires the views, adapters and listeners, shows the empty state, then loads
 * trending queries from a one-hour memory cache or, on a miss, from the server via
 * withAccessToken. scheduleSearch debounces typing: it always cancels the previous pending
 * runnable, clears the results for queries under two characters and otherwise posts a
 * TaskRunnable2 after the given delay. filterType decides which chip styleChip draws as selected,
 * and onDestroy cancels any search still waiting on the main-thread handler.
 */
package app.zaldero.com;

import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import unnamed.ActionCallback;
import unnamed.MultiTextWatcher;
import unnamed.SeasonalThemeImages;
import unnamed.SeasonalThemeConfig;
import unnamed.PushTokenManager;
import unnamed.SearchRunnable;
import unnamed.SeasonPalette;
import unnamed.ThemeHelper;
import unnamed.ClickHandler;
import unnamed.Festival;
import unnamed.TaggedHolder;
import unnamed.FunctionWrapper;
import unnamed.TaskRunnable2;
import unnamed.PlanClickListener;
import unnamed.ConsumerWrapper;
import unnamed.TvBadgeScheduler;
import unnamed.ApiClient;
import unnamed.SeasonThemer;
import unnamed.ResultsAdapter;
import unnamed.TimeUtils;
import unnamed.MainHomeAdapter;

public class Search extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    public ApiClient api;
    public RecyclerView resultsList;
    public RecyclerView trendingList;
    public EditText searchInput;
    public ResultsAdapter resultsAdapter;
    public MainHomeAdapter trendingAdapter;
    public View emptyStateView;
    public View trendingSection;
    public View backButton;
    public View clearButton;
    public TextView emptyTitleView;
    public TextView emptyBodyView;
    public TextView resultsCountView;
    /**
     * Bound to the main looper, so delayed searches run on the UI thread; the same handler is used
     * to cancel them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The most recently posted search, kept so a newer keystroke or onDestroy can remove it before
     * it runs.
     */
    public TaskRunnable2 pendingSearch;
    /**
     * Incremented each time a query shorter than two characters clears the results.
     */
    public int searchVersion = 0;
    /**
     * Holds one of the five chip keys; it starts as "all", so the All chip is drawn selected on
     * the first styling pass.
     */
    public String filterType = "all";
    public TextView chipAll, chipChannels, chipRadio, chipVod, chipPeople;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same right-edge slide of 600 ms is used for both the enter and the exit transition.
        Slide slide = new Slide();
        slide.setSlideEdge(Gravity.RIGHT);
        slide.setDuration(600);
        getWindow().setExitTransition(slide);
        getWindow().setEnterTransition(slide);

        setContentLayout(R.layout.activity_search);
        SearchRunnable attachCallback = new SearchRunnable(this, (byte) 0);
        SeasonThemer.attach(this, new ConsumerWrapper(attachCallback, (byte) 0));
        api = new ApiClient(this);

        MaterialCardView localAppSearchRoundCard = findViewById(R.id.cardViewSearchedChannel);
        resultsList = findViewById(R.id.recyclerViewSearch);
        trendingList = findViewById(R.id.recyclerViewTrendingSearches);
        ConstraintLayout mainActivitySearchLayout = findViewById(R.id.searchLayout);
        emptyTitleView = findViewById(R.id.txtEnterChannelName);
        emptyBodyView = findViewById(R.id.txtSearchEmptyBody);
        resultsCountView = findViewById(R.id.txtSearchResultsCount);
        TextView quickHeader = findViewById(R.id.txtSearchQuickHeader);
        backButton = findViewById(R.id.btnSearchBack);
        clearButton = findViewById(R.id.btnSearchClear);
        emptyStateView = findViewById(R.id.searchEmptyState);
        trendingSection = findViewById(R.id.searchTrendingSection);
        searchInput = findViewById(R.id.editTextSearch);

        resultsAdapter = new ResultsAdapter(this, api);
        resultsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultsList.setAdapter(resultsAdapter);
        resultsList.setHasFixedSize(false);

        trendingAdapter = new MainHomeAdapter(this, new FunctionWrapper(this, (byte) 13));
        if (trendingList != null) {
            // The trending list's orientation comes from a resource boolean, so it can differ by
            // configuration.
            boolean trendingVertical = getResources().getBoolean(R.bool.search_trending_vertical);
            trendingList.setLayoutManager(new LinearLayoutManager(this,
                    trendingVertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
            trendingList.setAdapter(trendingAdapter);
            trendingList.setHasFixedSize(false);
        }

        if (backButton != null) {
            backButton.setOnClickListener(new ClickHandler(this, (byte) 0));
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(new ClickHandler(this, (byte) 1));
        }

        chipAll = findViewById(R.id.chipSearchAll);
        chipChannels = findViewById(R.id.chipSearchChannels);
        chipRadio = findViewById(R.id.chipSearchRadio);
        chipVod = findViewById(R.id.chipSearchVod);
        chipPeople = findViewById(R.id.chipSearchPeople);
        // Each chip's listener carries its own type key; a chip missing from the layout is skipped
        // by bindFilterChip.
        bindFilterChip(chipAll, "all");
        bindFilterChip(chipChannels, "channels");
        bindFilterChip(chipRadio, "radio");
        bindFilterChip(chipVod, "vod");
        bindFilterChip(chipPeople, "people");
        // Runs once here so the initial filterType shows as selected before any chip is clicked.
        updateChipStyles();

        searchInput.addTextChangedListener(new MultiTextWatcher(this, (byte) 1));
        if (searchInput != null) {
            Configuration configuration = getResources().getConfiguration();
            // On a TV or in landscape the field gives up focus to the All chip, or else the back
            // button; otherwise it takes focus and a SearchRunnable is posted 220 ms later.
            boolean shouldDelayFocus = (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK)
                    == Configuration.UI_MODE_TYPE_TELEVISION
                    || configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (shouldDelayFocus) {
                searchInput.clearFocus();
                if (chipAll != null) {
                    chipAll.requestFocus();
                } else if (backButton != null) {
                    backButton.requestFocus();
                }
            } else {
                searchInput.requestFocus();
                searchInput.postDelayed(new SearchRunnable(this, (byte) 1), 220);
            }
        }

        // The input starts empty, so the clear button starts hidden.
        if (clearButton != null) clearButton.setVisibility(View.GONE);
        showEmptyState();

        // Trending searches: use the cached response if it is younger than one hour, otherwise fetch
        TaggedHolder trendingCallback = new TaggedHolder(this, (byte) 0);
        String baseUrl = api.getServerBaseUrl();
        // baseUrl is concatenated directly, so it must end with '/'; the built URL ends in
        // api/v1/search/trending?range=week&type=all&limit=12.
        Uri.Builder builder = Uri.parse(baseUrl + "api/v1/search/trending").buildUpon();
        builder.appendQueryParameter("range", "week");
        builder.appendQueryParameter("type", "all");
        builder.appendQueryParameter("limit", String.valueOf(12));
        String trendingUrl = builder.build().toString();
        // The key includes the full URL, so a change to any query parameter reads and writes a
        // separate cache entry.
        String cacheKey = api.buildUserCacheKey("search_trending", trendingUrl);
        String cached = TimeUtils.getMemory(cacheKey, 3600000L);
        if (!TextUtils.isEmpty(cached)) {
            // A cache hit returns here and no network request is made; parse errors are reported
            // under the given tag.
            ApiClient.parseTrendingQueries(cached, trendingCallback, "trending_cache_parse_error");
            return;
        }
        // On a miss the callback receives the base URL, request URL and cache key.
        api.withAccessToken(baseUrl,
                new ActionCallback(api, baseUrl, trendingUrl, cacheKey, trendingCallback, (byte) 1));
    }

    /**
     * An unselected chip always gets the default drawable and text colour. A selected chip takes
     * the current festival's palette colour when the current slot maps to a festival; for CUSTOM
     * this holds only when the cached theme images belong to the same slot, otherwise the default
     * selected drawable is used.
     */
    public final void styleChip(TextView chip, boolean selected) {
        if (chip == null) return;
        chip.setSelected(selected);
        if (selected) {
            SeasonalThemeConfig slot = TvBadgeScheduler.currentSlot();
            Festival festival = slot == null ? null : Festival.fromIndex(slot.themeIndex);
            if (festival != null) {
                boolean isDark = "dark".equals(ThemeHelper.getThemeMode(chip.getContext()));
                SeasonPalette palette;
                if (festival == Festival.CUSTOM) {
                    PushTokenManager cachedImages = SeasonalThemeImages.cache;
                    // Without cached images for this exact slot, the custom palette is skipped and
                    // the plain selected style is applied.
                    if (cachedImages == null
                            || !SeasonalThemeImages.sameTheme((SeasonalThemeConfig) cachedImages.primary, slot)) {
                        chip.setBackgroundResource(R.drawable.bg_search_chip_selected);
                        chip.setTextColor(getColor(R.color.app_background));
                        return;
                    }
                    palette = Festival.createPalette(slot, isDark);
                } else {
                    // The light-coloured palette goes with the dark UI theme, as in SeasonThemer.
                    palette = isDark ? festival.lightPalette : festival.darkPalette;
                }
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(palette.color);
                // A radius of 1000 exceeds any chip height, so the background is drawn as a pill.
                bg.setCornerRadius(1000f);
                chip.setBackground(bg);
                // Dark text goes on the light-coloured palette used in dark mode, and white text
                // on the dark-coloured palette.
                chip.setTextColor(isDark ? 0xFF12151D : 0xFFFFFFFF);
                return;
            }
        }
        // Reached for unselected chips, and for selected chips when there is no current slot or it
        // maps to no festival.
        chip.setBackgroundResource(selected
                ? R.drawable.bg_search_chip_selected
                : R.drawable.bg_search_chip);
        chip.setTextColor(getColor(selected
                ? R.color.app_background
                : R.color.app_text_primary));
    }

    public final void updateChipStyles() {
        // Exactly one chip is selected while filterType holds one of the five keys; any other
        // value leaves all five unselected.
        styleChip(chipAll, "all".equals(filterType));
        styleChip(chipChannels, "channels".equals(filterType));
        styleChip(chipRadio, "radio".equals(filterType));
        styleChip(chipVod, "vod".equals(filterType));
        styleChip(chipPeople, "people".equals(filterType));
    }

    public final void bindFilterChip(TextView chip, String type) {
        if (chip == null) return;
        chip.setOnClickListener(new PlanClickListener(this, type, (byte) 3));
    }

    public final void updateTrendingVisibility() {
        if (trendingSection == null) return;
        // A missing field or missing text counts as an empty query, which keeps trending visible.
        String query = searchInput == null || searchInput.getText() == null
                ? "" : searchInput.getText().toString().trim();
        // For example, "a" keeps the trending section visible once items exist, while "ab" hides
        // it.
        boolean showTrending = trendingAdapter != null
                && !trendingAdapter.items.isEmpty()
                && query.length() < 2;
        trendingSection.setVisibility(showTrending ? View.VISIBLE : View.GONE);
    }

    public final void scheduleSearch(long delayMs, String query) {
        // Cancelling first makes this a debounce: typing "ne" then "new" within the delay removes
        // the "ne" runnable, so only "new" is searched.
        if (pendingSearch != null) handler.removeCallbacks(pendingSearch);
        String trimmed = query == null ? "" : query.trim();
        // Short queries run no search, but they still clear the adapter and its query and return
        // the screen to the empty state.
        if (trimmed.length() < 2) {
            searchVersion++;
            resultsAdapter.items.clear();
            resultsAdapter.query = "";
            resultsAdapter.notifyDataSetChanged();
            showEmptyState();
            updateTrendingVisibility();
            return;
        }
        pendingSearch = new TaskRunnable2(this, trimmed, (byte) 6);
        // A negative delay is clamped to 0, so the search is posted to run as soon as possible.
        handler.postDelayed(pendingSearch, Math.max(0, delayMs));
    }

    public final void showEmptyState() {
        // The results list and count are hidden, and the empty view is reset to its default title
        // and body.
        updateTrendingVisibility();
        if (emptyStateView != null) emptyStateView.setVisibility(View.VISIBLE);
        if (emptyTitleView != null) emptyTitleView.setText(R.string.search_empty_title);
        if (emptyBodyView != null) {
            emptyBodyView.setText(R.string.search_empty_body);
            emptyBodyView.setVisibility(View.VISIBLE);
        }
        if (resultsCountView != null) resultsCountView.setVisibility(View.GONE);
        if (resultsList != null) resultsList.setVisibility(View.GONE);
    }

    @Override
    public final void onDestroy() {
        // Removes a search still waiting in the handler so it cannot run after the activity is
        // destroyed.
        if (pendingSearch != null) handler.removeCallbacks(pendingSearch);
        super.onDestroy();
    }
}
