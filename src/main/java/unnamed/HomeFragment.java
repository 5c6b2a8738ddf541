/*
 * Drives the home screen: onViewCreated wires the header, six quick-action chips and an optional
 * pull-to-refresh helper, then loadHome asks ApiClient for the "home" page sections. Each request
 * carries the current loadToken and session key, which isCurrentProfile compares against the
 * latest values. Server items become MediaCard objects in parseSectionItems, and onContentClicked
 * routes a tapped card to an episode source dialog, channel playback, the radio tab, a browse or
 * details screen, or an external link. D-pad focus is steered by handleDpadKey across the chip
 * row, the ordered recyclerViews list and the activity's navigation. onResume compares the stored
 * session key and watch-history revision to decide between a full reload and a continue-watching
 * refresh.
 */
package unnamed;

import com.google.gson.Gson;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.NewMainActivity;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Views.DynamicSectionItemsActivity;
import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.com.Views.VodBrowseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State lives in public fields so the helper listener classes, which are constructed with this
 * fragment, can read and change it; the view fields are only set from onViewCreated on, and
 * onDestroyView resets some of them to null.
 */
public class HomeFragment extends Fragment {

    /**
     * The array order is the left-to-right order that handleDpadKey walks with left and right keys
     * (reversed in RTL layouts), and the order in which firstFocusableQuickAction looks for a
     * focus target.
     */
    public static final int[] quickActionIds = {
            R.id.quickActionIptv,
            R.id.quickActionTv,
            R.id.quickActionCinema,
            R.id.quickActionRadio,
            R.id.quickActionSport,
            R.id.quickActionLive
    };

    /**
     * Incremented by every loadHome call; isCurrentProfile only accepts a token equal to this
     * value, so a reply to an older request that finishes late no longer matches.
     */
    public int loadToken;
    /**
     * Set by fillContinueWatchingSection when it inserts the continue-watching row and reset to
     * null whenever the section rows are cleared, so the next fill builds a fresh row instead of
     * updating a detached one.
     */
    public ContinueWatchingAdapter continueAdapter;
    public View continueView;
    /**
     * Last watch-history revision seen; fillContinueWatchingSection returns at once while the
     * revision still equals this value.
     */
    public long resumeToken;
    /**
     * Incremented on each refreshQuickActions call and handed to QuickActionCallback together with
     * the session key read at that moment, starting at 1 for the first call.
     */
    public long quickActionRequestId;

    public View rootView;
    public View progressView;
    public View refreshProgressView;
    /**
     * Only created when both the scroll view and the refresh progress view exist; while it is set,
     * setLoadingVisible drives it instead of toggling refreshProgressView directly.
     */
    public PullRefreshHelper scrollTouchHelper;
    public View contentView;
    public NestedScrollView scrollView;
    public View emptyView;

    /**
     * Rebuilt from scratch by renderMessages on every call and hidden when no message card is
     * added.
     */
    public LinearLayout messagesContainer;

    /**
     * Holds one view per section row; the continue-watching row is inserted at index 0 so it sits
     * above the server sections.
     */
    public LinearLayout sectionsContainer;

    public TextView greetingText;
    public TextView greetingNameText;
    public View avatarChip;
    public View notificationsButton;
    public TextView notificationBadge;
    public View emptyRefreshButton;
    public TextView initialsText;
    public ImageView avatarImage;

    public boolean hasLoadedOnce;
    /**
     * Set to the forceRefresh flag of the latest loadHome call and cleared in onDestroyView.
     */
    public boolean showingContent;
    public long lastUpdateTime;

    public ApiClient apiClient;
    public AuthSessionManager userSession;
    public VodPlaybackSync watchHistory;
    /**
     * Gates episode playback in onContentClicked; recreated there on demand if it is null.
     */
    public RewardAdManager dataLoader;

    /**
     * Maps a trimmed episode code to its list of stream servers; a hit in onContentClicked opens
     * the server dialog without any request. Cleared when the session key changes in onResume, and
     * read through a cast to List because the map is raw.
     */
    public final LinkedHashMap sectionCache = new LinkedHashMap<>();
    /**
     * Episode codes whose sources are treated as still loading; onContentClicked only shows a
     * loading toast for a code found here. Cleared together with sectionCache on a session change.
     */
    public final HashSet loadingKeys = new HashSet<>();
    /**
     * Shared by every section recycler whose adapter is an ActionHolder, so item views of view
     * type 0 can move between rows; setupSectionRecycler caps that type at 12 spare views.
     */
    public final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    /**
     * Session key from the last check; an empty value means none has been recorded, and onResume
     * then adopts the current key without reloading.
     */
    public String lastProfileToken = "";
    /**
     * Recyclers already configured by setupSectionRecycler; membership stops listeners and pool
     * settings from being applied twice to the same instance.
     */
    public final HashSet attachedRecyclers = new HashSet<>();
    /**
     * Ordered list of section recyclers used for up and down navigation; focusFirstContent and
     * handleDpadKey rebuild it from the view tree so its order follows the layout from top to
     * bottom.
     */
    public final ArrayList recyclerViews = new ArrayList<>();

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        return inflater.inflate(R.layout.fragment_new_main_home, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered on the view lifecycle rather than the fragment's, so the observer ends with
        // this view even when the fragment instance is kept and later gets a new view.
        getViewLifecycleOwner().getLifecycle().addObserver(new SeasonThemer(view, new ViewTracker(view, (byte) 1)));

        rootView = view;
        // The helpers are created per view with requireContext, which is valid here because a view
        // is only created while the fragment is attached.
        apiClient = new ApiClient(requireContext());
        userSession = new AuthSessionManager(requireContext());
        requireContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        watchHistory = new VodPlaybackSync(requireContext());
        dataLoader = new RewardAdManager(requireContext());
        progressView = view.findViewById(R.id.homeProgress);
        refreshProgressView = view.findViewById(R.id.homeRefreshProgress);
        contentView = view.findViewById(R.id.homeContent);
        // When the content view is not a NestedScrollView, scrollView stays null, which disables
        // pull-to-refresh, scrollIntoViewIfNeeded and the scrolled-down check for the up key.
        if (contentView instanceof NestedScrollView) {
            scrollView = (NestedScrollView) contentView;
        }
        emptyView = view.findViewById(R.id.homeEmpty);
        messagesContainer = view.findViewById(R.id.homeMessagesContainer);
        sectionsContainer = view.findViewById(R.id.homeSectionsContainer);
        greetingText = view.findViewById(R.id.txtHomeGreeting);
        greetingNameText = view.findViewById(R.id.txtHomeGreetingName);
        avatarChip = view.findViewById(R.id.btnHomeAvatarChip);
        notificationsButton = view.findViewById(R.id.btnHomeNotifications);
        notificationBadge = view.findViewById(R.id.txtHomeNotificationBadge);
        emptyRefreshButton = view.findViewById(R.id.btnHomeEmptyRefresh);
        initialsText = view.findViewById(R.id.txtHomeProfileInitials);
        avatarImage = view.findViewById(R.id.imgHomeProfileAvatar);

        // Each chip gets its own NavClickListener whose byte argument selects what the click does;
        // bindQuickAction skips a chip whose view is missing from the layout.
        bindQuickAction(view.findViewById(R.id.quickActionIptv), R.string.home_quick_action_iptv, R.drawable.ic_home_iptv_modern,
                R.drawable.bg_new_main_home_chip_iptv, new NavClickListener(this, (byte) 6));
        bindQuickAction(view.findViewById(R.id.quickActionTv), R.string.home_quick_action_tv, R.drawable.ic_category_news,
                R.drawable.bg_new_main_home_chip_tv, new NavClickListener(this, (byte) 7));
        bindQuickAction(view.findViewById(R.id.quickActionCinema), R.string.home_quick_action_cinema, R.drawable.ic_home_chip_cinema,
                R.drawable.bg_new_main_home_chip_cinema, new NavClickListener(this, (byte) 8));
        bindQuickAction(view.findViewById(R.id.quickActionRadio), R.string.home_quick_action_radio, R.drawable.ic_home_chip_radio,
                R.drawable.bg_new_main_home_chip_radio, new NavClickListener(this, (byte) 0));
        bindQuickAction(view.findViewById(R.id.quickActionSport), R.string.home_quick_action_sport, R.drawable.ic_home_chip_sport,
                R.drawable.bg_new_main_home_chip_sport, new NavClickListener(this, (byte) 1));
        bindQuickAction(view.findViewById(R.id.quickActionLive), R.string.home_quick_action_live, R.drawable.ic_home_chip_live,
                R.drawable.bg_new_main_home_chip_live, new NavClickListener(this, (byte) 2));

        // Runs after binding so the login-dependent chips are hidden or shown before the first
        // frame.
        refreshQuickActions();

        // The notifications and empty-state refresh buttons are optional in the layout, so each
        // listener is only attached when the view exists.
        if (notificationsButton != null) {
            notificationsButton.setOnClickListener(new NavClickListener(this, (byte) 3));
        }
        if (emptyRefreshButton != null) {
            emptyRefreshButton.setOnClickListener(new NavClickListener(this, (byte) 4));
        }
        updateGreeting();
        updateAvatar();

        // The root and the scroll view are kept out of D-pad focus so that focus lands on chips,
        // buttons and cards; FOCUS_AFTER_DESCENDANTS lets the scroll view take focus only when
        // none of its children can.
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);

        if (scrollView != null) {
            scrollView.setFocusable(false);
            scrollView.setFocusableInTouchMode(false);
            scrollView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        // Gives the header controls the same hover, focus and key handling as the chips; each call
        // ignores a null view.
        setFocusListeners(notificationsButton);
        setFocusListeners(avatarChip);
        setFocusListeners(emptyRefreshButton);

        for (int quickActionId : quickActionIds) {
            setFocusListeners(view.findViewById(quickActionId));
        }

        if (scrollView != null && refreshProgressView != null) {
            // The scroll view is passed as both the scrolling target and the touch source, and its
            // touch listener is replaced by the helper's handler; the SectionHolder is the
            // callback handed to the helper.
            scrollTouchHelper = new PullRefreshHelper(scrollView, scrollView, refreshProgressView, new SectionHolder(this, (byte) 12));
            scrollView.setOnTouchListener(scrollTouchHelper.handler);
        }
        // The session key and watch-history revision are recorded before the first load, so
        // onResume only reacts to changes that happen after this point.
        lastProfileToken = AccessChecker.getSessionKey(requireContext());
        resumeToken = watchHistory.getRevision();
        // The first load is not forced, which means loadHome clears the containers and shows the
        // central progress view.
        loadHome(false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When the session key differs from the one stored, every per-profile cache is dropped and
        // the page reloads; the early return skips the greeting, avatar, chip and badge updates on
        // this pass.
        if (isAdded()) {
            String currentToken = AccessChecker.getSessionKey(requireContext());
            // An empty stored key only means nothing was recorded yet, so the current key is
            // adopted without a reload.
            if (TextUtils.isEmpty(lastProfileToken)) {
                lastProfileToken = currentToken;
            } else if (!TextUtils.equals(lastProfileToken, currentToken)) {
                lastProfileToken = currentToken;
                AccessChecker.clearSession(requireContext());
                sectionCache.clear();
                loadingKeys.clear();
                loadHome(false);
                return;
            }
        }

        updateGreeting();
        updateAvatar();
        refreshQuickActions();
        if (notificationBadge != null && isAdded()) {
            // The badge shows the exact count up to 99 and "99+" above it: 7 shows "7", 150 shows
            // "99+", and 0 or a negative count hides the badge.
            int unread = new DeviceFetchHandler(requireContext(), (byte) 22).getUnreadCount();
            if (unread <= 0) {
                notificationBadge.setVisibility(View.GONE);
            } else {
                notificationBadge.setText(unread > 99 ? "99+" : String.valueOf(unread));
                notificationBadge.setVisibility(View.VISIBLE);
            }
        }
        // Only does work when the watch-history revision moved since the last call, so returning
        // to the screen without new playback leaves the row untouched.
        fillContinueWatchingSection();
    }

    /**
     * Shows the IPTV chip only to logged-in VIP users and the sport and live chips only to
     * logged-in users; the other chips are not touched. Afterwards it asks AccessChecker to
     * observe the session with a callback tagged by a new request id and the session key read now.
     * Returns without effect when the view is gone or the fragment is detached.
     */
    public final void refreshQuickActions() {
        View root = rootView;
        if (root == null || !isAdded()) return;
        Context context = getContext();
        if (context == null) return;
        boolean loggedIn = AccessChecker.isLoggedIn(context);
        boolean vip = AccessChecker.isVip(context);
        String expectedToken = AccessChecker.getSessionKey(context);

        setQuickActionEnabled(R.id.quickActionIptv, loggedIn && vip);
        setQuickActionEnabled(R.id.quickActionSport, loggedIn);
        setQuickActionEnabled(R.id.quickActionLive, loggedIn);

        // Pre-increment, so the first request id is 1 and each later call gets a higher one.
        long requestId = ++quickActionRequestId;
        AccessChecker.observeSession(context.getApplicationContext(), new QuickActionCallback(this, requestId, expectedToken, (byte) 2));
    }

    @Override
    public final void onDestroyView() {
        // The tracking collections are emptied so setupSectionRecycler configures the recyclers of
        // a future view from scratch instead of finding stale instances.
        attachedRecyclers.clear();
        recyclerViews.clear();
        showingContent = false;
        // Called while scrollTouchHelper is still set, so the helper itself is collapsed rather
        // than only the overlay.
        setLoadingVisible(false);
        if (scrollTouchHelper != null) {
            View scrollTarget = scrollView;
            if (scrollTarget != null) {
                // The touch listener is removed before the helper reference is dropped so the old
                // scroll view no longer forwards touches to it.
                scrollTarget.setOnTouchListener(null);
            }
            scrollTouchHelper = null;
        }
        // Clearing these references makes refreshQuickActions and setQuickActionEnabled return
        // early until a new view is created.
        refreshProgressView = null;
        scrollView = null;
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel: with a density of 1.5, dp(12) is 18;
     * with 2.0, dp(20) is 40.
     */
    public final int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Fills the label, icon and background of one chip, each only if that child view exists, then
     * makes the chip focusable for the D-pad but not in touch mode, so a tap does not leave a
     * focus highlight. A null item is ignored.
     */
    public final void bindQuickAction(@Nullable View item,
                                      int titleRes,
                                      int iconRes,
                                      int backgroundRes,
                                      @Nullable View.OnClickListener clickListener) {
        if (item == null) return;
        TextView title = item.findViewById(R.id.txtHomeQuickActionLabel);
        ImageView icon = item.findViewById(R.id.imgHomeQuickActionIcon);
        View bg = item.findViewById(R.id.viewHomeQuickActionBg);
        if (title != null) title.setText(titleRes);
        if (icon != null) icon.setImageResource(iconRes);
        if (bg != null) bg.setBackgroundResource(backgroundRes);
        // Elevation starts at 0, matching the unfocused state that applyFocusScale restores.
        item.setElevation(0f);
        item.setFocusable(true);
        item.setFocusableInTouchMode(false);
        item.setClickable(true);
        setFocusListeners(item);
        item.setOnClickListener(clickListener);
    }

    /**
     * Focused views get the requested scale and an elevation of dp(12); unfocused views ignore the
     * scale argument and return to 1.0 with no elevation. For example, at density 2.0 and scale
     * 1.08 a focused view rises by 24 px and grows 8 percent over 130 ms.
     */
    public final void applyFocusScale(View view, boolean focused, float scale) {
        float elevation;
        if (focused) {
            elevation = dp(12);
        } else {
            scale = 1.0f;
            elevation = 0f;
        }
        view.setElevation(elevation);
        view.animate().scaleX(scale).scaleY(scale).setDuration(130L).start();
    }

    /**
     * Picks the greeting by the device clock: hours 5 to 11 morning, 12 to 16 afternoon, 17 to 21
     * evening, and 22 to 4 night, so 4:59 still counts as night and 17:00 as evening.
     */
    public final void updateGreeting() {
        if (greetingText == null || greetingNameText == null) return;
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int greetingRes;
        if (hour >= 5 && hour < 12) {
            greetingRes = R.string.home_greeting_morning;
        } else if (hour >= 12 && hour < 17) {
            greetingRes = R.string.home_greeting_afternoon;
        } else if (hour >= 17 && hour < 22) {
            greetingRes = R.string.home_greeting_evening;
        } else {
            greetingRes = R.string.home_greeting_night;
        }
        greetingText.setText(getString(greetingRes));

        // The name comes from the "name" field of the stored user JSON; a signed-in user without a
        // name gets the default profile name, and a visitor without an access token gets the guest
        // text.
        if (userSession != null && userSession.hasAccessToken()) {
            String name = AuthSessionManager.optText("name", userSession.getUserJson());
            if (TextUtils.isEmpty(name)) name = getString(R.string.profile_default_name);
            greetingNameText.setText(name);
        } else {
            greetingNameText.setText(getString(R.string.home_greeting_guest));
        }
    }

    /**
     * Shows either the avatar image or the initials in the same spot, using INVISIBLE rather than
     * GONE so the chip keeps its size when switching. Returns early when either view is missing.
     */
    public final void updateAvatar() {
        if (initialsText == null || avatarImage == null) return;
        boolean loggedIn = userSession != null && userSession.hasAccessToken();
        // Any earlier image request for this view is cancelled first, so a slow older load cannot
        // replace the image chosen below.
        ImageLoader.getInstance().cancelRequest(avatarImage);
        if (loggedIn) {
            initialsText.setText(userSession.getInitials());
            String avatarUrl = userSession.getAvatarUrl();
            if (!TextUtils.isEmpty(avatarUrl)) {
                avatarImage.setVisibility(View.VISIBLE);
                initialsText.setVisibility(View.INVISIBLE);
                ImageRequest2 request = ImageLoader.getInstance().load(avatarUrl);
                // The default avatar is shown while loading and also if the load fails, so a
                // broken URL never leaves the chip empty.
                request.placeholder(R.drawable.avatar_default);
                request.error(R.drawable.avatar_default);
                request.noFade = true;
                request.fit();
                request.into(avatarImage, new CallbackAdapter(this, (byte) 26));
            } else {
                avatarImage.setImageDrawable(null);
                avatarImage.setVisibility(View.INVISIBLE);
                initialsText.setVisibility(View.VISIBLE);
            }
        } else {
            // Signed-out users get a fixed initial chosen by app language: "S" for English and the
            // fixed non-Latin initial for any other language.
            String lang = LocaleHelper.getLanguage(requireContext());
            boolean en = "en".equalsIgnoreCase(lang);
            initialsText.setText(en ? "S" : "\u0633");
            initialsText.setVisibility(View.VISIBLE);
            avatarImage.setImageDrawable(null);
            avatarImage.setVisibility(View.INVISIBLE);
        }

        if (avatarChip != null) {
            // The click listener is assigned again on every call, replacing the previous one.
            avatarChip.setOnClickListener(new NavClickListener(this, (byte) 5));
        }
    }

    /**
     * The pull-to-refresh helper takes precedence when present; otherwise the plain overlay is
     * toggled, using INVISIBLE so its layout space is kept.
     */
    public final void setLoadingVisible(boolean visible) {
        PullRefreshHelper refreshHelper = scrollTouchHelper;
        if (refreshHelper != null) {
            refreshHelper.setExpanded(visible);
            return;
        }
        View overlay = refreshProgressView;
        if (overlay != null) {
            overlay.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the message cards from the array: null or empty hides the container, null elements
     * are skipped, and an entry is kept only when messageTitle or messageBody is non-empty.
     */
    public final void renderMessages(@Nullable JSONArray messages) {
        if (messagesContainer == null) return;
        messagesContainer.removeAllViews();
        if (messages == null || messages.length() == 0) {
            messagesContainer.setVisibility(View.GONE);
            return;
        }
        ArrayList entries = new ArrayList<>();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject entry = messages.optJSONObject(i);
            if (entry == null) continue;
            String title = messageTitle(entry);
            String body = messageBody(entry);
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(body)) continue;
            entries.add(entry);
        }
        // The kept entries are sorted with the comparator before any view is inflated, so the card
        // order comes from it and not from the array order.
        entries.sort(new FileTimeComparator((byte) 17));
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        int added = 0;
        for (Object maybeItem : entries) {
            JSONObject entry = (JSONObject) maybeItem;
            String title = messageTitle(entry);
            String body = messageBody(entry);
            JSONObject payload = entry.optJSONObject("action_payload");
            // The first non-empty action key wins, with the entry's own action_type, screen and
            // type fields checked before the same keys inside action_payload.
            String actionType = firstNonEmpty(
                    entry.optString("action_type", ""),
                    entry.optString("screen", ""),
                    entry.optString("type", ""),
                    payload != null ? payload.optString("action_type", "") : "",
                    payload != null ? payload.optString("screen", "") : "",
                    payload != null ? payload.optString("type", "") : "");
            String deepLink = deepLinkOf(entry);
            // A card is clickable when it has a deep link or an action type that normalizeKey does
            // not reduce to empty; for example an action_type of "No Action" becomes "no_action",
            // then "", so without a link the card stays inert.
            boolean hasAction = !TextUtils.isEmpty(deepLink) || !TextUtils.isEmpty(normalizeKey(actionType));
            View messageView = inflater.inflate(R.layout.view_new_main_home_message_card, messagesContainer, false);
            TextView titleView = messageView.findViewById(R.id.txtHomeMessageTitle);
            TextView bodyView = messageView.findViewById(R.id.txtHomeMessageBody);
            titleView.setText(title);
            bodyView.setText(body);
            // The body view is collapsed when there is no body text, leaving only the title.
            bodyView.setVisibility(TextUtils.isEmpty(body) ? View.GONE : View.VISIBLE);
            if (hasAction) {
                messageView.setClickable(true);
                messageView.setFocusable(true);
                messageView.setOnClickListener(new ActionClickListener(this, entry, (byte) 1));
                setFocusListeners(messageView);
            } else {
                messageView.setClickable(false);
                messageView.setFocusable(false);
                messageView.setOnClickListener(null);
            }
            // Only inflated cards are counted, so the container becomes visible as soon as one
            // card was added.
            messagesContainer.addView(messageView);
            added++;
        }
        messagesContainer.setVisibility(added > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts a page load for the "home" placement. A forced refresh while rows are on screen keeps
     * them visible behind the pull overlay; any other call clears the rows, messages and
     * continue-watching references and shows the central progress view. Returns without effect
     * when the fragment is detached.
     */
    public final void loadHome(boolean forceRefresh) {
        if (!isAdded()) return;
        // The new token makes any earlier request stale for isCurrentProfile, even if that request
        // is still running.
        int token = ++loadToken;
        String expectedToken = AccessChecker.getSessionKey(requireContext());
        // True only for a forced refresh while the content is visible and at least one section row
        // exists; a forced refresh on an empty page behaves like a first load.
        boolean hadPreviousContent = forceRefresh && contentView != null
                && contentView.getVisibility() == View.VISIBLE
                && sectionsContainer != null
                && sectionsContainer.getChildCount() > 0;
        showingContent = forceRefresh;

        setLoadingVisible(forceRefresh);
        // Because hadPreviousContent can only be true on a forced refresh, the central progress
        // view is hidden exactly when existing rows are kept.
        progressView.setVisibility(forceRefresh && hadPreviousContent ? View.GONE : View.VISIBLE);
        if (!hadPreviousContent) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            sectionsContainer.removeAllViews();
            // Dropping the continue-watching references makes the next fillContinueWatchingSection
            // build a new row instead of updating one that was just removed.
            continueAdapter = null;
            continueView = null;
            attachedRecyclers.clear();
            recyclerViews.clear();
            renderMessages(null);
        }

        ApiClient client = apiClient;
        // The callback carries the token, the session key and whether old content was kept, so the
        // reply can be matched to this request.
        Context2 callback = new Context2(this, token, expectedToken, hadPreviousContent);
        String baseUrl = client.getServerBaseUrl();
        String accessToken = client.getAccessToken();
        // With an access token already cached the sections are fetched directly and the method
        // returns; otherwise the token is obtained first.
        if (!TextUtils.isEmpty(accessToken)) {
            client.fetchPageSections(baseUrl, accessToken, "home", forceRefresh, callback, true, false, null);
            return;
        }
        // No cached token yet: fetch it first, then load the page sections
        client.withAccessToken(baseUrl, new PageSectionsTokenCallback(client, baseUrl, "home", forceRefresh, callback));
    }

    /**
     * Loads sport streams one provider at a time: while index is inside the provider list it
     * starts the load for that provider and returns, giving the callback every argument needed to
     * carry on. Once index passes the last provider, the collected streams are ordered, trimmed
     * and shown, or the whole section is hidden when nothing was collected.
     */
    public final void loadSportStreams(JSONObject section,
                                       ArrayList providers,
                                       int index,
                                       int limit,
                                       ArrayList collected,
                                       ArrayList shown,
                                       StreamListAdapter adapter,
                                       View sectionView) {
        // Stops the chain once the fragment is detached, so no later step touches the section
        // view.
        if (!isAdded()) return;
        if (index < providers.size()) {
            JSONObject provider = (JSONObject) providers.get(index);
            SportsStreamUtils.loadProviderStreams(requireContext(), provider, limit,
                    new AdViewCallback(this, collected, section, providers, index, limit, shown, adapter, sectionView));
            return;
        }
        if (collected.isEmpty()) {
            sectionView.setVisibility(View.GONE);
            return;
        }
        // Streams that all come from one of these providers keep their original order
        boolean hasNull = false;
        // All three flags start true and each stream can only clear them, so a flag survives only
        // if every stream has that provider name, compared without regard to case.
        boolean allFb360 = true;
        boolean allEmbedHd = true;
        boolean allKoshti = true;
        for (Object maybeStream : collected) {
            StreamItem stream = (StreamItem) maybeStream;
            if (stream == null) {
                hasNull = true;
                break;
            }
            allFb360 &= "FB360".equalsIgnoreCase(stream.provider);
            allEmbedHd &= "embedhd".equalsIgnoreCase(stream.provider);
            allKoshti &= "koshti".equalsIgnoreCase(stream.provider);
        }
        // Sorting happens when a null stream was found or the streams mix providers; for example
        // one stream from each of two different providers clears all three flags and the list is
        // sorted.
        if (hasNull || !(allFb360 || allEmbedHd || allKoshti)) {
            Collections.sort(collected, new FileTimeComparator((byte) 18));
        }
        shown.clear();
        // The count shown is clamped to between 1 and 30: a limit of 0 or less still shows one
        // stream, 10 shows up to 10, and 50 shows at most 30.
        int max = Math.max(1, Math.min(limit, 30));
        for (int i = 0; i < collected.size() && i < max; i++) {
            shown.add((StreamItem) collected.get(i));
        }
        // The whole list is refreshed because the shown list was cleared and refilled in place.
        adapter.notifyDataSetChanged();
        sectionView.setVisibility(!shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Leaves the page in an error state: the content area is visible with the empty view, every
     * row and message is removed, and the continue-watching references are dropped so a later fill
     * builds a new row.
     */
    public final void showLoadError() {
        setLoadingVisible(false);
        progressView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        renderMessages(null);
        sectionsContainer.removeAllViews();
        continueAdapter = null;
        continueView = null;
        attachedRecyclers.clear();
        recyclerViews.clear();
        if (isAdded()) {
            // The toast is skipped when the fragment is no longer attached, since it needs a
            // context.
            ToastUtils.show(requireContext(), null, loadErrorMessage(), Toast.LENGTH_SHORT, 2400L);
        }
    }

    /**
     * Reports the missing connection only when the fragment is attached, an ApiClient exists and
     * the network check fails; every other case gets the generic load-failed text.
     */
    public final String loadErrorMessage() {
        if (isAdded() && apiClient != null && !ApiClient.checkNetworkConnection(requireContext())) {
            return getString(R.string.no_internet_connection);
        }
        return getString(R.string.content_error_load_failed);
    }

    /**
     * A reply is current only when the fragment is attached, its token is the latest and the
     * session key is unchanged; for example after two loadHome calls loadToken is 2, so a reply
     * carrying token 1 is rejected, as is any reply that arrives after the user switched profile.
     */
    public final boolean isCurrentProfile(int token, @Nullable String expectedToken) {
        return isAdded()
                && token == loadToken
                && TextUtils.equals(expectedToken, AccessChecker.getSessionKey(requireContext()));
    }

    /**
     * Only works inside NewMainActivity; the name is compared in lower case, and any name other
     * than cinema, tv or radio selects the home tab.
     */
    public final void openMainTab(String tabName) {
        if (getActivity() instanceof NewMainActivity) {
            NewMainActivity activity = (NewMainActivity) getActivity();
            switch (tabName.toLowerCase()) {
                case "cinema":
                    activity.selectTab(R.id.navigation_cinema);
                    break;
                case "tv":
                    activity.selectTab(R.id.navigation_tv);
                    break;
                case "radio":
                    activity.selectTab(R.id.navigation_radio);
                    break;
                default:
                    activity.selectTab(R.id.navigation_home);
                    break;
            }
        }
    }

    /**
     * Prepares one section row: the season theming is attached to the row view on every call,
     * while the recycler itself is configured only the first time it is seen. A null recycler
     * leaves just the theming in place.
     */
    public final void setupSectionRecycler(@NonNull View sectionView,
                                           @Nullable RecyclerView recyclerView) {
        SeasonThemer themer = new SeasonThemer(sectionView, new ViewStateBinder((byte) 2));
        sectionView.addOnAttachStateChangeListener(new AttachStateListener(themer, (byte) 5));

        if (recyclerView == null) return;
        // The recycler is added to the navigation list even when it was configured before, without
        // creating a duplicate entry.
        if (!recyclerViews.contains(recyclerView)) {
            recyclerViews.add(recyclerView);
        }
        // HashSet.add returns false for an instance already configured, which stops the listeners
        // and pool settings below from being stacked on it.
        if (!attachedRecyclers.add(recyclerView)) return;
        recyclerView.setFocusable(false);
        recyclerView.setFocusableInTouchMode(false);
        // Children are not clipped so a focused item scaled up by applyFocusScale can draw past
        // the row's bounds and padding.
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Nested scrolling is off so the outer scroll view alone handles vertical scrolling while
        // the row only scrolls sideways.
        recyclerView.setNestedScrollingEnabled(false);

        if (recyclerView.getAdapter() instanceof ActionHolder) {
            // Animations are off and the size is not fixed for these rows, which share the
            // fragment-wide view pool below.
            recyclerView.setItemAnimator(null);
            recyclerView.setHasFixedSize(false);
            // Share one pool across sections, keeping at most 12 views of type 0; extras beyond 12
            // are dropped at once, so the cap holds immediately.
            recycledViewPool.setMaxRecycledViews(0, 12);
            recyclerView.setRecycledViewPool(recycledViewPool);
        }

        // Every configured recycler gets a scroll listener that holds the fragment and that
        // recycler.
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this, recyclerView, (byte) 1));

        // Children already laid out get item listeners now; each gets a listener that knows its
        // recycler.
        for (int childIndex = 0; childIndex < recyclerView.getChildCount(); childIndex++) {
            setItemFocusListeners(recyclerView.getChildAt(childIndex), recyclerView);
        }
    }

    /**
     * Makes a row item focusable and clickable for the D-pad and gives it focus and key handlers
     * that know its recycler, unlike setFocusListeners, whose handlers get only the fragment. A
     * null child is ignored.
     */
    public final void setItemFocusListeners(@Nullable View child, RecyclerView recyclerView) {
        if (child == null) return;
        child.setFocusable(true);
        child.setFocusableInTouchMode(false);
        child.setClickable(true);
        child.setOnHoverListener(new HoverListener((byte) 2));
        child.setOnFocusChangeListener(new FocusChangeListener(this, recyclerView, (byte) 1));
        child.setOnKeyListener(new KeyDispatcher(this, recyclerView, (byte) 2));
    }

    /**
     * Gives a view outside the rows hover, focus and key handling bound to the fragment only; a
     * null view is ignored and touch-mode focus stays off.
     */
    public final void setFocusListeners(@Nullable View view) {
        if (view == null) return;
        view.setFocusable(true);
        view.setFocusableInTouchMode(false);
        view.setOnHoverListener(new HoverListener((byte) 2));
        view.setOnFocusChangeListener(new FocusHandler(this, (byte) 4));
        view.setOnKeyListener(new KeyHandler(this, (byte) 2));
    }

    /**
     * The scroll is posted to the target's queue so it runs after the current focus change and
     * layout pass; without a scroll view or for a target that is not visible nothing happens.
     */
    public final void scrollIntoViewIfNeeded(View target) {
        if (scrollView == null) return;
        if (target.getVisibility() != View.VISIBLE) return;
        target.post(new ScrollIntoViewRunnable(this, target, (byte) 4));
    }

    /**
     * A hidden chip is also disabled, unfocusable and unclickable, so isFocusableVisible skips it
     * and D-pad moves jump over it. Does nothing when the root view or the chip is missing.
     */
    public final void setQuickActionEnabled(int viewId, boolean enabled) {
        View root = rootView;
        View view = root != null ? root.findViewById(viewId) : null;
        if (view == null) return;
        view.setVisibility(enabled ? View.VISIBLE : View.GONE);
        view.setEnabled(enabled);
        view.setFocusable(enabled);
        view.setClickable(enabled);
    }

    /**
     * Checks only the view's own visibility, enabled and focusable state; the visibility of its
     * parents is not considered.
     */
    public static boolean isFocusableVisible(@Nullable View view) {
        return view != null
                && view.getVisibility() == View.VISIBLE
                && view.isEnabled()
                && view.isFocusable();
    }

    /**
     * isShown also checks every ancestor, so a row inside a hidden section counts as having no
     * items even if its adapter does.
     */
    public static boolean hasItems(@Nullable RecyclerView recyclerView) {
        return recyclerView != null
                && recyclerView.getVisibility() == View.VISIBLE
                && recyclerView.isShown()
                && recyclerView.getAdapter() != null
                && recyclerView.getAdapter().getItemCount() > 0;
    }

    /**
     * Returns true for the key that moves toward the start of the layout: right in RTL layouts,
     * left otherwise, and left as well when the root view is gone.
     */
    public final boolean isRtlBack(int keyCode) {
        View root = rootView;
        if (root != null && root.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
    }

    /**
     * Depth-first search for the first visible, enabled, focusable view; the root view itself is
     * never returned, and an invisible or disabled view ends the search along that branch.
     */
    public final View findFirstFocusable(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE && view.isEnabled()) {
            if (view != rootView && view.isFocusable()) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View focusable = findFirstFocusable(group.getChildAt(i));
                    if (focusable != null) {
                        return focusable;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Tries the chips in quickActionIds order, then the notifications, avatar and empty-refresh
     * buttons, and returns null when none is visible, enabled and focusable.
     */
    public final View firstFocusableQuickAction() {
        for (int viewId : quickActionIds) {
            View root = rootView;
            View child = root != null ? root.findViewById(viewId) : null;
            if (isFocusableVisible(child)) return child;
        }
        int[] candidates = {
                R.id.btnHomeNotifications,
                R.id.btnHomeAvatarChip,
                R.id.btnHomeEmptyRefresh
        };
        for (int viewId : candidates) {
            View root = rootView;
            View child = root != null ? root.findViewById(viewId) : null;
            if (isFocusableVisible(child)) return child;
        }
        return null;
    }

    /**
     * Rebuilds the navigation list from the current view tree and focuses item 0 of the first row
     * that has items; returns false when no row qualifies.
     */
    public final boolean focusFirstContent() {
        recyclerViews.clear();
        collectVisibleRecyclers(rootView, recyclerViews);
        for (Object maybeRecycler : recyclerViews) {
            RecyclerView recyclerView = (RecyclerView) maybeRecycler;
            if (!hasItems(recyclerView)) continue;
            if (scrollToItem(recyclerView, 0)) return true;
        }
        return false;
    }

    /**
     * Looks in the hosting activity for the search button first and then the menu button, focusing
     * the first that can take focus.
     */
    public final boolean focusMenuButton() {
        if (getActivity() == null) return false;
        int[] candidates = {R.id.btnShowSearchActivity, R.id.btnShowMenu};
        for (int viewId : candidates) {
            View button = getActivity().findViewById(viewId);
            if (isFocusableVisible(button)) {
                button.requestFocus();
                return true;
            }
        }
        return false;
    }

    public final boolean focusNavigation() {
        // Asks NewMainActivity to focus its selected tab first, then falls back to the home tab
        // item, the bottom bar and the menu button in that order.
        if (getActivity() instanceof NewMainActivity && ((NewMainActivity) getActivity()).focusSelectedTab()) {
            return true;
        }
        if (getActivity() == null) return false;
        int[] candidates = {R.id.navigation_home, R.id.bottomNavNewMain, R.id.btnShowMenu};
        for (int viewId : candidates) {
            View navigation = getActivity().findViewById(viewId);
            if (isFocusableVisible(navigation)) {
                navigation.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Central D-pad handler: returns true when it moved focus or chose to keep it, and false to
     * let the system handle the key. Keys from inside a row use the recycler's layout; other keys
     * move along the chip row, into content or up to the activity's menu button.
     */
    public final boolean handleDpadKey(@NonNull View focusedView,
                                       @Nullable RecyclerView recyclerView,
                                       int keyCode,
                                       @NonNull KeyEvent event) {
        // Only key-down events are handled; key-up events return false and go on to the default
        // handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        // Confirm keys click the focused view and are consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            focusedView.performClick();
            return true;
        }

        if (recyclerView != null) {
            // A horizontal grid fills its columns from top to bottom, so one step sideways moves
            // by the span count; a plain row moves by one. For example, in a grid with span 2,
            // position 3 with right in an LTR layout targets 5.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                int position = recyclerView.getChildAdapterPosition(focusedView);
                int itemCount = recyclerView.getAdapter() != null
                        ? recyclerView.getAdapter().getItemCount()
                        : 0;
                // A view that is no longer an adapter child reports -1; the key is consumed
                // without moving focus.
                if (position == -1 || itemCount <= 0) return true;
                int span = 1;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager grid = (GridLayoutManager) layoutManager;
                    if (grid.getOrientation() == RecyclerView.HORIZONTAL) {
                        span = Math.max(1, grid.getSpanCount());
                    }
                }
                int delta = isRtlBack(keyCode) ? -1 : 1;
                int targetPosition = position + (delta * span);
                if (targetPosition >= 0 && targetPosition < itemCount) {
                    return scrollToItem(recyclerView, targetPosition);
                }
                // Past the first item in the back direction, focus goes to the navigation; past
                // the last item the key is consumed so focus stays on the last item.
                if (isRtlBack(keyCode)) {
                    return focusNavigation();
                }
                return true;
            }
            // Keys other than the four directions are left to the system.
            if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN && keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                return false;
            }
            int position = recyclerView.getChildAdapterPosition(focusedView);
            int itemCount = recyclerView.getAdapter() != null
                    ? recyclerView.getAdapter().getItemCount()
                    : 0;
            if (position == -1 || itemCount <= 0) return true;

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // In a horizontal grid, down and up first move within the current column: with span 3,
            // position 4 is in slot 1, so down goes to 5 and up to 3; from slot 2, down falls
            // through to the next row.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager grid = (GridLayoutManager) layoutManager;
                if (grid.getOrientation() == RecyclerView.HORIZONTAL) {
                    int span = Math.max(1, grid.getSpanCount());
                    int column = position % span;
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                            && column < span - 1
                            && position + 1 < itemCount) {
                        return scrollToItem(recyclerView, position + 1);
                    }
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP
                            && column > 0) {
                        return scrollToItem(recyclerView, position - 1);
                    }
                }
            }

            int direction = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : -1;
            // A recycler missing from the navigation list triggers a rebuild from the view tree
            // before giving up.
            int currentIndex = recyclerViews.indexOf(recyclerView);
            if (currentIndex == -1) {
                recyclerViews.clear();
                collectVisibleRecyclers(rootView, recyclerViews);
                currentIndex = recyclerViews.indexOf(recyclerView);
            }
            if (currentIndex != -1) {
                int currentSpan = 1;
                if ((recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                    GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (grid.getOrientation() == RecyclerView.HORIZONTAL) {
                        currentSpan = Math.max(1, grid.getSpanCount());
                    }
                }
                int targetColumn = 0;
                if ((recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                    GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
                    if (grid.getOrientation() == RecyclerView.HORIZONTAL) {
                        targetColumn = Math.max(0, position % Math.max(1, grid.getSpanCount()));
                    }
                }

                // For a plain row currentRow is the position itself, and for a grid it is the
                // column index, so focus lands in the same column of the next row.
                int currentRow = Math.max(0, position / Math.max(1, currentSpan));
                // Walks away from the current row in the key's direction and skips rows without
                // visible items.
                for (int nextIndex = currentIndex + direction; nextIndex >= 0 && nextIndex < recyclerViews.size(); nextIndex += direction) {
                    RecyclerView nextRecycler = (RecyclerView) recyclerViews.get(nextIndex);
                    if (!hasItems(nextRecycler)) continue;
                    int nextCount = nextRecycler.getAdapter() != null
                            ? nextRecycler.getAdapter().getItemCount()
                            : 0;
                    if (nextCount <= 0) continue;

                    int nextSpan = 1;
                    int nextColumn = 0;
                    RecyclerView.LayoutManager nextLayoutManager = nextRecycler.getLayoutManager();
                    if (nextLayoutManager instanceof GridLayoutManager) {
                        GridLayoutManager grid = (GridLayoutManager) nextLayoutManager;
                        if (grid.getOrientation() == RecyclerView.HORIZONTAL) {
                            nextSpan = Math.max(1, grid.getSpanCount());
                            nextColumn = Math.min(targetColumn, nextSpan - 1);
                        }
                    }

                    int nextRow = Math.max(0, currentRow);
                    // Target is column times the next span plus the clamped slot, capped at the
                    // last item: from position 3 of a plain row into a 10-item row gives 3, into a
                    // 2-item row gives 1; from position 5 of a span-2 grid into a span-3 grid
                    // gives 2 * 3 + 1 = 7.
                    int nextPosition = (nextRow * nextSpan) + nextColumn;
                    nextPosition = Math.min(nextPosition, nextCount - 1);
                    if (nextPosition < 0) continue;
                    if (scrollToItem(nextRecycler, nextPosition)) return true;
                }
                // With no row above, up goes to the first available chip or header button and then
                // to the menu button; with no row below, down is consumed so focus stays put.
                if (direction < 0) {
                    View quickAction = firstFocusableQuickAction();
                    if (quickAction != null) {
                        quickAction.requestFocus();
                        scrollIntoViewIfNeeded(quickAction);
                        return true;
                    }
                    return focusMenuButton();
                }
                return true;
            }
            // A recycler that cannot be found even after the rebuild still consumes the key.
            return true;
        }

        // Outside rows, left and right move along the chip row in the layout direction, skipping
        // hidden chips; off the start in the back direction focus goes to the navigation, and off
        // the end the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            int viewId = focusedView.getId();
            int currentIndex = -1;
            for (int i = 0; i < quickActionIds.length; i++) {
                if (quickActionIds[i] == viewId) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex >= 0) {
                int delta = isRtlBack(keyCode) ? -1 : 1;
                for (int i = currentIndex + delta; i >= 0 && i < quickActionIds.length; i += delta) {
                    View root = rootView;
                    View child = root != null ? root.findViewById(quickActionIds[i]) : null;
                    if (isFocusableVisible(child)) {
                        child.requestFocus();
                        scrollIntoViewIfNeeded(child);
                        return true;
                    }
                }
                if (delta < 0) {
                    return focusNavigation();
                }
                return true;
            }
            // A focused view that is not a chip sends the back direction to the navigation and the
            // forward direction into the first content row.
            if (isRtlBack(keyCode)) {
                return focusNavigation();
            }
            return focusFirstContent();
        }
        // Down from the header or chips enters the first content row; if there is none the method
        // falls through and ends up returning false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (focusFirstContent()) return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Up from a header button or any chip goes straight to the activity's menu button.
            if (focusedView == notificationsButton
                    || focusedView == avatarChip
                    || focusedView.getId() == R.id.quickActionIptv
                    || focusedView.getId() == R.id.quickActionTv
                    || focusedView.getId() == R.id.quickActionCinema
                    || focusedView.getId() == R.id.quickActionRadio
                    || focusedView.getId() == R.id.quickActionSport
                    || focusedView.getId() == R.id.quickActionLive) {
                return focusMenuButton();
            }
            // Up from elsewhere is only taken over when the page is scrolled no more than dp(20)
            // from the top; further down it returns false so the default focus search can move up
            // inside the page.
            if (scrollView == null || scrollView.getScrollY() > dp(20)) {
                return false;
            }
            return focusMenuButton();
        }
        return false;
    }

    /**
     * Depth-first collection of visible recyclers in child order, giving a top-to-bottom list; an
     * invisible or gone view hides its whole subtree, a recycler's own children are not searched,
     * and an instance already in the list is not added again.
     */
    public static void collectVisibleRecyclers(@Nullable View root, ArrayList target) {
        if (root == null || root.getVisibility() != View.VISIBLE) return;
        if (root instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) root;
            if (!target.contains(recyclerView)) target.add(recyclerView);
            return;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectVisibleRecyclers(group.getChildAt(i), target);
            }
        }
    }

    /**
     * Returns false for a position outside the adapter range, including any position when the
     * adapter is missing or empty. Otherwise the row scrolls there and ScrollRunnable runs 40 ms
     * later with the same position, giving the scroll time to lay out the target item.
     */
    public final boolean scrollToItem(@NonNull RecyclerView recyclerView, int position) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int itemCount = adapter != null ? adapter.getItemCount() : 0;
        if (position < 0 || position >= itemCount) return false;

        recyclerView.scrollToPosition(position);
        recyclerView.postDelayed(new ScrollRunnable(this, recyclerView, position, (byte) 0), 40L);

        return true;
    }

    /**
     * Tries the title keys in this order and ends with the default message title string as a last
     * resort.
     */
    public final String messageTitle(@NonNull JSONObject entry) {
        return firstNonEmpty(
                entry.optString("title", ""),
                entry.optString("title_fa", ""),
                entry.optString("title_en", ""),
                entry.optString("headline", ""),
                entry.optString("name", ""),
                getString(R.string.home_message_default_title));
    }

    /**
     * The language-specific keys come first, English ones for English and the _fa ones for every
     * other language, followed by the generic keys; an entry with none of them yields an empty
     * body.
     */
    public final String messageBody(@NonNull JSONObject entry) {
        boolean en = "en".equalsIgnoreCase(LocaleHelper.getLanguage(requireContext()));
        return firstNonEmpty(
                en ? entry.optString("message_text_en", "") : entry.optString("message_text_fa", ""),
                en ? entry.optString("message_en", "") : entry.optString("message_fa", ""),
                entry.optString("message_text", ""),
                entry.optString("message", ""),
                entry.optString("body", ""),
                entry.optString("description", ""),
                entry.optString("content", ""),
                entry.optString("text", ""));
    }

    /**
     * Takes the first non-empty link from the entry's own keys, then from action_payload, and
     * normalizes it with normalizeUrl.
     */
    public static String deepLinkOf(@NonNull JSONObject entry) {
        JSONObject payload = entry.optJSONObject("action_payload");
        return normalizeUrl(
                firstNonEmpty(
                        entry.optString("destination_url", ""),
                        entry.optString("destination-url", ""),
                        entry.optString("url", ""),
                        entry.optString("link", ""),
                        entry.optString("deeplink", ""),
                        entry.optString("deep_link", ""),
                        payload != null ? payload.optString("destination_url", "") : "",
                        payload != null ? payload.optString("url", "") : "",
                        payload != null ? payload.optString("link", "") : "",
                        payload != null ? payload.optString("deeplink", "") : "",
                        payload != null ? payload.optString("deep_link", "") : ""));
    }

    /**
     * Trims, lower-cases and turns hyphens, spaces and dots into underscores; "none" and
     * "no_action" count as no action. For example " Open.Movie " becomes "open_movie", "No-Action"
     * becomes "", and null becomes "".
     */
    public static String normalizeKey(@Nullable String value) {
        String key = value != null ? value.trim().toLowerCase(Locale.US).replace('-', '_') : "";
        key = key.replace(' ', '_').replace('.', '_');
        if ("none".equals(key) || "no_action".equals(key)) return "";
        return key;
    }

    public static String normalizeUrl(@Nullable String value) {
        String raw = value != null ? value.trim() : "";
        if (TextUtils.isEmpty(raw)) return "";
        if (raw.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*$")) return raw;
        return "https://" + raw.replaceFirst("^/+", "");
    }

    /**
     * Lower-cases, turns hyphens into underscores and folds synonyms into one name each; for
     * example "VOD-Episode" becomes "vod_episode" and then "episode". Values with no synonym, such
     * as "custom_card", come back in their normalized form, and null gives "".
     */
    public static String normalizeMediaType(@Nullable String value) {
        String type = toLowerCaseSafe(value).replace('-', '_');
        if (type.equals("vod_content") || type.equals("vod") || type.equals("content")
                || type.equals("movie") || type.equals("series")) {
            return "vod";
        }
        if (type.equals("vod_episode") || type.equals("episode") || type.equals("episodes")) {
            return "episode";
        }
        if (type.equals("vod_collection") || type.equals("collection") || type.equals("collections")) {
            return "collection";
        }
        if (type.equals("vod_genre") || type.equals("genre") || type.equals("genres")) {
            return "genre";
        }
        if (type.equals("tv") || type.equals("television") || type.equals("channel") || type.equals("channels")) {
            return "channel";
        }
        if (type.equals("radio") || type.equals("radios")) {
            return "radio";
        }
        return type;
    }

    /**
     * The content type of a server section, as the section builder switches on it: episodes,
     * channels, people, collections, comments, sports_provider_streams or vod_contents. The
     * section type is normalized first (episode rows keep their own type); the layout type counts
     * only for comment rows.
     */
    public static String normalizeContentType(@Nullable String sectionType, @Nullable String layoutType) {
        // For example a section type "Series" normalizes to "vod" and ends as "vod_contents",
        // while "episodes" normalizes to "episode" and returns "episodes".
        String type = normalizeMediaType(sectionType);
        if ("episode".equals(type)) {
            return "episodes";
        }
        return targetTypeFor(type, layoutType);
    }

    /**
     * The type checks run before the second argument is consulted: type "vod" with a second
     * argument of "comments" gives "comments", but type "channel" with the same argument still
     * gives "channels". Any unmatched input, including null, falls back to "vod_contents".
     */
    public static String targetTypeFor(@Nullable String type, @Nullable String sectionType) {
        String normalizedType = type == null ? "" : type.trim().toLowerCase(Locale.US);
        if ("sports_provider".equals(normalizedType)) {
            return "sports_provider_streams";
        }
        if ("channel".equals(normalizedType) || "radio".equals(normalizedType)) {
            return "channels";
        }
        if ("person".equals(normalizedType)) {
            return "people";
        }
        if ("collection".equals(normalizedType) || "genre".equals(normalizedType)) {
            return "collections";
        }
        String normalizedSection = sectionType != null ? sectionType.trim().toLowerCase(Locale.US) : "";
        if ("comment".equals(normalizedType) || "comments".equals(normalizedType) || "comments".equals(normalizedSection)) {
            return "comments";
        }
        return "vod_contents";
    }

    /**
     * Only fills a key that is missing or holds an empty string, and only with a non-empty value;
     * for example {"title": ""} gets the new title, {"title": "A"} keeps "A". A failing put is
     * ignored.
     */
    public static void putIfEmpty(JSONObject target, String key, String value) {
        if (TextUtils.isEmpty(target.optString(key, "")) && !TextUtils.isEmpty(value)) {
            try {
                target.put(key, value);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes a non-empty value over whatever the key holds; an empty value leaves the key as it
     * is. A failed put is ignored.
     */
    public static void putString(JSONObject target, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                target.put(key, value);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Checks the keys in order and returns true at the first true flag; absent keys and JSON null
     * are skipped. Numbers count as true when their int value is not zero, so 2 is true but 0.5
     * truncates to 0 and is false; strings count only as "1", "true", "yes" or "on" after
     * trimming, so "Yes " is true and "2" is false.
     */
    public static boolean anyFlagTrue(JSONObject source, String... keys) {
        for (String key : keys) {
            if (!source.has(key)) continue;
            Object raw = source.opt(key);
            boolean flag;
            if (raw == null || raw == JSONObject.NULL) {
                flag = false;
            } else if (raw instanceof Boolean) {
                flag = (Boolean) raw;
            } else if (raw instanceof Number) {
                flag = ((Number) raw).intValue() != 0;
            } else {
                String text = String.valueOf(raw).trim();
                flag = "1".equals(text) || "true".equalsIgnoreCase(text)
                        || "yes".equalsIgnoreCase(text) || "on".equalsIgnoreCase(text);
            }
            if (flag) {
                return true;
            }
        }
        return false;
    }

    /**
     * A key present in the source decides alone, even when it is false; the fallback is read only
     * when the source lacks the key. For example an item with is_vip false and content with is_vip
     * true gives false.
     */
    public static boolean flagWithFallback(JSONObject source, String key, @Nullable JSONObject fallback) {
        if (source.has(key)) {
            return source.optBoolean(key, false);
        }
        return fallback != null && fallback.optBoolean(key, false);
    }

    /**
     * Order: the preferred language, then the other language, then the fallback keys in the order
     * given.
     */
    public static String localizedTitle(JSONObject source, boolean englishFirst, String englishKey, String persianKey,
                                        String... fallbacks) {
        // For example with englishFirst set, an empty English value and a non-empty Persian value,
        // the Persian value is returned before any fallback key is read.
        String english = source.optString(englishKey, "");
        String persian = source.optString(persianKey, "");
        String[] preferred = englishFirst ? new String[]{english, persian} : new String[]{persian, english};
        String[] resolved = new String[fallbacks.length];
        for (int i = 0; i < fallbacks.length; i++) {
            resolved[i] = source.optString(fallbacks[i], "");
        }
        String[] all = new String[preferred.length + resolved.length];
        System.arraycopy(preferred, 0, all, 0, preferred.length);
        System.arraycopy(resolved, 0, all, preferred.length, resolved.length);
        return firstNonEmpty(all);
    }

    public static boolean isWorldCup(JSONObject channel) {
        // Any of the three spellings holding a true-like value marks the channel.
        return anyFlagTrue(channel, "is_world_cup", "is_worldcup", "isworldcup");
    }

    /**
     * Builds a short label from positive numbers only: season 2 and episode 5 give "S2 • E5",
     * season 0 and episode 5 give "E5", and neither gives "". A null season counts as season 0.
     */
    public static String episodeLabel(@Nullable JSONObject season, JSONObject item) {
        int seasonNumber = season != null ? season.optInt("season_number", 0) : 0;
        int episodeNumber = item.optInt("episode_number", 0);
        StringBuilder builder = new StringBuilder();
        if (seasonNumber > 0) {
            builder.append('S');
            builder.append(seasonNumber);
        }
        if (episodeNumber > 0) {
            if (builder.length() > 0) {
                builder.append(" \u2022 ");
            }
            builder.append('E');
            builder.append(episodeNumber);
        }
        return builder.toString();
    }

    /**
     * Uses each object's name, or its slug when the name is empty, and joins them with ", "; for
     * example [{"name":"A"},{"slug":"b"},{}] gives "A, b". Null, empty and non-object elements
     * contribute nothing.
     */
    public static String joinNames(@Nullable JSONArray array) {
        if (array == null || array.length() == 0) {
            return "";
        }
        ArrayList names = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry == null) continue;
            String name = firstNonEmpty(entry.optString("name", ""), entry.optString("slug", ""));
            if (!TextUtils.isEmpty(name)) {
                names.add(name);
            }
        }
        return TextUtils.join(", ", names);
    }

    /**
     * Skips null and empty strings only, so whitespace counts as a value: firstNonEmpty(null, "",
     * " ") returns " ". With no usable value it returns "".
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * Turns each JSON object of a section into a MediaCard, reading every field through ordered
     * key lists where the item's own keys come first, then the nested content, episode or season
     * objects, then payload or manual_payload. sectionType is the normalized section type
     * (episodes, comments, collections and so on) and decides how title, subtitle and ids are
     * chosen. Cards with an empty title are dropped, except in comment sections.
     */
    public final ArrayList parseSectionItems(String sectionType, String mediaTypeHint, JSONArray items) {
        ArrayList result = new ArrayList<>();
        String lang = LocaleHelper.getLanguage(requireContext());
        boolean isEnglish = "en".equalsIgnoreCase(lang);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) continue;

            JSONObject contentObj = item.optJSONObject("content");
            JSONObject episodeObj = item.optJSONObject("episode");
            JSONObject seasonObj = item.optJSONObject("season");
            JSONObject payload = item.optJSONObject("payload");
            // manual_payload is read only when there is no payload object, never both.
            if (payload == null) payload = item.optJSONObject("manual_payload");

            MediaCard card = new MediaCard();
            card.sectionType = sectionType;
            // Without an item_type the card takes the section type, which onContentClicked later
            // normalizes for routing.
            card.itemType = firstNonEmpty(
                    item.optString("item_type", ""),
                    payload != null ? payload.optString("item_type", "") : "",
                    sectionType);
            card.itemKey = firstNonEmpty(
                    item.optString("item_key", ""),
                    item.optString("key", ""),
                    payload != null ? payload.optString("item_key", "") : "",
                    payload != null ? payload.optString("key", "") : "");
            card.actionType = firstNonEmpty(
                    item.optString("action_type", ""),
                    item.optString("target_type", ""),
                    item.optString("screen", ""),
                    payload != null ? payload.optString("action_type", "") : "",
                    payload != null ? payload.optString("target_type", "") : "",
                    payload != null ? payload.optString("screen", "") : "");
            card.url = firstNonEmpty(
                    item.optString("url", ""),
                    item.optString("link", ""),
                    item.optString("deeplink", ""),
                    item.optString("external_url", ""),
                    payload != null ? payload.optString("url", "") : "",
                    payload != null ? payload.optString("link", "") : "",
                    payload != null ? payload.optString("deeplink", "") : "",
                    payload != null ? payload.optString("external_url", "") : "");
            card.slug = firstNonEmpty(
                    item.optString("slug", ""),
                    payload != null ? payload.optString("slug", "") : "");
            // The item's is_vip decides when present, otherwise the content's; a true is_vip in
            // the payload also marks the card.
            card.vip = flagWithFallback(item, "is_vip", contentObj)
                    || (payload != null && payload.optBoolean("is_vip", false));

            // Channel badge data is copied only when TvBadgeScheduler finds a channel object for
            // the item; toChannel later uses it for TV cards.
            JSONObject badgeChannel = TvBadgeScheduler.getChannelObject(item);
            if (badgeChannel != null) {
                card.channelId = badgeChannel.optInt("id");
                card.channelUniqueCode = badgeChannel.optString("unique_code");
                card.badgeIds = TvBadgeScheduler.getBadgeIds(badgeChannel);
                card.worldCup = isWorldCup(badgeChannel);
            }

            // Items whose type is "comments" prefer the episode id, then the content id, then the
            // item id: with episode id 7, content id 3 and item id 1 the card gets 7, and without
            // the episode it gets 3. Other items take the content id only when a content key
            // exists.
            long id;
            if ("comments".equals(item.optString("type", ""))) {
                if (episodeObj != null) {
                    long fallbackId = item.optLong("id", 0L);
                    if (contentObj != null) {
                        fallbackId = contentObj.optLong("id", fallbackId);
                    }
                    id = episodeObj.optLong("id", fallbackId);
                } else {
                    id = item.optLong("id", 0L);
                    if (contentObj != null) {
                        id = contentObj.optLong("id", id);
                    }
                }
            } else {
                id = (contentObj != null && item.has("content"))
                        ? contentObj.optLong("id", item.optLong("id", 0L))
                        : item.optLong("id", 0L);
            }
            card.id = id;
            // In episode and comment sections the content's unique code wins and the item's is
            // only its default; other sections try the item, then the episode, then the content.
            String uniqueCode = ("episodes".equals(sectionType) || "comments".equals(sectionType)) && contentObj != null
                    ? contentObj.optString("unique_code", item.optString("unique_code", ""))
                    : firstNonEmpty(
                    item.optString("unique_code", ""),
                    episodeObj != null ? episodeObj.optString("unique_code", "") : "",
                    contentObj != null ? contentObj.optString("unique_code", "") : "");
            String legacyUniqueCode = firstNonEmpty(
                    item.optString("vod_unique_code", ""),
                    item.optString("content_unique_code", ""),
                    item.optString("target_unique_code", ""),
                    item.optString("target_code", ""),
                    payload != null ? payload.optString("unique_code", "") : "",
                    payload != null ? payload.optString("vod_unique_code", "") : "",
                    payload != null ? payload.optString("content_unique_code", "") : "",
                    payload != null ? payload.optString("target_unique_code", "") : "",
                    payload != null ? payload.optString("target_code", "") : "",
                    contentObj != null ? contentObj.optString("unique_code", "") : "");
            // An empty code, or a custom card whose code equals its item_key and starts with
            // "custom_", is replaced from the longer key list; for example item_key and
            // unique_code both "custom_12" on a custom_card take vod_unique_code or a later key
            // instead.
            if (TextUtils.isEmpty(uniqueCode)
                    || ("custom_card".equals(normalizeMediaType(card.itemType))
                    && TextUtils.equals(uniqueCode, card.itemKey)
                    && uniqueCode.startsWith("custom_"))) {
                uniqueCode = legacyUniqueCode;
            }
            card.uniqueCode = uniqueCode;

            // Comment titles come from BadgeUtils, collection titles from name or display_title,
            // and everything else from the localized item title, then the episode's display title,
            // then the localized content title.
            if ("comments".equals(sectionType)) {
                card.title = BadgeUtils.commentTitle(item, isEnglish);
            } else if ("collections".equals(sectionType)) {
                card.title = firstNonEmpty(item.optString("name", ""), item.optString("display_title", ""));
            } else {
                card.title = firstNonEmpty(localizedTitle(item, isEnglish,
                        "title_en", "title_fa", "title_english", "title_persian",
                        "display_title", "title_original", "title", "name"),
                        episodeObj != null ? episodeObj.optString("display_title", "") : "",
                        contentObj != null
                                ? localizedTitle(contentObj, isEnglish,
                                "title_english", "title_persian", "display_title",
                                "title_original", "title", "name")
                                : "");
            }

            // For episode sections this subtitle is recomputed further down, after the series
            // title is known; a parent "Show" with season 1 and episode 3 gives "Show • S1 • E3"
            // at this step.
            String subtitle;
            if ("comments".equals(sectionType)) {
                subtitle = firstNonEmpty(
                        item.optString("comment_body", ""),
                        item.optString("created_at", ""));
            } else if ("episodes".equals(sectionType)) {
                String parentTitle = contentObj != null
                        ? localizedTitle(contentObj, isEnglish,
                        "title_english", "title_persian", "display_title",
                        "title_original", "title", "name")
                        : "";
                String label = episodeLabel(seasonObj, item);
                if (!TextUtils.isEmpty(parentTitle) && !TextUtils.isEmpty(label)) {
                    subtitle = parentTitle + " \u2022 " + label;
                } else if (!TextUtils.isEmpty(parentTitle)) {
                    subtitle = parentTitle;
                } else if (TextUtils.isEmpty(label)) {
                    subtitle = firstNonEmpty(
                            item.optString("air_date", ""),
                            contentObj != null ? contentObj.optString("display_title", "") : "");
                } else {
                    subtitle = label;
                }
            } else if ("collections".equals(sectionType)) {
                // A collection shows its item count as a bare number, and nothing when the count
                // is zero or missing.
                int contentsCount = item.optInt("contents_count", 0);
                subtitle = contentsCount > 0 ? String.valueOf(contentsCount) : "";
            } else {
                subtitle = firstNonEmpty(
                        item.optString("subtitle", ""),
                        isEnglish ? item.optString("subtitle_en", "") : item.optString("subtitle_fa", ""),
                        isEnglish ? item.optString("subtitle_fa", "") : item.optString("subtitle_en", ""),
                        item.optString("year", ""),
                        item.optString("release_date", ""),
                        item.optString("first_air_date", ""),
                        item.optString("availability_date", ""),
                        item.optString("content_type", ""));
            }
            card.subtitle = subtitle;
            // Falls back to the item itself when there is no episode object, so for ordinary items
            // this repeats the item's own localized title.
            card.episodeTitle = localizedTitle(episodeObj != null ? episodeObj : item, isEnglish,
                    "title_english", "title_persian", "display_title", "title_original",
                    "title", "name");
            // The poster is chosen first so the backdrop can fall back to it as its last option.
            card.posterUrl = firstNonEmpty(
                    item.optString("poster_url", ""),
                    item.optString("image_url", ""),
                    item.optString("still_url", ""),
                    episodeObj != null ? episodeObj.optString("still_url", "") : "",
                    contentObj != null ? contentObj.optString("poster_url", "") : "",
                    item.optString("cover_url", ""),
                    item.optString("thumbnail_url", ""));
            card.backdropUrl = firstNonEmpty(
                    item.optString("backdrop_url", ""),
                    item.optString("cover_url", ""),
                    contentObj != null ? contentObj.optString("backdrop_url", "") : "",
                    contentObj != null ? contentObj.optString("poster_url", "") : "",
                    card.posterUrl);

            // Outside episode and comment sections the item's declared type wins, except that
            // "animation" maps to movie; an empty declaration, or one equal to the section type,
            // is resolved from the hint, so a hint "Cinema_Row" gives movie and "Top Series" gives
            // series. Episode and comment cards use the content's type and default to series.
            String mediaType;
            if (!"episodes".equals(sectionType) && !"comments".equals(sectionType)) {
                String declaredType = firstNonEmpty(
                        item.optString("media_kind", ""),
                        item.optString("display_type", ""),
                        item.optString("playback_type", ""),
                        item.optString("content_type", ""),
                        item.optString("media_type", ""));
                if ("animation".equalsIgnoreCase(declaredType)) {
                    mediaType = "movie";
                } else if (TextUtils.isEmpty(declaredType) || declaredType.equalsIgnoreCase(sectionType)) {
                    String hint = toLowerCaseSafe(mediaTypeHint);
                    if (hint.contains("series")) {
                        mediaType = "series";
                    } else if (hint.contains("movie") || hint.contains("film") || hint.contains("cinema")) {
                        mediaType = "movie";
                    } else {
                        mediaType = TextUtils.isEmpty(declaredType) ? sectionType : declaredType;
                    }
                } else {
                    mediaType = declaredType;
                }
            } else {
                mediaType = firstNonEmpty(
                        contentObj != null ? contentObj.optString("content_type", "") : "",
                        item.optString("content_type", ""), "series");
            }
            card.mediaType = mediaType;

            // Explicit is_animation flags decide first; otherwise the first genre, category or
            // content genre text is searched for the listed keywords, which include two
            // non-English terms.
            boolean animation;
            if (item.optBoolean("is_animation", false)
                    || (contentObj != null && contentObj.optBoolean("is_animation", false))) {
                animation = true;
            } else {
                String genreText = toLowerCaseSafe(firstNonEmpty(
                        item.optString("genre", ""),
                        item.optString("genres", ""),
                        item.optString("category", ""),
                        contentObj != null ? contentObj.optString("genre", "") : "",
                        contentObj != null ? contentObj.optString("category", "") : ""));
                animation = genreText.contains("animation")
                        || genreText.contains("anime")
                        || genreText.contains("animat")
                        || genreText.contains("\u06a9\u0627\u0631\u062a\u0648\u0646")
                        || genreText.contains("\u0627\u0646\u06cc\u0645\u06cc\u0634\u0646");
            }
            card.animation = animation;
            card.hasPersianSubtitle = flagWithFallback(item, "has_persian_subtitle", contentObj);
            card.hasPersianDub = flagWithFallback(item, "has_persian_dub", contentObj);
            // A value whose first four characters are digits is cut to them: "2019-05-01" becomes
            // "2019". Values shorter than four characters, such as "n/a", and values like "Circa
            // 1990" whose first four characters are not digits are kept whole.
            String normalizedYear = firstNonEmpty(
                    item.optString("year", ""),
                    item.optString("release_year", ""),
                    item.optString("release_date", ""),
                    item.optString("first_air_date", ""),
                    contentObj != null ? contentObj.optString("year", "") : "",
                    contentObj != null ? contentObj.optString("release_year", "") : "",
                    contentObj != null ? contentObj.optString("release_date", "") : "");
            if (!TextUtils.isEmpty(normalizedYear) && normalizedYear.length() >= 4) {
                String yearPart = normalizedYear.substring(0, 4);
                normalizedYear = yearPart.matches("\\d{4}") ? yearPart : normalizedYear;
            } else if (TextUtils.isEmpty(normalizedYear)) {
                normalizedYear = "";
            }
            card.year = normalizedYear;
            // The first non-negative rating among the item keys, then the content keys, wins; a
            // genuine 0 stops the search because it is not negative, and no rating at all ends as
            // 0.
            double rating = item.optDouble("rating", -1d);
            if (rating < 0) rating = item.optDouble("imdb_rating", -1d);
            if (rating < 0) rating = item.optDouble("vote_average", -1d);
            if (rating < 0 && contentObj != null) {
                rating = contentObj.optDouble("rating", -1d);
                if (rating < 0) rating = contentObj.optDouble("imdb_rating", -1d);
                if (rating < 0) rating = contentObj.optDouble("vote_average", -1d);
            }
            card.rating = Math.max(0d, rating);
            // Any item with its own unique_code uses it here, so this is not limited to episode
            // rows; the episode_code keys are read only when neither the item nor its episode has
            // one.
            String episodeCode = firstNonEmpty(
                    item.optString("unique_code", ""),
                    episodeObj != null ? episodeObj.optString("unique_code", "") : "");
            if (TextUtils.isEmpty(episodeCode)) {
                episodeCode = firstNonEmpty(
                        item.optString("episode_code", ""),
                        item.optString("vod_episode_code", ""),
                        payload != null ? payload.optString("episode_code", "") : "",
                        payload != null ? payload.optString("vod_episode_code", "") : "");
            }
            card.episodeCode = episodeCode;
            // The content's localized title is preferred; the flat series_title style keys on the
            // item are the fallback, with the language-specific key first.
            String seriesTitle = contentObj != null
                    ? localizedTitle(contentObj, isEnglish, "title_english", "title_persian", "display_title", "title_original", "title", "name")
                    : "";
            if (TextUtils.isEmpty(seriesTitle)) {
                seriesTitle = firstNonEmpty(
                        item.optString(isEnglish ? "series_title_en" : "series_title_fa", ""),
                        item.optString("series_title", ""),
                        item.optString("content_display_title", ""),
                        item.optString("content_title", ""),
                        item.optString("series_name", ""),
                        item.optString("show_title", ""),
                        item.optString("parent_title", ""),
                        item.optString("content_name", ""),
                        item.optString(isEnglish ? "content_title_english" : "content_title_persian", ""),
                        item.optString("display_title_parent", ""));
            }
            card.seriesTitle = seriesTitle;
            if ("comments".equals(sectionType)) {
                // Comment cards get further fields from BadgeUtils after the common fields are
                // set.
                BadgeUtils.applyCommentFields(card, item);
            }
            // Episode cards show the series as the title and the episode in the subtitle: series
            // "Show", episode "Pilot" in season 1 episode 1 gives title "Show" and subtitle "Pilot
            // • S1 • E1". With no episode title and no label the subtitle is rebuilt from the
            // series title.
            if ("episodes".equals(sectionType)) {
                card.title = firstNonEmpty(card.seriesTitle, card.title, card.episodeTitle);
                String episodeTitle = card.episodeTitle;
                String episodeSubtitle = episodeLabel(seasonObj, item);
                card.subtitle = !TextUtils.isEmpty(episodeTitle) && !TextUtils.isEmpty(episodeSubtitle)
                        ? episodeTitle + " • " + episodeSubtitle
                        : (!TextUtils.isEmpty(episodeTitle) ? episodeTitle : episodeSubtitle);
                if (TextUtils.isEmpty(card.subtitle)) {
                    card.subtitle = !TextUtils.isEmpty(card.seriesTitle) && !TextUtils.isEmpty(episodeLabel(seasonObj, item))
                            ? card.seriesTitle + " • " + episodeLabel(seasonObj, item)
                            : (!TextUtils.isEmpty(card.seriesTitle) ? card.seriesTitle : card.subtitle);
                }
            }

            // A comment card is kept even without a title; other cards need one.
            if (!TextUtils.isEmpty(card.title) || "comments".equals(sectionType)) {
                result.add(card);
            }
        }
        return result;
    }

    /**
     * Routes a tapped card by its normalized item type and action type, checked in a fixed order:
     * episodes first, then channels, radio, genres, collections, external links, custom cards with
     * only a URL, and finally anything with a usable unique code, which opens the details screen.
     * A card matching none of them shows an error toast; null is ignored.
     */
    public final void onContentClicked(@Nullable MediaCard item) {
        if (item == null) return;

        String itemType = normalizeMediaType(firstNonEmpty(item.itemType, item.sectionType));
        String actionType = normalizeMediaType(item.actionType);

        if ("episode".equals(itemType)
                || "episode".equals(actionType)
                || "episodes".equals(item.sectionType)) {
            // An episode card needs an episode code to look up its servers; without one the user
            // is told no servers are available.
            if (TextUtils.isEmpty(item.episodeCode)) {
                ToastUtils.show(requireContext(), R.string.No_streaming_servers_available, Toast.LENGTH_SHORT);
                return;
            }
            // VIP episodes are refused to users who are not logged in, before any cache or network
            // work.
            if (item.vip && !AccessChecker.isLoggedIn(requireContext())) {
                ToastUtils.show(requireContext(), R.string.vod_source_activation_required, Toast.LENGTH_SHORT);
                return;
            }

            String sourceCode = item.episodeCode.trim();
            List sourceList = (List) sectionCache.get(sourceCode);
            // A cached server list opens the dialog at once; a code already marked as loading only
            // shows a toast, so repeated taps do not start more work.
            if (sourceList != null) {
                showStreamServers(item, sourceList);
                return;
            }
            if (loadingKeys.contains(sourceCode)) {
                ToastUtils.show(requireContext(), R.string.Loading_data, Toast.LENGTH_SHORT);
                return;
            }

            // Offline, the tap only proceeds when ApiClient reports cached sources for this code.
            if (apiClient != null && !ApiClient.checkNetworkConnection(requireContext())) {
                if (!apiClient.hasCachedEpisodeSources(sourceCode)) {
                    ToastUtils.show(requireContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT);
                    return;
                }
            }

            RewardAdManager dataProvider = dataLoader;
            if (dataProvider == null) {
                dataLoader = dataProvider = new RewardAdManager(requireContext());
            }
            // The source loading continues in DispatchRunnable3, which receives the trimmed code
            // and the card and is run through the reward-ad gate.
            dataProvider.gateWithRewardAd(false, new DispatchRunnable3(this, sourceCode, item, (byte) 9));
            return;
        }

        if ("channel".equals(itemType) || "channel".equals(actionType) || "tv".equals(actionType)) {
            // Channel cards play without a row adapter to clear and without bypassing the
            // activation check.
            playChannel(toChannel(item, "tv"), (ChannelAdapter) null, false);
            return;
        }
        if ("radio".equals(itemType) || "radio".equals(actionType)) {
            openRadio(toChannel(item, "radio"));
            return;
        }
        if ("genre".equals(itemType) || "genre".equals(actionType)) {
            openVodBrowse(item, true);
            return;
        }
        if ("collection".equals(itemType) || "collection".equals(actionType)) {
            openVodBrowse(item, false);
            return;
        }
        if ("external_link".equals(itemType) || "external_link".equals(actionType) || "link".equals(actionType)) {
            openExternalUrl(item.url);
            return;
        }
        // A custom card with a URL but no unique code opens the URL, even when its action type
        // matched nothing above.
        if ("custom_card".equals(itemType) && !TextUtils.isEmpty(item.url) && TextUtils.isEmpty(item.uniqueCode)) {
            openExternalUrl(item.url);
            return;
        }
        // Custom-card placeholder codes, a custom_card whose code equals its item_key and starts
        // with "custom_", are excluded here and fall through to the error toast.
        if (!TextUtils.isEmpty(item.uniqueCode)
                && (!"custom_card".equals(normalizeMediaType(item.itemType))
                || !TextUtils.equals(item.uniqueCode, item.itemKey)
                || !item.uniqueCode.startsWith("custom_"))) {
            String contentCode = item.uniqueCode;
            // Offline, the details screen only opens when ApiClient has the content cached.
            if (isAdded() && apiClient != null && !ApiClient.checkNetworkConnection(requireContext())) {
                if (!apiClient.hasCachedContent(contentCode)) {
                    ToastUtils.show(requireContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT);
                    return;
                }
            }
            Intent intent = new Intent(requireContext(), VideoDetailsActivity.class);
            intent.putExtra("id", item.id);
            intent.putExtra("unique_code", item.uniqueCode);
            // A media type containing "series" or "episode" opens as a series, anything else,
            // including null, as a movie: "TV_Series" gives series and "animation" gives movie.
            // The same test chooses between the series_id and movie_id extras below.
            intent.putExtra("media_type", item.mediaType == null
                    ? "movie"
                    : item.mediaType.trim().toLowerCase().contains("series")
                    || item.mediaType.trim().toLowerCase().contains("episode")
                    ? "series" : "movie");
            if ("series".equals(item.mediaType == null
                    ? "movie"
                    : item.mediaType.trim().toLowerCase().contains("series")
                    || item.mediaType.trim().toLowerCase().contains("episode")
                    ? "series" : "movie")) {
                intent.putExtra("series_id", item.id);
            } else {
                intent.putExtra("movie_id", item.id);
            }
            startActivity(intent);
            return;
        }
        ToastUtils.show(requireContext(), R.string.error_message_text, Toast.LENGTH_SHORT);
    }

    /**
     * Opens the browse screen filtered by a single genre or collection. The title falls back from
     * the card's title to its subtitle to a fixed label; the filter value is the id when positive,
     * else the item key or slug, so id 0 with item_key "action" sends "action". An empty value
     * shows an error toast. Nothing opens while offline.
     */
    public final void openVodBrowse(@NonNull MediaCard item, boolean selectGenre) {
        if (!checkNetworkAvailable(null, null)) return;
        Intent intent = new Intent(requireContext(), VodBrowseActivity.class);
        intent.putExtra("title", firstNonEmpty(
                item.title,
                item.subtitle,
                getString(selectGenre ? R.string.vod_browse_genres : R.string.vod_browse_title)));
        String value = item.id > 0
                ? String.valueOf(item.id)
                : firstNonEmpty(item.itemKey, item.slug);
        if (TextUtils.isEmpty(value)) {
            ToastUtils.show(requireContext(), R.string.error_message_text, Toast.LENGTH_SHORT);
            return;
        }
        if (selectGenre) {
            intent.putExtra("genre_ids", value);
        } else {
            intent.putExtra("collection_ids", value);
        }
        startActivity(intent);
    }

    /**
     * Builds a Channel from a card: the name fields share one fallback order, and the int cast
     * keeps only the low 32 bits of the card's long id. Badge data is copied only for TV channels
     * whose badge channel id is positive and whose badge unique code equals the channel's.
     * activationCheck is always 1, so playChannel asks the server again whenever the channel has a
     * unique code.
     */
    public static Channel toChannel(@NonNull MediaCard item, @NonNull String defaultType) {
        Channel channel = new Channel(0);
        channel.channelId = (int) item.id;
        channel.name = firstNonEmpty(item.title, item.itemKey, item.uniqueCode);
        channel.title = firstNonEmpty(item.title, item.itemKey, item.uniqueCode);
        channel.displayName = firstNonEmpty(item.title, item.itemKey, item.uniqueCode);
        channel.logoUrl = firstNonEmpty(item.posterUrl, item.backdropUrl);
        channel.type = defaultType;
        channel.uniqueCode = firstNonEmpty(item.uniqueCode, item.itemKey);
        channel.vip = item.vip ? 1 : 0;
        if ("tv".equals(defaultType) && item.channelId > 0 && item.channelUniqueCode.equals(channel.uniqueCode)) {
            channel.channelId = item.channelId;
            channel.setBadgeIds(item.badgeIds);
            channel.worldCup = item.worldCup;
        }
        channel.activationCheck = 1;
        return channel;
    }

    /**
     * Plays a channel after several gates. A null channel clears any row selection. A VIP channel
     * for a logged-in user who is not on trial shows the activation prompt instead. Without
     * network nothing plays. Logged-in users with a unique code go through loadChannelSources,
     * whose callback receives the prepared player intent. Otherwise the player starts at once, or
     * the activation endpoint is asked first.
     */
    public final void playChannel(@Nullable Channel channel,
                                  @Nullable ChannelAdapter channelAdapter,
                                  boolean bypassActivationCheck) {
        if (channel == null) {
            clearSelectionIfMatches(channelAdapter, null);
            return;
        }
        if (channel.vip == 1
                && AccessChecker.isLoggedIn(requireContext())
                && !AccessChecker.isTrial(requireContext())) {
            clearSelectionIfMatches(channelAdapter, channel);
            Dialogs.showActivationPrompt(requireContext());
            return;
        }
        if (!checkNetworkAvailable(channelAdapter, channel)) {
            return;
        }
        Intent playerIntent = new Intent(requireContext(), PlayerActivity.class);
        playerIntent.putExtra("selectedChannel", channel);
        if (AccessChecker.isLoggedIn(requireContext())
                && !TextUtils.isEmpty(channel.uniqueCode)) {
            apiClient.loadChannelSources(channel, new Context2Callback(this, channelAdapter, channel, playerIntent, (byte) 14), false);
            return;
        }

        boolean requiresReverification =
                channel.activationCheck == 1
                        && !TextUtils.isEmpty(channel.uniqueCode);
        // The player opens directly when the caller bypasses the check, when neither the channel
        // nor the account needs reverification, or when the device is offline so the server cannot
        // be asked.
        if (bypassActivationCheck || (!requiresReverification && !AccessChecker.requiresActivation(requireContext()))
                || !ApiClient.checkNetworkConnection(requireContext())) {
            clearSelectionIfMatches(channelAdapter, channel);
            startActivity(playerIntent);
            return;
        }
        // The activation status request passes the channel and adapter to PresenceCallback, which
        // decides what happens with its reply.
        apiClient.sendUserRequest(0, "api/v1/user/me/activation", null, new PresenceCallback(this, channel, channelAdapter, (byte) 25), "social_activation_status_error");
    }

    /**
     * A tap in a home channel row (ChannelListAdapter): the row's selection mark is cleared at once, then the
     * channel plays through the same checks as above (without a ChannelAdapter to clear later).
     */
    public final void playChannel(@Nullable Channel channel,
                                  @Nullable ChannelListAdapter rowAdapter,
                                  boolean bypassActivationCheck) {
        // The row's selection mark is cleared before any checks, so even a refused channel does
        // not stay highlighted.
        clearSelectedItem(rowAdapter, channel);
        if (channel != null) {
            playChannel(channel, (ChannelAdapter) null, bypassActivationCheck);
        }
    }

    /**
     * A null channel clears any selection; otherwise only a selection equal to this channel's key
     * is cleared. The adapter is refreshed only when something actually changed, and a null
     * adapter is ignored.
     */
    public static void clearSelectionIfMatches(@Nullable ChannelAdapter adapter,
                                               @Nullable Channel channel) {
        if (adapter == null) return;
        String selectedKey = adapter.selectedKey;
        if (channel == null) {
            if (!TextUtils.isEmpty(selectedKey)) {
                adapter.selectedKey = null;
                adapter.notifyDataSetChanged();
            }
            return;
        }
        if (!TextUtils.isEmpty(selectedKey)
                && TextUtils.equals(adapter.selectedKey, ChannelAdapter.itemKey(channel))) {
            adapter.selectedKey = null;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The same rule as clearSelectionIfMatches for the home channel rows' ChannelListAdapter: a
     * null channel clears any selection, otherwise only this channel's key is cleared.
     */
    public static void clearSelectedItem(@Nullable ChannelListAdapter adapter, @Nullable Channel channel) {
        if (adapter == null || TextUtils.isEmpty(adapter.selectedKey)) return;
        if (channel == null || TextUtils.equals(adapter.selectedKey, ChannelListAdapter.getChannelKey(channel))) {
            adapter.selectedKey = null;
            adapter.notifyDataSetChanged();
        }
    }

    public final boolean checkNetworkAvailable(@Nullable ChannelAdapter channelAdapter,
                                               @Nullable Channel channel) {
        // Reports true whenever the check cannot run, when the fragment is detached or there is no
        // ApiClient; only a real failed connection check clears the selection, shows the toast and
        // returns false.
        if (!isAdded() || apiClient == null || ApiClient.checkNetworkConnection(requireContext())) return true;
        clearSelectionIfMatches(channelAdapter, channel);
        ToastUtils.show(requireContext(), R.string.no_internet_connection, Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * Signed-out users are not sent anywhere; the chips are refreshed instead, which hides the
     * sport and live chips. The category extra is the localized sport label text, not an id.
     */
    public final void openSports(int initialTabIndex) {
        Context context = getContext();
        if (context == null || !AccessChecker.isLoggedIn(context)) {
            refreshQuickActions();
            return;
        }
        Intent intent = new Intent(context, ChannelListActivity.class);
        intent.putExtra("categoryId", getString(R.string.home_quick_action_sport));
        intent.putExtra("sports_initial_tab", initialTabIndex);
        startActivity(intent);
    }

    /**
     * Nothing opens when offline, when normalizeUrl yields "" or when the fragment is detached.
     * BROWSABLE limits the target to apps that accept web-style links, and a failed start, such as
     * no app handling the link, shows an error toast.
     */
    public final void openExternalUrl(String url) {
        if (!checkNetworkAvailable(null, null)) return;
        String targetUrl = normalizeUrl(url);
        if (TextUtils.isEmpty(targetUrl) || !isAdded()) return;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(requireContext(), R.string.error_message_text, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens the radio tab of the main activity, passing the channel code for autoplay and a filter
     * key. The channel's category is lower-cased with hyphens as underscores; when that is not one
     * of the nine known keys, languageKey derives one from country, language and category, so
     * "Persian-Abroad" stays "persian_abroad" while category "news" with country "AF" becomes
     * "afghanistan".
     */
    public final void openRadio(Channel channel) {
        String channelCode = channel.uniqueCode;
        String categoryKey = toLowerCaseSafe(channel.category).replace('-', '_');
        String radioFilter = toLowerCaseSafe(toLowerCaseSafe(categoryKey).replace('-', '_'));
        if (!("iran_domestic".equals(radioFilter)
                || "persian_abroad".equals(radioFilter)
                || "afghanistan".equals(radioFilter)
                || "turkish".equals(radioFilter)
                || "arabic".equals(radioFilter)
                || "english".equals(radioFilter)
                || "german".equals(radioFilter)
                || "french".equals(radioFilter)
                || "spanish".equals(radioFilter))) {
            radioFilter = languageKey(channel.countryCode, channel.language, channel.category);
        }
        Intent intent = new Intent(requireContext(), NewMainActivity.class);
        intent.putExtra("extra_open_tab", "radio");
        if (!TextUtils.isEmpty(channelCode)) {
            intent.putExtra("extra_radio_autoplay_code", channelCode);
        }
        if (!TextUtils.isEmpty(radioFilter)) {
            intent.putExtra("extra_radio_selected_key", radioFilter);
        }
        // CLEAR_TOP with SINGLE_TOP lets an existing main activity in the task receive the intent
        // instead of a second copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Country is checked first: IR, then AF. Languages follow in a fixed order and match as
     * whole words of the language or title, so order matters. For example, a title containing the
     * word "tr" is classed as turkish before english is tried. Unmatched input falls back to iran_domestic.
     */
    public static String languageKey(@Nullable String country, @Nullable String lang, @Nullable String title) {
        // Country codes are compared in upper case, so "ir" matches "IR"; with no country match,
        // lang "ar-SA" splits into the words "ar" and "sa" and gives "arabic", and all-null input
        // gives "iran_domestic".
        String countryCode = toLowerCaseSafe(country).toUpperCase(Locale.US);
        String languageCode = toLowerCaseSafe(lang);
        String titleNormalized = toLowerCaseSafe(title);
        if ("IR".equals(countryCode)) {
            return "iran_domestic";
        }
        if ("AF".equals(countryCode)) {
            return "afghanistan";
        }
        if (containsAnyTerm(languageCode, titleNormalized, "tr", "tur", "turkish", "t\u00fcrk\u00e7e", "turkey",
                "\u062a\u0631\u06a9\u06cc")) {
            return "turkish";
        }
        if (containsAnyTerm(languageCode, titleNormalized, "ar", "ara", "arabic", "arab", "\u0639\u0631\u0628\u06cc")) {
            return "arabic";
        }
        if (containsAnyTerm(languageCode, titleNormalized, "en", "eng", "english")) {
            return "english";
        }
        if (containsAnyTerm(languageCode, titleNormalized, "de", "deu", "ger", "german", "deutsch",
                "\u0622\u0644\u0645\u0627\u0646\u06cc")) {
            return "german";
        }
        if (containsAnyTerm(languageCode, titleNormalized, "fr", "fra", "fre", "french", "fran\u00e7ais", "francais",
                "\u0641\u0631\u0627\u0646\u0633\u0648\u06cc")) {
            return "french";
        }
        if (containsAnyTerm(languageCode, titleNormalized, "es", "spa", "spanish", "espa\u00f1ol", "espanol",
                "\u0627\u0633\u067e\u0627\u0646\u06cc\u0627\u06cc\u06cc")) {
            return "spanish";
        }
        if (containsAnyTerm(languageCode, titleNormalized, "fa", "fas", "per", "prs", "persian", "farsi",
                "\u0641\u0627\u0631\u0633\u06cc")) {
            return "persian_abroad";
        }
        return "iran_domestic";
    }

    /**
     * A term matches when it equals the whole language or title or one of their words; terms are
     * lower-cased first and empty terms are skipped. Both texts must be non-null, which callers
     * ensure by passing them through toLowerCaseSafe.
     */
    public static boolean containsAnyTerm(String language, String title, String... terms) {
        for (String term : terms) {
            String normalizedTerm = toLowerCaseSafe(term);
            if (normalizedTerm.isEmpty()) continue;
            if (language.equals(normalizedTerm) || containsWord(language, normalizedTerm)
                    || title.equals(normalizedTerm) || containsWord(title, normalizedTerm)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits on runs of characters that are neither letters nor digits, so "pop-fm 98" gives pop,
     * fm and 98; an empty text gives a single empty part, which never equals a non-empty word.
     */
    private static boolean containsWord(String text, String word) {
        for (String part : text.split("[^\\p{L}\\p{N}]+")) {
            if (part.equals(word)) return true;
        }
        return false;
    }

    /**
     * Null becomes "", and Locale.US keeps the result independent of the device language, for
     * example the Turkish dotted and dotless i.
     */
    public static String toLowerCaseSafe(@Nullable String value) {
        return value != null ? value.toLowerCase(Locale.US) : "";
    }

    /**
     * Shows the server picker for one episode: each allowed server with a source name or label
     * becomes a SourceItem, and subtitle files from the server list are merged into one
     * de-duplicated track list. With no usable source only a toast is shown; when the adapter
     * plays a single source itself, the dialog is built but never shown.
     */
    public final void showStreamServers(@NonNull MediaCard item, @NonNull List streamServers) {
        ArrayList sources = new ArrayList<>();
        // The counter only advances for kept sources, so with three servers where the second is
        // not allowed the fallback titles are "option 1" and "option 2".
        int sourceIndex = 1;
        for (StreamServer server : (List<StreamServer>) streamServers) {
            if (server == null) continue;
            if (!AccessChecker.isStreamAllowed(requireContext(), server)) continue;
            String url = firstNonEmpty(server.getSourceName(), server.getLabel());
            if (TextUtils.isEmpty(url)) continue;

            SourceItem source = new SourceItem();
            source.id = server.getId();
            source.url = url;
            source.kind = server.getPlayerType();
            source.category = server.getCategory();
            source.quality = server.getQualityLabel();
            // The payload is serialized to a JSON string with Gson so the source item carries it
            // as text.
            source.extrasJson = server.getPayload() != null
                    ? new Gson().toJson(server.getPayload())
                    : null;
            source.streamUrl = firstNonEmpty(server.getDirectUrl(), server.getStreamUrl());
            source.host = server.getHost();
            source.label = server.getLabel();
            source.language = server.getLang();
            source.format = server.getFormat();
            source.hls = server.isHls();
            source.drm = server.isDrm();
            source.headers = server.getHeaders();
            source.referer = server.getReferer();
            source.userAgent = server.getUserAgent();
            source.subtitleUrl = server.getSubtitleUrl();
            source.mime = server.getMimeType();
            source.selected = server.isSelected();
            source.title = firstNonEmpty(
                    server.getTitleStr(),
                    server.getLang(),
                    getString(R.string.player_source_option, String.valueOf(sourceIndex)));
            source.description = firstNonEmpty(
                    server.getResolution(),
                    server.getQualityLabel(),
                    server.getLang(),
                    getString(R.string.player_source_available));
            sources.add(source);
            sourceIndex++;
        }

        // A VIP card marks every one of its sources as VIP.
        if (item.vip) {
            for (Object maybeSource : sources) {
                ((SourceItem) maybeSource).vip = true;
            }
        }

        if (sources.isEmpty()) {
            ToastUtils.show(requireContext(), R.string.No_streaming_servers_available, Toast.LENGTH_SHORT);
            return;
        }

        // Subtitle files come from every non-null server in the list; a LinkedHashMap keeps the
        // first file for each key in first-seen order.
        ArrayList subtitleTracks = new ArrayList<>();
        LinkedHashMap dedupedSubtitles = new LinkedHashMap<>();
        for (StreamServer server : (List<StreamServer>) streamServers) {
            if (server == null || server.getFiles() == null) continue;
            for (Object maybeFile : server.getFiles()) {
                StreamFile file = (StreamFile) maybeFile;
                if (file == null || TextUtils.isEmpty(file.getUrl())) continue;
                // Files that SubtitleUtils marks hidden are skipped, but only on the server
                // flagged as selected.
                if (server.isSelected() && SubtitleUtils.isHidden(file)) continue;
                // The key is, in priority order, the trimmed external URL, the trimmed remote id,
                // a lower-cased tuple of metadata name, kind, language and format or title, or the
                // trimmed file URL when neither name nor format nor title exists; two files with
                // remote id "42" therefore give one track.
                String dedupeKey;
                String externalUrl = file.getExternalUrl();
                if (!TextUtils.isEmpty(externalUrl)) {
                    dedupeKey = "external:" + externalUrl.trim();
                } else {
                    String subtitleId = file.getRemoteId();
                    if (!TextUtils.isEmpty(subtitleId)) {
                        dedupeKey = "id:" + subtitleId.trim();
                    } else {
                        String metadataType = firstNonEmpty(file.getMetaName(), "");
                        String metadataKind = firstNonEmpty(file.getMetaKind(), "");
                        String metadataLanguage = firstNonEmpty(file.getMetaLanguage(), "");
                        String metadataFormat = firstNonEmpty(file.getMetaFormat(), file.getMetaTitle(), "");
                        dedupeKey = TextUtils.isEmpty(metadataType) && TextUtils.isEmpty(metadataFormat)
                                ? (file.getUrl() != null ? file.getUrl().trim() : "")
                                : ("meta:" + metadataType + "|" + metadataKind + "|" + metadataLanguage + "|" + metadataFormat)
                                .toLowerCase(Locale.US);
                    }
                }
                if (dedupedSubtitles.containsKey(dedupeKey)) continue;

                MediaItem subtitleTrack = new MediaItem(0);
                subtitleTrack.setId(file.getRemoteId());
                subtitleTrack.setExternalId(file.getExternalUrl());
                subtitleTrack.setPath(file.getUrl());
                // Language falls back to the title and then to "und"; the label falls back to the
                // language and then to a generic subtitle label.
                subtitleTrack.setLanguage(firstNonEmpty(file.getMetaLanguage(), file.getMetaTitle(), "und"));
                subtitleTrack.setLabel(firstNonEmpty(file.getMetaTitle(), file.getMetaLanguage(), getString(R.string.vod_subtitle_label)));
                subtitleTrack.setLangName(file.getMetaName());
                subtitleTrack.setTitleHint(file.getMetaKind());
                subtitleTrack.setLabelAlt(file.getMetaFormat());
                subtitleTrack.setDefault(file.isDefault());
                dedupedSubtitles.put(dedupeKey, subtitleTrack);
            }
        }
        subtitleTracks.addAll(dedupedSubtitles.values());

        // The container is passed only for layout parameters; the view is not attached to it.
        View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_stream_servers, sectionsContainer, false);

        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .create();

        RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerServers);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

        ContentItem contentItem = new ContentItem();
        contentItem.id = item.id;
        contentItem.uniqueCode = item.uniqueCode;
        contentItem.episodeCode = item.episodeCode;
        contentItem.type = firstNonEmpty(item.type, "movie");
        contentItem.title = firstNonEmpty(item.episodeTitle, item.title, getString(R.string.player_available_sources));
        contentItem.subtitle = firstNonEmpty(item.seriesTitle, item.subtitle);
        contentItem.posterUrl = item.posterUrl;
        contentItem.backdropUrl = firstNonEmpty(item.backdropUrl, item.posterUrl);
        // A start position of -1 is handed to the adapter with the content details.
        contentItem.startPosition = -1L;

        VodSourceAdapter adapter = new VodSourceAdapter(requireContext(), sources, contentItem, subtitleTracks, dialog, SubtitleUtils.hasMultiple(streamServers));
        if (adapter.playSingleSource()) {
            return;
        }
        recyclerView.setAdapter(adapter);

        int sourceCount = sources.size();

        View closeButton = dialogView.findViewById(R.id.btnCloseStreamDialog);
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> dialog.dismiss());
        }

        // The list height is the smaller of 52 percent of the screen, capped at dp(520), and
        // dp(106) per source for one to five sources. At density 2.0 on a 1920 px screen the cap
        // is 998 px, so three sources get 636 px and eight get 998 px.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int maxAllowedHeight = Math.min((int) (screenHeight * 0.52f), dp(520));
        int estimatedListHeight = Math.max(1, Math.min(sourceCount, 5)) * dp(106);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = Math.min(maxAllowedHeight, estimatedListHeight);
        recyclerView.setLayoutParams(layoutParams);

        dialog.setOnShowListener(new DialogShowListener(this, dialog, (byte) 2));
        dialog.show();
    }

    /**
     * Keeps the continue-watching row in step with the watch history, but only when its revision
     * changed since the last call; the new revision is recorded even when nothing ends up shown.
     * An existing row is updated in place and hidden when the list is empty; otherwise a new row
     * is built only if there are items and a container.
     */
    public final void fillContinueWatchingSection() {
        if (!isAdded()) return;
        long currentToken = watchHistory.getRevision();
        if (currentToken == resumeToken) return;
        resumeToken = currentToken;

        ArrayList items = watchHistory.getContinueWatching();
        if (continueAdapter != null) {
            continueAdapter.setItems(items);
            if (continueView != null) {
                continueView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
            }
            return;
        }

        if (items.isEmpty() || sectionsContainer == null) return;

        // The section JSON is built locally with the more button off, so buildSectionView shows
        // only the title row and the list.
        JSONObject continueSection = new JSONObject();
        try {
            continueSection.put("section_type", "continue_watching");
            continueSection.put("layout_type", "continue_watching");
            continueSection.put("title", getString(R.string.Continue_Watching));
            continueSection.put("show_more_button", false);
        } catch (Exception ignored) {
        }

        // The one-element arrays let the ViewStateBinderHolder, created before the adapter and
        // view exist, reach both once they are filled in below.
        ContinueWatchingAdapter[] adapterHolder = new ContinueWatchingAdapter[1];
        View[] viewHolder = new View[1];
        ContinueWatchingAdapter adapter = new ContinueWatchingAdapter(
                requireContext(),
                true,
                new ViewStateBinderHolder(this, adapterHolder, viewHolder, (byte) 0),
                new SectionHolder(this, (byte) 0),
                true,
                true);
        adapterHolder[0] = adapter;
        adapter.setItems(items);

        View sectionView = buildSectionView(continueSection, adapter);

        continueAdapter = adapter;
        continueView = sectionView;
        viewHolder[0] = sectionView;
        // Inserted at index 0 so the row sits above every server section.
        sectionsContainer.addView(sectionView, 0);
    }

    /**
     * Inflates one section row, sets its title and optional subtitle by the display flags, adds a
     * more button only when allowed, and attaches the adapter to a horizontal list registered for
     * D-pad navigation through setupSectionRecycler.
     */
    public final View buildSectionView(JSONObject section, ContinueWatchingAdapter adapter) {
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        View view = inflater.inflate(R.layout.view_new_main_home_section, sectionsContainer, false);
        TextView titleText = view.findViewById(R.id.txtHomeSectionTitle);
        TextView subtitleText = view.findViewById(R.id.txtHomeSectionSubtitle);
        View moreButton = view.findViewById(R.id.btnHomeSectionMore);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerHomeSection);

        // The title falls back through the localized keys to the section key; it is shown only
        // when the show_title flag allows.
        String title = firstNonEmpty(
                section.optString("title", ""),
                section.optString("title_fa", ""),
                section.optString("title_en", ""),
                section.optString("key", ""));

        boolean hasTitle = showFlag("show_title", section);
        titleText.setText(title);
        titleText.setVisibility(hasTitle ? View.VISIBLE : View.GONE);

        String subtitle = section.optString("subtitle", "");
        if (showFlag("show_subtitle", section) && !TextUtils.isEmpty(subtitle)) {
            subtitleText.setText(subtitle);
            subtitleText.setVisibility(View.VISIBLE);
        } else {
            subtitleText.setVisibility(View.GONE);
        }

        // The more button needs the display flag, can_view_all set to true, and a section type
        // other than continue_watching or watch_history.
        boolean hasMore = showFlag("show_more_button", section) &&
                section.optBoolean("can_view_all", false) &&
                !"continue_watching".equals(section.optString("section_type", "")) &&
                !"watch_history".equals(section.optString("section_type", ""));

        moreButton.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        if (hasMore) {
            moreButton.setOnClickListener(v -> openDynamicSection(section));
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        setupSectionRecycler(view, recyclerView);

        return view;
    }

    /**
     * Opens the full item list of a section; without a section_key or key nothing happens.
     * Placement defaults to "home", the title falls back to the key, and the type falls back from
     * section_type to type.
     */
    public final void openDynamicSection(JSONObject section) {
        String sectionKey = firstNonEmpty(section.optString("section_key", ""), section.optString("key", ""));
        if (TextUtils.isEmpty(sectionKey)) return;
        Intent intent = new Intent(requireContext(), DynamicSectionItemsActivity.class);
        intent.putExtra("extra_dynamic_section_placement", firstNonEmpty(section.optString("placement", ""), "home"));
        intent.putExtra("extra_dynamic_section_key", sectionKey);
        intent.putExtra("extra_dynamic_section_title",
                firstNonEmpty(section.optString("title", ""), section.optString("title_fa", ""), section.optString("title_en", ""), sectionKey));
        intent.putExtra("extra_dynamic_section_subtitle", section.optString("subtitle", ""));
        intent.putExtra("extra_dynamic_section_type",
                section.optString("section_type", section.optString("type", "")));
        intent.putExtra("extra_dynamic_section_layout",
                section.optString("layout_type", ""));
        startActivity(intent);
    }

    /**
     * Reads the flag from display_config, or from the display_config of a nested section object; a
     * missing config or key counts as shown, so {"show_title": false} hides the title while {}
     * shows it.
     */
    public static boolean showFlag(String key, JSONObject section) {
        JSONObject config = section.optJSONObject("display_config");
        if (config == null) {
            JSONObject sectionObject = section.optJSONObject("section");
            if (sectionObject != null) config = sectionObject.optJSONObject("display_config");
        }
        return config == null || !config.has(key) || config.optBoolean(key, true);
    }
}
