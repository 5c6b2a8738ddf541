/*
 * Drives a screen that browses a playlist store of live TV, movies, series and favorites in a
 * grid, with four tabs, two filter spinners, a search box and a series drill-down. onCreate binds
 * the views, sizes the grid, wires focus and listeners, then either shows the no-access state or
 * queues a VipPlusTask on a per-instance single-thread executor; helper task and callback objects
 * built with this activity carry the work and its results. The filters live in countryFilter,
 * selectedFilter and contentFilter plus the series fields: applyFilter, applyFilters and
 * reloadChannels change them before queuing loads, and updateHeader and updateTabs redraw the
 * texts from them. Three counters, loadRequestId, filterRequestId and profileRequestId, are bumped
 * for new requests and on reset, so each queued task carries its own id. showStatusError returns
 * everything to an inactive, empty state.
 */
package app.zaldero.com.Views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

import app.zaldero.com.R;
import unnamed.LocaleHelper;
import unnamed.LocaleUtils;
import unnamed.ChannelLoader;
import unnamed.MultiTextWatcher;
import unnamed.FilterSelectionListener;
import unnamed.ProfileRefreshCallback;
import unnamed.ActivityCallback;
import unnamed.VipPlusScrollListener;
import unnamed.FilterState;
import unnamed.ChannelPageCallback;
import unnamed.FavoritesLoadTask;
import unnamed.ChannelLoadTask;
import unnamed.Dialogs;
import unnamed.ChannelAdapter;
import unnamed.PrefsChangeListener;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.TaskRunnable2;
import unnamed.ChannelSet;
import unnamed.PremiumStateManager;
import unnamed.AuthSessionManager;
import unnamed.AccessChecker2;
import unnamed.VipPlusClickListener;
import unnamed.VipPlusTask;
import unnamed.VipPlusSortTask;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.VipPlusRefocusTask;
import unnamed.PlaylistCache;
import unnamed.CategoryAdapter;
import unnamed.VipPlusChannelAdapter;

/**
 * Screen state is held in public mutable fields that the helper task, callback and listener
 * classes receive through `this`; views among them must only be touched on the main thread, as
 * Android requires.
 */
public class VipPlusActivity extends AppCompatActivity {
    /** Class constant that other classes read (its value is not used further). */
    public static final int MODE_DEFAULT = 0;


    /**
     * Process-wide single-thread executor shared by all instances; onDestroy queues the closing
     * work on it after this instance's own executor has been shut down.
     */
    public static final ExecutorService sharedWorker = Executors.newSingleThreadExecutor();

    public TextView statusText;
    public TextView metaText;
    public TextView channelsStateText;
    public TextView filterSummaryText;
    public TextView loadingMessageText;
    public TextView favoritesCountText;
    public TextView channelsTabCountText;
    public TextView channelsTabHintText;
    public TextView moviesTabCountText;
    public TextView moviesTabHintText;
    public TextView seriesTabCountText;
    public TextView seriesTabHintText;
    public TextView favoritesTabCountText;
    public TextView favoritesTabHintText;
    public TextView emptyTitleText;
    public TextView emptySubtitleText;

    public EditText searchInput;
    public ImageView searchClearButton;
    public View loadingOverlay;
    public View channelsTab;
    public View moviesTab;
    public View seriesTab;
    public View favoritesTab;
    public View emptyStateView;
    public ProgressBar inlineProgress;
    public MaterialButton refreshButton;
    public MaterialButton subscriptionButton;
    public MaterialButton emptyActionButton;

    public Spinner countrySpinner;
    public Spinner contentSpinner;
    public RecyclerView channelsRecycler;

    public VipPlusChannelAdapter channelsAdapter;
    public ApiClient repository;
    public PlaylistCache channelStore;
    public ChannelLoader channelLoader;

    /**
     * Per-instance single-thread executor created in onCreate, so queued tasks run one at a time
     * in submission order; onDestroy shuts it down with shutdownNow.
     */
    public ExecutorService executor;
    /**
     * Main-looper handler for posts and the pending search runnable; clearSearch, onDestroy and
     * onStop remove callbacks from it.
     */
    public Handler mainHandler;
    /**
     * Default-locale number formatter, so counts get locale grouping, e.g. 12345 prints as
     * "12,345" in an English locale.
     */
    public NumberFormat countFormat;

    /**
     * Current country row; null means nothing is loaded, and reloadChannels and loadMoreChannels
     * return early while it is null.
     */
    public ChannelSet countryFilter;
    /**
     * Primary filter chosen by the tabs; isLiveFilter, isMoviesFilter, isSeriesFilter and
     * isFavoritesFilter read its type and subtype.
     */
    public ChannelSet selectedFilter;
    /**
     * Refinement row for the content spinner; applyFilter sets it to null until applyFilters
     * assigns one.
     */
    public ChannelSet contentFilter;

    /**
     * Backing lists for the two spinners; spinner positions index into them, which is why
     * selectFilter searches them by position.
     */
    public final ArrayList<ChannelSet> countryItems = new ArrayList<ChannelSet>();
    public final ArrayList<ChannelSet> contentItems = new ArrayList<ChannelSet>();

    /**
     * Raised only around programmatic spinner changes in populateSpinners and applyFilters.
     */
    public boolean updatingSpinners = false;
    /**
     * Query in use; clearSearch resets it together with the text in the search box.
     */
    public String searchQuery = "";
    /**
     * Raised only for the duration of clearSearch's setText call on the search box.
     */
    public boolean ignoreSearchChange = false;
    // Series drill-down level: 0 none, 1 shows, 2 seasons, 3 episodes.
    public byte seriesLevel = 0;
    /**
     * Chosen series, season id and season name for the drill-down; resetSeriesNavigation restores
     * all of them to these defaults.
     */
    public String selectedSeriesId = "";
    public String selectedSeriesName = "";
    public String selectedSeasonId = "";
    public String selectedSeasonName = "";
    /**
     * -1 means no season chosen; 0 is a valid value that updateHeader shows with the specials
     * text.
     */
    public int selectedSeasonNumber = -1;

    /**
     * Emptied by showStatusError along with the rest of the loaded state.
     */
    public final ArrayList pendingChannels = new ArrayList<>();

    /**
     * While true, refreshProfile and onResume skip their work and updateEmptyState keeps the empty
     * view hidden; showStatusError clears it.
     */
    public boolean busy = false;
    /**
     * True from the start of a page request; it blocks loadMoreChannels from queuing another page
     * and keeps the empty view hidden.
     */
    public boolean loadingPage = false;
    /**
     * Paging state: reloadChannels resets the offset to zero with paging off, loadMoreChannels
     * passes pageOffset to the next page task, and updateHeader reports pageOffset as loaded out
     * of totalItems.
     */
    public boolean hasMorePages = false;
    public int pageOffset = 0;
    public int totalItems = 0;
    /**
     * Per-tab counts; updateTabs enables a tab when its count is above zero, and the immediate
     * path of applyFilter sizes the All countries row from them.
     */
    public int liveCount = 0;
    public int movieCount = 0;
    public int seriesCount = 0;
    public int favoritesCount = 0;

    /**
     * Bumped on each applyFilter call and by showStatusError; both paths of applyFilter pass the
     * new value to the task they queue.
     */
    public long filterRequestId;
    /**
     * Bumped by refreshProfile and showStatusError; onCreate passes its current value to the first
     * VipPlusTask without bumping it.
     */
    public long profileRequestId;
    /**
     * Set false by showStatusError, after which reloadChannels, loadMoreChannels and applyFilter
     * do no loading; volatile so a write is seen by other threads at once.
     */
    public volatile boolean active;
    /**
     * Read in onCreate; an empty key ends setup in the no-access state, and refreshProfile and
     * onResume recheck it with AccessChecker2.
     */
    public String accessKey = "";
    /**
     * Lets onResume skip its refresh on the first call, which directly follows onCreate's own
     * start of loading.
     */
    public boolean firstResumeDone;

    public AuthSessionManager settingsPrefs;
    public PremiumStateManager accountPrefs;

    /**
     * Built once so that onStop's removeCallbacks, which matches runnables by identity, removes
     * the same instance that was posted.
     */
    public final VipPlusRefocusTask hideLoadingTask = new VipPlusRefocusTask(this, (byte) 1);
    /**
     * One listener registered on two SharedPreferences in onStart and unregistered in onStop;
     * unregistering needs the same instance, and the final field keeps a strong reference, which
     * matters because SharedPreferences holds its listeners weakly.
     */
    public final PrefsChangeListener prefsListener = new PrefsChangeListener(this, (byte) 2);

    /**
     * Bumped by reloadChannels for each first-page load and also by applyFilter and
     * showStatusError; loadMoreChannels reuses the current value, so all pages of one load share
     * an id.
     */
    public long loadRequestId = 0L;
    /**
     * Handle of the latest reloadChannels submission; cancelled with interruption before each new
     * load, in applyFilter, on error and on destroy. Page loads go through execute and are not
     * tracked here.
     */
    public Future channelsFuture;
    /**
     * Cancelled with interruption by showStatusError and onDestroy when it is set.
     */
    public Future profileFuture;
    /**
     * Pending search action on mainHandler; removed when the search is cleared and on destroy.
     */
    public Runnable searchRunnable;
    /**
     * Set first thing in onDestroy; postIfActive and refreshProfile do nothing once it is true.
     */
    public volatile boolean destroyed = false;

    public static void addHttpUrl(String rawUrl, ArrayList<String> out) {
        if (TextUtils.isEmpty(rawUrl)) {
            return;
        }

        String trimmed = rawUrl.trim();
        // Both entity spellings of the ampersand become a plain &; other entities are left as they
        // are.
        trimmed = trimmed.replace("&amp;", "&");
        trimmed = trimmed.replace("&#38;", "&");
        // Removes CR and LF anywhere in the string, not only at the ends, which trim has already
        // handled.
        trimmed = trimmed.replace("\r", "");
        trimmed = trimmed.replace("\n", "");

        // Lowercased copy is used only for the scheme test; the stored URL and the duplicate check
        // use the case-kept form, so two URLs differing only in case are both added.
        String lower = trimmed.toLowerCase(Locale.US);

        if ((lower.startsWith("http://") || lower.startsWith("https://")) && !out.contains(trimmed)) {
            out.add(trimmed);
        }
    }

    public static String buildPlaylistUrl(String accessName, JSONObject profile) {
        String portalUrl = profile.optString("portal_url", "").trim();
        String username = profile.optString("username", "").trim();
        String password = profile.optString("password", "").trim();

        if (TextUtils.isEmpty(portalUrl) || TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return "";
        }

        try {
            Uri uri = Uri.parse(portalUrl.replace("&amp;", "&").replace("&#38;", "&"));
            Uri.Builder b = uri.buildUpon();

            String path = uri.getPath();

            if (TextUtils.isEmpty(path) || "/".equals(path)) {
                b.path("get.php");
            } else if (!path.toLowerCase(Locale.US).endsWith("get.php")) {
                b.appendPath("get.php");
            }

            // Drops any query the portal URL carried so only these four parameters remain;
            // appendQueryParameter percent-encodes each value.
            b.clearQuery();
            b.appendQueryParameter("username", username);
            b.appendQueryParameter("password", password);
            b.appendQueryParameter("type", "m3u_plus");
            b.appendQueryParameter("output", accessName);

            return b.build().toString();
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Returns the first row with type all and subtype countries, or a new zero-count row when rows
     * has none, so the result is never null.
     */
    public static ChannelSet findAllCountriesFilter(ArrayList<ChannelSet> rows) {
        for (ChannelSet row : rows) {
            if ("all".equals(row.type) && "countries".equals(row.subtype)) {
                return row;
            }
        }

        return new ChannelSet("all", "countries", "All countries", 0);
    }

    /**
     * Returns the list's own instance of the row that matches target by ChannelSet.matches, or
     * null when target is null or no row matches.
     */
    public static ChannelSet findMatchingFilter(
            ArrayList<ChannelSet> rows,
            ChannelSet target) {

        if (target == null) {
            return null;
        }

        for (ChannelSet row : rows) {
            if (row.matches(target)) {
                return row;
            }
        }

        return null;
    }

    /**
     * Classifies by substring, case-insensitively: ".m3u8" anywhere gives m3u8, else ".mpd" gives
     * dash, else direct, including null or empty input. The order of tests decides mixed cases,
     * e.g. "a.mpd?x=.m3u8" yields m3u8.
     */
    public static String detectStreamType(String url) {
        if (TextUtils.isEmpty(url)) {
            return "direct";
        }

        String lower = url.toLowerCase(Locale.US);

        if (lower.contains(".m3u8")) {
            return "m3u8";
        }

        if (lower.contains(".mpd")) {
            return "dash";
        }

        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            return "direct";
        }

        return "direct";
    }

    /**
     * Builds the refinement row that pairs with a primary filter: a favorites row for favorites,
     * otherwise an all/refinement row; total becomes its count.
     */
    public static ChannelSet makeRefinementFilter(
            ChannelSet primary,
            int total) {

        if ("favorites".equals(primary.type)) {
            return new ChannelSet(
                    "favorites",
                    "",
                    "Favorites",
                    total
            );
        }

        return new ChannelSet(
                "all",
                "refinement",
                "All",
                total
        );
    }

    // Non-negative id derived from the string's hash; falls back to the current time for empty input.
    public static long stableId(String value) {
        // Null or empty input gives the clock time, so two such calls need not return the same id.
        if (TextUtils.isEmpty(value)) {
            return System.currentTimeMillis();
        }

        // Widened to long before taking the absolute value. Integer.MIN_VALUE has no positive int
        // counterpart and maps to 2147483648; every other hash maps to its absolute value, e.g. -5
        // becomes 5.
        long hash = value.hashCode();
        if (hash == -2147483648L) {
            return 2147483648L;
        }

        return Math.abs(hash);
    }

    /**
     * Moves the spinner to the first row matching selected, without animation; the spinner is left
     * as it is when selected is null or no row matches.
     */
    public static void selectFilter(
            Spinner spinner,
            ArrayList<ChannelSet> rows,
            ChannelSet selected) {

        if (selected == null) {
            return;
        }

        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).matches(selected)) {
                spinner.setSelection(
                        i,
                        false
                );
                return;
            }
        }
    }

    /**
     * Copies the given lists into the spinner backing lists, installs new adapters on both
     * spinners and restores the given selections. The rows are copied into the activity's own
     * lists, so later changes to the caller's lists do not reach the spinners.
     */
    public final void populateSpinners(
            ArrayList<ChannelSet> countries,
            ArrayList<ChannelSet> refinements,
            ChannelSet selectedCountry,
            ChannelSet selectedRefinement) {

        // Held true across both adapter swaps and both setSelection calls, which are programmatic
        // changes, and cleared only at the end.
        updatingSpinners = true;

        countryItems.clear();
        countryItems.addAll(countries);

        contentItems.clear();
        contentItems.addAll(refinements);

        countrySpinner.setAdapter(new CategoryAdapter(this, countryItems));
        contentSpinner.setAdapter(new CategoryAdapter(this, contentItems));

        selectFilter(countrySpinner, countryItems, selectedCountry);
        selectFilter(contentSpinner, contentItems, selectedRefinement);

        updatingSpinners = false;
    }

    /**
     * Counts all, live, movie, series and favorite items in channelStore and reads the updated_at
     * meta as epoch milliseconds, using 0 when it is missing or not a number. The primary filter
     * is the first type with items in the order live, movie, series, falling back to All types. It
     * then builds one country row and one refinement row sized from that choice. Each count is a
     * separate store query.
     */
    public final FilterState buildFilterState() {
        FilterState state = new FilterState();

        state.totalCount = channelStore.countChannels(
                null,
                new ChannelSet("all", "", "All", 0),
                null,
                ""
        );
        state.liveCount = channelStore.countChannels(
                null,
                new ChannelSet("content", "live", "Live TV", 0),
                null,
                ""
        );
        state.movieCount = channelStore.countChannels(
                null,
                new ChannelSet("content", "movie", "Movies", 0),
                null,
                ""
        );
        state.seriesCount = channelStore.countSeries(null, null, "");
        state.favoritesCount = channelStore.countChannels(
                null,
                new ChannelSet("favorites", "", "Favorites", 0),
                null,
                ""
        );

        String updatedRaw = channelStore.getMeta("updated_at");

        long updatedAt = 0L;
        if (!TextUtils.isEmpty(updatedRaw)) {
            try {
                updatedAt = Long.parseLong(updatedRaw);
            } catch (NumberFormatException ignored) {
            }
        }

        state.updatedAt = updatedAt;

        ChannelSet selected;

        if (state.liveCount > 0) {
            selected = new ChannelSet("content", "live", "Live TV", state.liveCount);
        } else if (state.movieCount > 0) {
            selected = new ChannelSet("content", "movie", "Movies", state.movieCount);
        } else if (state.seriesCount > 0) {
            selected = new ChannelSet("content", "series", "Series", state.seriesCount);
        } else {
            // Reached only when all three counts above were zero; it runs the same three counts
            // again before falling back, and All types then takes its count from a query with
            // every filter null.
            int liveCountValue = channelStore.countChannels(
                    null,
                    new ChannelSet("content", "live", "Live TV", 0),
                    null,
                    ""
            );

            if (liveCountValue > 0) {
                selected = new ChannelSet("content", "live", "Live TV", liveCountValue);
            } else {
                int movieCountValue = channelStore.countChannels(
                        null,
                        new ChannelSet("content", "movie", "Movies", 0),
                        null,
                        ""
                );

                if (movieCountValue > 0) {
                    selected = new ChannelSet("content", "movie", "Movies", movieCountValue);
                } else {
                    int seriesCountValue = channelStore.countSeries(
                            null,
                            null,
                            ""
                    );

                    if (seriesCountValue > 0) {
                        selected = new ChannelSet("content", "series", "Series", seriesCountValue);
                    } else {
                        selected = new ChannelSet(
                                "all",
                                "content",
                                "All types",
                                channelStore.countChannels(null, null, null, "")
                        );
                    }
                }
            }
        }

        state.primaryFilter = selected;

        ChannelSet country;

        // Live takes its country row from channelStore.buildIranOption; any other choice gets an
        // All countries row counting movies for movies and series otherwise, which includes the
        // All types fallback.
        if ("live".equals(selected.subtype)) {
            country = channelStore.buildIranOption(state.primaryFilter);
        } else {
            int total = "movie".equals(state.primaryFilter.subtype)
                    ? state.movieCount
                    : state.seriesCount;

            country = new ChannelSet(
                    "all",
                    "countries",
                    "All countries",
                    total
            );
        }

        state.countryFilter = country;
        // The refinement row copies the country row's count, e.g. movies with 120 items give All
        // countries (120) and All (120).
        state.refinementFilter = makeRefinementFilter(
                state.primaryFilter,
                country.count
        );

        // Each spinner list holds exactly one row here.
        state.countries.add(state.countryFilter);
        state.refinements.add(state.refinementFilter);

        return state;
    }

    /**
     * Does nothing when both the stored query and the box are already empty. Otherwise it empties
     * the box with ignoreSearchChange raised around setText, resets the query, hides the clear
     * button and removes any pending search runnable.
     */
    public final void clearSearch() {
        if (!TextUtils.isEmpty(searchQuery) || !TextUtils.isEmpty(searchInput.getText())) {
            ignoreSearchChange = true;
            searchInput.setText("");
            ignoreSearchChange = false;
            searchQuery = "";
            searchClearButton.setVisibility(View.GONE);
            if (searchRunnable != null) {
                mainHandler.removeCallbacks(searchRunnable);
            }
        }
    }

    /**
     * Returns the total line alone when updatedAt is zero or negative; otherwise it appends " · "
     * and the last-update text, with updatedAt formatted as a short date and time in the default
     * locale.
     */
    public final String buildChannelsMeta(int total, long updatedAt) {
        String text = getString(
                R.string.vip_plus_total_channels_format,
                formatNumber(total)
        );

        if (updatedAt <= 0L) {
            return text;
        }

        Object[] args = {
                DateFormat.getDateTimeInstance(
                        DateFormat.SHORT,
                        DateFormat.SHORT,
                        Locale.getDefault()
                ).format(new Date(updatedAt))
        };

        return StringUtils2.concatBuilder(text, " \u00b7 ")
                .append(getString(R.string.vip_plus_last_update_format, args))
                .toString();
    }

    /**
     * Compact count for the tab hints: zero and negatives show "0", values up to 9999 use locale
     * grouping, and larger values show whole thousands plus "K+" without grouping, e.g. 12345
     * gives "12K+" and 1234567 gives "1234K+".
     */
    public final String formatCount(int count) {
        if (count <= 0) {
            return "0";
        }

        if (count > 9999) {
            return (count / 1000) + "K+";
        }

        return formatNumber(count);
    }

    public final String formatNumber(int countValue) {
        return countFormat.format(countValue);
    }

    /**
     * Steps one series level up and reloads: episodes (3) go back to seasons (2) keeping the
     * chosen series, and seasons go back to the show list (1) with every series choice cleared. At
     * other levels or for other filters it returns false and changes nothing.
     */
    public final boolean handleBackNavigation() {
        if (isSeriesFilter()) {
            if (seriesLevel == 3) {
                selectedSeasonNumber = -1;
                seriesLevel = 2;

                clearSearch();
                reloadChannels(true);
                return true;
            }

            if (seriesLevel == 2) {
                // resetSeriesNavigation sets the level to 0, so the level is set to 1 after it,
                // not before.
                resetSeriesNavigation();
                seriesLevel = 1;

                clearSearch();
                reloadChannels(true);
                return true;
            }
        }

        return false;
    }

    /**
     * True only for a non-null selectedFilter of type favorites; the next three checks work the
     * same way on the content subtypes live, movie and series.
     */
    public final boolean isFavoritesFilter() {
        return selectedFilter != null
                && "favorites".equals(selectedFilter.type);
    }

    public final boolean isLiveFilter() {
        return selectedFilter != null
                && "content".equals(selectedFilter.type)
                && "live".equals(selectedFilter.subtype);
    }

    public final boolean isMoviesFilter() {
        return selectedFilter != null
                && "content".equals(selectedFilter.type)
                && "movie".equals(selectedFilter.subtype);
    }

    public final boolean isSeriesFilter() {
        return selectedFilter != null
                && "content".equals(selectedFilter.type)
                && "series".equals(selectedFilter.subtype);
    }

    /**
     * Starts a first-page load for the current filters. It returns at once when inactive or a
     * filter is missing; otherwise it cancels the previous load, corrects the series level, bumps
     * loadRequestId, resets paging and submits a ChannelLoadTask whose page results go to a
     * ChannelPageCallback. clearItems empties the grid first; onResume passes false so favorites
     * stay visible while they reload.
     */
    public final void reloadChannels(boolean clearItems) {
        if (!active || countryFilter == null || selectedFilter == null) {
            return;
        }

        if (channelsFuture != null) {
            channelsFuture.cancel(true);
        }

        // Keeps the task from being asked for a level whose selection is missing: 0 becomes 1,
        // level 2 without a series id falls back to 1, and level 3 without a series id or with a
        // negative season number also falls back to 1. Other filters clear all series state.
        if (isSeriesFilter()) {
            if (seriesLevel == 0) {
                seriesLevel = 1;
            }

            if (seriesLevel == 2
                    && TextUtils.isEmpty(selectedSeriesId)) {
                seriesLevel = 1;
            }

            if (seriesLevel == 3
                    && (TextUtils.isEmpty(selectedSeriesId)
                    || selectedSeasonNumber < 0)) {
                seriesLevel = 1;
            }
        } else {
            resetSeriesNavigation();
        }

        // Pre-increment gives this load an id no earlier load had; loadMoreChannels reuses it for
        // the following pages.
        final long requestId = ++loadRequestId;
        loadingPage = true;
        // Paging is off until results arrive, so loadMoreChannels returns early during the first
        // load.
        hasMorePages = false;
        pageOffset = 0;

        if (clearItems) {
            channelsAdapter.setItems(new ArrayList<>());
        }

        channelsStateText.setText(R.string.vip_plus_channels_loading_local);
        setLoading(true);

        if (emptyStateView != null) {
            emptyStateView.setVisibility(View.GONE);
        }

        ChannelPageCallback callback = new ChannelPageCallback(this);
        // submit, rather than execute, returns the Future that later calls use to cancel this
        // load.
        channelsFuture = executor.submit(new ChannelLoadTask(this, callback, requestId, (byte) 6));
    }

    /**
     * Queues the next page at pageOffset under the current loadRequestId, without a new id and
     * through execute, so no Future is kept for it. Returns early when inactive, a filter is
     * missing, a page is already loading or no more pages are known.
     */
    public final void loadMoreChannels() {
        if (!active || countryFilter == null || selectedFilter == null || loadingPage || !hasMorePages) {
            return;
        }

        final long requestId = loadRequestId;
        final int offset = pageOffset;
        ChannelPageCallback callback = new ChannelPageCallback(this);

        // Set before queuing, so a second call before the page arrives returns early instead of
        // queuing the same offset again.
        loadingPage = true;
        executor.execute(new FavoritesLoadTask(this, callback, offset, requestId, (byte) 2));
    }

    /**
     * Requests the profile through repository with a new profileRequestId. It returns early when
     * destroyed or busy, and when access is gone it first resets the screen through
     * showStatusError. With showSpinner the overlay, inline progress and loading text appear
     * before the request; the callback receives the id and the flag.
     */
    public final void refreshProfile(boolean showSpinner) {
        if (destroyed || busy) {
            return;
        }

        if (!AccessChecker2.hasAccess(this, accessKey)) {
            showStatusError(R.string.vip_plus_status_no_access);
            return;
        }

        long requestId = ++profileRequestId;

        if (showSpinner) {
            if (busy) {
                return;
            }
            showLoadingOverlay(getString(R.string.vip_plus_loading_profile_message), true);
            setLoading(true);
            channelsStateText.setText(R.string.vip_plus_status_loading);
        }

        repository.fetchVipPlusProfile(new ProfileRefreshCallback(this, requestId, showSpinner));
    }

    /**
     * Maps a row to a localised label: all rows by subtype, where a refinement row's text follows
     * the selected tab; favorites; the three content types; and nine known category subtypes.
     * Anything else, including unknown categories, returns the row's own label, and null gives the
     * generic All text.
     */
    public final String filterLabel(ChannelSet filter) {
        if (filter == null) {
            return getString(R.string.vip_plus_filter_all);
        }

        String label = filter.label;
        String type = filter.type;
        String subtype = filter.subtype;

        if ("all".equals(type)) {
            if ("countries".equals(subtype)) {
                return getString(R.string.vip_plus_filter_country_all);
            }

            if ("content".equals(subtype)) {
                return getString(R.string.vip_plus_filter_content_all);
            }

            if ("refinement".equals(subtype)) {
                if (isLiveFilter()) {
                    return getString(R.string.vip_plus_filter_all_live);
                }

                if (isMoviesFilter()) {
                    return getString(R.string.vip_plus_filter_all_movies);
                }

                if (isSeriesFilter()) {
                    return getString(R.string.vip_plus_filter_all_series);
                }
            }

            return getString(R.string.vip_plus_filter_all);
        }

        if ("favorites".equals(type)) {
            return getString(R.string.vip_plus_filter_favorites);
        }

        if ("content".equals(type)) {
            if ("live".equals(subtype)) {
                return getString(R.string.vip_plus_tab_live);
            }

            if ("movie".equals(subtype)) {
                return getString(R.string.vip_plus_tab_movies);
            }

            if ("series".equals(subtype)) {
                return getString(R.string.vip_plus_tab_series);
            }
        } else if ("category".equals(type)) {
            // A category row must carry a non-null subtype, since a switch on a null String throws
            // NullPointerException, unlike the equals checks above.
            switch (subtype) {
                case "movies":
                    return getString(R.string.vip_plus_filter_movies);
                case "series":
                    return getString(R.string.vip_plus_filter_series);
                case "sports":
                    return getString(R.string.vip_plus_filter_sports);
                case "kids":
                    return getString(R.string.vip_plus_filter_kids);
                case "news":
                    return getString(R.string.vip_plus_filter_news);
                case "music":
                    return getString(R.string.vip_plus_filter_music);
                case "religious":
                    return getString(R.string.vip_plus_filter_religious);
                case "entertainment":
                    return getString(R.string.vip_plus_filter_entertainment);
                case "documentary":
                    return getString(R.string.vip_plus_filter_documentary);
                default:
                    break;
            }
        }

        return label;
    }

    /**
     * Switches the primary filter after bumping filterRequestId and loadRequestId, stopping paging
     * and cancelling the current load. Not immediate: it clears the grid and hands primary and the
     * new filter id to a ChannelLoadTask. Immediate: it builds an All countries row from the
     * stored tab count and a matching refinement row, fills the spinners, reloads through
     * applyFilters and queues VipPlusSortTask with the same filter id. When inactive only the
     * empty state is refreshed.
     */
    public final void applyFilter(ChannelSet primary, boolean immediate) {
        if (!active) {
            updateEmptyState();
            return;
        }

        final long requestId = ++filterRequestId;
        // Bumped without being captured, so the id held by a page load already queued no longer
        // equals loadRequestId.
        loadRequestId += 1L;

        hasMorePages = false;
        loadingPage = false;

        selectedFilter = primary;
        contentFilter = null;

        if (channelsFuture != null) {
            channelsFuture.cancel(true);
        }

        if (!immediate) {
            channelsAdapter.setItems(new ArrayList<>());
            channelsStateText.setText(R.string.vip_plus_channels_loading_local);
            setLoading(true);

            executor.execute(
                    new ChannelLoadTask(this, primary, requestId, (byte) 8)
            );
            return;
        }

        String type = primary.type;
        String subtype = primary.subtype;

        int total;
        // Total comes from the stored tab counts; any subtype other than movie or series uses the
        // live count. E.g. the Series tab with seriesCount 40 gives All countries (40) and All
        // (40).
        if ("favorites".equals(type)) {
            total = favoritesCount;
        } else if ("movie".equals(subtype)) {
            total = movieCount;
        } else if ("series".equals(subtype)) {
            total = seriesCount;
        } else {
            total = liveCount;
        }

        ChannelSet country = new ChannelSet(
                "all",
                "countries",
                "All countries",
                total
        );

        ChannelSet refinement = makeRefinementFilter(primary, country.count);

        ArrayList<ChannelSet> countries = new ArrayList<>();
        countries.add(country);

        ArrayList<ChannelSet> refinements = new ArrayList<>();
        refinements.add(refinement);

        populateSpinners(
                countries,
                refinements,
                country,
                refinement
        );

        applyFilters(country, primary, refinement);

        // Read again after applyFilters, which does not change filterRequestId, so this equals
        // requestId.
        long currentFilterRequestId = filterRequestId;
        executor.execute(
                new VipPlusSortTask(this, primary, country, refinement, currentFilterRequestId, (byte) 1)
        );
    }

    /**
     * Returns every series field to its no-selection value, with level 0.
     */
    public final void resetSeriesNavigation() {
        seriesLevel = 0;
        selectedSeriesId = "";
        selectedSeriesName = "";
        selectedSeasonId = "";
        selectedSeasonName = "";
        selectedSeasonNumber = -1;
    }

    /**
     * Posts runnable to the main thread wrapped in a TaskRunnable2, unless the activity is already
     * destroyed.
     */
    public final void postIfActive(Runnable runnable) {
        if (destroyed) {
            return;
        }

        mainHandler.post(new TaskRunnable2(this, runnable, (byte) 27));
    }

    /**
     * Stores the three filters, deriving the refinement from primary when none is given, moves
     * both spinners to them with updatingSpinners raised, then reloads with a cleared grid.
     */
    public final void applyFilters(ChannelSet country,
                                   ChannelSet primary,
                                   ChannelSet refinement) {
        countryFilter = country;
        selectedFilter = primary;
        contentFilter = refinement != null
                ? refinement
                : makeRefinementFilter(primary, country.count);

        updatingSpinners = true;
        selectFilter(countrySpinner, countryItems, countryFilter);
        selectFilter(contentSpinner, contentItems, contentFilter);
        updatingSpinners = false;

        // The filters are stored first because reloadChannels returns early while countryFilter or
        // selectedFilter is null.
        reloadChannels(true);
    }

    public final void setLoading(boolean loading) {
        inlineProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty or null message leaves the previous text in place, so such a call only changes
     * visibility.
     */
    public final void showLoadingOverlay(String message, boolean visible) {
        if (!TextUtils.isEmpty(message) && loadingMessageText != null) {
            loadingMessageText.setText(message);
        }

        loadingOverlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hands the framework the context returned by LocaleHelper.wrap, so this activity's resources
     * and strings are read through that context.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    public final void hideLoadingOverlay() {
        loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Drops the screen to an inactive, empty state with messageRes as the status: bumps all three
     * request ids, cancels the tracked futures, clears filters, counts, paging, spinner adapters
     * and the grid, and hides every loading indicator. Later reloadChannels and loadMoreChannels
     * calls return early because active is false and the filters are null.
     */
    public final void showStatusError(int messageRes) {
        active = false;
        profileRequestId += 1L;
        loadRequestId += 1L;
        filterRequestId += 1L;
        if (profileFuture != null) {
            profileFuture.cancel(true);
        }

        if (channelsFuture != null) {
            channelsFuture.cancel(true);
        }
        pendingChannels.clear();
        selectedFilter = null;
        countryFilter = null;
        hasMorePages = false;
        busy = false;
        loadingPage = false;

        refreshButton.setEnabled(true);
        hideLoadingOverlay();
        setLoading(false);
        totalItems = 0;
        pageOffset = 0;

        statusText.setText(messageRes);
        metaText.setText("");
        filterSummaryText.setText("");
        channelsStateText
                .setText(R.string.vip_plus_channels_empty);
        liveCount = 0;
        movieCount = 0;
        seriesCount = 0;
        favoritesCount = 0;
        // Runs after the counts are zeroed and the filter cleared, so every tab except favorites
        // shows as disabled.
        updateTabs();

        if (emptyStateView != null) {
            emptyStateView.setVisibility(View.GONE);
        }

        if (channelsRecycler != null) {
            channelsRecycler.setVisibility(View.VISIBLE);
        }
        contentFilter = null;
        countryItems.clear();
        contentItems.clear();
        countrySpinner.setAdapter(null);
        contentSpinner.setAdapter(null);
        channelsAdapter.setItems(new ArrayList<>());
    }

    /**
     * Styles one tab: selection and enabled state go to the root view, a disabled tab drops to 45%
     * alpha and loses focusability, and both text colours follow selection. A disabled, unselected
     * tab uses the idle secondary colour for both texts. Null views are skipped.
     */
    public final void styleTab(View root, TextView label, TextView hintText, boolean selected, boolean enabled) {
        if (root != null) {
            root.setSelected(selected);
            root.setEnabled(enabled);
            root.setFocusable(enabled);
            root.setAlpha(enabled ? 1f : 0.45f);
            root.setBackgroundResource(selected ? R.drawable.bg_vip_plus_tab_active : R.drawable.bg_vip_plus_tab_idle);
        }
        int primary = getColor(selected ? R.color.vip_plus_tab_active_text : R.color.vip_plus_tab_idle_text);
        int secondary = getColor(selected ? R.color.vip_plus_tab_active_text_secondary : R.color.vip_plus_tab_idle_text_secondary);
        if (!enabled && !selected) {
            primary = getColor(R.color.vip_plus_tab_idle_text_secondary);
            secondary = primary;
        }

        if (label != null) {
            label.setTextColor(primary);
        }

        if (hintText != null) {
            hintText.setTextColor(secondary);
        }
    }

    /**
     * Shows the empty view and hides the grid only when there are no items and neither a page load
     * nor busy work is running. Message priority: an active search, then a series level other than
     * the show list, then favorites, then the general text.
     */
    public final void updateEmptyState() {
        if (emptyStateView == null) {
            return;
        }

        boolean empty = totalItems <= 0 && !loadingPage && !busy;
        emptyStateView.setVisibility(empty ? View.VISIBLE : View.GONE);

        channelsRecycler.setVisibility(
                empty
                        ? View.GONE
                        : View.VISIBLE
        );

        if (!empty) {
            return;
        }

        if (!TextUtils.isEmpty(searchQuery)) {
            emptyTitleText.setText(R.string.vip_plus_search_empty_title);
            emptySubtitleText.setText(R.string.vip_plus_search_empty_subtitle);
            emptyActionButton.setText(R.string.vip_plus_search_empty_action);
        } else if (isSeriesFilter()
                && seriesLevel != 1) {

            emptyTitleText.setText(R.string.vip_plus_series_empty_title);
            emptySubtitleText.setText(R.string.vip_plus_series_empty_subtitle);
            emptyActionButton.setText(R.string.vip_plus_series_empty_action);
        } else if (isFavoritesFilter()) {
            emptyTitleText.setText(R.string.vip_plus_favorites_empty_title);
            emptySubtitleText.setText(R.string.vip_plus_favorites_empty_subtitle);
            emptyActionButton.setText(R.string.vip_plus_favorites_empty_action);
        } else {
            emptyTitleText.setText(R.string.vip_plus_channels_empty_title);
            emptySubtitleText.setText(R.string.vip_plus_channels_empty_subtitle);
            emptyActionButton.setText(R.string.vip_plus_channels_empty_action);
        }
    }

    /**
     * Redraws the tabs, the summary line and the state line from the current filters and counters,
     * then the empty state. Series use a breadcrumb chosen by level; other filters show the
     * country label, a category name and the total, where the category adds the refinement label
     * only when the refinement is not an all row and its label differs from the primary.
     */
    public final void updateHeader() {
        updateTabs();

        String typeName = filterLabel(countryFilter);

        String name;

        if (isSeriesFilter()) {
            // The first breadcrumb part is the stored season name when there is one, otherwise the
            // country label.
            String showName = !TextUtils.isEmpty(selectedSeasonName)
                    ? selectedSeasonName
                    : typeName;

            if (seriesLevel == 3) {
                // Season numbers of 0 or below show the specials text; e.g. season 2 uses the
                // season format with 2.
                String seasonLabel = selectedSeasonNumber > 0
                        ? getString(
                        R.string.vip_plus_series_season_format,
                        Integer.valueOf(selectedSeasonNumber)
                )
                        : getString(R.string.vip_plus_series_specials);

                name = getString(
                        R.string.vip_plus_series_breadcrumb_episodes_format,
                        showName,
                        selectedSeriesName,
                        seasonLabel,
                        formatNumber(totalItems)
                );
            } else if (seriesLevel == 2) {
                name = getString(
                        R.string.vip_plus_series_breadcrumb_seasons_format,
                        showName,
                        selectedSeriesName,
                        formatNumber(totalItems)
                );
            } else {
                name = getString(
                        R.string.vip_plus_series_breadcrumb_shows_format,
                        typeName,
                        formatNumber(totalItems)
                );
            }
        } else {
            String primaryName = filterLabel(selectedFilter);
            String refinementName = filterLabel(contentFilter);
            String categoryName = primaryName;

            if (contentFilter != null
                    && !"all".equals(contentFilter.type)
                    && !TextUtils.equals(primaryName, refinementName)) {

                categoryName = StringUtils2.concat(
                        primaryName,
                        " \u00b7 ",
                        refinementName
                );
            }

            name = getString(
                    R.string.vip_plus_filter_summary_two_format,
                    typeName,
                    categoryName,
                    formatNumber(totalItems)
            );
        }

        filterSummaryText.setText(name);

        // Zero items give the search-empty text during a search, else the favorites or general
        // empty text. Otherwise the line reads loaded out of total, e.g. pageOffset 60 and
        // totalItems 250 read as 60 of 250, in the format for the series level or the general one.
        if (totalItems == 0) {
            channelsStateText.setText(
                    TextUtils.isEmpty(searchQuery)
                            ? getString(
                            isFavoritesFilter()
                                    ? R.string.vip_plus_favorites_empty_title
                                    : R.string.vip_plus_channels_empty
                    )
                            : getString(
                            R.string.vip_plus_search_empty
                    )
            );
        } else if (isSeriesFilter()
                && seriesLevel == 1) {

            channelsStateText.setText(
                    getString(
                            R.string.vip_plus_series_loaded_format,
                            formatNumber(pageOffset),
                            formatNumber(totalItems)
                    )
            );
        } else if (isSeriesFilter()
                && seriesLevel == 2) {

            channelsStateText.setText(
                    getString(
                            R.string.vip_plus_seasons_loaded_format,
                            formatNumber(pageOffset),
                            formatNumber(totalItems)
                    )
            );
        } else if (isSeriesFilter()
                && seriesLevel == 3) {

            channelsStateText.setText(
                    getString(
                            R.string.vip_plus_episodes_loaded_format,
                            formatNumber(pageOffset),
                            formatNumber(totalItems)
                    )
            );
        } else {
            channelsStateText.setText(
                    getString(
                            R.string.vip_plus_items_loaded_format,
                            formatNumber(pageOffset),
                            formatNumber(totalItems)
                    )
            );
        }

        updateEmptyState();
    }

    /**
     * Tabs other than favorites are enabled when selected or when their count is above zero;
     * favorites is always enabled. It also writes compact counts to the hint texts, updates the
     * favorites badge, and points the grid's up focus and the adapter's left focus at the selected
     * tab, with live as the default.
     */
    public final void updateTabs() {
        boolean liveSelected = isLiveFilter();
        boolean moviesSelected = isMoviesFilter();
        boolean seriesSelected = isSeriesFilter();
        boolean favoritesSelected = isFavoritesFilter();

        styleTab(
                channelsTab,
                channelsTabCountText,
                channelsTabHintText,
                liveSelected,
                liveSelected || liveCount > 0
        );

        styleTab(
                moviesTab,
                moviesTabCountText,
                moviesTabHintText,
                moviesSelected,
                moviesSelected || movieCount > 0
        );

        styleTab(
                seriesTab,
                seriesTabCountText,
                seriesTabHintText,
                seriesSelected,
                seriesSelected || seriesCount > 0
        );

        styleTab(
                favoritesTab,
                favoritesTabCountText,
                favoritesTabHintText,
                favoritesSelected,
                true
        );

        if (channelsTabHintText != null) {
            channelsTabHintText.setText(formatCount(liveCount));
        }

        if (moviesTabHintText != null) {
            moviesTabHintText.setText(formatCount(movieCount));
        }

        if (seriesTabHintText != null) {
            seriesTabHintText.setText(formatCount(seriesCount));
        }

        if (favoritesTabHintText != null) {
            favoritesTabHintText.setText(formatCount(favoritesCount));
        }

        if (favoritesCountText != null) {
            // The badge caps at "99+", e.g. 150 favorites show 99+.
            favoritesCountText.setText(
                    favoritesCount > 99
                            ? "99+"
                            : formatNumber(favoritesCount)
            );

            // The badge appears only when there is no favorites hint view and the count is
            // positive, so the count is not shown in both places.
            favoritesCountText.setVisibility(
                    favoritesTabHintText == null
                            && favoritesCount > 0
                            ? View.VISIBLE
                            : View.GONE
            );
        }

        int sidebarTargetId;

        if (moviesSelected) {
            sidebarTargetId = R.id.tabVipPlusMovies;
        } else if (seriesSelected) {
            sidebarTargetId = R.id.tabVipPlusSeries;
        } else if (favoritesSelected) {
            sidebarTargetId = R.id.tabVipPlusFavorites;
        } else {
            sidebarTargetId = R.id.tabVipPlusChannels;
        }

        if (channelsRecycler != null) {
            channelsRecycler.setNextFocusUpId(sidebarTargetId);
        }

        if (channelsAdapter != null) {
            channelsAdapter.leftFocusId = sidebarTargetId;
        }
    }

    /**
     * Order matters: the stores, executor, handler and formatter are created before the views and
     * listeners that use them, and the views are bound before the access check because
     * showStatusError writes to them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialogs.attach(this, new ActivityCallback(this, (byte) 3));
        setContentView(R.layout.activity_vip_plus);

        repository = new ApiClient(getApplicationContext());
        channelStore = new PlaylistCache(getApplicationContext());
        channelLoader = new ChannelLoader(channelStore, (byte) 9);
        executor = Executors.newSingleThreadExecutor();
        mainHandler = new Handler(Looper.getMainLooper());
        countFormat = NumberFormat.getInstance(Locale.getDefault());

        statusText = findViewById(R.id.txtVipPlusStatus);
        metaText = findViewById(R.id.txtVipPlusMeta);
        channelsStateText = findViewById(R.id.txtVipPlusChannelsState);
        filterSummaryText = findViewById(R.id.txtVipPlusFilterSummary);
        TextView loadingTitleText = findViewById(R.id.txtVipPlusLoadingTitle);
        loadingMessageText = findViewById(R.id.txtVipPlusLoadingMessage);
        favoritesCountText = findViewById(R.id.txtVipPlusFavoritesCount);

        channelsTabCountText = findViewById(R.id.txtVipPlusTabChannels);
        channelsTabHintText = findViewById(R.id.txtVipPlusTabChannelsHint);
        moviesTabCountText = findViewById(R.id.txtVipPlusTabMovies);
        moviesTabHintText = findViewById(R.id.txtVipPlusTabMoviesHint);
        seriesTabCountText = findViewById(R.id.txtVipPlusTabSeries);
        seriesTabHintText = findViewById(R.id.txtVipPlusTabSeriesHint);
        favoritesTabCountText = findViewById(R.id.txtVipPlusTabFavorites);
        favoritesTabHintText = findViewById(R.id.txtVipPlusTabFavoritesHint);

        emptyTitleText = findViewById(R.id.txtVipPlusEmptyTitle);
        emptySubtitleText = findViewById(R.id.txtVipPlusEmptySubtitle);
        searchInput = findViewById(R.id.edtVipPlusSearch);
        searchClearButton = findViewById(R.id.btnVipPlusSearchClear);
        loadingOverlay = findViewById(R.id.vipPlusLoadingOverlay);
        channelsTab = findViewById(R.id.tabVipPlusChannels);
        moviesTab = findViewById(R.id.tabVipPlusMovies);
        seriesTab = findViewById(R.id.tabVipPlusSeries);
        favoritesTab = findViewById(R.id.tabVipPlusFavorites);
        emptyStateView = findViewById(R.id.vipPlusEmptyState);
        inlineProgress = findViewById(R.id.progressVipPlusInline);
        refreshButton = findViewById(R.id.btnVipPlusRefresh);
        subscriptionButton = findViewById(R.id.btnVipPlusSubscription);
        emptyActionButton = findViewById(R.id.btnVipPlusEmptyAction);

        countrySpinner = findViewById(R.id.spinnerVipPlusCountry);
        contentSpinner = findViewById(R.id.spinnerVipPlusContent);
        channelsRecycler = findViewById(R.id.recyclerVipPlusChannels);
        channelsAdapter = new VipPlusChannelAdapter(this);

        Configuration config = getResources().getConfiguration();

        boolean landscapeMode =
                config.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Falls back to pixel width divided by density when the configuration reports no width,
        // e.g. 1920 px at density 2 gives 960 dp.
        int screenWidthDp =
                config.screenWidthDp > 0
                        ? config.screenWidthDp
                        : Math.round(getResources().getDisplayMetrics().widthPixels
                        / getResources().getDisplayMetrics().density);

        int smallestWidthDp = config.smallestScreenWidthDp;

        final int spanCount;

        // Landscape uses 4 columns from 1280 dp wide or 900 dp smallest width, 3 from 840 dp or
        // 600 dp, else 2; portrait uses 3 from 720 dp smallest width, else 2. E.g. a 960 dp wide
        // landscape screen with smallest width 540 dp gets 3.
        if (landscapeMode) {
            if (screenWidthDp >= 1280 || smallestWidthDp >= 900) {
                spanCount = 4;
            } else if (screenWidthDp >= 840 || smallestWidthDp >= 600) {
                spanCount = 3;
            } else {
                spanCount = 2;
            }
        } else {
            if (smallestWidthDp >= 720) {
                spanCount = 3;
            } else {
                spanCount = 2;
            }
        }

        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);

        channelsRecycler.setLayoutManager(layoutManager);
        channelsRecycler.setAdapter(channelsAdapter);
        channelsRecycler.setHasFixedSize(true);
        // Keeps three rows' worth of item views cached off-screen, e.g. 12 views with four
        // columns.
        channelsRecycler.setItemViewCacheSize(spanCount * 3);
        channelsRecycler.setFocusable(true);
        channelsRecycler.setFocusableInTouchMode(false);
        // Children get focus first; because the grid is also focusable, it takes focus itself when
        // no child can.
        channelsRecycler.setDescendantFocusability(
                ViewGroup.FOCUS_AFTER_DESCENDANTS
        );

        // Explicit D-pad focus chain down the side controls (back, refresh, subscription, search,
        // both spinners, then the tabs), with right moving into the grid; each view is
        // null-checked before it is linked.
        final View backButton = findViewById(R.id.btnVipPlusBack);
        if (backButton != null) {
            backButton.setNextFocusDownId(R.id.btnVipPlusRefresh);
        }

        if (refreshButton != null) {
            refreshButton.setNextFocusDownId(R.id.btnVipPlusSubscription);
            refreshButton.setNextFocusRightId(R.id.recyclerVipPlusChannels);
        }

        if (subscriptionButton != null) {
            subscriptionButton.setNextFocusDownId(R.id.edtVipPlusSearch);
            subscriptionButton.setNextFocusRightId(R.id.recyclerVipPlusChannels);
        }

        if (searchInput != null) {
            searchInput.setNextFocusDownId(R.id.spinnerVipPlusCountry);
            searchInput.setNextFocusRightId(R.id.recyclerVipPlusChannels);
        }

        if (countrySpinner != null) {
            countrySpinner.setNextFocusDownId(R.id.spinnerVipPlusContent);
            countrySpinner.setNextFocusRightId(R.id.recyclerVipPlusChannels);
        }

        if (contentSpinner != null) {
            contentSpinner.setNextFocusDownId(R.id.tabVipPlusChannels);
            contentSpinner.setNextFocusRightId(R.id.recyclerVipPlusChannels);
        }

        if (channelsTab != null) {
            channelsTab.setNextFocusRightId(R.id.tabVipPlusMovies);
            channelsTab.setNextFocusDownId(R.id.recyclerVipPlusChannels);
        }

        if (moviesTab != null) {
            moviesTab.setNextFocusLeftId(R.id.tabVipPlusChannels);
            moviesTab.setNextFocusRightId(R.id.tabVipPlusSeries);
            moviesTab.setNextFocusDownId(R.id.recyclerVipPlusChannels);
        }

        if (seriesTab != null) {
            seriesTab.setNextFocusLeftId(R.id.tabVipPlusMovies);
            seriesTab.setNextFocusRightId(R.id.tabVipPlusFavorites);
            seriesTab.setNextFocusDownId(R.id.recyclerVipPlusChannels);
        }

        if (favoritesTab != null) {
            favoritesTab.setNextFocusLeftId(R.id.tabVipPlusSeries);
            favoritesTab.setNextFocusRightId(R.id.recyclerVipPlusChannels);
            favoritesTab.setNextFocusDownId(R.id.recyclerVipPlusChannels);
        }

        if (emptyActionButton != null) {
            emptyActionButton.setNextFocusLeftId(R.id.tabVipPlusChannels);
            emptyActionButton.setNextFocusUpId(R.id.recyclerVipPlusChannels);
        }

        // Base focus targets for the grid; updateTabs later replaces the up target with the
        // selected tab.
        channelsRecycler.setNextFocusLeftId(R.id.tabVipPlusChannels);
        channelsRecycler.setNextFocusUpId(R.id.txtVipPlusFilterSummary);

        channelsRecycler.addOnScrollListener(new VipPlusScrollListener(this, layoutManager, (byte) 1));
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.addTextChangedListener(new MultiTextWatcher(this, (byte) 3));
        searchClearButton.setOnClickListener(new VipPlusClickListener(this, (byte) 4));
        countrySpinner.setOnItemSelectedListener(new FilterSelectionListener(this, (byte) 0));
        contentSpinner.setOnItemSelectedListener(new FilterSelectionListener(this, (byte) 1));
        findViewById(R.id.btnVipPlusBack).setOnClickListener(new VipPlusClickListener(this, (byte) 5));
        refreshButton.setOnClickListener(new VipPlusClickListener(this, (byte) 6));
        subscriptionButton.setOnClickListener(new VipPlusClickListener(this, (byte) 7));
        channelsTab.setOnClickListener(new VipPlusClickListener(this, (byte) 8));
        moviesTab.setOnClickListener(new VipPlusClickListener(this, (byte) 0));
        seriesTab.setOnClickListener(new VipPlusClickListener(this, (byte) 1));
        favoritesTab.setOnClickListener(new VipPlusClickListener(this, (byte) 2));
        emptyActionButton.setOnClickListener(new VipPlusClickListener(this, (byte) 3));

        // Without a stored key the screen goes straight to the no-access state and no loading is
        // queued.
        accessKey = AccessChecker2.getAccessKey(this);
        if (accessKey.isEmpty()) {
            showStatusError(R.string.vip_plus_status_no_access);
            return;
        }

        // The current profileRequestId is passed without bumping it; the first VipPlusTask is
        // queued while the inline progress and loading texts show and the overlay stays hidden.
        long requestId = profileRequestId;
        hideLoadingOverlay();
        setLoading(true);
        statusText.setText(R.string.vip_plus_status_loading);
        channelsStateText.setText(R.string.vip_plus_channels_loading);
        executor.execute(new VipPlusTask(this, requestId, (byte) 1));
    }

    /**
     * Marks the activity destroyed before anything else, removes the pending search, cancels
     * tracked work with interruption and shuts the executor down, which interrupts the running
     * task and drops queued ones. Closing work for the store is then queued on sharedWorker, which
     * outlives this instance, together with the old executor.
     */
    @Override
    public final void onDestroy() {
        destroyed = true;

        if (searchRunnable != null) {
            mainHandler.removeCallbacks(searchRunnable);
        }

        if (channelsFuture != null) {
            channelsFuture.cancel(true);
        }

        if (profileFuture != null) {
            profileFuture.cancel(true);
        }

        if (executor != null) {
            executor.shutdownNow();
        }

        // Captured into locals so the queued work holds these exact two objects.
        final PlaylistCache closingChannelStore = channelStore;
        final ExecutorService closingExecutor = executor;

        if (closingChannelStore != null) {
            sharedWorker.execute(
                    new TaskRunnable2(closingExecutor, closingChannelStore, (byte) 28)
            );
        }

        super.onDestroy();
    }

    /**
     * Skips the first resume, which directly follows onCreate. Later resumes recheck access: when
     * it is gone the screen resets, and the activity is recreated when a non-empty key is stored,
     * so onCreate runs again with it. When not busy, favorites reload in place, other filters
     * queue a VipPlusTask with the current loadRequestId, and a profile refresh without the
     * spinner follows.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (!firstResumeDone) {
            firstResumeDone = true;
            return;
        }

        if (!AccessChecker2.hasAccess(this, accessKey)) {
            showStatusError(R.string.vip_plus_status_no_access);

            String latestAccessKey = AccessChecker2.getAccessKey(this);
            if (!latestAccessKey.isEmpty()) {
                recreate();
            }
            return;
        }

        if (busy) {
            return;
        }

        if (active && selectedFilter != null) {
            if (isFavoritesFilter()) {
                reloadChannels(false);
            } else {
                long requestId = loadRequestId;
                executor.execute(new VipPlusTask(this, requestId, (byte) 2));
            }
        }

        refreshProfile(false);
    }

    /**
     * Creates both preference helpers on each start and registers the one listener on the
     * SharedPreferences each exposes; onStop unregisters it and drops the helpers, so each
     * registration pairs with one started period.
     */
    @Override
    public final void onStart() {
        super.onStart();

        settingsPrefs = new AuthSessionManager(getApplicationContext());
        accountPrefs = new PremiumStateManager(getApplicationContext(), (byte) 3);

        ((SharedPreferences) settingsPrefs.target)
                .registerOnSharedPreferenceChangeListener(prefsListener);

        ((SharedPreferences) accountPrefs.secondary)
                .registerOnSharedPreferenceChangeListener(prefsListener);
    }

    /**
     * Unregisters the same listener instance registered in onStart, null-checking each helper
     * first, and removes hideLoadingTask from the main handler so it does not run after the
     * activity stops.
     */
    @Override
    public final void onStop() {
        if (settingsPrefs != null) {
            ((SharedPreferences) settingsPrefs.target)
                    .unregisterOnSharedPreferenceChangeListener(prefsListener);
        }

        if (accountPrefs != null) {
            ((SharedPreferences) accountPrefs.secondary)
                    .unregisterOnSharedPreferenceChangeListener(prefsListener);
        }

        settingsPrefs = null;
        accountPrefs = null;
        mainHandler.removeCallbacks(hideLoadingTask);
        super.onStop();
    }
}
