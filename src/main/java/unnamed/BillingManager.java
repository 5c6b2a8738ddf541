/*
 * Keeps one shared Google Play BillingClient for the app and turns its purchase updates into a
 * single result for the subscription screen. onPurchasesUpdated keeps only purchased "salin" or
 * "salinplus" purchases and notes pending ones. It then starts an authenticated task through
 * runWithAuth. Finally it either posts the outcome to the registered observer's activity or stores
 * it in lock. runWithAuth runs work at once only when enforceThread is set and the client is
 * ready; otherwise it queues the work and starts at most one connection while closed stays true.
 * Callers obtain the object through getInstance.
 */
package unnamed;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import app.zaldero.com.Views.SubscriptionActivity;

import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

// La misma clase sirve de gestor de facturación, de conjunto de listeners y de puente JavaScript;
// cada constructor decide qué contienen los campos.
public final class BillingManager implements PurchasesUpdatedListener {

    /**
     * Singleton slot, filled on the first getInstance call and reused afterwards.
     */
    public static BillingManager instance;
    public Object context;
    /**
     * When non-null, this is read as a PurchaseObserver and takes purchase results instead of
     * lock.
     */
    public Object pendingTasks;
    /**
     * Holds the last LoadResult whenever no observer was registered to receive it.
     */
    public Object lock;
    /**
     * Set true once a connection attempt has started, so later runWithAuth calls only queue their
     * task.
     */
    public boolean closed;
    public boolean enforceThread;
    public final Object handler;
    public final Object listeners;
    /**
     * AtomicBoolean that onPurchasesUpdated clears at the start of every update.
     */
    public Object callback;
    /**
     * Tasks waiting for the billing client; runWithAuth appends to it while the client is not
     * usable.
     */
    public Object queue;

    // Constructor del gestor de facturación
    public BillingManager(Context context) {
        this.queue = new ArrayDeque<>();
        this.callback = new AtomicBoolean(false);
        this.closed = false;
        this.enforceThread = false;
        // The application context is kept so the long-lived singleton does not hold on to an
        // activity.
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.handler = new PremiumStateManager(applicationContext, (byte) 3);

        BillingClient.Builder builder = BillingClient.newBuilder(applicationContext);
        // Purchase updates from the client are delivered back to onPurchasesUpdated on this
        // instance. The builder requires both a purchases listener and pending-purchase support
        // before a client can be built.
        builder.setListener(this);
        builder.enablePendingPurchases();
        BillingClient client = builder.build();
        this.listeners = client;
    }

    /**
     * Returns true on the first matching product id, so ["other", "salinplus"] gives true; a
     * purchase with no products gives false.
     */
    public static boolean isSalinPurchase(Purchase purchase) {
        for (Object product : purchase.getProducts()) {
            String productId = (String) product;
            if ("salin".equals(productId) || "salinplus".equals(productId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized so that two threads making the first call still create only one instance; the
     * context passed on any later call is ignored.
     */
    public static synchronized BillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManager(context);
        }
        return instance;
    }

    public static boolean isMatchingPurchase(Purchase purchase, String purchasedToken) {
        if (purchase == null || TextUtils.isEmpty(purchasedToken)) return false;
        if (!isSalinPurchase(purchase))         return false;
        if (purchase.getPurchaseState() != 1) return false;
        if (purchase.getAccountIdentifiers() == null)              return false;
        return purchasedToken.equals(purchase.getAccountIdentifiers().getObfuscatedAccountId());
    }

    /**
     * Maps both key families to the same level, e.g. "salin-plus-6months" and "6months-auto" both
     * give 3; an unknown or null key gives 99.
     */
    public static int planLevelOf(String expectedProductKey) {
        if ("monthly-auto".equals(expectedProductKey)
                || "salin-plus-monthly".equals(expectedProductKey)) {
            return 1;
        }
        if ("3months-auto".equals(expectedProductKey)
                || "salin-plus-3months".equals(expectedProductKey)) {
            return 2;
        }
        if ("6months-auto".equals(expectedProductKey)
                || "salin-plus-6months".equals(expectedProductKey)) {
            return 3;
        }
        if ("12months-auto".equals(expectedProductKey)
                || "salin-plus-yearly".equals(expectedProductKey)) {
            return 4;
        }
        return 99;
    }

    public final boolean isReady() {
        BillingClient client = (BillingClient) this.listeners;
        return client != null && client.isReady();
    }

    // Recibe las compras actualizadas desde Google Play
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        AtomicBoolean updating = (AtomicBoolean) this.callback;
        boolean isPendingPurchase = false;
        // Clears the flag before the outcome is worked out, so it is reset on success and failure
        // alike.
        updating.set(false);
        int responseCode = billingResult.getResponseCode();
        // Only response code 0 with a non-null list takes the filtering path; every other case is
        // reported as a failure below.
        if (responseCode == 0 && purchases != null) {
            List<Purchase> processed = new ArrayList<>();
            for (Purchase p : (List<Purchase>) purchases) {
                if (p != null && isSalinPurchase(p)) {
                    // Pending purchases are only flagged, never added, so they cannot make the
                    // result valid.
                    if (p.getPurchaseState() == 2) isPendingPurchase = true;
                    if (p.getPurchaseState() == 1) processed.add(p);
                }
            }
            // Starts the authenticated task on every successful update, even when no purchase
            // qualified.
            runWithAuth(new ErrorLog((byte) 13));
            boolean valid = !processed.isEmpty();
            // With one pending purchase and none purchased, the message is "purchase_pending" and
            // valid is false; with any purchased one, it is "" and valid is true.
            String mExecutableFooter = processed.isEmpty()
                    ? (isPendingPurchase ? "purchase_pending" : "empty_purchase_list")
                    : "";
            LoadResult result = new LoadResult(mExecutableFooter, processed, valid);

            // An observer takes precedence, so lock is only written when none is registered.
            PurchaseObserver planListener = (PurchaseObserver) pendingTasks;
            if (planListener != null) {
                String message = (String) result.value;
                SubscriptionActivity activity = planListener.activity;
                int state = SubscriptionActivity.DEFAULT_STATE;
                activity.runOnUiThread(new ErrorDialogTask(activity, valid, message, (byte) 4));
                return;
            }
            this.lock = result;
            return;
        }
        // Code 1 is reported as "user_canceled"; any other code passes the client's debug message
        // along with an empty list.
        String mExecutableFooter = (responseCode == 1) ? "user_canceled" : billingResult.getDebugMessage();
        List<Purchase> mItems = Collections.emptyList();
        LoadResult result = new LoadResult(mExecutableFooter, mItems, false);
        PurchaseObserver planListener = (PurchaseObserver) pendingTasks;
        if (planListener != null) {
            String message = (String) result.value;
            SubscriptionActivity activity = planListener.activity;
            int state = SubscriptionActivity.DEFAULT_STATE;
            activity.runOnUiThread(new ErrorDialogTask(activity, false, message, (byte) 4));
            return;
        }
        this.lock = result;
    }

    // Ejecuta la tarea con la sesión del usuario; si el cliente no está listo, la encola y conecta
    public final void runWithAuth(AuthCallback authCallback) {
        // The user id and access token are read fresh from the session on every call.
        AuthSessionManager sessionManager = new AuthSessionManager((Context) context);
        String userId = sessionManager.getUserId();
        String accessToken = sessionManager.readField("user_auth_access_token");
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accessToken)) {
            ContinueItemCallback cb = new ContinueItemCallback(this, accessToken, sessionManager, userId, authCallback);
            SwitchTask task = new SwitchTask(this, cb, (byte) 26);
            // The task runs directly only when enforceThread is true and the client is ready;
            // otherwise it waits in the queue.
            if (!enforceThread || !isReady()) {
                ((ArrayDeque) queue).add(task);
                // If a connection is already in progress, the queued task waits for it and no
                // second startConnection is issued.
                if (closed) {
                    return;
                }
                closed = true;
                ((BillingClient) listeners).startConnection(new MultiPurposeHandler(this, (byte) 7));
            } else {
                task.run();
            }
        } else {
            // A missing user id or token fails the callback at once with "account_unavailable",
            // and nothing is queued.
            authCallback.onPurchasesChecked(false, "account_unavailable");
        }
    }
    // Left out: the ListenerSet copy (register, flushQueue, enqueue, dispose, removeListener, enqueueAndFlush and its
    // Thread / Looper / listener-set constructors) and the IMA JavaScript bridge steps (onJsMessage, evaluateJs, its
    // constructor): library internals nothing creates (only the Context constructor is used); moved to
    // src/main/leftout/unnamed/BillingManager.txt
}
