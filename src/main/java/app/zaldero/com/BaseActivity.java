/*
 * Base screen for the app's activities: it builds a shared shell with a toolbar, a side navigation
 * drawer, an emergency banner and a content area, and subclasses fill that area through
 * setContentLayout. onCreate applies the saved locale, edge-to-edge window styling and view
 * wiring, and captures the paddings that InsetsListener receives. onResume re-checks maintenance
 * state, rebuilds the drawer list and re-binds the profile card and banner on every return to the
 * screen. The drawer list is built by loading items from CategoryRepository, optionally inserting
 * an IPTV entry, then reordering by title. Toolbar and drawer controls are made focusable for
 * D-pad use, with hover and focus listeners attached.
 */
package app.zaldero.com;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import unnamed.AccessCallback;
import unnamed.AccessChecker;
import unnamed.ActivityCallback;
import unnamed.ApiClient;
import unnamed.AuthSessionManager;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.AppStateUtils;
import unnamed.CategoryRepository;
import unnamed.ClickDispatcher;
import unnamed.DeviceListAdapter;
import unnamed.Dialogs;
import unnamed.DrawerListenerImpl;
import unnamed.FocusListener;
import unnamed.Category;
import unnamed.HoverListener;
import unnamed.IconFocusListener;
import unnamed.ImageLoader;
import unnamed.ImageRequest2;
import unnamed.LocaleHelper;
import unnamed.InsetsListener;
import unnamed.ProfileFocusListener;
import unnamed.ScreenSetup;
import unnamed.TaskDispatcher;
import unnamed.WindowInsetsHelper;

/**
 * Toolbar, drawer and search clicks all arrive at onClick, dispatched by view id; other controls
 * use their own ClickDispatcher instances.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public DrawerLayout drawerLayout;

    public ImageView menuButton;
    public ImageView searchButton;
    public ImageView closeDrawerButton;
    public NavigationView navigationView;
    public RecyclerView drawerRecycler;
    public CategoryRepository menuRepository;
    public View toolbarCenterLayout;
    public TextView drawerProfileTitle;
    public TextView drawerProfileSubtitle;
    public TextView drawerProfileInitials;
    public ImageView drawerProfileAvatar;
    public CardView drawerProfileCard;
    public CardView emergencyBannerCard;
    public TextView emergencyBannerText;
    public ImageButton emergencyBannerClose;
    public View toolbarAccentDot;
    public static final int NO_VALUE = 0;
    /**
     * Replaced by a fresh adapter on each onResume, so it only holds the current drawer list once
     * the activity has resumed.
     */
    public DeviceListAdapter deviceAdapter;
    public AuthSessionManager userSession;

    /**
     * Raw list whose elements are cast to Category throughout; onResume reassigns it with the
     * repository result on every resume.
     */
    public ArrayList drawerItems;
    /**
     * Incremented before each access request in onResume, so every request made during this
     * activity's life carries a new id one greater than the previous one.
     */
    public long requestCounter;
    /**
     * Host for the subclass layout; setContentLayout does nothing while this is null.
     */
    public FrameLayout contentContainer;

    /**
     * True on TV devices or on large screens in landscape orientation.
     */
    public boolean isTvLayout;


    /**
     * Order matters here: locale and window setup run before super.onCreate and setContentView,
     * and the views are looked up only after the layout is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Apply language BEFORE anything else
        String code = LocaleHelper.getSavedLocale(this);
        LocaleHelper.applyLocale(code);

        ScreenSetup.setupWindow(this);
        try {
            getWindow().getDecorView();
        } catch (RuntimeException ignored) {
            // Ignored
        }

        // Called after the locale and window setup above, so those settings are in place before
        // the framework creates the activity.
        super.onCreate(savedInstanceState);

        Dialogs.register(this, new ActivityCallback(this, (byte) 1));
        new ApiClient(this); //initialize

        userSession = new AuthSessionManager(this);

        SharedPreferences pref = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        pref.getString("language", "fa");  // پیش‌فرض فارسی

        Configuration config = getResources().getConfiguration();
        // Detect the current mode:
        // 1. Explicit TV hardware mode
        // or 2. Large landscape screens
        boolean isTvHardware = (config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
        // Example: a tablet with SCREENLAYOUT_SIZE_LARGE or XLARGE held in landscape gives true;
        // the same tablet in portrait, or a NORMAL-size phone in landscape, gives false unless the
        // ui mode is television.
        boolean isLargeLandscape = (config.orientation == Configuration.ORIENTATION_LANDSCAPE) &&
                ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);

        // The TV layout is active if it's a TV/Box OR a large landscape tablet
        isTvLayout = isTvHardware || isLargeLandscape;

        setContentView(R.layout.activity_base);

        // Content draws behind the system bars, which is why the bars are made transparent here
        // and the insets listener later pads the shell.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(0);
        // On Android O and later the navigation bar is transparent; on older versions it is opaque
        // black.
        getWindow().setNavigationBarColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 0 : 0xFF000000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) getWindow().setNavigationBarDividerColor(0);

        Window window = getWindow();
        // The controller picks its implementation by SDK level (35, 30, 26, older).
        WindowInsetsControllerCompat windowController = new WindowInsetsControllerCompat(window, getWindow().getDecorView());
        // Light system bars unless night mode is active
        boolean lightBars = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES;
        // In night mode lightBars is false, so the bar icons are drawn light on the dark
        // background; otherwise they are dark.
        windowController.setAppearanceLightStatusBars(lightBars);
        windowController.setAppearanceLightNavigationBars(lightBars);
        FirebaseAnalytics.getInstance(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar_layout);

        emergencyBannerCard = findViewById(R.id.emergencyBannerCard);
        emergencyBannerText = findViewById(R.id.emergencyBannerText);
        emergencyBannerClose = findViewById(R.id.emergencyBannerClose);

        // Install the toolbar as the action bar. This throws when the window decor already
        // supplies one (FEATURE_SUPPORT_ACTION_BAR), so none of the later view setup runs then.
        setSupportActionBar(toolbar);

        if (emergencyBannerClose != null) {
            emergencyBannerClose.setOnClickListener(new ClickDispatcher(this, (byte) 0));
        }

        // Runs before the drawer setup, so the banner reflects the stored message as soon as the
        // layout shows; onResume runs it again.
        updateEmergencyBanner();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // 0 = Fully Unlocked (Swipe + Button)
        // 1 = Locked Closed (Button Only: No Swipe)
        // 2 = Locked Open (Always visible)
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The drawer stays locked closed, so it can only be opened through openDrawer in onClick
        // and not by swiping.
        drawerLayout.addDrawerListener(new DrawerListenerImpl(this, (byte) 0));


        menuButton = (ImageView) findViewById(R.id.btnShowMenu);
        closeDrawerButton = (ImageView) findViewById(R.id.btnCloseDrawer);
        ApiClient.setFocusOnObject(closeDrawerButton);
        searchButton = (ImageView) findViewById(R.id.btnShowSearchActivity);

        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        toolbarCenterLayout = findViewById(R.id.layoutToolbarCenterTitle);
        TextView toolbarCenterTitle = (TextView) findViewById(R.id.txtToolbarCenterTitle);
        toolbarAccentDot = findViewById(R.id.viewToolbarAccentDot);

        // These three ids are the cases handled in onClick.
        closeDrawerButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            toolbar.setKeyboardNavigationCluster(false);
        }
        toolbar.setTouchscreenBlocksFocus(false);
        // Each icon is tinted and given focus behaviour; the third argument is passed unchanged to
        // its IconFocusListener.
        setupIconButton(menuButton, R.drawable.ic_toolbar_setting, 1.0f);
        setupIconButton(searchButton, R.drawable.ic_drawer_search, -1.0f);
        setupIconButton(closeDrawerButton, R.drawable.ic_keyboard_backspace_black_24dp, 0.0f);

        if (emergencyBannerClose != null) {
            emergencyBannerClose.setFocusable(true);
            emergencyBannerClose.setFocusableInTouchMode(false);
            if (emergencyBannerClose != null) {
                emergencyBannerClose.setOnHoverListener(new HoverListener((byte) 2));
            }
            emergencyBannerClose.setOnFocusChangeListener(new FocusListener((byte) 0));
        }

        // The action bar exists here because setSupportActionBar installed the toolbar; the
        // toolbar layout provides its own centered title view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        navigationView = (NavigationView) findViewById(R.id.navigationView);
        contentContainer = findViewById(R.id.contentContainer);

        if (drawerLayout != null) {
            // Uses the main shell if the layout has it, otherwise the landscape shell; when
            // neither exists the listener gets a null shell and zero paddings.
            View mainShell = findViewById(R.id.base_main_shell);
            if (mainShell == null) {
                mainShell = findViewById(R.id.base_landscape_shell);
            }
            final View shell = mainShell;
            
            // Paddings are read before requestApplyInsets, so they are the layout's own values
            // rather than ones changed after insets arrive.
            final int shellStart = (shell == null) ? 0 : shell.getPaddingStart();
            final int shellTop = (shell == null) ? 0 : shell.getPaddingTop();
            final int shellEnd = (shell == null) ? 0 : shell.getPaddingEnd();
            final int shellBottom = (shell == null) ? 0 : shell.getPaddingBottom();
            
            final int navStart = (navigationView == null) ? 0 : navigationView.getPaddingStart();
            final int navTop = (navigationView == null) ? 0 : navigationView.getPaddingTop();
            final int navEnd = (navigationView == null) ? 0 : navigationView.getPaddingEnd();
            final int navBottom = (navigationView == null) ? 0 : navigationView.getPaddingBottom();

            // The shell and drawer base paddings are handed to the listener together;
            // requestApplyInsets then triggers a first dispatch right away.
            WindowInsetsHelper.setWindowInsetsListener(drawerLayout, new InsetsListener(this, shell, shellStart, shellTop, shellEnd, shellBottom, navStart, navTop, navEnd, navBottom));
            drawerLayout.requestApplyInsets();
        }
        drawerProfileCard = (CardView) findViewById(R.id.drawerProfileCard);
        drawerProfileTitle = (TextView) findViewById(R.id.txtDrawerProfileTitle);
        drawerProfileSubtitle = (TextView) findViewById(R.id.txtDrawerProfileSubtitle);
        drawerProfileInitials = (TextView) findViewById(R.id.txtDrawerProfileInitials);
        drawerProfileAvatar = (ImageView) findViewById(R.id.imgDrawerProfileAvatar);

        // The card is focusable only for key navigation, not in touch mode, matching the toolbar
        // icons.
        if (drawerProfileCard != null) {
            drawerProfileCard.setOnClickListener(new ClickDispatcher(this, (byte) 1));
            drawerProfileCard.setFocusable(true);
            drawerProfileCard.setFocusableInTouchMode(false);
            drawerProfileCard.setClickable(true);
            if (drawerProfileCard != null) {
                drawerProfileCard.setOnHoverListener(new HoverListener((byte) 2));
            }
            drawerProfileCard.setOnFocusChangeListener(new ProfileFocusListener(this, (byte) 0));
        }

        if (navigationView != null) {
            android.graphics.drawable.Drawable background = navigationView.getBackground();
            boolean isRtl = navigationView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // The same radius is used for both rounded corners; which side is rounded depends on
            // layout direction, so the outer edge away from the screen side is curved.
            float cornerSize = getResources().getDimension(R.dimen.base_drawer_surface_corner_radius);

            // A Material shape background is reshaped through its ShapeAppearanceModel; a
            // GradientDrawable is handled below; any other background keeps its corners.
            if (background instanceof MaterialShapeDrawable) {
                MaterialShapeDrawable drawable = (MaterialShapeDrawable) background;
                if (isRtl) {
                    // For RTL, rounded on the left (outer), flat on the right (inner)
                    ShapeAppearanceModel.Builder builder = drawable.getShapeAppearanceModel().toBuilder();
                    builder.setTopLeftCorner(0, new AbsoluteCornerSize(cornerSize));
                    builder.setBottomLeftCorner(0, new AbsoluteCornerSize(cornerSize));
                    builder.setTopRightCorner(0, new AbsoluteCornerSize(0f));
                    builder.setBottomRightCorner(0, new AbsoluteCornerSize(0f));
                    drawable.setShapeAppearanceModel(builder.build());
                } else {
                    // For LTR, rounded on the right (outer), flat on the left (inner)
                    ShapeAppearanceModel.Builder builder = drawable.getShapeAppearanceModel().toBuilder();
                    builder.setTopRightCorner(0, new AbsoluteCornerSize(cornerSize));
                    builder.setBottomRightCorner(0, new AbsoluteCornerSize(cornerSize));
                    builder.setTopLeftCorner(0, new AbsoluteCornerSize(0f));
                    builder.setBottomLeftCorner(0, new AbsoluteCornerSize(0f));
                    drawable.setShapeAppearanceModel(builder.build());
                }
            } else if (background instanceof android.graphics.drawable.GradientDrawable) {
                // mutate gives this drawable its own state so the new radii do not affect other
                // views sharing the resource; the array holds x,y pairs for top-left, top-right,
                // bottom-right and bottom-left.
                android.graphics.drawable.GradientDrawable g = (android.graphics.drawable.GradientDrawable) background.mutate();
                if (isRtl) {
                    g.setCornerRadii(new float[]{cornerSize, cornerSize, 0f, 0f, 0f, 0f, cornerSize, cornerSize});
                } else {
                    g.setCornerRadii(new float[]{0f, 0f, cornerSize, cornerSize, cornerSize, cornerSize, 0f, 0f});
                }
            }
        }

        drawerRecycler = (RecyclerView) findViewById(R.id.recyclerViewDrawer);

        // Vertical, non-reversed list; the adapter is attached only in onResume.
        drawerRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        if (drawerRecycler != null) {
            drawerRecycler.setFocusable(false);
            // The list itself never takes focus; focus passes to its rows, and children and
            // padding are not clipped.
            drawerRecycler.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            drawerRecycler.setClipToPadding(false);
            drawerRecycler.setClipChildren(false);
        }
        drawerItems = new ArrayList();
        // The repository is kept for onResume, which loads the drawer items from it.
        menuRepository = new CategoryRepository(this);
    }

    /**
     * final, so every subclass gets its base context wrapped by LocaleHelper before resources are
     * used.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCloseDrawer:
                drawerLayout.closeDrawers();
                break;
            case R.id.btnShowMenu:
                // navigationView is treated as the start drawer; without it the menu button throws
                // instead of opening anything.
                View drawerView = navigationView /* the drawer at GravityCompat.START */;
                if (drawerView != null) {
                    // The close button is focused 240 ms later, after the drawer has started to
                    // open; the runnable checks for null in case the button is gone.
                    drawerLayout.openDrawer(drawerView);
                    // Move focus to close button after transition
                    drawerLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (closeDrawerButton != null) {
                                closeDrawerButton.requestFocus();
                            }
                        }
                    }, 240);
                } else {
                    throw new IllegalArgumentException("No drawer view found with gravity LEFT");
                }
                break;
            case R.id.btnShowSearchActivity:
                // Compares the runtime class name, so a subclass named Search does not start
                // another copy of itself.
                if (!getClass().getSimpleName().equals("Search")) {
                    startActivity(new Intent(this, Search.class), ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
                }
                break;

            default:
                // Do nothing
                break;
        }

    }

    /**
     * Closing the drawer on pause means the screen comes back with the drawer shut.
     */
    @Override
    public void onPause() {
        super.onPause();
        View drawerView = navigationView /* the drawer at GravityCompat.START */;
        if (drawerView != null && drawerLayout.isDrawerOpen(drawerView)) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Runs on every return to the screen, so the drawer list, profile card and banner are rebuilt
     * each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // When maintenance is active the activity hands over to MaintenanceActivity and finishes,
        // returning before any drawer or profile binding.
        if (AppStateUtils.isMaintenanceActive(this)) {
            Intent intent = new Intent(this, MaintenanceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            finish();
            return;
        }
        // The loaded list replaces the previous one, so any IPTV entry added earlier is gone
        // unless it is added again below.
        drawerItems = menuRepository.loadMenuList(1, "drawer");
        if (AccessChecker.isAllowed(this)) {
            // The IPTV item is added only when AccessChecker.isAllowed returns true; addIptvItem
            // also skips it if a matching title is already present.
            addIptvItem(drawerItems);
        }
        // Reordering runs after the IPTV insertion, so it works on the final list.
        reorderDrawerItems(drawerItems);
        DeviceListAdapter adapter = new DeviceListAdapter();
        adapter.host = this;
        adapter.items = drawerItems;
        SharedPreferences pref = getSharedPreferences("Pref", Context.MODE_PRIVATE);
        pref.getString("language", "fa"); // پیش‌فرض فارسی
        deviceAdapter = adapter;
        // A new adapter is created for each resume instead of updating the old one, so the list
        // always matches drawerItems.
        drawerRecycler.setAdapter(adapter);
        String accessKey = AccessChecker.getAccessKey(this);
        // The new id comes from the pre-increment, so the first resume uses 1, the next 2, and so
        // on; the callback receives it along with the current access key.
        final long requestId = ++requestCounter;
        AccessChecker.requestAccess(getApplicationContext(), new AccessCallback(this, requestId, accessKey, (byte) 0));

        // The card is bound only when all five views exist; the layout may lack some of them.
        if (drawerProfileCard != null && drawerProfileTitle != null && drawerProfileSubtitle != null && drawerProfileInitials != null && drawerProfileAvatar != null) {
            // Stop any already loading avatar before rebinding the card.
            ImageLoader.getInstance().clear(drawerProfileAvatar);
            // With an access token the card shows account data; without one it shows the guest
            // texts and the initial "S".
            if (userSession.hasAccessToken()) {
                String name = AuthSessionManager.optText("name", userSession.getUserJson());
                String email = AuthSessionManager.optText("email", userSession.getUserJson());
                boolean isGuestDevice = userSession.isDeviceGuest();
                // An empty name falls back to the default profile name; a guest device shows the
                // guest subtitle even when an email is stored.
                drawerProfileTitle.setText(TextUtils.isEmpty(name) ? getString(R.string.profile_default_name) : name);
                drawerProfileSubtitle.setText(isGuestDevice ? getString(R.string.profile_drawer_device_guest_subtitle) : (TextUtils.isEmpty(email) ? getString(R.string.profile_drawer_signed_in_subtitle) : email));
                drawerProfileInitials.setText(userSession.getInitials());
                String avatarUrl = userSession.getAvatarUrl();
                // With an avatar URL the image replaces the initials; otherwise the initials stay
                // visible and any old image is cleared.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    drawerProfileAvatar.setVisibility(View.VISIBLE);
                    drawerProfileInitials.setVisibility(View.INVISIBLE);
                    ImageRequest2 request = ImageLoader.getInstance().load(avatarUrl);
                    request.placeholder(R.drawable.avatar_default);
                    request.error(R.drawable.avatar_default);
                    // skipCache is set before start and into, so the avatar request is made with
                    // skipCache on.
                    request.skipCache = true;
                    request.start();
                    request.into(drawerProfileAvatar, new TaskDispatcher(this, (byte) 6));
                } else {
                    drawerProfileAvatar.setImageDrawable(null);
                    drawerProfileAvatar.setVisibility(View.INVISIBLE);
                    drawerProfileInitials.setVisibility(View.VISIBLE);
                }
            } else {
                // Guest state: fixed texts, the fixed initial, and no avatar image.
                drawerProfileTitle.setText(R.string.profile_drawer_guest_title);
                drawerProfileSubtitle.setText(R.string.profile_drawer_guest_subtitle);
                drawerProfileInitials.setText("S");
                drawerProfileAvatar.setImageDrawable(null);
                drawerProfileAvatar.setVisibility(View.INVISIBLE);
                drawerProfileInitials.setVisibility(View.VISIBLE);
            }
        }

        // Re-run on resume so a message stored while the screen was away shows, or a dismissed one
        // stays hidden.
        updateEmergencyBanner();

    }

    /**
     * Shows the stored emergency message with colours chosen by its level; it hides the card when
     * there is no message or when the message was dismissed.
     */
    public final void updateEmergencyBanner() {
        if (emergencyBannerCard == null || emergencyBannerText == null) return;

        // An empty or missing message text hides the banner at once, without animation.
        String message = AppStateUtils.getPrefs(this).getString("emergency_message_text", "");
        if (TextUtils.isEmpty(message)) {
            hideEmergencyBanner(false);
            return;
        }
        // Skip the banner when this message was already dismissed
        SharedPreferences emergencyPrefs = AppStateUtils.getPrefs(this);
        // Both id and token are passed through normalizeText before any comparison, so stored
        // dismissal values are matched against normalized forms.
        String messageId = AppStateUtils.normalizeText(emergencyPrefs.getString("emergency_message_id", ""));
        String messageToken = AppStateUtils.normalizeText(emergencyPrefs.getString("emergency_message_token", ""));
        boolean dismissed;
        // A message with neither id nor token cannot be matched against a dismissal record, so it
        // always counts as not dismissed.
        if (TextUtils.isEmpty(messageId) && TextUtils.isEmpty(messageToken)) {
            dismissed = false;
        } else {
            ArrayList dismissedTokens = AppStateUtils.loadDismissedIds(emergencyPrefs);
            // The token takes precedence: when it is non-empty only the token is looked up, and
            // the id is ignored.
            if (!TextUtils.isEmpty(messageToken)) {
                dismissed = dismissedTokens.contains(messageToken);
            } else {
                // Without a token, the id counts as dismissed if it is in the dismissed list or
                // equals the single stored dismissed id; for example id "a1" with dismissed id
                // "a1" hides the banner.
                dismissed = dismissedTokens.contains(messageId)
                        || messageId.equals(AppStateUtils.normalizeText(emergencyPrefs.getString("emergency_message_dismissed_id", "")));
            }
        }
        if (dismissed) {
            hideEmergencyBanner(false);
            return;
        }
        emergencyBannerText.setText(message);

        SharedPreferences prefs = AppStateUtils.getPrefs(this);
        // A missing level defaults to "warning".
        String level = prefs.getString("emergency_message_level", "warning");
        
        if (emergencyBannerCard != null && emergencyBannerText != null) {
            int bgColor;
            int textColor;
            
            // Any level other than info, success or danger, including an unknown one, falls to the
            // amber background with black text.
            switch (level != null ? level : "warning") {
                case "info":
                    bgColor = 0xFF0D47A1; // Dark blue
                    textColor = 0xFFFFFFFF; // White
                    break;
                case "success":
                    bgColor = 0xFF1B5E20; // Green
                    textColor = 0xFFFFFFFF;
                    break;
                case "danger":
                    bgColor = 0xFFB71C1C; // Red
                    textColor = 0xFFFFFFFF;
                    break;
                case "warning":
                default:
                    bgColor = 0xFFF9A825; // Amber
                    textColor = 0xFF000000;
                    break;
            }
            
            emergencyBannerCard.setCardBackgroundColor(bgColor);
            emergencyBannerText.setTextColor(textColor);
            // The close icon is tinted with the text colour so it stays readable on each
            // background.
            if (emergencyBannerClose != null) {
                emergencyBannerClose.setColorFilter(textColor);
            }
        }
        // Messages are dismissible unless the flag is stored as false; a non-dismissible message
        // shows no close button.
        boolean dismissible = AppStateUtils.getPrefs(this).getBoolean("emergency_message_dismissible", true);
        if (emergencyBannerClose != null) {
            emergencyBannerClose.setVisibility(dismissible ? View.VISIBLE : View.GONE);
        }
        // The fade-in runs only when the card was not already visible, so repeated calls from
        // onResume do not restart the animation.
        if (emergencyBannerCard.getVisibility() != View.VISIBLE) {
            emergencyBannerCard.setAlpha(0f);
            emergencyBannerCard.setVisibility(View.VISIBLE);
            emergencyBannerCard.animate().alpha(1f).setDuration(180).start();
        }
    }

    /**
     * With animate true and the card visible, it fades out over 160 ms and becomes GONE at the
     * end; in every other case it is hidden immediately.
     */
    public final void hideEmergencyBanner(boolean animate) {
        if (emergencyBannerCard == null) return;
        if (animate && emergencyBannerCard.getVisibility() == View.VISIBLE) {
            emergencyBannerCard.animate().alpha(0f).setDuration(160).withEndAction(() -> emergencyBannerCard.setVisibility(View.GONE)).start();
            return;
        }
        emergencyBannerCard.setVisibility(View.GONE);
    }

    /**
     * Replaces whatever the content area held with the new layout.
     */
    public final void setContentLayout(int layoutResId) {
        if (contentContainer == null) return;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with the container as parent but not attached gives the root view layout
        // params from that container; the old children are removed before the new view is added.
        View view = inflater.inflate(layoutResId, contentContainer, false);
        contentContainer.removeAllViews();
        contentContainer.addView(view);
    }

    /**
     * Returns true only when the drawer was open and has now been closed, so callers can tell
     * whether a close happened.
     */
    public boolean closeDrawerIfOpen() {
        if (drawerLayout != null) {
            View drawerView = navigationView /* the drawer at GravityCompat.START */;
            if (drawerView != null && drawerLayout.isDrawerOpen(drawerView)) {
                drawerLayout.closeDrawers();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the dimension in pixels as a float, scaled for the current display.
     */
    public final float getDimensionPx(int dimenResId) {
        return getResources().getDimension(dimenResId);
    }

    /**
     * Adds a synthetic IPTV drawer item unless one is already present; returns true only when
     * something was inserted.
     */
    public final boolean addIptvItem(ArrayList list) {
        if (list == null) return false;
        // The duplicate check matches titles, not the fixed id, so an item with a matching name
        // from the repository also blocks insertion.
        if (indexOfIptvItem(list) >= 0) return false;
        Category item = new Category();
        // Fixed id used for this locally built item.
        item.id = -2401;
        item.name = getString(R.string.drawer_item_vip_plus_iptv);
        item.label = "drawer";
        item.action = "iptv";
        item.iconRes = R.drawable.ic_iptv_img;
        // Insert after "Home", else after "Favorites", else at the top
        int index = 0;
        if (!list.isEmpty()) {
            int homeIndex = -1;
            for (int i = 0; i < list.size(); i++) {
                // The first item whose title matches a Home title (for example "Home" or "Ana
                // Sayfa") sets the insertion point right after it.
                if (matchesAny(((Category) list.get(i)).name, "\u062e\u0627\u0646\u0647", "Home", "Ana Sayfa")) {
                    homeIndex = i;
                    break;
                }
            }
            // Example: [Home, Movies, Settings] gives index 1; with no Home but Favorites at index
            // 2 the item goes to index 3; with neither it goes to index 0.
            if (homeIndex != -1) {
                index = homeIndex + 1;
            } else {
                // This fallback search runs only when no Home title was found, and stops at the
                // first Favorites match.
                for (int i = 0; i < list.size(); i++) {
                    if (matchesAny(((Category) list.get(i)).name, "\u0645\u0648\u0631\u062f \u0639\u0644\u0627\u0642\u0647", "Favorite", "Favorites")) {
                        index = i + 1;
                        break;
                    }
                }
            }
        }
        // The index is between 0 and size by construction, so the insert branch is taken;
        // appending is only a fallback.
        if (index >= 0 && index <= list.size()) {
            list.add(index, item);
        } else {
            list.add(item);
        }
        return true;
    }

    /**
     * Returns the position of the first non-null item whose title matches any known IPTV title, or
     * -1 for a null or empty list.
     */
    public final int indexOfIptvItem(ArrayList list) {
        if (list == null || list.isEmpty()) return -1;
        for (int i = 0; i < list.size(); i++) {
            Category item = (Category) list.get(i);
            // Matches both the current-language string resource and fixed titles, so the item is
            // found whatever language it was created in.
            if (item != null && matchesAny(item.name, getString(R.string.drawer_item_vip_plus_iptv), "IPTV", "VIP Plus IPTV", "\u0627\u06cc\u200c\u067e\u06cc\u200c\u062a\u06cc\u200c\u0648\u06cc")) {
                return i;
            }
        }
        return  -1;
    }

    /**
     * Exact match ignoring case, not a substring search; an empty or null title never matches.
     */
    public static boolean matchesAny(String title, String... options) {
        if (TextUtils.isEmpty(title)) return false;
        for (String option : options) {
            // Empty options are skipped, so an empty title alternative can never produce a match.
            if (TextUtils.isEmpty(option)) continue;
            if (title.equalsIgnoreCase(option)) return true;
        }
        return  false;
    }

    /**
     * Moves Subscription ahead of Settings if it comes after it, then moves Exit to the end of the
     * list.
     */
    public static void reorderDrawerItems(ArrayList list) {
        if (list == null || list.isEmpty()) return;
        int settingsIndex = -1;
        int paymentIndex = -1;
        // This loop has no break, so with duplicate titles the last Subscription and last Settings
        // positions are used.
        for (int i = 0; i < list.size(); i++) {
            String title = ((Category) list.get(i)).name;
            if (matchesAny(title, "\u0627\u0634\u062a\u0631\u0627\u06a9", "Subscription")) {
                paymentIndex = i;
            } else if (matchesAny(title, "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a", "Settings", "Ayarlar")) {
                settingsIndex = i;
            }
        }
        if (paymentIndex != -1 && settingsIndex != -1 && paymentIndex > settingsIndex) {
            // Remove then insert at the Settings index pushes Settings down by one; example:
            // [Home, Settings, Subscription, Exit, About] becomes [Home, Subscription, Settings,
            // Exit, About].
            list.add(settingsIndex, (Category) list.remove(paymentIndex));
        }
        int exitIndex = -1;
        // Searched after the first move, so the index reflects the reordered list; the first Exit
        // match is used.
        for (int i = 0; i < list.size(); i++) {
            String title = ((Category) list.get(i)).name;
            if (matchesAny(title, "\u062e\u0631\u0648\u062c", "Exit", "\u00c7\u0131k\u0131\u015f")) {
                exitIndex = i;
                break;
            }
        }
        // Continuing the example, Exit at index 3 of 5 is moved to the end, giving [Home,
        // Subscription, Settings, About, Exit]; an Exit already last is left in place.
        if (exitIndex != -1 && exitIndex != list.size() - 1) {
            list.add((Category) list.remove(exitIndex));
        }
    }

    // Focuses the close button, or the profile card when the button is hidden
    public final void requestInitialFocus() {
        // Visibility is checked first, because a hidden view cannot take focus.
        if (closeDrawerButton != null && closeDrawerButton.getVisibility() == View.VISIBLE) {
            closeDrawerButton.requestFocus();
        } else if (drawerProfileCard != null && drawerProfileCard.getVisibility() == View.VISIBLE) {
            drawerProfileCard.requestFocus();
        }
    }

    /**
     * Makes the icon focusable only for key navigation, tints a private copy of its drawable and
     * attaches hover and focus listeners; a null view is ignored.
     */
    public final void setupIconButton(ImageView imageView, int drawableResId, float marginEndDp) {
        if (imageView == null) return;
        imageView.setFocusable(true);
        imageView.setFocusableInTouchMode(false);
        imageView.setClickable(true);
        imageView.setOnHoverListener(new HoverListener((byte) 2));
        Drawable drawable = ContextCompat.getDrawable(this, drawableResId);
        if (drawable != null) {
            // mutate keeps the tint from changing other users of the same drawable resource; a
            // missing drawable leaves the current image in place.
            drawable = drawable.mutate();
            drawable.setTint(getColor(R.color.app_text_primary));
            imageView.setImageDrawable(drawable);
        }
        // The listener receives the resource id, the view and the margin value, so each icon's
        // focus handling is set up for that icon alone.
        imageView.setOnFocusChangeListener(new IconFocusListener(this, drawableResId, imageView, marginEndDp));
    }
}
