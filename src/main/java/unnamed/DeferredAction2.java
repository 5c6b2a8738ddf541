/*
 * Runs one of 29 deferred actions, chosen by a byte tag and fed by two untyped arguments that are
 * fixed at construction. run() switches on the tag, casts both arguments to the types that branch
 * expects and carries out that single step. The steps cover image and upload callbacks, finishing
 * a job, routing the maintenance screen, restoring a button's layout, ad callbacks, delivering
 * media session results and browse pages, classifying connectivity, and focus and scroll handling.
 * The tag must match the argument types, or run() throws ClassCastException only when it executes.
 * Tags 0 through 28 have their own cases, and every other value falls to the default branch.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.Trace;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.zaldero.com.MaintenanceActivity;
import app.zaldero.com.R;
import app.zaldero.com.Splash;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.MaxAd;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.chromium.net.NetworkChangeNotifierAutoDetect;
import org.json.JSONObject;

public final class DeferredAction2 implements Runnable {
    /**
     * Picks the branch in run(). Bytes outside 0 to 28, including negative ones, reach the default
     * case, which expects a RadioFragment and a View.
     */
    public final byte tag;
    /**
     * Stored as Object and cast per branch, so a wrong type is caught only at run time, not when
     * the action is built.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The tag comes last in the parameter list. Neither argument is checked for null here, and
     * most branches dereference both.
     */
    public DeferredAction2(Object arg1, Object arg2, byte t) {
        tag = t;
        firstArg = arg1;
        secondArg = arg2;
    }
    @Override
    public final void run() {
        switch (tag) {
            case 0:
                // Tag 0 passes the image view and the bitmap together to the helper c, which does
                // all the work.
                ImageViewUtils.c((ImageView) firstArg, (Bitmap) secondArg);
                break;
            case 1: {
                final String loggingEvent = (String)firstArg;
                final UploadTask task = (UploadTask)secondArg;
                // The message embeds the logging event so each callback can be told apart.
                // Trace.endSection is then called on both exits of task.run(), the normal one and
                // the throwing one.
                Tracer.a("JavaUploadDataSinkBase#executeOnExecutor " + loggingEvent + " running callback");
                try {
                    task.run();
                } catch (Throwable error) {
                    try {
                        // If endSection itself throws while handling a failure, its error is
                        // attached as suppressed. The task's original error is still the one that
                        // propagates.
                        Trace.endSection();
                    } catch (Throwable suppressed) {
                        error.addSuppressed(suppressed);
                    }

                    throw error;
                }

                Trace.endSection();
                break;
            }
            case 2: {
                final UrlRequest urlRequest2 = (UrlRequest) firstArg;
                final RedirectInfo i = (RedirectInfo) secondArg;
                // Tag 2 wraps the holder, the redirect info and the request url in an AuthListener
                // with tag 10. The holder then dispatches it under the label "onRedirectReceived".
                urlRequest2.holder.b(new AuthListener(urlRequest2.holder, i, urlRequest2.url, (byte)10), "onRedirectReceived");
                break;
            }
            case 3: {
                final UrlRequest urlRequest3 = (UrlRequest) firstArg;
                final ErrorListener listener = (ErrorListener) secondArg;
                // Tag 3 queues an UploadTask with tag 2, bound to this request and the listener,
                // under the label "read".
                urlRequest3.enqueue("read",  new UploadTask(urlRequest3, listener, (byte)2));
                break;
            }
            case 4: {
                final JobService service = (JobInfoSchedulerService) firstArg;
                final JobParameters params = (JobParameters) secondArg;
                // Passing false to JobService.jobFinished asks the platform not to reschedule the
                // job.
                service.jobFinished(params, false);
                break;
            }
            case 5: {
                KeyHandle handle = (KeyHandle) firstArg;
                JSONObject json = (JSONObject) secondArg;

                // handle.wrapped must be a MaintenanceActivity, or this cast fails.
                final MaintenanceActivity activity = (MaintenanceActivity) handle.wrapped;
                // 1. Salvăm datele noi
                AppStateUtils.saveMaintenanceSettings(activity, json);

                // 2. Verificăm decizia

                // Dacă 'maintenance_enabled' este FALSE, ieșim imediat
                SharedPreferences prefs = activity.getSharedPreferences("Pref", Context.MODE_PRIVATE);
                // The default is false, so a missing key also counts as maintenance being off and
                // sends the user to Splash.
                if (!prefs.getBoolean("maintenance_enabled", false)) {

                    Intent intent = new Intent(activity, Splash.class);
                    // NEW_TASK together with CLEAR_TASK discards the current task so Splash starts
                    // as its root. finish() then closes this activity as well.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);

                    activity.finish();
                }
                else {

                    // CAZUL A: Maintenance este pornit (TRUE)
                    activity.updateMaintenanceViews();

                    // retryButton can be null. It is re-enabled only on the path where maintenance
                    // stays on.
                    if (activity.retryButton != null) {
                        activity.retryButton.setEnabled(true);
                    }
                }
                break;
            }
            case 6: {
                final MaterialButton button = (MaterialButton)firstArg;
                final Runnable runnable1 = (Runnable)secondArg;
                // The supplied runnable runs first, before any saved layout params are restored.
                runnable1.run();

                // Saved params in C are applied once and then cleared, and z is reset at the same
                // time. requestLayout runs whether or not anything was restored.
                if (button.C != null) {
                    button.setLayoutParams(button.C);
                    button.C = null;
                    button.z = -2.1474836E09F;
                }

                button.requestLayout();
                break;
            }
            case 7: {
                final MaxFullscreenAdImpl maxFullscreenAd = (MaxFullscreenAdImpl) firstArg;
                final Long valueCallback = (Long) secondArg;
                // Tag 7 delegates to the static s with the ad object and the Long value.
                MaxFullscreenAdImpl.s(maxFullscreenAd, valueCallback);
                break;
            }
            case 8: {
                final MaxFullscreenAdImpl.b bPadImpl = (MaxFullscreenAdImpl.b) firstArg;
                final MaxAd maxAd = (MaxAd) secondArg;
                // Tag 8 forwards the ad to the static e of the nested b class.
                MaxFullscreenAdImpl.b.e(bPadImpl, maxAd);
                break;
            }
            case 9: {
                final MaxFullscreenAdImpl.b impl = (MaxFullscreenAdImpl.b) firstArg;
                final com.applovin.impl.g3 preloadManager = (com.applovin.impl.g3) secondArg;
                // Tag 9 forwards the g3 object to the static f of the nested b class.
                MaxFullscreenAdImpl.b.f(impl, preloadManager);
                break;
            }
            case 10: {
                final Result result = (Result) firstArg;
                final ResultCallback3 resultCallback3 = (ResultCallback3) secondArg;
                // The callback is invoked only while the result's o flag is false. Otherwise the
                // result is dropped silently.
                if (!result.o) {
                    resultCallback3.onResult(result);
                }
                break;
            }
            case 11: {
                final Future f = (com.google.common.util.concurrent.ListenableFuture) firstArg;
                final SessionCallback callback = (LegacySessionCallback) secondArg;
                try {
                    // Future.get() blocks the running thread until the future completes. The
                    // result passes through ArgumentChecks.u before its field b reaches
                    // callback.f.
                    SessionResult result1 = (SessionResult)f.get();
                    ArgumentChecks.u(result1, "SessionResult must not be null");
                    callback.f(result1.b);
                } catch (CancellationException | ExecutionException | InterruptedException e) {
                    // Cancellation, failure and interruption are all handled the same way: the
                    // error is logged and callback.e() is called instead of f.
                    Checks.I("MLSLegacyStub", "Custom action failed", e);
                    callback.e();
                }
                break;
            }
            case 12: {
                final FutureResult futureHolder = (FutureResult)firstArg;
                final ArrayList pendingFutures = (ArrayList)secondArg;
                // Futures are cancelled only when futureHolder.a is a LegacyStub. Null entries are
                // skipped, and cancel(false) does not interrupt work that is already running.
                if (futureHolder.a instanceof LegacyStub) {

                    for(int index = 0; index < pendingFutures.size(); ++index) {
                        if (pendingFutures.get(index) != null) {
                            ((com.google.common.util.concurrent.ListenableFuture) pendingFutures.get(index)).cancel(false);
                        }
                    }
                }
                break;
            }
            case 13: {
                final BrowserRequestHolder browserRequestHolder = (BrowserRequestHolder)firstArg;
                final  ArrayList browseRequests = (ArrayList) secondArg;
                // The router and its connection are read once and shared by every request in the
                // list.
                final ChildrenRouter router = browserRequestHolder.d;
                final Connection connection = router.l;
                for (int i = 0; i < browseRequests.size(); i++) {
                    final BrowseRequest request = (BrowseRequest) browseRequests.get(i);
                    final SessionCallback requestCallback = request.e;
                    Bundle options = request.d;
                    int page, pageSize;
                    // A BadParcelableException affects only the request that caused it. The other
                    // requests are still processed.
                    if (options != null) {
                        try {
                            // The class loader must be set before any getInt call, because reading
                            // the bundle unparcels it. A BadParcelableException answers this
                            // request with null and moves on to the next request.
                            options.setClassLoader(connection.f.getClassLoader());
                            page = options.getInt("android.media.browse.extra.PAGE", -1);
                            pageSize = options.getInt("android.media.browse.extra.PAGE_SIZE", -1);
                        } catch (BadParcelableException e) {
                            requestCallback.f(null);
                            continue;
                        }
                    } else {
                        // A request with no options bundle asks for the whole list as one page,
                        // page 0 of size Integer.MAX_VALUE.
                        page = 0;
                        pageSize = Integer.MAX_VALUE;
                    }
                    // Absent keys read as -1, so a bundle without PAGE gives page -1 and is reset
                    // to page 0 of size MAX_VALUE. A pageSize of 0 is reset in the same way.
                    if (page < 0 || pageSize < 1) {
                        page = 0;
                        pageSize = Integer.MAX_VALUE;
                    }
                    // The original options are converted here, even when they are null, not the
                    // page values computed above.
                    final Options2 newOptions = OptionsFactory.d(connection.f, options);
                    final com.google.common.util.concurrent.ListenableFuture itemListSecond = connection.u(request.a, request.c, page, pageSize, newOptions);
                    // The item list is mapped through a PageMapper with tag 1. The result callback
                    // is attached on a direct executor, so it runs on whichever thread completes
                    // the future.
                    final FutureResult itemFutureCombined = ArrayUtil.m0(itemListSecond, new PageMapper(router, (byte)1));
                    itemFutureCombined.b(new PageCallbackWrapper(itemFutureCombined, requestCallback, (byte)1), com.google.common.util.concurrent.MoreExecutors.directExecutor());
                }
                break;
            }
            case 14: {
                final Connection connection1 = (Connection) firstArg;
                final PlayerApi player = (PlayerApi) secondArg;

                final SessionImpl sessionImpl2 = connection1.h;
                // Tag 14 stores the player and its listener on the connection before the session
                // is notified. This keeps the listener reachable through connection1.u.
                connection1.t = player;
                final PlayerListener listener = new PlayerListener(connection1, player);
                player.u(listener);
                connection1.u = listener;
                try {
                    // A RemoteException here is only logged. Setup continues, and the platform
                    // session is still activated.
                    sessionImpl2.l.p(0, player);
                } catch (RemoteException e) {
                    Checks.t("MediaSessionImpl", "Exception in using media1 API", e);
                }

                final MediaSessionWrapper mediaSessionPlatformWrapper = (MediaSessionWrapper) sessionImpl2.p.b;
                mediaSessionPlatformWrapper.a.setActive(true);

                // Initialize state.
                connection1.s = new PlaybackState2(
                        player.V(),
                        0,
                        player.D(),
                        player.r(),
                        player.r(),
                        0,
                        player.e(),
                        player.D0(),
                        player.M0(),
                        player.y(),
                        player.c0(),
                        0,
                        player.r0(18) ? player.k0() : Defaults.M,
                        player.r0(22) ? player.getVolume() : 1.0f,
                        1.0f,
                        player.r0(21) ? player.B() : Target.i,
                        0,
                        player.r0(28) ? player.l0() : Fallbacks.d,
                        player.F(),
                        player.r0(23) ? player.g() : 0,
                        player.t0(),
                        player.n(),
                        1,
                        player.B0(),
                        player.h0(),
                        player.isPlaying(),
                        player.d(),
                        player.f0(),
                        player.X0(),
                        player.Y(),
                        player.t(),
                        player.r0(30) ? player.j0()
                                : TrackGroups.b,
                        player.O0());

                // This runs after the state snapshot is stored, so h sees a fully initialised
                // connection.
                connection1.h(player.l());
                break;
            }
            case 15: {
                final Connection connection = (Connection) firstArg;
                final ErrorCodes controllerInfo = (ErrorCodes) secondArg;
                // Tag 15 stores the same controller info on both the connection and its session.
                // It then calls U() and notifies listeners through a SuccessListener with tag 10.
                connection.B = controllerInfo;

                final SessionImpl sessionImpl2 = connection.h;
                sessionImpl2.A = controllerInfo;
                sessionImpl2.U();
                connection.e(new SuccessListener(controllerInfo, (byte)10));
                break;
            }
            case 16: {
                final com.google.common.util.concurrent.ListenableFuture itemListFuture = (com.google.common.util.concurrent.ListenableFuture) firstArg;
                final ResultReceiver cb = (ResultReceiver) secondArg;

                SessionResult r2;
                try {
                    // Future.get() blocks until the command finishes. Whatever happens, exactly
                    // one result is sent to the ResultReceiver.
                    r2 = (SessionResult) itemListFuture.get();
                    ArgumentChecks.u(r2, "SessionResult must not be null");
                } catch (CancellationException ce) {
                    Checks.I("MediaSessionLegacyStub", "Custom command cancelled", ce);
                    // Cancellation is answered with code 1 and any other failure with code -1. In
                    // both cases r2.b comes from these freshly built results.
                    r2 = new SessionResult(1);
                } catch (ExecutionException | InterruptedException ie) {
                    Checks.I("MediaSessionLegacyStub", "Custom command failed", ie);
                    r2 = new SessionResult(-1);
                }

                cb.send(r2.a, r2.b);
                break;
            }
            case 17: {
                final Connection connection56 = (Connection) firstArg;
                final Intent intent56 = (Intent) secondArg;

                // The caller is taken from the connection when available. Otherwise it is parsed
                // from the media button intent itself.
                Peer caller = connection56.f();

                if (caller == null) {
                    caller = MediaButtonParser.b(intent56);
                }

                // An intent that v rejects is logged and dropped, with no further handling.
                if (!connection56.v(caller, intent56)) {
                    Checks.o("MSessionService", "Ignored unrecognized media button intent.");
                }
                break;
            }
            case 18: {
                final Consumer2 consumer21 = (Consumer2) firstArg;
                final MediaRequest request1 = (MediaRequest) secondArg;
                // Tag 18 simply hands the request to the consumer.
                consumer21.accept(request1);
                break;
            }
            case 19: {
                final MediationServiceImpl.b bPadImpl3 = (MediationServiceImpl.b) firstArg;
                final MaxAd ad3 = (MaxAd) secondArg;
                // Tag 19 forwards the ad to the static g of the nested mediation b class.
                MediationServiceImpl.b.g(bPadImpl3, ad3);
                break;
            }
            case 20: {
                final MobileUpdater updater = (MobileUpdater) firstArg;
                final Activity activity2 = (Activity) secondArg;
                // The activity is attached before the update check runs, and the check is called
                // with true.
                updater.attachActivity(activity2);
                updater.checkForUpdates(activity2, true);
                break;
            }
            case 21: {
                final NetworkChangeNotifierAutoDetect notifierAutoDetect = (NetworkChangeNotifierAutoDetect) firstArg;
                final Runnable task = (Runnable) secondArg;
                // Tag 21 delegates to the static a, passing the notifier and the task.
                NetworkChangeNotifierAutoDetect.a(notifierAutoDetect, task);
                break;
            }
            case 22: {
                final ConnectivityListener listener1 = (ConnectivityListener) firstArg;
                final Context context1 = (Context) secondArg;
                IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                // Tag 22 registers a PlaybackReceiver with tag 7 for connectivity-change
                // broadcasts. The receiver instance is not kept in this branch.
                context1.registerReceiver(new PlaybackReceiver(listener1, (byte)7), filter);
                break;
            }
            case 23: {
                final PlaybackReceiver receiver = (PlaybackReceiver) firstArg;
                final Context context = (Context) secondArg;
                ConnectivityListener notifierAutoDetect1 = (ConnectivityListener) receiver.b;
                NetworkInfo networkInfo = null;
                ConnectivityManager connectivityManager;
                // The type stays 0 when there is no ConnectivityManager or when reading the active
                // network throws SecurityException.
                int connectionType = 0;
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    boolean lookupFailed = false;
                    try {
                        networkInfo = connectivityManager.getActiveNetworkInfo();
                    } catch (SecurityException ignored) {
                        lookupFailed = true;
                    }
                    // A failed lookup leaves the type at 0
                    if (!lookupFailed) {
                        // No active network, or one that is not connected, gives 1.
                        if (networkInfo != null && networkInfo.isConnected()) {
                            switch (networkInfo.getType()) {
                                case ConnectivityManager.TYPE_MOBILE:
                                case ConnectivityManager.TYPE_MOBILE_DUN:
                                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                                    // Mobile subtypes map as follows: 1 or 2 give 3, 13 gives 5,
                                    // 18 gives 2, and 20 gives 9 on API 29 and above but 0 below.
                                    // An unlisted subtype such as 16 gives 6.
                                    switch (networkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            connectionType = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            connectionType = 4;
                                            break;
                                        case 13:
                                            connectionType = 5;
                                            break;
                                        case 18:
                                            connectionType = 2;
                                            break;
                                        case 20:
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                connectionType = 9;
                                            } else {
                                                connectionType = 0;
                                            }
                                            break;
                                        default:
                                            connectionType = 6;
                                            break;
                                    }
                                    break;
                                // Outside mobile, WIFI gives 2, WIMAX gives 5, ETHERNET gives 7,
                                // and any other type gives 8.
                                case ConnectivityManager.TYPE_WIFI:
                                    connectionType = 2;
                                    break;
                                case ConnectivityManager.TYPE_WIMAX:
                                    connectionType = 5;
                                    break;
                                case ConnectivityManager.TYPE_ETHERNET:
                                    connectionType = 7;
                                    break;
                                default:
                                    connectionType = 8;
                                    break;
                            }
                        } else {
                            connectionType = 1;
                        }
                    }
                }
                // On API 31 and above, a result of 5 goes to NetworkPolicy.b instead of i. Every
                // other case passes the computed number straight to i.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && connectionType == 5) {
                    NetworkPolicy.b(context, notifierAutoDetect1);
                } else {
                    notifierAutoDetect1.i(connectionType);
                }
                break;
            }
            case 24: {
                final FocusAdapter focusAdapter = (FocusAdapter) firstArg;
                final ViewPager2 viewPager2 = (ViewPager2) secondArg;
                // The first child must be a RecyclerView, which is handed to C0. A detached or
                // empty pager, or a false result from w(), skips the step.
                if (focusAdapter.w() && viewPager2.isAttachedToWindow() && viewPager2.getChildCount() != 0) {
                    final View view = viewPager2.getChildAt(0);
                    if (view instanceof RecyclerView) {
                        focusAdapter.C0((RecyclerView) view);
                    }
                }
                break;
            }
            case 25: {
                final FocusAdapter adapter68 = (FocusAdapter) firstArg;
                final View itemView = (View) secondArg;
                // The view's own drawing rect is requested with immediate set to false, which lets
                // the parent scroll smoothly.
                if (adapter68.n0 != null && itemView.isAttachedToWindow()) {
                    final Rect rect123 = new Rect();
                    itemView.getDrawingRect(rect123);
                    itemView.requestRectangleOnScreen(rect123, false);
                }
                break;
            }
            case 26: {
                // Although declared as a Fragment, firstArg is cast to FocusAdapter, so it must be
                // one.
                final Fragment baseFragment = (FocusAdapter) firstArg;
                final Runnable runnable123 = (Runnable) secondArg;
                // The runnable runs only when w() is true and G is not null. Otherwise it is
                // skipped without retrying.
                if (baseFragment.w() && baseFragment.G != null) {
                    runnable123.run();
                }
                break;
            }
            case 27: {
                final HomeFragment fragment123 = (HomeFragment) firstArg;
                final View targetView = (View) secondArg;

                // Scroll only when the view leaves the visible band of the scroll view.
                if (fragment123.scrollView != null) {
                    // The target rect is moved into the scroll view's coordinates. A target above the band
                    // scrolls so its top sits dp(22) below the top edge. A target below it scrolls
                    // so its bottom sits dp(38) above the bottom edge, and both results are
                    // clamped at 0.
                    final Rect rect = new Rect();
                    targetView.getDrawingRect(rect);
                    fragment123.scrollView.offsetDescendantRectToMyCoords(targetView, rect);
                    int scrollY = fragment123.scrollView.getScrollY();
                    // Example: if dp(18), dp(28), dp(22) and dp(38) return 18, 28, 22 and 38, with
                    // scrollY 100 and height 800, the band is 118 to 872.
                    int topFadingEdge = scrollY + fragment123.dp(18);
                    int bottomFadingEdge = fragment123.scrollView.getScrollY() + fragment123.scrollView.getHeight() - fragment123.dp(28);

                    final int scrollYFinal;
                    if (rect.top < topFadingEdge) {
                        // With the example band, a top of 90 gives a target of 68, so
                        // smoothScrollBy moves by -32.
                        scrollYFinal = Math.max(0, rect.top - fragment123.dp(22));
                    } else if (rect.bottom > bottomFadingEdge) {
                        // With the example band, a bottom of 900 gives 900 - 800 + 38 = 138, so
                        // the view scrolls down by 38.
                        scrollYFinal = Math.max(0, (rect.bottom - fragment123.scrollView.getHeight()) + fragment123.dp(38));
                    } else {
                        scrollYFinal = fragment123.scrollView.getScrollY(); // No need to scroll
                    }

                    if (scrollYFinal != fragment123.scrollView.getScrollY()) {
                        // Passing minus scrollX as the x delta also moves the horizontal position
                        // back to 0.
                        fragment123.scrollView.smoothScrollBy(0 - fragment123.scrollView.getScrollX(), scrollYFinal - fragment123.scrollView.getScrollY());
                    }
                }
                break;
            }
            case 28: {
                final HomeFragmentCallback fragmentCallback = (HomeFragmentCallback) firstArg;
                final String requestId = (String) secondArg;

                // fragmentCallback.d must be a HomeFragment.
                final HomeFragment fragment = (HomeFragment) fragmentCallback.d;
                // 1. ȘTERGEM ID-ul din lista de procesare
                fragment.loadingKeys.remove(requestId);
                // 2. Afișăm mesajul standard de eroare
                ToastUtils.show(fragment.requireContext(),  R.string.error_message_text, Toast.LENGTH_SHORT);
                break;
            }
            default: {
                final RadioFragment f3 = (RadioFragment) firstArg;
                final View view = (View) secondArg;

                // Any tag without its own case lands here. Nothing happens unless isViewReady() is
                // true.
                if (f3.isViewReady()) {
                    // The rect covers the whole view in its own coordinates, and passing true asks
                    // for an immediate scroll.
                    view.requestRectangleOnScreen(new Rect(0,0, view.getWidth(), view.getHeight()), true);
                }

                break;
            }
        }
    }
}
