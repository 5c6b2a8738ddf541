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
     * Shared instance created lazily by getInstance; the other constructors never set it.
     */
    public static BillingManager instance;
    public Object context;
    public Object pendingTasks;
    public Object lock;
    public boolean closed;
    public boolean enforceThread;
    public final Object handler;
    public final Object listeners;
    public Object callback;
    public Object queue;

    // Constructor del gestor de facturación
    public BillingManager(Context context) {
        // In billing mode, callback holds the in-progress flag and queue holds tasks waiting for
        // the billing connection.
        this.queue = new ArrayDeque<>();
        this.callback = new AtomicBoolean(false);
        this.closed = false;
        this.enforceThread = false;
        // Only the application context is kept, because the shared instance outlives any single
        // screen.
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
        // In billing mode this field holds the billing client, not a listener set.
        this.listeners = client;
    }

    /**
     * True when any product id in the purchase is "salin" or "salinplus". An empty product list
     * gives false.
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
     * Synchronized so concurrent first calls build only one manager. The context argument is
     * ignored once the instance exists.
     */
    public static synchronized BillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManager(context);
        }
        return instance;
    }

    /**
     * Null purchase or empty token gives false. State 1 is the state onPurchasesUpdated keeps as
     * completed. The token must equal the purchase's accountId.
     */
    public static boolean isMatchingPurchase(Purchase purchase, String purchasedToken) {
        if (purchase == null || TextUtils.isEmpty(purchasedToken)) return false;
        if (!isSalinPurchase(purchase))         return false;
        if (purchase.getPurchaseState() != 1) return false;
        if (purchase.getAccountIdentifiers() == null)              return false;
        return purchasedToken.equals(purchase.getAccountIdentifiers().getObfuscatedAccountId());
    }

    /**
     * Ranks a product key by billing period; the "auto" and "salin-plus" keys for the same period
     * share a level, e.g. "salin-plus-3months" gives 2. Unknown keys give 99, above every known
     * plan.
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

    public final void register(Object listener) {
        // Throws on a null listener before the lock is taken.
        listener.getClass();
        synchronized (lock) {
            // After dispose sets closed, new listeners are silently dropped.
            if (!closed) {
                ((CopyOnWriteArraySet) listeners).add(new ListenerEntry(listener));
            }
        }
    }

    // Pasa los eventos pendientes a la cola y la vacía si nadie la estaba procesando
    public final void flushQueue() {
        MessageHandler messageHandler = (MessageHandler) this.handler;
        ArrayDeque queue = (ArrayDeque) this.queue;
        if (this.enforceThread) {
            Checks.checkState(Thread.currentThread() == (Thread) this.context);
        }

        ArrayDeque pending = (ArrayDeque) this.pendingTasks;
        if (!pending.isEmpty()) {
            // When an iteration listener is set, message 1 is posted at the front at most once;
            // hasMessages prevents duplicates.
            if (this.callback != null) {
                messageHandler.getClass();
                Handler target = messageHandler.handler;
                if (!target.hasMessages(1)) {
                    PooledMessage pooled = messageHandler.obtainMessage(1);
                    Message message = pooled.message;
                    message.getClass();
                    target.sendMessageAtFrontOfQueue(message);
                    pooled.recycle();
                }
            }

            // Only the outermost flush drains the queue. A flush started from inside a running
            // task only appends, and the outer loop runs those tasks afterwards in order.
            boolean wasEmpty = queue.isEmpty();
            queue.addAll(pending);
            pending.clear();
            if (wasEmpty) {
                while (!queue.isEmpty()) {
                    ((Runnable) queue.peekFirst()).run();
                    queue.removeFirst();
                }
            }
        }
    }

    public final boolean isReady() {
        BillingClient client = (BillingClient) this.listeners;
        // False when no client was built.
        return client != null && client.isReady();
    }

    // Recibe las compras actualizadas desde Google Play
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        AtomicBoolean updating = (AtomicBoolean) this.callback;
        boolean isPendingPurchase = false;
        // The flag is cleared on every callback, whether the result is success or failure.
        updating.set(false);
        int responseCode = billingResult.getResponseCode();
        // Only response code 0 with a non-null list takes the success path. A null list with code
        // 0 is reported like a failure.
        if (responseCode == 0 && purchases != null) {
            List<Purchase> processed = new ArrayList<>();
            for (Purchase p : (List<Purchase>) purchases) {
                if (p != null && isSalinPurchase(p)) {
                    // State 2 only changes the message; only state 1 purchases are returned.
                    if (p.getPurchaseState() == 2) isPendingPurchase = true;
                    if (p.getPurchaseState() == 1) processed.add(p);
                }
            }
            runWithAuth(new ErrorLog((byte) 13));
            boolean valid = !processed.isEmpty();
            // Empty when any completed purchase exists; otherwise "purchase_pending" if one was
            // pending, else "empty_purchase_list".
            String mExecutableFooter = processed.isEmpty()
                    ? (isPendingPurchase ? "purchase_pending" : "empty_purchase_list")
                    : "";
            LoadResult result = new LoadResult(mExecutableFooter, processed, valid);

            // With a plan listener, the result goes to the activity on its UI thread; without one
            // it is stored in lock for later reading.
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
        // Code 1 becomes "user_canceled"; every other code passes the client's debug message
        // through.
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

    public final void enqueue(int priority, ListenerEvent event) {
        if (this.enforceThread) {
            Checks.checkState(Thread.currentThread() == (Thread) this.context);
        }

        // Each event gets its own copy of the listener set, so later register or remove calls do
        // not change who receives it.
        CopyOnWriteArraySet snapshot = new CopyOnWriteArraySet<>((CopyOnWriteArraySet) this.listeners);
        ((ArrayDeque) this.pendingTasks).add(new DispatchRunnable(snapshot, priority, event, (byte) 4));
    }

    // Ejecuta la tarea con la sesión del usuario; si el cliente no está listo, la encola y conecta
    public final void runWithAuth(AuthCallback authCallback) {
        AuthSessionManager sessionManager = new AuthSessionManager((Context) context);
        String userId = sessionManager.getUserId();
        String accessToken = sessionManager.readField("user_auth_access_token");
        // Both the account id and the access token are required; otherwise the callback fails at
        // once with "account_unavailable".
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(accessToken)) {
            ContinueItemCallback cb = new ContinueItemCallback(this, accessToken, sessionManager, userId, authCallback);
            SwitchTask task = new SwitchTask(this, cb, (byte) 26);
            // Runs at once only when enforceThread is set and the client is ready; otherwise the
            // task waits in the queue.
            if (!enforceThread || !isReady()) {
                ((ArrayDeque) queue).add(task);
                // Here closed marks that a connection was already started, so startConnection is
                // called once and later tasks only join the queue.
                if (closed) {
                    return;
                }
                closed = true;
                ((BillingClient) listeners).startConnection(new MultiPurposeHandler(this, (byte) 7));
            } else {
                task.run();
            }
        } else {
            authCallback.onPurchasesChecked(false, "account_unavailable");
        }
    }

    public final void dispose() {
        if (this.enforceThread) {
            Checks.checkState(Thread.currentThread() == (Thread) this.context);
        }
        // Set under the same lock that register uses, so no entry is added once disposal begins.
        synchronized (lock) {
            closed = true;
        }
        for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>) this.listeners) {
            IterationListener iterationListener = (IterationListener) this.callback;
            entry.released = true;
            // Entries still owed an iteration end get exactly one final onIterationFinished; every
            // entry is marked released.
            if (iterationListener != null && entry.needsIterationFinished) {
                entry.needsIterationFinished = false;
                iterationListener.onIterationFinished(entry.listener, entry.flagsBuilder.build());
            }
        }
        ((CopyOnWriteArraySet) this.listeners).clear();
    }

    /**
     * Removes every entry whose listener equals the argument. Removing while iterating is allowed
     * because CopyOnWriteArraySet iterates a snapshot.
     */
    public final void removeListener(Object listener) {
        if (this.enforceThread) {
            Checks.checkState(Thread.currentThread() == (Thread) this.context);
        }

        CopyOnWriteArraySet entries = (CopyOnWriteArraySet) this.listeners;
        for (ListenerEntry entry : (CopyOnWriteArraySet<ListenerEntry>) entries) {
            if (entry.listener.equals(listener)) {
                IterationListener iterationListener = (IterationListener) this.callback;
                entry.released = true;
                if (iterationListener != null && entry.needsIterationFinished) {
                    entry.needsIterationFinished = false;
                    iterationListener.onIterationFinished(entry.listener, entry.flagsBuilder.build());
                }
                entries.remove(entry);
            }
        }
    }

    public final void enqueueAndFlush(int priority, ListenerEvent event) {
        // The event runs at once unless a flush is already draining, in which case it runs after
        // the queued ones.
        this.enqueue(priority, event);
        this.flushQueue();
    }

    public final void onJsMessage(String message, String messageType) {
        // In bridge mode callback holds the parser; null means the bridge was torn down.
        JsMessageParser parser = (JsMessageParser) this.callback;
        if (parser == null) {
            FileUtils.warn("Received JS Message after JavaScriptWebView destroyed");
            return;
        }
        JsMessage parsed;
        try {
            // Only types "0" and "4" are parsed. Any other type reaches the listener as null.
            switch (messageType) {
                case "0":
                    parsed = parser.parseType0(message);
                    break;
                case "4":
                    parsed = parser.parseType4(message);
                    break;
                default:
                    parsed = null;
                    break;
            }
            // Búfer de un registro de depuración que no se llega a escribir
            new StringBuilder(String.valueOf(parsed).length() + 25);
        } catch (IllegalArgumentException e) {
            FileUtils.warn(new StringBuilder(String.valueOf(message).length() + 104)
                    .append("Invalid internal message. Make sure the Google IMA SDK library is up to date. Message: ")
                    .append(message).append(", Message Type: ").append(messageType).toString());
            return;
        } catch (Exception e) {
            FileUtils.error(StringUtils2.appendAll(new StringBuilder(String.valueOf(message).length() + 75),
                    "Invalid internal message. Message could not be be parsed: ", message,
                    ", Message Type: ", messageType), e);
            return;
        }

        // In bridge mode queue holds the message listener.
        JsMessageListener listener = (JsMessageListener) this.queue;
        if (listener == null) {
            FileUtils.warn("Received JS Message without a listener.");
            return;
        }
        listener.onMessage(parsed);
    }

    // Si evaluateJavascript falla, se carga el script como URL
    public final void evaluateJs(String js, JsResultCallback callback, JsResultCallback resultCallback) {
        WebViewHolder holder = (WebViewHolder) context;
        // Without a WebView neither callback is invoked.
        if (!holder.isPresent()) {
            FileUtils.warn("WebView not available at evaluateJavascript");
            return;
        }
        WebView webView = ((JsWebViewWrapper) holder.get()).webView;

        try {
            webView.evaluateJavascript(js, callback);
        } catch (IllegalStateException e) {
            webView.loadUrl(js);
            // loadUrl yields no value, so resultCallback receives null; callback is not invoked on
            // this path.
            if (resultCallback != null) {
                resultCallback.onReceiveValue(null);
            }
        }
    }

    // Constructor del puente JavaScript
    public BillingManager(JsBridgeHost host, TestingConfiguration configuration) {
        // Starts with no WebView. The main-thread handler and a concurrent set in lock are created
        // here.
        this.context = AbsentWebViewHolder.INSTANCE;
        this.pendingTasks = new JsBridgeState();
        this.lock = Collections.newSetFromMap(new ConcurrentHashMap<>());
        this.closed = false;
        this.enforceThread = false;
        this.handler = new Handler(Looper.getMainLooper());
        this.listeners = host;
        this.callback = new JsMessageParser(configuration);
    }

    // Constructores del conjunto de listeners
    public BillingManager(Thread thread) {
        // No looper, so no handler is created and iteration messages are never posted. The thread
        // check is enabled.
        this(new CopyOnWriteArraySet(), (Looper) null, thread, (HandlerFactory) null, (IterationListener) null, true);
    }

    public BillingManager(Looper looper, IterationListener iterationListener) {
        this(new CopyOnWriteArraySet(), looper, looper.getThread(), HandlerFactory.DEFAULT, iterationListener, true);
    }

    public BillingManager(CopyOnWriteArraySet listeners, Looper looper, Thread thread, HandlerFactory handlerFactory,
                          IterationListener iterationListener, boolean enforceThread) {
        // context holds the owning thread that enforceThread checks against.
        this.context = thread;
        this.listeners = listeners;
        this.callback = iterationListener;
        this.lock = new Object();
        this.queue = new ArrayDeque<>();
        this.pendingTasks = new ArrayDeque<>();
        // The handler exists only when looper, factory and iteration listener are all given.
        this.handler = looper != null && handlerFactory != null && iterationListener != null
                ? handlerFactory.createHandler(looper, new ListenerSetCallback(this, (byte) 0))
                : null;
        this.enforceThread = enforceThread;
    }
}
