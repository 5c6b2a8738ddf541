/*
 * Keeps app-wide subscription state through a single billing client, queues work until the store
 * connection is ready, and turns purchase updates into an activation result for a screen or a
 * stored value. The same class also serves other roles picked by the kind byte: a Volley error
 * handler that refreshes the access token on 401/403 and retries once, a page-fetch retry
 * callback, a file-metadata value printed by toString, and a holder for database builder settings.
 * The layout methods treat the generic fields as a root container, a run list, chain groups, a
 * measurer and a reused measure request, which must be assigned before they are called. Each role
 * reads the fields by its own casts, so a field holds a different type in each role.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.LinkedHashMap;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class SessionHolder implements SyncCallback, JsonResponseListener, PurchasesUpdatedListener, Response.ErrorListener {
    /**
     * Created lazily by getInstance; only that instance plays the billing role (kind 0).
     */
    public static SessionHolder instance;

    // Selects which role this instance plays; the generic fields below are read according to it.
    public byte kind;

    /**
     * Billing role: set once enqueueOrRun has started a connection attempt, so queued work does
     * not start another. Retry roles: whether the user was logged in. File role: isRegularFile.
     * The layout rebuild sets it back to false.
     */
    public boolean drainScheduled;

    /**
     * Billing role: must be true, together with a ready client, before enqueueOrRun runs work at
     * once. Retry roles: whether the request has already been retried, which blocks a second
     * retry. File role: isDirectory.
     */
    public boolean billingReady;

    /**
     * Billing role: the PremiumStateManager. Page role: the response listener. Error roles: the
     * session key. File role: the path. Layout methods: the root container whose runs seed the
     * chain groups.
     */
    public Object layout;

    /**
     * Billing role: the ArrayDeque of dispatches waiting for a connection. Error and page roles:
     * the user email or page id. File role: the size. Layout methods: the container whose children
     * are turned into runs.
     */
    public Object pendingTasks;

    /**
     * Billing role: an AtomicBoolean that each purchase update clears. Retry roles: the channel,
     * action or section id sent with the retried request. Layout methods: the flat list of runs
     * rebuilt by recomputeLayout.
     */
    public Serializable requestInFlight;

    /**
     * Billing role: the BillingClient. Error roles: the failure or auth listener. Page role: the
     * token. Layout methods: the WidgetMeasurer used by setWidgetBounds.
     */
    public Object billingClient;

    /**
     * Billing role: an optional PurchaseObserver; when it is set, results go to its activity
     * instead of being stored. Error roles: the dialog to dismiss. Layout methods: the single
     * MeasureRequest reused for every measure call.
     */
    public Object dialog;

    /**
     * Retry roles: the ApiClient. Billing role: the last ActivationCheck when no observer was set.
     * File role: the extras map. Layout methods: the chain groups built by collectAnchored.
     */
    public Object target;

    /**
     * Generic constructor for the request roles, with the kind passed in (kind 4 is the action
     * error handler). The arguments go into the generic fields in the order onErrorResponse reads
     * them back.
     */
    public SessionHolder(ApiClient apiClient, boolean loggedIn, boolean retried, String sessionKey, String accountId, Serializable payload, Object listener, Dialog dialog, byte kind) {
        this.kind = kind;
        this.drainScheduled = loggedIn;
        this.billingReady = retried;
        this.layout = sessionKey;
        this.pendingTasks = accountId;
        this.requestInFlight = payload;
        this.billingClient = listener;
        this.dialog = dialog;
        this.target = apiClient;
    }

    /**
     * Kind 6: keeps every argument of a page-section fetch so onFinished can repeat the same call
     * and onJsonReceived can pass the reply on.
     */
    public SessionHolder(ApiClient apiClient, PageResponseListener listener, String pageId, String sectionId, String token, boolean loggedIn, boolean retried, String extra) {
        this.kind = 6;
        this.layout = listener;
        this.pendingTasks = pageId;
        this.requestInFlight = sectionId;
        this.billingClient = token;
        this.drainScheduled = loggedIn;
        this.billingReady = retried;
        this.dialog = extra;
        this.target = apiClient;
    }

    /**
     * Kind 3 file metadata; nullable Longs mark values that are unknown, and toString omits them.
     */
    public SessionHolder(boolean isRegularFile, boolean isDirectory, okio.Path path, Long size, Long createdAt, Long lastModifiedAt, Long lastAccessedAt, Map extras) {
        this.kind = 3;
        // Throws NullPointerException on null extras before any field is set.
        extras.getClass();
        this.drainScheduled = isRegularFile;
        this.billingReady = isDirectory;
        this.layout = path;
        this.pendingTasks = size;
        this.requestInFlight = createdAt;
        this.billingClient = lastModifiedAt;
        this.dialog = lastAccessedAt;
        // A copy is taken, so later changes to the caller's map do not show, and insertion order
        // is kept for toString.
        this.target = new LinkedHashMap(extras);
    }

    /**
     * Kind 2 with every field left at its default (null or false).
     */
    public SessionHolder() {
        this.kind = 2;
    }

    /**
     * Kind 1 keeps database builder settings: the open-helper factory, context, name, migration
     * container and both executors. The entries list, the flag and the mode are not stored.
     */
    public SessionHolder(Context context, String name, SupportSQLiteOpenHelper.Factory factory, RoomDatabase.MigrationContainer config, ArrayList entries, boolean flag, int mode, Executor queryExecutor, Executor transactionExecutor, boolean primaryFlag, boolean secondaryFlag) {
        this.kind = 1;
        this.layout = factory;
        this.pendingTasks = context;
        this.requestInFlight = name;
        this.billingClient = config;
        this.dialog = queryExecutor;
        this.target = transactionExecutor;
        this.drainScheduled = primaryFlag;
        this.billingReady = secondaryFlag;
    }

    public SessionHolder(boolean isRegularFile, boolean isDirectory, okio.Path path, Long size, Long createdAt, Long lastModifiedAt, Long lastAccessedAt) {
        // Empty extras make toString leave out the extras part.
        this(isRegularFile, isDirectory, path, size, createdAt, lastModifiedAt, lastAccessedAt, Collections.EMPTY_MAP);
    }


    /**
     * Store callback for purchase changes. On success it keeps subscription purchases that are not
     * pending, acknowledges any that need it, and reports whether at least one is active. On
     * failure it reports a reason with an empty list. Each result goes to the observer's activity
     * on the UI thread or, with no observer, into target.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult result, List list) {
        ((AtomicBoolean) this.requestInFlight).set(false);
        // Code 0 is OK and code 1 is USER_CANCELED in the billing library.
        int responseCode = result.getResponseCode();

        // An OK code with a null list is handled as a failure and reports the store's debug
        // message.
        if (responseCode == 0 && list != null) {
            ArrayList activePurchases = new ArrayList<>();
            for (Purchase purchase : (List<Purchase>) list) {
                if (purchase != null) {
                    // A purchase missing "purchaseState" reads as PURCHASED and is kept; only a
                    // pending one (raw state 4) is dropped. A purchase missing "acknowledged"
                    // reads as acknowledged, so it is never acknowledged by mistake.
                    if (hasSalinSubscription(purchase) && purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                        activePurchases.add(purchase);
                        if (!purchase.isAcknowledged()) {
                            acknowledgePurchase(purchase);
                        }
                    }
                }
            }

            // The kind-13 task goes through the billing queue, so it waits for a connection if the
            // client is not ready.
            this.enqueueOrRun(new ErrorLog((byte) 13));

            boolean hasActive = !activePurchases.isEmpty();
            // Example: two active purchases give status "" and hasActive true; none gives
            // "empty_purchase_list" and false.
            String status = activePurchases.isEmpty() ? "empty_purchase_list" : "";
            ActivationCheck check = new ActivationCheck(status, activePurchases, hasActive);

            // With an observer the result is shown and target is left as it was; without one the
            // result is kept in target for later reads.
            PurchaseObserver observer = (PurchaseObserver) this.dialog;

            if (observer != null) {
                String message = (String) check.status;
                Activity activity = observer.activity;
                activity.runOnUiThread(new ErrorDialogTask(activity, hasActive, message, (byte) 4));
                return;
            }

            this.target = check;
            return;
        }

        // Example: code 1 gives "user_canceled"; code 6 gives the result's debug message; both
        // carry an empty list and false.
        String status = responseCode == 1 ? "user_canceled" : result.getDebugMessage();
        List emptyList = Collections.EMPTY_LIST;
        ActivationCheck check = new ActivationCheck(status, emptyList, false);

        PurchaseObserver observer = (PurchaseObserver) this.dialog;

        if (observer != null) {
            String message = (String) check.status;
            Activity activity = observer.activity;
            activity.runOnUiThread(new ErrorDialogTask(activity, false, message, (byte) 4));
            return;
        }

        this.target = check;
    }

    /**
     * Runs once a refreshed token is ready and repeats fetchPageSections with the stored page,
     * section, token, listener and flags, passing the literal true as the fourth argument.
     */
    @Override
    public final void onFinished() {
        ((ApiClient) this.target).fetchPageSections((String) this.pendingTasks,
                (String) this.requestInFlight,
                (String) this.billingClient, true,
                (PageResponseListener) this.layout,
                this.drainScheduled,
                this.billingReady,
                (String) this.dialog);
    }

    /**
     * Passes the page JSON unchanged to the stored page listener.
     */
    @Override
    public final void onJsonReceived(JSONObject output) {
       ((PageResponseListener) this.layout).onResponse(output);
    }

    /**
     * Handles a failed request. On 401/403 that has not been retried yet it fetches a new access
     * token and retries through a callback holding this object; otherwise it dismisses the dialog,
     * shows a localized server-error toast and, for kinds other than 4, reports the failure.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        // Kinds other than 4 read the fields as a DismissCallback, a ProgressDialog and a Channel.
        if (this.kind != 4) {
            DismissCallback g = (DismissCallback) this.billingClient;
            ProgressDialog h = (ProgressDialog) this.dialog;
            boolean c = this.billingReady;
            ApiClient i = (ApiClient) this.target;
            int t0 = i.getStatusCode(error);
            boolean b = this.drainScheduled;
            // Logged in and not yet retried: only 401 clears the stored session first; 403 goes
            // straight to the token refresh. Example: logged in, 403, not retried leads to a
            // mode-0 retry with the session kept.
            if (b && (t0 == 401 || t0 == 403) && !c) {

                if (t0 == 401)
                    i.clearUserSessionOnUnauthorized(error, (String) this.layout, (String) this.pendingTasks);

                String userEmail = (String) this.pendingTasks;
                i.withAccessToken(userEmail, new RetryRequestCallback(this, userEmail, (Channel) this.requestInFlight, g, h, (byte) 0));


            } else if (!b && (t0 == 401 || t0 == 403) && !c) {
                // Logged out: the API token is dropped before a fresh one is requested, and the
                // retry uses mode 1.
                i.clearApiToken();
                String userEmail = (String) this.pendingTasks;
                i.withAccessToken(userEmail, new RetryRequestCallback(this, userEmail, (Channel) this.requestInFlight, g, h, (byte) 1));
            }
            else {
                // Any other status, or a second failure after a retry, ends here: no further retry
                // is made.
                Dialog dialog = h;
                if (dialog != null) {
                    // A failure while dismissing is swallowed so the toast and the failure
                    // callback still run.
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception ignore) {
                    }
                }
                // Only the exact code "en" gets the English text; any other language gets the
                // second message.
                boolean equals = i.language.equals("en");
                Context me = i.context;
                if (equals) {
                    ToastUtils.show(me, null, "Server error, please try again later", 0, 2400L);
                } else {
                    ToastUtils.show(me, null, "\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0647 \u0648\u062c\u0648\u062f \u0622\u0645\u062f\u0647 \u0627\u0633\u062a. \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.", 0, 2400L);
                }
                // The caller hears about the failure only after the dialog and toast have been
                // handled.
                g.onFailure();
            }

        } else {
            // Kind 4 reads the fields as a Dialog, an action string and an AuthListener.
            Dialog h = (Dialog) this.dialog;
            ApiClient i = (ApiClient) this.target;
            boolean b = this.drainScheduled;
            boolean c = this.billingReady;
            // Only a logged-in, not-yet-retried 401/403 is retried here; a logged-out user gets
            // the toast and no token refresh.
            if (b && !c && (i.getStatusCode(error) == 401 || i.getStatusCode(error) == 403)) {
                if (i.getStatusCode(error) == 401) {
                    i.clearUserSessionOnUnauthorized(error, (String) this.layout, (String) this.pendingTasks);
                }
                String userEmail = (String) this.pendingTasks;
                i.withAccessToken(userEmail, new ActionCallback(this, userEmail, (String) this.requestInFlight, (AuthListener) this.billingClient, h, (byte) 0));
            } else {
                // In this branch no failure callback is made; the user sees only the toast.
                ApiClient.dismissSafely(h);
                if (i.language.equals("en")) {
                    ToastUtils.show(i.context, null, "Server error , Please try again later", 0, 2400L);
                } else {
                    ToastUtils.show(i.context, null, "\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0647 \u0648\u062c\u0648\u062f \u0622\u0645\u062f\u0647 \u0627\u0633\u062a. \u062a\u0627 \u0631\u0641\u0639 \u0645\u0634\u06a9\u0644 \u0644\u0637\u0641\u0627 \u0635\u0628\u0648\u0631 \u0628\u0627\u0634\u06cc\u062f. ", 0, 2400L);
                }
            }
        }
    }

    /**
     * Only kind 3 has its own text; every other kind uses Object's default.
     */
    @Override
    public final String toString() {
        switch (kind) {
            case 3:
                Map extras = (Map) this.target;


                Long lastAccessedAt = (Long) this.dialog;
                Long lastModifiedAt = (Long) this.billingClient;
                Long createdAt = (Long) this.requestInFlight;
                Long byteCount = (Long) this.pendingTasks;

                // Only the flags and values present are listed, in a fixed order.
                ArrayList parts = new ArrayList<String>();

                if (this.drainScheduled)
                    parts.add("isRegularFile");

                if (this.billingReady)
                    parts.add("isDirectory");

                if (byteCount != null)
                    parts.add("byteCount=" + byteCount.longValue());

                if (createdAt != null)
                    parts.add("createdAt=" + createdAt.longValue());

                if (lastModifiedAt != null)
                    parts.add("lastModifiedAt=" + lastModifiedAt.longValue());

                if (lastAccessedAt != null)
                    parts.add("lastAccessedAt=" + lastAccessedAt.longValue());

                // Example: a regular file of 10 bytes with no other values prints
                // "FileMetadata(isRegularFile, byteCount=10)".
                if (!extras.isEmpty())
                    parts.add("extras=" + extras);

                return "FileMetadata(" + TextUtils.join(", ", parts) + ")";

            default:
                return super.toString();
        }
    }

    /**
     * Sort key for plans: the higher-tier product adds 100 to the duration rank, and null gives
     * 999 so it sorts after everything else. Example: the monthly plan of the higher tier is 101,
     * the yearly plan of the base product is 4, and an unknown plan of the higher tier is 199.
     */
    public static int getPlanRank(PlanOffer plan) {
        if (plan == null) return 999;
        int pkgRank = "salinplus".equals(plan.productId) ? 100 : 0;
        int durRank = getDurationRank(plan.planId);
        return pkgRank + durRank;
    }

    /**
     * Each duration is matched under two plan-id spellings and ranked 1 (monthly) to 4 (yearly);
     * any other id, null included, gives 99.
     */
    public static int getDurationRank(String productId) {
        if ("monthly-auto".equals(productId) || "salin-plus-monthly".equals(productId))
            return 1;
        if ("3months-auto".equals(productId) || "salin-plus-3months".equals(productId))
            return 2;
        if ("6months-auto".equals(productId) || "salin-plus-6months".equals(productId))
            return 3;
        if ("12months-auto".equals(productId) || "salin-plus-yearly".equals(productId))
            return 4;
        return 99;
    }

    /**
     * True as soon as any product id of the purchase matches one of the two subscription ids; an
     * empty product list gives false.
     */
    public static boolean hasSalinSubscription(Purchase purchase) {
        for (Object productId : purchase.getProducts()) {
            if ("salin".equals(productId) || "salinplus".equals(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores its argument and returns a new empty list on each call.
     */
    public static ArrayList emptyResults(Object source) {
        return new ArrayList<>();
    }


    /**
     * Sends an acknowledgement for one purchase and passes the reply to a kind-14 ErrorLog. A null
     * token reports an error and sends nothing.
     */
    public final void acknowledgePurchase(Purchase purchase) {
        String purchaseToken = purchase.getPurchaseToken();
        if (purchaseToken != null) {
            AcknowledgePurchaseParams acknowledgeParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();

            ErrorLog acknowledgePurchaseResponseListener =
                    new ErrorLog((byte) 14);

            ((BillingClient) this.billingClient).acknowledgePurchase(acknowledgeParams,
                    acknowledgePurchaseResponseListener);

        } else {
            ErrorLog.reportError("Purchase token must be set");
        }
    }


    // Runs the action at once when the billing connection is ready, otherwise queues it and starts connecting.
    public final void enqueueOrRun(AuthCallback action) {
        // The action is wrapped twice, and the outer task is what runs now or waits in the queue.
        ErrorListener task = new ErrorListener(this, action, (byte) 4);
        PurchaseQueryTask dispatch = new PurchaseQueryTask(this, task);
        // Both the flag and the client's own isReady must hold; otherwise the task is queued even
        // if a client exists.
        if (this.billingReady) {
            BillingClient client = (BillingClient) this.billingClient;
            if (client != null && client.isReady()) {
                dispatch.run();
                return;
            }
        }

        ((ArrayDeque) this.pendingTasks).add(dispatch);
        // Only the first queued task starts a connection; later ones just wait in the queue for
        // the kind-8 listener's setup result.
        if (!this.drainScheduled) {
            this.drainScheduled = true;

            DeviceFetchHandler startListener = new DeviceFetchHandler(this, (byte) 8);
            ((BillingClient) this.billingClient).startConnection(startListener);
        }
    }

    /**
     * Asks the store for the subscription products (salin, salinplus) and hands the answer to the
     * callback: the product details and "" on success, or null and the store's reason. A client
     * that is not connected yet connects first.
     */
    public final void queryProducts(final CategoriesCallback callback) {
        // This path does not use the task queue or drainScheduled, so it runs separately from
        // enqueueOrRun.
        final BillingClient client = (BillingClient) this.billingClient;
        final ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("salin")
                .setProductType(BillingClient.ProductType.SUBS).build());
        products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("salinplus")
                .setProductType(BillingClient.ProductType.SUBS).build());
        final QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(products).build();
        final ProductDetailsResponseListener listener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
                // Example: code 0 passes the details and ""; code 3 passes null and
                // "billing_error:3".
                boolean ok = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
                callback.showFeed(ok ? details : null, ok ? "" : "billing_error:" + result.getResponseCode());
            }
        };
        // A ready client is queried at once with no new connection attempt.
        if (client.isReady()) {
            client.queryProductDetailsAsync(params, listener);
            return;
        }
        // Otherwise it connects first and queries only after an OK setup; a failed setup reports
        // "billing_error:" with the setup code.
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    client.queryProductDetailsAsync(params, listener);
                } else {
                    callback.showFeed(null, "billing_error:" + result.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The query is left unanswered; the screen's load timeout ends the load.
            }
        });
    }

    /**
     * Synchronized so concurrent first calls build a single instance; the context matters only on
     * the first call, and later ones ignore theirs.
     */
    public static synchronized SessionHolder getInstance(Context context) {
        if (instance == null) {
            instance = new SessionHolder(context);
        }
        return instance;

    }

    /**
     * Billing role setup: empty queue, in-flight flag cleared, not connected.
     */
    public SessionHolder(Context ctx) {
        this.kind = 0;
        this.pendingTasks = new ArrayDeque<>();
        this.requestInFlight = new AtomicBoolean(false);
        this.drainScheduled = false;
        this.billingReady = false;
        // Only the application context is kept, so the instance does not hold on to the caller's
        // activity.
        Context applicationContext = ctx.getApplicationContext();
        this.layout = new PremiumStateManager(applicationContext);

        // This instance is the purchases listener; the client also has to support pending
        // purchases before it can be built.
        BillingClient connection = BillingClient.newBuilder(applicationContext)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        this.billingClient = connection;
    }

    /**
     * Rebuilds the layout runs. It collects the container's own runs, a guide run for each guide,
     * and each child's horizontal and vertical runs, using chain runs in place of runs for chained
     * children. It then clears every run, applies each one except the container's, and regroups
     * connected runs into chain groups per orientation.
     */
    public final void recomputeLayout() {
        LayoutWidget layoutRoot = (LayoutContainer) this.layout;
        ArrayList chainsList = (ArrayList) this.target;
        ArrayList widgets = (ArrayList) this.requestInFlight;
        // Cleared first so repeated rebuilds do not pile up runs.
        widgets.clear();
        LayoutContainer root = (LayoutContainer) this.pendingTasks;
        root.horizontalRun.clear();
        root.verticalRun.clear();
        widgets.add(root.horizontalRun);
        widgets.add(root.verticalRun);
        ArrayList children = root.children;
        int childCount = children.size();
        HashSet hashset = null;
        for (int index = 0; index < childCount; ++index) {
            LayoutWidget child = (LayoutWidget) children.get(index);



            // A guide contributes only its GuideRun; its own runs are cleared and left out of the
            // list.
            if (child instanceof GuideWidget) {
                LayoutRun guideRun = new GuideRun(child);

                child.horizontalRun.clear();
                child.verticalRun.clear();

                guideRun.orientation = ((GuideWidget) child).orientation;
                widgets.add(guideRun);
            } else {


                // A chained child contributes its chain run, made once on first use and reused by
                // later rebuilds, instead of its plain run.
                if (child.isInHorizontalChain()) {
                    if (child.horizontalChainRun == null) {
                        child.horizontalChainRun = new ChainLayoutRun(child, 0);
                    }
                    if (hashset == null) {
                        hashset = new HashSet();
                    }
                    hashset.add(child.horizontalChainRun);
                } else {
                    widgets.add(child.horizontalRun);
                }
                if (child.isInVerticalChain()) {
                    if (child.verticalChainRun == null) {
                        child.verticalChainRun = new ChainLayoutRun(child, 1);
                    }
                    if (hashset == null) {
                        hashset = new HashSet();
                    }
                    hashset.add(child.verticalChainRun);
                } else {
                    widgets.add(child.verticalRun);
                }

                if (child instanceof ReferencingWidget) {
                    widgets.add(new ReferenceRun(child));
                }
            }
        }
        // Chain runs are added after all other runs; the HashSet drops repeated run objects and
        // leaves their order unspecified.
        if (hashset != null) {
            widgets.addAll(hashset);
        }

        // Every run is cleared before any is applied, so no apply sees state left from the last
        // pass.
        for (Object run : widgets) {
            ((LayoutRun) run).clear();
        }

        int runCount = widgets.size();
        for (int runIndex = 0; runIndex < runCount; ++runIndex) {
            LayoutRun run = (LayoutRun) widgets.get(runIndex);
            // The container's own runs are in the list but never applied.
            if (run.widget == root) {
                continue;
            }
            run.apply();
        }


        // Groups are rebuilt from scratch, horizontal (0) first and then vertical (1).
        chainsList.clear();

        collectAnchored(layoutRoot.horizontalRun, 0, chainsList);
        collectAnchored(layoutRoot.verticalRun, 1, chainsList);
        // Cleared after the rebuild.
        this.drainScheduled = false;
    }

    /**
     * Returns the largest extent any chain group needs along one orientation, and never less than
     * 0. Each group is judged by its first run, measured against the parent's start and end nodes;
     * groups of the other orientation count as 0.
     */
    public final int computeChainOffset(LayoutContainer parentWidget, int orientation) {
        ArrayList chainsList = (ArrayList) this.target;
        int size = chainsList.size();
        long maxDistance = 0L;
        for (int index = 0; index < size; index++) {
            LayoutRun run = ((LayoutRunGroup) chainsList.get(index)).firstRun;
            long distance;
            // A chain run matches on its orientation field; any other run must be a horizontal run
            // for 0 or a vertical run for 1.
            if (run instanceof ChainLayoutRun ? ((ChainLayoutRun) run).orientation != orientation
                    : orientation == 0 ? !(run instanceof HorizontalLayoutRun) : !(run instanceof VerticalLayoutRun)) {
                distance = 0L;
            } else {
                LayoutRun parentRun = (orientation == 0)
                        ? parentWidget.horizontalRun
                        : parentWidget.verticalRun;

                LayoutNode parentPrev = parentRun.start;
                LayoutNode parentNext = parentRun.end;
                LayoutNode objPrev = run.start;
                LayoutNode objNext = run.end;
                // A side counts as linked when the run's node lists the parent's matching node
                // among its targets.
                boolean startLinked = objPrev.targets.contains(parentPrev);
                boolean endLinked = objNext.targets.contains(parentNext);
                long wrapSize = run.getWrapDimension();
                if (startLinked) {
                    if (endLinked) {
                        long forward = LayoutRunGroup.traverseStart(objPrev, 0L);
                        long backward = LayoutRunGroup.traverseEnd(objNext, 0L);
                        long startGap = forward - wrapSize;
                        int endMargin = objNext.margin;
                        if (startGap >= -endMargin)
                            startGap += (long) endMargin;
                        long endGap = -backward - wrapSize;
                        long startMargin = objPrev.margin;
                        long adjustedEndGap = endGap - startMargin;
                        if (adjustedEndGap >= startMargin)
                            adjustedEndGap -= startMargin;
                        LayoutWidget bias = run.widget;
                        float biasPercent;

                        if (orientation == 0) {
                            biasPercent = bias.horizontalBias;
                        } else if (orientation == 1) {
                            biasPercent = bias.verticalBias;
                        } else {
                            biasPercent = -1.0F;
                        }

                        // The bias splits the free space. Example: bias 0.5, startGap 40,
                        // adjustedEndGap 60 gives total 200, scalar 100 and offset 100 + wrapSize
                        // + 100. A bias of 0 or below sets total to 0.
                        float total = biasPercent > 0.0F ? (long) (startGap / (1.0F - biasPercent) + adjustedEndGap / biasPercent) : 0L;
                        long scalar = (long) (total * biasPercent + 0.5F);
                        long offset = scalar + wrapSize + (long) ((1.0F - biasPercent) * total + 0.5F);
                        distance = objPrev.margin + offset - objNext.margin;
                    } else {
                        // Start linked only: the longer of the path traversed from the start node
                        // and margin plus wrap size.
                        distance = Math.max(LayoutRunGroup.traverseStart(objPrev, objPrev.margin), objPrev.margin + wrapSize);
                    }
                } else if (endLinked) {
                    // End only: traverseEnd is negated to make it a positive length before it is
                    // compared.
                    distance = Math.max(-LayoutRunGroup.traverseEnd(objNext, objNext.margin), -objNext.margin + wrapSize);
                } else {
                    // Unlinked: wrap size plus the start margin minus the end margin.
                    long prevMargin = objPrev.margin;
                    distance = run.getWrapDimension() + prevMargin - objNext.margin;
                }
            }

            maxDistance = Math.max(maxDistance, distance);
        }
        // The long maximum is narrowed to int on return.
        return (int) maxDistance;
    }

    /**
     * Starts a group search from everything that depends on the root run's start and end nodes. A
     * dependent run is entered at its start for the start side and at its end for the end side;
     * for side 1 the baseline's node dependents are added too.
     */
    public final void collectAnchored(LayoutRun root, int side, ArrayList<LayoutRunGroup> chainArrays) {
        LayoutNode left = root.start;
        LayoutNode right = root.end;
        Iterator leftIterator = left.dependencies.iterator();
        while (leftIterator.hasNext()) {
            LayoutDependency dependency = (LayoutDependency) leftIterator.next();
            if (dependency instanceof LayoutNode) {

                collectChain((LayoutNode) dependency, side, chainArrays, null);
                continue;
            }
            if (dependency instanceof LayoutRun) {
                collectChain(((LayoutRun) dependency).start, side, chainArrays, null);
            }
        }
        Iterator rightIterator = right.dependencies.iterator();
        while (rightIterator.hasNext()) {
            LayoutDependency dependency = (LayoutDependency) rightIterator.next();
            if (dependency instanceof LayoutNode) {
                collectChain((LayoutNode) dependency, side, chainArrays, null);
                continue;
            }
            if (dependency instanceof LayoutRun) {
                collectChain(((LayoutRun) dependency).end, side, chainArrays, null);
            }
        }
        // Side 1 requires root to be a VerticalLayoutRun, or the cast fails.
        if (side == 1) {
            LayoutDependency dependency;
            for (Iterator baselineIterator = ((VerticalLayoutRun) root).baselineNode.dependencies.iterator(); baselineIterator.hasNext(); ) {
                dependency = (LayoutDependency) baselineIterator.next();
                if (dependency instanceof LayoutNode) {
                    collectChain((LayoutNode) dependency, side, chainArrays, null);
                }
            }
        }
    }

    /**
     * Depth-first flood fill that puts every run reachable through node dependencies and targets
     * into one group. A run that already has a group stops the walk, which also ends cycles; the
     * container's runs never join a group. The first run reached without a group opens a new one
     * and becomes its firstRun.
     */
    public final void collectChain(LayoutNode reference, int side, ArrayList<LayoutRunGroup> chainArrays, LayoutRunGroup chainParam) {
        LayoutRun run = reference.run;
        LayoutRunGroup chain = run.group;
        LayoutNode end = run.end;
        LayoutNode start = run.start;
        if (chain == null) {
            LayoutWidget root = (LayoutContainer) this.layout;
            if (run != root.horizontalRun && run != root.verticalRun) {
                // A null group means this call starts a new group; recursive calls pass the
                // current one on.
                if (chainParam == null) {
                    chainParam = new LayoutRunGroup();
                    chainParam.firstRun = null;
                    chainParam.runs = new ArrayList<>();
                    chainParam.firstRun = run;
                    chainArrays.add(chainParam);
                }
                run.group = chainParam;
                chainParam.runs.add(run);
                // Only node dependents are followed; run dependents are skipped here, unlike in
                // collectAnchored.
                Iterator startDependencies = start.dependencies.iterator();
                while (startDependencies.hasNext()) {
                    LayoutDependency element = (LayoutDependency) startDependencies.next();
                    if (element instanceof LayoutNode) {
                        collectChain((LayoutNode) element, side, chainArrays, chainParam);
                    }
                }

                Iterator endDependencies = end.dependencies.iterator();
                while (endDependencies.hasNext()) {
                    LayoutDependency element = (LayoutDependency) endDependencies.next();
                    if (element instanceof LayoutNode) {
                        collectChain((LayoutNode) element, side, chainArrays, chainParam);
                    }
                }

                if (side == 1 && (run instanceof VerticalLayoutRun)) {
                    Iterator baselineDependencies = ((VerticalLayoutRun) run).baselineNode.dependencies.iterator();
                    while (baselineDependencies.hasNext()) {
                        LayoutDependency element = (LayoutDependency) baselineDependencies.next();
                        if (element instanceof LayoutNode) {
                            collectChain((LayoutNode) element, side, chainArrays, chainParam);
                        }
                    }
                }

                // Targets are followed as well, so runs that point at this one and runs it points
                // at end up together.
                Iterator startTargets = start.targets.iterator();
                while (startTargets.hasNext()) {
                    collectChain((LayoutNode) startTargets.next(), side, chainArrays, chainParam);
                }
                Iterator endTargets = end.targets.iterator();
                while (endTargets.hasNext()) {
                    collectChain((LayoutNode) endTargets.next(), side, chainArrays, chainParam);
                }
                // Baseline links join vertical runs only when grouping side 1.
                if (side == 1 && (run instanceof VerticalLayoutRun)) {
                    Iterator baselineTargets = ((VerticalLayoutRun) run).baselineNode.targets.iterator();
                    while (baselineTargets.hasNext()) {
                        collectChain((LayoutNode) baselineTargets.next(), side, chainArrays, chainParam);
                    }
                }
            }
        }
    }

    /**
     * Second sizing pass over children not yet measured. A child with both sizes resolved is
     * measured at fixed size; one with one size resolved and the other wrapping (wrap policy, or
     * match policy in mode 1) is measured with that side wrapping. A matched side only stores its
     * wrap value and stays unmeasured; a wrap side is resolved and the child marked measured.
     */
    public final void resolveMatchedBounds() {
        ArrayList children = ((LayoutContainer) this.layout).children;
        int count = children.size();
        for (int i = 0; i < count; ++i) {
            LayoutWidget child = (LayoutWidget) children.get(i);
            if (child.measured) {
                continue;
            }
            int[] preferredDimension = child.dimensionBehaviours;
            int horizontalPolicy = preferredDimension[0];
            int verticalPolicy = preferredDimension[1];
            int dimensionBehaviourWidth = child.matchWidthMode;
            int dimensionBehaviourHeight = child.matchHeightMode;
            boolean horizontalWrapContent;
            if (horizontalPolicy == 2 || (horizontalPolicy == 3 && dimensionBehaviourWidth == 1)) {
                horizontalWrapContent = true;
            } else {
                horizontalWrapContent = false;
            }
            boolean verticalWrapContent;
            if (verticalPolicy == 2 || (verticalPolicy == 3 && dimensionBehaviourHeight == 1)) {
                verticalWrapContent = true;
            } else {
                verticalWrapContent = false;
            }
            LayoutNode horizontalTarget = child.horizontalRun.dimension;
            boolean leftResolved = horizontalTarget.resolved;
            LayoutNode verticalTarget = child.verticalRun.dimension;
            boolean topResolved = verticalTarget.resolved;
            // Neither resolved, or the unresolved side not wrapping: the child is left for a later
            // pass.
            if (leftResolved && topResolved) {
                setWidgetBounds(1, horizontalTarget.value, 1, verticalTarget.value, child);
                child.measured = true;
            } else if (leftResolved && verticalWrapContent) {
                setWidgetBounds(1, horizontalTarget.value, 2, verticalTarget.value, child);
                if (verticalPolicy == 3) {
                    child.verticalRun.dimension.wrapValue = child.getHeight();
                } else {
                    child.verticalRun.dimension.resolve(child.getHeight());
                    child.measured = true;
                }
            } else if (topResolved && horizontalWrapContent) {
                setWidgetBounds(2, horizontalTarget.value, 1, verticalTarget.value, child);
                if (horizontalPolicy == 3) {
                    child.horizontalRun.dimension.wrapValue = child.getWidth();
                } else {
                    child.horizontalRun.dimension.resolve(child.getWidth());
                    child.measured = true;
                }
            }
            // Once measured, the baseline node, if any, is resolved to the widget's baseline
            // distance.
            if (child.measured) {
                BaselineNode baseline = child.verticalRun.baseline;
                if (baseline != null) {
                    baseline.resolve(child.baselineDistance);
                }
            }
        }
    }

    /**
     * First sizing pass over a container's children. It chooses a match mode for each side, fixes
     * sizes that can be known now (fixed, wrap, ratio, percent of a fixed parent), resolves their
     * dimension nodes and marks those children measured. Cases it cannot settle are left
     * unresolved, sometimes with only a wrap value recorded.
     */
    public final void resolveWidgetSizes(LayoutContainer layout) {
        ArrayList children = layout.children;
        int[] parentPolicies = layout.dimensionBehaviours;
        int childCount = children.size();
        for (int index = 0; index < childCount; ++index) {
            LayoutWidget widget = (LayoutWidget) children.get(index);
            int[] policies = widget.dimensionBehaviours;
            WidgetAnchor[] anchors = widget.anchors;
            WidgetAnchor bottomAnchor = widget.bottomAnchor;
            WidgetAnchor topAnchor = widget.topAnchor;
            WidgetAnchor rightAnchor = widget.rightAnchor;
            WidgetAnchor leftAnchor = widget.leftAnchor;
            int horizontalPolicy = policies[0];
            int verticalPolicy = policies[1];

            // Visibility 8 counts as measured at once and is never sized.
            if (widget.visibility == 8) {
                widget.measured = true;
                continue;
            }
            float widthPercent = widget.widthPercent;
            // A matched side with a percent below 1 switches to percent mode 2.
            if (widthPercent < 1.0F && horizontalPolicy == 3) {
                widget.matchWidthMode = 2;
            }
            float heightPercent = widget.heightPercent;
            if (heightPercent < 1.0F && verticalPolicy == 3) {
                widget.matchHeightMode = 2;
            }
            // With a ratio, the matched side facing a fixed or wrap side gets ratio mode 3; with
            // both sides matched, each side still in mode 0 gets mode 3.
            if (widget.ratio > 0.0F) {
                if (horizontalPolicy == 3 && (verticalPolicy == 2 || verticalPolicy == 1)) {
                    widget.matchWidthMode = 3;
                } else if (verticalPolicy == 3 && (horizontalPolicy == 2 || horizontalPolicy == 1)) {
                    widget.matchHeightMode = 3;
                } else if (horizontalPolicy == 3 && verticalPolicy == 3) {
                    if (widget.matchWidthMode == 0) {
                        widget.matchWidthMode = 3;
                    }
                    if (widget.matchHeightMode == 0) {
                        widget.matchHeightMode = 3;
                    }
                }
            }
            // Mode 1 with a free anchor on either side is handled as wrap in this pass; the
            // widget's own policy array is not changed.
            if (horizontalPolicy == 3 && widget.matchWidthMode == 1 && (leftAnchor.target == null || rightAnchor.target == null)) {
                horizontalPolicy = 2;
            }
            if (verticalPolicy == 3 && widget.matchHeightMode == 1 && (topAnchor.target == null || bottomAnchor.target == null)) {
                verticalPolicy = 2;
            }
            LayoutRun horizontalDimension = widget.horizontalRun;
            horizontalDimension.dimensionBehaviour = horizontalPolicy;
            int dimensionBehaviourWidth = widget.matchWidthMode;
            horizontalDimension.matchConstraintsType = dimensionBehaviourWidth;
            LayoutRun verticalDimension = widget.verticalRun;
            verticalDimension.dimensionBehaviour = verticalPolicy;
            int dimensionBehaviourHeight = widget.matchHeightMode;
            verticalDimension.matchConstraintsType = dimensionBehaviourHeight;

            // Both sides fixed, wrap or policy 4: measured now. Policy 4 takes the parent size
            // less both margins, e.g. width 300 with margins 16 and 24 gives 260.
            if ((horizontalPolicy == 4 || horizontalPolicy == 1 || horizontalPolicy == 2) && (verticalPolicy == 4 || verticalPolicy == 1 || verticalPolicy == 2)) {
                int width = widget.getWidth();
                if (horizontalPolicy == 4) {
                    width = layout.getWidth() - leftAnchor.margin - rightAnchor.margin;
                    horizontalPolicy = 1;
                }
                int height = widget.getHeight();
                if (verticalPolicy == 4) {
                    height = layout.getHeight() - topAnchor.margin - bottomAnchor.margin;
                    verticalPolicy = 1;
                }
                setWidgetBounds(horizontalPolicy, width, verticalPolicy, height, widget);
                widget.horizontalRun.dimension.resolve(widget.getWidth());
                widget.verticalRun.dimension.resolve(widget.getHeight());
                widget.measured = true;
                continue;
            }
            // Width matched, height fixed or wrap.
            if (horizontalPolicy == 3 && (verticalPolicy == 2 || verticalPolicy == 1)) {
                if (dimensionBehaviourWidth == 3) {
                    // A wrap height is measured first so the ratio has a real height to work from.
                    if (verticalPolicy == 2) {
                        setWidgetBounds(2, 0, 2, 0, widget);
                    }
                    int height = widget.getHeight();
                    // Example: height 100 and ratio 1.5 give width (int)(150 + 0.5) = 150.
                    setWidgetBounds(1, (int) (height * widget.ratio + 0.5F), 1, height, widget);
                    widget.horizontalRun.dimension.resolve(widget.getWidth());
                    widget.verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                    continue;
                }
                if (dimensionBehaviourWidth == 1) {
                    // Mode 1 records only the wrap width; the node stays unresolved and the widget
                    // unmeasured.
                    setWidgetBounds(2, 0, verticalPolicy, 0, widget);
                    widget.horizontalRun.dimension.wrapValue = widget.getWidth();
                    continue;
                }
                if (dimensionBehaviourWidth == 2) {
                    int parentPolicy = parentPolicies[0];
                    // Percent width is settled only against a fixed or policy-4 parent; example:
                    // 0.5 of 301 gives 151. Any other parent falls through to later checks.
                    if (parentPolicy == 1 || parentPolicy == 4) {
                        setWidgetBounds(1, (int) (widthPercent * layout.getWidth() + 0.5F), verticalPolicy, widget.getHeight(), widget);
                        widget.horizontalRun.dimension.resolve(widget.getWidth());
                        widget.verticalRun.dimension.resolve(widget.getHeight());
                        widget.measured = true;
                        continue;
                    }
                } else if (anchors[0].target == null || anchors[1].target == null) {
                    setWidgetBounds(2, 0, verticalPolicy, 0, widget);
                    widget.horizontalRun.dimension.resolve(widget.getWidth());
                    widget.verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                    continue;
                }
            }
            // Height matched, width fixed or wrap; mirrors the width case.
            if (verticalPolicy == 3 && (horizontalPolicy == 2 || horizontalPolicy == 1)) {
                if (dimensionBehaviourHeight == 3) {
                    if (horizontalPolicy == 2) {
                        setWidgetBounds(2, 0, 2, 0, widget);
                    }
                    int width = widget.getWidth();
                    float ratio = widget.ratio;
                    // A ratio side of -1 inverts the ratio, e.g. width 200 with ratio 2 gives
                    // height 100.
                    if (widget.ratioSide == -1) {
                        ratio = 1.0F / ratio;
                    }
                    setWidgetBounds(1, width, 1, (int) (width * ratio + 0.5F), widget);
                    widget.horizontalRun.dimension.resolve(widget.getWidth());
                    widget.verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                    continue;
                }
                if (dimensionBehaviourHeight == 1) {
                    setWidgetBounds(horizontalPolicy, 0, 2, 0, widget);
                    widget.verticalRun.dimension.wrapValue = widget.getHeight();
                    continue;
                }
                if (dimensionBehaviourHeight == 2) {
                    int parentPolicy = parentPolicies[1];
                    if (parentPolicy == 1 || parentPolicy == 4) {
                        setWidgetBounds(horizontalPolicy, widget.getWidth(), 1, (int) (heightPercent * layout.getHeight() + 0.5F), widget);
                        widget.horizontalRun.dimension.resolve(widget.getWidth());
                        widget.verticalRun.dimension.resolve(widget.getHeight());
                        widget.measured = true;
                        continue;
                    }
                } else if (anchors[2].target == null || anchors[3].target == null) {
                    setWidgetBounds(2, 0, verticalPolicy, 0, widget);
                    widget.horizontalRun.dimension.resolve(widget.getWidth());
                    widget.verticalRun.dimension.resolve(widget.getHeight());
                    widget.measured = true;
                    continue;
                }
            }
            // Both sides matched: only percent on both sides with a fixed parent on both axes is
            // resolved. If either side is mode 1, both wrap values are stored and nothing is
            // resolved; other mixes are left untouched.
            if (horizontalPolicy == 3 && verticalPolicy == 3) {
                if (dimensionBehaviourWidth != 1 && dimensionBehaviourHeight != 1) {
                    if (dimensionBehaviourHeight == 2 && dimensionBehaviourWidth == 2 && parentPolicies[0] == 1 && parentPolicies[1] == 1) {
                        int width = (int) (widthPercent * layout.getWidth() + 0.5F);
                        int height = (int) (heightPercent * layout.getHeight() + 0.5F);
                        setWidgetBounds(1, width, 1, height, widget);
                        widget.horizontalRun.dimension.resolve(widget.getWidth());
                        widget.verticalRun.dimension.resolve(widget.getHeight());
                        widget.measured = true;
                    }
                } else {
                    setWidgetBounds(2, 0, 2, 0, widget);
                    widget.horizontalRun.dimension.wrapValue = widget.getWidth();
                    widget.verticalRun.dimension.wrapValue = widget.getHeight();
                }
            }
        }
    }

    /**
     * Writes both policies and sizes into the shared MeasureRequest, asks the measurer to measure,
     * then copies the measured width, height and baseline back onto the widget. Each call
     * overwrites the request, so results must be read before the next call.
     */
    public final void setWidgetBounds(int horizontalPolicy, int x1, int verticalPolicy, int y1, LayoutWidget widget) {
        MeasureRequest solver = (MeasureRequest) this.dialog;
        solver.horizontalBehaviour = horizontalPolicy;
        solver.verticalBehaviour = verticalPolicy;
        solver.horizontalDimension = x1;
        solver.verticalDimension = y1;
        ((WidgetMeasurer) this.billingClient).measure(widget, solver);
        widget.setWidth(solver.measuredWidth);
        widget.setHeight(solver.measuredHeight);
        widget.hasBaseline = solver.measuredHasBaseline;
        widget.setBaseline(solver.measuredBaseline);
    }

    /** Sort order of a store offer (its plan rank, getPlanRank); 999 for anything else. */
    public static int orderOf(OrderedItem item) {
        // Any item that is not a PlanOffer is ranked as null, 999.
        return getPlanRank(item instanceof PlanOffer ? (PlanOffer) item : null);
    }

    /**
     * The base-plan offers of a store product, each with the formatted price of its first
     * pricing phase. Offers on top of a base plan (offer id set) are left out.
     */
    public static List getOffers(ProductDetails product) {
        // A product with no subscription offers yields an empty list.
        ArrayList offers = new ArrayList();
        List<ProductDetails.SubscriptionOfferDetails> details = product.getSubscriptionOfferDetails();
        if (details == null) {
            return offers;
        }
        for (ProductDetails.SubscriptionOfferDetails detail : details) {
            // Offers layered on a base plan have an offer id and are skipped.
            if (detail.getOfferId() != null) {
                continue;
            }
            List<ProductDetails.PricingPhase> phases = detail.getPricingPhases().getPricingPhaseList();
            // A plan with no pricing phases gets an empty price string.
            String price = phases.isEmpty() ? "" : phases.get(0).getFormattedPrice();
            offers.add(new PlanOffer(product.getProductId(), detail.getBasePlanId(), price));
        }
        return offers;
    }
}
