/*
 * Runs a radio screen. It loads menus and station lists from the server, filters and sorts them,
 * and resolves a chosen channel's sources before a foreground service is started to play one. The
 * service reports back through broadcasts and shared preferences, and applyPlaybackBroadcast and
 * restoreFromPrefs turn those reports into the mini player, the three lists and the source sheet.
 * Late asynchronous results are dropped in several ways: requestId guards station loads,
 * playbackState's revision and token guard playback, and session keys from AccessChecker guard
 * both. The class also starts recordings through RadioRecorder and manages a banner ad that
 * depends on consent, preference flags and orientation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.BidiFormatter;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.MyService;
import app.zaldero.com.NewMainActivity;
import app.zaldero.com.R;
import app.zaldero.com.newmain.radio.AudioWaveProgressView;

import com.google.android.libraries.ads.mobile.sdk.banner.AdSize;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class RadioFragment extends Fragment {

    public static final int NO_VALUE = 0;

    public AudioWaveProgressView waveView;
    public LinearLayout miniPlayerLayout;
    public View viewAllButton;
    public View sortButton;
    public FrameLayout adBannerContainer;
    public AdView adView;
    /**
     * Set just before the consent-gated load is posted and cleared by releaseAd, so two loads
     * cannot be queued while one is still pending.
     */
    public boolean adLoading;
    public RadioCountryAdapter countryAdapter;
    public RadioFeaturedAdapter featuredAdapter;
    public RadioStationAdapter stationAdapter;
    public RadioRecorder recorder;
    public ApiClient radioApi;
    public ChannelDatabase channelRepository;
    public CategoryRepository menuRepository;
    /**
     * Incremented by each loadStations call. isCurrentRequest accepts only the newest id, so a
     * slow response to an older menu request cannot overwrite a newer list.
     */
    public int requestId;
    public SharedPreferences prefs;
    public Channel currentChannel;
    /**
     * The source in use, stored as a copy. It is needed before recording can start or the record
     * button can be enabled, and it is cleared whenever the channel changes or playback ends.
     */
    public ChannelSource resolvedSource;
    /**
     * On each new playChannel, stopPlayback, error result and onDestroy, cancelAll is called and
     * the field is set to null, so any previous resolver is abandoned.
     */
    public ChannelSourceResolver player;
    public NestedScrollView scrollView;
    public RecyclerView countriesList;
    public RecyclerView featuredList;
    public RecyclerView stationsList;
    /**
     * Set only from the service's failure flag while a stream is active. It hides the selected
     * source in the sheet and makes the play button restart through playChannel.
     */
    public boolean sourceFailed;
    public ProgressBar progressBar;
    /**
     * A counter that playChannel, stopPlayback, hiding the fragment and each source-sheet request
     * increase. showSourceSheet hands the value it was given to FocusLoadCallback.
     */
    public long stateRevision;
    public TextView errorText;
    /**
     * Together with lastSheetCode, stops a second source request for the same channel while the
     * first is still loading. Any increase of stateRevision clears it again.
     */
    public boolean sourceSheetPending;
    public TextView retryButton;
    public TextView emptyText;
    public BottomSheetDialog sourceSheet;
    public TextView stationsSubtitle;
    public RadioSourceAdapter sourceSheetAdapter;
    public TextView stationCount;
    public Channel sheetChannel;
    public TextView miniTitle;
    public ArrayList<ChannelSource> sheetSources;
    public TextView miniSubtitle;
    public View miniStatusDot;
    public ActivityResultLauncher<String> permissionLauncher;
    public ImageView miniArtwork;
    public ActivityResultLauncher<String> notificationLauncher;
    public ImageButton favoriteButton;
    public ImageButton previousButton;
    public ImageButton playPauseButton;
    public ImageButton nextButton;
    public ImageButton sourcesButton;
    public ImageButton recordButton;
    /**
     * Runs on the main thread. resolveSources posts its timeouts here, and stopPlayback removes
     * every pending callback and message, which also drops those timeouts.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The entries of the country row. Loaded server menus and locally stored menus are both kept
     * here as ContentInfo.
     */
    public final ArrayList<ContentInfo> menuItems = new ArrayList<>();
    public final ArrayList<Channel> featuredChannels = new ArrayList<>();
    /**
     * The full list for the selected menu. filteredChannels is always rebuilt from a copy of it by
     * applySearchFilter, so filtering never changes this list.
     */
    public final ArrayList<Channel> allChannels = new ArrayList<>();
    public final ArrayList<Channel> filteredChannels = new ArrayList<>();
    /**
     * Keeps the order in which codes were added and holds no duplicates. toggleFavorite saves that
     * order to the repository.
     */
    public final LinkedHashSet<String> favoriteCodes = new LinkedHashSet<>();
    public String selectedMenuKey = "";
    public final String searchQuery;
    public String currentChannelCode;
    public String autoplayCode;
    public String selectedKey;
    public boolean hasAutoplay;
    /**
     * 1 keeps server order, 2 sorts by ChannelSortKey ignoring case, 3 uses SortComparator. Any
     * other value also keeps server order.
     */
    public int sortMode;
    public boolean playbackActive;
    public boolean isPlaying;
    public boolean isBuffering;
    public boolean receiverRegistered;
    public boolean hasCurrentSource;
    /**
     * The last session key seen. handleSessionChange compares it with AccessChecker's current key
     * and resets all content when the two differ.
     */
    public String sessionKey;
    public String sourceKey;
    /**
     * The key of the source that was asked for but has not yet been confirmed. findSourceIndex
     * prefers it over sourceKey while a resolve is running.
     */
    public String pendingSourceKey;
    /**
     * Not empty after a failure or a user pause. In that state the mini player stays visible with
     * this text even though playback is inactive.
     */
    public String errorMessage;
    /**
     * Shared gate for playback results: revision, sessionKey, selectionToken, resolving and
     * serviceStarted. playChannel and stopPlayback rewrite it, and broadcasts must pass its accept
     * check.
     */
    public final RadioPlaybackState playbackState;
    public String lastSheetCode;
    public boolean initialized;
    public final RadioUiTask hideControlsTask;
    public final RadioUiTask showControlsTask;
    public final ActionReceiver stateReceiver;

    /**
     * Strings start as "" rather than null because cleanValue comparisons and equals calls, such
     * as stateGate.sessionKey.equals in isCurrentRevision, run before any load has finished.
     */
    public RadioFragment() {
        searchQuery = "";
        currentChannelCode = "";
        autoplayCode = "";
        selectedKey = "";
        hasAutoplay = false;
        sortMode = 1;
        playbackActive = false;
        isPlaying = false;
        isBuffering = false;
        receiverRegistered = false;
        hasCurrentSource = false;
        sessionKey = "";
        sourceKey = "";
        pendingSourceKey = "";
        errorMessage = "";
        RadioPlaybackState state = new RadioPlaybackState();
        state.sessionKey = "";
        state.selectionToken = "";
        playbackState = state;
        lastSheetCode = "";
        initialized = false;
        hideControlsTask = new RadioUiTask(this, (byte) 0);
        showControlsTask = new RadioUiTask(this, (byte) 1);
        stateReceiver = new ActionReceiver(this, (byte) 9);
    }

    public static boolean isStreamUrl(String value) {
        String clean = cleanValue(value).toLowerCase(Locale.US);
        return clean.startsWith("http://")
                || clean.startsWith("https://")
                || clean.contains(".m3u8")
                || clean.contains(".mpd")
                || clean.contains("/");
    }

    /**
     * Maps a channel to a country menu key. A category that already is one of the nine keys is
     * returned, normalised by trimming, lower-casing and turning '-' into '_', so "Persian-Abroad"
     * gives "persian_abroad". Next, country codes IR and AF win over language. Then the language
     * and category are matched group by group. Matching is by whole word and the first group
     * that matches wins, so the order decides overlaps. Unmatched channels fall back to
     * "iran_domestic", and a null channel gives "".
     */
    public static String resolveCountryKey(Channel channel) {
        if (channel == null) return "";

        String rawCategory = cleanValue(channel.category).toLowerCase(Locale.US).replace('-', '_');
        String category = cleanValue(rawCategory).toLowerCase(Locale.US).replace('-', '_');

        if ("iran_domestic".equals(category)
                || "persian_abroad".equals(category)
                || "afghanistan".equals(category)
                || "turkish".equals(category)
                || "arabic".equals(category)
                || "english".equals(category)
                || "german".equals(category)
                || "french".equals(category)
                || "spanish".equals(category)) {
            return rawCategory;
        }

        // Each field is cleaned on its own. The country code is upper-cased, and language and
        // category are lower-cased but keep their separators, which containsWord later splits on.
        String safeCountryCode = cleanValue(channel.countryCode).toUpperCase(Locale.US);
        String safeLanguage = cleanValue(channel.language).toLowerCase(Locale.US);
        String safeCategory = cleanValue(channel.category).toLowerCase(Locale.US);

        if ("IR".equals(safeCountryCode)) {
            return "iran_domestic";
        }
        if ("AF".equals(safeCountryCode)) {
            return "afghanistan";
        }
        // The Turkish group is checked first. A channel with language "tr" and category "english"
        // therefore becomes "turkish", and with language "ar" it becomes "arabic" before the
        // English group is reached.
        if (matchesAny(safeLanguage, safeCategory, "tr", "tur", "turkish", "t\u00fcrk\u00e7e", "turkey",
                "\u062a\u0631\u06a9\u06cc")) {
            return "turkish";
        }
        if (matchesAny(safeLanguage, safeCategory, "ar", "ara", "arabic", "arab", "\u0639\u0631\u0628\u06cc")) {
            return "arabic";
        }
        if (matchesAny(safeLanguage, safeCategory, "en", "eng", "english")) {
            return "english";
        }
        if (matchesAny(safeLanguage, safeCategory, "de", "deu", "ger", "german", "deutsch",
                "\u0622\u0644\u0645\u0627\u0646\u06cc")) {
            return "german";
        }
        if (matchesAny(safeLanguage, safeCategory, "fr", "fra", "fre", "french", "fran\u00e7ais", "francais",
                "\u0641\u0631\u0627\u0646\u0633\u0648\u06cc")) {
            return "french";
        }
        if (matchesAny(safeLanguage, safeCategory, "es", "spa", "spanish", "espa\u00f1ol", "espanol",
                "\u0627\u0633\u067e\u0627\u0646\u06cc\u0627\u06cc\u06cc")) {
            return "spanish";
        }
        // The Persian group is checked last, so a category of "persian english" resolves to
        // "english": the English group matches the whole word "english" first.
        if (matchesAny(safeLanguage, safeCategory, "fa", "fas", "per", "prs", "persian", "farsi",
                "\u0641\u0627\u0631\u0633\u06cc")) {
            return "persian_abroad";
        }

        return "iran_domestic";
    }

    /**
     * Every code and label comparison in this class goes through here. Literal "null" or
     * "undefined" in any case becomes "" like a missing value, so " NULL " gives "" and " ab "
     * gives "ab".
     */
    public static String cleanValue(String value) {
        if (value == null) return "";

        String cleanValue = value.trim();

        if (cleanValue.isEmpty()) return "";
        if ("null".equalsIgnoreCase(cleanValue)) return "";
        if ("undefined".equalsIgnoreCase(cleanValue)) return "";

        return cleanValue;
    }

    /**
     * Both language and category must be non-null; callers pass cleanValue results. For each
     * value, exact equality and then whole-word matching are tried on language and then on
     * category. Blank values are skipped. Language "en-us" matches "en", but category "arabia"
     * does not match "arab".
     */
    public static boolean matchesAny(String language, String category, String... values) {
        for (String value : values) {
            String safeValue = cleanValue(value).toLowerCase(Locale.US);

            if (safeValue.isEmpty()) continue;

            if (language.equals(safeValue)) return true;
            if (containsWord(language, safeValue)) return true;
            if (category.equals(safeValue)) return true;
            if (containsWord(category, safeValue)) return true;
        }

        return false;
    }

    /**
     * Splits on runs of characters that are neither Unicode letters nor digits. "türkçe-pop"
     * becomes "türkçe" and "pop", and "en_us" becomes "en" and "us", because the underscore is not
     * a letter.
     */
    private static boolean containsWord(String text, String word) {
        for (String part : text.split("[^\\p{L}\\p{N}]+")) {
            if (part.equals(word)) return true;
        }
        return false;
    }

    /**
     * Gives 0 for a missing list or adapter, so callers can compare counts without null checks.
     */
    public static int itemCount(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Treats the D-pad centre key and both enter keys as activation, so remote controls and
     * keyboards act like a tap.
     */
    public static boolean isEnterKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }

    /**
     * A view counts as its own descendant. The walk up the parents stops when a parent is no
     * longer a View, which happens at the top of the view tree.
     */
    public static boolean isDescendant(View child, View parent) {
        if (child == null || parent == null) return false;
        if (child == parent) return true;

        ViewParent viewParent = child.getParent();

        while (viewParent instanceof View) {
            if (viewParent == parent) return true;
            viewParent = viewParent.getParent();
        }

        return false;
    }

    /**
     * A view can take focus only if it is non-null, visible, enabled and focusable. An invisible
     * or disabled view is skipped.
     */
    public static boolean isFocusableVisible(View view) {
        return view != null
                && view.getVisibility() == View.VISIBLE
                && view.isEnabled()
                && view.isFocusable();
    }

    /**
     * All five conditions must hold: ads may be requested, the global and radio flags are on, the
     * screen is in portrait, and a unit id exists. The flags default to false, so missing
     * preferences mean no banner. prefs must already be set.
     */
    public final boolean shouldShowBanner() {
        if (!isAdded()) {
            return false;
        }

        return AdsUtils.canRequestAds(requireContext())
                && prefs.getBoolean("admob", false)
                && prefs.getBoolean("admob_banner_radio", false)
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && !TextUtils.isEmpty(prefs.getString("admob_banner_unit_radio", ""));
    }

    /**
     * Gives false until the view exists, so left-to-right key handling applies before layout.
     */
    public final boolean isRtl() {
        View rootView = getView();

        return rootView != null
                && rootView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Rebuilds the set from the repository each time. Null channels and blank codes are skipped,
     * and the LinkedHashSet keeps only the first copy of a repeated code.
     */
    public final void refreshFavorites() {
        favoriteCodes.clear();

        ArrayList<Channel> favorites = channelRepository.loadChannels(0);

        for (Channel channel : favorites) {
            String code = channel == null ? "" : cleanValue(channel.code);

            if (!code.isEmpty()) {
                favoriteCodes.add(code);
            }
        }
    }

    /**
     * Called from onViewCreated, onResume and on rotation. Any existing ad is removed when the
     * banner is no longer allowed. When a load is pending or an ad exists, nothing happens.
     * Otherwise the load waits until the consent controller is ready.
     */
    public final void loadAdIfNeeded() {
        if (!isAdded() || adBannerContainer == null || prefs == null) {
            return;
        }

        if (!shouldShowBanner()) {
            releaseAd();
            return;
        }

        if (adLoading || adView != null) {
            return;
        }

        adLoading = true;

        AdConsentController.getInstance(requireContext().getApplicationContext())
                .postWhenReady(new RadioUiTask(this, (byte) 2));
    }

    public final void loadStations(@Nullable String menuKey) {
        if (!isAdded()) {
            return;
        }

        // The id and session key are captured before the request starts. If another load starts or
        // the session changes meanwhile, isCurrentRequest fails for this response.
        int currentRequestId = ++requestId;
        String currentSessionKey = AccessChecker.getSessionKey(requireContext());
        // Local menu entries are not known to the server, so they load the default list
        String requestedMenuKey = cleanValue(menuKey).startsWith("__local_radio_menu_") ? null : menuKey;

        // Only the spinner is shown while loading. Error, retry and empty views stay hidden until
        // a callback decides which one applies.
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        emptyText.setVisibility(View.GONE);

        // RadioLoadCallback carries the id and session key from above. The request task runs
        // through withAccessToken with the server's base address.
        ApiClient api = radioApi;
        RadioLoadCallback callback = new RadioLoadCallback(this, currentRequestId, currentSessionKey, (byte) 8);
        String endpoint = api.getServerBaseUrl();
        api.withAccessToken(endpoint, new RadioRequestTask(api, endpoint, requestedMenuKey, callback, (byte) 10));
    }

    /**
     * Steps through the list that holds the current channel. If the current channel is not in the
     * list, the first entry plays. There is no wrap-around: in a list of three, forward from index
     * 2 gives 3, which is out of range, so nothing happens.
     */
    public final void playAdjacent(boolean forward) {
        ArrayList<Channel> list = currentFilterList();

        if (list.isEmpty()) {
            return;
        }

        int current = -1;

        for (int i = 0; i < list.size(); i++) {
            String code = cleanValue(list.get(i).code);

            if (code.equals(currentChannelCode)) {
                current = i;
                break;
            }
        }

        if (current < 0) {
            playChannel(list.get(0), null, false);
            return;
        }

        int next = current + (forward ? 1 : -1);

        if (next >= 0 && next < list.size()) {
            playChannel(list.get(next), null, false);
        }
    }

    /**
     * Starts a play attempt. Playback state is set at once to buffering, then the channel's
     * sources are resolved asynchronously and PlayCallback receives them. Nothing happens for a
     * null channel or before the view exists.
     */
    public final void playChannel(Channel channel, @Nullable Integer itemPosition, boolean autoplay) {
        if (channel == null || !isViewReady()) {
            return;
        }

        // Any source sheet that is open or pending belongs to the previous selection, so it is
        // cancelled and dismissed.
        stateRevision++;
        sourceSheetPending = false;

        BottomSheetDialog sheet = sourceSheet;

        if (sheet != null) {
            sheet.dismiss();
            sourceSheet = null;
        }

        RadioPlaybackState stateGate = playbackState;

        // A new revision and a fresh random token mark this attempt. Broadcasts and callbacks from
        // earlier attempts then fail the gate, and serviceStarted stays false until startPlayback
        // starts the service.
        String currentSessionKey = AccessChecker.getSessionKey(requireContext());
        stateGate.revision++;
        stateGate.sessionKey = currentSessionKey;
        stateGate.selectionToken = UUID.randomUUID().toString();
        stateGate.resolving = true;
        stateGate.serviceStarted = false;

        // Captured for PlayCallback, so isCurrentRevision can later reject results that arrive
        // after another play or stop.
        long revision = stateGate.revision;

        if (player != null) {
            player.cancelAll();
            player = null;
        }

        String webUrl = null;

        // When an item position is in range, it is turned into that source's key for the callback.
        // An out-of-range position is ignored, so the callback receives a null key.
        if (itemPosition != null) {
            channel.getItems();
            if (itemPosition >= 0 && itemPosition < channel.getItems().size()) {
                webUrl = sourceKeyOf((ChannelSource) channel.getItems().get(itemPosition));
            }
        }

        pendingSourceKey = "";
        errorMessage = "";
        sourceFailed = false;

        RadioRecorder recorder = this.recorder;

        // A recording is cancelled only when a different channel code is chosen. Replaying the
        // same channel keeps it.
        if (recorder != null
                && recorder.recording
                && !cleanValue(channel.code).equals(currentChannelCode)) {

            this.recorder.cancel();
        }

        // Playing the same channel again keeps the last resolved source and key, so the sheet can
        // still mark it while the new resolve runs.
        if (!cleanValue(channel.code).equals(currentChannelCode)) {
            resolvedSource = null;
            sourceKey = "";
        }

        // State is updated optimistically so the mini player shows the channel as connecting
        // before any source is known.
        hasCurrentSource = true;
        currentChannel = channel;
        currentChannelCode = cleanValue(channel.code);
        playbackActive = true;
        isPlaying = false;
        isBuffering = true;

        getString(R.string.radio_loading_stream);
        bindMiniPlayer(channel.logoUrl);

        refreshUi();

        resolveSources(
                channel,
                new PlayCallback(
                        this,
                        revision,
                        itemPosition,
                        webUrl,
                        channel,
                        autoplay
                )
        );
    }

    /**
     * If the dimension resource is missing, the fallback is 12 dp computed from the first
     * available display metrics. Density 2.75 gives Math.round(33.0) = 33 px, and density 1.5
     * gives 18 px.
     */
    public final int dimenPx(int resId) {
        try {
            return getResources().getDimensionPixelSize(resId);
        } catch (Resources.NotFoundException ignored) {
            View rootView = getView();

            Resources resources = rootView != null
                    ? rootView.getResources()
                    : getContext() != null
                    ? getContext().getResources()
                    : null;

            if (resources == null) {
                resources = Resources.getSystem();
            }

            float density = resources.getDisplayMetrics().density;
            return Math.round(density * 12F);
        }
    }

    /**
     * Gives true only while the view exists and both the revision and the session key still match
     * the current attempt. When only the session differs, a resolve still running is abandoned and
     * the screen falls back to the saved service state.
     */
    public final boolean isCurrentRevision(long revision) {
        if (!isViewReady()) return false;

        RadioPlaybackState stateGate = playbackState;

        if (stateGate.revision != revision) return false;

        String currentSessionKey = AccessChecker.getSessionKey(requireContext());

        if (stateGate.revision == revision
                && stateGate.sessionKey.equals(currentSessionKey)) {
            return true;
        }

        if (stateGate.resolving) {
            stopPlayback();

            restoreFromPrefs();

            refreshUi();
            syncPlaybackStatus();
        }

        return false;
    }

    /**
     * Ends a resolve with a failure message. message must be non-null, because showToast trims it.
     * Because errorMessage is then not empty, bindMiniPlayer keeps the player visible with the
     * message even though playbackActive is false.
     */
    public final void applyRemoteState(long revision, Channel channel, String message) {
        if (!isCurrentRevision(revision)) return;

        RadioPlaybackState stateGate = playbackState;
        stateGate.resolving = false;
        stateGate.serviceStarted = false;

        if (player != null) {
            player.cancelAll();
            player = null;
        }

        pendingSourceKey = "";
        errorMessage = message;

        playbackActive = false;
        isPlaying = false;
        isBuffering = false;
        bindMiniPlayer(channel.logoUrl);
        refreshUi();
        showToast(message);

        // The service is asked for its status only when it runs, so an earlier stream's state can
        // be shown again.
        if (MyService.running) {
            syncPlaybackStatus();
        }
    }

    /**
     * The adapters must exist, so this can only run after onViewCreated. Each adapter gets a fresh
     * copy of its list and a full data-set notification, and null selection codes become "".
     */
    public final void refreshUi() {
        RadioCountryAdapter countries = countryAdapter;
        String menuKey = selectedMenuKey;
        ArrayList countryItems = countries.items;
        countryItems.clear();
        countryItems.addAll(menuItems);
        countries.selectedKey = menuKey == null ? "" : menuKey;
        countries.notifyDataSetChanged();

        RadioFeaturedAdapter featured = featuredAdapter;
        String featuredCode = currentChannelCode;
        ArrayList featuredItems = featured.items;
        featuredItems.clear();
        featuredItems.addAll(featuredChannels);
        featured.selectedCode = featuredCode == null ? "" : featuredCode;
        featured.playing = isPlaying;
        featured.buffering = isBuffering;
        featured.notifyDataSetChanged();

        RadioStationAdapter stations = stationAdapter;
        String stationCode = currentChannelCode;
        ArrayList stationItems = stations.items;
        stationItems.clear();
        stationItems.addAll(filteredChannels);
        HashSet favorites = stations.favoriteCodes;
        favorites.clear();
        favorites.addAll(favoriteCodes);
        stations.selectedCode = stationCode == null ? "" : stationCode;
        stations.playing = isPlaying;
        stations.buffering = isBuffering;
        stations.notifyDataSetChanged();

        buildNowPlayingSubtitle();

        Channel selectedChannel = currentChannel;

        bindMiniPlayer(
                selectedChannel != null
                        ? selectedChannel.logoUrl
                        : ""
        );

        // The source sheet marks a source as selected, playing or buffering only when the channel
        // it shows is the current channel.
        if (sourceSheet != null && sourceSheetAdapter != null) {
            if (sheetChannel != null && sheetSources != null) {
                boolean selectedChannelLoaded =
                        cleanValue(sheetChannel.code)
                                .equals(currentChannelCode);

                sourceSheetAdapter.update(
                        sheetSources,
                        findSourceIndex(sheetChannel, sheetSources),
                        selectedChannelLoaded && isPlaying,
                        selectedChannelLoaded && isBuffering
                );
            }
        }
    }

    /**
     * The first call only records the key. On a change, playback stops, cached sources and all
     * lists are dropped, the session is cleared and the current menu reloads. The method returns
     * true so callers skip their usual refresh.
     */
    public final boolean handleSessionChange() {
        if (!isAdded()) {
            return false;
        }

        String currentSessionKey =
                AccessChecker.getSessionKey(requireContext());

        if (TextUtils.isEmpty(sessionKey)) {
            sessionKey = currentSessionKey;
            return false;
        }

        if (TextUtils.equals(sessionKey, currentSessionKey)) {
            return false;
        }

        sessionKey = currentSessionKey;

        stopPlayback();

        if (currentChannel != null) {
            currentChannel.sourceCache = null;
        }

        resolvedSource = null;
        AccessChecker.clearSession(requireContext());

        menuItems.clear();
        featuredChannels.clear();
        allChannels.clear();
        filteredChannels.clear();

        refreshUi();
        loadStations(
                TextUtils.isEmpty(selectedMenuKey)
                        ? null
                        : selectedMenuKey
        );
        syncPlaybackStatus();

        return true;
    }

    /**
     * Remembers the requested channel and menu even when the fragment is not resumed; onResume
     * later acts on them through autoplayIfNeeded. Local menu keys are never kept, because the
     * server does not know them.
     */
    public final void setAutoplay(@Nullable String code, @Nullable String menuKey) {
        String autoplay = cleanValue(code);
        String requestKey = cleanValue(menuKey);

        if (autoplay.isEmpty() && requestKey.isEmpty()) {
            return;
        }
        if (!autoplay.isEmpty()) {
            autoplayCode = autoplay;
            hasAutoplay = true;
        }

        if (!requestKey.isEmpty()
                && !cleanValue(requestKey).startsWith("__local_radio_menu_")) {
            selectedKey = requestKey;
        }

        if (!isResumed() || radioApi == null) {
            return;
        }

        // A different menu is loaded first, and autoplayCode stays set so a later autoplayIfNeeded
        // call can still play it.
        if (!selectedKey.isEmpty() && !selectedKey.equals(selectedMenuKey)) {
            selectedMenuKey = selectedKey;
            loadStations(selectedMenuKey);
            return;
        }

        autoplayIfNeeded();
    }

    /**
     * Runs only when something suggests playback: active state, saved active flag or a current
     * channel code. If the service is running, a status request is broadcast to this package only.
     * Otherwise, outside a resolve and with no error, the saved state is stale and is removed.
     */
    public final void syncPlaybackStatus() {
        if (!isAdded()) {
            return;
        }

        SharedPreferences preferences = prefs;
        boolean hasSavedState =
                preferences != null
                        && preferences.getBoolean(
                        "pref_radio_active",
                        false
                );

        boolean shouldSync =
                playbackActive
                        || hasSavedState
                        || !TextUtils.isEmpty(currentChannelCode);

        if (!shouldSync) {
            return;
        }

        if (MyService.running) {
            Intent statusRequest =
                    new Intent("app.zaldero.com.action.REQUEST_STATUS");

            statusRequest.setPackage(
                    requireContext().getPackageName()
            );

            requireContext().sendBroadcast(statusRequest);
            return;
        }

        if (playbackState.isResolving() || !errorMessage.isEmpty()) {
            return;
        }

        if (prefs != null) {
            prefs.edit()
                    .remove("pref_radio_active")
                    .remove("pref_radio_is_playing")
                    .remove("pref_radio_title")
                    .remove("pref_radio_subtitle")
                    .remove("pref_radio_badge")
                    .remove("pref_radio_art_url")
                    .remove("radio_current_source_key")
                    .remove("pref_radio_channel_code")
                    .remove("pref_radio_is_buffering")
                    .apply();
        }

        // A recording cannot continue once the service is gone, so it is cancelled along with the
        // saved state.
        if (recorder != null && recorder.recording) {
            recorder.cancel();
        }

        // With a view, the reset goes through applyPlaybackBroadcast using an intent that marks
        // the stream inactive, so the views and adapters update too.
        if (isViewReady()) {
            Intent clearState = new Intent();

            clearState.putExtra("mode", 1);
            clearState.putExtra("active", false);

            applyPlaybackBroadcast(clearState);
            return;
        }

        // Without a view, only the fields are reset, because the broadcast path would touch views
        // that do not exist.
        playbackActive = false;
        isPlaying = false;
        isBuffering = false;
        currentChannelCode = "";
        currentChannel = null;
        resolvedSource = null;
        hasCurrentSource = false;
    }

    // Caps the source list so the sheet fits within 80% of the screen height
    public final void resizeSourceList(View content, RecyclerView list, int count) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = list.getLayoutParams();
        // The list height is set to 0 first, so the rest of the sheet is measured without the list
        // and the remaining room is known.
        layoutParams.height = 0;
        list.setLayoutParams(layoutParams);
        content.measure(View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.UNSPECIFIED);
        // On a 2000 px screen with 600 px of other content, 1000 px is left. With density 2.5 and
        // font scale 1, five rows ask for 1400 px, so the list gets min(1400, max(160, 1000)) =
        // 1000 px.
        int available = (int) (displayMetrics.heightPixels * 0.8F) - content.getMeasuredHeight();
        layoutParams.height = Math.min((int) (count * 112.0F * displayMetrics.density
                        * getResources().getConfiguration().fontScale),
                Math.max((int) (displayMetrics.density * 64.0F), available));
        list.setLayoutParams(layoutParams);
    }

    /**
     * Falls back to the raw code when no country name is found, and to the unknown string for a
     * null item or blank code.
     */
    public final String countryLabel(Channel item) {
        if (item == null) {
            return getString(
                    R.string.radio_country_unknown
            );
        }

        String code = cleanValue(item.countryCode);

        if (code.isEmpty()) {
            return getString(
                    R.string.radio_country_unknown
            );
        }

        String name =
                CountryNames.getName(
                        requireContext(),
                        code,
                        ""
                );

        return TextUtils.isEmpty(name)
                ? code
                : name;
    }

    /**
     * The title follows the app's language setting, not the device locale, through LocaleHelper.
     */
    public final String channelTitle(Channel item) {
        if (item == null) {
            return "";
        }

        return cleanValue(
                item.getFallbackText(
                        LocaleHelper.getLanguage(
                                requireContext()
                        )
                )
        );
    }

    /**
     * item must be non-null. The details are the description, or else the country label. A source
     * title replaces them unless it looks like an address; otherwise a non-empty badge does,
     * upper-cased, so badge "aac" gives "AAC". The result is always prefixed through the
     * live-badge format.
     */
    public final String buildSubtitle(Channel item, ChannelSource source) {
        String details =
                !TextUtils.isEmpty(item.description)
                        ? item.description
                        : countryLabel(item);

        if (source != null) {
            String sourceLabel =
                    cleanValue(source.getSourceTitle());

            if (!sourceLabel.isEmpty()
                    && !isStreamUrl(sourceLabel)) {
                details = sourceLabel;
            } else if (!TextUtils.isEmpty(source.getBadge())) {
                details = source.getBadge().toUpperCase(Locale.US);
            }
        }

        return getString(
                R.string.radio_playback_subtitle_format,
                getString(R.string.radio_live_badge),
                details
        );
    }

    /**
     * The subtitle saved by the service wins unless it looks like a stream address. Next comes a
     * subtitle built from the current channel, and last the generic now-playing text. prefs must
     * be set.
     */
    public final String buildNowPlayingSubtitle() {
        String savedSubtitle =
                cleanValue(
                        prefs.getString(
                                "pref_radio_subtitle",
                                ""
                        )
                );

        if (!savedSubtitle.isEmpty()
                && !isStreamUrl(savedSubtitle)) {

            return savedSubtitle;
        }

        Channel selectedChannel =
                currentChannel;

        if (selectedChannel != null) {
            return buildSubtitle(
                    selectedChannel,
                    null
            );
        }

        return getString(
                R.string.radio_now_playing
        );
    }

    /**
     * Prefers the filtered list, then the full list, whichever holds the current channel. Failing
     * both, featured channels are used when present, else the full list, which may be empty. Next,
     * previous and button enabling depend on this choice.
     */
    public final ArrayList<Channel> currentFilterList() {
        if (!filteredChannels.isEmpty()) {
            for (Channel item : filteredChannels) {
                if (cleanValue(item.code).equals(currentChannelCode)) {
                    return filteredChannels;
                }
            }
        }

        if (!allChannels.isEmpty()) {
            for (Channel item : allChannels) {
                if (cleanValue(item.code).equals(currentChannelCode)) {
                    return allChannels;
                }
            }
        }

        if (!featuredChannels.isEmpty()) {
            return featuredChannels;
        }

        return allChannels;
    }

    /**
     * Gives -1 when the channel is not current or its source failed, so no row looks selected
     * after a failure.
     */
    public final int findSourceIndex(Channel item, ArrayList<ChannelSource> sources) {
        if (!cleanValue(item.code).equals(currentChannelCode)) {
            return -1;
        }

        String currentSourceKey =
                playbackState.isResolving()
                        && !pendingSourceKey.isEmpty()
                        ? pendingSourceKey
                        : sourceKey;

        return sourceFailed
                ? -1
                : indexOfSourceKey(
                currentSourceKey,
                sources
        );
    }

    /**
     * Skipped during a resolve, so the optimistic state set by playChannel is not overwritten by
     * older saved values.
     */
    public final void restoreFromPrefs() {
        if (playbackState.isResolving()) {
            return;
        }

        errorMessage = "";
        sourceFailed = false;
        resolvedSource = null;

        String savedSourceKey;

        // The key is read defensively: a value stored under this name with another type throws
        // ClassCastException and is treated as "".
        try {
            savedSourceKey = prefs.getString("radio_current_source_key", "");

            if (savedSourceKey == null) {
                savedSourceKey = "";
            }
        } catch (ClassCastException ignored) {
            savedSourceKey = "";
        }

        sourceKey = savedSourceKey;

        playbackActive =
                prefs.getBoolean("pref_radio_active", false);

        isPlaying =
                prefs.getBoolean("pref_radio_is_playing", false);

        // Buffering and playing never both show; a saved playing flag wins.
        isBuffering =
                prefs.getBoolean("pref_radio_is_buffering", false)
                        && !isPlaying;

        currentChannelCode =
                cleanValue(
                        prefs.getString(
                                "pref_radio_channel_code",
                                ""
                        )
                );

        String savedTitle =
                cleanValue(
                        prefs.getString(
                                "pref_radio_title",
                                ""
                        )
                );

        String savedArtUrl =
                cleanValue(
                        prefs.getString(
                                "pref_radio_art_url",
                                ""
                        )
                );

        Channel shownChannel = null;
        Channel savedChannel =
                findChannelByCode(currentChannelCode);

        // The channel is taken from the loaded lists when possible. Otherwise a placeholder is
        // built from the saved title and art, so the mini player can show a stream started from
        // another screen. With no saved title there is no channel.
        if (savedChannel != null) {
            currentChannel = savedChannel;
            shownChannel = savedChannel;
        } else if (savedTitle.isEmpty()) {
            currentChannel = null;
        } else {
            Channel fallbackChannel = new Channel(0);

            fallbackChannel.code = currentChannelCode;
            fallbackChannel.name = savedTitle;
            fallbackChannel.title = savedTitle;
            fallbackChannel.label = savedTitle;
            fallbackChannel.logoUrl = savedArtUrl;

            currentChannel = fallbackChannel;
            shownChannel = fallbackChannel;
        }

        // The mini player counts a source as present only when the saved state is active and some
        // channel could be shown.
        hasCurrentSource =
                playbackActive && shownChannel != null;

        buildNowPlayingSubtitle();

        bindMiniPlayer(savedArtUrl);

        updateMiniPlayer();
    }

    /**
     * Pending hide work is replaced rather than added to. When showAgain is set, the show task is
     * posted 220 ms later, which is 60 ms after the 160 ms hide task, so it runs second.
     */
    public final void scheduleHideControls(boolean showAgain) {
        View controls = waveView;

        if (controls == null) {
            return;
        }

        RadioUiTask hideTask = hideControlsTask;
        controls.removeCallbacks(hideTask);

        if (showAgain) {
            RadioUiTask showTask = showControlsTask;
            waveView.removeCallbacks(showTask);
            waveView.postDelayed(showTask, 220L);
        }

        waveView.postDelayed(hideTask, 160L);
    }

    /**
     * Searches only the filtered list. A blank code, a missing view or no match scrolls to the top
     * instead. The scroll is posted so it runs after the adapter has laid out its rows.
     */
    public final void scrollToChannel(@Nullable String code) {
        String safeCode = cleanValue(code);

        if (!isViewReady() || safeCode.isEmpty() || stationsList == null) {
            scrollToTop();
            return;
        }

        int index = -1;

        for (int i = 0; i < filteredChannels.size(); i++) {
            Channel channel = filteredChannels.get(i);

            if (channel != null && safeCode.equals(cleanValue(channel.code))) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            scrollToTop();
            return;
        }

        RecyclerView list = stationsList;
        list.post(
                new ScrollToRunnable(this, list, index, (byte) 4)
        );
    }

    /**
     * Posted to the scroll view so it runs after pending layout passes.
     */
    public final void scrollToTop() {
        if (!isViewReady()) {
            return;
        }

        NestedScrollView scroll = scrollView;

        if (scroll != null) {
            RecyclerView list = stationsList;

            if (list != null) {
                scroll.post(new DispatchRunnable3(this, scroll, list, (byte) 12));
            }
        }
    }

    /**
     * A sheet that is no longer showing is forgotten first, so refreshUi does not update a dialog
     * the user has closed.
     */
    public final void showSourceSheet(Channel channel) {
        if (channel == null || !isViewReady() || isHidden()) {
            return;
        }

        BottomSheetDialog sheet = sourceSheet;

        if (sheet != null && !sheet.isShowing()) {
            sourceSheet = null;
            sourceSheetAdapter = null;
            sheetChannel = null;
            sheetSources = null;
        }

        String code = cleanValue(channel.code);

        // Skip a second request while the same channel's sources are still loading
        if (!sourceSheetPending || !code.equals(lastSheetCode)) {
            sourceSheetPending = true;
            lastSheetCode = code;
            // Each new request raises stateRevision, and FocusLoadCallback receives both that
            // value and the playback revision from the time of the request.
            long requestRevision = ++stateRevision;
            long revision = playbackState.revision;
            resolveSources(channel, new FocusLoadCallback(this, requestRevision, revision, channel));
        }
    }

    /**
     * message must be non-null; blank messages and calls while detached show nothing.
     */
    public final void showToast(String message) {
        if (!isAdded() || message.trim().isEmpty()) return;

        ToastUtils.show(requireContext(), null, message, 0);
    }

    /**
     * Applies a state report from the service, or the synthetic inactive intent built by
     * syncPlaybackStatus. The report must pass the gate's accept check with its revision and
     * token; missing extras read as 0 and "".
     */
    public final void applyPlaybackBroadcast(Intent data) {
        boolean wasResolving = playbackState.isResolving();

        RadioPlaybackState stateGate = playbackState;

        long revision =
                data.getLongExtra(
                        "radio_state_revision",
                        0L
                );

        String token =
                cleanValue(
                        data.getStringExtra(
                                "radio_selection_token"
                        )
                );

        if (!stateGate.accept(
                revision,
                true,
                token
        )) {
            return;
        }

        View controls = waveView;

        if (controls != null) {
            controls.removeCallbacks(showControlsTask);
        }

        // A missing mode reads as 1, and the stream counts as active only when mode is 1 and the
        // active flag is set.
        int mode =
                data.getIntExtra(
                        "mode",
                        1
                );

        boolean streamActive =
                data.getBooleanExtra(
                        "active",
                        false
                )
                        && mode == 1;

        boolean isPlayingState =
                data.getBooleanExtra(
                        "isPlaying",
                        false
                );

        boolean isBufferingState =
                data.getBooleanExtra(
                        "isBuffering",
                        false
                );

        String channelCode =
                cleanValue(
                        data.getStringExtra(
                                "channelCode"
                        )
                );

        String title =
                cleanValue(
                        data.getStringExtra(
                                "title"
                        )
                );

        cleanValue(
                data.getStringExtra(
                        "subtitle"
                )
        );

        String artUrl =
                cleanValue(
                        data.getStringExtra(
                                "artUrl"
                        )
                );

        playbackActive = streamActive;

        sourceFailed =
                streamActive
                        && data.getBooleanExtra(
                        "radio_playback_failed",
                        false
                );

        isPlaying = isPlayingState;

        // Reconnecting counts as buffering, but only for an active stream that is not already
        // playing.
        isBuffering =
                streamActive
                        && (
                        isBufferingState
                                || data.getBooleanExtra(
                                "radio_reconnecting",
                                false
                        )
                )
                        && !isPlayingState;

        if (!streamActive) {

            // When the stream ends during a resolve with no message yet, the user sees a
            // suggestion to try another source rather than a silent reset.
            if (wasResolving
                    && errorMessage.isEmpty()) {

                errorMessage =
                        getString(
                                R.string.radio_source_try_another
                        );
            }

            // With a message and a channel, the mini player stays visible showing the message, and
            // the channel and source are kept so the user can retry.
            if (!errorMessage.isEmpty()
                    && currentChannel != null) {

                playbackActive = false;
                isPlaying = false;
                isBuffering = false;

                bindMiniPlayer(artUrl);
                refreshUi();

                return;
            }

            // Without a message, the stream simply ended: any recording is cancelled and all
            // current-channel state is cleared.
            RadioRecorder recorder = this.recorder;

            if (recorder != null && recorder.recording) {
                this.recorder.cancel();
            }

            currentChannelCode = "";
            currentChannel = null;
            resolvedSource = null;
            hasCurrentSource = false;

            bindMiniPlayer("");
            refreshUi();
            updateMiniPlayer();

            return;
        }

        errorMessage = "";
        pendingSourceKey = "";

        sourceKey =
                cleanValue(
                        data.getStringExtra(
                                "radio_source_key"
                        )
                );

        ChannelSource broadcastSource =
                (ChannelSource) data.getSerializableExtra(
                        "radio_resolved_source"
                );

        // The stored source is a copy, so later changes to the broadcast object cannot change it.
        resolvedSource =
                broadcastSource != null
                        ? broadcastSource.copy()
                        : null;

        // The broadcast's channel code wins. Otherwise the current channel's code is kept.
        if (!TextUtils.isEmpty(channelCode)) {
            currentChannelCode = channelCode;
        } else if (currentChannel != null) {
            currentChannelCode =
                    cleanValue(
                            currentChannel.code
                    );
        }

        Channel matchedChannel =
                findChannelByCode(
                        currentChannelCode
                );

        // As in restoreFromPrefs, a channel missing from the loaded lists is shown through a
        // placeholder built from the broadcast's title and art.
        if (matchedChannel != null) {
            currentChannel = matchedChannel;
        } else if (!TextUtils.isEmpty(title)) {
            Channel fallbackChannel =
                    new Channel(0);

            fallbackChannel.code = currentChannelCode;
            fallbackChannel.name = title;
            fallbackChannel.title = title;
            fallbackChannel.label = title;
            fallbackChannel.logoUrl = artUrl;

            currentChannel = fallbackChannel;
        }

        hasCurrentSource = currentChannel != null;

        // The last working source key is saved for each channel under a key ending in the channel
        // code.
        if (!currentChannelCode.isEmpty()
                && !sourceKey.isEmpty()) {

            prefs
                    .edit()
                    .putString(
                            "radio_source_key_" + currentChannelCode,
                            sourceKey
                    )
                    .apply();
        }

        bindMiniPlayer(artUrl);

        refreshUi();
        updateMiniPlayer();

        if (isBuffering) {
            scheduleHideControls(false);
        }
    }

    /**
     * Starts a recording. It needs a recorder, an active channel and a resolved source. If the
     * source has no address, the channel's sources are resolved again and SubscriptionHolder
     * receives the revision and session key from this moment. resolvedSource.getUrl() must be
     * non-null.
     */
    public final void resumePlayback() {
        if (recorder == null || !isAdded()) {
            return;
        }

        // Without an active channel there is nothing to record, so the user is told and the button
        // state is refreshed.
        if (!playbackActive || currentChannel == null) {
            showToast(
                    getString(
                            R.string.radio_no_station_selected
                    )
            );

            updateRecordButton();
            return;
        }

        ChannelSource source =
                resolvedSource != null
                        && !resolvedSource
                        .getUrl()
                        .isEmpty()
                        ? resolvedSource
                        .copy()
                        : null;

        if (source != null
                && !TextUtils.isEmpty(
                source.getUrl()
        )) {
            startRecording(
                    currentChannel,
                    source
            );
            return;
        }

        Channel selectedChannel =
                currentChannel;

        long revision = playbackState.revision;
        String currentSessionKey =
                AccessChecker.getSessionKey(
                        requireContext()
                );

        resolveSources(
                selectedChannel,
                new SubscriptionHolder(
                        this,
                        revision,
                        currentSessionKey,
                        selectedChannel,
                        (byte) 1
                )
        );
    }

    /**
     * Rebuilds filteredChannels from a copy of allChannels. A search is a case-insensitive
     * substring match over the localised text, title and label joined by spaces. Sorting is
     * applied afterwards, and the count, subtitle and empty view are updated from the result.
     */
    public final void applySearchFilter() {
        ArrayList<Channel> filtered = filteredChannels;
        filtered.clear();

        ArrayList<Channel> candidates = new ArrayList<>(allChannels);
        String query = searchQuery;
        String normalizedQuery = cleanValue(query).toLowerCase(Locale.ROOT).trim();

        if (!normalizedQuery.isEmpty()) {
            ArrayList<Channel> matches = new ArrayList<>();

            for (Channel channel : candidates) {
                if (channel != null && cleanValue(new StringBuilder(
                        channel.getFallbackText(LocaleHelper.getLanguage(requireContext())))
                        .append(" ").append(cleanValue(Channel.cleanText(channel.title)))
                        .append(" ").append(cleanValue(Channel.cleanText(channel.label)))
                        .toString()).toLowerCase(Locale.ROOT).trim().contains(normalizedQuery)) {
                    matches.add(channel);
                }
            }

            candidates = matches;
        }

        if (sortMode == 2) {
            Collections.sort(candidates,
                    Comparator.comparing(new ChannelSortKey(this, (byte) 1), String.CASE_INSENSITIVE_ORDER));
        } else if (sortMode == 3) {
            Collections.sort(candidates, new SortComparator(this));
        }

        filtered.addAll(candidates);
        stationCount.setText(getString(R.string.radio_station_count_format, Integer.valueOf(filtered.size())));

        // Menus are matched by title, because onViewCreated stores the first local menu's title as
        // selectedMenuKey.
        ContentInfo selectedMenu = null;

        for (ContentInfo item : menuItems) {
            if (cleanValue(item.getTitle()).equals(selectedMenuKey)) {
                selectedMenu = item;
                break;
            }
        }

        String subtitle;

        // English titles are used only when the app language is "en". Otherwise the local title,
        // then the country name for the menu's code, then the bare code; this can be "" when the
        // menu has none.
        if (selectedMenu != null) {
            if ("en".equals(LocaleHelper.getLanguage(requireContext()))
                    && !TextUtils.isEmpty(selectedMenu.getEnglishTitle())) {
                subtitle = selectedMenu.getEnglishTitle();
            } else if (!TextUtils.isEmpty(selectedMenu.getLocalTitle())) {
                subtitle = selectedMenu.getLocalTitle();
            } else {
                subtitle = cleanValue(selectedMenu.getCountryCode());

                if (!subtitle.isEmpty()) {
                    String countryName = CountryNames.getName(requireContext(), subtitle, "");

                    if (!TextUtils.isEmpty(countryName)) {
                        subtitle = countryName;
                    }
                }
            }
        } else {
            subtitle = getString(R.string.radio_station_list_subtitle);
        }

        // An active search replaces the menu subtitle with a search-results line.
        if (!TextUtils.isEmpty(query)) {
            stationsSubtitle.setText(getString(R.string.radio_search_results_for, query));
        } else {
            stationsSubtitle.setText(subtitle);
        }

        emptyText.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts the service for a chosen source. The previous address is captured before the
     * channel's stream fields are overwritten. The selection token and pending source key go with
     * the intent, and local state is set to buffering until the service reports.
     */
    public final void startPlayback(Channel channel, ChannelSource source, int position) {
        String headersFallback = "{}";
        String selectedSourceKey = pendingSourceKey;
        ChannelSource previousSource = resolvedSource;

        String previousUrl = previousSource != null
                ? previousSource.getUrl()
                : cleanValue(channel.streamUrl);

        channel.streamUrl = source.getUrl();
        channel.userAgent = source.getUserAgent();
        channel.referer = source.getReferer();
        channel.origin = source.getOrigin();
        channel.badge = source.getBadge();

        // On API 33 and above, notification permission is requested when it is missing. The
        // service start below does not wait for the answer.
        if (isAdded() && Build.VERSION.SDK_INT >= 33
                && ContextCompat.checkSelfPermission(requireContext(), "android.permission.POST_NOTIFICATIONS") != 0) {
            ActivityResultLauncher<String> launcher = permissionLauncher;

            if (launcher != null) {
                launcher.launch("android.permission.POST_NOTIFICATIONS", null);
            }
        }

        Intent intent = new Intent(requireContext(), MyService.class);
        intent.setAction("app.zaldero.com.action.START_RADIO");
        intent.putExtra("radio_selection_token", playbackState.selectionToken);
        intent.putExtra("radio_source_key", selectedSourceKey);
        intent.putExtra("radio_resolved_source", source.copy());
        intent.putExtra("extra_stream_url", source.getUrl());

        String headersJson = "{}";

        // The headers are sent as a JSON object. If building it throws, the extra stays "{}". The
        // same headers are serialised again below under a second extra name.
        try {
            LinkedHashMap headers = new LinkedHashMap<>(source.buildHeaders());
            headersJson = new JSONObject(headers).toString();
        } catch (Exception ignored) {
        }

        intent.putExtra("extra_headers_json", headersJson);
        intent.putExtra("extra_title", channelTitle(channel));
        intent.putExtra("extra_subtitle", buildSubtitle(channel, source));

        // The badge is the source title unless that is blank or an address; otherwise the
        // upper-cased format, or the live badge when no format exists.
        String badge = cleanValue(source.getSourceTitle());

        if (badge.isEmpty() || isStreamUrl(badge)) {
            String format = cleanValue(source.getBadge());

            if (!format.isEmpty()) {
                badge = format.toUpperCase(Locale.US);
            } else {
                badge = getString(R.string.radio_live_badge);
            }
        }

        intent.putExtra("extra_badge", badge);
        intent.putExtra("extra_art_url", channel.logoUrl);
        intent.putExtra("extra_selected_channel", channel);
        intent.putExtra("extra_channel_sources", channel.getItems());
        intent.putExtra("extra_source_position", position);
        intent.putExtra("RadioAddress", source.getUrl());
        intent.putExtra("RadioName", channelTitle(channel));
        intent.putExtra("RadioIcon", channel.logoUrl);

        try {
            LinkedHashMap headers = new LinkedHashMap<>(source.buildHeaders());
            headersFallback = new JSONObject(headers).toString();
        } catch (Exception ignored) {
        }

        intent.putExtra("RadioHeadersJson", headersFallback);

        // resolving is cleared and serviceStarted set before the service starts, so
        // togglePlayPause knows a PAUSE must go to the service.
        RadioPlaybackState stateGate = playbackState;
        stateGate.resolving = false;
        stateGate.serviceStarted = true;

        ContextCompat.startForegroundService(requireContext(), intent);

        RadioRecorder activeRecorder = recorder;

        // A recording continues if the address is unchanged or the previous one was unknown. Only
        // a real switch to another stream cancels it.
        if (activeRecorder != null && activeRecorder.recording) {
            String newUrl = cleanValue(source.getUrl());

            if (!previousUrl.isEmpty() && !newUrl.equals(previousUrl)) {
                recorder.cancel();
            }
        }

        resolvedSource = source.copy();
        sourceKey = selectedSourceKey;
        currentChannel = channel;
        currentChannelCode = cleanValue(channel.code);
        playbackActive = true;
        isPlaying = false;
        isBuffering = true;

        getString(R.string.radio_loading_stream);
        bindMiniPlayer(channel.logoUrl);
        refreshUi();
        updateMiniPlayer();
    }

    /**
     * Abandons all playback work on this side. The revision increase makes every captured revision
     * stale, pending timeouts are removed and any sheet is dismissed. No intent is sent to the
     * service here.
     */
    public final void stopPlayback() {
        RadioPlaybackState stateGate = playbackState;
        stateGate.revision++;
        stateGate.resolving = false;
        stateGate.serviceStarted = false;
        stateGate.selectionToken = "";

        if (player != null) {
            player.cancelAll();
            player = null;
        }

        handler.removeCallbacksAndMessages(null);
        stateRevision++;
        sourceSheetPending = false;
        pendingSourceKey = "";

        BottomSheetDialog sheet = sourceSheet;

        if (sheet != null) {
            sheet.dismiss();
            sourceSheet = null;
        }
    }

    /**
     * Does nothing but refresh the button while a recording runs or the recorder is missing. An
     * empty source address produces a message instead of a recording.
     */
    public final void startRecording(Channel channel, ChannelSource source) {
        RadioRecorder activeRecorder = recorder;

        if (activeRecorder == null || activeRecorder.recording) {
            updateRecordButton();
            return;
        }

        if (TextUtils.isEmpty(source.getUrl())) {
            showToast(getString(R.string.radio_no_source));
            updateRecordButton();
            return;
        }

        channel.streamUrl = source.getUrl();
        channel.userAgent = source.getUserAgent();
        channel.referer = source.getReferer();
        channel.origin = source.getOrigin();
        channel.badge = source.getBadge();
        resolvedSource = source.copy();

        RadioRecorder rec = recorder;
        String title = channelTitle(channel);

        if (!rec.recording) {
            // Uses the source address, or else the channel's stream address. Without either, the
            // error is posted through the recorder's main handler.
            String streamUrl = Channel.firstNonEmpty(source.getUrl(), channel.streamUrl);

            if (TextUtils.isEmpty(streamUrl)) {
                rec.mainHandler.post(new RecordErrorTask(rec, "No playable radio source was found."));
            } else {
                Context context = rec.context;
                File externalDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                // Prefers the app's external music folder and falls back to internal storage when
                // external storage is unavailable.
                File baseDir = externalDir == null ? context.getFilesDir() : externalDir;
                File folder = new File(baseDir, "radio_recordings");

                if (!folder.exists() && !folder.mkdirs()) {
                    rec.mainHandler.post(new RecordErrorTask(rec, "Could not create the recording folder."));
                } else {
                    // Strip characters that are not allowed in file names
                    String safeName = (rec.title = RadioRecorder.firstNonBlank(title, channel.getPrimaryText(),
                            "StreamBox Radio")).replaceAll("[\\\\/:*?\"<>|]+", "_")
                            .replaceAll("\\s+", "_").trim();

                    if (safeName.isEmpty()) {
                        safeName = "StreamBox_Radio";
                    }

                    // Names are cut to 70 characters before an underscore, a yyyy_MM_dd_HHmmss
                    // timestamp and ".mp3" are added, so recordings of the same station made in
                    // different seconds get different names.
                    rec.fileName = (safeName.length() > 70 ? safeName.substring(0, 70) : safeName) + "_"
                            + new SimpleDateFormat("yyyy_MM_dd_HHmmss", Locale.US).format(new Date()) + ".mp3";
                    rec.outputFile = new File(folder, rec.fileName);
                    rec.startTime = System.currentTimeMillis();
                    rec.cancelled.set(false);
                    rec.recording = true;

                    // The recorder's listener value is cast back to this fragment, so button
                    // updates and messages reach the screen that owns the recorder.
                    RadioFragment owner = (RadioFragment) rec.listener.value;

                    if (owner.isAdded()) {
                        owner.updateRecordButton();
                        owner.showToast(owner.getString(R.string.radio_recording_started));
                    }

                    // The stream is read on the recorder's executor from a copy of the source. If
                    // the copy has no address, the stream address chosen above is used.
                    ChannelSource recordSource = source.copy();

                    if (TextUtils.isEmpty(recordSource.getUrl())) {
                        recordSource.url = streamUrl;
                    }

                    rec.executor.execute(new TaskRunnable4(rec, recordSource, (byte) 28));
                }
            }
        }

        updateRecordButton();
    }

    /**
     * The wave animates only when all three flags hold, so buffering shows a still wave.
     */
    public final void updateMiniPlayer() {
        if (waveView == null) return;

        boolean playing =
                hasCurrentSource
                        && playbackActive
                        && isPlaying;

        waveView.setFallbackAnimationEnabled(true);
        waveView.setPlaying(playing);
    }

    /**
     * The view takes D-pad focus but not focus from touch, so a tap does not leave a focus
     * highlight. The key listener gets downAction, which may be null.
     */
    public final void setupKeyNavigation(View targetView, @Nullable Runnable downAction) {
        if (targetView == null) return;

        targetView.setFocusable(true);
        targetView.setFocusableInTouchMode(false);

        targetView.setOnFocusChangeListener(new FocusScaleListener(this, (byte) 0));

        targetView.setOnKeyListener(new KeyDispatcher(this, downAction, (byte) 3));
    }

    public final void toggleFavorite(@Nullable Channel item) {
        if (item == null) return;

        String code = cleanValue(item.code);

        if (code.isEmpty()) {
            return;
        }

        // A removed code is queued for removal on the server; an addition marks the favourites for upload
        if (favoriteCodes.contains(code)) {
            favoriteCodes.remove(code);
        } else {
            favoriteCodes.add(code);
            code = null;
        }

        // All codes are saved, but only channels found in the loaded lists go into the channel
        // list passed with them.
        ArrayList<String> codes = new ArrayList<>(favoriteCodes);
        ArrayList<Channel> favorites = new ArrayList<>();

        for (String favoriteCode : codes) {
            Channel favorite = findChannelByCode(favoriteCode);

            if (favorite != null) {
                favorites.add(favorite);
            }
        }

        channelRepository.replaceFavorites(codes, favorites);

        UserLibrarySync analytics =
                new UserLibrarySync(requireContext());

        if (!TextUtils.isEmpty(code)) {
            analytics.queueFavoriteRemoval(
                    "radio",
                    code
            );
        } else {
            analytics.markFavoritesDirty();
        }

        refreshUi();
    }

    /**
     * The overflow resource defaults to false when missing. When it is true, children and padding
     * are not clipped, so focused rows can draw past the list edges. The list never takes focus
     * itself; its rows get focus first.
     */
    public final void setupList(RecyclerView list, int type) {
        if (list == null) return;

        boolean overflow = false;

        try {
            overflow = getResources().getBoolean(
                    R.bool.new_main_radio_allow_recycler_focus_overflow
            );
        } catch (Resources.NotFoundException ignored) {
        }

        list.setFocusable(false);
        list.setClipChildren(!overflow);
        list.setClipToPadding(!overflow);
        list.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        list.addOnChildAttachStateChangeListener(new FocusListenerBinder(this, list, type));

        list.post(
                new DispatchRunnable(this, list, type, (byte) 3)
        );
    }

    /**
     * While a resolve runs, the attempt is abandoned with a paused message. If the service never
     * started and is not running, only local state changes; otherwise a PAUSE is sent and its
     * status is requested.
     */
    public final void togglePlayPause() {
        if (playbackState.isResolving()) {
            boolean serviceStarted = playbackState.serviceStarted;
            stopPlayback();
            isPlaying = false;
            isBuffering = false;
            errorMessage = getString(R.string.radio_paused_badge);

            if (!serviceStarted && !MyService.running) {
                playbackActive = false;
                errorMessage = getString(R.string.radio_paused_badge);
            } else {
                Intent intent = new Intent(requireContext(), MyService.class).setAction("app.zaldero.com.action.PAUSE");
                requireContext().startService(intent);
                syncPlaybackStatus();
            }

            buildNowPlayingSubtitle();
            Channel channel = currentChannel;
            bindMiniPlayer(channel != null ? channel.logoUrl : "");
            refreshUi();
            return;
        }

        Channel channel = currentChannel;

        if (channel == null) {
            showToast(getString(R.string.radio_no_station_selected));
            return;
        }

        // For a healthy active stream the button toggles: PLAY when idle, otherwise PAUSE. Flags
        // change at once, before the service reports back.
        if (playbackActive && !sourceFailed) {
            Intent intent = new Intent(requireContext(), MyService.class);

            if (!isPlaying && !isBuffering) {
                intent.setAction("app.zaldero.com.action.PLAY");
                isBuffering = true;
            } else {
                intent.setAction("app.zaldero.com.action.PAUSE");
                isPlaying = false;
                isBuffering = false;
            }

            requireContext().startService(intent);

            if (isBuffering) {
                getString(R.string.radio_connecting_badge);
            } else {
                buildNowPlayingSubtitle();
            }

            bindMiniPlayer(currentChannel.logoUrl);
            refreshUi();
            updateMiniPlayer();
            scheduleHideControls(isBuffering);
            return;
        }

        int index;

        // When playback is inactive or has failed, the channel is started again. After a failure,
        // the position of the last source key is passed so the same source is tried again.
        if (sourceFailed) {
            index = indexOfSourceKey(sourceKey, channel.getItems());
        } else {
            index = -1;
        }

        playChannel(currentChannel, index >= 0 ? Integer.valueOf(index) : null, false);
    }

    /**
     * Applies a pending autoplay request in steps. First an explicit menu is loaded, or else the
     * channel's own country menu. Once the right menu is shown, the channel is played, or only
     * scrolled to when it already plays. A step that loads a menu returns early and keeps
     * autoplayCode for a later call.
     */
    public final void autoplayIfNeeded() {
        if (TextUtils.isEmpty(autoplayCode)) {
            return;
        }

        if (!TextUtils.isEmpty(selectedKey)
                && !selectedKey.equals(selectedMenuKey)) {
            selectedMenuKey = selectedKey;
            loadStations(selectedMenuKey);
            return;
        }
        // The country key comes from a loaded channel; an unloaded one gives null and so "", and
        // this step is skipped.
        if (TextUtils.isEmpty(selectedKey)) {
            String countryKey = resolveCountryKey(findChannelByCode(autoplayCode));

            if (!TextUtils.isEmpty(countryKey)
                    && !countryKey.equals(selectedMenuKey)) {
                selectedKey = countryKey;
                selectedMenuKey = countryKey;
                loadStations(countryKey);
                return;
            }
        }

        if (playbackActive && autoplayCode.equals(currentChannelCode)) {
            String oldCode = autoplayCode;

            autoplayCode = "";
            selectedKey = "";

            if (hasAutoplay) {
                hasAutoplay = false;
                scrollToChannel(oldCode);
            }

            return;
        }

        Channel channel = findChannelByCode(autoplayCode);

        String oldCode = autoplayCode;
        boolean shouldHighlightAfterPlay = hasAutoplay;

        autoplayCode = "";
        selectedKey = "";
        hasAutoplay = false;

        // A channel not found in any list is played through a placeholder named by its code alone,
        // with autoplay set to true for PlayCallback.
        if (channel == null) {
            Channel fallback = new Channel(0);

            fallback.code = oldCode;
            fallback.name = oldCode;
            fallback.title = oldCode;
            fallback.label = oldCode;
            fallback.logoUrl = "";

            playChannel(fallback, null, true);
            return;
        }

        if (shouldHighlightAfterPlay) {
            scrollToChannel(oldCode);
        }

        playChannel(channel, null, false);
    }

    /**
     * The player stays hidden without a channel, without a source, or when playback is inactive
     * and no message exists. Status text priority is message, then failure, then buffering, then
     * live, then paused.
     */
    public final void bindMiniPlayer(@Nullable String imageUrl) {
        Channel activeChannel =
                currentChannel;

        if (activeChannel == null
                || !hasCurrentSource
                || (
                !playbackActive
                        && errorMessage.isEmpty()
        )) {
            miniPlayerLayout.setVisibility(View.GONE);
            waveView.setPlaying(false);

            return;
        }

        miniPlayerLayout.setVisibility(View.VISIBLE);

        miniTitle.setText(
                channelTitle(currentChannel)
        );

        String statusText;

        if (!errorMessage.isEmpty()) {
            statusText = errorMessage;
        } else if (sourceFailed) {
            statusText =
                    getString(
                            R.string.radio_source_try_another
                    );
        } else if (isBuffering) {
            statusText =
                    getString(
                            R.string.radio_connecting_badge
                    );
        } else if (isPlaying) {
            statusText =
                    getString(
                            R.string.radio_live_badge
                    );
        } else {
            statusText =
                    getString(
                            R.string.radio_paused_badge
                    );
        }

        // The source name is added only after a resolve with no message, and only when it is not
        // an address. BidiFormatter wraps it so mixed left-to-right and right-to-left text keeps
        // its order next to the status.
        if (!playbackState.isResolving()
                && errorMessage.isEmpty()
                && resolvedSource != null) {

            String sourceText =
                    resolvedSource
                            .getSourceTitle()
                            .trim();

            if (!sourceText.isEmpty()
                    && !isStreamUrl(sourceText)) {

                statusText =
                        new StringBuilder(statusText)
                                .append(" \u2022 ")
                                .append(BidiFormatter
                                        .getInstance()
                                        .unicodeWrap(sourceText))
                                .toString();
            }
        }

        miniSubtitle.setText(statusText);

        if (miniSubtitle != null) {
            int selectedColor =
                    requireContext().getColor(
                            R.color.new_main_radio_accent
                    );

            int idleColor =
                    requireContext().getColor(
                            R.color.new_main_radio_text_secondary
                    );

            if (isBuffering) {
                miniSubtitle.setTextColor(selectedColor);

                if (miniStatusDot != null) {
                    miniStatusDot.setAlpha(0.78F);
                    miniStatusDot.setScaleX(0.92F);
                    miniStatusDot.setScaleY(0.92F);
                }
            } else if (isPlaying) {
                miniSubtitle.setTextColor(selectedColor);

                if (miniStatusDot != null) {
                    miniStatusDot.setAlpha(1F);
                    miniStatusDot.setScaleX(1F);
                    miniStatusDot.setScaleY(1F);
                }
            } else {
                miniSubtitle.setTextColor(idleColor);

                if (miniStatusDot != null) {
                    miniStatusDot.setAlpha(0.36F);
                    miniStatusDot.setScaleX(0.88F);
                    miniStatusDot.setScaleY(0.88F);
                }
            }
        }

        // Buffering shows the pause icon too, so pressing it during connection sends PAUSE, as
        // togglePlayPause expects.
        boolean playing =
                isPlaying || isBuffering;

        playPauseButton.setImageResource(
                playing
                        ? R.drawable.ic_notification_pause
                        : R.drawable.ic_notification_play
        );

        playPauseButton.setContentDescription(
                getString(
                        playing
                                ? R.string.radio_pause
                                : R.string.radio_play
                )
        );

        playPauseButton.setAlpha(
                isBuffering ? 0.84F : 1F
        );

        waveView.setPlaying(isPlaying);
        waveView.setBarCount(34);
        waveView.setAnimationDurationMs(2150L);
        waveView.setFallbackAnimationEnabled(true);

        // The given image address wins; otherwise the channel's logo, otherwise a default
        // drawable.
        String safeImageUrl =
                TextUtils.isEmpty(imageUrl)
                        ? cleanValue(
                        currentChannel.logoUrl
                )
                        : imageUrl;

        if (!TextUtils.isEmpty(safeImageUrl)) {
            ImageRequest2 request2 =
                    new ImageRequest2(requireContext(), safeImageUrl);

            request2.fadeIn = true;
            request2.start();

            request2.into(
                    miniArtwork,
                    null
            );
        } else {
            miniArtwork.setImageResource(
                    R.drawable.radio_default_logo200
            );
        }

        boolean favorite =
                favoriteCodes.contains(
                        cleanValue(
                                currentChannel.code
                        )
                );

        favoriteButton.setImageResource(
                favorite
                        ? R.drawable.ic_category_favorite
                        : R.drawable.ic_radio_favorite_outline
        );

        favoriteButton.setColorFilter(
                requireContext().getColor(
                        favorite
                                ? R.color.new_main_radio_accent
                                : R.color.new_main_radio_text_primary
                )
        );

        ArrayList<Channel> currentList =
                currentFilterList();

        // Previous and next are enabled only when the active list has at least two channels.
        boolean multiChannel =
                !currentList.isEmpty()
                        && currentList.size() > 1;

        previousButton.setEnabled(multiChannel);
        nextButton.setEnabled(multiChannel);
        sourcesButton.setEnabled(true);

        updateRecordButton();
    }

    public final void updateRecordButton() {
        if (recordButton == null) {
            return;
        }

        boolean recording = recorder != null && recorder.recording;

        // Starting needs an active, fully resolved channel. A running recording keeps the button
        // enabled so it can still be stopped; otherwise the button is dimmed to 0.45.
        boolean canStart = playbackActive
                && currentChannel != null
                && !playbackState.isResolving()
                && resolvedSource != null;

        recordButton.setEnabled(canStart || recording);
        recordButton.setAlpha(canStart || recording ? 1F : 0.45F);

        recordButton.setImageResource(
                recording
                        ? R.drawable.ic_radio_record_stop
                        : R.drawable.ic_radio_record
        );

        recordButton.setBackgroundResource(
                recording
                        ? R.drawable.bg_new_main_radio_record_action_active
                        : R.drawable.bg_new_main_radio_record_action
        );

        recordButton.setContentDescription(
                getString(
                        recording
                                ? R.string.radio_record_stop
                                : R.string.radio_record_start
                )
        );

        recordButton.setColorFilter(
                requireContext().getColor(
                        recording
                                ? R.color.new_main_radio_record_icon_active
                                : R.color.new_main_radio_record
                )
        );
    }

    /**
     * Safe to call repeatedly: it clears the pending flag, destroys any ad and empties and hides
     * the container.
     */
    public final void releaseAd() {
        adLoading = false;

        AdView banner = adView;

        if (banner != null) {
            banner.destroy();

            adView = null;
        }

        ViewGroup container = adBannerContainer;

        if (container != null) {
            container.removeAllViews();
            adBannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A channel without a code but with its own sources gets them back immediately and
     * synchronously. Otherwise a request is made with an 18-second timeout on the shared handler,
     * and SourceLoadTimeout receives the result.
     */
    public final void resolveSources(Channel channel, ResultListener callback) {
        ArrayList items = channel.getItems();

        // A channel without a code cannot be looked up, so its own sources are used
        if (TextUtils.isEmpty(channel.code) && !items.isEmpty()) {
            callback.onResults(items);
            return;
        }

        String currentSessionKey = AccessChecker.getSessionKey(requireContext());
        View rootView = getView();

        Channel request = new Channel(0);
        request.channelId = channel.channelId;
        request.uniqueCode = request.code = channel.code;

        SourceLoadTimeout timeout = new SourceLoadTimeout(this, rootView, currentSessionKey, callback);
        handler.postDelayed(timeout, 18000L);
        radioApi.loadChannelSources(request, timeout, false);

        // If the request has not finished synchronously and no network connection exists, the
        // timeout is finished with null at once instead of after 18 seconds.
        if (!timeout.done) {
            Context context = requireContext();

            if (!ApiClient.checkNetworkConnection(context)) {
                timeout.finish(null);
            }
        }
    }

    /**
     * Runs the scroll step on the target view after its layout, and only while the view exists and
     * has a scroll container.
     */
    public final void postAfterLayout(View target) {
        if (!isViewReady() || scrollView == null) return;

        target.post(new TaskRunnable4(this, target, (byte) 6));
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);

        // An open source sheet has its list posted for re-measuring, because rotation changes the
        // screen height its cap depends on.
        BottomSheetDialog sourceDialog = sourceSheet;

        if (sourceDialog != null && sourceDialog.isShowing()) {
            RecyclerView sourceList =
                    sourceDialog.findViewById(R.id.recyclerRadioSourceSheet);

            if (sourceList != null) {
                sourceList.post(
                        new DispatchRunnable3(this, sourceDialog, sourceList, (byte) 11)
                );
            }
        }

        if (newConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            loadAdIfNeeded();
            return;
        }

        releaseAd();
    }

    /**
     * The launch arguments are removed after they are read, so an autoplay request is not replayed
     * when the fragment is recreated.
     */
    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null) {
            String pendingAutoplayCode = args.getString("arg_autoplay_code", "");

            if (!TextUtils.isEmpty(pendingAutoplayCode)) {
                autoplayCode = pendingAutoplayCode;
                hasAutoplay = true;
                args.remove("arg_autoplay_code");
            }

            String pendingSelectedKey = args.getString("arg_selected_key", "");

            if (!TextUtils.isEmpty(pendingSelectedKey)) {
                selectedKey = pendingSelectedKey;
                selectedMenuKey = pendingSelectedKey;
                args.remove("arg_selected_key");
            }
        }
        // Both launchers are registered in onCreate, because AndroidX requires this before the
        // fragment is created.
        permissionLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestPermission(),
                        new PermissionResultCallback((byte) 1)
                );
        notificationLauncher =
                registerForActivityResult(
                        new ActivityResultContracts.RequestPermission(),
                        new RadioItemListener(this)
                );
    }

    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(
                R.layout.fragment_new_main_radio,
                container,
                false
        );
    }

    /**
     * The recorder outlives the view, since onViewCreated reuses an existing one. Only here is any
     * recording cancelled and its executor shut down.
     */
    @Override
    public final void onDestroy() {
        RadioRecorder activeRecorder = recorder;

        if (activeRecorder != null) {
            if (activeRecorder.recording) {
                activeRecorder.cancel();
            }
            activeRecorder.executor.shutdown();
            recorder = null;
        }

        if (player != null) {
            player.cancelAll();
            player = null;
        }

        super.onDestroy();
    }

    /**
     * Pending playback work and the ad are released with the view, and the container reference is
     * dropped so no detached layout is held.
     */
    @Override
    public final void onDestroyView() {
        stopPlayback();
        releaseAd();
        adBannerContainer = null;
        super.onDestroyView();
    }

    /**
     * When hidden, pending sheet requests are invalidated and the sheet is closed. When shown
     * again, a session change wins; otherwise favourites and saved state are reloaded as in
     * onResume.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden) {
            stateRevision++;
            sourceSheetPending = false;

            if (sourceSheet != null) {
                sourceSheet.dismiss();
            }

            return;
        }

        if (!isViewReady() || handleSessionChange()) {
            return;
        }

        refreshFavorites();
        restoreFromPrefs();

        refreshUi();
        syncPlaybackStatus();
    }

    /**
     * A session change reloads everything and ends here. Otherwise the saved service state is read
     * before the UI refresh, so autoplay decides from current data.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (handleSessionChange()) {
            return;
        }

        refreshFavorites();
        restoreFromPrefs();

        refreshUi();
        syncPlaybackStatus();

        autoplayIfNeeded();
        loadAdIfNeeded();
    }

    /**
     * The receiver is registered without export, so only this app's broadcasts reach it. The flag
     * prevents registering it twice.
     */
    @Override
    public final void onStart() {
        super.onStart();

        if (!receiverRegistered) {
            IntentFilter filter = new IntentFilter();

            filter.addAction(
                    "app.zaldero.com.ACTION_RADIO_STATE_CHANGED"
            );

            filter.addAction(
                    "app.zaldero.com.ACTION_UPDATE_PLAY_PAUSE"
            );

            ContextCompat.registerReceiver(
                    requireContext(),
                    stateReceiver,
                    filter,
                    null,
                    null,
                    ContextCompat.RECEIVER_NOT_EXPORTED
            );

            receiverRegistered = true;
        }

        updateMiniPlayer();
        syncPlaybackStatus();
    }

    /**
     * Stopping abandons any resolve still in progress and removes pending control tasks. The
     * receiver is unregistered, so no broadcast reaches a stopped fragment.
     */
    @Override
    public final void onStop() {

        super.onStop();

        stopPlayback();

        if (waveView != null) {
            waveView.removeCallbacks(hideControlsTask);
            waveView.removeCallbacks(showControlsTask);
        }

        if (receiverRegistered) {
            requireContext().unregisterReceiver(stateReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        radioApi = new ApiClient(requireContext());

        channelRepository = new ChannelDatabase(requireContext());
        menuRepository = new CategoryRepository(requireContext());
        prefs = requireContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // An existing recorder is kept, so a recording survives the view being rebuilt.
        if (recorder == null) {
            recorder = new RadioRecorder(
                    requireContext().getApplicationContext(),
                    new MultiPurposeHandler(this, (byte) 28)
            );
        }

        scrollView = view.findViewById(R.id.radioScroll);

        countriesList = view.findViewById(R.id.recyclerRadioCountries);
        featuredList = view.findViewById(R.id.recyclerRadioFeatured);
        stationsList = view.findViewById(R.id.recyclerRadioStations);

        progressBar = view.findViewById(R.id.radioProgress);
        errorText = view.findViewById(R.id.txtRadioError);
        retryButton = view.findViewById(R.id.btnRadioRetry);
        emptyText = view.findViewById(R.id.txtRadioEmpty);
        stationsSubtitle = view.findViewById(R.id.txtRadioStationsSubtitle);
        stationCount = view.findViewById(R.id.txtRadioStationCount);

        miniTitle = view.findViewById(R.id.txtRadioMiniTitle);
        miniSubtitle = view.findViewById(R.id.txtRadioMiniSubtitle);
        miniStatusDot = view.findViewById(R.id.viewRadioMiniStatusDot);
        miniArtwork = view.findViewById(R.id.imgRadioMiniArtwork);

        favoriteButton = view.findViewById(R.id.btnRadioMiniFavorite);
        previousButton = view.findViewById(R.id.btnRadioMiniPrevious);
        playPauseButton = view.findViewById(R.id.btnRadioMiniPlayPause);
        nextButton = view.findViewById(R.id.btnRadioMiniNext);
        sourcesButton = view.findViewById(R.id.btnRadioMiniSources);
        recordButton = view.findViewById(R.id.btnRadioMiniRecord);

        // These wave settings match the ones bindMiniPlayer applies again later.
        waveView = view.findViewById(R.id.viewRadioMiniWave);
        waveView.setAnimationDurationMs(2150L);
        waveView.setBarCount(34);
        waveView.setFallbackAnimationEnabled(true);

        miniPlayerLayout = view.findViewById(R.id.layoutRadioMiniPlayer);
        viewAllButton = view.findViewById(R.id.btnRadioViewAll);
        sortButton = view.findViewById(R.id.btnRadioSort);
        adBannerContainer = view.findViewById(R.id.radioAdMobBannerContainer);
        // The ad container exists now, so the banner can be requested before the lists are set up.
        loadAdIfNeeded();
        countryAdapter = new RadioCountryAdapter(
                requireContext(),
                new RadioItemListener(this)
        );

        featuredAdapter = new RadioFeaturedAdapter(
                requireContext(),
                new RadioItemListener(this)
        );

        stationAdapter = new RadioStationAdapter(
                requireContext(),
                new RadioItemListener(this)
        );

        countriesList.setLayoutManager(
                new LinearLayoutManager(
                        requireContext(),
                        RecyclerView.HORIZONTAL,
                        false
                )
        );

        countriesList.setAdapter(countryAdapter);
        countriesList.setItemAnimator(null);

        featuredList.setLayoutManager(
                new LinearLayoutManager(
                        requireContext(),
                        RecyclerView.HORIZONTAL,
                        false
                )
        );

        featuredList.setAdapter(featuredAdapter);
        featuredList.setItemAnimator(null);

        stationsList.setLayoutManager(
                new LinearLayoutManager(
                        requireContext(),
                        RecyclerView.VERTICAL,
                        false
                )
        );

        stationsList.setAdapter(stationAdapter);
        stationsList.setItemAnimator(null);

        retryButton.setOnClickListener(new RadioClickListener(this, (byte) 0));
        viewAllButton.setOnClickListener(new RadioClickListener(this, (byte) 1));
        sortButton.setOnClickListener(new RadioClickListener(this, (byte) 2));

        favoriteButton.setOnClickListener(new RadioClickListener(this, (byte) 3));
        previousButton.setOnClickListener(new RadioClickListener(this, (byte) 4));
        nextButton.setOnClickListener(new RadioClickListener(this, (byte) 5));

        TooltipCompat.setTooltipText(
                sourcesButton,
                getString(R.string.radio_content_desc_sources)
        );

        sourcesButton.setOnClickListener(new RadioClickListener(this, (byte) 6));
        recordButton.setOnClickListener(new RadioClickListener(this, (byte) 7));
        playPauseButton.setOnClickListener(new RadioClickListener(this, (byte) 8));

        setupList(countriesList, 0);
        setupList(featuredList, 1);
        setupList(stationsList, 2);

        setupKeyNavigation(retryButton, null);
        setupKeyNavigation(viewAllButton, new RadioUiTask(this, (byte) 3));
        setupKeyNavigation(sortButton, new RadioUiTask(this, (byte) 4));
        // The row and each button's index are given to PlayerActionKeyListener, so D-pad keys can
        // move focus along the mini player's buttons.
        View[] playerActions = {
                favoriteButton,
                previousButton,
                playPauseButton,
                nextButton,
                sourcesButton,
                recordButton
        };
        for (int i = 0; i < playerActions.length; i++) {
            View action = playerActions[i];

            if (action == null) {
                continue;
            }

            action.setFocusable(true);
            action.setFocusableInTouchMode(false);
            action.setOnFocusChangeListener(new FocusScaleListener(this, (byte) 1));
            action.setOnKeyListener(new PlayerActionKeyListener(this, i, playerActions));
        }
        refreshFavorites();

        restoreFromPrefs();

        // Menus stored on the device fill the country row before the server responds. Their keys
        // carry the local prefix plus the id, with negative ids clamped to 0.
        if (menuRepository != null
                && menuItems.isEmpty()) {

            ArrayList<Category> menu = menuRepository.loadMenuList(
                    1,
                    "category_radio"
            );

            if (!menu.isEmpty()) {
                for (Category item : menu) {
                    if (item == null) {
                        continue;
                    }

                    ContentInfo category = new ContentInfo();

                    category.key =
                            "__local_radio_menu_"
                                    + Math.max(item.id, 0);

                    category.menuId = item.id;
                    category.title = category.name = cleanValue(item.name);
                    category.englishTitle = item.name;

                    menuItems.add(category);
                }

                if (TextUtils.isEmpty(selectedMenuKey)
                        && !menuItems.isEmpty()) {

                    // The first menu's title becomes the selected key, which is what
                    // applySearchFilter matches titles against.
                    selectedMenuKey =
                            cleanValue(menuItems.get(0).getTitle());
                }

                RadioCountryAdapter countries = countryAdapter;
                String menuKey = selectedMenuKey;
                ArrayList countryItems = countries.items;
                countryItems.clear();
                countryItems.addAll(menuItems);
                countries.selectedKey = menuKey == null ? "" : menuKey;
                countries.notifyDataSetChanged();
            }
        }
        // The session key is recorded before the first load, so the first handleSessionChange call
        // in onResume sees no change.
        sessionKey = AccessChecker.getSessionKey(requireContext());

        loadStations(
                TextUtils.isEmpty(selectedKey)
                        ? null
                        : selectedKey
        );
    }

    /**
     * Looks in the full list first, then in featured channels. The first non-null channel with an
     * equal cleaned code wins, and a blank code gives null.
     */
    public final Channel findChannelByCode(String code) {
        String safeCode = cleanValue(code);

        if (safeCode.isEmpty()) {
            return null;
        }

        for (Channel channel : allChannels) {
            if (channel != null && safeCode.equals(cleanValue(channel.code))) {
                return channel;
            }
        }

        for (Channel channel : featuredChannels) {
            if (channel != null && safeCode.equals(cleanValue(channel.code))) {
                return channel;
            }
        }

        return null;
    }

    /**
     * Asks the host activity to focus its selected tab; outside that activity it gives false.
     */
    public final boolean isMainTabSelected() {
        if (getActivity() instanceof NewMainActivity) {
            return ((NewMainActivity) getActivity()).focusSelectedTab();
        }

        return false;
    }

    /**
     * The position is clamped to the list range; for 5 items, position 9 becomes 4 and -2 becomes
     * 0. Linear layouts scroll with a 12 dp offset, and a ScrollToRunnable for that position is
     * posted afterwards.
     */
    public final boolean scrollListTo(RecyclerView list, int position) {
        if (!isViewReady()
                || list == null
                || list.getVisibility() != View.VISIBLE
                || list.getAdapter() == null) {
            return false;
        }

        int count = list.getAdapter().getItemCount();

        if (count <= 0) {
            return false;
        }

        int safePosition = Math.max(
                0,
                Math.min(position, count - 1)
        );

        RecyclerView.LayoutManager layoutManager =
                list.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager)
                    .scrollToPositionWithOffset(safePosition, dimenPx(R.dimen.new_main_radio_dp_12));
        } else {
            list.scrollToPosition(safePosition);
        }

        list.post(
                new ScrollToRunnable(this, list, safePosition, (byte) 1)
        );

        return true;
    }

    /**
     * On API 30 and above the window's width is used, otherwise the display's. Both are converted
     * to dp and floored at 1; 1080 px at density 2.625 gives 411 dp.
     */
    public final AdSize buildBannerSize() {
        DisplayMetrics metrics =
                getResources().getDisplayMetrics();

        int widthPx = metrics.widthPixels;

        if (Build.VERSION.SDK_INT >= 30 && getActivity() != null) {
            widthPx = requireActivity()
                    .getWindowManager()
                    .getCurrentWindowMetrics()
                    .getBounds()
                    .width();
        }

        int widthDp = Math.max(
                1,
                (int) (widthPx / metrics.density)
        );

        return AdUtils.createSmartBannerSize(
                requireContext(),
                widthDp,
                0
        );
    }

    /**
     * A load result counts only while attached, for the newest request id and under the same
     * session key.
     */
    public final boolean isCurrentRequest(int id, String key) {
        return isAdded()
                && id == requestId
                && TextUtils.equals(key, AccessChecker.getSessionKey(requireContext()));
    }

    /**
     * Most UI work checks this, since views are bound only between onViewCreated and
     * onDestroyView.
     */
    public final boolean isViewReady() {
        return isAdded() && getView() != null;
    }

    /**
     * Left on the D-pad in left-to-right layouts and right in right-to-left layouts.
     */
    public final boolean isForwardKey(int keyCode) {
        return isRtl()
                ? keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }
    /**
     * The key a radio source is remembered by: its format and its address, so the same stream is
     * found again among a reloaded source list. "" for a source without an address.
     */
    public static String sourceKeyOf(ChannelSource source) {
        if (source == null) {
            return "";
        }
        String url = cleanValue(source.getUrl());
        if (url.isEmpty()) {
            return "";
        }
        // Badge "HLS" with address u gives "hls|u"; a missing badge gives "|u", so sources with
        // the same address but different formats stay distinct.
        return cleanValue(source.getBadge()).toLowerCase(Locale.US) + "|" + url;
    }

    /** The position of the source with this key in sources; -1 for a blank key or no match. */
    public static int indexOfSourceKey(String key, java.util.List sources) {
        String safeKey = cleanValue(key);
        if (safeKey.isEmpty() || sources == null) {
            return -1;
        }
        for (int i = 0; i < sources.size(); i++) {
            Object source = sources.get(i);
            // The list is untyped, so entries that are not ChannelSource are skipped rather than
            // cast.
            if (source instanceof ChannelSource && safeKey.equals(sourceKeyOf((ChannelSource) source))) {
                return i;
            }
        }
        return -1;
    }
}
