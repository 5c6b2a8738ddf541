/*
 * Shows the user's subscription status and a list of purchasable plans, and sends buy, restore and
 * manage actions to the store, a Stripe billing portal or Telegram support. loadSubscriptionData
 * starts up to three loads (store products, account summary, purchase-options catalog), each
 * tagged with a request id. Each finished load calls onLoadStepDone; answers from older rounds are
 * dropped, and the last step clears loading and redraws. rebuildPlanList turns store offers into
 * planList, or the catalog JSON when the offers give no plan. renderSubscriptionState then reads
 * cached preferences and that JSON to refresh status texts, plan cards, features, the
 * selected-plan summary and the buttons.
 */
package app.zaldero.com.Views;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import unnamed.TimeoutRetryPolicy;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.zaldero.com.R;

import unnamed.ToastUtils;
import unnamed.SessionHolder;
import unnamed.RequestOptions;
import unnamed.ResponseCallback;
import unnamed.AuthSessionManager;
import unnamed.SubscriptionSummaryFetcher;
import unnamed.UrlUtils;
import androidx.recyclerview.widget.LinearSnapHelper;
import unnamed.CategoriesCallback;
import unnamed.SortComparator;
import unnamed.FocusPayload;
import unnamed.PresenceRequest;
import unnamed.PremiumStateManager;
import unnamed.MultiCallback;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.LocaleHelper;
import unnamed.ResponseListenerAdapter;
import unnamed.AuthStorageHolder;
import unnamed.ErrorDialogTask;
import unnamed.PurchaseObserver;
import unnamed.SubscriptionClickListener;
import com.android.billingclient.api.ProductDetails;
import unnamed.PlanFocusListener;
import unnamed.SubscriptionTask;
import unnamed.GooglePlaySyncManager;
import unnamed.NetworkUtils;
import unnamed.LoadTimeoutTask;
import unnamed.TimeUtils;
import unnamed.SummaryCallback;
import unnamed.JsonResultCallback;
import unnamed.StringUtils;
import unnamed.StringHelper;
import androidx.core.content.res.ResourcesCompat;
import unnamed.ActivationCheck;
import unnamed.MixedListAdapter;
import unnamed.ViewUtils;
import unnamed.ApiClient;
import unnamed.DemPrimitive;
import unnamed.PlanOffer;

/**
 * Listener, task and callback objects in this class are built with a reference to this activity
 * and a selector byte. Which action each selector stands for is defined in those classes, not
 * here. Most fields and methods are public and are read or called through those objects as well as
 * from within the class.
 */
public class SubscriptionActivity extends AppCompatActivity {

    /**
     * processingKind used by onManageClicked while the Stripe portal request runs.
     * updatePrimaryButtonText has no branch of its own for it, so during that request the main
     * button shows the generic processing label.
     */
    private static final String ACTION_MANAGE_SUBSCRIPTION = "manage";

    /**
     * Purchase-source value compared with the result of getPurchaseSource(). The same text is also
     * searched for inside catalog method types and provider names in findPurchaseMethod, so a type
     * like stripe_checkout counts as Stripe there.
     */
    private static final String PROVIDER_STRIPE = "stripe";

    public static final int INITIAL_STATE = 0;
    /** Class constants that other classes read (their value is not used further). */
    public static final int DEFAULT_STATE = 0;
    public static final int REQUEST_CODE = 0;
    public static final int requestCounter = 0;

    /**
     * View fields are filled by bindViews, which must run before any render method. Some of them,
     * such as heroDivider, plansSection, selectedPlanSummary, tierFeaturesContainer,
     * planPackagesContainer, the tier buttons, premiumNoticeContainer and tierSubtitleText, are
     * null-checked before use. The others, such as premiumStatusText, subtitleText, badgeText,
     * lastCheckText and the action buttons, are used directly, so the layout must provide them.
     */
    public TextView titleText;
    public TextView premiumStatusText;
    public TextView priceText;
    public TextView subtitleText;
    public TextView planNameText;
    public TextView manageHintText;
    public TextView lastCheckText;
    public TextView currentPlanLabel;
    public TextView badgeText;
    public TextView tierSubtitleText;
    public View premiumNoticeContainer;
    public LinearLayout tierFeaturesContainer;
    public View heroDivider;

    public Button subscribeButton;
    public Button restoreButton;
    public Button manageButton;
    public Button supportButton;
    public Button termsButton;
    public Button tierVipButton;
    public Button tierPlusButton;
    public View loadingOverlay;

    public View plansSection;
    public View selectedPlanSummary;
    public RecyclerView plansRecycler;
    public LinearLayout planPackagesContainer;
    public TextView selectedPlanTitle;
    public TextView selectedPlanPrice;
    public TextView selectedPlanHint;

    /**
     * Adapter over the same planList instance, created in onCreate after bindViews because it is
     * attached to plansRecycler. Any change to planList must be followed by notifyDataSetChanged,
     * as rebuildPlanList and renderPlanChips do. The recycler it drives is hidden in wireActions;
     * the plan choices the user sees are cards built separately into planPackagesContainer.
     */
    public MixedListAdapter planAdapter;

    /**
     * Shared billing holder obtained through getInstance. onStart and onStop attach and detach a
     * PurchaseObserver through its dialog field, and onStart consumes a result left in its target
     * field.
     */
    public SessionHolder billingManager;
    /**
     * Source of isPremium, hasVipPlus and isServerSyncValid. Its secondary field is cast to
     * SharedPreferences throughout to read cached keys such as server_ends_at, server_plan_code,
     * server_product_code, last_plan_id, last_product_id, auto_renewing and the three sync
     * timestamps.
     */
    public PremiumStateManager subscriptionPrefs;
    public AuthSessionManager authSession;
    public SubscriptionSummaryFetcher entitlementSync;
    public GooglePlaySyncManager storeInfo;
    public ApiClient apiClient;

    /**
     * Purchase-options response, read by the catalog fallback in rebuildPlanList, by findPlanJson,
     * getActiveSubscription, getPurchaseSource and isStripePortalClosed. Every reader handles
     * null, and loadSubscriptionData sets it to null for signed-out and guest users.
     */
    public JSONObject catalogJson;
    /**
     * Account summary cached by authSession, read once in onCreate. getActiveSubscription falls
     * back to its items array when the catalog has no usable subscription_state entry.
     * loadSubscriptionData sets it to null when the user is signed out.
     */
    public JSONObject accountSummaryJson;

    /**
     * Keyed by store product id and holding ProductDetails values. The map is cleared at the start
     * of every load. While it is empty, plans are built from the catalog and the Telegram-only
     * path becomes possible.
     */
    public final HashMap productGroups = new HashMap();

    /**
     * True while the plus tier is shown. Whenever canUpgradeToPlus() is false, refreshBillingState
     * and the render methods force it back to false, and selectPlan copies the chosen plan's
     * isPlus into it, so it follows the selection.
     */
    public boolean upgradeSelected = false;
    /**
     * signedIn means an access token exists. guestMode is only set together with signedIn, so a
     * guest is a signed-in device-guest account (see refreshGuestState).
     */
    public boolean signedIn = false;
    public boolean guestMode = false;
    /**
     * loading covers one load round, from loadSubscriptionData to its last onLoadStepDone.
     * processing covers a purchase, restore or manage action, from startProcessing to
     * resetPurchaseState. Either flag makes loadSubscriptionData return at once, and both disable
     * the action buttons in updatePurchaseButtons.
     */
    public boolean loading = false;
    public boolean processing = false;
    /**
     * Consumed once by onResume, which clears it and returns without reloading or redrawing beyond
     * the refresh calls made before it.
     */
    public boolean skipNextResume = false;

    /**
     * Set by openExternalUrl when the user leaves for an external page, saved across recreation in
     * onSaveInstanceState, and consumed by onResume to force a fresh load on return. The provider
     * is the name passed to openExternalUrl; onResume treats "google_play" specially.
     */
    public boolean pendingManagementRefresh = false;
    public String pendingManagementProvider = "";

    /**
     * Outstanding steps in the current load round: 1 for the store query, plus 1 for the account
     * summary when signed in, plus 1 for the catalog when signed in and not a guest.
     */
    public int pendingLoads = 0;
    /**
     * Incremented at the start of every load round. Callbacks carry the value they were created
     * with, and isCurrentRequest lets onLoadStepDone ignore answers from an older round.
     */
    public int requestId = 0;

    /**
     * Wall-clock start of the current action or load round, in milliseconds. setupTimeout measures
     * its 420 ms window from this value, and resetPurchaseState does not reset it.
     */
    public long processingStartedAt = 0L;
    /**
     * Time the last load round finished. loadSubscriptionData reuses the current state for 120 000
     * ms after it; 0 means no load may be reused, and onResume sets it to 0 after an external
     * page.
     */
    public long lastLoadedAt = 0L;
    /**
     * Which action is running. "purchase", "external_checkout" and "restore" get their own button
     * labels in updatePrimaryButtonText and any other value gets the generic one; empty when idle.
     */
    public String processingKind = "";

    /**
     * The selected plan is identified by selectedProductCode + "|" + selectedPlanCode, matched
     * against FocusPayload.key() in getSelectedPlan. selectPlan fills them from the plan's
     * productId and planId, and rebuildPlanList clears both when the selection stops being
     * selectable.
     */
    public String selectedPlanCode = "";
    public String selectedProductCode = "";
    /**
     * Cleared together with the processing state in resetPurchaseState.
     */
    public String pendingCheckoutUrl = "";
    public String pendingCheckoutProvider = "";

    /**
     * Main-looper handler carrying the 45 s processing timeout, the short setupTimeout task and
     * the 10 s load safety timeout, so all of them run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Plans in display order. In this class it is rebuilt only in rebuildPlanList and shared with
     * planAdapter; renderPlanChips updates entries in place.
     */
    public final ArrayList<FocusPayload> planList = new ArrayList<>();

    /**
     * Kept as one instance so startProcessing and resetPurchaseState can cancel it with
     * removeCallbacks; removeCallbacks only matches the same Runnable object.
     */
    public final SubscriptionTask timeoutRunnable = new SubscriptionTask(this, (byte) 2);

    /**
     * Wraps the base context through LocaleHelper. This has to happen in attachBaseContext, which
     * runs before onCreate and before any resources are resolved.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    /**
     * Setup order matters: locale, collaborators, saved state, guest and billing flags, views,
     * listeners, and only then the adapter, which needs plansRecycler from bindViews.
     * showLoadingPlans paints placeholders and a first state from cached preferences before any
     * network answer arrives.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applies the stored language before super.onCreate and setContentView inflate anything.
        // The boolean result is ignored here, unlike in onResume.
        LocaleHelper.updateLocale(LocaleHelper.getLanguage(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        billingManager = SessionHolder.getInstance(getApplicationContext());
        subscriptionPrefs = new PremiumStateManager(getApplicationContext());
        authSession = new AuthSessionManager(getApplicationContext());
        entitlementSync = new SubscriptionSummaryFetcher(getApplicationContext());
        storeInfo = new GooglePlaySyncManager(getApplicationContext());
        apiClient = new ApiClient(getApplicationContext());
        // Reads the summary cached under this key; it is the fallback source in
        // getActiveSubscription when the catalog has no subscription state.
        accountSummaryJson = authSession.readJson(
                "user_auth_subscription_summary_json"
        );

        // Restores the return-from-external-page flag after the activity is recreated, so onResume
        // still forces a fresh load even though the activity was rebuilt.
        if (savedInstanceState != null) {
            pendingManagementRefresh = savedInstanceState.getBoolean(
                    "subscription_pending_management_refresh",
                    false
            );
            final String provider = savedInstanceState.getString(
                    "subscription_pending_management_provider"
            );
            pendingManagementProvider = provider != null ? provider : "";
        }

        refreshGuestState();
        refreshBillingState();
        bindViews();
        wireActions();

        planAdapter = new MixedListAdapter(
                planList,
                new PurchaseObserver(this, (byte) 1),
                (byte) 8
        );

        plansRecycler.setAdapter(planAdapter);
        titleText.setText(getString(R.string.sub_title));
        showLoadingPlans();

        // onResume follows onCreate. With a pending management refresh it runs its own forced
        // load, so loading here is skipped. Otherwise the onResume call that follows finds loading
        // already set and returns, or redraws cached state if this round already finished.
        if (!pendingManagementRefresh) {
            loadSubscriptionData(false, false);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Aligns the default JVM locale first, then returns early whenever updateLocale answers
        // true; in that case nothing is refreshed or reloaded on this pass.
        applyAppLocale();
        if (LocaleHelper.updateLocale(LocaleHelper.getLanguage(this))) {
            return;
        }

        refreshGuestState();
        refreshBillingState();
        showLoadingPlans();

        // Return from an external page opened by openExternalUrl. The flag and provider are
        // cleared before anything else so a second resume does not repeat the refresh, and
        // lastLoadedAt is zeroed so no earlier load is reused.
        if (pendingManagementRefresh) {
            final String provider = pendingManagementProvider;

            pendingManagementRefresh = false;
            pendingManagementProvider = "";
            lastLoadedAt = 0L;

            if (signedIn && !guestMode) {
                // For a store-managed subscription with store products already known, the store
                // sync is started directly with a PurchaseObserver callback and resume ends there.
                // In every other case, including guests and signed-out users, a forced load with
                // network fetch runs.
                if ("google_play".equals(provider)) {
                    final PurchaseObserver callback =
                            new PurchaseObserver(this, (byte) 0);

                    // productGroups is cleared at the start of every load round, so this branch
                    // depends on it having been filled again after the previous round.
                    if (!productGroups.isEmpty()) {
                        storeInfo.startSync(
                                true,
                                true,
                                null,
                                callback
                        );

                        return;
                    }
                }

                loadSubscriptionData(true, true);
                return;
            }

            loadSubscriptionData(true, true);
            return;
        }

        // Reached only when no management refresh is pending; the skip applies once and the flag
        // is cleared first.
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }

        loadSubscriptionData(false, false);
    }

    /**
     * Persists only the return-from-external-page state; everything else is reloaded when the
     * activity is rebuilt.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(
                "subscription_pending_management_refresh",
                pendingManagementRefresh
        );
        outState.putString(
                "subscription_pending_management_provider",
                pendingManagementProvider
        );
        super.onSaveInstanceState(outState);
    }

    /**
     * A PurchaseObserver is attached to the shared billing holder only while the activity is
     * visible; onStop detaches it. A result left in billingManager.target is taken and cleared
     * before being shown, so it is displayed once, through an ErrorDialogTask carrying its success
     * flag and status text.
     */
    @Override
    public final void onStart() {
        super.onStart();

        billingManager.dialog = new PurchaseObserver(
                this,
                (byte) 2
        );

        final ActivationCheck pendingResult = (ActivationCheck) billingManager.target;

        if (pendingResult != null) {
            billingManager.target = null;

            final boolean success = pendingResult.success;
            final String message = (String) pendingResult.status;

            runOnUiThread(
                    new ErrorDialogTask(
                            this,
                            success,
                            message,
                            (byte) 4
                    )
            );
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        billingManager.dialog = null;
    }

    /**
     * Looks up every view by id. Must run before wireActions and any render method, which
     * dereference these fields.
     */
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.txtTitle);

        premiumStatusText = (TextView) findViewById(R.id.txtPremiumStatus);
        priceText = (TextView) findViewById(R.id.txtPrice);
        subtitleText = (TextView) findViewById(R.id.txtSubtitle);
        planNameText = (TextView) findViewById(R.id.txtPlanName);
        manageHintText = (TextView) findViewById(R.id.txtManageHint);
        lastCheckText = (TextView) findViewById(R.id.txtLastCheck);
        currentPlanLabel = (TextView) findViewById(R.id.txtCurrentPlanLabel);
        badgeText = (TextView) findViewById(R.id.txtBadge);
        tierSubtitleText = (TextView) findViewById(R.id.txtTierSubtitle);

        premiumNoticeContainer = findViewById(R.id.premiumContentNoticeContainer);
        tierFeaturesContainer = (LinearLayout) findViewById(R.id.tierFeaturesContainer);
        heroDivider = findViewById(R.id.heroDividerActive);

        subscribeButton = (Button) findViewById(R.id.btnSubscribe);
        restoreButton = (Button) findViewById(R.id.btnRestore);
        manageButton = (Button) findViewById(R.id.btnManage);
        supportButton = (Button) findViewById(R.id.btnSupport);
        termsButton = (Button) findViewById(R.id.btnTerms);
        tierVipButton = (Button) findViewById(R.id.btnTierVip);
        tierPlusButton = (Button) findViewById(R.id.btnTierPlus);

        loadingOverlay = findViewById(R.id.loadingOverlay);

        plansSection = findViewById(R.id.sectionPlansContainer);
        selectedPlanSummary = findViewById(R.id.selectedPlanSummaryContainer);
        plansRecycler = (RecyclerView) findViewById(R.id.recyclerPlans);
        planPackagesContainer = (LinearLayout) findViewById(R.id.planPackagesContainer);
        selectedPlanTitle = (TextView) findViewById(R.id.txtSelectedPlanTitle);
        selectedPlanPrice = (TextView) findViewById(R.id.txtSelectedPlanPrice);
        selectedPlanHint = (TextView) findViewById(R.id.txtSelectedPlanHint);

        final TextView summaryLabel = (TextView) findViewById(R.id.txtSummaryLabel);

        // The crown is mutated first so tinting does not change other users of the same drawable,
        // and given explicit bounds because setCompoundDrawablesRelative draws with the drawable's
        // current bounds. At density 2.0, 14 dp gives a 28 px square and the 6 dp padding 12 px.
        if (summaryLabel != null) {
            final Drawable crown = getDrawable(R.drawable.ic_crown_24);

            if (crown != null) {
                final Drawable mutatedCrown = crown.mutate();
                mutatedCrown.setBounds(0, 0, dpToPx(14), dpToPx(14));
                mutatedCrown.setTint(getColor(R.color.app_brand_deep));
                summaryLabel.setCompoundDrawablesRelative(
                        mutatedCrown,
                        null,
                        null,
                        null
                );
                summaryLabel.setCompoundDrawablePadding(dpToPx(6));
            }
        }
    }

    /**
     * Each button gets a SubscriptionClickListener with its own selector byte. Selector 5 is not
     * used here; renderPlanCards gives it to the Telegram card.
     */
    private void wireActions() {
        findViewById(R.id.btnBack).setOnClickListener(
                new SubscriptionClickListener(this, (byte) 6)
        );

        subscribeButton.setOnClickListener(
                new SubscriptionClickListener(this, (byte) 7)
        );

        restoreButton.setOnClickListener(
                new SubscriptionClickListener(this, (byte) 8)
        );

        manageButton.setOnClickListener(
                new SubscriptionClickListener(this, (byte) 0)
        );

        supportButton.setOnClickListener(
                new SubscriptionClickListener(this, (byte) 1)
        );

        termsButton.setOnClickListener(
                new SubscriptionClickListener(this, (byte) 2)
        );

        tierVipButton.setOnClickListener(
                new SubscriptionClickListener(this, (byte) 3)
        );

        tierPlusButton.setOnClickListener(
                new SubscriptionClickListener(this, (byte) 4)
        );

        // The recycler is configured and given a snap helper but set to GONE; plan choices appear
        // as cards in planPackagesContainer instead.
        ViewUtils.setupRecycler(plansRecycler, 0);
        plansRecycler.setHasFixedSize(false);
        plansRecycler.setClipToPadding(false);
        plansRecycler.setVisibility(View.GONE);
        new LinearSnapHelper().attachToRecyclerView(plansRecycler);
    }

    /**
     * Placeholder plan name and price are written only while no plans exist, so a redraw after
     * plans arrive does not replace real values with loading text.
     */
    public final void showLoadingPlans() {
        if (planList.isEmpty()) {
            planNameText.setText(getString(R.string.sub_plan_loading));
            priceText.setText(getString(R.string.sub_loading_price));
        }

        renderSubscriptionState();
    }

    /**
     * Switches the shown tier. Ignored while an action runs or when plus is already owned. A plus
     * request from a user who may not upgrade falls back to the default plan key. Otherwise the
     * first plan of the tier, in getPlansForTier order, is selected; selectPlan sets
     * upgradeSelected from that plan's isPlus, so the flag ends up matching the selection. An
     * empty tier leaves the selection unchanged.
     */
    public final void switchTierMode(boolean upgrade) {
        if (processing || subscriptionPrefs.hasVipPlus()) {
            return;
        }

        if (upgrade && !canUpgradeToPlus()) {
            upgradeSelected = false;
            selectPlan(resolveDefaultPlanKey());
            return;
        }

        upgradeSelected = upgrade;

        final ArrayList<FocusPayload> tierPlans = getPlansForTier(upgradeSelected);

        if (!tierPlans.isEmpty()) {
            selectPlan(tierPlans.get(0).key());
        }

        renderPlanCards();
        renderFeatureList();
        updateTierButtons();
        updateSelectedPlanSummary();
    }

    /**
     * Tier tabs are shown only when plus is not owned, the user may upgrade, and the Telegram path
     * is off. upgradeSelected is also reset here when plus is unavailable, so the styling below
     * does not highlight a tier the user cannot buy.
     */
    public final void updateTierButtons() {
        if (tierVipButton == null || tierPlusButton == null) {
            return;
        }

        final boolean plusActive = subscriptionPrefs.hasVipPlus();
        final boolean eligibleForPlus = canUpgradeToPlus();

        final int visibility = plusActive || !eligibleForPlus || requiresTelegramPurchase()
                ? View.GONE
                : View.VISIBLE;

        if (!eligibleForPlus && upgradeSelected) {
            upgradeSelected = false;
        }

        tierVipButton.setVisibility(visibility);
        tierPlusButton.setVisibility(visibility);

        final View tabsContainer = findViewById(R.id.tierTabsContainer);

        if (tabsContainer != null) {
            tabsContainer.setVisibility(visibility);
        }

        styleTierButton(tierVipButton, !upgradeSelected);
        styleTierButton(tierPlusButton, upgradeSelected);

        if (tierPlusButton instanceof MaterialButton) {
            final MaterialButton plusButton = (MaterialButton) tierPlusButton;

            plusButton.setIcon(getDrawable(R.drawable.ic_crown_24));
            plusButton.setIconSize(dpToPx(18));
            plusButton.setIconPadding(dpToPx(6));
            // 2 is MaterialButton.ICON_GRAVITY_TEXT_START, placing the icon just before the label.
            // The icon tint follows selection: inverse text colour when the plus tab is selected,
            // brand colour otherwise.
            plusButton.setIconGravity(2);
            plusButton.setIconTint(
                    ColorStateList.valueOf(
                            getColor(
                                    upgradeSelected
                                            ? R.color.app_text_inverse
                                            : R.color.app_brand
                            )
                    )
            );
        }
    }

    /**
     * Selected buttons get a brand fill, inverse text and 2 dp elevation; unselected ones a
     * transparent fill and no elevation. The stroke is transparent in both states. Buttons that
     * are not MaterialButton only get the selected flag and text colour.
     */
    public final void styleTierButton(Button button, boolean selected) {
        if (button == null) {
            return;
        }

        button.setSelected(selected);
        button.setTextColor(
                getColor(
                        selected
                                ? R.color.app_text_inverse
                                : R.color.app_text_primary
                )
        );

        if (!(button instanceof MaterialButton)) {
            return;
        }

        final MaterialButton materialButton = (MaterialButton) button;

        materialButton.setBackgroundTintList(
                ColorStateList.valueOf(
                        getColor(
                                selected
                                        ? R.color.app_brand
                                        : android.R.color.transparent
                        )
                )
        );
        materialButton.setStrokeColor(
                ColorStateList.valueOf(
                        getColor(android.R.color.transparent)
                )
        );
        materialButton.setElevation(
                selected
                        ? dpToPx(2)
                        : 0.0f
        );
    }

    /**
     * Converts dp to whole pixels with rounding, so 14 dp at density 2.75 is 38.5 and becomes 39
     * px.
     */
    public final int dpToPx(float dp) {
        final float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Recomputes each plan's current flag and chip text. A plan is current only when
     * resolveCurrentPlanId() is non-empty and equals its key. Current beats upgrade, which beats
     * the plain tap-to-select chip. The adapter is notified only when some plan changed, but the
     * cards are rebuilt on every call.
     */
    public final void renderPlanChips() {
        final String currentPlanId = resolveCurrentPlanId();
        boolean changed = false;

        for (FocusPayload plan : planList) {
            final boolean isCurrent =
                    !TextUtils.isEmpty(currentPlanId)
                            && TextUtils.equals(currentPlanId, plan.key());

            final String newChipText;

            if (isCurrent) {
                newChipText = getString(R.string.sub_current_plan_chip);
            } else if (plan.isUpgrade) {
                newChipText = getString(R.string.sub_upgrade_plan_chip);
            } else {
                newChipText = getString(R.string.sub_tap_to_select_plan);
            }

            if (plan.isCurrent != isCurrent
                    || !TextUtils.equals(plan.chipText, newChipText)) {
                plan.isCurrent = isCurrent;
                plan.chipText = newChipText;
                changed = true;
            }
        }

        if (changed && planAdapter != null) {
            planAdapter.notifyDataSetChanged();
        }

        renderPlanCards();
    }

    /**
     * Rebuilds the card list from scratch. Cases are checked in order and the first match wins:
     * guest without premium, plus already owned, Telegram-only purchase, no plans yet, no plans in
     * the chosen tier, then one card per plan of that tier.
     */
    public final void renderPlanCards() {
        if (planPackagesContainer == null) {
            return;
        }

        planPackagesContainer.removeAllViews();

        if (!canUpgradeToPlus() && upgradeSelected) {
            upgradeSelected = false;
        }

        final View durationTitle = findViewById(R.id.sectionDurationTitle);
        final View durationHint = findViewById(R.id.sectionDurationHint);

        // Computed once so the duration headings and the branch below agree within one pass. The
        // headings show only when the Telegram path is off, plus is not owned and the chosen tier
        // has plans.
        final boolean telegramOnly = requiresTelegramPurchase();

        final boolean hasSelectablePlans =
                !telegramOnly
                        && !subscriptionPrefs.hasVipPlus()
                        && !planList.isEmpty()
                        && !getPlansForTier(upgradeSelected).isEmpty();

        if (durationTitle != null) {
            durationTitle.setVisibility(
                    hasSelectablePlans
                            ? View.VISIBLE
                            : View.GONE
            );
        }

        if (durationHint != null) {
            durationHint.setVisibility(
                    hasSelectablePlans
                            ? View.VISIBLE
                            : View.GONE
            );
        }

        if (guestMode && !subscriptionPrefs.isPremium()) {
            addInfoCard(
                    getString(R.string.sub_guest_plan_blocked_title),
                    getString(R.string.sub_guest_plan_blocked_subtitle)
            );
            return;
        }

        if (subscriptionPrefs.hasVipPlus()) {
            addInfoCard(
                    getString(R.string.sub_plus_already_top_title),
                    getString(R.string.sub_plus_already_top_subtitle)
            );
            return;
        }

        // Telegram path: each tier that has plans gets a summary card, plus only when allowed,
        // followed by a tappable card using click selector 5 that names the support handle.
        if (telegramOnly) {
            if (!getPlansForTier(false).isEmpty()) {
                addTierCard(false);
            }
            if (canUpgradeToPlus()
                    && !getPlansForTier(true).isEmpty()) {
                addTierCard(true);
            }

            final MaterialCardView msgCard =
                    new MaterialCardView(this, null);

            msgCard.setCardBackgroundColor(
                    getColor(R.color.app_surface)
            );
            msgCard.setStrokeColor(
                    getColor(R.color.app_outline_soft)
            );
            msgCard.setStrokeWidth(dpToPx(1));
            msgCard.setRadius(dpToPx(24));
            msgCard.setCardElevation(0.0f);
            msgCard.setClickable(true);
            msgCard.setFocusable(true);
            msgCard.setOnClickListener(
                    new SubscriptionClickListener(
                            this,
                            (byte) 5
                    )
            );

            final LinearLayout.LayoutParams cardP =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            cardP.setMargins(
                    0,
                    dpToPx(4),
                    0,
                    dpToPx(14)
            );
            planPackagesContainer.addView(msgCard, cardP);

            final LinearLayout msgRow = new LinearLayout(this);

            msgRow.setOrientation(LinearLayout.HORIZONTAL);
            msgRow.setGravity(Gravity.CENTER_VERTICAL);
            msgRow.setPadding(
                    dpToPx(18),
                    dpToPx(18),
                    dpToPx(18),
                    dpToPx(18)
            );
            msgCard.addView(msgRow);

            final TextView airplaneIcon =
                    createTextView(
                            "✈",
                            22,
                            R.color.app_brand,
                            true
                    );

            airplaneIcon.setGravity(Gravity.CENTER);
            airplaneIcon.setBackgroundResource(
                    R.drawable.bg_sub_crown_circle
            );

            final LinearLayout.LayoutParams iconP =
                    new LinearLayout.LayoutParams(
                            dpToPx(54),
                            dpToPx(54)
                    );
            iconP.setMarginEnd(dpToPx(14));
            msgRow.addView(airplaneIcon, iconP);

            final LinearLayout msgText = new LinearLayout(this);

            msgText.setOrientation(LinearLayout.VERTICAL);
            msgRow.addView(
                    msgText,
                    new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1.0f
                    )
            );

            final TextView primaryLabel =
                    createTextView(
                            isPersian()
                                    ? "خرید دستی از تلگرام"
                                    : "Manual purchase via Telegram",
                            17,
                            R.color.app_text_primary,
                            true
                    );
            msgText.addView(primaryLabel);

            final TextView descriptionLabel =
                    createTextView(
                            isPersian()
                                    ? "خرید مستقیم روی این دستگاه فعال نیست. برای خرید، تمدید یا ارتقا در تلگرام پیام دهید."
                                    : "Direct purchase is not available on this device. Message us on Telegram to buy, renew, or upgrade.",
                            12,
                            R.color.app_text_secondary,
                            false
                    );

            descriptionLabel.setPadding(
                    0,
                    dpToPx(7),
                    0,
                    dpToPx(5)
            );
            msgText.addView(descriptionLabel);

            // The handle on the card is derived from the support URL: the t.me prefixes and every
            // slash are removed and the rest is upper-cased, so a URL ending in some_handle/ gives
            // @SOME_HANDLE. An empty URL or empty remainder keeps the built-in label.
            final String supportUrl =
                    getString(R.string.sub_support_telegram_url);

            String handleLabel = "@NIMBUS_SUPPORT";

            if (!TextUtils.isEmpty(supportUrl)) {
                final String normalizedHandle =
                        supportUrl
                                .replace("https://t.me/", "")
                                .replace("http://t.me/", "")
                                .replace("t.me/", "")
                                .replace("/", "")
                                .trim();

                if (!TextUtils.isEmpty(normalizedHandle)) {
                    handleLabel =
                            "@" + normalizedHandle.toUpperCase(Locale.US);
                }
            }

            final TextView handleText =
                    createTextView(
                            handleLabel,
                            13,
                            R.color.app_brand,
                            true
                    );
            msgText.addView(handleText);
            return;
        }

        if (planList.isEmpty()) {
            addInfoCard(
                    getString(R.string.sub_plans_loading_title),
                    getString(R.string.sub_plans_loading_subtitle)
            );
            return;
        }

        final ArrayList<FocusPayload> visiblePlans =
                getPlansForTier(upgradeSelected);

        if (visiblePlans.isEmpty()) {
            addInfoCard(
                    getString(
                            upgradeSelected
                                    ? R.string.sub_no_upgrade_options_title
                                    : R.string.sub_no_purchase_options_title
                    ),
                    getString(
                            upgradeSelected
                                    ? R.string.sub_no_upgrade_options_subtitle
                                    : R.string.sub_no_purchase_options_subtitle
                    )
            );
            return;
        }

        // One card per plan of the chosen tier, in getPlansForTier order: a radio circle filled
        // when isSelected, the title with a crown for plus plans, an optional badge, the
        // auto-renew line and the price on the end side.
        for (FocusPayload plan : visiblePlans) {
            final MaterialCardView planCard =
                    new MaterialCardView(this, null);

            planCard.setRadius(dpToPx(18));
            planCard.setCardElevation(0.0f);
            planCard.setClickable(true);
            planCard.setFocusable(true);

            final LinearLayout.LayoutParams cardP =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            cardP.setMargins(
                    0,
                    dpToPx(5),
                    0,
                    dpToPx(5)
            );
            planPackagesContainer.addView(planCard, cardP);

            final LinearLayout row = new LinearLayout(this);

            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(
                    dpToPx(16),
                    dpToPx(14),
                    dpToPx(16),
                    dpToPx(14)
            );
            planCard.addView(row);

            final FrameLayout rc =
                    new FrameLayout(this);

            final String planId = plan.planId;

            rc.setBackgroundResource(
                    plan.isSelected
                            ? R.drawable.bg_sub_radio_outer_selected
                            : R.drawable.bg_sub_radio_outer
            );

            if (plan.isSelected) {
                final View inner = new View(this);
                final FrameLayout.LayoutParams ip =
                        new FrameLayout.LayoutParams(
                                dpToPx(8),
                                dpToPx(8)
                        );

                ip.gravity = Gravity.CENTER;
                inner.setLayoutParams(ip);
                inner.setBackgroundResource(
                        R.drawable.bg_sub_radio_inner
                );
                rc.addView(inner);
            }

            final LinearLayout.LayoutParams rcp =
                    new LinearLayout.LayoutParams(
                            dpToPx(22),
                            dpToPx(22)
                    );
            rcp.setMarginEnd(dpToPx(14));
            row.addView(rc, rcp);

            final LinearLayout infoCol =
                    new LinearLayout(this);

            infoCol.setOrientation(LinearLayout.VERTICAL);
            row.addView(
                    infoCol,
                    new LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1.0f
                    )
            );

            final LinearLayout nameRow =
                    new LinearLayout(this);

            nameRow.setOrientation(LinearLayout.HORIZONTAL);
            nameRow.setGravity(Gravity.CENTER_VERTICAL);
            infoCol.addView(
                    nameRow,
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );

            final TextView packName =
                    createTextView(
                            plan.title,
                            15,
                            R.color.app_text_primary,
                            true
                    );

            final Typeface boldFont =
                    ResourcesCompat.getFont(
                            this,
                            R.font.iransansmobile_bold
                    );

            if (boldFont != null) {
                packName.setTypeface(boldFont);
            }

            if (plan.isPlus) {
                final Drawable crownUp =
                        getDrawable(R.drawable.ic_crown_24);

                if (crownUp != null) {
                    final Drawable mutatedCrown = crownUp.mutate();
                    mutatedCrown.setBounds(0, 0, dpToPx(16), dpToPx(16));
                    mutatedCrown.setTint(getColor(R.color.app_brand));
                    packName.setCompoundDrawablesRelative(
                            mutatedCrown,
                            null,
                            null,
                            null
                    );
                    packName.setCompoundDrawablePadding(dpToPx(6));
                }
            }

            nameRow.addView(packName);

            // Badge choice is by store plan id: the yearly ids get the best-value badge and the
            // six-month ids the popular badge; other durations get none.
            final boolean t1 =
                    "12months-auto".equals(planId)
                            || "salin-plus-yearly".equals(planId);
            final boolean t2 =
                    "6months-auto".equals(planId)
                            || "salin-plus-6months".equals(planId);

            if (t1) {
                nameRow.addView(
                        createBadge(
                                R.drawable.bg_sub_best_value_badge,
                                R.drawable.ic_star_rating,
                                getString(R.string.sub_best_value)
                        )
                );
            } else if (t2) {
                nameRow.addView(
                        createBadge(
                                R.drawable.bg_sub_popular_badge,
                                R.drawable.ic_flame_16,
                                getString(R.string.sub_popular)
                        )
                );
            }

            // Current or upgrade plans show the auto-renew line in the deep brand colour and bold;
            // other plans in the secondary colour.
            final TextView whoInfo =
                    createTextView(
                            getString(R.string.sub_plan_auto_renew),
                            11,
                            plan.isCurrent || plan.isUpgrade
                                    ? R.color.app_brand_deep
                                    : R.color.app_text_secondary,
                            plan.isCurrent || plan.isUpgrade
                    );

            whoInfo.setPadding(
                    0,
                    dpToPx(3),
                    0,
                    0
            );
            infoCol.addView(whoInfo);

            final LinearLayout priceCol =
                    new LinearLayout(this);

            priceCol.setOrientation(LinearLayout.VERTICAL);
            priceCol.setGravity(
                    Gravity.END | Gravity.CENTER_VERTICAL
            );

            final LinearLayout.LayoutParams pcp =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );
            pcp.setMarginStart(dpToPx(10));
            row.addView(priceCol, pcp);

            final TextView mainPriceText =
                    createTextView(
                            plan.price,
                            17,
                            R.color.app_text_primary,
                            true
                    );

            mainPriceText.setGravity(Gravity.END);
            priceCol.addView(mainPriceText);

            // Cards are drawn highlighted only by their own isSelected flag. PlanFocusListener
            // gets the card and plan for both focus changes and clicks, through separate
            // instances.
            styleSelectionCard(planCard, plan, false);

            planCard.setOnFocusChangeListener(
                    new PlanFocusListener(this, planCard, plan)
            );

            planCard.setOnClickListener(
                    new PlanFocusListener(this, planCard, plan)
            );
        }
    }

    /**
     * Fills the feature list for the chosen tier. The container is emptied first in every case, so
     * the early returns leave it blank. The Telegram path hides the subtitle but keeps the notice;
     * owning plus hides both; otherwise the notice, a tier subtitle and one check-marked row per
     * feature are shown.
     */
    public final void renderFeatureList() {
        if (tierFeaturesContainer == null) {
            return;
        }

        tierFeaturesContainer.removeAllViews();

        if (requiresTelegramPurchase()) {
            if (tierSubtitleText != null) {
                tierSubtitleText.setVisibility(View.GONE);
            }

            if (premiumNoticeContainer != null) {
                premiumNoticeContainer.setVisibility(View.VISIBLE);
            }

            return;
        }

        if (subscriptionPrefs.hasVipPlus()) {
            if (tierSubtitleText != null) {
                tierSubtitleText.setVisibility(View.GONE);
            }

            if (premiumNoticeContainer != null) {
                premiumNoticeContainer.setVisibility(View.GONE);
            }

            return;
        }

        if (premiumNoticeContainer != null) {
            premiumNoticeContainer.setVisibility(View.VISIBLE);
        }

        if (!canUpgradeToPlus() && upgradeSelected) {
            upgradeSelected = false;
        }

        if (tierSubtitleText != null) {
            tierSubtitleText.setVisibility(View.VISIBLE);
            tierSubtitleText.setText(
                    upgradeSelected
                            ? (isPersian()
                            ? "خرید اشتراک ویژه پلاس"
                            : "Buy VIP Plus subscription")
                            : (isPersian()
                            ? "خرید اشتراک ویژه"
                            : "Buy VIP subscription")
            );
        }

        final String[] features =
                upgradeSelected
                        ? getPlusFeatures()
                        : getVipFeatures();

        for (String text : features) {
            tierFeaturesContainer.addView(createFeatureRow(text));
        }
    }

    /**
     * Central redraw. Locale, guest and billing flags are refreshed first because every later
     * branch reads them; chips are updated before the status texts, and the dependent views are
     * refreshed last in a fixed order.
     */
    public final void renderSubscriptionState() {
        applyAppLocale();
        refreshGuestState();
        refreshBillingState();

        final boolean isActive = subscriptionPrefs.isPremium();

        renderPlanChips();

        if (isActive) {
            final boolean plusActive = subscriptionPrefs.hasVipPlus();

            premiumStatusText.setText(
                    getString(
                            plusActive
                                    ? R.string.sub_state_plus_active_title
                                    : R.string.sub_state_active_title
                    )
            );

            // An end timestamp is cut to its first 10 characters and hyphens become slashes, so
            // yyyy-MM-dd followed by a time becomes yyyy/MM/dd; shorter values are shown
            // unchanged. With no end date, an invalid server sync replaces the summary with the
            // plain premium-on text.
            final String expiresAt =
                    ((SharedPreferences) subscriptionPrefs.secondary).getString(
                            "server_ends_at",
                            ""
                    );
            String statusDesc =
                    getString(
                            subscriptionPrefs.hasVipPlus()
                                    ? R.string.sub_plus_status_active_summary
                                    : R.string.sub_status_active_summary
                    );

            if (!TextUtils.isEmpty(expiresAt)) {
                final String datePart;

                if (expiresAt.length() >= 10) {
                    datePart =
                            expiresAt.substring(0, 10).replace('-', '/');
                } else {
                    datePart = expiresAt;
                }

                statusDesc =
                        getString(
                                R.string.sub_active_until_format,
                                datePart
                        );
            } else if (!subscriptionPrefs.isServerSyncValid()) {
                statusDesc =
                        getString(R.string.sub_subtitle_premium_on);
            }

            subtitleText.setText(statusDesc);
            badgeText.setText(
                    getString(
                            plusActive
                                    ? R.string.sub_badge_plus
                                    : R.string.sub_badge_verified
                    )
            );
            badgeText.setBackgroundResource(
                    R.drawable.bg_badge_active
            );
            currentPlanLabel.setText(
                    getString(R.string.sub_current_access_label)
            );

            // A VIP owner who may upgrade is switched to the plus tier, so the cards and features
            // show the upgrade offer.
            if (!plusActive && canUpgradeToPlus()) {
                upgradeSelected = true;
            }
        } else {
            // Guests get their own status texts. Other inactive users see the sign-in text until
            // they hold a token, then the inactive description.
            if (guestMode) {
                premiumStatusText.setText(
                        getString(R.string.sub_guest_title)
                );
                subtitleText.setText(
                        getString(R.string.sub_guest_subtitle)
                );
            } else {
                premiumStatusText.setText(
                        getString(R.string.sub_state_inactive_title)
                );
                subtitleText.setText(
                        getString(
                                signedIn
                                        ? R.string.sub_state_inactive_desc
                                        : R.string.sub_state_signin_desc
                        )
                );
            }

            badgeText.setText(
                    getString(R.string.sub_badge_inactive)
            );
            badgeText.setBackgroundResource(
                    R.drawable.bg_badge_inactive
            );
            currentPlanLabel.setText(
                    getString(R.string.sub_current_access_label)
            );
        }

        if (plansSection != null) {
            plansSection.setVisibility(View.VISIBLE);
        }

        updateSubscriptionViews();

        // The last-check line shows the latest of the server sync, local check and store sync
        // timestamps; all three at 0 means no check has run.
        final long serverSyncTime =
                ((SharedPreferences) subscriptionPrefs.secondary).getLong(
                        "server_sync_time",
                        0L
                );
        final long lastCheckTime =
                ((SharedPreferences) subscriptionPrefs.secondary).getLong(
                        "last_check_time",
                        0L
                );
        final long storeSyncTime =
                ((SharedPreferences) subscriptionPrefs.secondary).getLong(
                        "google_play_sync_time",
                        0L
                );
        final long latestSyncTime =
                Math.max(
                        storeSyncTime,
                        Math.max(serverSyncTime, lastCheckTime)
                );

        if (latestSyncTime <= 0L) {
            lastCheckText.setText(
                    getString(R.string.sub_last_check_never)
            );
        } else {
            // Formatted with the default locale, which applyAppLocale aligned with the app
            // language at the start of this method.
            final String formattedDateTime =
                    new SimpleDateFormat(
                            "yyyy/MM/dd  HH:mm",
                            Locale.getDefault()
                    ).format(
                            new Date(latestSyncTime)
                    );

            lastCheckText.setText(
                    getString(
                            R.string.sub_last_check_format,
                            formattedDateTime
                    )
            );
        }

        updateTierButtons();
        renderFeatureList();
        updateSelectedPlanSummary();
        updatePurchaseButtons();
        updatePrimaryButtonText();
    }

    /**
     * Plan name, price and manage hint are shown only to premium users. Name and price come from
     * planList when resolveCurrentPlanId() matches a plan; otherwise the generic tier name and
     * short active text are used.
     */
    public final void updateSubscriptionViews() {
        final boolean isActive = subscriptionPrefs.isPremium();
        final int visibility =
                isActive
                        ? View.VISIBLE
                        : View.GONE;

        if (heroDivider != null) {
            heroDivider.setVisibility(visibility);
        }

        planNameText.setVisibility(visibility);
        priceText.setVisibility(visibility);
        manageHintText.setVisibility(visibility);

        if (!isActive) {
            return;
        }

        final String currentPlanId =
                resolveCurrentPlanId();
        final FocusPayload currentPlanInfo =
                findPlanById(currentPlanId);

        if (currentPlanInfo != null) {
            planNameText.setText(
                    getString(
                            R.string.sub_plan_name_format,
                            currentPlanInfo.tierLabel,
                            currentPlanInfo.title
                    )
            );
            priceText.setText(currentPlanInfo.price);
        } else {
            planNameText.setText(
                    getString(
                            subscriptionPrefs.hasVipPlus()
                                    ? R.string.sub_tier_vip_plus
                                    : R.string.sub_tier_vip
                    )
            );
            priceText.setText(
                    getString(R.string.sub_access_active_short)
            );
        }

        // ===== Manage hint (نمایش وضعیت اشتراک + منبع + خاتمه) =====
        final JSONObject activeSubscription = getActiveSubscription();
        // The hint joins up to four parts with " • ": source, renewal state, end date and a
        // management tail. For a Stripe purchase with auto_renew false and a period end, it reads
        // source, auto-renew cancelled, active-until date, then manage via Stripe.
        final String purchaseSource = getPurchaseSource();

        final boolean isDeviceCompatAccess =
                hasDeviceCompatibilityAccess(activeSubscription);

        final boolean isLifetime =
                activeSubscription != null
                        && activeSubscription.optBoolean("is_lifetime", false);
        final boolean isTrial =
                activeSubscription != null
                        && activeSubscription.optBoolean("is_trial", false);

        // 1) نحوه خرید
        final String sourceText;
        final String manageTail;

        // Source text follows getPurchaseSource; trial also matches through the is_trial flag.
        // Only Stripe with an open portal and Play add a management tail.
        if (PROVIDER_STRIPE.equals(purchaseSource)) {
            sourceText =
                    getString(R.string.sub_source_stripe);
            manageTail =
                    isStripePortalClosed()
                            ? ""
                            : getString(R.string.sub_manage_via_stripe);
        } else if ("google_play".equals(purchaseSource)) {
            sourceText =
                    getString(R.string.sub_source_google_play);
            manageTail =
                    getString(
                            R.string.sub_manage_via_google_play
                    );
        } else if ("manual".equals(purchaseSource)) {
            sourceText =
                    getString(R.string.sub_source_manual);
            manageTail = "";
        } else if ("trial".equals(purchaseSource) || isTrial) {
            sourceText =
                    getString(R.string.sub_source_trial);
            manageTail = "";
        } else {
            sourceText =
                    getString(R.string.sub_source_account);
            manageTail = "";
        }

        // 2) وضعیت تمدید / خودکار
        final String renewalText;
        // Renewal text is empty for device-compatibility access, fixed for lifetime, trial and
        // manual access, and for Play or Stripe depends on whether the auto-renew state is known.
        if (isDeviceCompatAccess) {
            renewalText = "";
        } else if (isLifetime) {
            renewalText =
                    getString(
                            R.string.sub_renewal_not_required
                    );
        } else if (isTrial) {
            renewalText =
                    getString(R.string.sub_renewal_trial);
        } else if ("manual".equals(purchaseSource)) {
            renewalText =
                    getString(R.string.sub_renewal_manual);
        } else if ("google_play".equals(purchaseSource)
                || PROVIDER_STRIPE.equals(purchaseSource)) {
            boolean autoKnown = false;
            boolean autoActive = false;

            if (activeSubscription != null) {
                // auto_renew is preferred over auto_renewing. A key present with a JSON null value
                // counts as unknown, so no renewal text is shown instead of a false "cancelled".
                if (activeSubscription.has("auto_renew")
                        && !activeSubscription.isNull("auto_renew")) {
                    autoKnown = true;
                    autoActive =
                            activeSubscription.optBoolean(
                                    "auto_renew",
                                    false
                            );
                } else if (activeSubscription.has("auto_renewing")
                        && !activeSubscription.isNull("auto_renewing")) {
                    autoKnown = true;
                    autoActive =
                            activeSubscription.optBoolean(
                                    "auto_renewing",
                                    false
                            );
                }
            } else if ("google_play".equals(purchaseSource)
                    && hasPremiumFromCache()) {
                // Without any subscription JSON, a Play purchase known only from cached premium
                // data uses the cached auto_renewing flag.
                autoKnown = true;
                autoActive =
                        ((SharedPreferences) subscriptionPrefs.secondary).getBoolean(
                                "auto_renewing",
                                false
                        );
            }

            if (autoKnown) {
                renewalText =
                        autoActive
                                ? getString(
                                R.string.sub_renewal_auto_active
                        )
                                : getString(
                                R.string.sub_renewal_auto_cancelled
                        );
            } else {
                renewalText = "";
            }
        } else {
            renewalText = "";
        }

        // 3) تاریخ انقضا
        final String endsAt;

        // Without subscription JSON the cached server end time is used; otherwise the first
        // non-empty of current_period_end, ends_at and expires_at.
        if (activeSubscription == null) {
            endsAt =
                    ((SharedPreferences) subscriptionPrefs.secondary).getString(
                            "server_ends_at",
                            ""
                    );
        } else {
            endsAt =
                    firstNonEmpty(
                            activeSubscription.optString(
                                    "current_period_end",
                                    ""
                            ),
                            activeSubscription.optString(
                                    "ends_at",
                                    ""
                            ),
                            activeSubscription.optString(
                                    "expires_at",
                                    ""
                            )
                    );
        }

        final ArrayList<String> parts =
                new ArrayList<>();

        if (!TextUtils.isEmpty(sourceText)) {
            parts.add(sourceText);
        }

        if (!TextUtils.isEmpty(renewalText)) {
            parts.add(renewalText);
        }

        // Lifetime access never shows an end date, even when one is present.
        if (!isLifetime && !TextUtils.isEmpty(endsAt)) {
            final String datePart;

            if (endsAt.length() >= 10) {
                datePart =
                        endsAt.substring(0, 10)
                                .replace('-', '/');
            } else {
                datePart = endsAt;
            }

            parts.add(
                    getString(
                            R.string.sub_active_until_format,
                            datePart
                    )
            );
        }

        if (!TextUtils.isEmpty(manageTail)) {
            parts.add(manageTail);
        }

        manageHintText.setText(
                TextUtils.join(" • ", parts)
        );
    }

    /**
     * Hidden when plus is owned, on the Telegram path, or with no selected plan. The hint is the
     * first match of: signed out, guest, external checkout available, no store product, upgrade to
     * plus, plain buy.
     */
    public final void updateSelectedPlanSummary() {
        if (selectedPlanSummary == null) {
            return;
        }

        if (subscriptionPrefs.hasVipPlus() || requiresTelegramPurchase()) {
            selectedPlanSummary.setVisibility(View.GONE);
            return;
        }

        final FocusPayload selectedPlan = getSelectedPlan();

        if (selectedPlan == null) {
            selectedPlanSummary.setVisibility(View.GONE);
            return;
        }

        selectedPlanSummary.setVisibility(View.VISIBLE);
        selectedPlanPrice.setText(selectedPlan.price);
        selectedPlanTitle.setText(
                getString(
                        R.string.sub_plan_name_format,
                        selectedPlan.tierLabel,
                        selectedPlan.title
                )
        );

        if (!signedIn) {
            selectedPlanHint.setText(
                    getString(R.string.sub_selected_plan_signin_hint)
            );
        } else if (guestMode) {
            selectedPlanHint.setText(
                    getString(R.string.sub_guest_plan_blocked_subtitle)
            );
        } else if (hasExternalCheckout(selectedPlan)) {
            selectedPlanHint.setText(
                    getString(R.string.sub_selected_plan_external_hint)
            );
        } else if (!hasStoreProduct(selectedPlan)) {
            selectedPlanHint.setText(
                    getString(R.string.sub_selected_plan_play_hint)
            );
        } else if (selectedPlan.isUpgrade
                || (selectedPlan.isPlus
                && subscriptionPrefs.isPremium()
                && !subscriptionPrefs.hasVipPlus())) {
            selectedPlanHint.setText(
                    getString(R.string.sub_selected_plan_upgrade_hint)
            );
        } else {
            selectedPlanHint.setText(
                    getString(R.string.sub_selected_plan_buy_hint)
            );
        }
    }

    /**
     * Label of the main button, chosen by the first matching case: an action in progress, plus
     * owned, Telegram path, signed out, guest, no way to pay for the selected plan, external
     * checkout, buying plus, buying VIP, then for premium users manage-current, upgrade-to-plus or
     * change-plan.
     */
    public final void updatePrimaryButtonText() {
        final boolean isActive = subscriptionPrefs.isPremium();
        final FocusPayload selectedPlan = getSelectedPlan();
        final String currentPlanId = resolveCurrentPlanId();

        if (processing) {
            if ("purchase".equals(processingKind)) {
                subscribeButton.setText(
                        getString(R.string.sub_btn_processing_purchase)
                );
            } else if ("external_checkout".equals(processingKind)) {
                subscribeButton.setText(
                        getString(R.string.sub_btn_processing_external_checkout)
                );
            } else if ("restore".equals(processingKind)) {
                subscribeButton.setText(
                        getString(R.string.sub_btn_processing_restore)
                );
            } else {
                subscribeButton.setText(
                        getString(R.string.sub_btn_processing)
                );
            }
            return;
        }

        if (subscriptionPrefs.hasVipPlus()) {
            subscribeButton.setText(
                    requiresTelegramPurchase()
                            ? (isPersian() ? "پیام در تلگرام" : "Message on Telegram")
                            : getString(R.string.sub_btn_manage_current)
            );
            return;
        }

        if (requiresTelegramPurchase()) {
            subscribeButton.setText(
                    isPersian() ? "پیام در تلگرام" : "Message on Telegram"
            );
            return;
        }

        if (!signedIn && !isActive) {
            subscribeButton.setText(
                    getString(R.string.sub_btn_signin_continue)
            );
            return;
        }

        if (guestMode && !isActive) {
            subscribeButton.setText(
                    getString(R.string.sub_btn_guest_signin_required)
            );
            return;
        }

        // A selected plan with no store product, no catalog checkout and no checkout URL points
        // the user to the Play build instead.
        if (selectedPlan != null
                && !hasStoreProduct(selectedPlan)
                && !hasExternalCheckout(selectedPlan)
                && TextUtils.isEmpty(selectedPlan.checkoutUrl)) {
            subscribeButton.setText(
                    getString(R.string.sub_btn_get_play_version)
            );
            return;
        }

        if (selectedPlan != null && hasExternalCheckout(selectedPlan)) {
            subscribeButton.setText(
                    getString(
                            selectedPlan.isUpgrade
                                    ? R.string.sub_btn_upgrade_external
                                    : R.string.sub_btn_external_checkout
                    )
            );
            return;
        }

        if (!isActive
                && selectedPlan != null
                && selectedPlan.isPlus) {
            subscribeButton.setText(
                    getString(R.string.sub_btn_buy_plus)
            );
            return;
        }

        if (!isActive) {
            subscribeButton.setText(
                    getString(R.string.sub_btn_buy)
            );
            return;
        }

        if (selectedPlan != null) {
            if (TextUtils.equals(currentPlanId, selectedPlan.key())) {
                subscribeButton.setText(
                        getString(R.string.sub_btn_manage_current)
                );
                return;
            }

            if (selectedPlan.isPlus
                    && !subscriptionPrefs.hasVipPlus()) {
                subscribeButton.setText(
                        getString(R.string.sub_btn_upgrade_plus)
                );
                return;
            }
        }

        subscribeButton.setText(
                getString(R.string.sub_btn_change_plan)
        );
    }

    /**
     * canPurchase is false during an action. Signed-out or guest users without premium may tap it,
     * with the sign-in label from updatePrimaryButtonText. Plus owners may tap it only on the
     * Telegram path; everyone else when the Telegram path is on, the selection is selectable, or
     * they are premium. loading disables it in every case.
     */
    public final void updatePurchaseButtons() {
        final boolean isActive = subscriptionPrefs.isPremium();

        final boolean canPurchase;

        if (processing) {
            canPurchase = false;
        } else if ((guestMode && !isActive) || (!signedIn && !isActive)) {
            canPurchase = true;
        } else if (subscriptionPrefs.hasVipPlus()) {
            canPurchase = requiresTelegramPurchase();
        } else {
            canPurchase = requiresTelegramPurchase()
                    || isTelegramPurchaseAvailable()
                    || isActive;
        }

        subscribeButton.setEnabled(canPurchase && !loading);
        subscribeButton.setVisibility(
                subscriptionPrefs.hasVipPlus()
                        ? View.GONE
                        : View.VISIBLE
        );
        // Restore needs a non-guest who is signed in or premium, with no action or load running.
        restoreButton.setEnabled(
                !guestMode && !processing && !loading
                        && (signedIn || isActive)
        );
        manageButton.setVisibility(
                subscriptionPrefs.isPremium()
                        ? View.VISIBLE
                        : View.GONE
        );
        manageButton.setEnabled(
                !processing && !loading && subscriptionPrefs.isPremium()
        );

        // Manage label follows the purchase source. A closed Stripe portal falls back to the
        // support label, matching the Telegram fallback in onManageClicked.
        final String purchaseSource = getPurchaseSource();
        final String manageButtonLabel;

        if (PROVIDER_STRIPE.equals(purchaseSource)) {
            manageButtonLabel =
                    getString(
                            isStripePortalClosed()
                                    ? R.string.sub_btn_manage_support
                                    : R.string.sub_btn_manage_stripe
                    );
        } else if ("google_play".equals(purchaseSource)) {
            manageButtonLabel =
                    getString(
                            R.string.sub_btn_manage_google_play
                    );
        } else {
            manageButtonLabel =
                    getString(
                            R.string.sub_btn_manage_support
                    );
        }

        manageButton.setText(manageButtonLabel);
    }

    /**
     * Selects a plan by key, with fallbacks: an empty key means the first plan, and an unknown or
     * unselectable key also falls back to the first plan. If that one is unselectable too, as with
     * every plan for a guest, nothing changes. On success the selection fields and tier flag are
     * set and the dependent views redrawn.
     */
    public final void selectPlan(String requestedId) {
        if (TextUtils.isEmpty(requestedId) && !planList.isEmpty()) {
            requestedId = planList.get(0).key();
        }

        FocusPayload planInfo =
                findPlanById(requestedId);

        if (!isPlanSelectable(planInfo)) {
            planInfo = null;
        }

        if (planInfo == null && !planList.isEmpty()) {
            planInfo = planList.get(0);
        }

        if (!isPlanSelectable(planInfo)) {
            planInfo = null;
        }

        if (planInfo == null) {
            return;
        }

        selectedProductCode = planInfo.productId;
        selectedPlanCode = planInfo.planId;
        upgradeSelected = planInfo.isPlus;

        lookupProductDetails(planInfo);

        if (planAdapter != null) {
            planAdapter.selectPlan(planInfo.key());
        }

        renderPlanCards();
        updateSubscriptionViews();
        updateSelectedPlanSummary();
        updatePurchaseButtons();
        updatePrimaryButtonText();
    }

    /**
     * Posts a SubscriptionTask with selector 0 so it runs no sooner than 420 ms after
     * processingStartedAt. Started 100 ms ago, it waits 320 ms; started 1 s ago, the remaining
     * time clamps to 0 and it runs on the next loop pass.
     */
    public final void setupTimeout() {
        final long elapsed =
                System.currentTimeMillis()
                        - processingStartedAt;
        final long remaining =
                Math.max(
                        0L,
                        420L - elapsed
                );
        final SubscriptionTask callback =
                new SubscriptionTask(this, (byte) 0);

        mainHandler.postDelayed(
                callback,
                remaining
        );
    }

    /**
     * Marks an action as running, shows the overlay and refreshes the buttons so they are
     * disabled. The shared timeout is removed before being posted again, so only one 45 s timer is
     * pending however often this runs.
     */
    public final void startProcessing(String kind) {
        processingKind = kind;
        processing = true;
        processingStartedAt = System.currentTimeMillis();
        loadingOverlay.setVisibility(View.VISIBLE);
        updatePrimaryButtonText();
        updatePurchaseButtons();

        mainHandler.removeCallbacks(
                timeoutRunnable
        );
        mainHandler.postDelayed(
                timeoutRunnable,
                45000L
        );
    }

    /**
     * Ends the running action: clears its kind and checkout data, cancels the 45 s timeout and
     * posts the setupTimeout task, measured from the original processingStartedAt.
     */
    public final void resetPurchaseState() {
        applyAppLocale();

        processingKind = "";
        processing = false;
        pendingCheckoutUrl = "";
        pendingCheckoutProvider = "";

        mainHandler.removeCallbacks(
                timeoutRunnable
        );

        setupTimeout();
        updatePurchaseButtons();
        updatePrimaryButtonText();
    }

    /**
     * True when the catalog offers a non-store purchase method for this plan, or the plan carries
     * a checkout URL that is not a Telegram link. A null plan gives false, since findPlanJson
     * returns null for it.
     */
    public final boolean hasExternalCheckout(
            FocusPayload packageInfo
    ) {
        if (findPurchaseMethod(packageInfo)
                != null) {
            return true;
        }

        return packageInfo != null
                && !TextUtils.isEmpty(packageInfo.checkoutUrl)
                && !isTelegramLink(packageInfo.checkoutUrl);
    }

    public final boolean hasStoreProduct(
            FocusPayload packageInfo
    ) {
        if (!guestMode) {
            final String productId = packageInfo.productId;

            if (!TextUtils.isEmpty(productId)
                    && !TextUtils.isEmpty(packageInfo.planId)) {
                final ProductDetails productGroup =
                        (ProductDetails) productGroups.get(productId);
            }
        }

        return false;
    }

    /** Whether the plan now selected may be bought (see isPlanSelectable). */
    public final boolean isSelectedPlanPurchasable() {
        return isPlanSelectable(getSelectedPlan());
    }

    /**
     * Guests and null plans are never selectable; a plus plan also needs canUpgradeToPlus().
     */
    public final boolean isPlanSelectable(
            FocusPayload packageInfo
    ) {
        if (guestMode || packageInfo == null) {
            return false;
        }

        return !packageInfo.isPlus
                || canUpgradeToPlus();
    }

    /**
     * Returns the plan whose key matches the two selection fields, or null when none does.
     */
    public final FocusPayload getSelectedPlan() {
        return findPlanById(
                selectedProductCode + "|" + selectedPlanCode
        );
    }

    /**
     * Linear search returning the first plan whose key equals the id; null for an empty id or no
     * match.
     */
    public final FocusPayload findPlanById(String planId) {
        if (!TextUtils.isEmpty(planId)) {
            for (FocusPayload plan : planList) {
                if (TextUtils.equals(
                        planId,
                        plan.key()
                )) {
                    return plan;
                }
            }
        }

        return null;
    }

    /**
     * Returns a new list of one tier's plans sorted with SortComparator selector 27; planList
     * keeps its own order.
     */
    public final ArrayList<FocusPayload> getPlansForTier(boolean isPlus) {
        final ArrayList<FocusPayload> tierPlans = new ArrayList<>();

        for (FocusPayload plan : planList) {
            if (plan.isPlus == isPlus) {
                tierPlans.add(plan);
            }
        }

        tierPlans.sort(new SortComparator((byte) 27));
        return tierPlans;
    }

    /**
     * Adds a bordered card with a bold title and a secondary message to planPackagesContainer;
     * used for every state that shows text instead of plans.
     */
    public final void addInfoCard(
            String title,
            String message
    ) {
        final MaterialCardView infoCard =
                new MaterialCardView(this, null);

        infoCard.setCardBackgroundColor(
                getColor(R.color.app_surface)
        );
        infoCard.setStrokeColor(
                getColor(R.color.app_outline_soft)
        );
        infoCard.setStrokeWidth(dpToPx(1));
        infoCard.setRadius(dpToPx(24));
        infoCard.setCardElevation(0.0f);

        final LinearLayout.LayoutParams cardParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        cardParams.setMargins(
                0,
                0,
                0,
                dpToPx(14)
        );
        planPackagesContainer.addView(
                infoCard,
                cardParams
        );

        final LinearLayout contentContainer =
                new LinearLayout(this);

        contentContainer.setOrientation(
                LinearLayout.VERTICAL
        );
        contentContainer.setPadding(
                dpToPx(18),
                dpToPx(18),
                dpToPx(18),
                dpToPx(18)
        );
        infoCard.addView(contentContainer);

        final TextView titleText =
                createTextView(
                        title,
                        16,
                        R.color.app_text_primary,
                        true
                );
        contentContainer.addView(titleText);

        final TextView messageText =
                createTextView(
                        message,
                        12,
                        R.color.app_text_secondary,
                        false
                );
        messageText.setPadding(
                0,
                dpToPx(6),
                0,
                0
        );
        contentContainer.addView(messageText);
    }

    /**
     * setTextSize(float) takes sp, so sizes follow the user's font scale. Locale text direction
     * keeps Persian labels right-to-left. Bold uses the default typeface, which callers may
     * replace afterwards.
     */
    public final TextView createTextView(
            String content,
            int textSizeSp,
            int colorId,
            boolean isBold
    ) {
        final TextView textView =
                new TextView(this);

        textView.setText(content);
        textView.setTextSize(textSizeSp);
        textView.setTextColor(getColor(colorId));
        textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        textView.setIncludeFontPadding(false);

        if (isBold) {
            textView.setTypeface(
                    Typeface.DEFAULT,
                    Typeface.BOLD
            );
        }

        return textView;
    }

    /**
     * One feature row: an 18 dp circle tinted with the success colour holding a 12 dp check, then
     * the text taking the remaining width. The background is mutated before tinting so the shared
     * drawable keeps its colour elsewhere.
     */
    public final LinearLayout createFeatureRow(String text) {
        final LinearLayout rowLayout =
                new LinearLayout(this);

        rowLayout.setOrientation(
                LinearLayout.HORIZONTAL
        );
        rowLayout.setGravity(
                Gravity.CENTER_VERTICAL
        );

        final LinearLayout.LayoutParams rowParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        rowParams.setMargins(
                0,
                dpToPx(4),
                0,
                dpToPx(4)
        );
        rowLayout.setLayoutParams(rowParams);

        final FrameLayout iconContainer =
                new FrameLayout(this);

        iconContainer.setBackgroundResource(
                R.drawable.bg_sub_radio_outer_selected
        );

        if (iconContainer.getBackground() != null) {
            iconContainer.getBackground()
                    .mutate()
                    .setTint(
                            getColor(R.color.app_success)
                    );
        }

        final ImageView featureIcon =
                new ImageView(this);
        final FrameLayout.LayoutParams iconParams =
                new FrameLayout.LayoutParams(
                        dpToPx(12),
                        dpToPx(12)
                );

        iconParams.gravity = Gravity.CENTER;
        featureIcon.setLayoutParams(iconParams);
        featureIcon.setImageResource(
                R.drawable.ic_check_black_24dp
        );
        featureIcon.setColorFilter(
                getColor(R.color.app_text_inverse)
        );
        iconContainer.addView(featureIcon);

        final LinearLayout.LayoutParams containerParams =
                new LinearLayout.LayoutParams(
                        dpToPx(18),
                        dpToPx(18)
                );
        containerParams.setMarginEnd(
                dpToPx(10)
        );
        rowLayout.addView(
                iconContainer,
                containerParams
        );

        final TextView featureText =
                createTextView(
                        text,
                        12,
                        R.color.app_text_primary,
                        false
                );
        final LinearLayout.LayoutParams textParams =
                new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f
                );

        featureText.setLayoutParams(textParams);
        rowLayout.addView(featureText);

        return rowLayout;
    }

    /**
     * Feature texts live in code rather than string resources, so each language is its own array
     * and isPersian picks one. A new array is built on each call.
     */
    public final String[] getVipFeatures() {
        if (isPersian()) {
            return new String[]{
                    "حذف تبلیغات اپ",
                    "دسترسی به سرویس رادیو نیمبوس در Android Auto",
                    "امکان استفاده در ۴ دستگاه",
                    "بدون نیاز به انجام فعال\u200cسازی دو مرحله\u200cای توسط کاربر",
                    "پشتیبانی از طریق تلگرام"
            };
        }

        return new String[]{
                "No app ads",
                "Access to Nimbus Radio on Android Auto",
                "Use on up to 4 devices",
                "No user two-step activation required",
                "Telegram account support"
        };
    }

    /**
     * Same five entries as the VIP list plus one plus-only line; both lists must be edited
     * together to stay consistent.
     */
    public final String[] getPlusFeatures() {
        if (isPersian()) {
            return new String[]{
                    "حذف تبلیغات اپ",
                    "دسترسی به سرویس رادیو نیمبوس در Android Auto",
                    "امکان استفاده در ۴ دستگاه",
                    "بدون نیاز به انجام فعال\u200cسازی دو مرحله\u200cای توسط کاربر",
                    "پشتیبانی از طریق تلگرام",
                    "اکانت ایپی تیوی تک کاربره"
            };
        }

        return new String[]{
                "No app ads",
                "Access to Nimbus Radio on Android Auto",
                "Use on up to 4 devices",
                "No user two-step activation required",
                "Telegram account support",
                "Dedicated single-user live TV service"
        };
    }

    /**
     * Selected or force-highlighted cards get the soft brand background, brand stroke and 2 dp
     * width; others the plain surface with a 1 dp soft outline.
     */
    public final void styleSelectionCard(
            MaterialCardView cardView,
            FocusPayload packageInfo,
            boolean forceHighlight
    ) {
        final boolean isSelected =
                packageInfo.isSelected
                        || forceHighlight;

        cardView.setCardBackgroundColor(
                getColor(
                        isSelected
                                ? R.color.stream_surface_brand_soft
                                : R.color.app_surface
                )
        );
        cardView.setStrokeColor(
                getColor(
                        isSelected
                                ? R.color.app_brand
                                : R.color.app_outline_soft
                )
        );
        cardView.setStrokeWidth(
                dpToPx(
                        isSelected
                                ? 2
                                : 1
                )
        );
    }

    /**
     * Small pill beside a plan title: 9 sp bold inverse text on the given background, with an 11
     * dp icon tinted the same colour.
     */
    public final TextView createBadge(
            int bgRes,
            int iconRes,
            String text
    ) {
        final TextView badgeText =
                createTextView(
                        text,
                        9,
                        R.color.app_text_inverse,
                        true
                );

        final Typeface font =
                ResourcesCompat.getFont(
                        this,
                        R.font.iransansmobile_bold
                );

        if (font != null) {
            badgeText.setTypeface(font);
        }

        badgeText.setLetterSpacing(0.06f);
        badgeText.setBackgroundResource(bgRes);
        badgeText.setPadding(
                dpToPx(8),
                dpToPx(3),
                dpToPx(8),
                dpToPx(3)
        );
        badgeText.setGravity(
                Gravity.CENTER_VERTICAL
        );

        final Drawable icon =
                getDrawable(iconRes);

        if (icon != null) {
            final Drawable mutatedIcon = icon.mutate();
            mutatedIcon.setBounds(
                    0,
                    0,
                    dpToPx(11),
                    dpToPx(11)
            );
            mutatedIcon.setTint(
                    getColor(R.color.app_text_inverse)
            );
            badgeText.setCompoundDrawablesRelative(
                    mutatedIcon,
                    null,
                    null,
                    null
            );
            badgeText.setCompoundDrawablePadding(
                    dpToPx(4)
            );
        }

        final LinearLayout.LayoutParams badgeParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        badgeParams.setMarginStart(dpToPx(8));
        badgeText.setLayoutParams(badgeParams);

        return badgeText;
    }

    /**
     * Summary card for a whole tier on the Telegram path: accent-coloured 1.5 dp stroke, title
     * with one or two crown characters, the buy subtitle and the tier's feature rows. dpToPx takes
     * a float, so 1.5 dp at density 2.0 is 3 px.
     */
    public final void addTierCard(boolean isPlus) {
        final MaterialCardView tierCard =
                new MaterialCardView(this, null);
        final int accentColor =
                isPlus
                        ? R.color.app_brand
                        : R.color.app_brand_deep;

        tierCard.setCardBackgroundColor(
                getColor(R.color.app_surface)
        );
        tierCard.setStrokeColor(
                getColor(accentColor)
        );
        tierCard.setStrokeWidth(
                dpToPx(1.5f)
        );
        tierCard.setRadius(dpToPx(24));
        tierCard.setCardElevation(0.0f);

        final LinearLayout.LayoutParams cardParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
        cardParams.setMargins(
                0,
                0,
                0,
                dpToPx(14)
        );
        planPackagesContainer.addView(
                tierCard,
                cardParams
        );

        final LinearLayout cardContent =
                new LinearLayout(this);

        cardContent.setOrientation(
                LinearLayout.VERTICAL
        );
        cardContent.setPadding(
                dpToPx(18),
                dpToPx(18),
                dpToPx(18),
                dpToPx(18)
        );
        tierCard.addView(cardContent);

        final LinearLayout headerRow =
                new LinearLayout(this);

        headerRow.setOrientation(
                LinearLayout.HORIZONTAL
        );
        headerRow.setGravity(
                Gravity.CENTER_VERTICAL
        );
        cardContent.addView(
                headerRow,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );

        final TextView tierTitle =
                createTextView(
                        getString(
                                isPlus
                                        ? R.string.sub_package_plus_title
                                        : R.string.sub_package_vip_title
                        ),
                        17,
                        R.color.app_text_primary,
                        true
                );
        final LinearLayout.LayoutParams titleParams =
                new LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        1.0f
                );

        headerRow.addView(
                tierTitle,
                titleParams
        );

        final TextView crownIcon =
                createTextView(
                        isPlus
                                ? "♛♛"
                                : "♛",
                        isPlus
                                ? 16
                                : 20,
                        accentColor,
                        true
                );

        crownIcon.setGravity(Gravity.CENTER);
        crownIcon.setBackgroundResource(
                R.drawable.bg_sub_crown_circle
        );

        final LinearLayout.LayoutParams iconParams =
                new LinearLayout.LayoutParams(
                        dpToPx(48),
                        dpToPx(48)
                );
        headerRow.addView(
                crownIcon,
                iconParams
        );

        final TextView subtitle =
                createTextView(
                        isPlus
                                ? (isPersian() ? "خرید اشتراک ویژه پلاس" : "Buy VIP Plus subscription")
                                : (isPersian() ? "خرید اشتراک ویژه" : "Buy VIP subscription"),
                        12,
                        R.color.app_text_secondary,
                        false
                );

        subtitle.setPadding(
                0,
                dpToPx(8),
                0,
                dpToPx(8)
        );
        cardContent.addView(subtitle);

        final String[] features =
                isPlus
                        ? getPlusFeatures()
                        : getVipFeatures();

        for (String feature : features) {
            cardContent.addView(
                    createFeatureRow(feature)
            );
        }
    }

    /**
     * Opens the Telegram support URL from resources; a failure shows a toast.
     */
    public final void openSupportTelegram() {
        openUrlSafely(
                getString(
                        R.string
                                .sub_support_telegram_url
                )
        );
    }

    /**
     * Manage action chosen by purchase source. Stripe opens a billing-portal session through the
     * API, or Telegram support when the catalog says the portal is closed. Play opens the store's
     * subscription page for the product. Every other source goes to Telegram support.
     */
    public final void onManageClicked() {
        final String purchaseSource = getPurchaseSource();

        if (PROVIDER_STRIPE.equals(purchaseSource)) {
            if (isStripePortalClosed()) {
                openSupportTelegram();
                return;
            }

            if (!signedIn || guestMode) {
                showError(
                        getString(R.string.sub_error_signin_required)
                );
                return;
            }

            // Only the Stripe branch enters the processing state, labelled with
            // ACTION_MANAGE_SUBSCRIPTION.
            startProcessing(ACTION_MANAGE_SUBSCRIPTION);

            final JSONObject requestBody = new JSONObject();

            // Putting string keys and values raises no JSONException; the catch only absorbs the
            // checked exception.
            try {
                requestBody.put("platform", "android");
                requestBody.put("distribution_channel", "sideload");
                requestBody.put(
                        "install_source",
                        GooglePlaySyncManager.getInstallSource(this)
                );
                requestBody.put(
                        "language",
                        LocaleHelper.getLanguage(this)
                );
            } catch (Exception ignored) {
            }

            final ApiClient api = apiClient;
            final ResponseCallback portalCallback =
                    new ResponseCallback(this, (byte) 5);
            final String token = api.getAccessToken();

            // Without a token the callback gets user_not_logged_in directly and no request is
            // sent.
            if (TextUtils.isEmpty(token)) {
                portalCallback.onError("user_not_logged_in");
            } else {
                final String baseUrl = api.getServerBaseUrl();
                final String url = UrlUtils.concat(
                        baseUrl,
                        "api/v1/user/me/stripe/billing-portal-session"
                );
                final Request request = new PresenceRequest(
                        api,
                        url,
                        requestBody,
                        new ResponseListenerAdapter(portalCallback, (byte) 1),
                        new MultiCallback(api, portalCallback, token, baseUrl, (byte) 8),
                        token,
                        (byte) 14
                );
                // Response caching is off, so each tap asks the server for a fresh portal session.
                request.setShouldCache(false);
                request.setRetryPolicy(new TimeoutRetryPolicy(20000, 1.0f, 1));
                api.enqueueRequest(request);
            }
            return;
        }

        if ("google_play".equals(purchaseSource)) {
            // Product id for the store page: the current family, then the selected product, then
            // the base VIP product id.
            String productId = resolveProductFamily();

            if (TextUtils.isEmpty(productId)) {
                productId =
                        TextUtils.isEmpty(selectedProductCode)
                                ? "salin"
                                : selectedProductCode;
            }

            // Builds the Play subscriptions page URL with the product id as sku and this app's
            // package name. Opening it through openExternalUrl marks a pending refresh, so the
            // state is synced again on return.
            final String manageStoreUrl =
                    StringUtils.concatBuilder(
                            "https://play.google.com/store/account/subscriptions?sku=",
                            productId,
                            "&package="
                    ).append(getPackageName()).toString();

            if (!openExternalUrl(
                    manageStoreUrl,
                    "google_play"
            )) {
                showError(
                        getString(R.string.sub_cant_open_url)
                );
            }
            return;
        }

        openSupportTelegram();
    }

    /**
     * Opens a URL with ACTION_VIEW and records a pending refresh for onResume. Any exception, such
     * as no activity able to handle the URL, clears that state and returns false so the caller can
     * show an error.
     */
    public final boolean openExternalUrl(
            String externalUrl,
            String providerName
    ) {
        try {
            final Intent viewIntent =
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(externalUrl)
                    );

            startActivity(viewIntent);
            pendingManagementRefresh = true;
            pendingManagementProvider = providerName;
            return true;
        } catch (Exception ignored) {
            pendingManagementRefresh = false;
            pendingManagementProvider = "";
            return false;
        }
    }

    /**
     * Like openExternalUrl but without a pending refresh; failures show a toast.
     */
    public final void openUrlSafely(String url) {
        try {
            final Intent viewIntent =
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url)
                    );

            startActivity(viewIntent);
        } catch (Exception e) {
            showError(
                    getString(R.string.sub_cant_open_url)
            );
        }
    }

    public final void showError(String message) {
        ToastUtils.show(
                this,
                null,
                message,
                1
        );
    }

    /**
     * Rebuilds planList. Store offers from productGroups are used first; only when they give no
     * plan is the catalog JSON read. The result is de-duplicated by key, the selection is reset if
     * it no longer points at a selectable plan, and the adapter and cards are refreshed.
     */
    public final void rebuildPlanList() {
        refreshBillingState();
        planList.clear();

        if (!productGroups.isEmpty()) {
            // All offers of all store products are flattened into one list and sorted with
            // SortComparator selector 5 before mapping.
            final ArrayList productList =
                    new ArrayList(
                            productGroups.values()
                    );
            final ArrayList providerPlans =
                    new ArrayList();

            for (Object group : productList) {
                final ProductDetails productGroup =
                        (ProductDetails) group;

                providerPlans.addAll(
                        SessionHolder.getOffers(
                                productGroup
                        )
                );
            }

            providerPlans.sort(new SortComparator((byte) 5));

            for (Object providerPlanObject : providerPlans) {
                final PlanOffer providerPlan =
                        (PlanOffer) providerPlanObject;
                final String providerPlanId =
                        providerPlan.planId;
                final String providerProductId =
                        providerPlan.productId;

                // Offers for which `getDurationRank` returns 99 are left out.
                if (SessionHolder.getDurationRank(providerPlanId)
                        == 99) {
                    continue;
                }

                // Plus offers are dropped for users who may not upgrade, so they never reach
                // planList.
                if ("salinplus"
                        .equals(providerProductId)
                        && !canUpgradeToPlus()) {
                    continue;
                }

                // Store ids are mapped to the server's display codes: the plus product becomes
                // personal_iptv with _1m, _3m, _6m or _12m plans, the VIP product general_premium
                // with the same suffixes. An unknown duration keeps the bare product code as plan
                // code.
                final boolean isPlusProduct =
                        "salinplus"
                                .equals(providerProductId);
                final String displayProductCode =
                        isPlusProduct
                                ? "personal_iptv"
                                : "general_premium";
                String displayPlanCode = "general_premium";

                if (isPlusProduct) {
                    if ("salin-plus-monthly"
                            .equals(providerPlanId)) {
                        displayPlanCode =
                                "personal_iptv_1m";
                    } else if ("salin-plus-3months"
                            .equals(providerPlanId)) {
                        displayPlanCode =
                                "personal_iptv_3m";
                    } else if ("salin-plus-6months"
                            .equals(providerPlanId)) {
                        displayPlanCode =
                                "personal_iptv_6m";
                    } else if ("salin-plus-yearly"
                            .equals(providerPlanId)) {
                        displayPlanCode =
                                "personal_iptv_12m";
                    } else {
                        displayPlanCode =
                                "personal_iptv";
                    }
                } else if ("monthly-auto"
                        .equals(providerPlanId)) {
                    displayPlanCode =
                            "general_premium_1m";
                } else if ("3months-auto"
                        .equals(providerPlanId)) {
                    displayPlanCode =
                            "general_premium_3m";
                } else if ("6months-auto"
                        .equals(providerPlanId)) {
                    displayPlanCode =
                            "general_premium_6m";
                } else if ("12months-auto"
                        .equals(providerPlanId)) {
                    displayPlanCode =
                            "general_premium_12m";
                }

                // An upgrade target is a plus plan offered to a premium user who does not own
                // plus.
                final boolean isUpgradeTarget =
                        isPlusProduct
                                && subscriptionPrefs.isPremium()
                                && !subscriptionPrefs.hasVipPlus();

                planList.add(
                        new FocusPayload(
                                providerPlan.productId,
                                displayProductCode,
                                displayPlanCode,
                                providerPlan.planId,
                                getPlanTitle(providerPlan.planId),
                                getString(R.string.sub_plan_auto_renew),
                                TextUtils.isEmpty(providerPlan.price)
                                        ? getString(R.string.sub_price_unknown)
                                        : providerPlan.price,
                                getString(
                                        isPlusProduct
                                                ? R.string.sub_tier_vip_plus
                                                : R.string.sub_tier_vip
                                ),
                                isPlusProduct,
                                isUpgradeTarget,
                                null
                        )
                );
            }
        }

        // Catalog fallback: each plan in each product's plans[] becomes one entry. Entries that
        // are not objects, products without plans, plus products for an ineligible user, and plans
        // whose codes name no known duration are skipped.
        if (planList.isEmpty()) {
            final ArrayList fallbackPlans =
                    new ArrayList();

            if (catalogJson != null) {
                final JSONArray productsArray =
                        catalogJson.optJSONArray("products");

                if (productsArray != null) {
                    for (int productIndex = 0; productIndex < productsArray.length(); productIndex++) {
                        final JSONObject productObj =
                                productsArray.optJSONObject(productIndex);

                        if (productObj == null) {
                            continue;
                        }

                        final String backendCode =
                                productObj.optString("product_code", "");
                        // A product is the plus product when product_code is personal_iptv or
                        // display_product_code is vip_plus. It then gets the plus store product
                        // id, otherwise the VIP one, so keys line up with store-built plans.
                        final boolean isStripeProduct =
                                "personal_iptv".equals(backendCode)
                                        || "vip_plus".equals(productObj.optString("display_product_code", ""));

                        if (isStripeProduct && !canUpgradeToPlus()) {
                            continue;
                        }

                        final String productId =
                                isStripeProduct
                                        ? "salinplus"
                                        : "salin";

                        // The server's is_upgrade_target wins; without it, the same
                        // premium-without-plus rule as the store path applies.
                        final boolean stripeIsUpgradeTarget =
                                productObj.optBoolean(
                                        "is_upgrade_target",
                                        isStripeProduct
                                                && subscriptionPrefs.isPremium()
                                                && !subscriptionPrefs.hasVipPlus()
                                );

                        final JSONArray plansArray =
                                productObj.optJSONArray("plans");

                        if (plansArray == null) {
                            continue;
                        }

                        for (int planIndex = 0; planIndex < plansArray.length(); planIndex++) {
                            final JSONObject planObj =
                                    plansArray.optJSONObject(planIndex);

                            if (planObj == null) {
                                continue;
                            }

                            // plan_code falls back to display_plan_code and the display code falls
                            // back to plan_code, so either one alone is enough.
                            final String planCodeBackend =
                                    planObj.optString(
                                            "plan_code",
                                            planObj.optString("display_plan_code", "")
                                    );
                            final String planCodeDisplay =
                                    planObj.optString(
                                            "display_plan_code",
                                            planCodeBackend
                                    );

                            // buildPlanCode turns the two codes into a store plan id; an empty
                            // result means no recognised duration and the plan is skipped.
                            final String mappedGooglePlanId =
                                    buildPlanCode(
                                            planCodeBackend,
                                            planCodeDisplay,
                                            isStripeProduct
                                    );

                            if (TextUtils.isEmpty(mappedGooglePlanId)) {
                                continue;
                            }

                            // The checkout URL is taken from the first enabled method with a
                            // non-empty checkout_url; empty when there is none.
                            String checkoutUrl = "";
                            final JSONArray methodsArray =
                                    planObj.optJSONArray("purchase_methods");

                            if (methodsArray != null) {
                                for (int methodIndex = 0; methodIndex < methodsArray.length(); methodIndex++) {
                                    final JSONObject methodObj =
                                            methodsArray.optJSONObject(methodIndex);

                                    if (methodObj == null
                                            || !methodObj.optBoolean("enabled", false)) {
                                        continue;
                                    }

                                    final String candidateUrl =
                                            methodObj.optString("checkout_url", "");

                                    if (!TextUtils.isEmpty(candidateUrl)) {
                                        checkoutUrl = candidateUrl;
                                        break;
                                    }
                                }
                            }

                            // Price text is amount and currency, so 4.99 with EUR gives "4.99
                            // EUR". An empty amount, or one of "null" or "nan", gives the
                            // unknown-price text; an empty or "null" currency leaves the bare
                            // amount.
                            final String priceText =
                                    planObj.optString("price_amount", "");
                            final String currencyText =
                                    planObj.optString("currency", "");
                            final String safePriceText =
                                    !TextUtils.isEmpty(priceText)
                                            && !"null".equalsIgnoreCase(priceText)
                                            && !"nan".equalsIgnoreCase(priceText)
                                            ? (
                                            !TextUtils.isEmpty(currencyText)
                                                    && !"null".equalsIgnoreCase(currencyText)
                                                    ? StringUtils.concat(priceText, " ", currencyText)
                                                    : priceText
                                    )
                                            : getString(R.string.sub_price_unknown);

                            final String tierBadgeText =
                                    getString(
                                            isStripeProduct
                                                    ? R.string.sub_tier_vip_plus
                                                    : R.string.sub_tier_vip
                                    );

                            fallbackPlans.add(
                                    new FocusPayload(
                                            productId,
                                            backendCode,
                                            planCodeBackend,
                                            mappedGooglePlanId,
                                            getPlanTitle(mappedGooglePlanId),
                                            getString(R.string.sub_plan_auto_renew),
                                            safePriceText,
                                            tierBadgeText,
                                            isStripeProduct,
                                            stripeIsUpgradeTarget,
                                            checkoutUrl
                                    )
                            );
                        }
                    }
                }
            }

            planList.addAll(fallbackPlans);
        }

        // Keeps the first plan for each key in original order and drops later ones with the same
        // key.
        final ArrayList<FocusPayload> uniquePlans =
                new ArrayList<>();

        for (FocusPayload plan : planList) {
            int duplicateIndex = -1;

            for (int index = 0; index < uniquePlans.size(); index++) {
                if (TextUtils.equals(
                        uniquePlans.get(index).key(),
                        plan.key()
                )) {
                    duplicateIndex = index;
                    break;
                }
            }

            if (duplicateIndex == -1) {
                uniquePlans.add(plan);
            }
        }

        planList.clear();
        planList.addAll(uniquePlans);

        // A selection that disappeared or became unselectable is cleared and replaced by
        // resolveDefaultPlanKey(), which gives an empty key when planList is empty.
        if (!isPlanSelectable(getSelectedPlan())) {
            selectedProductCode = "";
            selectedPlanCode = "";
            upgradeSelected = false;
            selectPlan(resolveDefaultPlanKey());
        }

        if (planAdapter != null) {
            planAdapter.notifyDataSetChanged();
        }

        renderPlanCards();
    }

    /**
     * Store product family of the current subscription: plus when the server says personal_iptv or
     * plus is owned; VIP when the server says general_premium or the user is premium; else the
     * cached last product id; else empty. Plus checks run first, so owning plus wins over a
     * general_premium record.
     */
    public final String resolveProductFamily() {
        final String savedServerProduct =
                ((SharedPreferences) subscriptionPrefs.secondary).getString(
                        "server_product_code",
                        ""
                );

        if ("personal_iptv".equals(savedServerProduct)
                || subscriptionPrefs.hasVipPlus()) {
            return "salinplus";
        }

        if ("general_premium".equals(savedServerProduct)
                || subscriptionPrefs.isPremium()) {
            return "salin";
        }

        final String lastProductFamily =
                ((SharedPreferences) subscriptionPrefs.secondary).getString(
                        "last_product_id",
                        ""
                );

        if (!TextUtils.isEmpty(lastProductFamily)) {
            return lastProductFamily;
        }

        return "";
    }

    /**
     * Key of the plan the user holds, as family|plan. The server plan code is mapped from either
     * naming scheme to a store plan id; with no or unknown code the cached last_plan_id is used,
     * then a monthly default for premium users. Example: the VIP family with server_plan_code
     * vip_3m gives salin|3months-auto. An empty family or plan gives an empty key.
     */
    public final String resolveCurrentPlanId() {
        final String productFamily = resolveProductFamily();
        final String currentBackendPlan =
                ((SharedPreferences) subscriptionPrefs.secondary).getString(
                        "server_plan_code",
                        ""
                );
        final boolean isPlus =
                subscriptionPrefs.hasVipPlus()
                        || currentBackendPlan.startsWith("personal_iptv")
                        || currentBackendPlan.startsWith("vip_plus");

        String globalPlanId = "";

        // With no server plan code, only a plus user gets a default here; everyone else drops to
        // the cached plan below.
        if (TextUtils.isEmpty(currentBackendPlan)) {
            if (isPlus) {
                globalPlanId =
                        "salin-plus-monthly";
            } else {
                globalPlanId =
                        "";
            }
        } else if ("general_premium_1m".equals(currentBackendPlan)
                || "vip_1m".equals(currentBackendPlan)) {
            globalPlanId =
                    "monthly-auto";
        } else if ("general_premium_3m".equals(currentBackendPlan)
                || "vip_3m".equals(currentBackendPlan)) {
            globalPlanId =
                    "3months-auto";
        } else if ("general_premium_6m".equals(currentBackendPlan)
                || "vip_6m".equals(currentBackendPlan)) {
            globalPlanId =
                    "6months-auto";
        } else if ("general_premium_12m".equals(currentBackendPlan)
                || "vip_12m".equals(currentBackendPlan)) {
            globalPlanId =
                    "12months-auto";
        } else if ("personal_iptv_1m".equals(currentBackendPlan)
                || "vip_plus_1m".equals(currentBackendPlan)) {
            globalPlanId =
                    "salin-plus-monthly";
        } else if ("personal_iptv_3m".equals(currentBackendPlan)
                || "vip_plus_3m".equals(currentBackendPlan)) {
            globalPlanId =
                    "salin-plus-3months";
        } else if ("personal_iptv_6m".equals(currentBackendPlan)
                || "vip_plus_6m".equals(currentBackendPlan)) {
            globalPlanId =
                    "salin-plus-6months";
        } else if ("personal_iptv_12m".equals(currentBackendPlan)
                || "vip_plus_12m".equals(currentBackendPlan)) {
            globalPlanId =
                    "salin-plus-yearly";
        }

        if (TextUtils.isEmpty(globalPlanId)) {
            globalPlanId =
                    ((SharedPreferences) subscriptionPrefs.secondary).getString(
                            "last_plan_id",
                            ""
                    );

            if (TextUtils.isEmpty(globalPlanId)) {
                if (subscriptionPrefs.hasVipPlus()) {
                    globalPlanId =
                            "salin-plus-monthly";
                } else if (subscriptionPrefs.isPremium()) {
                    globalPlanId =
                            "monthly-auto";
                } else {
                    globalPlanId =
                            "";
                }
            }
        }

        if (TextUtils.isEmpty(productFamily)
                || TextUtils.isEmpty(globalPlanId)) {
            return "";
        }

        return StringUtils.concat(productFamily, "|", globalPlanId);
    }

    /**
     * Default selection, first match wins: the monthly plus plan for a VIP owner who may upgrade;
     * the current plan; the existing selection; the cached last plan; the monthly VIP plan; the
     * monthly plus plan if allowed; the first plan; empty when planList is empty. Each candidate
     * is used only if findPlanById finds it.
     */
    public final String resolveDefaultPlanKey() {
        final boolean canAccessPlus =
                canUpgradeToPlus();

        if (canAccessPlus
                && subscriptionPrefs.isPremium()
                && !subscriptionPrefs.hasVipPlus()
                && findPlanById(
                "salinplus|salin-plus-monthly"
        ) != null) {
            return "salinplus|salin-plus-monthly";
        }

        final String normalizedCurrentPlanId =
                resolveCurrentPlanId();

        if (!TextUtils.isEmpty(normalizedCurrentPlanId)
                && findPlanById(
                normalizedCurrentPlanId
        ) != null) {
            return normalizedCurrentPlanId;
        }

        if (!TextUtils.isEmpty(selectedProductCode)
                && !TextUtils.isEmpty(selectedPlanCode)) {
            final String selectedCompositeKey =
                    selectedProductCode + "|" + selectedPlanCode;

            if (findPlanById(selectedCompositeKey) != null) {
                return selectedCompositeKey;
            }
        }

        final String savedPlanId =
                ((SharedPreferences) subscriptionPrefs.secondary).getString(
                        "last_plan_id",
                        ""
                );

        if (!TextUtils.isEmpty(savedPlanId)) {
            String savedProductId =
                    ((SharedPreferences) subscriptionPrefs.secondary).getString(
                            "last_product_id",
                            ""
                    );

            // With no cached product id, it is inferred from the plan id: any id starting with
            // salin-plus-, in any case, belongs to the plus product; everything else to VIP.
            if (TextUtils.isEmpty(savedProductId)) {
                savedProductId =
                        "salin-plus-monthly".equals(
                                savedPlanId
                        )
                                || "salin-plus-3months".equals(
                                savedPlanId
                        )
                                || "salin-plus-6months".equals(
                                savedPlanId
                        )
                                || "salin-plus-yearly".equals(
                                savedPlanId
                        )
                                || (
                                savedPlanId != null
                                        && savedPlanId
                                        .toLowerCase(Locale.US)
                                        .startsWith("salin-plus-")
                        )
                                ? "salinplus"
                                : "salin";
            }

            final String savedCompositeKey =
                    StringUtils.concat(savedProductId, "|", savedPlanId);

            if (findPlanById(savedCompositeKey) != null) {
                return savedCompositeKey;
            }
        }

        if (findPlanById("salin|monthly-auto") != null) {
            return "salin|monthly-auto";
        }

        if (canAccessPlus
                && findPlanById(
                "salinplus|salin-plus-monthly"
        ) != null) {
            return "salinplus|salin-plus-monthly";
        }

        return planList.isEmpty()
                ? ""
                : planList.get(0).key();
    }

    /**
     * Title by duration; VIP and plus ids of the same length share one title, and anything else
     * gets the unknown title.
     */
    public final String getPlanTitle(String planCode) {
        if ("monthly-auto".equals(planCode)
                || "salin-plus-monthly".equals(planCode)) {
            return getString(R.string.plan_1m_title);
        }

        if ("3months-auto".equals(planCode)
                || "salin-plus-3months".equals(planCode)) {
            return getString(R.string.plan_3m_title);
        }

        if ("6months-auto".equals(planCode)
                || "salin-plus-6months".equals(planCode)) {
            return getString(R.string.plan_6m_title);
        }

        if ("12months-auto".equals(planCode)
                || "salin-plus-yearly".equals(planCode)) {
            return getString(R.string.plan_12m_title);
        }

        return getString(R.string.plan_unknown_title);
    }

    /**
     * Reads the token and guest state from authSession; without a token both flags are false.
     */
    public final void refreshGuestState() {
        signedIn = authSession.hasAccessToken();
        guestMode =
                signedIn
                        && authSession.isDeviceGuest();
    }

    /**
     * Plus is offered only to non-guests with full access who are not on a trial account and who
     * either own plus or are granted plus access by resolveVipPlusAccess.
     */
    public final boolean canUpgradeToPlus() {
        if (guestMode) {
            return false;
        }

        final Context backgroundContext =
                getApplicationContext();
        final PremiumStateManager prefs =
                subscriptionPrefs;
        final Handler networkHandler =
                NetworkUtils.MAIN_HANDLER;

        return backgroundContext != null
                && prefs != null
                && NetworkUtils.isFullAccess(backgroundContext)
                && !NetworkUtils.isTrialAccount(backgroundContext)
                && (prefs.hasVipPlus()
                || NetworkUtils.resolveVipPlusAccess(backgroundContext));
    }

    /**
     * Evaluates plus access again and drops the plus tier from view when it is no longer allowed.
     */
    public final void refreshBillingState() {
        NetworkUtils.resolveVipPlusAccess(
                getApplicationContext()
        );

        if (!canUpgradeToPlus()
                && upgradeSelected) {
            upgradeSelected = false;
        }
    }

    /**
     * Compares a callback's id with the latest round; any older round returns false.
     */
    public final boolean isCurrentRequest(int id) {
        return id == requestId;
    }

    /**
     * Device-compatibility access is flagged either directly on the subscription or under
     * metadata.device_compatibility_access.active; null or missing parts give false.
     */
    public static boolean hasDeviceCompatibilityAccess(JSONObject subscription) {
        if (subscription == null) {
            return false;
        }

        if (subscription.optBoolean("is_device_compatibility_access", false)) {
            return true;
        }

        final JSONObject metadata = subscription.optJSONObject("metadata");

        if (metadata == null) {
            return false;
        }

        final JSONObject compatibility =
                metadata.optJSONObject("device_compatibility_access");

        return compatibility != null && compatibility.optBoolean("active", false);
    }

    /**
     * First non-empty of checkout_url, url, management_url and portal_url. source must not be
     * null.
     */
    public static String getCheckoutUrl(JSONObject source) {
        return firstNonEmpty(
                source.optString("checkout_url", ""),
                source.optString("url", ""),
                source.optString("management_url", ""),
                source.optString("portal_url", "")
        );
    }

    /**
     * Treats a URL as Telegram when, trimmed and lower-cased, it contains t.me/, telegram or the
     * support handle, or ends with the handle path. Empty or null is not Telegram.
     */
    public static boolean isTelegramLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        final String normalizedUrl =
                url.trim()
                        .toLowerCase(Locale.US);

        return normalizedUrl.contains("t.me/")
                || normalizedUrl.contains("telegram")
                || normalizedUrl.contains("nimbus_support")
                || normalizedUrl.endsWith("/nimbus")
                || normalizedUrl.contains("t.me/nimbus");
    }

    /**
     * True at the first non-empty token that occurs anywhere in source; source must not be null.
     */
    public static boolean containsAny(String source, String... tokens) {
        for (String token : tokens) {
            if (!TextUtils.isEmpty(token) && source.contains(token)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the first argument that is neither null nor empty, else an empty string, so the
     * result is never null.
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
     * Trims, lower-cases with Locale.US and turns hyphens into underscores, so " Google-Play "
     * becomes google_play; null becomes empty. Locale.US keeps casing independent of the device
     * language.
     */
    public static String normalizeCode(String value) {
        if (value == null) {
            return "";
        }

        return value
                .trim()
                .toLowerCase(Locale.US)
                .replace('-', '_');
    }

    /**
     * Closed only when stripe_management explicitly carries can_open_portal false; a missing
     * catalog, section or key counts as open.
     */
    public final boolean isStripePortalClosed() {
        final JSONObject subState =
                catalogJson == null
                        ? null
                        : catalogJson.optJSONObject("subscription_state");
        final JSONObject stripeSub =
                subState == null
                        ? null
                        : subState.optJSONObject("stripe_management");

        return stripeSub != null
                && stripeSub.has("can_open_portal")
                && !stripeSub.optBoolean("can_open_portal", false);
    }

    /**
     * Maps backend and display plan codes to a store plan id by searching their normalized pair
     * for duration tokens, checked in the order 1, 3, 6 and 12 months; the first hit wins.
     * Example: general_premium_6m for a VIP product gives general_premium_6m|general_premium_6m,
     * which has no 1- or 3-month token, hits 6m and returns 6months-auto. No hit gives empty.
     */
    public static String buildPlanCode(
            String backendPlanCode,
            String displayedPlanCode,
            boolean isPlusProduct
    ) {
        final String searchTarget =
                StringUtils.concat(
                        normalizeCode(backendPlanCode),
                        "|",
                        normalizeCode(displayedPlanCode)
                );

        if (isPlusProduct) {
            if (containsAny(searchTarget, "1m", "monthly", "month")) {
                return "salin-plus-monthly";
            }

            if (containsAny(searchTarget, "3m", "3months", "quarter")) {
                return "salin-plus-3months";
            }

            if (containsAny(searchTarget, "6m", "6months", "semiannual")) {
                return "salin-plus-6months";
            }

            if (containsAny(searchTarget, "12m", "12months", "year", "yearly", "annual")) {
                return "salin-plus-yearly";
            }
        } else {
            if (containsAny(searchTarget, "1m", "monthly", "month")) {
                return "monthly-auto";
            }

            if (containsAny(searchTarget, "3m", "3months", "quarter")) {
                return "3months-auto";
            }

            if (containsAny(searchTarget, "6m", "6months", "semiannual")) {
                return "6months-auto";
            }

            if (containsAny(searchTarget, "12m", "12months", "year", "yearly", "annual")) {
                return "12months-auto";
            }
        }

        return "";
    }

    /**
     * Subscription JSON for the manage hint and source. The catalog's active_subscription, or else
     * current_subscription, wins when non-empty. Otherwise the summary items are scanned: an
     * entitlement for the primary active product wins, then a plus product when plus is owned,
     * else the first non-empty entitlement. Null when neither source has one.
     */
    public final JSONObject getActiveSubscription() {
        if (catalogJson != null) {
            final JSONObject subState =
                    catalogJson.optJSONObject("subscription_state");

            if (subState != null) {
                JSONObject activeSub =
                        subState.optJSONObject("active_subscription");

                if (activeSub == null) {
                    activeSub =
                            subState.optJSONObject("current_subscription");
                }

                if (activeSub != null && activeSub.length() > 0) {
                    return activeSub;
                }
            }
        }

        if (accountSummaryJson != null) {
            final JSONArray itemsArray =
                    accountSummaryJson.optJSONArray("items");

            if (itemsArray != null) {
                final String primaryProductCode =
                        normalizeCode(
                                accountSummaryJson.optString(
                                        "primary_active_product_code",
                                        ""
                                )
                        );
                JSONObject fallbackEntitlement = null;

                for (int index = 0; index < itemsArray.length(); index++) {
                    final JSONObject item =
                            itemsArray.optJSONObject(index);

                    if (item == null) {
                        continue;
                    }

                    final JSONObject entitlement =
                            item.optJSONObject("current_entitlement");

                    if (entitlement == null || entitlement.length() == 0) {
                        continue;
                    }

                    if (fallbackEntitlement == null) {
                        fallbackEntitlement = entitlement;
                    }

                    final JSONObject product =
                            item.optJSONObject("product");
                    final String productCode =
                            normalizeCode(
                                    product == null
                                            ? ""
                                            : product.optString("code", "")
                            );

                    if (!TextUtils.isEmpty(primaryProductCode)
                            && TextUtils.equals(
                            primaryProductCode,
                            productCode
                    )) {
                        return entitlement;
                    }

                    if (subscriptionPrefs.hasVipPlus()
                            && (productCode.contains("personal_iptv")
                            || productCode.contains("vip_plus"))) {
                        return entitlement;
                    }
                }

                return fallbackEntitlement;
            }
        }

        return null;
    }

    /**
     * Purchase source, one of stripe, google_play, trial, manual or account. Device-compatibility
     * access and trials are decided first; then four source fields are normalized, joined and
     * searched for Stripe, then Google or Play, then trial, then manual channels. Example:
     * purchase_channel Google-Play normalizes to google_play and returns google_play. Failing
     * those, an openable portal means Stripe, and cached premium without server data means Play.
     */
    public final String getPurchaseSource() {
        final JSONObject activeSub = getActiveSubscription();

        if (hasDeviceCompatibilityAccess(activeSub)) {
            return "account";
        }

        String combinedSourceText = "";

        if (activeSub != null) {
            if (activeSub.optBoolean("is_trial", false)) {
                return "trial";
            }

            combinedSourceText =
                    normalizeCode(activeSub.optString("purchase_channel", ""))
                            + " "
                            + normalizeCode(activeSub.optString("source_type", ""))
                            + " "
                            + normalizeCode(activeSub.optString("provider", ""))
                            + " "
                            + normalizeCode(activeSub.optString("source", ""));
        }

        if (combinedSourceText.contains(PROVIDER_STRIPE)) {
            return PROVIDER_STRIPE;
        }

        if (combinedSourceText.contains("google")
                || combinedSourceText.contains("play")) {
            return "google_play";
        }

        if (combinedSourceText.contains("trial")) {
            return "trial";
        }

        if (combinedSourceText.contains("manual")
                || combinedSourceText.contains("telegram")
                || combinedSourceText.contains("admin")
                || combinedSourceText.contains("bank")
                || combinedSourceText.contains("paypal")
                || combinedSourceText.contains("crypto")
                || combinedSourceText.contains("gift")) {
            return "manual";
        }

        final JSONObject subState =
                catalogJson == null
                        ? null
                        : catalogJson.optJSONObject("subscription_state");
        final JSONObject stripeSub =
                subState == null
                        ? null
                        : subState.optJSONObject("stripe_management");

        if (stripeSub != null && stripeSub.optBoolean("can_open_portal", false)) {
            return PROVIDER_STRIPE;
        }

        if (activeSub == null
                && !subscriptionPrefs.isServerSyncValid()
                && hasPremiumFromCache()) {
            return "google_play";
        }

        return "account";
    }

    /**
     * Cached premium counts only when the cached product is one of the two store product ids.
     */
    public final boolean hasPremiumFromCache() {
        if (((SharedPreferences) subscriptionPrefs.secondary).getBoolean(
                "is_premium",
                false
        )) {
            final String lastProductId =
                    ((SharedPreferences) subscriptionPrefs.secondary).getString(
                            "last_product_id",
                            ""
                    );

            return "salin".equals(lastProductId)
                    || "salinplus".equals(lastProductId);
        }

        return false;
    }

    /**
     * Finds the catalog plan behind a plan. A product matches by code or display code, or by
     * belonging to the same tier group; within it a plan matches by mapped store plan id or by
     * either of its codes. The first match is returned; null without a catalog or match.
     */
    public final JSONObject findPlanJson(FocusPayload planInfo) {
        if (planInfo == null || catalogJson == null) {
            return null;
        }

        final String wantedPlanCode = planInfo.planCode;
        final String wantedOriginalCode = planInfo.productCode;
        final boolean isPlusProduct = planInfo.isPlus;
        final JSONArray productsArray =
                catalogJson.optJSONArray("products");

        if (productsArray == null) {
            return null;
        }

        for (int productIndex = 0; productIndex < productsArray.length(); productIndex++) {
            final JSONObject productObj =
                    productsArray.optJSONObject(productIndex);

            if (productObj == null) {
                continue;
            }

            final String backendCode =
                    productObj.optString("product_code", "");
            final String displayCode =
                    productObj.optString("display_product_code", "");
            final boolean sameBackendCode =
                    TextUtils.equals(backendCode, wantedOriginalCode)
                            || TextUtils.equals(displayCode, wantedOriginalCode);
            final boolean samePlusGroup =
                    isPlusProduct
                            && (
                            "personal_iptv".equals(backendCode)
                                    || "vip_plus".equals(displayCode)
                    );
            final boolean sameGeneralGroup =
                    !isPlusProduct
                            && (
                            "general_premium".equals(backendCode)
                                    || "vip".equals(displayCode)
                    );

            if (!sameBackendCode && !samePlusGroup && !sameGeneralGroup) {
                continue;
            }

            final JSONArray plansArray =
                    productObj.optJSONArray("plans");

            if (plansArray == null) {
                continue;
            }

            for (int planIndex = 0; planIndex < plansArray.length(); planIndex++) {
                final JSONObject planObj =
                        plansArray.optJSONObject(planIndex);

                if (planObj == null) {
                    continue;
                }

                final String planCodeBackend =
                        planObj.optString("plan_code", "");
                final String planCodeDisplay =
                        planObj.optString("display_plan_code", "");
                final String normalizedGooglePlanId =
                        buildPlanCode(
                                planCodeBackend,
                                planCodeDisplay,
                                isPlusProduct
                        );

                if (TextUtils.equals(
                        normalizedGooglePlanId,
                        planInfo.planId
                )
                        || TextUtils.equals(
                        planCodeBackend,
                        wantedPlanCode
                )
                        || TextUtils.equals(
                        planCodeDisplay,
                        wantedPlanCode
                )) {
                    return planObj;
                }
            }
        }

        return null;
    }

    /**
     * First enabled, non-store purchase method for a plan. A method qualifies when it needs a
     * session, names Stripe, external or checkout in its type, or has Stripe as provider; failing
     * that, when it has a non-Telegram checkout URL and is not a manual or support type. Null when
     * none qualifies.
     */
    public final JSONObject findPurchaseMethod(
            FocusPayload packageInfo
    ) {
        final JSONObject planObj =
                findPlanJson(packageInfo);

        if (planObj == null) {
            return null;
        }

        final JSONArray methodsArray =
                planObj.optJSONArray("purchase_methods");

        if (methodsArray == null) {
            return null;
        }

        for (int index = 0; index < methodsArray.length(); index++) {
            final JSONObject methodObj =
                    methodsArray.optJSONObject(index);

            if (methodObj == null
                    || !methodObj.optBoolean("enabled", false)) {
                continue;
            }

            final String methodType =
                    normalizeCode(
                            methodObj.optString("type", "")
                    );

            if ("google_play".equals(methodType)) {
                continue;
            }

            final JSONObject providerObj =
                    methodObj.optJSONObject("provider");
            final String providerName =
                    normalizeCode(
                            providerObj == null
                                    ? methodObj.optString("provider", "")
                                    : providerObj.optString("name", "")
                    );
            final String checkoutUrl = getCheckoutUrl(methodObj);
            final boolean isTelegram = isTelegramLink(checkoutUrl);

            if (methodObj.optBoolean("requires_session", false)
                    || methodType.contains(PROVIDER_STRIPE)
                    || methodType.contains("external")
                    || methodType.contains("checkout")
                    || providerName.contains(PROVIDER_STRIPE)) {
                return methodObj;
            }

            if (!TextUtils.isEmpty(checkoutUrl)
                    && !isTelegram
                    && !methodType.contains("manual")
                    && !methodType.contains("support")) {
                return methodObj;
            }
        }

        return null;
    }

    public final PlanOffer lookupProductDetails(
            FocusPayload packageInfo
    ) {
        final String planId =
                packageInfo.planId;
        final String baseProductId =
                packageInfo.productId;

        if (!TextUtils.isEmpty(baseProductId)
                && !TextUtils.isEmpty(planId)) {
            final ProductDetails productGroup =
                    (ProductDetails)
                            productGroups.get(
                                    baseProductId
                            );
        }

        return null;
    }

    /**
     * Starts a load round unless an action or another load is running. A call within 120 s of the
     * last finished round only redraws, provided the catalog is loaded or not needed (signed out
     * or guest). forceReload bypasses that and asks for a fresh summary; forceNetwork bypasses the
     * 10 min catalog memory cache.
     */
    public final void loadSubscriptionData(
            boolean forceReload,
            boolean forceNetwork
    ) {
        if (processing || loading) {
            return;
        }

        refreshGuestState();
        refreshBillingState();

        // lastLoadedAt at 0 always reloads; with a loaded catalog, a round finished 90 s ago is
        // reused and one finished 130 s ago reloads.
        if (!forceReload
                && lastLoadedAt > 0L
                && System.currentTimeMillis() - lastLoadedAt
                <= 120000L
                && (!signedIn || guestMode || catalogJson != null)) {
            renderSubscriptionState();
            return;
        }

        // Bumping requestId here makes every callback of an earlier round stale.
        loading = true;
        requestId++;
        final int currentRequestId = requestId;
        productGroups.clear();

        // Signed-out users lose all cached auth and premium data, so nothing from a previous
        // account is shown.
        if (!signedIn) {
            authSession.clearAll();
            subscriptionPrefs.clearPrefs();
            accountSummaryJson = null;
            catalogJson = null;
        }

        // One step for the store query plus one per extra request: a signed-in user gets 3, a
        // guest 2, a signed-out user 1. The count must match the requests started below.
        pendingLoads = 1;

        if (signedIn) {
            pendingLoads += 1;
        }

        if (signedIn && !guestMode) {
            pendingLoads += 1;
        }

        processingStartedAt = System.currentTimeMillis();
        loadingOverlay.setVisibility(View.VISIBLE);
        updatePurchaseButtons();

        // Every callback receives currentRequestId so its answer can be matched to this round.
        final CategoriesCallback billingCallback =
                new CategoriesCallback(this, currentRequestId);

        billingManager.queryProducts(billingCallback);

        if (signedIn) {
            final SummaryCallback vipCallback =
                    new JsonResultCallback(this, currentRequestId);

            // forceReload asks for a new summary with requestSummary; otherwise getSummary is
            // used.
            if (forceReload) {
                entitlementSync.requestSummary(vipCallback);
            } else {
                entitlementSync.getSummary(vipCallback);
            }
        }

        if (signedIn && !guestMode) {
            final String installSource =
                    GooglePlaySyncManager.getInstallSource(this);
            final ApiClient api = apiClient;
            final DemPrimitive statusCallback =
                    new DemPrimitive(this, currentRequestId, (byte) 14);

            final String token = api.getAccessToken();

            if (TextUtils.isEmpty(token)) {
                statusCallback.onError("user_not_logged_in");
            } else {
                final String baseUrl = api.getServerBaseUrl();
                final StringBuilder endpoint =
                        StringHelper.joinBuilder(
                                baseUrl,
                                "api/v1/user/me/purchase-options?platform=android&distribution_channel=sideload"
                        );

                // The install source is URL-encoded before being appended as a query parameter.
                if (!TextUtils.isEmpty(installSource)) {
                    endpoint.append("&install_source=");
                    endpoint.append(Uri.encode(installSource));
                }

                final String url = endpoint.toString();
                // The cache key combines the token's cache scope and the full URL, so different
                // accounts and install sources do not share a cached response.
                final String responseTextKey =
                        "purchase_options|" + api.buildCacheScope(token) + "|" + url;
                final String cachedText =
                        forceNetwork
                                ? null
                                : TimeUtils.getMemory(
                                responseTextKey,
                                600000L
                        );

                // A cached text that fails to parse, or any exception thrown while handling it,
                // falls back to a network fetch with the same key and 10 min lifetime.
                if (!TextUtils.isEmpty(cachedText)) {
                    try {
                        statusCallback.onResponse(new JSONObject(cachedText));
                    } catch (Exception ignored) {
                        api.fetchCachedOrNetwork(
                                baseUrl,
                                token,
                                url,
                                responseTextKey,
                                600000L,
                                false,
                                false,
                                new RequestOptions((byte) 13),
                                new AuthStorageHolder(
                                        api,
                                        statusCallback,
                                        token,
                                        baseUrl
                                )
                        );
                    }
                } else {
                    api.fetchCachedOrNetwork(
                            baseUrl,
                            token,
                            url,
                            responseTextKey,
                            600000L,
                            false,
                            false,
                            new RequestOptions((byte) 13),
                            new AuthStorageHolder(
                                    api,
                                    statusCallback,
                                    token,
                                    baseUrl
                            )
                    );
                }
            }
        } else if (guestMode) {
            // Guests get no catalog, so plan building uses store offers only.
            catalogJson = null;
        }

        // Plans and state are drawn right away from what is already known; onLoadStepDone redraws
        // when the round finishes.
        productGroups.clear();
        rebuildPlanList();
        isTelegramPurchaseAvailable();
        renderSubscriptionState();

        // A LoadTimeoutTask tagged with this round is posted for 10 s later.
        final LoadTimeoutTask safetyTimeout =
                new LoadTimeoutTask(
                        this,
                        currentRequestId
                );

        mainHandler.postDelayed(
                safetyTimeout,
                10000L
        );
    }

    /**
     * Counts down the current round and ignores answers from older rounds. The last step clears
     * loading, records lastLoadedAt, posts the setupTimeout task and redraws.
     */
    public final void onLoadStepDone(int requestId) {
        if (!isCurrentRequest(requestId)) {
            return;
        }

        pendingLoads--;

        if (pendingLoads > 0) {
            return;
        }

        loading = false;
        lastLoadedAt = System.currentTimeMillis();
        setupTimeout();
        renderSubscriptionState();
    }

    /**
     * Keeps Locale.getDefault() on the app language so default-locale formatting, such as the
     * last-check date, matches the interface. Only the language is set, with no region.
     */
    public final void applyAppLocale() {
        final String language = LocaleHelper.getLanguage(this);

        if (!language.equalsIgnoreCase(Locale.getDefault().getLanguage())) {
            Locale.setDefault(new Locale(language));
        }
    }

    /**
     * Persian is decided by the stored app language code fa, not by the device locale.
     */
    public final boolean isPersian() {
        return "fa".equals(
                LocaleHelper.getLanguage(this)
        );
    }

    /**
     * True for a non-guest whose current selection is selectable.
     */
    public final boolean isTelegramPurchaseAvailable() {
        if (guestMode) return false;
        final FocusPayload selPlan = getSelectedPlan();

        if (isPlanSelectable(selPlan)) {
            hasExternalCheckout(selPlan);
            return true;
        }

        return false;
    }

    /**
     * Decides whether buying must go through Telegram. False for guests, with no plans, or while
     * store products are loaded. Any plan with a direct catalog method or a non-Telegram checkout
     * URL keeps direct buying. Otherwise true for the first plan with an enabled manual, support,
     * bank or Telegram method, or with neither a purchase method nor a non-Telegram checkout URL.
     */
    public final boolean requiresTelegramPurchase() {
        if (guestMode) return false;

        if (planList.isEmpty()) {
            return false;
        }

        if (!productGroups.isEmpty()) {
            return false;
        }

        // اگر حداقل یک پلن قابل خرید مستقیم وجود دارد، فقط همین مسیر فعال می‌ماند.
        for (FocusPayload packageInfo : planList) {
            final JSONObject purchaseMethod =
                    findPurchaseMethod(packageInfo);

            if (purchaseMethod != null
                    || (
                    !TextUtils.isEmpty(packageInfo.checkoutUrl)
                            && !isTelegramLink(packageInfo.checkoutUrl)
            )) {
                return false;
            }
        }

        // فقط وقتی هیچ checkout/external purchase عملیاتی پیدا نشد، تلگرام فعال می‌شود.
        for (FocusPayload packageInfo : planList) {
            final JSONObject planObj = findPlanJson(packageInfo);
            JSONObject manualMethod = null;

            if (planObj != null) {
                final JSONArray methodsArray = planObj.optJSONArray("purchase_methods");

                if (methodsArray != null) {
                    for (int i = 0; i < methodsArray.length(); i++) {
                        final JSONObject methodObj = methodsArray.optJSONObject(i);

                        if (methodObj != null && methodObj.optBoolean("enabled", false)) {
                            final String type = normalizeCode(methodObj.optString("type", ""));
                            final String checkoutUrl = getCheckoutUrl(methodObj);

                            if (type.contains("manual") || type.contains("support") || type.contains("bank")
                                    || type.contains("telegram") || isTelegramLink(checkoutUrl)) {
                                manualMethod = methodObj;
                                break;
                            }
                        }
                    }
                }
            }

            // && binds tighter than ||, so a manual method alone is enough, while the other half
            // needs both no purchase method and no usable checkout URL.
            if (manualMethod != null
                    || findPurchaseMethod(packageInfo) == null
                    && (TextUtils.isEmpty(packageInfo.checkoutUrl) || isTelegramLink(packageInfo.checkoutUrl))) {
                return true;
            }
        }

        return false;
    }
}
