/*
 * Holds twenty-five small coroutine bodies in one two-argument suspend lambda class, and caseId
 * picks which body runs. The bodies attach a banner view, remove a validator web view, finish a
 * measurement session, place the ad choices icon and media of a native ad, store handlers on web
 * views, delete a cache file and launch follow-up coroutines. Every body reads its inputs only
 * from payload and target. create and invoke build a fresh instance with the same caseId, and for
 * cases whose body needs the call argument they store that argument in payload. invokeSuspend then
 * runs the chosen body and returns its value.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.webkit.WebViewCompat;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import com.google.gson.JsonObject;

/**
 * Passes arity 2 to the superclass because invoke takes a value and a continuation; the value is
 * used only by the cases that copy it into payload.
 */
public final class TaskSuspendLambda extends SuspendLambda implements Function2 {
    // Selects which of the bundled lambda bodies this instance runs.
    public final byte caseId;
    /**
     * Holds either a value captured when the instance was built or, for the argument-taking cases
     * (0, 1, 2, 12, 13, 16, 18, 21 and 24), the argument of the current call. It is not final
     * because create and invoke set it after construction.
     */
    public Object payload;
    /**
     * Holds the captured object that each body casts to the type its case expects, for example a
     * Set in case 2 or a Toolbar in case 11.
     */
    public final Object target;

    /**
     * The holder goes to payload and o goes to target, so the continuation comes first here,
     * unlike the other two constructors. Cases 6, 8, 9 and 19 use this form.
     */
    public TaskSuspendLambda(Continuation completion, ads_mobile_sdk.AdHolder holder, Object o, byte b) {
        super(2, completion);
        caseId = b;
        payload = holder;
        target = o;
    }

    /**
     * Leaves payload null; the caller must assign it before invokeSuspend runs, as create and
     * invoke do for the argument-taking cases.
     */
    public TaskSuspendLambda(Object o, Continuation completion, byte b) {
        super(2, completion);
        caseId = b;
        target = o;
    }

    /**
     * The first object goes to payload and the second to target; this form is for cases whose body
     * needs two captured values and no call argument.
     */
    public TaskSuspendLambda(Object o, Object o1, Continuation completion, byte b) {
        super(2, completion);
        caseId = b;
        payload = o;
        target = o1;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Builds a new instance for each call so that one captured lambda can run many times
        // without sharing payload between runs. Cases that copy value into payload read the
        // argument; the others ignore value and copy both captured fields.
        switch (caseId) {
            case 0: {
                TaskSuspendLambda lambda = new TaskSuspendLambda((ConsentState2) target, completion, (byte) 0);
                // The call argument becomes payload, and invokeSuspend case 0 later reads it as
                // the state being checked.
                lambda.payload = value;
                return lambda;
            }
            case 1: {
                TaskSuspendLambda lambda = new TaskSuspendLambda((AdSession) target, completion, (byte) 1);
                lambda.payload = value;
                return lambda;
            }
            case 2: {
                TaskSuspendLambda lambda = new TaskSuspendLambda((Set) target, completion, (byte) 2);
                lambda.payload = value;
                return lambda;
            }
            case 3: {
                // value is ignored here: the banner view and the loaded ad were both captured, so
                // only they are copied.
                return new TaskSuspendLambda((AdView) payload, (AdDataHolder) target, completion, (byte) 3);
            }
            case 4: {
                return new TaskSuspendLambda((ads_mobile_sdk.AdWebView) payload, (ads_mobile_sdk.ValidatorHost) target, completion, (byte) 4);
            }
            case 5: {
                return new TaskSuspendLambda((ads_mobile_sdk.OmidController) payload, (ads_mobile_sdk.MeasurementSession) target, completion, (byte) 5);
            }
            case 6: {
                return new TaskSuspendLambda(completion, (ads_mobile_sdk.AdHolder) payload, (AdRequestInfo) target, (byte) 6);
            }
            case 7: {
                return new TaskSuspendLambda((ViewParent) payload, (ads_mobile_sdk.OverlayPresenter) target, completion, (byte) 7);
            }
            case 8: {
                return new TaskSuspendLambda(completion, (ads_mobile_sdk.AdHolder) payload, (String) target, (byte) 8);
            }
            case 9: {
                return new TaskSuspendLambda(completion, (ads_mobile_sdk.AdHolder) payload, (FlowCollector) target, (byte) 9);
            }
            case 10: {
                return new TaskSuspendLambda((ads_mobile_sdk.NativeAdRenderer) payload, (ads_mobile_sdk.NativeAdViewBinder) target, completion, (byte) 10);
            }
            case 11: {
                return new TaskSuspendLambda((ads_mobile_sdk.AdWebView) payload, (Toolbar) target, completion, (byte) 11);
            }
            case 12: {
                TaskSuspendLambda lambda = new TaskSuspendLambda((ads_mobile_sdk.DatabaseMigrator) target, completion, (byte) 12);
                lambda.payload = value;
                return lambda;
            }
            case 13: {
                TaskSuspendLambda lambda = new TaskSuspendLambda((ads_mobile_sdk.ClientHandler) target, completion, (byte) 13);
                lambda.payload = value;
                return lambda;
            }
            case 14: {
                return new TaskSuspendLambda((ads_mobile_sdk.ContextComponentImpl) payload, (Context) target, completion, (byte) 14);
            }
            case 15: {
                return new TaskSuspendLambda((ads_mobile_sdk.AdWebView) payload, (Executor) target, completion, (byte) 15);
            }
            case 16: {
                TaskSuspendLambda lambda = new TaskSuspendLambda((AdPrerender) target, completion, (byte) 16);
                lambda.payload = value;
                return lambda;
            }
            case 17: {
                return new TaskSuspendLambda((JsonObject) payload, (ads_mobile_sdk.NativeAssets) target, completion, (byte) 17);
            }
            case 18: {
                TaskSuspendLambda lambda = new TaskSuspendLambda((ads_mobile_sdk.ScriptHandler) target, completion, (byte) 18);
                lambda.payload = value;
                return lambda;
            }
            case 19: {
                return new TaskSuspendLambda(completion, (ads_mobile_sdk.AdHolder) payload, (ImpressionTracker) target, (byte) 19);
            }
            case 20: {
                return new TaskSuspendLambda((ads_mobile_sdk.VisibilityController) payload, (ads_mobile_sdk.AdWebView) target, completion, (byte) 20);
            }
            case 21: {
                TaskSuspendLambda lambda = new TaskSuspendLambda((AdFrameHolder) target, completion, (byte) 21);
                lambda.payload = value;
                return lambda;
            }
            case 22: {
                return new TaskSuspendLambda((ads_mobile_sdk.AdFrameSession) payload, (FrameEventData) target, completion, (byte) 22);
            }
            case 23: {
                return new TaskSuspendLambda((ads_mobile_sdk.CacheCleaner) payload, (String) target, completion, (byte) 23);
            }
            default: {
                // Any caseId outside 0 to 23 maps here, and the copy is always given id 24, so
                // later create and invoke calls land in this branch again.
                TaskSuspendLambda lambda = new TaskSuspendLambda((ads_mobile_sdk.VisibilityFlag) target, completion, (byte) 24);
                lambda.payload = value;
                return lambda;
            }
        }
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Each branch repeats create's copying inline or calls create, then runs invokeSuspend
        // with Unit as the resume value. Branches differ in whether they return the body's value
        // or discard it and return Unit.
        switch (caseId) {
            case 0: {
                // Returns the body's Boolean, so the caller gets the consent comparison result and
                // not Unit.
                return ((TaskSuspendLambda) create((ConsentState2) value, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
            }
            case 1: {
                ((TaskSuspendLambda) create((CoroutineScope) value, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
                throw null;
            }
            case 2: {
                // The ResponseMap argument becomes payload; the Boolean from the key check is
                // passed back to the caller.
                return ((TaskSuspendLambda) create((ResponseMap) value, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
            }
            case 3: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                // The scope argument is not used by the body; the body's Unit is discarded and
                // Unit is returned explicitly.
                new TaskSuspendLambda((AdView) payload, (AdDataHolder) target, completion, (byte) 3).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 4: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                new TaskSuspendLambda((ads_mobile_sdk.AdWebView) payload, (ads_mobile_sdk.ValidatorHost) target, completion, (byte) 4).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 5: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                // Returns the body's value, which is null when finishing the measurement session
                // threw and Unit otherwise.
                return new TaskSuspendLambda((ads_mobile_sdk.OmidController) payload, (ads_mobile_sdk.MeasurementSession) target, completion, (byte) 5).invokeSuspend(UnitValue.INSTANCE);
            }
            case 6: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                new TaskSuspendLambda(completion, (ads_mobile_sdk.AdHolder) payload, (AdRequestInfo) target, (byte) 6).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 7: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                // Returns whatever presenter.show returned, so the caller sees the show result.
                return new TaskSuspendLambda((ViewParent) payload, (ads_mobile_sdk.OverlayPresenter) target, completion, (byte) 7).invokeSuspend(UnitValue.INSTANCE);
            }
            case 8: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                new TaskSuspendLambda(completion, (ads_mobile_sdk.AdHolder) payload, (String) target, (byte) 8).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 9: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                new TaskSuspendLambda(completion, (ads_mobile_sdk.AdHolder) payload, (FlowCollector) target, (byte) 9).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 10: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                new TaskSuspendLambda((ads_mobile_sdk.NativeAdRenderer) payload, (ads_mobile_sdk.NativeAdViewBinder) target, completion, (byte) 10).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 11: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                // Returns null when the web view has no URL, otherwise Unit, so the caller can
                // tell whether the subtitle was set.
                return new TaskSuspendLambda((ads_mobile_sdk.AdWebView) payload, (Toolbar) target, completion, (byte) 11).invokeSuspend(UnitValue.INSTANCE);
            }
            case 12: {
                SQLiteDatabase database = (SQLiteDatabase) value;
                Continuation completion = (Continuation) continuation;
                TaskSuspendLambda lambda = new TaskSuspendLambda((ads_mobile_sdk.DatabaseMigrator) target, completion, (byte) 12);
                // The database argument must be in payload before invokeSuspend, because case 12
                // reads it from there to run the migration.
                lambda.payload = database;
                lambda.invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 13: {
                ads_mobile_sdk.AdWebView webView = (ads_mobile_sdk.AdWebView) value;
                Continuation completion = (Continuation) continuation;
                TaskSuspendLambda lambda = new TaskSuspendLambda((ads_mobile_sdk.ClientHandler) target, completion, (byte) 13);
                lambda.payload = webView;
                lambda.invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 14: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                new TaskSuspendLambda((ads_mobile_sdk.ContextComponentImpl) payload, (Context) target, completion, (byte) 14).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 15: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                // Returns the Boolean telling whether the prerender request was issued.
                return new TaskSuspendLambda((ads_mobile_sdk.AdWebView) payload, (Executor) target, completion, (byte) 15).invokeSuspend(UnitValue.INSTANCE);
            }
            case 16: {
                ads_mobile_sdk.AdWebView webView = (ads_mobile_sdk.AdWebView) value;
                Continuation completion = (Continuation) continuation;
                TaskSuspendLambda lambda = new TaskSuspendLambda((AdPrerender) target, completion, (byte) 16);
                lambda.payload = webView;
                lambda.invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 17: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                new TaskSuspendLambda((JsonObject) payload, (ads_mobile_sdk.NativeAssets) target, completion, (byte) 17).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 18: {
                ads_mobile_sdk.AdWebView webView = (ads_mobile_sdk.AdWebView) value;
                Continuation completion = (Continuation) continuation;
                TaskSuspendLambda lambda = new TaskSuspendLambda((ads_mobile_sdk.ScriptHandler) target, completion, (byte) 18);
                lambda.payload = webView;
                lambda.invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 19: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                new TaskSuspendLambda(completion, (ads_mobile_sdk.AdHolder) payload, (ImpressionTracker) target, (byte) 19).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 20: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                new TaskSuspendLambda((ads_mobile_sdk.VisibilityController) payload, (ads_mobile_sdk.AdWebView) target, completion, (byte) 20).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 21: {
                ads_mobile_sdk.AdState state = (ads_mobile_sdk.AdState) value;
                Continuation completion = (Continuation) continuation;
                TaskSuspendLambda lambda = new TaskSuspendLambda((AdFrameHolder) target, completion, (byte) 21);
                lambda.payload = state;
                // Returns the BannerAd built by the body, unlike the other argument-taking cases,
                // which return Unit.
                return lambda.invokeSuspend(UnitValue.INSTANCE);
            }
            case 22: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                new TaskSuspendLambda((ads_mobile_sdk.AdFrameSession) payload, (FrameEventData) target, completion, (byte) 22).invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
            case 23: {
                CoroutineScope scope = (CoroutineScope) value;
                Continuation completion = (Continuation) continuation;
                // Returns the cache outcome object, a CacheSuccess or a CacheFailure, built by the
                // body.
                return new TaskSuspendLambda((ads_mobile_sdk.CacheCleaner) payload, (String) target, completion, (byte) 23).invokeSuspend(UnitValue.INSTANCE);
            }
            default: {
                ads_mobile_sdk.AdWebView webView = (ads_mobile_sdk.AdWebView) value;
                Continuation completion = (Continuation) continuation;
                TaskSuspendLambda lambda = new TaskSuspendLambda((ads_mobile_sdk.VisibilityFlag) target, completion, (byte) 24);
                lambda.payload = webView;
                lambda.invokeSuspend(UnitValue.INSTANCE);
                return UnitValue.INSTANCE;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The outer try exists only to pass every throwable out unchanged through sneakyThrow,
        // checked ones included.
        try {
            switch (caseId) {
                case 0: {
                    // Rethrows when the resume value is a failed Kotlin Result. invoke always
                    // passes Unit, so this matters only when the lambda is resumed some other way.
                    kotlin.ResultKt.throwOnFailure(result);
                    ConsentState2 state = (ConsentState2) payload;
                    // True only for a granted state whose level does not exceed the captured
                    // state's level; for example, a granted payload at level 1 against a target at
                    // level 2 gives true, and at level 3 gives false.
                    return (state instanceof ConsentGranted &&
                            state.level <= ((ConsentState2) target).level);
                }
                case 1: {
                    kotlin.ResultKt.throwOnFailure(result);
                    CoroutineScope scope = (CoroutineScope) payload;
                    throw null;
                }
                case 2: {
                    kotlin.ResultKt.throwOnFailure(result);
                    // The map's keys are ResponseEntry objects, and only their name strings are
                    // compared against the required set.
                    Iterable keySet = (Iterable) ((ResponseMap) payload).asMap().keySet();
                    // Pre-sizes the list from the key count; the helper name suggests a fallback
                    // size when the Iterable is not a Collection.
                    int capacity = CollectionUtils.sizeOrDefault(keySet);
                    ArrayList keys = new ArrayList<>(capacity);
                    for (ResponseEntry entry : (Iterable<ResponseEntry>) keySet) {
                        keys.add(entry.name);
                    }
                    Set required = (Set) target;
                    // Identity test against the shared EMPTY instance: that object yields true
                    // before any key is compared, while another empty collection reaches the next
                    // check and yields false.
                    if (required == EmptySetHolder.EMPTY) {
                        return true;
                    }
                    Iterable requiredKeys = (Iterable) required;
                    if (requiredKeys instanceof Collection && ((Collection) requiredKeys).isEmpty()) {
                        return false;
                    }
                    Iterator iterator = requiredKeys.iterator();
                    while (iterator.hasNext()) {
                        // Stops at the first required name absent from the collected names and
                        // returns true; for example, required {a, b} with names [a] returns true,
                        // and names [a, b] falls through to false.
                        if (!keys.contains((String) iterator.next())) {
                            return true;
                        }
                    }
                    return false;
                }
                case 3: {
                    kotlin.ResultKt.throwOnFailure(result);
                    AdView adView = (AdView) payload;
                    AdDataHolder loadedAd = (AdDataHolder) target;
                    int d = AdView.d;
                    Context context = adView.getContext();
                    Activity activity;
                    // The context is an Activity only when the view was inflated in one; with an
                    // application context the activity stays null and tracking below is skipped.
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    } else {
                        activity = null;
                    }
                    // Clears whatever the banner showed before, so the newly loaded ad's view is
                    // the only child after addView.
                    adView.removeAllViews();
                    adView.a = loadedAd;
                    ads_mobile_sdk.BannerAd bannerAd = (ads_mobile_sdk.BannerAd) loadedAd;
                    // require throws with the given message when the ad's state field has not been
                    // set yet, so the renderer is made only from an initialized state.
                    adView.b = ((ads_mobile_sdk.AdState) bannerAd.stateHolder.value.require("The backing field has not yet been initialized.")).createRenderer();
                    adView.b();
                    if (activity != null) {
                        AdsSdkHolder.INSTANCE.getClass();
                        ((ads_mobile_sdk.ActivityTracker) ((ads_mobile_sdk.SdkComponent) ads_mobile_sdk.SdkComponents.get()).activityTracker.get()).track(activity, 4);
                    }

                    View adRootView = bannerAd.rootView;
                    ViewParent adParent = adRootView.getParent();
                    // An Android view can have only one parent, and addView throws if the root
                    // view is still attached elsewhere, so it is detached with a warning first.
                    if (adParent instanceof ViewGroup) {
                        String adSource = ((ads_mobile_sdk.BaseComponent) loadedAd).getAd().getResponseInfo().b();
                        Logger3 logger = ads_mobile_sdk.SdkLog.logger;
                        ads_mobile_sdk.SdkLog.warn(
                                "Banner view provided from " + adSource + " already has a parent view. Removing its old parent.",
                                null);
                        ((ViewGroup) adParent).removeView(adRootView);
                    }
                    // Runs after the renderer was created and started, so the ad view is added
                    // only once its renderer exists.
                    adView.addView(adRootView);
                    return UnitValue.INSTANCE;
                }
                case 4: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ads_mobile_sdk.AdWebView webView = (ads_mobile_sdk.AdWebView) payload;
                    // Hides the validator view first, so it stops showing even when neither window
                    // manager below can remove it.
                    webView.setVisibility(View.GONE);
                    ads_mobile_sdk.ValidatorHost container = (ads_mobile_sdk.ValidatorHost) target;
                    // The stored manager comes from a reference and may be null; the Activity's
                    // manager is then the fallback.
                    WindowManager windowManager = (WindowManager) container.windowManagerSource.ref.get();
                    ads_mobile_sdk.RendererState renderer = (ads_mobile_sdk.RendererState) container.rendererProvider.get();
                    ViewHolderRef viewHolderRef = (ViewHolderRef) renderer.viewHolder.get();
                    Context ownerContext = null;
                    View renderView = null;
                    // Each step can yield null (no view holder, no container view, a context that
                    // is not an Activity), and each null leaves the Activity-derived manager null.
                    if (viewHolderRef != null) {
                        renderView = ((ads_mobile_sdk.NativeAdViewBinder) viewHolderRef).getContainerView();
                    }
                    if (renderView != null) {
                        ownerContext = renderView.getContext();
                    }
                    Context activity = null;
                    if (ownerContext instanceof Activity) {
                        activity = (Activity) ownerContext;
                    }
                    WindowManager wmFromActivity = null;
                    if (activity != null) {
                        wmFromActivity = activity.getSystemService(WindowManager.class);
                    }
                    // A null window token means the view is not attached to a window, so removal
                    // would fail; that case is reported instead. When both managers are null,
                    // nothing is removed and nothing is reported.
                    if (webView.getWindowToken() != null) {
                        // The view is removed through the stored manager when it exists, and
                        // otherwise through the Activity's.
                        if (windowManager != null) {
                            windowManager.removeView(webView);
                        } else if (wmFromActivity != null) {
                            wmFromActivity.removeView(webView);
                        }
                    } else {
                        ads_mobile_sdk.ErrorReporter.report("Failed to remove validator from WindowManager", 6, null);
                    }
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ads_mobile_sdk.OmidSessionClient client = ((ads_mobile_sdk.OmidController) payload).sessionClient;
                    ads_mobile_sdk.MeasurementSession adSession = (ads_mobile_sdk.MeasurementSession) target;
                    client.getClass();
                    adSession.getClass();
                    ads_mobile_sdk.ErrorLogger logger = client.errorLogger;
                    ads_mobile_sdk.FinishSessionTask task = new ads_mobile_sdk.FinishSessionTask(adSession, (byte) 0);
                    logger.getClass();
                    // Finishing the session runs inside a try so that a failure is logged under
                    // FinishOmidSession and turns into a null result rather than an exception for
                    // the caller.
                    try {
                        task.invoke();
                        return UnitValue.INSTANCE;
                    } catch (Exception e) {
                        logger.logError("FinishOmidSession", (Throwable) e);
                        return null;
                    }
                }
                case 6: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ads_mobile_sdk.AdHolder holder = (ads_mobile_sdk.AdHolder) payload;
                    holder.getCallbackAdapter();
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    kotlin.ResultKt.throwOnFailure(result);
                    // The cast assumes the captured parent is a ViewGroup; a parent of another
                    // type would throw ClassCastException here.
                    ViewGroup parentGroup = (ViewGroup) (ViewParent) payload;
                    ads_mobile_sdk.OverlayPresenter presenter = (ads_mobile_sdk.OverlayPresenter) target;
                    // Detaches the overlay from its current parent before it is shown again,
                    // because the view cannot be added to a new parent while it still has one.
                    parentGroup.removeView(presenter.getOverlayView());
                    Context activityContext = presenter.activityTracker.getCurrentContext();
                    // Prefers the context of the currently tracked activity and falls back to the
                    // application context when there is none.
                    return presenter.show(activityContext == null ? presenter.appContext : activityContext);
                }
                case 8: {
                    kotlin.ResultKt.throwOnFailure(result);
                    synchronized ((ads_mobile_sdk.AdHolder) payload) {
                    }
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ads_mobile_sdk.AdHolder holder = (ads_mobile_sdk.AdHolder) payload;
                    CallbackRegistration registration;
                    // Only the read of the registration happens under the holder's lock; the task
                    // is posted outside the lock, so the queue's work does not run while the
                    // holder is locked.
                    synchronized (holder) {
                        registration = holder.registration;
                    }
                    // A null registration means nothing is posted and the body just returns Unit.
                    if (registration != null) {
                        ((TaskQueue) registration.queue).post(new RegistrationTask(registration, (byte) 3));
                    }
                    return UnitValue.INSTANCE;
                }
                case 10: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ads_mobile_sdk.NativeAdRenderer renderer = (ads_mobile_sdk.NativeAdRenderer) payload;
                    ads_mobile_sdk.NativeAdViewBinder binder = (ads_mobile_sdk.NativeAdViewBinder) target;
                    JsonObject adJson = renderer.adJson;
                    ads_mobile_sdk.NativeAssets assets = renderer.assets;
                    JsonObject attribution;
                    if (adJson != null) {
                        try {
                            // A failure reading the attribution object is treated the same as its
                            // absence, so the rest of the rendering goes on without publisher
                            // rendering.
                            attribution = adJson.getObject("attribution");
                        } catch (Exception e) {
                            attribution = null;
                        }
                    } else {
                        attribution = null;
                    }

                    // A publisher-provided container is used only when the attribution allows it.
                    ViewGroup publisherGroup = null;
                    if (attribution != null) {
                        boolean allowPubRendering;
                        try {
                            // A missing or non-boolean flag counts as false, which keeps the
                            // SDK-placed icon.
                            allowPubRendering = attribution.getElement("allow_pub_rendering").asBoolean();
                        } catch (Exception e) {
                            allowPubRendering = false;
                        }
                        if (allowPubRendering) {
                            View assetView = binder.findAssetView("3011");
                            // Only a PaddedContainer found under that asset id is accepted as the
                            // publisher container; any other view type leaves publisherGroup null.
                            if (assetView instanceof PaddedContainer) {
                                publisherGroup = (PaddedContainer) assetView;
                            }
                        }
                    }
                    boolean publisherRendering = publisherGroup != null;

                    View containerView = binder.getContainerView();
                    Context context;
                    if (containerView != null) {
                        context = containerView.getContext();
                    } else {
                        context = null;
                    }
                    if (context != null) {
                        // Both dimensions are WRAP_CONTENT, so the icon keeps its own size and
                        // only the alignment rules below position it.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
                        assets.getClass();
                        ads_mobile_sdk.AdChoicesInfo adChoicesInfo = assets.adChoicesInfo;
                        View adChoicesView;
                        if (adChoicesInfo == null) {
                            adChoicesView = null;
                        } else {
                            // Corner rules are added only for SDK placement; with publisher
                            // rendering the publisher's container decides where the icon sits.
                            if (!publisherRendering) {
                                AdChoicesPosition position = adChoicesInfo.position;
                                switch (position) {
                                    case TOP_LEFT:
                                        // Rules 10 and 9 are RelativeLayout's ALIGN_PARENT_TOP and
                                        // ALIGN_PARENT_LEFT; below, 12 is ALIGN_PARENT_BOTTOM and
                                        // 11 is ALIGN_PARENT_RIGHT, pairing one vertical and one
                                        // horizontal edge per corner.
                                        lp.addRule(10);
                                        lp.addRule(9);
                                        break;
                                    case BOTTOM_LEFT:
                                        lp.addRule(12);
                                        lp.addRule(9);
                                        break;
                                    case BOTTOM_RIGHT:
                                        lp.addRule(12);
                                        lp.addRule(11);
                                        break;
                                    case TOP_RIGHT:
                                        lp.addRule(10);
                                        lp.addRule(11);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            adChoicesView = new ads_mobile_sdk.AdChoicesView(context, adChoicesInfo, lp);
                            ads_mobile_sdk.BaseComponent flags = renderer.flags;
                            flags.getClass();
                            // The content description comes from a string flag, with the given
                            // English text as the default when the flag is unset.
                            adChoicesView.setContentDescription((String) flags.getFlag("gads:ad_choices_content_description",
                                    "Ad Choices Icon", ads_mobile_sdk.FlagType.STRING_TYPE));
                        }
                        if (adChoicesView != null) {
                            ViewGroup oldParent = (ViewGroup) adChoicesView.getParent();
                            if (oldParent != null) {
                                oldParent.removeView(adChoicesView);
                            }
                            if (publisherRendering) {
                                if (publisherGroup != null) {
                                    // Clears the publisher container first, so the icon becomes
                                    // its only child.
                                    publisherGroup.removeAllViews();
                                    publisherGroup.addView(adChoicesView);
                                }
                            } else {
                                // The wrapper fills its parent (MATCH_PARENT both ways), so the
                                // corner rules on the icon are measured against the whole ad area.
                                PaddedContainer wrapper = new PaddedContainer(context);
                                wrapper.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                wrapper.addView(adChoicesView);
                                ViewGroup adChoicesParent = binder.getAdChoicesParent();
                                if (adChoicesParent != null) {
                                    adChoicesParent.addView(wrapper);
                                }
                            }
                            // Registered under its asset id on both placement paths, so the binder
                            // can find the icon later just as it finds the other asset views.
                            binder.registerAssetView(adChoicesView, "3012");
                        }
                    }

                    View mediaView = binder.findAssetView("3010");
                    ViewGroup mediaGroup;
                    if (mediaView instanceof ViewGroup) {
                        mediaGroup = (ViewGroup) mediaView;
                    } else {
                        mediaGroup = null;
                    }
                    // This task is launched before any media check, so it runs even when no media
                    // container exists.
                    CoroutineLauncher.launch(renderer.scope, null, null, new ViewTaskLambda(renderer, mediaGroup, null, (byte) 17), 3);
                    if (mediaGroup != null) {
                        // When renderMedia succeeds, the media web view gets a listener bound to
                        // the binder; when it fails, the container is cleared and the loaded image
                        // is shown in its place if there is one.
                        if (renderer.renderMedia(mediaGroup)) {
                            ads_mobile_sdk.AdWebView mediaWebView = assets.mediaWebView;
                            if (mediaWebView != null) {
                                mediaWebView.listener = new ListenerAdapter(binder, (byte) 21);
                            }
                        } else {
                            mediaGroup.removeAllViews();
                            View imageContainer = binder.getContainerView();
                            if (imageContainer != null) {
                                Context imageContext = imageContainer.getContext();
                                imageContext.getClass();
                                ads_mobile_sdk.ImageSourceHolder imageHolder = renderer.imageSource;
                                imageHolder.getClass();
                                ads_mobile_sdk.LoadedImage image = imageHolder.source.image;
                                Drawable drawable;
                                if (image != null) {
                                    drawable = image.drawable;
                                } else {
                                    drawable = null;
                                }
                                if (drawable != null) {
                                    ImageView imageView = new ImageView(imageContext);
                                    imageView.setImageDrawable(drawable);
                                    ImageView.ScaleType scaleType = binder.getScaleType();
                                    // Uses the binder's scale type and falls back to the
                                    // renderer's default when the binder gives none.
                                    imageView.setScaleType(scaleType == null ? ads_mobile_sdk.NativeAdRenderer.DEFAULT_SCALE_TYPE : scaleType);
                                    imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                    mediaGroup.addView(imageView);
                                }
                            }
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    kotlin.ResultKt.throwOnFailure(result);
                    String url = ((ads_mobile_sdk.AdWebView) payload).getUrl();
                    // With no URL the toolbar keeps its old subtitle and the body returns null.
                    if (url != null) {
                        ((Toolbar) target).setSubtitle(url);
                        return UnitValue.INSTANCE;
                    } else {
                        return null;
                    }
                }
                case 12: {
                    kotlin.ResultKt.throwOnFailure(result);
                    SQLiteDatabase database = (SQLiteDatabase) payload;
                    // payload is the database handed to invoke, so the migration works on the
                    // caller's open database.
                    ads_mobile_sdk.DatabaseMigrator.migrate((ads_mobile_sdk.DatabaseMigrator) target, database);
                    return UnitValue.INSTANCE;
                }
                case 13: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ((ads_mobile_sdk.AdWebView) payload).getState().clientHandler = (ads_mobile_sdk.ClientHandler) target;
                    return UnitValue.INSTANCE;
                }
                case 14: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ads_mobile_sdk.ContextComponent component = (ads_mobile_sdk.ContextComponentImpl) payload;
                    Context context = (Context) target;
                    int flags = ads_mobile_sdk.ContextComponentImpl.FLAGS;
                    // Attaches the captured context to the component; the value read into flags
                    // just above is not used in this body.
                    component.attach(context);
                    return UnitValue.INSTANCE;
                }
                case 15: {
                    kotlin.ResultKt.throwOnFailure(result);
                    AtomicBoolean started = ads_mobile_sdk.PrerenderState.started;
                    ads_mobile_sdk.AdWebView webView = (ads_mobile_sdk.AdWebView) payload;
                    Executor executor = (Executor) target;
                    webView.getClass();
                    executor.getClass();
                    boolean success = false;
                    // Prerendering is tried only while the shared flag is on; success stays false
                    // when it is off.
                    if (ads_mobile_sdk.PrerenderState.prerenderEnabled.get()) {
                        try {
                            String warmupUrl = "https://googlemobileads.com/warmup";
                            WebViewCompat.prerenderUrlAsync(webView, warmupUrl, null, executor, new CoroutineKeyRef((byte) 17));
                            success = true;
                        } catch (Exception exception) {
                            // A failed request turns the shared flag off, so later runs of this
                            // case skip prerendering and return false straight away.
                            ads_mobile_sdk.PrerenderState.prerenderEnabled.set(false);
                        }
                    }
                    return success;
                }
                case 16: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ((ads_mobile_sdk.AdWebView) payload).prerender = (AdPrerender) target;
                    return UnitValue.INSTANCE;
                }
                case 17: {
                    kotlin.ResultKt.throwOnFailure(result);
                    JsonObject adJson = (JsonObject) payload;
                    // The field gets the empty string when the JSON is null, when the element is
                    // missing, or when reading it throws, since the catch leaves this default in
                    // place.
                    String base64 = "";
                    if (adJson != null) {
                        try {
                            String value = adJson.getElement("watermark_overlay_png_base64").asString();
                            value.getClass();
                            base64 = value;
                        } catch (Exception e) {
                        }
                    }
                    ((ads_mobile_sdk.NativeAssets) target).watermarkBase64 = base64;
                    return UnitValue.INSTANCE;
                }
                case 18: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ads_mobile_sdk.AdWebView webView = (ads_mobile_sdk.AdWebView) payload;
                    // Same pattern as case 13: the captured handler is stored on the state of the
                    // web view passed as the argument.
                    webView.getState().scriptHandler = (ads_mobile_sdk.ScriptHandler) target;
                    return UnitValue.INSTANCE;
                }
                case 19: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ClientCallbackAdapter client = ((ads_mobile_sdk.AdHolder) payload).getCallbackAdapter();
                    // When the holder has no callback adapter, the tracker is not attached and the
                    // body still returns Unit.
                    if (client != null) {
                        client.attachTracker((ImpressionTracker) target);
                    }
                    return UnitValue.INSTANCE;
                }
                case 20: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ((ads_mobile_sdk.VisibilityController) payload).state.shown.getAndSet(true);
                    ((ads_mobile_sdk.AdWebView) target).setVisibility(View.VISIBLE);
                    return UnitValue.INSTANCE;
                }
                case 21: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ads_mobile_sdk.AdState state = (ads_mobile_sdk.AdState) payload;
                    AdFrameHolder holder = (AdFrameHolder) target;
                    ads_mobile_sdk.AdFrame frame = ((ads_mobile_sdk.AdFrameSession) ((LazyValue) holder.frameProvider).get()).adFrame;
                    // Throws for an uninitialized frame, so a BannerAd is never built without a
                    // frame; the throw null after it only ends the branch for the compiler.
                    if (frame == null) {
                        PropertyChecks.throwUninitialized("_adFrame");
                        throw null;
                    }
                    // Reads the lazy value a second time to get the session passed to the
                    // BannerAd.
                    ads_mobile_sdk.AdFrameSession session = (ads_mobile_sdk.AdFrameSession) ((LazyValue) holder.frameProvider).get();
                    return new ads_mobile_sdk.BannerAd(state, frame, session);
                }
                case 22: {
                    // These keys are read before throwOnFailure, and the three minusKey calls
                    // below use them to drop the matching elements from the launched coroutines'
                    // context.
                    EmptyCoroutineMarker emptyKey = EmptyCoroutineMarker.KEY;
                    CryptoHelper cryptoKey = CryptoHelper.VARIANT_2;
                    CoroutineKeyRef monitorKey = ads_mobile_sdk.ScopeKeys.MONITOR_KEY;

                    kotlin.ResultKt.throwOnFailure(result);

                    ads_mobile_sdk.AdFrameSession session = (ads_mobile_sdk.AdFrameSession) payload;
                    ads_mobile_sdk.DisposableFrame pending = session.pendingDispose;
                    // When a frame is waiting for disposal, dispose and release tasks are launched
                    // for it. When there is none, a session task is launched instead.
                    if (pending != null) {
                        CoroutineKeyRef ioKey = ads_mobile_sdk.IoKeys.KEY;
                        FrameEventData event = (FrameEventData) target;
                        DispatcherHolder2 dispatcher = DispatcherHolder2.INSTANCE;
                        CoroutineContextRef context = getContext();
                        dispatcher.getClass();
                        // Each launch combines the dispatcher with this coroutine's context and
                        // then removes the three keyed elements, so the new coroutine runs on that
                        // dispatcher without those elements.
                        CoroutineLauncher.launch(ReflectUtils.createScope(ContextUtils.combine(dispatcher, context).minusKey(monitorKey).minusKey(cryptoKey).minusKey(emptyKey)), null, null,
                                new ads_mobile_sdk.FrameDisposeTask(null, pending, event), 3);
                        CoroutineLauncher.launch(ReflectUtils.createScope(ContextUtils.combine(dispatcher, getContext()).minusKey(monitorKey).minusKey(cryptoKey).minusKey(emptyKey)), null, null,
                                new ads_mobile_sdk.FrameReleaseTask(pending, null, (byte) 17), 3);
                        // Clears the pending frame after both tasks are launched, so a later run
                        // does not launch them again and takes the session-task path.
                        session.pendingDispose = null;
                    } else {
                        CoroutineKeyRef ioKey = ads_mobile_sdk.IoKeys.KEY;
                        DispatcherHolder2 dispatcher = DispatcherHolder2.INSTANCE;
                        CoroutineContextRef context = getContext();
                        dispatcher.getClass();
                        CoroutineLauncher.launch(ReflectUtils.createScope(ContextUtils.combine(dispatcher, context).minusKey(monitorKey).minusKey(cryptoKey).minusKey(emptyKey)), null, null,
                                new ads_mobile_sdk.SessionTask(session, null, (byte) 1), 3);
                    }

                    return UnitValue.INSTANCE;
                }
                case 23: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ads_mobile_sdk.FileCache cache = ((ads_mobile_sdk.CacheCleaner) payload).cache;
                    String fileName = (String) target;
                    cache.getClass();
                    fileName.getClass();
                    ads_mobile_sdk.TelemetryEvent event = ads_mobile_sdk.TelemetryEvent.CUI_NAME_PERSISTENT_CACHE_FILE_DELETE;
                    WeakHashMap spans = ads_mobile_sdk.Telemetry.SPANS;
                    ads_mobile_sdk.TelemetrySpan span = ads_mobile_sdk.Telemetry.startSpan(event, DefaultAttributes.EMPTY, true);
                    Object outcome;
                    try {
                        deletion: {
                            // Checks the directory on disk only while the cached flag is false;
                            // once it is true it is not checked again.
                            if (!cache.directoryExists) {
                                cache.directoryExists = cache.directory.exists();
                                if (!cache.directoryExists) {
                                    outcome = new ads_mobile_sdk.CacheFailure("Cache directory not found", 1);
                                    break deletion;
                                }
                            }
                            // resolve returns null for a name it rejects, which is reported as an
                            // invalid filename rather than looked up on disk.
                            File file = cache.resolve(fileName);
                            if (file == null) {
                                outcome = new ads_mobile_sdk.CacheFailure("Invalid filename", 1);
                            } else if (!file.exists()) {
                                outcome = new ads_mobile_sdk.CacheFailure("File not found", 1);
                            } else if (file.delete()) {
                                outcome = new ads_mobile_sdk.CacheSuccess(UnitValue.INSTANCE);
                            } else {
                                outcome = new ads_mobile_sdk.CacheFailure("Failed to delete file", 1);
                            }
                        }
                        // Failures are reported and still returned as the outcome, so the caller
                        // gets the failure object and not an exception.
                        if (outcome instanceof ads_mobile_sdk.CacheError) {
                            ads_mobile_sdk.ErrorReporter.report((ads_mobile_sdk.CacheError) outcome, false);
                        }
                    } catch (Throwable e) {
                        // Every throwable is recorded on the span, then mapped:
                        // PassThroughException and OperationError are rethrown as they are,
                        // OperationException and CancellationException are wrapped in their own
                        // types, and anything else is wrapped as unexpected. markFailed is skipped
                        // only for OperationException and CancellationException.
                        try {
                            span.recordError(e);
                            if (e instanceof PassThroughException) {
                                throw e;
                            }
                            if (!(e instanceof OperationException) && !(e instanceof CancellationException)) {
                                span.markFailed(e);
                            }
                            if (e instanceof OperationException) {
                                throw new ads_mobile_sdk.WrappedOperationException((OperationException) e);
                            }
                            if (e instanceof CancellationException) {
                                throw new ads_mobile_sdk.CancelledOperationException((CancellationException) e);
                            }
                            if (e instanceof ads_mobile_sdk.OperationError) {
                                throw e;
                            }
                            throw new ads_mobile_sdk.UnexpectedOperationException(e);
                        } catch (Throwable failure) {
                            try {
                                throw failure;
                            } finally {
                                // Closes the span with the failure attached on every error path,
                                // including the rethrow of a PassThroughException.
                                Closeables.closeFinally(span, failure);
                            }
                        }
                    }
                    // Reached only on the normal path; every error path closes the span in the
                    // finally above instead.
                    span.close();
                    return outcome;
                }
                default: {
                    kotlin.ResultKt.throwOnFailure(result);
                    ads_mobile_sdk.WebViewState state = ((ads_mobile_sdk.AdWebView) payload).getState();
                    boolean enabled = ((ads_mobile_sdk.VisibilityFlag) target).enabled;
                    // Writes the captured flag through the state's delegated property at index 3,
                    // so whatever that delegate does on assignment runs as well.
                    state.flagDelegate.setValue(state, ads_mobile_sdk.WebViewState.PROPERTIES[3], enabled);
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows unchanged, so the caller sees the original throwable and not a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable is rethrown as it is; the declared
        // return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
