/*
 * Builds a Leanback browse screen whose rows depend on the activityId and isActive extras of the
 * launching intent and on saved preferences. onViewCreated reads those inputs and may start a
 * throttled update check. It then picks the category list from the default shared preferences, or
 * falls back to defaultCategories, and adds one ListRow for each load it starts; each row's
 * adapter is filled later by a callback or a background loader. pendingRequests counts the channel
 * and movie loads started here, and a modal progress dialog is shown while it is above zero.
 * onRequestFinished lowers the count and dismisses the dialog once it reaches zero.
 */
package app.zaldero.com.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.InvisibleRowPresenter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.SearchOrbView;

import app.zaldero.com.R;
import app.zaldero.player_lib.ApiRequest;
import app.zaldero.player_lib.ChannelService;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.gson.Gson;
import core.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import unnamed.ApiClient;

/**
 * Everything happens in onViewCreated, and only when ChannelService reports a network connection;
 * otherwise a message is shown and no adapter is ever set.
 */
public class MainFragment extends BrowseSupportFragment {
    /**
     * Keys from allCategories whose boolean is true in the default preferences file, kept in
     * allCategories order; rebuilt on every onViewCreated.
     */
    public ArrayList<String> selectedCategories;
    public ChannelService channelService;
    /**
     * Top-level adapter holding one ListRow per row; its presenter selector is wrapped before it
     * is handed to setAdapter.
     */
    public ArrayObjectAdapter rowsAdapter;

    /**
     * Read from the "Prefs" file with default false; for activityId 4 it decides, together with
     * isActive, which rows appear.
     */
    public boolean myVersion;
    /**
     * Static and shared by all instances; filled once in the static block below.
     */
    public static final HashMap<String, String> categoryTitles = new HashMap<>();
    /**
     * Maps the same keys to the string id passed to loadChannels for that row.
     */
    public static final HashMap<String, String> categoryIds = new HashMap<>();
    /**
     * Static, so each onViewCreated replaces it with a helper bound to the current activity.
     */
    public static AppHelper appHelper;
    /**
     * Loads started in onViewCreated that have not yet been reported through onRequestFinished; it
     * is reset to zero before any rows are built.
     */
    public int pendingRequests = 0;
    /**
     * Guards against creating a second progress dialog while one is already up.
     */
    public boolean loadingShown = false;
    public ProgressDialog loadingDialog;
    public SharedPreferences prefs;
    /**
     * Intent extra with default 10; a value other than 2, 3, 4 or 5 matches no branch, so the
     * browse screen gets no rows and no dialog.
     */
    public int activityId;
    public boolean isActive;

    /**
     * Static and given the fragment explicitly. Each call counts one load as done. Example: with
     * two rows loading the count is 2; the first call leaves 1 and the dialog stays, and the
     * second reaches 0 and dismisses it.
     */
    public static void onRequestFinished(MainFragment fragment) {
        fragment.pendingRequests--;
        // Clamping keeps extra calls from driving the count negative, which would stop the next
        // increment from reaching a positive value.
        if (fragment.pendingRequests < 0) fragment.pendingRequests = 0;
        if (fragment.pendingRequests <= 0) {
            fragment.loadingShown = false;
            if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
                // Any exception from dismiss is swallowed so the flag and field below are still
                // reset.
                try { fragment.loadingDialog.dismiss(); } catch (Exception ignored) {}
            }
            // Clearing the field lets a later onViewCreated create a fresh dialog.
            fragment.loadingDialog = null;
        }
    }
    /**
     * Fallback list, used only when no key in allCategories is enabled in preferences; it holds
     * the first 13 entries of allCategories in the same order.
     */
    public static final List<String> defaultCategories = Arrays.asList(
            "category_satellite",
            "category_national",
            "category_news",
            "category_afghanistan",
            "category_germany",
            "category_sports",
            "category_movies",
            "category_music",
            "category_kids",
            "category_documentary",
            "category_turkey",
            "category_kurdish",
            "category_arabic"
    );
    /**
     * Every key that can be toggled, 33 in all; its order fixes the order of the category rows,
     * and each key has an entry in both categoryTitles and categoryIds.
     */
    public static final List<String> allCategories = Arrays.asList(
            "category_satellite",
            "category_national",
            "category_news",
            "category_afghanistan",
            "category_germany",
            "category_sports",
            "category_movies",
            "category_music",
            "category_kids",
            "category_documentary",
            "category_turkey",
            "category_kurdish",
            "category_arabic",
            "category_tajikistan",
            "category_india",
            "category_armenia",
            "category_azerbaijan",
            "category_uk",
            "category_spanish",
            "category_french",
            "category_netherlands",
            "category_china",
            "category_denmark",
            "category_poland",
            "category_russia",
            "category_korea",
            "category_japan",
            "category_sweden",
            "category_italy",
            "category_usa",
            "category_israel",
            "category_romania",
            "category_education"
    );

    /**
     * JSON array of the favourite ids, passed in place of a category id to loadChannels for
     * activityId 2; it is only assigned when the favourites set is non-empty.
     */
    public String favoriteChannelsKey;
    /**
     * Null when the "favoriteChannels" key is missing from the "Prefs" file.
     */
    public Set<String> favoriteChannelIds;
    /**
     * List copy of the set; its order follows the set's iteration, which Set does not define.
     */
    public ArrayList<String> favoriteChannelList;

    static {
        // Header text for each key; every key in allCategories gets one, so lookups driven by that
        // list never return null.
        categoryTitles.put("category_satellite", "\u0645\u0627\u0647\u0648\u0627\u0631\u0647");
        categoryTitles.put("category_national", "\u0633\u0631\u0627\u0633\u0631\u06cc");
        categoryTitles.put("category_news", "\u0627\u062e\u0628\u0627\u0631");
        categoryTitles.put("category_afghanistan", "\u0627\u0641\u063a\u0627\u0646\u0633\u062a\u0627\u0646");
        categoryTitles.put("category_germany", "\u0622\u0644\u0645\u0627\u0646\u06cc");
        categoryTitles.put("category_sports", "\u0648\u0631\u0632\u0634\u06cc");
        categoryTitles.put("category_movies", "\u0641\u06cc\u0644\u0645");
        categoryTitles.put("category_music", "\u0645\u0648\u0632\u06cc\u06a9");
        categoryTitles.put("category_kids", "\u06a9\u0648\u062f\u06a9 \u0648 \u0646\u0648\u062c\u0648\u0627\u0646");
        categoryTitles.put("category_documentary", "\u0645\u0633\u062a\u0646\u062f");
        categoryTitles.put("category_turkey", "\u062a\u0631\u06a9\u06cc\u0647");
        categoryTitles.put("category_kurdish", "\u06a9\u0631\u062f\u06cc");
        categoryTitles.put("category_arabic", "\u0639\u0631\u0628\u06cc");
        categoryTitles.put("category_tajikistan", "\u062a\u0627\u062c\u06cc\u06a9\u0633\u062a\u0627\u0646");
        categoryTitles.put("category_india", "\u0647\u0646\u062f\u0648\u0633\u062a\u0627\u0646");
        categoryTitles.put("category_armenia", "\u0627\u0631\u0645\u0646\u0633\u062a\u0627\u0646");
        categoryTitles.put("category_azerbaijan", "\u0622\u0630\u0631\u0628\u0627\u06cc\u062c\u0627\u0646");
        categoryTitles.put("category_uk", "\u0627\u0646\u06af\u0644\u0633\u062a\u0627\u0646");
        categoryTitles.put("category_spanish", "\u0627\u0633\u067e\u0627\u0646\u06cc\u0627\u06cc\u06cc");
        categoryTitles.put("category_french", "\u0641\u0631\u0627\u0646\u0633\u0648\u06cc");
        categoryTitles.put("category_netherlands", "\u0647\u0644\u0646\u062f");
        categoryTitles.put("category_china", "\u0686\u06cc\u0646");
        categoryTitles.put("category_denmark", "\u062f\u0627\u0646\u0645\u0627\u0631\u06a9");
        categoryTitles.put("category_poland", "\u0644\u0647\u0633\u062a\u0627\u0646");
        categoryTitles.put("category_russia", "\u0631\u0648\u0633\u06cc\u0647");
        categoryTitles.put("category_korea", "\u06a9\u0631\u0647 \u062c\u0646\u0648\u0628\u06cc");
        categoryTitles.put("category_japan", "\u0698\u0627\u067e\u0646");
        categoryTitles.put("category_sweden", "\u0633\u0648\u0626\u062f");
        categoryTitles.put("category_italy", "\u0627\u06cc\u062a\u0627\u0644\u06cc\u0627");
        categoryTitles.put("category_usa", "\u0622\u0645\u0631\u06cc\u06a9\u0627");
        categoryTitles.put("category_israel", "\u0627\u0633\u0631\u0627\u0626\u06cc\u0644");
        categoryTitles.put("category_romania", "\u0631\u0648\u0645\u0627\u0646\u06cc");
        categoryTitles.put("category_education", "\u0622\u0645\u0648\u0632\u0634\u06cc");

        // Ids are kept as strings because they are handed straight to loadChannels as its String
        // argument.
        categoryIds.put("category_satellite", "1");
        categoryIds.put("category_national", "56");
        categoryIds.put("category_news", "58");
        categoryIds.put("category_afghanistan", "10");
        categoryIds.put("category_germany", "17");
        categoryIds.put("category_sports", "26");
        categoryIds.put("category_movies", "21");
        categoryIds.put("category_music", "22");
        categoryIds.put("category_kids", "25");
        categoryIds.put("category_documentary", "23");
        categoryIds.put("category_turkey", "13");
        categoryIds.put("category_kurdish", "14");
        categoryIds.put("category_arabic", "15");
        categoryIds.put("category_tajikistan", "34");
        categoryIds.put("category_india", "35");
        categoryIds.put("category_armenia", "36");
        categoryIds.put("category_azerbaijan", "37");
        categoryIds.put("category_uk", "16");
        categoryIds.put("category_spanish", "18");
        categoryIds.put("category_french", "19");
        categoryIds.put("category_netherlands", "46");
        categoryIds.put("category_china", "47");
        categoryIds.put("category_denmark", "48");
        categoryIds.put("category_poland", "49");
        categoryIds.put("category_russia", "50");
        categoryIds.put("category_korea", "51");
        categoryIds.put("category_japan", "52");
        categoryIds.put("category_sweden", "53");
        categoryIds.put("category_italy", "54");
        categoryIds.put("category_usa", "57");
        categoryIds.put("category_israel", "59");
        categoryIds.put("category_romania", "60");
        categoryIds.put("category_education", "55");
    }

    /**
     * Order matters here: the inputs (intent extras, both preference files, favourites) are read
     * first, then chrome is styled, then rows are built and counted, then the dialog is shown, and
     * finally the adapter and listeners are installed.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        appHelper = new AppHelper(this.getActivity());

        // Both extras fall back to defaults when absent: 10 for activityId and false for isActive.
        activityId = this.getActivity().getIntent().getIntExtra("activityId", 10);
        isActive = this.getActivity().getIntent().getBooleanExtra("isActive", false);

        channelService = new ChannelService(this.getActivity());

        // The application context is used for PrefsStore and UpdateChecker so the long-lived
        // singleton does not hold this activity.
        Context context = this.getActivity().getApplicationContext();
        PrefsStore prefsStore = new PrefsStore(context);
        // With no stored time the default 0 makes the difference huge, so the very first run
        // always checks.
        long lastCheck = prefsStore.preferences.getLong("last_check_time", 0L);
        long currentTime = System.currentTimeMillis();
        // 6 * 60 * 60 * 1000 = 21,600,000 ms; the product fits in an int, so no overflow occurs
        // before widening to long.
        long SIX_HOURS = 6 * 60 * 60 * 1000;
        // run the check at most once every six hours
        if (currentTime - lastCheck >= SIX_HOURS) {
            // The timestamp is saved before the check starts, so a check that fails still waits
            // another six hours.
            prefsStore.preferences.edit().putLong("last_check_time", currentTime).apply();
            UpdateChecker checker;
            // Lazy singleton creation is locked on the class, so at most one UpdateChecker is
            // created even if several fragments get here together.
            synchronized (UpdateChecker.class) {
                if (UpdateChecker.instance == null) {
                    UpdateChecker.instance = new UpdateChecker(context);
                }
                checker = UpdateChecker.instance;
            }
            checker.check(new UpdateCallback(24));
        }

        // This "Prefs" file is separate from the default preferences file read later for category
        // toggles.
        this.prefs = this.getActivity().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
        prefs.edit();

        myVersion = prefs.getBoolean("myVersion", false);

        // Stays null when the key is missing, which both favourite checks below rely on.
        favoriteChannelIds = prefs.getStringSet("favoriteChannels", null);

        // Example: the set {a, b} becomes the list [a, b] and the JSON string ["a","b"], with
        // element order taken from the set.
        if (favoriteChannelIds != null && favoriteChannelIds.size() > 0) {
            favoriteChannelList = new ArrayList<>(favoriteChannelIds);
            Gson gson = new Gson();
            favoriteChannelsKey = gson.toJson(favoriteChannelList);
        }

        Drawable videocam = this.getActivity().getResources().getDrawable(R.drawable.videocam);

        if (getBadgeDrawable() != videocam) {
            setBadgeDrawable(videocam);
        }

        // Custom header presenters for the left-hand header column.
        HeaderPresenterSelector headerPresenterSelector = new HeaderPresenterSelector();
        setHeaderPresenterSelector(headerPresenterSelector);

        // Back from the rows returns to the headers column instead of leaving the screen.
        setHeadersTransitionOnBackEnabled(true);
        int brandColor = this.getResources().getColor(R.color.search_opaque);

        setBrandColor(brandColor);

        getProgressBarManager().enableProgressBar();

        int primaryColor = this.getActivity().getResources().getColor(R.color.primary_color);
        // Colors(color, brightColor, iconColor): the orb uses the primary colour both unfocused
        // and focused, with an icon colour of 0.
        SearchOrbView.Colors searchColors = new SearchOrbView.Colors(primaryColor, primaryColor, 0);
        setSearchAffordanceColors(searchColors);

        // Everything that builds rows sits behind this network check; offline, only a message is
        // shown and no adapter or listeners are set.
        if(channelService.isNetworkAvailable(this.getActivity())) {
            rowsAdapter = new ArrayObjectAdapter(new CategoryRowPresenter());

            Context fragmentContext = this.requireContext();
            // "<package>_preferences" is the file name used for default shared preferences, so
            // category toggles saved there choose the rows.
            SharedPreferences defaultPreferences = fragmentContext.getSharedPreferences(fragmentContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);

            selectedCategories = new ArrayList<>();
            for (String cat : allCategories) {
                // Keys missing from the file count as false, so a fresh install selects nothing
                // and falls through to defaultCategories.
                if (defaultPreferences.getBoolean(cat, false)) selectedCategories.add(cat);
            }

            ArrayList<String> categoryNames = new ArrayList<>();
            ArrayList<String> categoryIdsList = new ArrayList<>();

            // selectedCategories is never null here; an empty list is what triggers the fallback.
            if (selectedCategories != null && !selectedCategories.isEmpty()) {
                for (String key : selectedCategories) {
                    // Both lists grow together, so index i in categoryNames always pairs with
                    // index i in categoryIdsList.
                    if (categoryTitles.containsKey(key)) {
                        categoryNames.add(categoryTitles.get(key));
                        categoryIdsList.add(categoryIds.get(key));
                    }
                }
            } else {
                for (String key : defaultCategories) {
                    categoryNames.add(categoryTitles.get(key));
                    categoryIdsList.add(categoryIds.get(key));
                }
            }

            // Each branch below increments the counter before it starts a load, so the dialog
            // check after the branches sees the full count.
            pendingRequests = 0;

            if (activityId == 2) {
                String header = "\u06a9\u0627\u0646\u0627\u0644\u0647\u0627\u06cc \u0645\u0646\u062a\u062e\u0628";
                HeaderItem headerItem = new HeaderItem(1, header);

                // For activityId 2 a favourites row is added only when favourites exist; otherwise
                // the screen has no rows.
                if (favoriteChannelIds != null && favoriteChannelIds.size() > 0) {
                    CardPresenter cardPresenter = new CardPresenter(1);
                    ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(cardPresenter);
                    pendingRequests++;
                    // The JSON list of favourite ids takes the place of a category id.
                    channelService.loadChannels(favoriteChannelsKey, new ChannelRowCallback(this, rowAdapter));
                    rowsAdapter.add(new ListRow(headerItem, rowAdapter));
                }

            }  else if (activityId == 3) {
                String header = "\u0641\u06cc\u0644\u0645\u0647\u0627\u06cc \u0642\u062f\u06cc\u0645\u06cc";
                HeaderItem headerItem = new HeaderItem(1, header);

                // Single movies row for activityId 3.
                CardPresenter cardPresenter = new CardPresenter(4);
                ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(cardPresenter);
                pendingRequests++;
                MoviesRowCallback moviesCallback = new MoviesRowCallback(this, rowAdapter);
                FragmentActivity activity = channelService.activity;
                // A second network check, against the service's own activity; offline, a toast is
                // shown but the empty row is still added.
                if (ChannelService.isNetworkAvailable(activity)) {
                    String baseUrl = channelService.baseUrl;
                    // a configured http base URL is used, otherwise the default one
                    String moviesUrl = baseUrl != null && baseUrl != "" && baseUrl.startsWith("http")
                            ? channelService.baseUrl + "cms/api/fetch_movies.php"
                            : ChannelService.defaultBaseUrl + "api/cms/api/fetch_movies.php";
                    // The same callback object is passed as both the success and the error
                    // listener.
                    Request request = new ApiRequest(1, moviesUrl, moviesCallback, moviesCallback, 2);
                    // Volley retry policy: 8000 ms timeout, up to 3 retries, backoff multiplier
                    // 1.0, so every attempt keeps the same 8000 ms timeout.
                    request.setRetryPolicy(new DefaultRetryPolicy(8000, 3, 1.0f));
                    new ApiClient(activity).enqueueRequest(request);
                } else if (channelService.language.equals("en")) {
                    Toast.makeText(activity, "Please connect to the Internet", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity,
                            "\u0628\u0631\u0627\u06cc \u062a\u0645\u0627\u0634\u0627\u06cc \u06a9\u0627\u0646\u0627\u0644\u0647\u0627 \u0644\u0637\u0641\u0627 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0634\u0648\u06cc\u062f.",
                            Toast.LENGTH_LONG).show();
                }
                rowsAdapter.add(new ListRow(headerItem, rowAdapter));

            }   else if (activityId == 5) {
                String header = "\u0631\u0627\u062f\u06cc\u0648";
                HeaderItem headerItem = new HeaderItem(1, header);

                CardPresenter cardPresenter = new CardPresenter(1);
                ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(cardPresenter);
                pendingRequests++;
                // Single channel row loaded with category id "30".
                channelService.loadChannels(String.valueOf(30), new ChannelRowCallback(this, rowAdapter));
                rowsAdapter.add(new ListRow(headerItem, rowAdapter));

            }   else if (activityId == 4) {
                // Rows for activityId 4 depend on two flags. myVersion adds a loader row in mode
                // 0; myVersion or isActive adds a loader row in mode 1. With neither flag the
                // screen gets a single id-30 channel row; otherwise it gets one row per chosen
                // category. Example: myVersion false, isActive true and three categories selected
                // give one mode 1 row plus three category rows, with pendingRequests at 3.
                if(myVersion) {
                    String header = "\u0645\u0633\u0627\u0628\u0642\u0627\u062a \u0648\u0631\u0632\u0634\u06cc";
                    HeaderItem headerItem = new HeaderItem(1, header);

                    CardPresenter cardPresenter = new CardPresenter(2);
                    ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(cardPresenter);
                    // AsyncTask.execute runs the loader on AsyncTask's shared serial executor;
                    // these loader rows do not change pendingRequests.
                    AsyncTask.execute(new SportsRowLoader(this, rowAdapter, 0));
                    rowsAdapter.add(new ListRow(headerItem, rowAdapter));
                }

                if(myVersion || isActive) {
                    String header = "\u0641\u0648\u062a\u0628\u0627\u0644";
                    HeaderItem headerItem = new HeaderItem(1, header);

                    CardPresenter cardPresenter = new CardPresenter(2);
                    ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(cardPresenter);
                    AsyncTask.execute(new SportsRowLoader(this, rowAdapter, 1));
                    rowsAdapter.add(new ListRow(headerItem, rowAdapter));
                }

                if(!isActive && !myVersion) {
                    String header = "\u0631\u0627\u062f\u06cc\u0648";
                    HeaderItem headerItem = new HeaderItem(1, header);

                    CardPresenter cardPresenter = new CardPresenter(1);
                    ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(cardPresenter);
                    pendingRequests++;
                    channelService.loadChannels(String.valueOf(30), new ChannelRowCallback(this, rowAdapter));
                    rowsAdapter.add(new ListRow(headerItem, rowAdapter));
                } else {
                    // Walks the two parallel lists by index, adding one channel row per chosen
                    // category.
                    for (int i = 0; i < categoryNames.size(); i++) {
                        String catName = categoryNames.get(i);
                        String catId = categoryIdsList.get(i);
                        HeaderItem headerItem = new HeaderItem(1, catName);

                        CardPresenter cardPresenter = new CardPresenter(1);
                        ArrayObjectAdapter rowAdapter = new ArrayObjectAdapter(cardPresenter);
                        pendingRequests++;
                        channelService.loadChannels(catId, new ChannelRowCallback(this, rowAdapter));
                        rowsAdapter.add(new ListRow(headerItem, rowAdapter));
                    }
                }

            }

            // The dialog appears only if at least one counted load was started and none is already
            // showing.
            if (pendingRequests > 0 && this.getActivity() != null && !loadingShown) {
                loadingShown = true;
                try {
                    loadingDialog = new ProgressDialog(this.getActivity());
                    loadingDialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u0630\u0627\u0631\u06cc...");
                    // Non-cancelable, so the user cannot close it; it goes away through
                    // onRequestFinished.
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                } catch (Exception ignored) {}
            }

            if (rowsAdapter != null) {
                PresenterSelector presenterSelector = rowsAdapter.getPresenterSelector();

                // An ArrayObjectAdapter built with a presenter already has a selector, so this
                // guards only against a replaced one.
                if (presenterSelector == null) throw new IllegalArgumentException("Adapter.getPresenterSelector() is null");

                // wrap the adapter's presenters with an extra invisible row presenter
                if (!(presenterSelector instanceof InvisibleRowPresenterSelector)) {
                    Presenter[] presenters = presenterSelector.getPresenters();
                    InvisibleRowPresenter emptyPresenter = new InvisibleRowPresenter();
                    // With a null header presenter, rows handled by the invisible presenter show
                    // no header.
                    emptyPresenter.setHeaderPresenter(null);
                    Presenter[] newPresenters = new Presenter[presenters.length + 1];
                    System.arraycopy(presenters, 0, newPresenters, 0, presenters.length);
                    newPresenters[presenters.length] = emptyPresenter;
                    rowsAdapter.setPresenterSelector(new InvisibleRowPresenterSelector(presenterSelector, emptyPresenter, newPresenters));
                }
            }

            setAdapter(rowsAdapter);

            // The PrefsStore built with this fragment and 0 serves as the item-selection listener.
            PrefsStore selectionListener =
                    new PrefsStore(this, 0);
            setOnItemViewSelectedListener(selectionListener);

            // Clicks on row items go to TvItemListener, built with this fragment and 2.
            final TvItemListener itemClickListener = new TvItemListener(this, 2);
            setOnItemViewClickedListener(itemClickListener);

            // Search orb clicks go to SearchClickListener, built with this fragment and 5.
            SearchClickListener searchClickedListener = new SearchClickListener(this, 5);
            setOnSearchClickedListener(searchClickedListener);

        }   else channelService.showMessage(this.getActivity(), "\u0645\u0634\u06a9\u0644 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a. \u0644\u0637\u0641\u0627 \u0627\u0631\u062a\u0628\u0627\u0637 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f.");
    }

    /**
     * The returned view is forced to left-to-right layout whatever the device locale's direction,
     * so the headers and rows keep the same sides.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        return view;
    }

}
