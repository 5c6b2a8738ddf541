/*
 * Runs one reusable coroutine body, chosen by a byte case id, for many SDK tasks: banner
 * placement, MRAID bridge errors and events, listener callbacks, offline ping buffering,
 * preloading, ANR heartbeats, request info building, WebView profile warm-up and OMID setup. Each
 * instance keeps up to three captured values in receiver, argument and input, and the constructor
 * used decides which slot holds what. create copies those slots into a fresh instance bound to a
 * new completion, and in some cases puts the coroutine's own first argument into receiver. invoke
 * runs create and then invokeSuspend with Unit. invokeSuspend has two states tracked by started:
 * the first entry does the work up to one suspending call, and a resume checks the delivered
 * result and finishes.
 */
package unnamed

import ads_mobile_sdk.AdController
import ads_mobile_sdk.AdParams
import ads_mobile_sdk.AdRefresher
import ads_mobile_sdk.AdResponse
import ads_mobile_sdk.AdUnit
import ads_mobile_sdk.AnrStatus
import ads_mobile_sdk.AnrWatcher
import ads_mobile_sdk.BannerAdImpl
import ads_mobile_sdk.BannerContainerProvider
import ads_mobile_sdk.BannerContainerView
import ads_mobile_sdk.CalendarEventHandler
import ads_mobile_sdk.DefaultPositionHandler
import ads_mobile_sdk.DeferredLambda
import unnamed.ErrorLog
import ads_mobile_sdk.EventTarget
import ads_mobile_sdk.FlagParsers
import ads_mobile_sdk.JsBridge
import ads_mobile_sdk.JsonUtils
import ads_mobile_sdk.ManagedComponent
import ads_mobile_sdk.MraidBridge
import ads_mobile_sdk.OfflinePing
import ads_mobile_sdk.OfflinePingStore
import ads_mobile_sdk.OfflinePingUploader
import ads_mobile_sdk.OmidAdState
import ads_mobile_sdk.OmidHtmlLambda
import ads_mobile_sdk.OmidInitializer
import ads_mobile_sdk.OmidSessionType
import ads_mobile_sdk.OmidSettings
import ads_mobile_sdk.PreloadConfiguration
import ads_mobile_sdk.PreloadManager
import ads_mobile_sdk.ProfileLambda
import ads_mobile_sdk.ProtoBuilder
import ads_mobile_sdk.ProtoMessage
import ads_mobile_sdk.RequestContext
import ads_mobile_sdk.RequestInfo
import ads_mobile_sdk.RequestSource
import ads_mobile_sdk.ResizeHandler
import ads_mobile_sdk.SdkComponent
import ads_mobile_sdk.SdkComponents
import ads_mobile_sdk.SdkGraph
import ads_mobile_sdk.SdkLog
import ads_mobile_sdk.SignalSink
import ads_mobile_sdk.SignalsReporter
import ads_mobile_sdk.StorePictureHandler
import ads_mobile_sdk.WebRequestHandler
import ads_mobile_sdk.WebViewContext
import ads_mobile_sdk.WebViewHost
import ads_mobile_sdk.WebViewProfileManager
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.InputEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebResourceRequest
import androidx.webkit.Profile
import com.google.android.libraries.ads.mobile.sdk.banner.AdView
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Suspend lambda shared by many SDK call sites; [caseId] selects which body runs,
 * and [receiver], [argument] and [input] hold that body's captured values.
 */
class AdSuspendLambda : SuspendLambda, Function2 {
    /**
     * First captured slot. In cases 0, 1, 9 and 22, create fills it with the coroutine's incoming
     * value: a scope, a scope, a database and a request info. Cases 19 and 23 overwrite it during
     * the first entry with the held lock so the resumed entry can unlock it.
     */
    var receiver: Any? = null
    /**
     * Second captured slot. Cases 19 and 23 also reuse it during the first entry to keep the
     * watcher or manager across the suspension.
     */
    var argument: Any? = null
    /**
     * Third captured slot, fixed at construction. Each case body casts it back to the type that
     * create used.
     */
    val input: Any?
    val caseId: Byte
    // true once the body has been entered, i.e. when resuming after a suspension
    var started: Boolean = false

    /**
     * Case 24 constructor: the OMID initializer goes in receiver, the ad's settings in argument
     * and the state to fill in input.
     */
    constructor(state: OmidAdState, g: OmidInitializer, settings: JsonObject?, cont: Continuation)
        : super(2, cont) { caseId = 24; receiver = g; argument = settings; input = state }

    /**
     * Two-value constructor: only argument and input are set. receiver stays null until create
     * assigns the incoming coroutine value in cases 0, 1 and 9.
     */
    constructor(arg: Any?, r: Any?, cont: Continuation, aVal: Byte)
        : super(2, cont) { caseId = aVal; argument = arg; input = r }

    /**
     * Three-value constructor used by most cases. Its parameters map straight onto receiver,
     * argument and input.
     */
    constructor(r: Any?, arg: Any?, i: Any?, cont: Continuation, aVal: Byte)
        : super(2, cont) { caseId = aVal; receiver = r; argument = arg; input = i }

    /**
     * Listener-callback constructor. The tag string is stored in argument and logged as the
     * listener name, the listener holder goes in receiver and the callback payload in input.
     */
    constructor(
        tag: String?, s: Any?, cont: Continuation, target: Any?, aVal: Byte,
    ) : super(2, cont) { caseId = aVal; argument = tag; receiver = s; input = target }

    /**
     * Single-value constructor for cases 19 and 23. Only input is set, so receiver and argument
     * are free to serve later as scratch slots for the lock and its owner.
     */
    constructor(sel: ManagedComponent, cont: Continuation, aVal: Byte)
        : super(2, cont) { caseId = aVal; input = sel }

    /**
     * Case 22 constructor. The Boolean is parked in started, which case 22 reads as an option flag
     * rather than as a resume marker; that case never suspends.
     */
    constructor(b: RequestSource, arg: JsonObject?, cont: Continuation, req: Boolean)
        : super(2, cont) { caseId = 22; argument = arg; started = req; input = b }

    /**
     * Builds a fresh instance with the same case id and captured values, bound to completion.
     * value, the coroutine's first argument, is kept only in cases 0, 1, 9 and 22, where it lands
     * in receiver. The casts throw ClassCastException right away if a slot holds a different type
     * than its case expects.
     */
    public override fun create(value: Any?, completion: Continuation): Continuation {
        return when (caseId) {
            0.toByte() -> {
                (AdSuspendLambda(argument as FlowSink, input as ChannelSource, completion, 0.toByte()).also {
                    it.receiver = value
                })
            }
            1.toByte() -> {
                (AdSuspendLambda(argument as TaskQueue, input as Function2, completion, 1.toByte()).also {
                    it.receiver = value
                })
            }
            2.toByte() -> AdSuspendLambda(receiver as AttributionReporter, argument as Uri, input as InputEvent, completion, 2.toByte())
            3.toByte() -> AdSuspendLambda(receiver as BannerAdImpl?, argument as BannerContainerProvider, input as BannerAdImpl, completion, 3.toByte())
            4.toByte() -> AdSuspendLambda(receiver as CalendarEventHandler, argument as JsBridge, input as String, completion, 4.toByte())
            5.toByte() -> AdSuspendLambda(receiver as WebRequestHandler, argument as WebViewContext, input as WebResourceRequest, completion, 5.toByte())
            6.toByte() -> AdSuspendLambda(receiver as AdController, argument as WebViewHost, input as SdkComponent, completion, 6.toByte())
            // Listener cases pass argument first and receiver second, so the tag-first constructor
            // puts each value back into the slot it came from.
            7.toByte() -> AdSuspendLambda(argument as String, receiver, completion, input as Reward, 7.toByte())
            8.toByte() -> AdSuspendLambda(receiver as DefaultPositionHandler, argument as JsBridge, input as Rect, completion, 8.toByte())
            9.toByte() -> {
                AdSuspendLambda(argument as OfflinePingStore, input as OfflinePing, completion, 9.toByte()).also {
                    it.receiver = value
                }
            }
            10.toByte() -> AdSuspendLambda(receiver as PreloadManager, argument as Map.Entry<*, *>, input as PreloadState, completion, 10.toByte())
            11.toByte() -> AdSuspendLambda(receiver as EventSender, argument as EventTarget, input as EventData, completion, 11.toByte())
            12.toByte() -> AdSuspendLambda(receiver as AdPreparer, argument as Context, input as PreloadConfiguration, completion, 12.toByte())
            13.toByte() -> AdSuspendLambda(argument as String, receiver, completion, input as AdResponse, 13.toByte())
            14.toByte() -> AdSuspendLambda(argument as String, receiver, completion, input as FullScreenContentError, 14.toByte())
            15.toByte() -> AdSuspendLambda(argument as String, receiver, completion, input as Map<*, *>, 15.toByte())
            16.toByte() -> AdSuspendLambda(receiver as String, argument as ResizeHandler, input as JsBridge, completion, 16.toByte())
            17.toByte() -> AdSuspendLambda(argument as String, receiver, completion, input as AdValue, 17.toByte())
            18.toByte() -> AdSuspendLambda(argument as String, receiver, completion, input as SignalRequest, 18.toByte())
            19.toByte() -> AdSuspendLambda(input as AnrWatcher, completion, 19.toByte())
            20.toByte() -> {
                AdSuspendLambda(receiver as SignalsReporter, argument as Bundle, input as String, completion, 20.toByte())
            }
            21.toByte() -> AdSuspendLambda(argument as String, receiver, completion, input as Bundle, 21.toByte())
            22.toByte() -> {
                // started carries case 22's flag here, not a resume state, so it must be copied
                // into the new instance to keep the option.
                val marked: Boolean = started
                AdSuspendLambda(
                    input as RequestSource,
                    argument as JsonObject?,
                    completion,
                    marked,
                ).also {
                    it.receiver = value
                }
            }
            23.toByte() -> AdSuspendLambda(input as WebViewProfileManager, completion, 23.toByte())
            24.toByte() -> {
                // Case 24 rebuilds through its own constructor, which sets the case id itself
                // instead of taking it as a parameter.
                val g: OmidInitializer = receiver as OmidInitializer
                AdSuspendLambda(
                    input as OmidAdState,
                    g,
                    argument as JsonObject?,
                    completion
                )
            }
            25.toByte() -> AdSuspendLambda(receiver as AdLoadCallback, argument as BannerAd, input as AdView, completion, 25.toByte())
            26.toByte() -> AdSuspendLambda(argument as String, receiver, completion, input as String, 26.toByte())
            27.toByte() -> AdSuspendLambda(receiver as AdRefresher, argument as AdUnit, input as AdParams, completion, 27.toByte())
            else -> {
                /* case 28: */
                AdSuspendLambda(
                    receiver as StorePictureHandler,
                    argument as JsBridge,
                    input as String,
                    completion,
                    28.toByte()
                )
            }
        }
    }

    /**
     * Entry point when the lambda is called as a two-argument function. p1 is the coroutine's
     * value and p2 its continuation. A new instance is always created, so this template's started
     * flag and slots are never changed by a run, and the body starts with Unit as its initial
     * result.
     */
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        val a = Unit
        return (create(p1, p2 as Continuation) as AdSuspendLambda).invokeSuspend(a)
    }

    /**
     * Runs the body for caseId. aRaw is Unit on first entry and the awaited result, or a failure
     * wrapper, on resume. Returning COROUTINE_SUSPENDED hands control back to the caller; any
     * other value completes the coroutine with that value.
     */
    public override fun invokeSuspend(aRaw: Any?): Any? {
        val fp = aRaw
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        return when (caseId) {
            0.toByte() -> {
                // started being true means this is a resume. The delivered result is checked for
                // failure and the body completes without redoing the work.
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    // throwOnFailure on entry rejects a failed start value before any side effect
                    // happens.
                    LocaleHelper.throwOnFailure(fp)
                    val lam: CoroutineScope = receiver as CoroutineScope
                    val block: FlowSink = argument as FlowSink
                    val flag: ChannelSource = input as ChannelSource
                    val lazyCoro = flag.produce(lam)
                    // started is set before the suspending call, so a later resume takes the first
                    // branch instead of emitting again.
                    started = true
                    val emitted = SdkUtils.emitAll(
                        block,
                        lazyCoro,
                        true,
                        this
                    )
                    if (emitted == suspended) suspended else Unit
                }
            }
            // Case 1: submits the Function2 block to a task queue and waits for its result. The
            // block runs on the queue's worker, not inline here.
            1.toByte() -> {
                val queue = argument as TaskQueue
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        fp
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val scope = receiver as CoroutineScope
                    val result = CompletableResult()
                    // The tracker snapshot is taken at submit time and travels with the task,
                    // together with the calling scope's coroutine context.
                    val snapshot = queue.tracker.snapshot()
                    val task = QueuedTask(input as Function2, result, snapshot, scope.coroutineContext())
                    val worker = queue.worker
                    // trySend does not suspend. A closed channel rethrows its close cause, or a
                    // ClosedChannelError when it was closed without a cause.
                    val sendResult = (worker.channel as TaskChannel).trySend(task)
                    if (sendResult is ClosedResult) {
                        val cause = sendResult.cause
                        throw cause ?: ClosedChannelError("Channel was closed normally")
                    }
                    // A send that failed without the channel being closed goes to the Check failed
                    // branch instead of waiting.
                    if (sendResult !is FailedResult) {
                        // the first queued task starts the worker that drains the channel
                        if (((worker.pending as Counter).value as AtomicInteger).getAndIncrement() == 0) {
                            // getAndIncrement returns the old count, so when three tasks are
                            // submitted back to back and see 0, 1 and 2, only the first launches
                            // QueueLambda on the worker's scope.
                            CoroutineLauncher.launch(worker.scope as CoroutineScope, null, null, QueueLambda(worker, null, 1.toByte()), 3)
                        }
                        started = true
                        // await suspends until the worker completes result. If it is already done,
                        // the value is returned directly and becomes the coroutine result.
                        val awaited = result.await(this)
                        if (awaited == suspended) suspended else awaited
                    } else {
                        Logger2.fail("Check failed.")
                        null
                    }
                }
            }
            // Case 2: registers an attribution source for the Uri and input event through the
            // reporter's client, then completes with Unit.
            2.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val client = (receiver as AttributionReporter).client
                    val uri = argument as Uri
                    val event = input as InputEvent
                    started = true
                    if (client.registerSource(uri, event, this) == suspended) suspended else Unit
                }
            }
            // Case 3: stops the tracker of the previously shown banner, if there is one, waits for
            // the container view, then sizes the container and moves the new banner view into it.
            3.toByte() -> {
                val bannerAd = input as BannerAdImpl
                val provider = argument as BannerContainerProvider
                val container: Any?
                if (started) {
                    if (!started) {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    LocaleHelper.throwOnFailure(fp)
                    container = fp
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    // receiver is nullable. With no earlier banner, or one without a tracker,
                    // nothing is stopped.
                    val previous = receiver as BannerAdImpl?
                    if (previous != null) {
                        val tracker = previous.tracker
                        if (tracker != null) {
                            tracker.stop()
                        }
                    }
                    started = true
                    // Both paths meet below with the container, which is either returned directly
                    // here or delivered later as the resume value.
                    container = provider.awaitContainer(this)
                    if (container == suspended) {
                        return suspended
                    }
                }
                val view = container as BannerContainerView
                // Clearing the container first leaves only the new banner inside it.
                view.removeAllViews()
                val adSize = bannerAd.getAdSize()
                view.adSize = adSize
                // Minimum sizes come from the ad size passed through DisplayUtils.dpToPx with the
                // container's context, then truncated to Int.
                view.setMinimumHeight(DisplayUtils.dpToPx(adSize.height, view.context).toInt())
                view.setMinimumWidth(DisplayUtils.dpToPx(adSize.width, view.context).toInt())
                val bannerView: View = bannerAd.adView
                val parent: ViewParent? = bannerView.parent
                // An Android View can have only one parent, and addView throws
                // IllegalStateException for a view that is still attached. An attached banner is
                // therefore detached from its old parent, with a warning, first.
                if (parent is ViewGroup) {
                    // The warning names the ad source of the banner the provider holds. getOrThrow
                    // throws if that reference has not been set yet.
                    val sourceName = (provider.adRef.getOrThrow("The backing field has not yet been initialized.") as BannerAdImpl)
                        .getResponseInfo().getAdSourceName()
                    SdkLog.warn("Banner view provided from " + sourceName
                            + " already has a parent view. Removing its old parent.", null)
                    parent.removeView(bannerView)
                }
                view.addView(bannerView)
                Unit
            }
            // Case 4: sends the message to the JavaScript bridge as an MRAID error for the
            // createCalendarEvent action.
            4.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val webBridge = argument as JsBridge
                    val message = input as String
                    started = true
                    if (MraidBridge.notifyError(webBridge, message, "createCalendarEvent", this) == suspended) suspended else Unit
                }
            }
            // Case 5: lets the handler process a WebView resource request against the context's
            // bridge. Its response, whether returned at once or on resume, is the coroutine
            // result.
            5.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        fp
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val handler = receiver as WebRequestHandler
                    val bridge = (argument as WebViewContext).bridge
                    val request = input as WebResourceRequest
                    started = true
                    val response = handler.handle(bridge, request, this)
                    if (response == suspended) suspended else response
                }
            }
            // Case 6: runs AdFlow with the controller, the host, the controller's ad params and a
            // RequestContext taken from the component.
            6.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val controller = receiver as AdController
                    val host = argument as WebViewHost
                    val params = controller.adParams
                    // get() is called on every run, so each run uses whatever RequestContext the
                    // provider supplies at that moment.
                    val requestContext = (input as SdkComponent).requestContextProvider.get() as RequestContext
                    started = true
                    if (AdFlow.run(controller, host, params, requestContext, this) == suspended) suspended else Unit
                }
            }
            // Case 7: logs the listener tag, then passes the Reward to onRewardGranted and
            // completes with Unit once the listener returns.
            7.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    // The tag logged here is the argument slot, which the listener cases always
                    // fill with a String.
                    LogHelper.log("Invoking function [onRewardGranted] on listener [", argument as String, "]", null)
                    val listeners = receiver as RewardListeners
                    val reward = input as Reward
                    started = true
                    if (listeners.onRewardGranted(reward, this) == suspended) suspended else Unit
                }
            }
            // Case 8: sends the rectangle to the bridge as an onDefaultPositionReceived event.
            8.toByte() -> {
                val rect = input as Rect
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val webBridge = argument as JsBridge
                    val left = rect.left
                    val top = rect.top
                    val width = rect.width()
                    val height = rect.height()
                    started = true
                    // The event carries the left and top corner plus the size. For example,
                    // Rect(10, 20, 330, 70) gives x=10, y=20, width=320, height=50.
                    val position = JsonObject()
                    position.addProperty("x", left)
                    position.addProperty("y", top)
                    position.addProperty("width", width)
                    position.addProperty("height", height)
                    val fired = webBridge.fireEvent(position, "onDefaultPositionReceived", this)
                    if (fired == suspended) suspended else Unit
                }
            }
            // Case 9: buffers an offline ping in the offline_buffered_pings table, then flushes
            // the store's uploader.
            9.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val db = receiver as SQLiteDatabase
                    val values = ContentValues()
                    val ping = input as OfflinePing
                    values.put("timestamp", ping.timestamp)
                    values.put("gws_query_id", ping.gwsQueryId)
                    values.put("url", ping.url)
                    // event_state is written as 1 for every newly buffered ping.
                    values.put("event_state", 1)
                    // The insert runs before started is set and before the flush can suspend, so
                    // it happens once per invocation and is not repeated on resume.
                    db.insert("offline_buffered_pings", null, values)
                    val uploader = (argument as OfflinePingStore).uploader
                    started = true
                    if (OfflinePingUploader.flush(uploader, this) == suspended) suspended else Unit
                }
            }
            // Case 10: starts a preload for one map entry, using its key, its configuration and
            // the state's timestamp.
            10.toByte() -> {
                val entry = argument as Map.Entry<*, *>
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val manager = receiver as PreloadManager
                    // The entry's key must be a String and its value a PreloadConfiguration;
                    // otherwise the casts throw ClassCastException.
                    val key = entry.key as String
                    val config = entry.value as PreloadConfiguration
                    val timestamp = (input as PreloadState).timestamp
                    started = true
                    if (PreloadManager.startPreload(manager, key, config, timestamp, this) == suspended) suspended else Unit
                }
            }
            // Case 11: sends the event data to the target through the sender and completes with
            // Unit.
            11.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val sender = receiver as EventSender
                    val target = argument as EventTarget
                    val data = input as EventData
                    started = true
                    if (sender.send(target, data, this) == suspended) suspended else Unit
                }
            }
            // Case 12: prepares an ad for the preload configuration with the given Context. The
            // prepared value, returned at once or on resume, is the coroutine result.
            12.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        fp
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val preparer = receiver as AdPreparer
                    val context = argument as Context
                    val config = input as PreloadConfiguration
                    started = true
                    val prepared = preparer.prepare(context, config, this)
                    if (prepared == suspended) suspended else prepared
                }
            }
            // Case 13: logs the listener tag and forwards the AdResponse to onAdResponse.
            13.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    LogHelper.log("Invoking function [onAdResponse] on listener [", argument as String, "]", null)
                    val listeners = receiver as AdResponseListeners
                    val response = input as AdResponse
                    started = true
                    if (listeners.onAdResponse(response, this) == suspended) suspended else Unit
                }
            }
            // Case 14: logs the listener tag and forwards the full-screen show error to
            // onAdFailedToShowFullScreenContent.
            14.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    LogHelper.log("Invoking function [onAdFailedToShowFullScreenContent] on listener [",
                        argument as String, "]", null)
                    val listeners = receiver as AdEventListeners
                    val error = input as FullScreenContentError
                    started = true
                    if (listeners.onAdFailedToShowFullScreenContent(error, this) == suspended) suspended else Unit
                }
            }
            // Case 15: logs the listener tag and forwards the response header map to
            // onAdResponseHeaders.
            15.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    LogHelper.log("Invoking function [onAdResponseHeaders] on listener [", argument as String, "]", null)
                    val listeners = receiver as AdResponseListeners
                    val headers = input as Map<*, *>
                    started = true
                    if (listeners.onAdResponseHeaders(headers, this) == suspended) suspended else Unit
                }
            }
            // Case 16: logs the resize error message through ErrorLog, then sends it to the bridge
            // as an MRAID error for the resize action. Here receiver holds the message, not a
            // listener.
            16.toByte() -> {
                val message = receiver as String
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    ErrorLog.log(message, 6, null)
                    val webBridge = input as JsBridge
                    started = true
                    if (MraidBridge.notifyError(webBridge, message, "resize", this) == suspended) suspended else Unit
                }
            }
            // Case 17: logs the listener tag and forwards the AdValue to onAdPaid.
            17.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    LogHelper.log("Invoking function [onAdPaid] on listener [", argument as String, "]", null)
                    val listeners = receiver as AdEventListeners
                    val value = input as AdValue
                    started = true
                    // When onAdPaid suspends, this body suspends too and completes after the
                    // listener.
                    if (listeners.onAdPaid(value, this) == suspended) suspended else Unit
                }
            }
            // Case 18: logs the listener tag and forwards the signal request to
            // onSignalCollectionStarted.
            18.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    LogHelper.log("Invoking function [onSignalCollectionStarted] on listener [", argument as String, "]",
                        null)
                    val listeners = receiver as AdResponseListeners
                    val request = input as SignalRequest
                    started = true
                    if (listeners.onSignalCollectionStarted(request, this) == suspended) suspended else Unit
                }
            }
            // Case 19: records the current time as the watcher's last heartbeat while holding its
            // mutex. Then, if the watcher's status is anything other than NO_ANR, it emits a
            // signal.
            19.toByte() -> {
                val watcher = input as AnrWatcher
                val target: AnrWatcher
                val lock: SuspendLock
                if (started) {
                    if (!started) {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resumed after waiting for the lock: the watcher and the lock come back from
                    // the scratch slots that were filled before suspending.
                    target = argument as AnrWatcher
                    lock = receiver as SuspendLock
                    LocaleHelper.throwOnFailure(fp)
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    lock = watcher.mutex
                    // The lock and the watcher are saved in receiver and argument before lock()
                    // can suspend, so they are still available on resume.
                    receiver = lock
                    argument = watcher
                    started = true
                    if (lock.lock(this) == suspended) {
                        return suspended
                    }
                    target = watcher
                }
                // The finally block releases the mutex even if the time conversion throws, so
                // later heartbeats are not blocked.
                try {
                    target.lastHeartbeat = Durations.fromLong(System.currentTimeMillis(), DurationUnit.MILLISECONDS)
                } finally {
                    lock.unlock(null)
                }
                // The ANR status is read after the lock has been released, outside the guarded
                // section.
                if (watcher.anrStatus != AnrStatus.NO_ANR) {
                    watcher.anrSignals.tryEmit(Unit)
                }
                Unit
            }
            // Case 20: records the bundle and source string in the reporter's sink. The call is
            // synchronous, so started is set but this body never suspends.
            20.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val sink = (receiver as SignalsReporter).sink
                    val bundle = argument as Bundle
                    val source = input as String
                    started = true
                    SignalSink.record(sink, 3, bundle, source)
                    Unit
                }
            }
            21.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    LogHelper.log("Invoking function [onAdMetadataChanged] on listener [", argument as String, "]", null)
                    val listeners = receiver as MetadataListeners
                    val bundle = input as Bundle
                    started = true
                    if (listeners.onAdMetadataChanged(bundle, this) == suspended) suspended else Unit
                }
            }
            // Case 22: returns a copy of the RequestInfo with the settings JSON, bit flags and
            // source applied. It runs straight through without suspending.
            22.toByte() -> {
                LocaleHelper.throwOnFailure(fp)
                val message: ProtoMessage = receiver as RequestInfo
                val settings = argument as JsonObject?
                val marked = started
                val source = input as RequestSource
                val builder: ProtoBuilder = message.toBuilder() as RequestInfoBuilder
                if (settings != null) {
                    // Gson serializes the JsonObject into a StringBuilder. An IOException from the
                    // writer is rethrown as Gson's unchecked JsonIOException.
                    val gson = Gson()
                    val buffer = StringBuilder()
                    try {
                        gson.toJson(settings, gson.newJsonWriter(AppendableWriter(buffer)))
                    } catch (e: IOException) {
                        throw JsonIOException(e)
                    }
                    val json = buffer.toString()
                    builder.copyOnWrite()
                    (builder.instance as RequestInfo).setJson(json)
                    // Bit 2 is set and the field set to 0 only when settings are present and the
                    // flag is true. For example, with the flag false only the JSON is written and
                    // bit 2 stays as it was in the incoming message.
                    if (marked) {
                        builder.copyOnWrite()
                        val info = builder.instance as RequestInfo
                        RequestInfo.setBitField(info, RequestInfo.getBitField(info) or 2)
                        RequestInfo.setFieldValue(info, 0)
                    }
                }
                builder.copyOnWrite()
                val info = builder.instance as RequestInfo
                // Bit 4 is always set and its paired field cleared, whether or not settings were
                // given.
                RequestInfo.setBitField(info, RequestInfo.getBitField(info) or 4)
                RequestInfo.clearField(info)
                builder.copyOnWrite()
                (builder.instance as RequestInfo).setSource(source)
                // The built RequestInfo is the coroutine result, and the receiver message it was
                // derived from is left as the input value.
                builder.build() as RequestInfo
            }
            // Case 23: while holding the manager's mutex, launches a profile warm-up job when a
            // profile exists, no warm-up job is active and the throttle window has passed.
            23.toByte() -> {
                val manager: WebViewProfileManager
                val lock: SuspendLock
                if (started) {
                    if (!started) {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resumed after waiting for the lock: the manager and the lock come from the
                    // scratch slots, as in case 19.
                    manager = argument as WebViewProfileManager
                    lock = receiver as SuspendLock
                    LocaleHelper.throwOnFailure(fp)
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    manager = input as WebViewProfileManager
                    lock = manager.mutex
                    receiver = lock
                    argument = manager
                    started = true
                    if (lock.lock(this) == suspended) {
                        return suspended
                    }
                }
                try {
                    val profile: Profile? = manager.profile
                    if (profile != null) {
                        // Returning to the warmup label leaves only this block; the finally block
                        // still unlocks.
                        run warmup@{
                            val job = manager.warmupJob
                            if (job == null || !job.isActive()) {
                                // skip while the last warm-up is within the throttle window
                                if (manager.lastWarmupTime != 0L) {
                                    // Example: with the default 30-second throttle and a last
                                    // warm-up 12,000 ms ago, 12,000 < 30,000, so no new job
                                    // starts. At 31,000 ms a job is launched.
                                    val elapsed = SystemClock.elapsedRealtime() - manager.lastWarmupTime
                                    val flags = manager.flags
                                    // Thirty seconds is passed as the default for the
                                    // gads:webview_optimize_profile_throttle_duration flag lookup.
                                    val fallback = Durations.fromInt(30, DurationUnit.SECONDS)
                                    if (elapsed < TimeSpan.toMillis((flags.get("gads:webview_optimize_profile_throttle_duration",
                                            TimeSpan(fallback), FlagParsers.DURATION) as TimeSpan).raw)) {
                                        return@warmup
                                    }
                                }
                                // The timestamp is recorded before the launch, so a call arriving
                                // right after sees the new time even if the job has not started
                                // yet.
                                manager.lastWarmupTime = SystemClock.elapsedRealtime()
                                val scope = manager.scope
                                val task = ProfileLambda(manager, null, 4.toByte())
                                // The job is stored so that the next call's isActive check skips a
                                // new launch while this warm-up runs.
                                manager.warmupJob = CoroutineLauncher.launch(scope, EmptyContext.INSTANCE, null, WrappedLambda(task, null, 2.toByte()), 2)
                            }
                        }
                    }
                } finally {
                    lock.unlock(null)
                }
                Unit
            }
            // Case 24: if the settings enable OMID and carry a non-empty omid_html, starts an
            // async HTML load and stores its handle in state.omidLoad. It also stores parsed
            // OmidSettings in the state whenever omid_settings is present.
            24.toByte() -> {
                val state = input as OmidAdState
                val settings = argument as JsonObject?
                val loaded: Any?
                if (started) {
                    if (!started) {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    LocaleHelper.throwOnFailure(fp)
                    loaded = fp
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val loader = (receiver as OmidInitializer).loader
                    started = true
                    // The load block yields null when settings are absent, when enable_omid is
                    // false, missing or unreadable, when omid_settings is missing, or when
                    // omid_html is empty. Otherwise it yields the async handle.
                    loaded = run load@{
                        if (settings != null) {
                            try {
                                if (!settings.get("enable_omid").getAsBoolean()) {
                                    return@load null
                                }
                            } catch (e: Exception) {
                                return@load null
                            }
                            var omidConfig: JsonObject? = null
                            try {
                                omidConfig = settings.getAsJsonObject("omid_settings")
                            } catch (e: Exception) {
                                // missing or malformed settings leave omidConfig null
                            }
                            if (omidConfig != null) {
                                val mediaType = JsonUtils.optInt(omidConfig, "media_type", -1)
                                val kind = if (mediaType != 0) (if (mediaType != 1) 3 else 1) else 2
                                MediaTypeMapping.table[EnumUtils.ordinal(kind)]
                                JsonUtils.optBoolean(omidConfig, "javascript_session_service_enabled", true)
                                JsonUtils.optString(omidConfig, "omid_partner_name", "")
                                val html = JsonUtils.optString(omidConfig, "omid_html", "")
                                if (html.length != 0) {
                                    val scope = loader.scope
                                    val block = OmidHtmlLambda(loader, html, null)
                                    return@load CoroutineLauncher.async(scope, EmptyContext.INSTANCE, DeferredLambda(block, null, 2.toByte()), 2)
                                }
                            }
                        }
                        null
                    }
                    if (loaded == suspended) {
                        return suspended
                    }
                }
                // A null load leaves any omidLoad the state already had unchanged.
                val deferred = loaded as DeferredResult?
                if (deferred != null) {
                    state.omidLoad = deferred
                }
                // omid_settings is read again here, so the settings object is stored even when
                // OMID is disabled or no HTML was given.
                val omid: JsonObject? = if (settings != null) {
                    try {
                        settings.getAsJsonObject("omid_settings")
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (omid != null) {
                    val mediaType = JsonUtils.optInt(omid, "media_type", -1)
                    val kind: Int
                    // media_type 0 maps to kind 2 and 1 maps to kind 1. Any other value, including
                    // the missing-key default of -1, maps to kind 3.
                    if (mediaType != 0) {
                        if (mediaType != 1) {
                            kind = 3
                        } else {
                            kind = 1
                        }
                    } else {
                        kind = 2
                    }
                    val sessionType: OmidSessionType
                    // The session type is NONE only when the table entry for kind is 1; every
                    // other entry selects JAVASCRIPT.
                    when (MediaTypeMapping.table[EnumUtils.ordinal(kind)]) {
                        1 -> sessionType = OmidSessionType.NONE
                        else -> sessionType = OmidSessionType.JAVASCRIPT
                    }
                    // If a key is missing, the session-service flag falls back to true, and the
                    // partner name and HTML fall back to their given defaults.
                    val sessionServiceEnabled = JsonUtils.optBoolean(omid, "javascript_session_service_enabled", true)
                    val partnerName = JsonUtils.optString(omid, "omid_partner_name", "")
                    val html = JsonUtils.optString(omid, "omid_html", "")
                    state.omidSettings = OmidSettings(kind, sessionType, sessionServiceEnabled, partnerName, html)
                }
                Unit
            }
            // Case 25: runs BannerLambda for the AdView and banner on the UI dispatcher from the
            // SDK graph, then reports the loaded banner to the callback.
            25.toByte() -> {
                val ad = argument as BannerAd
                if (started) {
                    if (!started) {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    LocaleHelper.throwOnFailure(fp)
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val dispatcher = (SdkComponents.get() as SdkGraph).uiDispatcherProvider.get() as DispatcherContext
                    val block = BannerLambda(input as AdView, ad, null, 3.toByte())
                    started = true
                    // withContext returns only after the block finishes on that dispatcher, so
                    // onAdLoaded runs after the view work on either path.
                    if (CoroutineLauncher.withContext(dispatcher, block, this) == suspended) {
                        return suspended
                    }
                }
                (receiver as AdLoadCallback).onAdLoaded(ad)
                Unit
            }
            // Case 26: logs the listener tag and forwards the clicked asset name to onCustomClick.
            26.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    LogHelper.log("Invoking function [onCustomClick] on listener [", argument as String, "]", null)
                    val listeners = receiver as AdEventListeners
                    val assetName = input as String
                    started = true
                    // When onCustomClick suspends, this body suspends too and completes after the
                    // listener.
                    if (listeners.onCustomClick(assetName, this) == suspended) suspended else Unit
                }
            }
            // Case 27: hands the ad unit and its params to the refresher's scheduler, passing 0L
            // as the third argument.
            27.toByte() -> {
                if (started) {
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val scheduler = (receiver as AdRefresher).scheduler
                    val adUnit = argument as AdUnit
                    val params = input as AdParams
                    started = true
                    if (scheduler.schedule(adUnit, params, 0L, this) == suspended) suspended else Unit
                }
            }
            else -> {
                /* case 28: */
                if (started) {
                    // Case 28, also reached by any id above 27: sends the message to the bridge as
                    // an MRAID error for the storePicture action.
                    if (started) {
                        LocaleHelper.throwOnFailure(fp)
                        Unit
                    } else {
                        Logger2.fail("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                } else {
                    LocaleHelper.throwOnFailure(fp)
                    val webBridge = argument as JsBridge
                    val message = input as String
                    started = true
                    if (MraidBridge.notifyError(webBridge, message, "storePicture", this) == suspended) suspended else Unit
                }
            }
        }
    }
}
