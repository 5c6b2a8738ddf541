/*
 * Holds several independent kinds of state in six untyped fields, and what each field means
 * depends on which constructor or setters filled it. Each group of methods casts the fields to the
 * types it expects, so calling a method from a role the object was not set up for fails at its
 * first cast. With a view, it keeps primary and secondary tint records and reapplies them to the
 * view's background. With a message consumer, it buffers copies of timestamped byte buffers and
 * releases the head groups once a size bound is exceeded. In the list-update role it reorders add,
 * remove, update and move ops, splits removes and updates into pre-layout and postponed parts, and
 * returns ops to a shared pool; other methods handle sync JSON results, response building, ad
 * signals and cached values.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.io.InputStream
import java.util.ArrayDeque
import java.util.LinkedHashMap
import java.util.Locale
import java.util.PriorityQueue
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class PendingUpdateManager : StreamHandle, SignalSource, JsonCallback {

    /**
     * Role-dependent slot: the last queued message group, a scratch tint record, a session, the
     * sync manager, the op reorderer, the value holder read by loadCached or a body string for
     * build, depending on which methods use the object.
     */
    @JvmField
    var cachedValue: Any? = null

    /**
     * Integer slot reused per role: the maximum number of queued message groups (-1 unbounded, 0
     * pass-through), the background tint resource id (-1 when none), the index of the item just
     * synced, the response status, or a count sent with ad signals; the list-update dispatch
     * methods reset it to 0.
     */
    @JvmField
    var limit: Int = 0

    /**
     * Holds the input stream, the drawable manager, the free byte-buffer list, the header map, the
     * pending list-update ops, the request options, a handler wrapper or the sync listener, by
     * role.
     */
    @JvmField
    var queue: Any? = null

    /**
     * Owner or sink for the role: the task runner, the view, the message consumer, the update-op
     * pool, a handler wrapper, the sync session id or a string passed to build.
     */
    @JvmField
    var host: Any? = null

    /**
     * Despite its name, holds the state callback, the primary tint record, the free message-group
     * list, the postponed list-update ops, the sync report, the player holder or the store read by
     * loadCached, depending on role.
     */
    @JvmField
    var pendingOps: Any? = null

    /**
     * Holds the read buffer, the secondary tint record, the priority queue of message groups, the
     * update callback, the list being synced, an id provider or the plain value compared in
     * setValue.
     */
    @JvmField
    var helper: Any? = null

    /**
     * Stream role: Thread.start publishes every field write made before it, so the ReaderTask sees
     * the runner, stream and buffer assigned here; reassigning them while the thread runs gives it
     * no such guarantee.
     */
    constructor(runner: TaskRunner, inputStream: InputStream) {
        this.limit = 0
        this.helper = ReadBuffer()
        val readerTask = ReaderTask(this, 16)
        this.host = runner
        this.queue = inputStream
        Thread(readerTask).start()
    }

    constructor(flag: Int)

    /**
     * View-tint role: limit -1 means no background resource id has been read yet, and queue gets
     * the shared drawable manager that resolves resource ids to tint lists.
     */
    constructor(view: View) {
        this.limit = -1
        this.host = view
        this.queue = DrawableManager.get()
    }

    /**
     * Reordering-queue role: queue and pendingOps are free lists of buffers and groups reused to
     * avoid allocation, helper holds the queued groups in the order TimedMessages defines, and
     * limit -1 leaves the queue unbounded until setMaxPending is called.
     */
    constructor(consumer: MessageConsumer) {
        this.host = consumer
        this.queue = ArrayDeque<ParsableBuffer>()
        this.pendingOps = ArrayDeque<TimedMessages>()
        this.helper = PriorityQueue<TimedMessages>()
        this.limit = -1
    }

    /**
     * Response-builder role: limit -1 marks the status as unset so build rejects it until a
     * non-negative status is stored, and queue starts as an empty header map.
     */
    constructor() {
        this.limit = -1
        this.queue = LinkedHashMap<String, String>()
    }

    /**
     * Hands a StreamTask to the runner before closing the stream; exceptions thrown by the
     * stream's own close are swallowed.
     */
    override fun close() {
        (this.host as TaskRunner).execute(StreamTask(this, null, false, 8))
        try {
            (this.queue as InputStream).close()
        } catch (e: Exception) {
            // Failures while closing the stream are ignored.
        }
    }

    override fun getRunner(): TaskRunner {
        return this.host as TaskRunner
    }

    /**
     * Resets the resource id to -1 and drops the primary tint record; setTintList(null) already
     * refreshes, so the background is retinted twice.
     */
    fun clearTint() {
        this.limit = -1
        setTintList(null)
        refreshTint()
    }

    /**
     * Reads the request options held in queue and passes them with a fixed version of 3 to the
     * signal builder. The ratio mode becomes its lowercase enum name, or null for UNKNOWN; only
     * CUSTOM_FORMAT and NATIVE ad types contribute codes and every other type is dropped. The
     * position flag is read only when a position is set, and the cached value from loadCached may
     * be null when stale or absent.
     */
    override suspend fun collectSignals(): Any? {
        val options = this.queue as AdRequestOptions
        var ratio: String? = options.getRatioMode().name.lowercase(Locale.ROOT)
        if (options.getRatioMode() == RatioMode.UNKNOWN) {
            ratio = null
        }
        val version: Int = 3
        val adTypes = ArrayList<String>()
        // Codes are strings kept in input order: options listing NATIVE, some other type, then
        // CUSTOM_FORMAT yield ["6", "3"].
        for (adType in options.getAdTypes() as Iterable<AdType>) {
            val code: String? = when (adType) {
                AdType.CUSTOM_FORMAT -> "3"
                AdType.NATIVE -> "6"
                else -> null
            }
            if (code != null) {
                adTypes.add(code)
            }
        }
        val ids = options.getIds()
        val enabled: Boolean = true
        val requestFlag = options.getRequestFlag()
        val position = options.getPosition()
        val positionCode: Int? = if (position != null) position.code.toInt() else null
        val positionFlag = if (options.getPosition() != null) options.getPositionFlag() else null
        val extraOptions = options.getExtraOptions()
        val extraFlag = options.getExtraFlag()
        val placementCode: Int = options.getPlacement().code.toInt()
        // loadCached suspends and may launch a background refresh; its null result is passed on
        // unchanged.
        val cached = loadCached() as Boolean?
        val count: Int? = if (this.limit > 1) this.limit else null
        val signals = ads_mobile_sdk.nv1(
            version, adTypes, ids, enabled, ratio, requestFlag, positionCode, positionFlag,
            extraOptions, extraFlag, placementCode, cached, count
        )
        return ads_mobile_sdk.xu0(signals)
    }

    fun setCallbackPlaceholder() {
    }

    override fun setCallback(callback: StateCallback?) {
        this.pendingOps = callback
    }

    /**
     * Returns helper on the looper of the handler in queue, otherwise requires the caller to be on
     * the host handler's looper and returns cachedValue; a thread with no looper gets null from
     * Looper.myLooper and fails the state check.
     */
    fun getCurrentState(): Any? {
        val looper = Looper.myLooper()
        if (looper == (this.queue as HandlerWrapper).handler.looper) {
            return this.helper
        }
        Assertions.checkState(looper == (this.host as HandlerWrapper).handler.looper)
        return this.cachedValue
    }

    /**
     * Reads the secondary record in helper, not the primary one set by setTintList; null when no
     * secondary tint was ever set.
     */
    fun getTintList(): ColorStateList? {
        val info = this.helper as TintInfo?
        if (info != null) {
            return info.tintList as ColorStateList?
        }
        return null
    }

    /**
     * Like getTintList, only the secondary record is consulted, so a mode from the view's own
     * background tint is not returned here.
     */
    fun getTintMode(): PorterDuff.Mode? {
        val info = this.helper as TintInfo?
        if (info != null) {
            return info.tintMode as PorterDuff.Mode?
        }
        return null
    }

    override fun getCallback(): StateCallback? {
        return this.pendingOps as StateCallback?
    }

    override fun getLabel(): String? {
        return null
    }

    /**
     * Copies a buffer into a group keyed by its time and keeps groups in helper until trimQueue
     * releases them. A time of -9223372036854775807, or a limit of 0, skips queueing and hands the
     * caller's buffer straight to the consumer.
     */
    fun queueMessage(timeUs: Long, buffer: ParsableBuffer) {
        val freeGroups = this.pendingOps as ArrayDeque<TimedMessages>
        val queued = this.helper as PriorityQueue<TimedMessages>
        if (timeUs != -9223372036854775807L && this.limit != 0) {
            // Example: limit 2 with groups at 100 and 200 queued and 100 at the head; a message at
            // 50 goes straight to the consumer, while one at 150 is queued and trimQueue then
            // releases the group at 100.
            if (this.limit != -1 && queued.size >= this.limit) {
                val head = queued.peek()
                val info = Platform.INFO
                if (timeUs < head.timeUs) {
                    (this.host as MessageConsumer).consume(timeUs, buffer)
                    return
                }
            }
            val freeBuffers = this.queue as ArrayDeque<ParsableBuffer>
            // Reuses a free buffer when one exists; only the unread bytes from buffer.position on
            // are copied, so the caller may reuse its buffer once this returns.
            val copy: ParsableBuffer = if (freeBuffers.isEmpty()) ParsableBuffer() else freeBuffers.pop()
            copy.reset(buffer.bytesLeft())
            System.arraycopy(buffer.data, buffer.position, copy.data, 0, copy.bytesLeft())
            val current = this.cachedValue as TimedMessages?
            if (current != null && timeUs == current.timeUs) {
                current.messages.add(copy)
                return
            }
            val group: TimedMessages
            if (freeGroups.isEmpty()) {
                group = TimedMessages()
            } else {
                group = freeGroups.pop()
            }
            val messages = group.messages
            Assertions.checkArgument(timeUs != -9223372036854775807L)
            // A group taken from the free list must be empty; trimQueue clears messages before
            // pushing groups back, which keeps this check passing.
            Assertions.checkState(messages.isEmpty())
            group.timeUs = timeUs
            messages.add(copy)
            queued.add(group)
            this.cachedValue = group
            val maxSize = this.limit
            // Trimming right after adding keeps at most limit groups; with -1 the queue grows
            // without bound.
            if (maxSize != -1) {
                trimQueue(maxSize)
            }
            return
        }
        (this.host as MessageConsumer).consume(timeUs, buffer)
    }

    /**
     * Reads the view's background styleable attributes: index 0 is a resource id stored in limit
     * whose tint list, when the drawable manager has one, becomes the primary tint; indices 1 and
     * 2 set the view's own background tint list and mode. The styled attributes are recycled in
     * finally, so an exception while reading still releases them.
     */
    fun loadAttributes(attributeSet: AttributeSet?, defStyleAttr: Int) {
        val view = this.host as View
        val context: Context = view.context
        val styleable = StyleableIds.VIEW_BACKGROUND
        val styled = StyledAttributes.obtain(defStyleAttr, 0, context, attributeSet, styleable)
        val typedArray = styled.array as TypedArray
        val view2 = this.host as View
        ViewSupport.saveAttributeData(view2, view2.context, styleable, attributeSet, styled.array as TypedArray, defStyleAttr)
        try {
            if (typedArray.hasValue(0)) {
                this.limit = typedArray.getResourceId(0, -1)
                val manager = this.queue as DrawableManager
                val context2 = view.context
                val resId = this.limit
                // The manager is locked during the lookup, as setTintResId also does, so the two
                // never query it at the same time.
                val tint: ColorStateList? = synchronized(manager) {
                    manager.resourceManager.getTintList(context2, resId)
                }
                if (tint != null) {
                    setTintList(tint)
                }
            }
            if (typedArray.hasValue(1)) {
                view.backgroundTintList = styled.getColorStateList(1)
            }
            if (typedArray.hasValue(2)) {
                view.backgroundTintMode = DrawableUtil.parseTintMode(typedArray.getInt(2, -1), null)
            }
        } finally {
            styled.recycle()
        }
    }

    /**
     * Takes an op from the pool in host, or allocates one when the pool returns null, then
     * overwrites all four fields so nothing from an earlier use survives. Command codes as the
     * dispatch branches and error messages use them: 1 add, 2 remove, 4 update, 8 move.
     */
    fun obtainUpdateOp(payload: Any?, cmd: Int, positionStart: Int, itemCount: Int): UpdateOp {
        val op = (this.host as ObjectPool).acquire() as UpdateOp?
        if (op == null) {
            val created = UpdateOp()
            created.cmd = cmd.toByte()
            created.positionStart = positionStart
            created.itemCount = itemCount
            created.payload = payload
            return created
        }
        op.cmd = cmd.toByte()
        op.positionStart = positionStart
        op.itemCount = itemCount
        op.payload = payload
        return op
    }

    /**
     * Passes each postponed op to the callback's a, returns them all to the pool, empties the list
     * and resets limit to 0.
     */
    fun flushPending() {
        val postponed = this.pendingOps as ArrayList<UpdateOp>
        val size = postponed.size
        for (i in 0 until size) {
            (this.helper as androidx.recyclerview.widget.b).a(postponed[i])
        }
        recycleAll(postponed)
        this.limit = 0
    }

    /**
     * Traces a position forward through the postponed ops from startIndex on and returns where it
     * ends up, or -1 when a remove covers it. For a move, positionStart is the source and
     * itemCount the target: the moved item jumps to the target, others drop by one when past the
     * source and rise by one when at or past the target. Example: with [remove start 2 count 3],
     * position 6 gives 3 and position 3 gives -1.
     */
    fun findPosition(position: Int, startIndex: Int): Int {
        var pos = position
        val postponed = this.pendingOps as ArrayList<UpdateOp>
        val size = postponed.size
        for (index in startIndex until size) {
            val op = postponed[index]
            val cmd = op.cmd.toInt()
            val start = op.positionStart
            if (cmd == 8) {
                if (start == pos) {
                    pos = op.itemCount
                } else {
                    if (start < pos) {
                        pos--
                    }
                    if (op.itemCount <= pos) {
                        pos++
                    }
                }
            } else if (start <= pos) {
                if (cmd == 2) {
                    val count = op.itemCount
                    if (pos < start + count) {
                        return -1
                    }
                    pos -= count
                } else if (cmd == 1) {
                    pos += op.itemCount
                }
            }
        }
        return pos
    }

    override fun isRequired(): Boolean {
        return false
    }

    /**
     * Appends the op to the postponed list and applies it through the callback right away; removes
     * go straight to the RecyclerView with false as the last argument, unlike the true used by
     * first-pass dispatch, and do not touch the deleted-invisible count.
     */
    fun addOp(op: UpdateOp) {
        val callback = this.helper as androidx.recyclerview.widget.b
        (this.pendingOps as ArrayList<UpdateOp>).add(op)
        val cmd = op.cmd.toInt()
        if (cmd == 1) {
            callback.d(op.positionStart, op.itemCount)
        } else if (cmd == 2) {
            val start = op.positionStart
            val count = op.itemCount
            val recyclerView: RecyclerView = callback.a
            recyclerView.offsetPositionRecordsForRemove(start, count, false)
            recyclerView.mItemsAddedOrRemoved = true
        } else if (cmd == 4) {
            callback.c(op.positionStart, op.itemCount, op.payload)
        } else if (cmd == 8) {
            callback.e(op.positionStart, op.itemCount)
        } else {
            Failures.fail(op, "Unknown update op type for ")
        }
    }

    /**
     * Applies a remove or update at once for pre-layout at offsetStart rather than at the op's own
     * start, because dispatchRemove shifts that offset across chunks; a remove also adds its count
     * to the state's deleted-invisible tally, and any other code reaches illegalState.
     */
    fun dispatchFirstPass(op: UpdateOp, offsetStart: Int) {
        val callback = this.helper as androidx.recyclerview.widget.b
        callback.a(op)
        val cmd = op.cmd.toInt()
        if (cmd == 2) {
            val count = op.itemCount
            val recyclerView: RecyclerView = callback.a
            recyclerView.offsetPositionRecordsForRemove(offsetStart, count, true)
            recyclerView.mItemsAddedOrRemoved = true
            recyclerView.mState.mDeletedInvisibleItemCountSincePreviousLayout += count
        } else if (cmd == 4) {
            callback.c(offsetStart, op.itemCount, op.payload)
        } else {
            Errors.illegalState("only remove and update ops can be dispatched in first pass")
        }
    }

    /**
     * When the session no longer matches, clears the running flag, reports session_changed and
     * stops the chain. Otherwise the first recorded error wins, falling back to a fixed failure
     * code when str is empty, and the manager continues with index limit + 1 of the list in
     * helper, so one failed item does not end the sync.
     */
    override fun onError(str: String?) {
        val report = this.pendingOps as SyncReport
        val manager = this.cachedValue as SyncManager
        val sessionId = this.host as String
        if (!manager.isCurrentSession(sessionId)) {
            SyncManager.running.set(false)
            val listener = this.queue as SyncListener?
            if (listener != null) {
                listener.onComplete(false, true, false, null, "session_changed")
            }
            return
        }
        if (TextUtils.isEmpty(report.error as String?)) {
            report.error = if (TextUtils.isEmpty(str)) "google_play_sync_failed" else str
        }
        manager.syncNext(this.helper as List<*>, this.limit + 1, report, sessionId, this.queue as SyncListener?)
    }

    /**
     * Runs the same session check as onError, then copies summary and capabilities into the report
     * whenever the sync object carries them, whatever the outcome.
     */
    override fun onResponse(response: JSONObject?) {
        val report = this.pendingOps as SyncReport
        val manager = this.cachedValue as SyncManager
        val sessionId = this.host as String
        if (!manager.isCurrentSession(sessionId)) {
            SyncManager.running.set(false)
            val listener = this.queue as SyncListener?
            if (listener != null) {
                listener.onComplete(false, true, false, null, "session_changed")
            }
            return
        }
        var firstResult: JSONObject? = null
        val sync: JSONObject? = if (response == null) null else response.optJSONObject("google_play_sync")
        if (sync != null) {
            val summary = sync.optJSONObject("summary")
            val capabilities = sync.optJSONObject("capabilities")
            if (summary != null) {
                report.summary = summary
            }
            if (capabilities != null) {
                report.capabilities = capabilities
            }
        }
        val results: JSONArray? = if (sync == null) null else sync.optJSONArray("results")
        if (results != null && results.length() != 0) {
            firstResult = results.optJSONObject(0)
        }
        // Success is judged from the first entry of results only; a missing or unsuccessful entry
        // records an error unless one is already stored. Preference is error_code, then error,
        // then a fixed invalid-response code: {error_code:"", error:"quota"} records "quota",
        // while {error_code:"E1", error:"quota"} records "E1".
        if (firstResult != null && firstResult.optBoolean("success", false)) {
            report.successCount++
        } else if (TextUtils.isEmpty(report.error as String?)) {
            var message = ""
            val errorCode: String
            if (firstResult == null) {
                errorCode = ""
            } else {
                errorCode = firstResult.optString("error_code", "")
                message = firstResult.optString("error", "")
            }
            if (!TextUtils.isEmpty(errorCode)) {
                message = errorCode
            } else if (TextUtils.isEmpty(message)) {
                message = "google_play_sync_invalid_response"
            }
            report.error = message
        }
        // The chain advances to the next index whether this item succeeded or failed.
        manager.syncNext(this.helper as List<*>, this.limit + 1, report, sessionId, this.queue as SyncListener?)
    }

    /**
     * Tells whether position is where an item added or moved by a postponed op finally lands,
     * tracing each added position or move target through the later ops with findPosition. Example:
     * with [add start 5 count 2, remove start 0 count 1], positions 5 and 6 end at 4 and 5, so
     * hasPendingAt(4) is true; mergeUpdates uses this to decide which items must be postponed.
     */
    fun hasPendingAt(position: Int): Boolean {
        val postponed = this.pendingOps as ArrayList<UpdateOp>
        val size = postponed.size
        for (index in 0 until size) {
            val op = postponed[index]
            val cmd = op.cmd.toInt()
            if (cmd == 8) {
                if (findPosition(op.itemCount, index + 1) != position) {
                    continue
                }
                return true
            }
            if (cmd == 1) {
                var pos = op.positionStart
                val end = op.itemCount + pos
                while (pos < end) {
                    if (findPosition(pos, index + 1) == position) {
                        return true
                    }
                    pos++
                }
            }
        }
        return false
    }

    /**
     * Clears each payload before release so pooled ops hold no caller data, then empties the list;
     * the released ops must not be reached through it afterwards.
     */
    fun recycleAll(list: ArrayList<UpdateOp>) {
        val size = list.size
        for (i in 0 until size) {
            val op = list[i]
            op.payload = null
            (this.host as ObjectPool).release(op)
        }
        list.clear()
    }

    /**
     * Polls groups from the head until at most maxSize remain, handing each buffer to the consumer
     * in arrival order, then returning buffers and the emptied group to their free lists. The
     * consumer must be done with a buffer when consume returns, since the next queueMessage may
     * overwrite it. Clearing cachedValue for a released group keeps queueMessage from appending to
     * a recycled one; maxSize 0 flushes everything.
     */
    fun trimQueue(maxSize: Int) {
        val queued = this.helper as PriorityQueue<TimedMessages>
        while (queued.size > maxSize) {
            val group = queued.poll()
            val info = Platform.INFO
            var index = 0
            val messages = group.messages
            while (index < messages.size) {
                (this.host as MessageConsumer).consume(group.timeUs, messages[index] as ParsableBuffer)
                (this.queue as ArrayDeque<ParsableBuffer>).push(messages[index] as ParsableBuffer)
                index++
            }
            messages.clear()
            val current = this.cachedValue as TimedMessages?
            if (current != null && current.timeUs == group.timeUs) {
                this.cachedValue = null
            }
            (this.pendingOps as ArrayDeque<TimedMessages>).push(group)
        }
    }

    /**
     * Reapplies a tint to the view's background, doing nothing when there is none. With a primary
     * record present, the view's own background tint list or mode wins when either is set;
     * otherwise the secondary record in helper is used, then the primary in pendingOps. The
     * scratch record in cachedValue is created once and reset on every call.
     */
    fun refreshTint() {
        val view = this.host as View
        val background = view.background
        if (background != null) {
            if ((this.pendingOps as TintInfo?) != null) {
                var tmpInfo = this.cachedValue as TintInfo?
                if (tmpInfo == null) {
                    tmpInfo = TintInfo()
                    this.cachedValue = tmpInfo
                }
                tmpInfo.tintList = null
                tmpInfo.hasTintList = false
                tmpInfo.tintMode = null
                tmpInfo.hasTintMode = false
                val tagMap: WeakHashMap<*, *> = ViewSupport.tagMap
                val backgroundTintList = view.backgroundTintList
                if (backgroundTintList != null) {
                    tmpInfo.hasTintList = true
                    tmpInfo.tintList = backgroundTintList
                }
                val backgroundTintMode = view.backgroundTintMode
                if (backgroundTintMode != null) {
                    tmpInfo.hasTintMode = true
                    tmpInfo.tintMode = backgroundTintMode
                }
                if (tmpInfo.hasTintList || tmpInfo.hasTintMode) {
                    val drawableState = view.drawableState
                    val defaultMode: PorterDuff.Mode = DrawableManager.DEFAULT_TINT_MODE
                    TintHelper.applyTint(background, tmpInfo, drawableState)
                    return
                }
            }
            val tint = this.helper as TintInfo?
            if (tint != null) {
                val drawableState = view.drawableState
                val defaultMode: PorterDuff.Mode = DrawableManager.DEFAULT_TINT_MODE
                TintHelper.applyTint(background, tint, drawableState)
                return
            }
            val internalTint = this.pendingOps as TintInfo?
            if (internalTint != null) {
                val drawableState = view.drawableState
                val defaultMode: PorterDuff.Mode = DrawableManager.DEFAULT_TINT_MODE
                TintHelper.applyTint(background, internalTint, drawableState)
            }
        }
    }

    /**
     * Walks the postponed ops from last to first, translating position back to before them and,
     * for a remove, shifting those ops so it can run ahead of them; for an update only the
     * position changes. Adds at or before the position subtract their count and removes add
     * theirs. Afterwards it drops ops left empty: moves whose source equals the target or whose
     * target is negative, and other ops with count 0 or less. Example: [add start 0 count 2] with
     * position 5 returns 3.
     */
    fun adjustPosition(position: Int, cmd: Int): Int {
        var pos = position
        val pool = this.host as ObjectPool
        val postponed = this.pendingOps as ArrayList<UpdateOp>
        for (index in postponed.size - 1 downTo 0) {
            val op = postponed[index]
            val opCmd = op.cmd.toInt()
            val start = op.positionStart
            if (opCmd == 8) {
                val end = op.itemCount
                val high: Int
                val low: Int
                if (start < end) {
                    high = end
                    low = start
                } else {
                    low = end
                    high = start
                }
                // When the position lies inside a move's span, only the endpoint on the low side
                // is shifted for a remove, and the position steps by one toward the other end.
                if (pos >= low && pos <= high) {
                    if (low == start) {
                        if (cmd == 1) {
                            op.itemCount = end + 1
                        } else if (cmd == 2) {
                            op.itemCount = end - 1
                        }
                        pos++
                    } else {
                        if (cmd == 1) {
                            op.positionStart = start + 1
                        } else if (cmd == 2) {
                            op.positionStart = start - 1
                        }
                        pos--
                    }
                } else if (pos < start) {
                    if (cmd == 1) {
                        op.positionStart = start + 1
                        op.itemCount = end + 1
                    } else if (cmd == 2) {
                        op.positionStart = start - 1
                        op.itemCount = end - 1
                    }
                }
            } else if (start <= pos) {
                if (opCmd == 1) {
                    pos -= op.itemCount
                } else if (opCmd == 2) {
                    pos += op.itemCount
                }
            } else if (cmd == 1) {
                op.positionStart = start + 1
            } else if (cmd == 2) {
                op.positionStart = start - 1
            }
        }
        for (index in postponed.size - 1 downTo 0) {
            val op = postponed[index]
            val count = op.itemCount
            if (op.cmd.toInt() == 8) {
                if (count == op.positionStart || count < 0) {
                    postponed.removeAt(index)
                    op.payload = null
                    pool.release(op)
                }
            } else if (count <= 0) {
                postponed.removeAt(index)
                op.payload = null
                pool.release(op)
            }
        }
        return pos
    }

    /**
     * Splits a remove or update into chunks that stay contiguous after translation through
     * adjustPosition and dispatches each in first pass. Removes use step 0 because every removed
     * item pulls the next one down to the same start, so each lookup uses positionStart; updates
     * use step 1. offsetStart advances only for update chunks, since earlier remove chunks already
     * shifted the later items down.
     */
    fun dispatchRemove(op: UpdateOp) {
        val pool = this.host as ObjectPool
        val cmd = op.cmd.toInt()
        if (cmd != 1 && cmd != 8) {
            var position = adjustPosition(op.positionStart, cmd)
            var offsetStart = op.positionStart
            val step: Int
            val opCmd = op.cmd.toInt()
            if (opCmd == 2) {
                step = 0
            } else if (opCmd == 4) {
                step = 1
            } else {
                Failures.fail(op, "op should be remove or update.")
                return
            }
            var count = 1
            for (index in 1 until op.itemCount) {
                val nextPosition = adjustPosition(step * index + op.positionStart, op.cmd.toInt())
                val currentCmd = op.cmd.toInt()
                // A remove chunk grows while items map to the same position and an update chunk
                // while they map to consecutive ones. Example: an update at 3 count 3 mapping to
                // 3, 4, 7 dispatches (3, 2) at offset 3, then (7, 1) at offset 5.
                val continuous = if (currentCmd == 2) nextPosition == position else currentCmd == 4 && nextPosition == position + 1
                if (continuous) {
                    count++
                } else {
                    val chunk = obtainUpdateOp(op.payload, currentCmd, position, count)
                    dispatchFirstPass(chunk, offsetStart)
                    chunk.payload = null
                    pool.release(chunk)
                    if (op.cmd.toInt() == 4) {
                        offsetStart += count
                    }
                    count = 1
                    position = nextPosition
                }
            }
            // The original op is released before the last chunk is built, so its payload is read
            // out first.
            val payload = op.payload
            op.payload = null
            pool.release(op)
            if (count > 0) {
                val chunk = obtainUpdateOp(payload, op.cmd.toInt(), position, count)
                dispatchFirstPass(chunk, offsetStart)
                chunk.payload = null
                pool.release(chunk)
            }
            return
        }
        Errors.illegalState("should not dispatch add or move for pre layout")
    }

    /**
     * Skips the post when the handler's looper thread has ended, so nothing is queued for a thread
     * that will never run it.
     */
    fun postIfAlive(runnable: Runnable) {
        val wrapper = this.host as HandlerWrapper
        if (!wrapper.handler.looper.thread.isAlive) {
            return
        }
        wrapper.post(runnable)
    }

    override fun setSession(session: Session?) {
        this.cachedValue = session
    }

    /**
     * True while the list in queue still holds ops that mergeUpdates or dispatchAll have not yet
     * consumed.
     */
    fun hasPending(): Boolean {
        return (this.queue as ArrayList<*>).size > 0
    }

    /**
     * Stores the id and resolves its tint through the drawable manager when one is set; with no
     * manager, or no tint for the id, the primary tint is cleared.
     */
    fun setTintResId(resId: Int) {
        this.limit = resId
        val manager = this.queue as DrawableManager?
        var colorStateList: ColorStateList? = null
        if (manager != null) {
            val context = (this.host as View).context
            colorStateList = synchronized(manager) {
                manager.resourceManager.getTintList(context, resId)
            }
        }
        setTintList(colorStateList)
        refreshTint()
    }

    /**
     * Rejects negative sizes and trims at once so the new bound holds immediately; 0 flushes every
     * group and makes later messages bypass the queue.
     */
    fun setMaxPending(maxSize: Int) {
        Assertions.checkState(maxSize >= 0)
        this.limit = maxSize
        trimQueue(maxSize)
    }

    /**
     * Creates the primary record on first use; a null list drops the whole record instead of
     * clearing just the list.
     */
    fun setTintList(colorStateList: ColorStateList?) {
        if (colorStateList != null) {
            var info = this.pendingOps as TintInfo?
            if (info == null) {
                info = TintInfo()
                this.pendingOps = info
            }
            info.tintList = colorStateList
            info.hasTintList = true
        } else {
            this.pendingOps = null
        }
        refreshTint()
    }

    /**
     * Unlike setTintList, null does not drop the record: the secondary record keeps hasTintList
     * set with a null list.
     */
    fun setSecondaryTintList(colorStateList: ColorStateList?) {
        var info = this.helper as TintInfo?
        if (info == null) {
            info = TintInfo()
            this.helper = info
        }
        info.tintList = colorStateList
        info.hasTintList = true
        refreshTint()
    }

    fun setSecondaryTintMode(mode: PorterDuff.Mode?) {
        var info = this.helper as TintInfo?
        if (info == null) {
            info = TintInfo()
            this.helper = info
        }
        info.tintMode = mode
        info.hasTintMode = true
        refreshTint()
    }

    /**
     * Preprocesses the pending ops in queue in two phases. First it repeatedly swaps each move
     * past the non-move op after it, rewriting both, until every move sits after all other ops.
     * Then it walks the ops in order: adds and moves are postponed through addOp, while removes
     * and updates are split into runs handled now by dispatchRemove or postponed by addOp. Every
     * op ends up postponed or back in the pool.
     */
    fun mergeUpdates() {
        val pool = this.host as ObjectPool
        val callback = this.helper as androidx.recyclerview.widget.b
        val reorderer = this.cachedValue as OpReorderer
        val ops = this.queue as ArrayList<UpdateOp>
        while (true) {
            // Find the last move op that still has a non-move op after it.
            var i = ops.size - 1
            var foundNonMove = false
            while (i >= 0) {
                if (ops[i].cmd.toInt() != 8) {
                    foundNonMove = true
                    i--
                    continue
                }
                if (!foundNonMove) {
                    i--
                    continue
                }
                break
            }
            // i stays -1 only when no move precedes a non-move op, which ends the reordering
            // phase.
            if (i != -1) {
                // Swap the move op with the op that follows it, then look again.
                val next = i + 1
                val owner = reorderer.callback as PendingUpdateManager
                val ownerPool = owner.host as ObjectPool
                val move = ops[i]
                val other = ops[next]
                val otherCmd = other.cmd.toInt()
                // Moving a move past an add: the add's start drops by one if the target is before
                // it and rises by one if the source is before it; source and target grow by the
                // add count when at or after the add start. Example: move 1->4 then add at 3 count
                // 2 becomes add at 4 count 2 then move 1->6.
                if (otherCmd == 1) {
                    val moveTo = move.itemCount
                    val addStart = other.positionStart
                    var offset = if (moveTo < addStart) -1 else 0
                    val moveFrom = move.positionStart
                    if (moveFrom < addStart) {
                        offset++
                    } else {
                        move.positionStart = moveFrom + other.itemCount
                    }
                    val addStart2 = other.positionStart
                    if (addStart2 <= moveTo) {
                        move.itemCount = moveTo + other.itemCount
                    }
                    other.positionStart = addStart2 + offset
                    ops[i] = other
                    ops[next] = move
                } else if (otherCmd == 2) {
                    val moveFrom = move.positionStart
                    val moveTo = move.itemCount
                    var removeStart = other.positionStart
                    val reverted: Boolean
                    val removesMoved: Boolean
                    if (moveFrom < moveTo) {
                        reverted = false
                        removesMoved = removeStart == moveFrom && other.itemCount == moveTo - moveFrom
                    } else {
                        reverted = true
                        removesMoved = removeStart == moveTo + 1 && other.itemCount == moveFrom - moveTo
                    }
                    if (moveTo < removeStart) {
                        removeStart--
                        other.positionStart = removeStart
                    } else {
                        var count = other.itemCount
                        if (moveTo < removeStart + count) {
                            count--
                            other.itemCount = count
                            move.cmd = 2
                            move.itemCount = 1
                            if (other.itemCount == 0) {
                                ops.removeAt(next)
                                other.payload = null
                                ownerPool.release(other)
                            }
                            continue
                        }
                    }
                    var moveStart = move.positionStart
                    val extraOp: UpdateOp?
                    if (moveStart <= removeStart) {
                        removeStart++
                        other.positionStart = removeStart
                        extraOp = null
                    } else {
                        val removeEnd = removeStart + other.itemCount
                        if (moveStart < removeEnd) {
                            val tail = removeEnd - moveStart
                            moveStart++
                            extraOp = owner.obtainUpdateOp(null, 2, moveStart, tail)
                            other.itemCount = move.positionStart - other.positionStart
                        } else {
                            extraOp = null
                        }
                    }
                    if (removesMoved) {
                        ops[i] = other
                        ops.removeAt(next)
                        move.payload = null
                        ownerPool.release(move)
                        continue
                    }
                    if (reverted) {
                        if (extraOp != null) {
                            if (move.positionStart > extraOp.positionStart) {
                                move.positionStart -= extraOp.itemCount
                            }
                            if (move.itemCount > extraOp.positionStart) {
                                move.itemCount -= extraOp.itemCount
                            }
                        }
                        if (move.positionStart > other.positionStart) {
                            move.positionStart -= other.itemCount
                        }
                        if (move.itemCount > other.positionStart) {
                            move.itemCount -= other.itemCount
                        }
                    } else {
                        if (extraOp != null) {
                            if (move.positionStart >= extraOp.positionStart) {
                                move.positionStart -= extraOp.itemCount
                            }
                            if (move.itemCount >= extraOp.positionStart) {
                                move.itemCount -= extraOp.itemCount
                            }
                        }
                        if (move.positionStart >= other.positionStart) {
                            move.positionStart -= other.itemCount
                        }
                        if (move.itemCount >= other.positionStart) {
                            move.itemCount -= other.itemCount
                        }
                    }
                    ops[i] = other
                    // A move whose source and target have met moves nothing, so it is dropped from
                    // the list.
                    if (move.positionStart != move.itemCount) {
                        ops[next] = move
                    } else {
                        ops.removeAt(next)
                    }
                    if (extraOp != null) {
                        ops.add(i, extraOp)
                    }
                } else if (otherCmd == 4) {
                    val moveTo = move.itemCount
                    var updateStart = other.positionStart
                    val beforeOp: UpdateOp?
                    if (moveTo < updateStart) {
                        updateStart--
                        other.positionStart = updateStart
                        beforeOp = null
                    } else {
                        var count = other.itemCount
                        if (moveTo < updateStart + count) {
                            count--
                            other.itemCount = count
                            val moveFrom = move.positionStart
                            beforeOp = owner.obtainUpdateOp(other.payload, 4, moveFrom, 1)
                        } else {
                            beforeOp = null
                        }
                    }
                    var moveFrom = move.positionStart
                    var start = other.positionStart
                    val afterOp: UpdateOp?
                    if (moveFrom <= start) {
                        start++
                        other.positionStart = start
                        afterOp = null
                    } else {
                        val end = start + other.itemCount
                        if (moveFrom < end) {
                            val tail = end - moveFrom
                            moveFrom++
                            afterOp = owner.obtainUpdateOp(other.payload, 4, moveFrom, tail)
                            other.itemCount -= tail
                        } else {
                            afterOp = null
                        }
                    }
                    ops[next] = move
                    if (other.itemCount > 0) {
                        ops[i] = other
                    } else {
                        ops.removeAt(i)
                        other.payload = null
                        ownerPool.release(other)
                    }
                    if (beforeOp != null) {
                        ops.add(i, beforeOp)
                    }
                    if (afterOp != null) {
                        ops.add(i, afterOp)
                    }
                }
                // Restarts the scan, since the swap may leave another move in front of a non-move
                // op.
                continue
            }
            val size = ops.size
            for (index in 0 until size) {
                var op = ops[index]
                val cmd = op.cmd.toInt()
                if (cmd == 1) {
                    addOp(op)
                } else if (cmd == 2) {
                    // Splits the remove into runs: type 1 for positions the callback's b returns
                    // non-null for or that hasPendingAt reports, type 0 otherwise. On each flip
                    // the finished run goes out; a dispatched remove shifts later items down, so
                    // pos and end are pulled back and the new run counts the current item as 1.
                    // Example: remove at 2 count 3 with only position 2 of type 1 sends remove(2,
                    // 1) to addOp and then remove(2, 2) to dispatchRemove.
                    val start = op.positionStart
                    var end = op.itemCount + start
                    var count = 0
                    var type = -1
                    var pos = start
                    while (pos < end) {
                        val dispatched: Boolean
                        if (callback.b(pos) == null && !hasPendingAt(pos)) {
                            if (type == 1) {
                                addOp(obtainUpdateOp(null, 2, start, count))
                                dispatched = true
                            } else {
                                dispatched = false
                            }
                            type = 0
                        } else {
                            if (type == 0) {
                                dispatchRemove(obtainUpdateOp(null, 2, start, count))
                                dispatched = true
                            } else {
                                dispatched = false
                            }
                            type = 1
                        }
                        if (dispatched) {
                            pos -= count
                            end -= count
                            count = 1
                        } else {
                            count++
                        }
                        pos++
                    }
                    // The op is replaced only when part of it was already dispatched, so the final
                    // run carries the right count.
                    if (count != op.itemCount) {
                        op.payload = null
                        pool.release(op)
                        op = obtainUpdateOp(null, 2, start, count)
                    }
                    if (type == 0) {
                        dispatchRemove(op)
                    } else {
                        addOp(op)
                    }
                } else if (cmd == 4) {
                    // Same split for updates, but updated items stay in place, so each new run
                    // starts at the current pos without pulling pos back, and every run carries
                    // the payload.
                    var pos = op.positionStart
                    val end = op.itemCount + pos
                    var start = pos
                    var count = 0
                    var type = -1
                    while (pos < end) {
                        if (callback.b(pos) == null && !hasPendingAt(pos)) {
                            if (type == 1) {
                                addOp(obtainUpdateOp(op.payload, 4, start, count))
                                start = pos
                                count = 0
                            }
                            type = 0
                        } else {
                            if (type == 0) {
                                dispatchRemove(obtainUpdateOp(op.payload, 4, start, count))
                                start = pos
                                count = 0
                            }
                            type = 1
                        }
                        count++
                        pos++
                    }
                    if (count != op.itemCount) {
                        val payload = op.payload
                        op.payload = null
                        pool.release(op)
                        op = obtainUpdateOp(payload, 4, start, count)
                    }
                    if (type == 0) {
                        dispatchRemove(op)
                    } else {
                        addOp(op)
                    }
                } else if (cmd == 8) {
                    addOp(op)
                }
            }
            // The processed ops now sit in the postponed list or were released, so only the
            // references are cleared here.
            ops.clear()
            return
        }
    }

    /**
     * Flushes the postponed ops first, then applies every pending op in order through the callback
     * with no pre-layout split, treating removes like first-pass removes; all ops then return to
     * the pool and limit resets to 0.
     */
    fun dispatchAll() {
        val callback = this.helper as androidx.recyclerview.widget.b
        flushPending()
        val ops = this.queue as ArrayList<UpdateOp>
        val size = ops.size
        for (i in 0 until size) {
            val op = ops[i]
            val cmd = op.cmd.toInt()
            if (cmd == 1) {
                callback.a(op)
                callback.d(op.positionStart, op.itemCount)
            } else if (cmd == 2) {
                callback.a(op)
                val start = op.positionStart
                val count = op.itemCount
                val recyclerView: RecyclerView = callback.a
                recyclerView.offsetPositionRecordsForRemove(start, count, true)
                recyclerView.mItemsAddedOrRemoved = true
                recyclerView.mState.mDeletedInvisibleItemCountSincePreviousLayout += count
            } else if (cmd == 4) {
                callback.a(op)
                callback.c(op.positionStart, op.itemCount, op.payload)
            } else if (cmd == 8) {
                callback.a(op)
                callback.e(op.positionStart, op.itemCount)
            }
        }
        recycleAll(ops)
        this.limit = 0
    }

    /**
     * Stores the value and, only when it differs from the previous one by equals, checks the
     * calling thread, sends the new Int to the player's internal handler and notifies its
     * listeners; the value must be an Int.
     */
    fun setValue(value: Any?) {
        val previous = this.helper
        this.helper = value
        if (previous != value) {
            val player = (this.pendingOps as PlayerHolder).player
            val newValue = value as Int
            player.verifyApplicationThread()
            player.internalPlayer.handler.obtainMessage(40, newValue, 0).sendToTarget()
            player.listeners.sendEvent(21, IntEvent(1, newValue))
        }
    }

    /**
     * Returns null at once when the id provider has no current id. When the value read from
     * cachedValue differs from the one read from pendingOps, it launches a task in the host scope
     * with that value and returns null for now; only when they match is the entry for the id
     * returned.
     */
    suspend fun loadCached(): Any? {
        val key = (this.helper as IdProvider).currentId() ?: return null
        val now = (this.cachedValue as ads_mobile_sdk.rw0).a()
        val stored = (this.pendingOps as ads_mobile_sdk.iv1).k()
        if (now != (stored as Number).toLong()) {
            // The stored value is stale: refresh it in the background.
            val scope = this.host as TaskScope
            val task = ads_mobile_sdk.g20(2, now, null, this)
            val block = SuspendBlock(task, null, 2)
            Coroutines.launch(scope, DispatcherProvider.dispatcher, null, block, 2)
            return null
        }
        return (this.pendingOps as ads_mobile_sdk.iv1).b(key)
    }

    /**
     * Builds the result from status, headers and the other slots only for a non-negative status;
     * the -1 left by the no-argument constructor fails the check, and null is returned if
     * Checks.fail does not throw.
     */
    fun build(): ads_mobile_sdk.a21? {
        val status = this.limit
        if (status >= 0) {
            return ads_mobile_sdk.a21(
                status,
                this.host as String?,
                this.queue as LinkedHashMap<String, String>,
                this.pendingOps as ads_mobile_sdk.ww2?,
                this.helper as BodySource?,
                this.cachedValue as String?
            )
        }
        Checks.fail(Messages.withValue(status, "Invalid status code: "))
        return null
    }

    override fun getAdFormat(): ads_mobile_sdk.cw0 {
        return ads_mobile_sdk.cw0.NATIVE_AD
    }

    /**
     * Replaces the header map, joining each value list with ", ", so "Accept" -> ["a", "b"]
     * becomes "Accept" -> "a, b"; null gives an empty map. Every key must be a non-null String and
     * every value a List, or the cast fails; the result keeps the input's iteration order.
     */
    fun setHeaders(headers: Map<*, *>?) {
        val result: LinkedHashMap<String, String>
        if (headers != null) {
            val pairs = ArrayList<Pair<String, String>>()
            for (entry in headers.entries) {
                val key = entry.key as String
                val joined = (entry.value as List<*>).joinToString(", ")
                pairs.add(Pair(key, joined))
            }
            result = LinkedHashMap(pairs.toMap())
        } else {
            result = LinkedHashMap()
        }
        this.queue = result
    }
}
