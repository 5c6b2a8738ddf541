/*
 * Runs a cinema home screen whose content is a list of server-defined sections. onViewCreated
 * inflates a static layout, wires and then hides its fixed rows, and swaps its NestedScrollView
 * for a vertical CinemaRecyclerView. Each CinemaSectionAdapter row calls buildDynamicSection to
 * turn one section JSON into a header plus a horizontal list or pager. Sections live in a
 * FeedState held by CinemaViewModel, so they outlive the view; scroll and row state are saved in
 * onDestroyView and restored on the next onViewCreated. requestVersion and interactionCount are
 * counters that are bumped to mark queued loads and focus tasks as outdated. D-pad keys go through
 * onSectionKey, which moves focus between browse buttons, items in a row, section rows and the
 * host activity's navigation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import app.zaldero.com.NewMainActivity;
import app.zaldero.com.R;
import app.zaldero.com.Views.VideoDetailsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lifecycle-driven fragment: onViewCreated must run before any other method, because almost every
 * method here reads views and helpers assigned there. onDestroyView clears most of those
 * references again, so callbacks that arrive later must tolerate nulls.
 */
public class CinemaFragment extends Fragment {
    /**
     * The order of these ids is the left/right focus order of the browse buttons. onSectionKey,
     * findFirstBrowseButton and onViewCreated loop over them with a fixed bound of 7, which
     * matches the seven entries here.
     */
    public static final int[] browseButtonIds = {
        R.id.btnCinemaBrowseAll, R.id.btnCinemaBrowseMovies,
        R.id.btnCinemaBrowseSeries, R.id.btnCinemaBrowseAnimation,
        R.id.btnCinemaBrowsePersianDub, R.id.btnCinemaBrowsePersianSubtitle, R.id.btnCinemaBrowseGenres
    };

    /**
     * Fixed section containers from the inflated layout. They are looked up, then set to GONE once
     * the dynamic section list takes over the screen.
     */
    public View featuredView;
    public View newMoviesView;
    public View newSeriesView;
    public View top10MoviesView;
    public View top10SeriesView;
    public View mostViewedMoviesView;
    public View mostViewedSeriesView;
    public ViewPager2 featuredPager;
    public RecyclerView continueWatchingList;
    public RecyclerView watchHistoryList;
    public RecyclerView newMoviesList;
    public RecyclerView newSeriesList;
    public RecyclerView top10MoviesList;
    public RecyclerView top10SeriesList;
    public RecyclerView mostViewedMoviesList;
    public RecyclerView mostViewedSeriesList;
    /**
     * Adapters for the fixed rows. They are created and attached in onViewCreated even though
     * their sections are hidden afterwards.
     */
    public ContinueWatchingAdapter continueAdapter;
    public ContinueWatchingAdapter watchHistoryAdapter;
    public VodPlaybackSync mediaRepository;
    public FeaturedPagerAdapter featuredAdapter;
    public FeaturedPagerAdapter newMoviesAdapter;
    public FeaturedPagerAdapter newSeriesAdapter;
    public FeaturedPagerAdapter mostViewedMoviesAdapter;
    public FeaturedPagerAdapter mostViewedSeriesAdapter;
    /**
     * Adapter and shell of the most recently built dynamic continue-watching row, as recorded by
     * buildDynamicSection.
     */
    public ContinueWatchingAdapter lastDynamicAdapter;
    public LinearLayout lastDynamicLayout;
    public ConstraintLayout loadingLayout;
    /**
     * Repository revision that was current when continue-watching data was last shown. onResume
     * and refreshIfChanged compare it with getRevision() to decide whether to rebuild.
     */
    public long lastDataVersion;
    public View refreshProgress;
    public PullRefreshHelper refreshHelper;
    public TextView errorText;
    public TextView emptyText;
    /**
     * Bumped by reload and onDestroyView. scrollAndFocus and scrollToPosition capture it so
     * delayed focus work can notice that a newer load or a new view has replaced the old one.
     */
    public int requestVersion;
    /**
     * Bumped on every cancelPending and every scroll-to-focus request. scrollAndFocus snapshots it
     * as a token for its delayed task.
     */
    public long interactionCount;
    /**
     * Set by reload to its forceRefresh argument and cleared in onDestroyView.
     */
    public boolean forceRefresh;
    public long loadCounter;
    public ApiClient apiClient;
    public View rootView;
    /**
     * Vertical list created in onViewCreated to replace the scroll view. It is null after
     * onDestroyView, so each method that uses it checks for null first.
     */
    public CinemaRecyclerView mainList;
    public CinemaSectionAdapter sectionAdapter;
    /**
     * Same FeedState instance as cinemaViewModel.store while the view exists; set to null in
     * onDestroyView.
     */
    public FeedState sectionStore;
    public CinemaViewModel cinemaViewModel;
    public FocusRequester scrollController;
    /**
     * Target row for the section being built. The row binder in onViewCreated assigns it just
     * before buildDynamicSection, and addListSection and the pager branch append their views to
     * it.
     */
    public LinearLayout dynamicSectionsContainer;
    /**
     * continueSection is the synthetic local continue-watching section built by
     * updateContinueSection. continueSource is the server section it was copied from, compared by
     * identity so the synthetic object is rebuilt only when the source or title changes.
     */
    public JSONObject continueSection;
    public JSONObject continueSource;
    public View continueWatchingView;
    public View watchHistoryView;
    /**
     * True once the dynamic section list is active. It is set in onViewCreated and cleared only by
     * checkAccountChanged. While it is true, updateContinueWatching leaves the fixed continue row
     * alone and onResume takes the refreshIfChanged path.
     */
    public boolean sectionsPending = false;
    /**
     * Account key seen last. An empty value means none has been recorded yet, and
     * checkAccountChanged then stores the current key without reloading.
     */
    public String lastAccountKey = "";
    public final HashSet focusedViews = new HashSet<>();
    /**
     * Lists that already received the one-time focus setup in setupRecyclerFocus. HashSet.add
     * returning false is what skips a repeat.
     */
    public final HashSet registeredLists = new HashSet<>();
    /**
     * Ordered lists used for up/down moves when a row cannot be located in mainList. The order
     * comes from the registration order, or from the depth-first walk in collectFocusLists.
     */
    public final ArrayList focusableLists = new ArrayList<>();

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_new_main_cinema, container, false);
    }

    @Override
    public final void onViewCreated(
            View view,
            Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        View sectionCinemaBrowse = view.findViewById(R.id.sectionCinemaBrowse);
        Lifecycle lifecycle = viewLifecycleOwner.getLifecycle();
        // Both the root and the browse section get a SeasonThemer observer on the view lifecycle,
        // so these observers follow the view and not the fragment instance.
        ViewStateBinder rootBinder = new ViewStateBinder((byte) 4);
        lifecycle.addObserver(new SeasonThemer(view, rootBinder));
        if (sectionCinemaBrowse != null) {
            Lifecycle browseLifecycle = viewLifecycleOwner.getLifecycle();
            ViewStateBinder browseBinder = new ViewStateBinder((byte) 5);
            browseLifecycle.addObserver(new SeasonThemer(sectionCinemaBrowse, browseBinder));
        }
        rootView = view;
        NestedScrollView scrollView = (NestedScrollView) view.findViewById(R.id.scrollCinema);
        loadingLayout = (ConstraintLayout) view.findViewById(R.id.layoutCinemaLoading);
        refreshProgress = view.findViewById(R.id.cinemaRefreshProgress);
        errorText = (TextView) view.findViewById(R.id.txtCinemaError);
        emptyText = (TextView) view.findViewById(R.id.txtCinemaEmpty);
        // Kept for checkNetwork, which asks it whether content is cached when the device is
        // offline.
        apiClient = new ApiClient(requireContext());

        continueWatchingView = view.findViewById(R.id.sectionCinemaContinueWatching);
        watchHistoryView = view.findViewById(R.id.sectionCinemaWatchHistory);
        featuredView = view.findViewById(R.id.sectionCinemaFeatured);
        newMoviesView = view.findViewById(R.id.sectionCinemaNewMovies);
        newSeriesView = view.findViewById(R.id.sectionCinemaNewSeries);
        top10MoviesView = view.findViewById(R.id.sectionCinemaTop10Movies);
        top10SeriesView = view.findViewById(R.id.sectionCinemaTop10Series);
        mostViewedMoviesView = view.findViewById(R.id.sectionCinemaMostViewedMovies);
        mostViewedSeriesView = view.findViewById(R.id.sectionCinemaMostViewedSeries);
        featuredPager = (ViewPager2) view.findViewById(R.id.viewPagerCinemaFeatured);
        continueWatchingList = (RecyclerView) view.findViewById(R.id.recyclerCinemaContinueWatching);
        watchHistoryList = (RecyclerView) view.findViewById(R.id.recyclerCinemaWatchHistory);
        newMoviesList = (RecyclerView) view.findViewById(R.id.recyclerCinemaNewMovies);
        newSeriesList = (RecyclerView) view.findViewById(R.id.recyclerCinemaNewSeries);
        top10MoviesList = (RecyclerView) view.findViewById(R.id.recyclerCinemaTop10Movies);
        top10SeriesList = (RecyclerView) view.findViewById(R.id.recyclerCinemaTop10Series);
        mostViewedMoviesList = (RecyclerView) view.findViewById(R.id.recyclerCinemaMostViewedMovies);
        mostViewedSeriesList = (RecyclerView) view.findViewById(R.id.recyclerCinemaMostViewedSeries);
        mediaRepository = new VodPlaybackSync(requireContext());
        Context context = requireContext();
        // Each PlaybackController wraps this fragment together with a byte code. The continue row
        // gets two callbacks, while every fixed poster row gets its own instance built with code
        // 12.
        PlaybackController continueItemCallback = new PlaybackController(this, (byte) 3);
        PlaybackController continueClickCallback = new PlaybackController(this, (byte) 11);
        continueAdapter = new ContinueWatchingAdapter(context, true, continueItemCallback, continueClickCallback, true, true);
        // The history adapter receives no callbacks, unlike continueAdapter.
        watchHistoryAdapter = new ContinueWatchingAdapter(requireContext(), false, null, null, true, false);
        PlaybackController featuredCallback = new PlaybackController(this, (byte) 12);
        featuredAdapter = new FeaturedPagerAdapter(featuredCallback, (byte) 0);
        PlaybackController sectionCallback = new PlaybackController(this, (byte) 12);
        newMoviesAdapter = new FeaturedPagerAdapter(sectionCallback, (byte) 1);
        newSeriesAdapter = new FeaturedPagerAdapter(new PlaybackController(this, (byte) 12), (byte) 1);
        mostViewedMoviesAdapter = new FeaturedPagerAdapter(new PlaybackController(this, (byte) 12), (byte) 1);
        mostViewedSeriesAdapter = new FeaturedPagerAdapter(new PlaybackController(this, (byte) 12), (byte) 1);
        featuredPager.setAdapter(featuredAdapter);
        // Keeps three pages on each side laid out, so neighbouring cards are ready when the page
        // transformer scales them.
        featuredPager.setOffscreenPageLimit(3);
        // When the resource flag allows peeking, clipping is turned off so neighbouring pages can
        // be drawn inside the pager's padding. When the context is gone, allowPeek is false and
        // clipping stays on.
        boolean allowPeek = getContext() != null && getContext().getResources().getBoolean(R.bool.new_main_cinema_allow_featured_peek);
        featuredPager.setClipToPadding(!allowPeek);
        featuredPager.setClipChildren(!allowPeek);
        // A ViewPager2 holds its internal RecyclerView as child 0. Overscroll and clipping are set
        // on that inner list too, because the outer settings do not reach it.
        if (featuredPager.getChildCount() > 0) {
            View page = featuredPager.getChildAt(0);
            page.setOverScrollMode(View.OVER_SCROLL_NEVER);
            if (page instanceof ViewGroup) {
                ((ViewGroup) page).setClipToPadding(!allowPeek);
                ((ViewGroup) page).setClipChildren(!allowPeek);
            }
        }
        // Transformers run in the order they are added: the margin is applied first, then the zoom
        // and fade.
        CompositePageTransformer pageTransformer = new CompositePageTransformer();
        int pageMargin = dimenPx(R.dimen.new_main_cinema_featured_page_margin);
        PageMarginTransformer marginTransformer = new PageMarginTransformer(pageMargin);
        pageTransformer.addTransformer(marginTransformer);
        pageTransformer.addTransformer(new ZoomFadePageTransformer((byte) 0));
        featuredPager.setPageTransformer(pageTransformer);
        configureFeaturedPager(featuredPager);
        // The two top-10 lists get no adapter here; they only receive layout and focus setup.
        setupHorizontalList(continueWatchingList, continueAdapter);
        setupHorizontalList(watchHistoryList, watchHistoryAdapter);
        setupHorizontalList(newMoviesList, newMoviesAdapter);
        setupHorizontalList(newSeriesList, newSeriesAdapter);
        setupHorizontalList(top10MoviesList, null);
        setupHorizontalList(top10SeriesList, null);
        setupHorizontalList(mostViewedMoviesList, mostViewedMoviesAdapter);
        setupHorizontalList(mostViewedSeriesList, mostViewedSeriesAdapter);
        // Each browse button passes at most one filter: a media type, or one of the animation /
        // Persian dub / Persian subtitle flags. The last one opens genres instead. A null Boolean
        // means the filter is not applied.
        setupBrowseButton(view, R.id.btnCinemaBrowseAll, getString(R.string.vod_browse_title), null, null, null, null, false);
        setupBrowseButton(view, R.id.btnCinemaBrowseMovies, getString(R.string.home_featured_badge_movie), "movie", null, null, null, false);
        setupBrowseButton(view, R.id.btnCinemaBrowseSeries, getString(R.string.home_featured_badge_series), "series", null, null, null, false);
        setupBrowseButton(view, R.id.btnCinemaBrowseAnimation, getString(R.string.home_featured_badge_animation), null, true, null, null, false);
        setupBrowseButton(view, R.id.btnCinemaBrowsePersianDub, getString(R.string.vod_badge_persian_dub), null, null, true, null, false);
        setupBrowseButton(view, R.id.btnCinemaBrowsePersianSubtitle, getString(R.string.vod_badge_persian_subtitle), null, null, null, true, false);
        setupBrowseButton(view, R.id.btnCinemaBrowseGenres, getString(R.string.vod_browse_genres), null, null, null, null, true);
        // The root is kept out of focus so D-pad focus lands on the buttons and list items inside
        // it.
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        if (mainList != null) {
            mainList.setFocusable(false);
            mainList.setFocusableInTouchMode(false);
            mainList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        // Browse buttons get the general focus handlers; their key presses reach onSectionKey with
        // no RecyclerView.
        for (int i = 0; i < 7; i++) {
            setupFocusableView(view.findViewById(browseButtonIds[i]));
        }
        configureFeaturedPager(featuredPager);
        // Each fixed list is registered for item focus before being hidden, which also adds it to
        // focusableLists in this order.
        setupRecyclerFocus(continueWatchingList);
        setupRecyclerFocus(watchHistoryList);
        setupRecyclerFocus(newMoviesList);
        setupRecyclerFocus(newSeriesList);
        setupRecyclerFocus(top10MoviesList);
        setupRecyclerFocus(top10SeriesList);
        setupRecyclerFocus(mostViewedMoviesList);
        setupRecyclerFocus(mostViewedSeriesList);
        // The static scroll layout is replaced by a recycler that hosts the server-driven sections.
        LinearLayout sectionContainer = (LinearLayout) scrollView.getChildAt(0);
        // The static content container is detached from the scroll view so CinemaSectionAdapter
        // can own it. Its dynamic-sections placeholder is removed because rows are built per
        // adapter item instead.
        scrollView.removeView(sectionContainer);
        sectionContainer.removeView(sectionContainer.findViewById(R.id.layoutCinemaDynamicSections));
        ViewGroup parent = (ViewGroup) scrollView.getParent();
        // The scroll view's index and layout params are recorded before removal, so the new list
        // takes the exact same slot and constraints in the parent.
        int i2 = parent.indexOfChild(scrollView);
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        parent.removeView(scrollView);
        mainList = new CinemaRecyclerView(requireContext());
        // The new list reuses the removed scroll view's id, so lookups of scrollCinema now find
        // the recycler.
        mainList.setId(R.id.scrollCinema);
        RecyclerView verticalList = mainList;
        requireContext();
        verticalList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        mainList.setClipToPadding(false);
        // Side and bottom padding are copied from the old scroll view; top padding is dropped.
        mainList.setPadding(scrollView.getPaddingLeft(), 0, scrollView.getPaddingRight(), scrollView.getPaddingBottom());
        mainList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // No item animator, so rebinding rows after a store change updates them in place without
        // animated transitions.
        mainList.setItemAnimator(null);
        mainList.setFocusable(false);
        mainList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        parent.addView(mainList, i2, params);
        // Every fixed section is hidden; content now comes only from the dynamic rows.
        if (featuredView != null) {
            featuredView.setVisibility(View.GONE);
        }
        if (continueWatchingView != null) {
            continueWatchingView.setVisibility(View.GONE);
        }
        if (watchHistoryView != null) {
            watchHistoryView.setVisibility(View.GONE);
        }
        if (newMoviesView != null) {
            newMoviesView.setVisibility(View.GONE);
        }
        if (newSeriesView != null) {
            newSeriesView.setVisibility(View.GONE);
        }
        if (top10MoviesView != null) {
            top10MoviesView.setVisibility(View.GONE);
        }
        if (top10SeriesView != null) {
            top10SeriesView.setVisibility(View.GONE);
        }
        if (mostViewedMoviesView != null) {
            mostViewedMoviesView.setVisibility(View.GONE);
        }
        if (mostViewedSeriesView != null) {
            mostViewedSeriesView.setVisibility(View.GONE);
        }
        sectionsPending = true;
        // A row shows one server section: its old content goes, and buildDynamicSection builds the section into it.
        sectionAdapter = new CinemaSectionAdapter(sectionContainer, (row, section) -> {
            row.removeAllViews();
            dynamicSectionsContainer = row;
            buildDynamicSection(section);
        });
        // Builds the provider explicitly and uses the same default key format that
        // ViewModelProvider.get(Class) uses, so this fragment and any plain get call share one
        // CinemaViewModel.
        ViewModelStore viewModelStore = getViewModelStore();
        ViewModelProvider.Factory viewModelFactory = getDefaultViewModelProviderFactory();
        CreationExtras viewModelExtras = getDefaultViewModelCreationExtras();
        ViewModelProvider provider = new ViewModelProvider(viewModelStore, viewModelFactory, viewModelExtras);
        KClass modelClass = JvmClassMappingKt.getKotlinClass(CinemaViewModel.class);
        String qualifiedName = modelClass.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        cinemaViewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), CinemaViewModel.class);
        Context applicationContext = requireContext();
        // The cached store is reused only if it exists, is owned by "cinema" and is still valid
        // for the current placement. Otherwise the old store is detached (listener cleared,
        // generation bumped, active set false, the same steps as onDestroyView), and saved scroll
        // and row state are dropped along with it.
        if (cinemaViewModel.store == null || !"cinema".equals(cinemaViewModel.owner) || !cinemaViewModel.store.isForCurrentPlacement()) {
            FeedState oldStore = cinemaViewModel.store;
            if (oldStore != null) {
                oldStore.changeListener = null;
                oldStore.generation += 1L;
                oldStore.active = false;
            }
            cinemaViewModel.scrollState = null;
            cinemaViewModel.snapshot = null;
            cinemaViewModel.continueRemoved = false;
            cinemaViewModel.owner = "cinema";
            // The store's client is built on the application context because the store lives in
            // the ViewModel, beyond this view and activity.
            ApiClient storeClient = new ApiClient(applicationContext.getApplicationContext());
            cinemaViewModel.store = new FeedState(storeClient);
        }
        sectionStore = cinemaViewModel.store;
        StateBundle snapshot = cinemaViewModel.snapshot;
        // Row states, scroll offsets and the anchor saved by onDestroyView are copied into the new
        // adapter before it is attached to mainList.
        if (snapshot != null) {
            sectionAdapter.rowStates.putAll((LinkedHashMap) snapshot.primary);
            sectionAdapter.scrollOffsets.putAll((HashMap) snapshot.secondary);
            sectionAdapter.anchor = snapshot.value;
        }
        // Fills the adapter from whatever the store already holds, adding the local continue row
        // if needed, before the adapter is attached.
        updateContinueSection();
        mainList.setAdapter(sectionAdapter);
        CinemaRecyclerView scrollList = mainList;
        scrollController = new FocusRequester(scrollList, new CounterLongSupplier(this), new Filter(this, (byte) 0));
        // Layout manager state is restored only after setAdapter, so there are items for the saved
        // position to apply to.
        if (cinemaViewModel.scrollState != null) {
            scrollList.getLayoutManager().onRestoreInstanceState(cinemaViewModel.scrollState);
        }
        mainList.addOnItemTouchListener(new ScrollStateListener(this));
        mainList.addOnScrollListener(new ScrollListenerAdapter(this, (byte) 3));
        // From here on, changes in the store are reported back to this fragment through a
        // PlaybackController.
        sectionStore.changeListener = new PlaybackController(this, (byte) 1);
        if (mainList != null && refreshProgress != null) {
            refreshHelper = new PullRefreshHelper(mainList, mainList, refreshProgress, new PlaybackController(this, (byte) 0));
            RecyclerView refreshList = mainList;
            if (refreshList != null) {
                // The helper keeps one touch interceptor per list in an identity map; any previous
                // one is removed from the list before the new one is added, so at most one is
                // attached.
                IdentityHashMap attached = refreshHelper.tags;
                RecyclerView.OnItemTouchListener previous = (RecyclerView.OnItemTouchListener) attached.remove(refreshList);
                if (previous != null) {
                    refreshList.removeOnItemTouchListener(previous);
                }
                RefreshTouchInterceptor interceptor = new RefreshTouchInterceptor(refreshHelper);
                attached.put(refreshList, interceptor);
                refreshList.addOnItemTouchListener(interceptor);
            }
        }
        updateContinueWatching();
        // Baseline revision for the change checks in onResume and refreshIfChanged.
        lastDataVersion = mediaRepository.getRevision();
        showLoading(true);
        lastAccountKey = AccessChecker.currentAccountKey(requireContext());
        FeedState store = sectionStore;
        // Reuse the cached sections when they were loaded less than an hour ago.
        if (store != null && store.loaded && store.isForCurrentPlacement()
                && System.nanoTime() / 1000000L - store.lastLoadedAt <= 3600000L) {
            sectionsPending = true;
            showLoading(false);
            updateContinueSection();
            if (sectionAdapter != null) {
                // Rebinds the last row only; the posted runnable then handles the rest on the next
                // frame.
                sectionAdapter.notifyItemChanged(sectionAdapter.getItemCount() - 1);
            }
            if (mainList != null) {
                mainList.post(new CinemaRefreshRunnable(this, (byte) 0));
            }
            return;
        }
        // No usable cache: start a load and show the full-screen loading state.
        reload(true, false);
    }

    @Override
    public final void onDestroyView() {
        // Bumping both counters makes any posted focus or scroll task that captured the old values
        // treat itself as outdated.
        requestVersion++;
        interactionCount += 1L;
        if (scrollController != null) {
            scrollController.cancelPendingFocus();
        }
        scrollController = null;
        // Detaches the store from this view so its results no longer call into a destroyed
        // fragment; the store itself stays in the ViewModel.
        if (sectionStore != null) {
            sectionStore.changeListener = null;
            sectionStore.generation += 1L;
            sectionStore.active = false;
        }
        if (mainList != null) {
            if (cinemaViewModel != null && mainList.getLayoutManager() != null) {
                // Layout state is saved before the adapter is removed, while the list still has
                // its items.
                cinemaViewModel.scrollState = mainList.getLayoutManager().onSaveInstanceState();
            }
            mainList.setAdapter(null);
            if (cinemaViewModel != null && sectionAdapter != null) {
                // Copies the adapter's row states, offsets and anchor into a new StateBundle that
                // onViewCreated restores.
                StateBundle snapshot = new StateBundle((byte) 4);
                ((LinkedHashMap) snapshot.primary).putAll(sectionAdapter.rowStates);
                ((HashMap) snapshot.secondary).putAll(sectionAdapter.scrollOffsets);
                snapshot.value = sectionAdapter.anchor;
                cinemaViewModel.snapshot = snapshot;
            }
        }
        sectionAdapter = null;
        sectionStore = null;
        continueSection = null;
        continueSource = null;
        // Both focus sets hold lists from this view; clearing them lets a new view register its
        // lists from scratch.
        registeredLists.clear();
        focusableLists.clear();
        lastDynamicAdapter = null;
        lastDynamicLayout = null;
        forceRefresh = false;
        // Called while refreshHelper is still set, so the helper itself collapses before its
        // interceptor is removed and the reference dropped.
        setRefreshing(false);
        if (refreshHelper != null) {
            RecyclerView refreshList = mainList;
            if (refreshList != null) {
                RecyclerView.OnItemTouchListener interceptor = (RecyclerView.OnItemTouchListener) refreshHelper.tags.remove(refreshList);
                if (interceptor != null) {
                    refreshList.removeOnItemTouchListener(interceptor);
                }
            }
            refreshHelper = null;
        }
        refreshProgress = null;
        mainList = null;
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, only queued focus work is cancelled. When shown again, data is refreshed
        // unless checkAccountChanged already started a full reload.
        if (hidden) {
            cancelPending();
            return;
        }
        if (getView() != null && !checkAccountChanged()) {
            refreshIfChanged();
            if (mainList != null) {
                mainList.post(new CinemaRefreshRunnable(this, (byte) 0));
            }
        }
    }

    @Override
    public final void onPause() {
        // Queued focus moves are dropped so they cannot fire while the fragment is paused.
        cancelPending();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A changed account triggers a full reload inside checkAccountChanged, so nothing else
        // runs here.
        if (checkAccountChanged()) {
            return;
        }
        if (sectionsPending) {
            refreshIfChanged();
            return;
        }
        // Fixed-layout path: rebuilds the continue row only when the repository revision moved,
        // and hides the row when the list is empty.
        long version = mediaRepository.getRevision();
        if (version != lastDataVersion) {
            if (continueAdapter != null && continueWatchingView != null) {
                lastDataVersion = version;
                ArrayList pendingList = mediaRepository.getContinueWatching();
                continueAdapter.setItems(pendingList);
                continueWatchingView.setVisibility(pendingList.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }
        updateContinueWatching();
        // Asks the repository to sync and passes a PlaybackController callback built with code 13.
        mediaRepository.syncIfFresh(new PlaybackController(this, (byte) 13));
    }

    /**
     * Starts a load of the section store. It does nothing when the fragment is detached or the
     * view is gone, because sectionStore is then null.
     */
    public final void reload(
            boolean showLoadingState,
            boolean forceRefresh) {
        if (!isAdded() || sectionStore == null) {
            return;
        }
        cancelPending();
        requestVersion++;
        // The full-screen loader appears only before the first successful load, so a
        // pull-to-refresh keeps existing content visible and shows the refresh indicator instead.
        if (showLoadingState && !sectionStore.loaded) {
            showLoading(true);
        }
        this.forceRefresh = forceRefresh;
        setRefreshing(forceRefresh);
        // The first argument is true here, while loadMoreIfNeeded passes false for its follow-up
        // pages.
        sectionStore.load(true, forceRefresh);
    }

    /**
     * Loads the next page once the user scrolls near the end of the sections, but only if the list
     * is on screen and the store reports more pages.
     */
    public final void loadMoreIfNeeded() {
        if (mainList == null || sectionStore == null) {
            return;
        }
        if (sectionAdapter == null || !mainList.isShown() || !sectionStore.canLoadMore()) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mainList.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // The threshold is three rows from the end. Example: with 20 rows, a last visible position
        // of 17 or more triggers the load.
        if (layoutManager.findLastVisibleItemPosition() >= sectionAdapter.getItemCount() - 3 && sectionStore.canLoadMore()) {
            sectionStore.load(false, false);
        }
    }

    /**
     * Rebuilds the section list only when the playback repository's revision differs from the one
     * last shown, so progress saved elsewhere shows up without a network reload.
     */
    public final void refreshIfChanged() {
        if (sectionAdapter == null || sectionStore == null) {
            return;
        }
        long version = mediaRepository.getRevision();
        if (version != lastDataVersion) {
            lastDataVersion = version;
            updateContinueSection();
            sectionAdapter.notifyChanged();
        }
    }

    /**
     * Returns true when it has started a full reset and reload, so callers skip their own refresh.
     * It returns false when the fragment is not added, on the first call (which only records the
     * key), and when the key is unchanged and the store is absent or still valid.
     */
    public final boolean checkAccountChanged() {
        if (isAdded()) {
            String accountKey = AccessChecker.currentAccountKey(requireContext());
            if (TextUtils.isEmpty(lastAccountKey)) {
                lastAccountKey = accountKey;
                return false;
            }
            if (TextUtils.equals(lastAccountKey, accountKey)) {
                // The same account with a store that is no longer valid for the current placement
                // still falls through to the reset below.
                if (sectionStore == null || sectionStore.isForCurrentPlacement()) {
                    return false;
                }
            }
            lastAccountKey = accountKey;
            AccessChecker.refreshAccount(requireContext());
            cancelPending();
            continueSection = null;
            continueSource = null;
            if (cinemaViewModel != null) {
                cinemaViewModel.scrollState = null;
                cinemaViewModel.snapshot = null;
                cinemaViewModel.continueRemoved = false;
            }
            // Bumping bindGeneration and focusToken marks row binds and focus work started for the
            // old account as outdated before the rows are emptied.
            if (sectionAdapter != null) {
                sectionAdapter.bindGeneration += 1L;
                sectionAdapter.focusToken += 1L;
                sectionAdapter.rowStates.clear();
                sectionAdapter.setItems(Collections.EMPTY_LIST);
            }
            if (mainList != null) {
                mainList.scrollToPosition(0);
            }
            // Cleared here; it is set back to true only by the next onViewCreated.
            sectionsPending = false;
            if (emptyText != null) {
                emptyText.setVisibility(View.GONE);
            }
            if (errorText != null) {
                errorText.setVisibility(View.GONE);
            }
            registeredLists.clear();
            focusableLists.clear();
            showLoading(true);
            reload(true, false);
            return true;
        }
        return false;
    }

    /**
     * Fills dynamicSectionsContainer from one section JSON, choosing the row type from
     * section_type and layout_type. Unknown layouts become horizontal poster rows. Sections that
     * yield no usable items add nothing.
     */
    public final void buildDynamicSection(JSONObject section) {
        String sectionType = section.optString("section_type", "");
        String layoutType = section.optString("layout_type", "horizontal_poster");
        JSONArray items = section.optJSONArray("items");
        if (items == null) {
            items = new JSONArray();
        }
        // This check runs before the empty-items return, so a continue-watching section with an
        // empty server array still reaches buildContinueList.
        if ("continue_watching".equals(sectionType) || "continue_watching".equals(layoutType)) {
            String accountKey = AccessChecker.currentAccountKey(requireContext());
            VodPlaybackSync repository = mediaRepository;
            ArrayList list = repository.buildContinueList(repository.parseProgress(items));
            if (!list.isEmpty()) {
                // One-element holders let the item callback, which is created before the adapter
                // and layout exist, reach them once they are assigned below.
                ContinueWatchingAdapter[] adapterRef = new ContinueWatchingAdapter[1];
                View[] layoutRef = new View[1];
                Context context = requireContext();
                ContinueItemCallback itemCallback = new ContinueItemCallback(this, accountKey, adapterRef, layoutRef, (byte) 23);
                PlaybackController clickCallback = new PlaybackController(this, section, (byte) 4);
                ContinueWatchingAdapter adapter = new ContinueWatchingAdapter(context, true, itemCallback, clickCallback, true, true);
                adapterRef[0] = adapter;
                adapter.setItems(list);
                LinearLayout layout = addListSection(section, adapter, false);
                layoutRef[0] = layout;
                lastDynamicAdapter = adapter;
                lastDynamicLayout = layout;
                // Recording the revision keeps refreshIfChanged from rebuilding right away for
                // data this row already shows.
                lastDataVersion = mediaRepository.getRevision();
            }
            return;
        }
        if (items.length() == 0) {
            return;
        }
        if ("watch_history".equals(sectionType) || "watch_history".equals(layoutType)) {
            ArrayList list = mediaRepository.parseProgress(items);
            if (!list.isEmpty()) {
                Context context = requireContext();
                PlaybackController clickCallback = new PlaybackController(this, section, (byte) 5);
                ContinueWatchingAdapter adapter = new ContinueWatchingAdapter(context, false, null, clickCallback, true, false);
                adapter.setItems(list);
                addListSection(section, adapter, false);
            }
            return;
        }
        // Comment rows are built as MediaCard objects from each entry, plus its nested content and
        // episode objects, and shown by CommentListAdapter.
        if ("comment".equals(sectionType) || "comments".equals(sectionType) || "comments".equals(layoutType)) {
            ArrayList list = new ArrayList<>();
            boolean english = "en".equalsIgnoreCase(LocaleHelper.getLanguage(requireContext()));
            for (int i = 0; i < items.length(); i++) {
                JSONObject entry = items.optJSONObject(i);
                if (entry != null) {
                    JSONObject content = entry.optJSONObject("content");
                    JSONObject episode = entry.optJSONObject("episode");
                    MediaCard card = new MediaCard();
                    card.source = "comments";
                    long contentId;
                    if (content != null) {
                        // Id fallback: content.id, then vod_content_id, then the entry's own id,
                        // then 0. Example: no content object, no vod_content_id and id 42 gives
                        // 42.
                        contentId = content.optLong("id", entry.optLong("vod_content_id", entry.optLong("id", 0L)));
                    } else {
                        contentId = entry.optLong("vod_content_id", entry.optLong("id", 0L));
                    }
                    card.id = contentId;
                    card.uniqueCode = firstNonEmpty(entry.optString("unique_code", ""),
                            content != null ? content.optString("unique_code", "") : "");
                    card.title = CommentParser.resolveTitle(entry, english);
                    card.subtitle = firstNonEmpty(entry.optString("comment_body", ""), entry.optString("created_at", ""));
                    // Poster fallback order: entry poster, entry image, episode still, content
                    // poster, thumbnail. The backdrop finally falls back to the resolved poster.
                    card.posterUrl = firstNonEmpty(entry.optString("poster_url", ""), entry.optString("image_url", ""),
                            episode != null ? episode.optString("still_url", "") : "",
                            content != null ? content.optString("poster_url", "") : "",
                            entry.optString("thumbnail_url", ""));
                    card.backdropUrl = firstNonEmpty(entry.optString("backdrop_url", ""),
                            episode != null ? episode.optString("still_url", "") : "",
                            content != null ? content.optString("backdrop_url", "") : "", card.posterUrl);
                    String contentType = entry.optString("content_type", "");
                    String mediaType = entry.optString("media_type", "");
                    String innerContentType;
                    String innerMediaType;
                    if (content != null) {
                        innerContentType = content.optString("content_type", "");
                        innerMediaType = content.optString("media_type", "");
                    } else {
                        innerMediaType = "";
                        innerContentType = "";
                    }
                    String type = firstNonEmpty(contentType, mediaType, innerContentType, innerMediaType);
                    // When the resolved type is empty or "comments", keyword checks on the
                    // lowercased source key may assign series or movie. If nothing matches and the
                    // type is empty, it becomes "comments".
                    typeCheck: {
                        if (TextUtils.isEmpty(type) || type.equalsIgnoreCase("comments")) {
                            String sourceKey = "comments".toLowerCase(Locale.US);
                            if (sourceKey.contains("series") || sourceKey.contains("serial")
                                    || sourceKey.contains("\u0633\u0631\u06cc\u0627\u0644")) {
                                type = "series";
                                break typeCheck;
                            }
                            if (sourceKey.contains("movie") || sourceKey.contains("film") || sourceKey.contains("cinema")
                                    || sourceKey.contains("\u0641\u06cc\u0644\u0645")
                                    || sourceKey.contains("\u0633\u06cc\u0646\u0645\u0627")) {
                                type = "movie";
                                break typeCheck;
                            }
                        }
                        if (TextUtils.isEmpty(type)) {
                            type = "comments";
                        }
                    }
                    card.type = type;
                    card.isAnimation = "animation".equalsIgnoreCase(firstNonEmpty(entry.optString("media_kind", ""),
                            entry.optString("display_type", "")))
                            || entry.optBoolean("is_animation", false);
                    String year = firstNonEmpty(entry.optString("year", ""),
                            content != null ? content.optString("year", "") : "");
                    // A year string keeps only its first four characters when they are all digits.
                    // Example: "2021-05-03" becomes "2021", while "abc" and "19xx-01" stay as they
                    // are.
                    if (TextUtils.isEmpty(year)) {
                        year = "";
                    } else if (year.length() >= 4) {
                        String yearPrefix = year.substring(0, 4);
                        if (yearPrefix.matches("\\d{4}")) {
                            year = yearPrefix;
                        }
                    }
                    card.year = year;
                    CommentParser.applyExtras(card, entry);
                    // Entries without a unique code are dropped, so every comment card can open a
                    // details screen.
                    if (!TextUtils.isEmpty(card.uniqueCode)) {
                        list.add(card);
                    }
                }
            }
            if (!list.isEmpty()) {
                Context context = requireContext();
                PlaybackController clickCallback = new PlaybackController(this, section, (byte) 6);
                addListSection(section, new CommentListAdapter(context, list, clickCallback, false), false);
            }
            return;
        }
        ArrayList list = new ArrayList<>();
        boolean english = "en".equalsIgnoreCase(LocaleHelper.getLanguage(requireContext()));
        for (int i = 0; i < items.length(); i++) {
            JSONObject entry = items.optJSONObject(i);
            if (entry != null) {
                // Only vod, vod_content, custom_card and external_link items are turned into
                // ItemModel; an empty item_type also qualifies. A missing item_type defaults to
                // "vod", and any other type is skipped.
                String itemType = entry.optString("item_type", "vod");
                boolean customCard = "custom_card".equalsIgnoreCase(itemType) || "external_link".equalsIgnoreCase(itemType);
                if (TextUtils.isEmpty(itemType) || "vod".equalsIgnoreCase(itemType)
                        || "vod_content".equalsIgnoreCase(itemType) || customCard) {
                    JSONObject payload = entry.optJSONObject("payload");
                    if (payload == null) {
                        payload = entry.optJSONObject("manual_payload");
                    }
                    ItemModel item = new ItemModel();
                    item.setId(entry.optLong("vod_content_id", entry.optLong("id", 0L)));
                    String vodCode = entry.optString("vod_unique_code", "");
                    String contentCode = entry.optString("content_unique_code", "");
                    String targetUniqueCode = entry.optString("target_unique_code", "");
                    String targetCode = entry.optString("target_code", "");
                    String payloadCode;
                    String payloadVodCode;
                    String payloadContentCode;
                    String payloadTargetUniqueCode;
                    String payloadTargetCode;
                    if (payload != null) {
                        payloadCode = payload.optString("unique_code", "");
                        payloadVodCode = payload.optString("vod_unique_code", "");
                        payloadContentCode = payload.optString("content_unique_code", "");
                        payloadTargetUniqueCode = payload.optString("target_unique_code", "");
                        payloadTargetCode = payload.optString("target_code", "");
                    } else {
                        payloadCode = "";
                        payloadVodCode = "";
                        payloadContentCode = "";
                        payloadTargetUniqueCode = "";
                        payloadTargetCode = "";
                    }
                    // The code is the first non-empty of the entry's vod, content and target
                    // codes, then the same fields in the payload. Regular items put the entry's
                    // own unique_code ahead of all of these.
                    String uniqueCode = firstNonEmpty(vodCode, contentCode, targetUniqueCode, targetCode, payloadCode,
                            payloadVodCode, payloadContentCode, payloadTargetUniqueCode, payloadTargetCode);
                    if (!customCard) {
                        uniqueCode = firstNonEmpty(entry.optString("unique_code", ""), uniqueCode);
                    }
                    // Custom cards whose code is only their generated item key do not point at real content.
                    if (customCard && TextUtils.equals(uniqueCode, entry.optString("item_key", ""))
                            && uniqueCode.startsWith("custom_")) {
                        uniqueCode = "";
                    }
                    item.setUniqueCode(uniqueCode);
                    // Only a media kind equal to "series" (any case) makes the item a series. Any
                    // other value, including empty, yields "movie".
                    String mediaKind = firstNonEmpty(entry.optString("media_kind", ""),
                            entry.optString("display_type", ""),
                            entry.optString("playback_type", ""),
                            entry.optString("content_type", ""));
                    item.setAnimation("animation".equalsIgnoreCase(mediaKind) || entry.optBoolean("is_animation", false));
                    item.setContentType("series".equalsIgnoreCase(mediaKind) ? "series" : "movie");
                    String title = entry.optString("title", "");
                    String displayTitle = entry.optString("display_title", "");
                    String localTitle;
                    String otherTitle;
                    // The title for the current language is tried before the other language, after
                    // the plain title and display_title. Payload titles come last.
                    if (english) {
                        localTitle = entry.optString("title_en", "");
                        otherTitle = entry.optString("title_fa", "");
                    } else {
                        localTitle = entry.optString("title_fa", "");
                        otherTitle = entry.optString("title_en", "");
                    }
                    item.setTitle(firstNonEmpty(title, displayTitle, localTitle, otherTitle,
                            payload != null ? payload.optString("title", "") : "",
                            payload != null
                            ? english ? payload.optString("title_en", "") : payload.optString("title_fa", "")
                            : ""));
                    // Missing per-language titles default to the resolved title, so both are
                    // filled whenever any title was found.
                    item.setTitleEn(entry.optString("title_en", item.getTitle()));
                    item.setTitleFa(entry.optString("title_fa", item.getTitle()));
                    String posterUrl = entry.optString("poster_url", "");
                    String imageUrl = entry.optString("image_url", "");
                    String payloadPosterUrl;
                    String payloadImageUrl;
                    if (payload != null) {
                        payloadPosterUrl = payload.optString("poster_url", "");
                        payloadImageUrl = payload.optString("image_url", "");
                    } else {
                        payloadPosterUrl = "";
                        payloadImageUrl = "";
                    }
                    item.setPosterUrl(firstNonEmpty(posterUrl, imageUrl, payloadPosterUrl, payloadImageUrl));
                    item.setBackdropUrl(firstNonEmpty(entry.optString("backdrop_url", ""),
                            payload != null ? payload.optString("backdrop_url", "") : "", item.getPosterUrl()));
                    // When year is missing or not positive, the first four characters of
                    // release_date are parsed. Example: "2019-03-01" gives 2019, while "ab12"
                    // fails to parse and leaves the year unset.
                    int year = entry.optInt("year", 0);
                    if (year <= 0) {
                        String releaseDate = entry.optString("release_date", "");
                        if (!TextUtils.isEmpty(releaseDate) && releaseDate.length() >= 4) {
                            try {
                                year = Integer.parseInt(releaseDate.substring(0, 4));
                            } catch (Exception ignored) {
                                year = 0;
                            }
                        } else {
                            year = 0;
                        }
                    }
                    if (year > 0) {
                        item.setYear(year);
                    }
                    // Views fall back to views_total. Rating falls back through rating_average and
                    // user_rating_average to 0.0.
                    item.setViews(entry.optInt("views", entry.optInt("views_total", 0)));
                    item.setRating(entry.optDouble("rating",
                            entry.optDouble("rating_average",
                            entry.optDouble("user_rating_average", 0.0))));
                    item.setVip(entry.optBoolean("is_vip", false));
                    item.setDemo(entry.optBoolean("is_demo", false));
                    item.setHasPersianSubtitle(entry.optBoolean("has_persian_subtitle", false));
                    item.setHasPersianDub(entry.optBoolean("has_persian_dub", false));
                    item.setFeatured(entry.optBoolean("is_featured", false));
                    JSONArray genreArray = entry.optJSONArray("genres");
                    ArrayList genres = new ArrayList<>();
                    if (genreArray != null) {
                        for (int g = 0; g < genreArray.length(); g++) {
                            JSONObject genreObject = genreArray.optJSONObject(g);
                            if (genreObject != null) {
                                Genre genre = new Genre(0);
                                genre.setId(genreObject.optLong("id", 0L));
                                genre.setName(genreObject.optString("name", ""));
                                genre.setDisplayName(genreObject.optString("display_name", ""));
                                genre.setTitle(genreObject.optString("title", ""));
                                genre.setNamePersian(genreObject.optString("name_persian", ""));
                                genre.setNameEnglish(genreObject.optString("name_english", ""));
                                genre.setTitleFa(genreObject.optString("title_fa", ""));
                                genre.setTitleEn(genreObject.optString("title_en", ""));
                                genre.setSlug(genreObject.optString("slug", ""));
                                genre.normalize();
                                // Genres are kept only if they have a name in the current app
                                // language after normalize().
                                if (!TextUtils.isEmpty(genre.getLocalizedName(LocaleHelper.getLanguage(requireContext())))) {
                                    genres.add(genre);
                                }
                            }
                        }
                    }
                    item.setGenres(genres);
                    // Items need both a title and a unique code; custom cards whose code was
                    // cleared above are dropped here.
                    if (!TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getUniqueCode())) {
                        list.add(item);
                    }
                }
            }
        }
        if (list.isEmpty()) {
            return;
        }
        // large_featured and hero_slider build a pager, handled after this block. top_ten builds
        // ranked cards; other layouts build a backdrop or poster row.
        if (!"large_featured".equals(layoutType) && !"hero_slider".equals(layoutType)) {
            if ("top_ten".equals(layoutType)) {
                requireContext();
                ArrayList cards = new ArrayList<>();
                int size = list.size();
                int i = 0;
                while (i < size) {
                    Object element = list.get(i);
                    i++;
                    ItemModel item = (ItemModel) element;
                    if (item != null) {
                        MediaCard card = new MediaCard();
                        card.source = "vod_contents";
                        card.id = item.getId();
                        card.uniqueCode = item.getUniqueCode();
                        card.title = item.getTitle();
                        card.subtitle = resolveYear(item);
                        card.posterUrl = item.getPosterUrl();
                        card.backdropUrl = item.getBackdropUrl();
                        card.type = item.getContentType();
                        card.isAnimation = item.isAnimation();
                        card.hasPersianDub = item.hasPersianDub();
                        card.hasPersianSubtitle = item.hasPersianSubtitle();
                        card.year = resolveYear(item);
                        card.isVip = item.isVip();
                        if (!TextUtils.isEmpty(card.uniqueCode)) {
                            cards.add(card);
                        }
                    }
                }
                ArrayList topTen = new ArrayList<>();
                // At most the first ten valid cards are shown, in server order.
                int limit = Math.min(cards.size(), 10);
                for (int j = 0; j < limit; j++) {
                    topTen.add((MediaCard) cards.get(j));
                }
                PlaybackController clickCallback = new PlaybackController(this, section, (byte) 8);
                addListSection(section, new CardRowAdapter(topTen, clickCallback, (byte) 6), false);
                return;
            }
            // A layout name starting with "two_row" selects a two-row horizontal grid. Example:
            // "two_row_backdrop" gives the backdrop adapter laid out in two rows.
            boolean twoRows = layoutType != null && layoutType.startsWith("two_row");
            RecyclerView.Adapter adapter;
            if (layoutType != null && layoutType.contains("backdrop")) {
                PlaybackController clickCallback = new PlaybackController(this, section, (byte) 9);
                CardRowAdapter backdropAdapter = new CardRowAdapter(clickCallback);
                adapter = backdropAdapter;
                ArrayList adapterItems = backdropAdapter.items;
                adapterItems.clear();
                adapterItems.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                PlaybackController clickCallback = new PlaybackController(this, section, (byte) 10);
                FeaturedPagerAdapter posterAdapter = new FeaturedPagerAdapter(clickCallback, (byte) 1);
                adapter = posterAdapter;
                ArrayList adapterItems = posterAdapter.items;
                adapterItems.clear();
                adapterItems.addAll(list);
                adapter.notifyDataSetChanged();
            }
            addListSection(section, adapter, twoRows);
            return;
        }
        PlaybackController clickCallback = new PlaybackController(this, section, (byte) 7);
        FeaturedPagerAdapter pagerAdapter = new FeaturedPagerAdapter(clickCallback, (byte) 0);
        ArrayList adapterItems = pagerAdapter.items;
        adapterItems.clear();
        adapterItems.addAll(list);
        pagerAdapter.notifyDataSetChanged();
        // Featured pagers use a full-bleed shell and are added to the container directly instead
        // of through addListSection, so they get a fixed height rather than a horizontal list.
        ViewGroup shell = createSectionShell(section, true);
        Context context = requireContext();
        ViewPager2 pager = new ViewPager2(context);
        pager.setAdapter(pagerAdapter);
        pager.setOffscreenPageLimit(3);
        Context peekContext = getContext();
        boolean allowPeek = peekContext != null
                && peekContext.getResources().getBoolean(R.bool.new_main_cinema_allow_featured_peek);
        boolean clip = !allowPeek;
        pager.setClipToPadding(clip);
        pager.setClipChildren(clip);
        pager.setPadding(dimenPx(R.dimen.new_main_cinema_featured_pager_padding_horizontal),
                0, dimenPx(R.dimen.new_main_cinema_featured_pager_padding_horizontal), 0);
        int height = dimenPx(R.dimen.new_main_cinema_dynamic_featured_height);
        pager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        shell.addView(pager);
        configureFeaturedPager(pager);
        int pageMargin = dimenPx(R.dimen.new_main_cinema_featured_page_margin);
        // Margin and peek setup is posted so that it runs after the pager has been laid out.
        pager.post(new PagerSetupTask(this, pager, allowPeek, pageMargin));
        dynamicSectionsContainer.addView(shell);
    }

    /**
     * Fills the fixed continue row only while the fixed layout is in use (sectionsPending false);
     * it also keeps the fixed history row hidden.
     */
    public final void updateContinueWatching() {
        if (isAdded() && !sectionsPending) {
            ArrayList pendingList = mediaRepository.getContinueWatching();
            continueAdapter.setItems(pendingList);
            continueWatchingView.setVisibility(pendingList.isEmpty() ? View.GONE : View.VISIBLE);
            if (watchHistoryView != null) {
                watchHistoryView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Invalidates queued focus work: the counter bump and focusToken increment mark tokens
     * captured earlier as outdated, and the controller drops its pending request.
     */
    public final void cancelPending() {
        interactionCount++;
        if (scrollController != null) {
            scrollController.cancelPendingFocus();
        }
        if (sectionAdapter != null) {
            sectionAdapter.focusToken += 1L;
        }
    }

    /**
     * Showing the loader also hides the error and empty messages; hiding it leaves them as they
     * are.
     */
    public final void showLoading(boolean show) {
        loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            errorText.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the adapter's section list from the store's map values, in that map's iteration
     * order, optionally putting a local continue-watching section first.
     */
    public final void updateContinueSection() {
        if (sectionStore == null || sectionAdapter == null) {
            return;
        }
        Collection storedSections = sectionStore.sections.values();
        List snapshotList = Collections.unmodifiableList(new ArrayList<>(storedSections));
        ArrayList sections = new ArrayList<>(snapshotList);
        JSONObject continueSection = null;
        for (int i = 0; i < sections.size(); i++) {
            JSONObject section = (JSONObject) sections.get(i);
            if ("continue_watching".equals(section.optString("section_type"))
                    || "continue_watching".equals(section.optString("layout_type"))) {
                continueSection = section;
                break;
            }
        }
        // When the store has loaded and the server sent no continue section but local continue
        // items exist, continueRemoved is set. It stays true in the ViewModel until a store swap
        // or an account change resets it.
        boolean hasPendingItems = sectionStore.loaded && !mediaRepository.getContinueWatching().isEmpty();
        if (cinemaViewModel != null && continueSection == null && hasPendingItems) {
            cinemaViewModel.continueRemoved = true;
        }
        // In that mode every server continue section is removed and replaced by one synthetic
        // section at index 0. Example: server sections [A, CW, B] with local items become [local
        // CW, A, B].
        if (cinemaViewModel != null && cinemaViewModel.continueRemoved) {
            Iterator iterator = sections.iterator();
            while (iterator.hasNext()) {
                JSONObject section2 = (JSONObject) iterator.next();
                if ("continue_watching".equals(section2.optString("section_type"))
                        || "continue_watching".equals(section2.optString("layout_type"))) {
                    iterator.remove();
                }
            }
            if (continueSection != null || hasPendingItems) {
                String title = continueSection == null ? getString(R.string.Continue_Watching) : continueSection.optString("title", getString(R.string.Continue_Watching));
                // The cached synthetic section is reused while its source object and title are
                // unchanged, so the same JSONObject is passed to the adapter again.
                if (this.continueSection == null || continueSource != continueSection || !title.equals(this.continueSection.optString("title"))) {
                    JSONObject continueSection2 = new JSONObject();
                    try {
                        continueSection2.put("key", "local:continue_watching");
                        continueSection2.put("section_type", "continue_watching");
                        continueSection2.put("layout_type", "continue_watching");
                        continueSection2.put("title", title);
                        continueSection2.put("can_view_all", false);
                        if (continueSection != null) {
                            continueSection2.put("items", continueSection.optJSONArray("items"));
                            continueSection2.put("display_config", continueSection.optJSONObject("display_config"));
                        }
                    } catch (Exception ignored) {
                    }
                    continueSource = continueSection;
                    this.continueSection = continueSection2;
                }
                sections.add(0, this.continueSection);
            }
        }
        sectionAdapter.setItems(sections);
    }

    /**
     * Wraps an adapter in a section shell with a horizontal list and appends it to the current
     * dynamicSectionsContainer. The returned shell is what continue-watching rows keep a reference
     * to.
     */
    public final LinearLayout addListSection(
            JSONObject section,
            RecyclerView.Adapter adapter,
            boolean twoRows) {
        LinearLayout layout = createSectionShell(section, false);
        Context context = requireContext();
        RecyclerView recyclerView = new RecyclerView(context, null);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Context overflowContext = getContext();
        // Clipping is turned off only when the overflow resource allows focused items to grow past
        // the list bounds.
        boolean clipContent = !(overflowContext != null
                && overflowContext.getResources().getBoolean(R.bool.new_main_cinema_allow_focus_overflow));
        recyclerView.setClipChildren(clipContent);
        recyclerView.setClipToPadding(clipContent);
        // Nested scrolling is off so vertical drags go to mainList rather than being consumed by
        // the row.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPadding(0, 0, dimenPx(R.dimen.new_main_cinema_dynamic_recycler_padding_end), 0);
        LinearLayoutManager manager;
        if (twoRows) {
            // Two spans in a horizontal grid give two stacked rows that scroll sideways together.
            manager = new GridLayoutManager(requireContext(), 2, RecyclerView.HORIZONTAL, false);
        } else {
            manager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        }
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setupRecyclerFocus(recyclerView);
        layout.addView(recyclerView);
        dynamicSectionsContainer.addView(layout);
        return layout;
    }

    /**
     * Builds the vertical container for one section with an optional header (title and "more"
     * button) and subtitle. Items are added to it by the caller. fullBleed drops the start padding
     * and moves it into the header and subtitle instead.
     */
    public final LinearLayout createSectionShell(
            JSONObject section,
            boolean fullBleed) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setVisibility(View.VISIBLE);
        if (!fullBleed) {
            layout.setPadding(dimenPx(R.dimen.new_main_cinema_dynamic_shell_padding_start), 0, 0, 0);
        }
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, dimenPx(R.dimen.new_main_cinema_dynamic_shell_margin_bottom));
        layout.setLayoutParams(params);
        String emptyTitle = "";
        String title = section.optString("title", "");
        String subtitle = section.optString("subtitle", "");
        boolean showTitle = isDisplayEnabled("show_title", section);
        boolean showSubtitle = isDisplayEnabled("show_subtitle", section);
        // The "more" button needs display_config to allow it and can_view_all to be true, and the
        // section must not be a continue-watching or watch-history section.
        boolean showMore = isDisplayEnabled("show_more_button", section) && section.optBoolean("can_view_all", false)
                && !"continue_watching".equals(section.optString("section_type", ""))
                && !"watch_history".equals(section.optString("section_type", ""));
        // && binds tighter than ||, so a header is built for a non-empty visible title or for a
        // "more" button alone.
        if (showTitle && !TextUtils.isEmpty(title) || showMore) {
            LinearLayout header = new LinearLayout(requireContext());
            header.setOrientation(LinearLayout.HORIZONTAL);
            header.setGravity(android.view.Gravity.CENTER_VERTICAL);
            header.setPadding(fullBleed ? dimenPx(R.dimen.new_main_cinema_dynamic_header_padding_horizontal) : 0, 0,
                    dimenPx(R.dimen.new_main_cinema_dynamic_header_padding_horizontal), 0);
            ViewGroup.MarginLayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            headerParams.setMargins(0, 0, 0, dimenPx(R.dimen.new_main_cinema_dynamic_header_margin_bottom));
            header.setLayoutParams(headerParams);
            String headerTitle = showTitle ? title : emptyTitle;
            TextView titleView = new TextView(requireContext());
            titleView.setText(headerTitle);
            titleView.setTextColor(requireContext().getColor(R.color.app_text_primary));
            Context titleContext = getContext();
            titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                    titleContext != null
                    ? titleContext.getResources().getDimension(R.dimen.new_main_cinema_dynamic_title_size)
                    : 0.0F);
            titleView.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.iransansmobile), android.graphics.Typeface.BOLD);
            titleView.setLetterSpacing(0.02F);
            titleView.setSingleLine(false);
            titleView.setPadding(0, 0, dimenPx(R.dimen.new_main_cinema_dynamic_header_padding_horizontal), 0);
            ViewGroup.MarginLayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            titleParams.setMargins(0, 0, 0, dimenPx(R.dimen.new_main_cinema_dynamic_header_margin_bottom));
            titleView.setLayoutParams(titleParams);
            titleView.setPadding(0, 0, dimenPx(R.dimen.new_main_cinema_dynamic_title_padding_end), 0);
            // With no visible title the text view becomes INVISIBLE rather than GONE, so its
            // weight still pushes the "more" button to the end.
            titleView.setVisibility(showTitle ? View.VISIBLE : View.INVISIBLE);
            // This call replaces the earlier layout params: the title takes the remaining width
            // through weight 1.
            titleView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
            header.addView(titleView);
            if (showMore) {
                TextView moreView = new TextView(requireContext());
                moreView.setText(R.string.home_featured_more);
                moreView.setTextColor(requireContext().getColor(R.color.app_brand));
                Context moreContext = getContext();
                moreView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                        moreContext != null
                        ? moreContext.getResources().getDimension(R.dimen.new_main_cinema_dynamic_more_text_size)
                        : 0.0F);
                moreView.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.iransansmobile), android.graphics.Typeface.BOLD);
                moreView.setGravity(android.view.Gravity.CENTER);
                moreView.setPadding(dimenPx(R.dimen.new_main_cinema_dynamic_more_padding_horizontal),
                        dimenPx(R.dimen.new_main_cinema_dynamic_more_padding_vertical),
                        dimenPx(R.dimen.new_main_cinema_dynamic_more_padding_horizontal),
                        dimenPx(R.dimen.new_main_cinema_dynamic_more_padding_vertical));
                moreView.setSingleLine(true);
                moreView.setOnClickListener(new ActionClickListener2(this, section, (byte) 10));
                setupFocusableView(moreView);
                header.addView(moreView);
            }
            layout.addView(header);
        }
        if (showSubtitle && !TextUtils.isEmpty(subtitle)) {
            TextView subtitleView = new TextView(requireContext());
            subtitleView.setText(subtitle);
            subtitleView.setTextColor(requireContext().getColor(R.color.app_text_secondary));
            Context subtitleContext = getContext();
            subtitleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                    subtitleContext != null
                    ? subtitleContext.getResources().getDimension(R.dimen.new_main_cinema_dynamic_subtitle_size)
                    : 0.0F);
            subtitleView.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.iransansmobile));
            subtitleView.setPadding(fullBleed ? dimenPx(R.dimen.new_main_cinema_dynamic_header_padding_horizontal) : 0, 0,
                    dimenPx(R.dimen.new_main_cinema_dynamic_header_padding_horizontal), 0);
            ViewGroup.MarginLayoutParams subtitleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            subtitleParams.setMargins(0, 0, 0, dimenPx(R.dimen.new_main_cinema_dynamic_subtitle_margin_bottom));
            subtitleView.setLayoutParams(subtitleParams);
            layout.addView(subtitleView);
        }
        return layout;
    }

    /**
     * Drives the refresh indicator. With a pull helper it expands or collapses only on a real
     * state change; without one the progress view is toggled between VISIBLE and INVISIBLE.
     */
    public final void setRefreshing(boolean refreshing) {
        if (refreshHelper != null) {
            if (refreshHelper.expanded != refreshing) {
                refreshHelper.setExpanded(refreshing);
            }
        } else if (refreshProgress != null) {
            refreshProgress.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Posts the scroll task so it runs after any pending layout. Detached views and a missing list
     * are ignored.
     */
    public final void scrollIntoView(View view) {
        if (mainList == null || !view.isAttachedToWindow()) {
            return;
        }
        view.post(new TaskRunnable4(this, view, (byte) 2));
    }

    /**
     * Skips the work when there is no activity or view, so callbacks from other threads cannot
     * touch a destroyed view.
     */
    public final void runOnUi(Runnable r) {
        Activity activity = getActivity();
        if (activity == null || !isAdded() || getView() == null) {
            return;
        }
        activity.runOnUiThread(new TaskRunnable4(this, r, (byte) 3));
    }

    /**
     * Returns true when the fragment is detached, the network is up, or the content is cached.
     * Only the offline, uncached case shows a toast and returns false.
     */
    public final boolean checkNetwork(String contentId) {
        if (!isAdded() || apiClient == null) {
            return true;
        }
        if (ApiClient.checkNetworkConnection(requireContext()) || apiClient.hasCachedContent(contentId)) {
            return true;
        }
        ToastUtils.show(requireContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * Opens details for a poster item. The id is sent as series_id or movie_id depending on the
     * content type, and as id, with the unique code sent under two keys.
     */
    public final void openMovieDetails(ItemModel item) {
        if (item == null || !isAdded() || !checkNetwork(item.getUniqueCode())) {
            return;
        }
        Intent intent = new Intent(requireContext(), VideoDetailsActivity.class);
        String str = item.getContentType();
        if ("series".equalsIgnoreCase(str)) {
            intent.putExtra("media_type", "series");
            intent.putExtra("series_id", (int) item.getId());
        } else {
            intent.putExtra("media_type", "movie");
            intent.putExtra("movie_id", (int) item.getId());
        }
        intent.putExtra("id", (int) item.getId());
        intent.putExtra("unique_code", item.getUniqueCode());
        intent.putExtra("vod_unique_code", item.getUniqueCode());
        intent.putExtra("content_type", str);
        startActivity(intent);
    }

    /**
     * Opens details for a card. A type containing "series" or "episode" (any case) opens as a
     * series; a null or any other type opens as a movie.
     */
    public final void openMediaDetails(MediaCard mediaCard) {
        if (!isAdded() || TextUtils.isEmpty(mediaCard.uniqueCode) || !checkNetwork(mediaCard.uniqueCode)) {
            return;
        }
        String type = mediaCard.type;
        String mediaType = "movie";
        String typeKey;
        if (type == null) {
            typeKey = "movie";
        } else {
            typeKey = type.trim().toLowerCase(Locale.US);
        }
        if (typeKey.contains("series") || typeKey.contains("episode")) {
            mediaType = "series";
        }
        Intent intent = new Intent(requireContext(), VideoDetailsActivity.class);
        intent.putExtra("id", mediaCard.id);
        intent.putExtra("unique_code", mediaCard.uniqueCode);
        intent.putExtra("vod_unique_code", mediaCard.uniqueCode);
        intent.putExtra("content_type", mediaType);
        intent.putExtra("media_type", mediaType);
        if ("series".equals(mediaType)) {
            intent.putExtra("series_id", (int) mediaCard.id);
        } else {
            intent.putExtra("movie_id", (int) mediaCard.id);
        }
        startActivity(intent);
    }

    /**
     * The pager itself is kept out of focus so D-pad focus goes to its pages; the rest of the
     * setup is posted to run after layout.
     */
    public final void configureFeaturedPager(final ViewPager2 pager) {
        if (pager == null) {
            return;
        }
        pager.setFocusable(false);
        pager.setFocusableInTouchMode(false);
        pager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        pager.post(new TaskRunnable4(this, pager, (byte) 1));
    }

    /**
     * Attaches a browse click handler carrying the given filters; an id that is not in the layout
     * is ignored.
     */
    public final void setupBrowseButton(
            View root,
            int id,
            String title,
            String mediaType,
            Boolean animation,
            Boolean persianDub,
            Boolean persianSubtitle,
            boolean openGenres) {
        View button = root.findViewById(id);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new BrowseClickListener(this, title, mediaType, animation, persianDub, persianSubtitle, openGenres));
        setupFocusableView(button);
    }

    public final void setupHorizontalList(
            RecyclerView recyclerView,
            RecyclerView.Adapter adapter) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setupRecyclerFocus(recyclerView);
    }

    /**
     * Registers a list for D-pad handling. It is added to focusableLists if absent, and the
     * one-time setup runs only on its first registration.
     */
    public final void setupRecyclerFocus(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        if (!focusableLists.contains(recyclerView)) {
            focusableLists.add(recyclerView);
        }
        if (!registeredLists.add(recyclerView)) {
            return;
        }
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        Context context = getContext();
        // With no context, clipping stays on.
        boolean clipContent = context == null || !context.getResources().getBoolean(R.bool.new_main_cinema_allow_focus_overflow);
        recyclerView.setClipChildren(clipContent);
        recyclerView.setClipToPadding(clipContent);
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setNestedScrollingEnabled(false);
        // Items bound later get focus handlers through the attach listener; items already attached
        // are set up directly below.
        recyclerView.addOnChildAttachStateChangeListener(new ListChildAttachListener(this, recyclerView, (byte) 0));
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            setupItemFocus(recyclerView.getChildAt(i), recyclerView);
        }
    }

    /**
     * Makes a list item focusable for D-pad only; it stays out of touch-mode focus so taps do not
     * leave it focused. Its key handler is tied to the given list.
     */
    public final void setupItemFocus(
            View view,
            RecyclerView recyclerView) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(false);
        view.setClickable(true);
        view.setOnHoverListener(new HoverListener(this, (byte) 1));
        view.setOnFocusChangeListener(new ItemFocusListener(this, recyclerView, (byte) 0));
        view.setOnKeyListener(new KeyDispatcher(this, recyclerView, (byte) 1));
    }

    /**
     * Same focus setup as setupItemFocus, but for views outside lists, such as browse buttons and
     * "more" links.
     */
    public final void setupFocusableView(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(false);
        view.setClickable(true);
        view.setOnHoverListener(new HoverListener(this, (byte) 0));
        view.setOnFocusChangeListener(new FocusListener(this, (byte) 1));
        view.setOnKeyListener(new ViewKeyListener(this, (byte) 1));
    }

    /**
     * Walks a subtree and forgets every RecyclerView in it, so rows rebuilt later register again
     * from scratch.
     */
    public final void unregisterFocusView(View view) {
        if (view instanceof RecyclerView) {
            registeredLists.remove(view);
            focusableLists.remove(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unregisterFocusView(group.getChildAt(i));
            }
        }
    }

    /**
     * Depth-first walk that adds visible RecyclerViews in layout order, skipping mainList itself.
     * It does not descend into a found list, so nested lists inside a row are not collected.
     */
    public final void collectFocusLists(
            View view,
            ArrayList lists) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            if (view instanceof RecyclerView && view != mainList) {
                RecyclerView recyclerView = (RecyclerView) view;
                if (!lists.contains(recyclerView)) {
                    lists.add(recyclerView);
                    setupRecyclerFocus(recyclerView);
                    return;
                }
            } else if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collectFocusLists(group.getChildAt(i), lists);
                }
            }
        }
    }

    /**
     * Elevation changes at once while the scale animates over 130 ms; an unfocused view returns to
     * scale 1 and elevation 0.
     */
    public final void animateFocus(
            View view,
            boolean focused,
            float focusScale) {
        float scale = focused ? focusScale : 1.0F;
        float elevation = focused ? dimenPx(R.dimen.new_main_cinema_focus_elevation) : 0.0F;
        view.setElevation(elevation);
        view.animate().scaleX(scale).scaleY(scale).setDuration(130L).start();
    }

    /**
     * Asks the focus controller to bring section row sectionIndex into view and focus the item at
     * row/col. It returns false only when there is no controller or adapter, or when the index is
     * past the end.
     */
    public final boolean scrollToPosition(
            int sectionIndex,
            int row,
            int col,
            int direction) {
        FocusRequester helper = scrollController;
        if (helper != null) {
            interactionCount += 1L;
            RecyclerView.Adapter adapter = helper.handler.getAdapter();
            if (adapter != null && sectionIndex < adapter.getItemCount()) {
                // A negative index is clamped to 0 and the direction to ±1. Example: pressing up
                // from section 0 targets section 0 again with direction -1.
                int targetIndex = Math.max(0, sectionIndex);
                int targetDirection = direction < 0 ? -1 : 1;
                // A request identical to the pending one is treated as already handled, so key
                // repeats do not restart it.
                if (helper.pendingPosition == targetIndex && helper.lastX == row && helper.lastY == col
                        && helper.lastDirection == targetDirection) {
                    return true;
                }
                helper.cancelPendingFocus();
                // Snapshots of the controller generation and requestVersion are passed to
                // tryRequestFocus along with the target.
                long token = helper.generation;
                long version = helper.state.cinemaFragment.requestVersion;
                helper.pendingPosition = targetIndex;
                helper.lastX = row;
                helper.lastY = col;
                helper.lastDirection = targetDirection;
                helper.tryRequestFocus(targetIndex, row, col, targetDirection, token, version, 0, 0);
                return true;
            }
        }
        return false;
    }

    /**
     * Scrolls a list to a position and focuses that item 45 ms later. It returns false for an
     * out-of-range position, including on an empty or adapterless list.
     */
    public final boolean scrollAndFocus(
            final RecyclerView list,
            int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        if (position < 0 || position >= count) {
            return false;
        }
        if (scrollController != null) {
            scrollController.cancelPendingFocus();
        }
        interactionCount++;
        // The token and version snapshots let the delayed task see whether a newer interaction or
        // reload has happened since.
        final long requestToken = interactionCount;
        final int requestVersionSnapshot = requestVersion;
        list.scrollToPosition(position);
        list.postDelayed(new RecyclerScrollTask(this, requestToken, requestVersionSnapshot, list, position, (byte) 0), 45L);
        return true;
    }

    /**
     * With dynamic sections, the target is adapter position 1, item 0, moving down. Otherwise the
     * lists are collected again from the view tree and the first visible one receives focus.
     */
    public final boolean focusFirstSection() {
        if (sectionAdapter != null) {
            if (sectionAdapter.items.size() > 0) {
                return scrollToPosition(1, 0, 0, 1);
            }
        }
        focusableLists.clear();
        collectFocusLists(rootView, focusableLists);
        for (int i = 0; i < focusableLists.size(); i++) {
            RecyclerView list = (RecyclerView) focusableLists.get(i);
            if (hasVisibleItems(list) && scrollAndFocus(list, 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Central D-pad handler. recyclerView is null for browse buttons and other plain views;
     * otherwise focusedView is an item of that list. It returns true when the key was consumed.
     */
    public final boolean onSectionKey(
            View focusedView,
            RecyclerView recyclerView,
            int keyCode,
            KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (sectionAdapter != null) {
            // Any key press makes pending row-bind focus work outdated.
            sectionAdapter.focusToken += 1L;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            focusedView.performClick();
            return true;
        }
        if (recyclerView == null) {
            int buttonIndex = -1;
            if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && focusFirstSection()) {
                    return true;
                }
                // Up from a browse button goes to search or menu. From any other plain view it
                // does so only when mainList is already scrolled to its top; otherwise the key is
                // left to the system.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    int viewId = focusedView.getId();
                    for (int i = 0; i < 7; i++) {
                        if (browseButtonIds[i] == viewId) {
                            buttonIndex = i;
                            break;
                        }
                    }
                    if (buttonIndex < 0) {
                        CinemaRecyclerView cinemaRecyclerView = mainList;
                        if (cinemaRecyclerView == null || cinemaRecyclerView.canScrollVertically(-1)) {
                            return false;
                        }
                    }
                    return focusSearchOrMenu();
                }
                return false;
            }
            int viewId = focusedView.getId();
            for (int i = 0; i < 7; i++) {
                if (browseButtonIds[i] == viewId) {
                    buttonIndex = i;
                    break;
                }
            }
            if (buttonIndex >= 0) {
                // isForwardKey gives -1, towards the lower index. Example: in left-to-right
                // layout, left on button 0 gives -1, so focus moves to the activity navigation.
                // Moving past the last button consumes the key.
                int direction = isForwardKey(keyCode) ? -1 : 1;
                int newIndex = buttonIndex + direction;
                if (newIndex < 0 || newIndex >= 7) {
                    return direction < 0 ? focusNavigation() : true;
                }
                int viewId2 = browseButtonIds[newIndex];
                cancelPending();
                View target = rootView != null ? rootView.findViewById(viewId2) : null;
                if (isFocusReady(target)) {
                    target.requestFocus();
                    scrollIntoView(target);
                    return true;
                }
                return false;
            }
            if (isForwardKey(keyCode)) {
                return focusNavigation();
            }
            return focusFirstSection();
        }
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                return false;
            }
            int currentGlobalIndex = recyclerView.getChildAdapterPosition(focusedView);
            int itemCount = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
            if (currentGlobalIndex == -1 || itemCount <= 0) {
                return true;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                if (gridLayoutManager.getOrientation() == 0) {
                    int spanCount = Math.max(1, gridLayoutManager.getSpanCount());
                    int spanIndex = currentGlobalIndex % spanCount;
                    // Inside a two-row grid, up/down first moves between the rows of the same column.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && spanIndex < spanCount - 1 && currentGlobalIndex + 1 < itemCount) {
                        return scrollAndFocus(recyclerView, currentGlobalIndex + 1);
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP && spanIndex > 0) {
                        return scrollAndFocus(recyclerView, currentGlobalIndex - 1);
                    }
                }
            }
            int direction = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1;
            if (sectionAdapter != null && mainList != null) {
                View sectionView = mainList.findContainingItemView(recyclerView);
                int sectionIndex = sectionView == null ? -1 : mainList.getChildAdapterPosition(sectionView);
                if (sectionIndex != -1) {
                    int nextSectionIndex = sectionIndex + direction;
                    // rowOf gives the item index for linear lists and the column index for grids.
                    // It is carried to the next section, so the focus keeps roughly the same
                    // horizontal place.
                    int currentRow = rowOf(recyclerView, currentGlobalIndex);
                    layoutManager = recyclerView.getLayoutManager();
                    int col = 0;
                    if (layoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                        if (gridLayoutManager.getOrientation() == 0) {
                            col = Math.max(0, currentGlobalIndex % Math.max(1, gridLayoutManager.getSpanCount()));
                        }
                    }
                    return scrollToPosition(nextSectionIndex, currentRow, col, direction);
                }
            }
            // Fallback when the list is not inside a mainList row: walk focusableLists in the
            // key's direction, rebuilding it once if this list is missing.
            ArrayList arrayList = focusableLists;
            int listIndex = arrayList.indexOf(recyclerView);
            if (listIndex == -1) {
                arrayList.clear();
                collectFocusLists(rootView, arrayList);
                listIndex = arrayList.indexOf(recyclerView);
            }
            if (listIndex == -1) {
                return true;
            }
            int rowIndex = rowOf(recyclerView, currentGlobalIndex);
            int spanIndex = 0;
            layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager2 = (GridLayoutManager) layoutManager;
                if (gridLayoutManager2.getOrientation() == 0) {
                    spanIndex = Math.max(0, currentGlobalIndex % Math.max(1, gridLayoutManager2.getSpanCount()));
                }
            }
            for (int j = listIndex + direction; j >= 0 && j < arrayList.size(); j += direction) {
                RecyclerView target = (RecyclerView) arrayList.get(j);
                if (hasVisibleItems(target)) {
                    // Example: row 5 targeting a linear list of 3 items resolves to index 2.
                    int targetGlobalIndex = resolveFocusIndex(target, rowIndex, spanIndex);
                    if (targetGlobalIndex >= 0 && scrollAndFocus(target, targetGlobalIndex)) {
                        return true;
                    }
                }
            }
            // Moving up past the first list goes to the first ready browse button, or else to
            // search/menu. Moving down past the last list consumes the key.
            if (direction < 0) {
                View browseButton = findFirstBrowseButton();
                if (browseButton != null) {
                    browseButton.requestFocus();
                    scrollIntoView(browseButton);
                    return true;
                }
                return focusSearchOrMenu();
            }
            return true;
        }
        int currentGlobalIndex = recyclerView.getChildAdapterPosition(focusedView);
        int itemCount = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
        if (currentGlobalIndex == -1 || itemCount <= 0) {
            return true;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // In horizontal grids a sideways step skips a whole column. Example: item 4 with two spans
        // moves to 6 or 2.
        int advance = 1;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            if (gridLayoutManager.getOrientation() == 0) {
                advance = Math.max(1, gridLayoutManager.getSpanCount());
            }
        }
        int direction = isForwardKey(keyCode) ? -1 : 1;
        int targetGlobalIndex = currentGlobalIndex + advance * direction;
        if (targetGlobalIndex < 0 || targetGlobalIndex >= itemCount) {
            // Moving past either end: the forward key hands focus to the activity navigation, the
            // other direction just consumes the key.
            if (isForwardKey(keyCode)) {
                return focusNavigation();
            }
            return true;
        }
        return scrollAndFocus(recyclerView, targetGlobalIndex);
    }

    /**
     * In left-to-right layout the left key counts as forward and in right-to-left the right key
     * does; callers map it to direction -1. With no root view, left is used.
     */
    public final boolean isForwardKey(int keyCode) {
        if (rootView != null) {
            if (rootView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
            }
        }
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }

    public final View findFirstBrowseButton() {
        for (int i = 0; i < 7; i++) {
            View button = rootView != null ? rootView.findViewById(browseButtonIds[i]) : null;
            if (isFocusReady(button)) {
                return button;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first visible, enabled, focusable view below the given one. The
     * root view itself is skipped even if focusable.
     */
    public final View findFirstFocusable(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE && view.isEnabled()) {
            if (view != rootView && view.isFocusable()) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View found = findFirstFocusable(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Prefers the host activity's own tab focus; otherwise tries the cinema tab, the bottom bar
     * and the menu button in that order.
     */
    public final boolean focusNavigation() {
        cancelPending();
        if (getActivity() instanceof NewMainActivity && ((NewMainActivity) getActivity()).focusSelectedTab()) {
            return true;
        }
        if (getActivity() != null) {
            int[] navIds = {R.id.navigation_cinema, R.id.bottomNavNewMain, R.id.btnShowMenu};
            for (int navId : navIds) {
                View candidate = getActivity().findViewById(navId);
                if (isFocusReady(candidate)) {
                    candidate.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries the search button first, then the menu button.
     */
    public final boolean focusSearchOrMenu() {
        cancelPending();
        if (getActivity() != null) {
            int[] targetIds = {R.id.btnShowSearchActivity, R.id.btnShowMenu};
            for (int targetId : targetIds) {
                View candidate = getActivity().findViewById(targetId);
                if (isFocusReady(candidate)) {
                    candidate.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For a horizontal grid this is index / spanCount; for other lists it is the index itself.
     * Example: index 5 with two spans gives 2. Negative input gives 0.
     */
    public static int rowOf(
            RecyclerView recyclerView,
            int globalIndex) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            if (gridLayoutManager.getOrientation() == 0) {
                int spanCount = Math.max(1, gridLayoutManager.getSpanCount());
                return Math.max(0, globalIndex / spanCount);
            }
        }
        return Math.max(0, globalIndex);
    }

    /**
     * Inverse of rowOf, clamped to the list: rowIndex * spanCount + min(spanIndex, spanCount - 1),
     * capped at count - 1. Example: row 3, span 1, two spans, 6 items gives min(7, 5) = 5. It
     * returns -1 for an empty list.
     */
    public static int resolveFocusIndex(
            RecyclerView recyclerView,
            int rowIndex,
            int spanIndex) {
        int count = recyclerView.getAdapter() != null ? recyclerView.getAdapter().getItemCount() : 0;
        if (count <= 0) {
            return -1;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            if (gridLayoutManager.getOrientation() == 0) {
                int spanCount = Math.max(1, gridLayoutManager.getSpanCount());
                int targetIndex = Math.min(spanIndex, spanCount - 1);
                return Math.min(Math.max(0, rowIndex) * spanCount + targetIndex, count - 1);
            }
        }
        return Math.min(Math.max(0, rowIndex), count - 1);
    }

    /**
     * Requires the list to be VISIBLE and actually shown, meaning all ancestors are visible too,
     * with at least one item.
     */
    public static boolean hasVisibleItems(RecyclerView recyclerView) {
        return recyclerView != null && recyclerView.getVisibility() == View.VISIBLE && recyclerView.isShown() && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0;
    }

    public static boolean isFocusReady(View view) {
        return view != null && view.getVisibility() == View.VISIBLE && view.isEnabled() && view.isFocusable();
    }

    /**
     * Returns 0 when the fragment has no context, so callers can size views after detaching
     * without crashing.
     */
    public final int dimenPx(int dimenId) {
        Context context = getContext();
        return context == null ? 0 : context.getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * A display flag is on unless display_config exists, contains the key and sets it false.
     * Example: no config, or config {} gives true; {"show_title": false} gives false.
     */
    public static boolean isDisplayEnabled(
            String key,
            JSONObject section) {
        JSONObject config = section == null ? null : section.optJSONObject("display_config");
        return config == null || !config.has(key) || config.optBoolean(key, true);
    }

    /**
     * Uses the numeric year when it is positive. Otherwise it takes the first date found,
     * returning its four-digit prefix. Example: "2019-07-01" gives "2019", while "TBA" is returned
     * whole.
     */
    public static String resolveYear(ItemModel item) {
        if (item.getYear() != null && item.getYear().intValue() > 0) {
            return String.valueOf(item.getYear());
        }
        String date = firstNonEmpty(item.getReleaseDate(), item.getFirstAirDate(), item.getAirDate());
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String year = date.length() >= 4 ? date.substring(0, 4) : date;
        return year.matches("\\d{4}") ? year : date;
    }

    /**
     * Returns the first argument that is neither null nor empty, or "" when there is none.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }
}
