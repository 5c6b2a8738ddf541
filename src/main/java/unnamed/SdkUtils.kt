package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import androidx.cardview.widget.CardView
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.ceil
import sun.misc.Unsafe

abstract class SdkUtils {

    abstract fun setTitle(title: CharSequence)

    abstract fun setActive(active: Boolean)

    abstract val size: Int

    abstract val context: Context?

    open fun onKeyEvent(event: KeyEvent): Boolean = false

    open fun onStart() {}

    open fun onStop() {}

    abstract fun onDestroy()


    open fun createCallback(holder: FormatHolder): ModeHandle? = null

    open val count: Int get() = 0
    open fun getMetadata(index: Int): MetadataEntry {
        throw IndexOutOfBoundsException("cannot read from empty metadata")
    }
    open fun getItem(index: Int): Any {
        throw IndexOutOfBoundsException("cannot read from empty metadata")
    }

    open fun onMetadataChanged(metadata: MetadataEntry): Any? = null

    open val isEnabled: Boolean get() = false

    open val isVisible: Boolean get() = false


    open fun onBackPressed(): Boolean = false

    open fun onMultiWindowChanged(isInMultiWindow: Boolean) {}

    open fun onWindowFocusChanged(hasFocus: Boolean) {}

    abstract val isActive: Boolean

    abstract fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean

    companion object {
        var dynamiteClassLoader: ClassLoader? = null
        var dynamiteThread: Thread? = null
        val REMOVED_TASK = TaggedSymbol(9.toByte(), "REMOVED_TASK", false)
        val CLOSED_EMPTY = TaggedSymbol(9.toByte(), "CLOSED_EMPTY", false)
        val NONE = TaggedSymbol(9.toByte(), "NONE", false)
        val PENDING = TaggedSymbol(9.toByte(), "PENDING", false)
        val TAGGED_VALUE = TaggedValue(25.toByte())
        val idKey = FieldKey("id")
        val typeKey = FieldKey("type")
        /**
         * Strips whitespace, brackets, braces and quotes, then maps words meaning no region
         * (global, none, all, 0, false and similar) to "". Any other value is normalized as a
         * country code and uppercased. Null gives "".
         */
        fun normalizeRegion(s: String?): String {
            if (s == null) return ""
            val s2 = s.trim { it <= ' ' }
                .replace("[", "")
                .replace("]", "")
                .replace("{", "")
                .replace("}", "")
                .replace("\"", "")
                .replace("'", "")
                .trim { it <= ' ' }
            val lowerCase = s2.lowercase(Locale.US)
            return if ("global" == lowerCase || "undefined" == lowerCase || "" == lowerCase ||
                "0" == lowerCase || "no" == lowerCase || "all" == lowerCase ||
                "any" == lowerCase || "none" == lowerCase || "null" == lowerCase ||
                "false" == lowerCase || "world" == lowerCase || "worldwide" == lowerCase
            ) {
                ""
            } else {
                LocaleUtils.normalizeCountryCode(s2).uppercase(Locale.US)
            }
        }
        fun isAvailable(context: Context, source: ChannelSource?): Boolean {
            return source != null && source.enabled
                && source.getUrl().trim { it <= ' ' }.isNotEmpty()
                && NetworkUtils.isAvailable(context, source)
        }
        /**
         * Chains values: null o yields o2, and an existing ArrayList is appended to in place and
         * returned.
         */
        fun appendToList(
            o: Any?,
            o2: Any?
        ): Any? {
            if (o == null) return o2
            if (o is ArrayList<*>) {
                (o as ArrayList<Any?>).add(o2)
                return o
            }
            val list = ArrayList<Any?>(4)
            list.add(o)
            list.add(o2)
            return list
        }
        fun hasRegionCode(source: ChannelSource): Boolean {
            // The logo URL field holds region codes split on runs of , ; | or /; any part that
            // normalizes to a non-empty code counts.
            for (s in source.getLogoUrl().split("[,;|/]+".toRegex()).toTypedArray()) {
                if (normalizeRegion(s).isNotEmpty()) return true
            }
            return false
        }
        /**
         * Syncs the drawable's elevation and padding flags with the card view, redrawing only on a
         * change. Shadow padding is zero without compat padding.
         */
        fun setCardRadius(checker: AdConsentChecker, elevation: Float) {
            val drawable = checker.background as RoundedCardDrawable
            val cardView = checker.cardView as CardView
            val useCompatPadding = cardView.getUseCompatPadding()
            val preventCornerOverlap = cardView.getPreventCornerOverlap()
            if (elevation != drawable.elevation || drawable.useCompatPadding != useCompatPadding ||
                drawable.preventCornerOverlap != preventCornerOverlap
            ) {
                drawable.elevation = elevation
                drawable.useCompatPadding = useCompatPadding
                drawable.preventCornerOverlap = preventCornerOverlap
                drawable.updateBounds(null)
                drawable.invalidateSelf()
            }
            if (!cardView.getUseCompatPadding()) {
                checker.setShadowPadding(0, 0, 0, 0)
                return
            }
            val drawable2 = checker.background as RoundedCardDrawable
            val elevation2 = drawable2.elevation
            val radius = drawable2.radius
            val preventCornerOverlap2 = cardView.getPreventCornerOverlap()
            // 0.2928932188134524 is 1 - cos(45 degrees)
            val horizontalPadding = ceil(
                (if (preventCornerOverlap2)
                    (0.2928932188134524 * radius + elevation2).toFloat()
                else
                    elevation2).toDouble()
            ).toInt()
            val verticalPadding = ceil(
                CardShadowPadding.vertical(elevation2, radius, cardView.getPreventCornerOverlap()).toDouble()
            ).toInt()
            checker.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
        /**
         * Rounds a positive duration up to whole milliseconds by adding 999999 ns before
         * converting, e.g. 1 ns becomes 1 ms. Zero and negative become 0.
         */
        fun toDelayNanos(duration: Long): Long {
            return if (duration > 0) {
                AdsTimeUtils.toMillis(
                    AdsTimeUtils.add(
                        duration,
                        Checks.durationOf(999999L, TimeUnitRef.NANOSECONDS)
                    )
                )
            } else {
                0L
            }
        }
        /**
         * Returns the UTF-8 byte count of sequence. ASCII is counted as one byte each; at the
         * first non-ASCII char the rest is counted by the inner loop and the outer loop stops. If
         * the result is below the char count the int wrapped, so the overflow is reported and 0
         * returned.
         */
        fun utf8Length(sequence: String): Int {
            val length = sequence.length
            var utf8Length = length
            var i = 0
            while (i < length) {
                val charAt = sequence[i]
                if (charAt < 0x80.toChar()) {
                    i++
                } else {
                    val tailLength: Int = try {
                        val length2 = sequence.length
                        var count = 0
                        while (i < length2) {
                            val charAt2 = sequence[i]
                            if (charAt2 < 0x800.toChar()) {
                                // Adds 1 when the char is 0x80..0x7FF: (0x7f - code) is negative
                                // there, so its sign bit shifted down gives 1. ASCII chars in the
                                // tail add 0.
                                count += (((0x7f - charAt2.code) ushr 31)).toInt()
                            } else {
                                count += 2
                                // A surrogate pair is one code point of four bytes: 2 here plus
                                // the two chars' base count of 1 each; the low surrogate is
                                // skipped by the extra i++.
                                if (charAt2.code in 0xD800..0xDFFF) {
                                    // A code point below 65536 at a surrogate means the surrogate
                                    // is unpaired, so the counting loop cannot be used.
                                    if (Character.codePointAt(sequence, i) < 65536) {
                                        throw InvalidUtf8Exception("Unpaired surrogate at index $i of $length2")
                                    }
                                    i++
                                }
                            }
                            i++
                        }
                        count
                    } catch (e: InvalidUtf8Exception) {
                        // For an unpaired surrogate the length is taken from the platform encoder,
                        // which replaces the bad char instead of failing.
                        return sequence.toByteArray(StandardCharsets.UTF_8).size
                    }
                    utf8Length += tailLength
                    break
                }
            }
            if (utf8Length >= length) {
                return utf8Length
            }
            // Adding 2^32 recovers the true length for the report, e.g. a wrapped -2 means
            // 4294967294 bytes.
            val overflowed = utf8Length.toLong() + 4294967296L
            ErrorLog.report("UTF-8 length does not fit in int: $overflowed")
            return 0
        }
        fun resolveFile(dir: File, dirName: String?, fileName: String?): File? {
            return if (!TextUtils.isEmpty(dirName) && !TextUtils.isEmpty(fileName)) {
                File(getOrCreateDir(dir, dirName), fileName!!)
            } else {
                null
            }
        }
        /**
         * Caches the context class loader of a "GmsDynamite" thread in a "dynamiteLoader" thread
         * group under the main thread's group, creating either when it is absent. Failures from
         * security checks are logged, and the cache then stays null, so a later call tries again.
         */
        fun getDynamiteClassLoader(): ClassLoader? {
            return synchronized(SdkUtils::class.java) {
                var loader = dynamiteClassLoader
                if (loader == null) {
                    var thread = dynamiteThread
                    if (thread == null) {
                        val threadGroup = Looper.getMainLooper().thread.threadGroup
                        if (threadGroup != null) {
                            // A second lock on Void's class object guards the group and thread
                            // enumeration against other callers using that lock.
                            synchronized(Void::class.java) {
                                try {
                                    val groupCount = threadGroup.activeGroupCount()
                                    val groups = arrayOfNulls<ThreadGroup>(groupCount)
                                    threadGroup.enumerate(groups)
                                    var group: ThreadGroup? = null
                                    for (i in 0 until groupCount) {
                                        val candidate = groups[i]
                                        if ("dynamiteLoader" == candidate!!.name) {
                                            group = candidate
                                            break
                                        }
                                    }
                                    if (group == null) {
                                        group = ThreadGroup(threadGroup, "dynamiteLoader")
                                    }
                                    val threadCount = group.activeCount()
                                    val threads = arrayOfNulls<Thread>(threadCount)
                                    group.enumerate(threads)
                                    var found: Thread? = null
                                    for (i in 0 until threadCount) {
                                        val candidate = threads[i]
                                        if ("GmsDynamite" == candidate!!.name) {
                                            found = candidate
                                            break
                                        }
                                    }
                                    thread = found
                                    if (thread == null) {
                                        thread = LoaderThread(group, "GmsDynamite")
                                        // The new thread is started with a null context class
                                        // loader, so the loader read below stays null until
                                        // something sets it.
                                        thread.contextClassLoader = null
                                        thread.start()
                                    }
                                } catch (e: SecurityException) {
                                    Log.w(
                                        "DynamiteLoaderV2CL",
                                        "Failed to enumerate thread/threadgroup " + e.message
                                    )
                                }
                            }
                        }
                        dynamiteThread = thread
                    }
                    if (thread != null) {
                        synchronized(thread) {
                            try {
                                loader = dynamiteThread!!.contextClassLoader
                            } catch (e: SecurityException) {
                                Log.w(
                                    "DynamiteLoaderV2CL",
                                    "Failed to get thread context classloader " + e.message
                                )
                            }
                        }
                    }
                    dynamiteClassLoader = loader
                }
                loader
            }
        }
        fun toHex(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size shl 1)
            for (b in bytes) {
                val value = b.toInt() and 0xFF
                sb.append("0123456789abcdef"[value / 16])
                sb.append("0123456789abcdef"[value % 16])
            }
            return sb.toString()
        }
        /**
         * Returns null for odd length or any non-hex digit. Both cases and both letter cases are
         * accepted, e.g. "0aFF" gives 0x0A, 0xFF.
         */
        fun fromHex(hex: String): ByteArray? {
            if (hex.length % 2 != 0) {
                ErrorLog.report("Expected a string of even length")
                return null
            }
            val bytes = ByteArray(hex.length / 2)
            var i = 0
            while (i < bytes.size) {
                val high = Character.digit(hex[i shl 1], 16)
                val low = Character.digit(hex[(i shl 1) + 1], 16)
                if (high == -1 || low == -1) {
                    ErrorLog.report("input is not hexadecimal")
                    return null
                }
                bytes[i] = ((high shl 4) + low).toByte()
                i++
            }
            return bytes
        }
        /**
         * Maps 0,1,2,3 to 0,-1,1,-2.
         */
        fun zigzagDecode(i: Int): Int {
            return (i ushr 1) xor -(i and 1)
        }
        fun writeBytes(file: File, bs: ByteArray): Boolean {
            var fileOutputStream: FileOutputStream? = null
            return try {
                fileOutputStream = FileOutputStream(file)
                // On API 34 and above the file is marked read-only after opening; the open stream
                // can still write.
                if (Build.VERSION.SDK_INT >= 34) file.setReadOnly()
                fileOutputStream.write(bs)
                fileOutputStream.flush()
                true
            } catch (e: IOException) {
                false
            } finally {
                IoUtils.closeQuietly(fileOutputStream)
            }
        }
        fun getOrCreateDir(dir: File, name: String?): File? {
            if (TextUtils.isEmpty(name)) {
                return null
            }
            val file = File(dir, name)
            ensureDirectory(file, false)
            return file
        }
        fun toEventBundles(list: ArrayList<*>): ArrayList<Any> {
            val arrayList = ArrayList<Any>()
            for (item in list) {
                val event = item as TimedEvent
                val bundle = Bundle()
                bundle.putInt("event_type", event.type)
                bundle.putLong("event_timestamp", event.timestamp)
                arrayList.add(bundle)
            }
            return arrayList
        }
        /**
         * Null writes "-1:" so it stays apart from an empty string, which writes "0:".
         */
        fun appendLengthPrefixed(sb: StringBuilder, str: String?) {
            if (str == null) {
                sb.append("-1:")
                return
            }
            sb.append(str.length).append(':').append(str)
        }
        /**
         * Reads the list at the given field offset; when its flag is not set, a copy with doubled
         * capacity (10 when empty) is stored back and returned.
         */
        fun getListField(message: ads_mobile_sdk.g, offset: Long): GrowableList {
            val unsafeAccess = ads_mobile_sdk.pm3.c
            var list = (unsafeAccess.a as Unsafe).getObject(message, offset) as GrowableList
            if (!(list as ads_mobile_sdk.j).a) {
                val size = list.size()
                list = list.withCapacity(if (size == 0) 10 else size shl 1)
                unsafeAccess.a(offset, message, list)
            }
            return list
        }
        /**
         * A plain file is removed first only when deleteIfFile is set; otherwise an existing path
         * of any kind is left as it is.
         */
        fun ensureDirectory(file: File, deleteIfFile: Boolean) {
            if (deleteIfFile && file.exists() && !file.isDirectory) {
                file.delete()
            }
            if (file.exists()) {
                return
            }
            file.mkdirs()
        }
        /**
         * An explicit index wins when in range, and null is returned when it is out of range.
         * Otherwise the source keyed by id is used if it fits the region and is available; failing
         * that, the available source with the lowest score is picked.
         */
        fun selectBestMatch(
            context: Context,
            list: ArrayList<Any>,
            index: Int?,
            str: String,
            id: String?
        ): ChannelSource? {
            if (index != null) {
                if (index < 0 || index >= list.size) return null
                return list[index] as ChannelSource
            }
            val indexOfKey = indexOfKey(id, list)
            if (indexOfKey >= 0) {
                val source = list[indexOfKey] as ChannelSource
                if ((str.isEmpty() ||
                        ((!hasRegionCode(source) || matchesRegion(source.getLogoUrl(), str)) &&
                            ("IR" != str || !source.isLocked))) &&
                    isAvailable(context, source)
                ) return source
            }
            // Lowest score wins.
            var best: ChannelSource? = null
            var i = 0
            var bestScore = Integer.MAX_VALUE
            while (i < list.size) {
                val candidate = list[i] as ChannelSource
                i++
                if (!isAvailable(context, candidate)) continue
                // Worked example with region "DE": a VIP source whose logo regions include DE and
                // whose epgId matches scores -900 - 4200 - 550 = -5650. A non-VIP source tagged
                // only for another region scores +5200. Ties keep the earlier source, since only a
                // strictly lower score replaces best.
                var score = if (candidate.isVip) -900 else 0
                if (!str.isEmpty()) {
                    if (matchesRegion(candidate.getLogoUrl(), str)) {
                        score -= 4200
                    } else if (hasRegionCode(candidate)) {
                        score += 5200
                    }
                    var epgId = candidate.epgId
                    if (epgId == null) epgId = ""
                    if (matchesRegion(epgId, str)) score -= 550
                }
                // A locked source is pushed far down only for region "IR", matching the lock check
                // on the keyed path.
                val isLocked = "IR" == str && candidate.isLocked
                if (isLocked) score += 7600
                val isFavorite = candidate.isFavorite
                // Favorite and HD move the score by 10 only when exactly one of the two is set, so
                // they only break near-ties.
                if (isFavorite && !candidate.isHd) {
                    score -= 10
                } else if (candidate.isHd && !isFavorite) {
                    score += 10
                }
                if (best == null || score < bestScore) {
                    best = candidate
                    bestScore = score
                }
            }
            return best
        }
        /**
         * Children are deleted first, because a non-empty directory cannot be deleted. A missing
         * file counts as success.
         */
        fun deleteRecursively(file: File): Boolean {
            if (!file.exists()) {
                return true
            }
            val listFiles = file.listFiles()
            var allDeleted = true
            if (listFiles != null) {
                for (child in listFiles) {
                    // Evaluation goes on after a failure, so every child is still tried.
                    allDeleted = child != null && deleteRecursively(child) && allDeleted
                }
            }
            return if (file.delete() && allDeleted) true else false
        }
        /**
         * A zero or negative delay returns at once. Long.MAX_VALUE schedules nothing, so the
         * coroutine waits until cancelled.
         */
        suspend fun delay(timeMillis: Long) {
            if (timeMillis <= 0) {
                return
            }
            return suspendCoroutineUninterceptedOrReturn { continuation ->
                val task = SuspendedTask(1, ContinuationSupport.intercept(continuation))
                task.setUpCancellation()
                if (timeMillis < Long.MAX_VALUE) {
                    getDispatcher(task.context).scheduleResume(timeMillis, task)
                }
                task.resultOrSuspend()
            }
        }
        suspend fun delaySafely(duration: Long) {
            delay(toDelayNanos(duration))
        }
        /**
         * Emits every element. With cancelOnFinish the channel is cancelled on both normal end and
         * failure, and a non-cancellation failure is wrapped as the cause; the failure is always
         * rethrown.
         */
        suspend fun collectChannel(pCont: ValueCollector, rCont: InboundChannel, cancelOnFinish: Boolean) {
            if (pCont is FailingCollector) throw pCont.error
            try {
                for (element in rCont) {
                    pCont.emit(element)
                }
            } catch (e: Throwable) {
                if (cancelOnFinish) {
                    rCont.cancel((if (e is CancellationException) e else CancellationException("Channel was consumed, consumer had failed").also { it.initCause(e) }) as CancellationException?)
                }
                throw e
            }
            if (cancelOnFinish) {
                rCont.cancel(null)
            }
        }
        fun resolveColorStateList(
            context: Context,
            reader: StyledAttributeReader,
            i: Int
        ): ColorStateList? {
            val attributes = reader.attributes as TypedArray
            if (attributes.hasValue(i)) {
                val resourceId = attributes.getResourceId(i, 0)
                if (resourceId != 0) {
                    val list = CompatResources.getColorStateList(context, resourceId)
                    if (list != null) return list
                }
            }
            return reader.getColorStateList(i)
        }
        fun getColorStateListAttr(
            context: Context,
            typedArray: TypedArray,
            i: Int
        ): ColorStateList? {
            if (typedArray.hasValue(i)) {
                val resourceId = typedArray.getResourceId(i, 0)
                if (resourceId != 0) {
                    val list = CompatResources.getColorStateList(context, resourceId)
                    if (list != null) return list
                }
            }
            return typedArray.getColorStateList(i)
        }
        fun getDispatcher(taskContext: TaskContext): DelayScheduler {
            val element = taskContext.get(DispatcherKeys.KEY)
            return if (element is DelayScheduler) element else FallbackDelay.INSTANCE
        }
        fun getDimensionPixelSizeAttr(
            context: Context,
            typedArray: TypedArray,
            i: Int,
            defaultValue: Int
        ): Int {
            val typedValue = TypedValue()
            // Type 2 is a theme attribute reference, resolved against the current theme.
            if (typedArray.getValue(i, typedValue) && typedValue.type == 2) {
                val obtainStyledAttributes = context.theme.obtainStyledAttributes(intArrayOf(typedValue.data))
                val dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, defaultValue)
                obtainStyledAttributes.recycle()
                return dimensionPixelSize
            }
            return typedArray.getDimensionPixelSize(i, defaultValue)
        }
        fun resolveDrawable(
            context: Context,
            typedArray: TypedArray,
            i: Int
        ): Drawable? {
            if (typedArray.hasValue(i)) {
                val resourceId = typedArray.getResourceId(i, 0)
                if (resourceId != 0) {
                    val drawable = ParcelHelper.getDrawable(context, resourceId)
                    if (drawable != null) return drawable
                }
            }
            return typedArray.getDrawable(i)
        }
        fun resolveDimensionPixelSize(context: Context, i: Int): Int {
            if (i == 0) return 0
            val obtainStyledAttributes = context.obtainStyledAttributes(i, StyleableArrays.DIMENSION_ATTRS)
            val typedValue = TypedValue()
            // Index 4 is read first and index 2 is the fallback. Unit 2 is scaled by density
            // alone, ignoring font scale.
            val found = obtainStyledAttributes.getValue(4, typedValue) ||
                obtainStyledAttributes.getValue(2, typedValue)
            obtainStyledAttributes.recycle()
            if (!found) return 0
            val complexUnit = typedValue.complexUnit
            val data = typedValue.data
            return if (complexUnit == 2) {
                Math.round(TypedValue.complexToFloat(data) * context.getResources().getDisplayMetrics().density)
            } else {
                TypedValue.complexToDimensionPixelSize(data, context.getResources().getDisplayMetrics())
            }
        }
        fun equalsNullable(o: Any?, o2: Any?): Boolean {
            return o === o2 || o != null && o == o2
        }
        fun indexOfKey(s: String?, list: ArrayList<Any>?): Int {
            if (list == null || s == null || s.isEmpty()) return -1
            for (i in 0 until list.size) {
                if (s == getKey(list[i] as ChannelSource)) return i
            }
            return -1
        }

        /**
         * An empty s1 never matches. Each part of s is checked, then the whole of s, so a single
         * code with no separator still matches.
         */
        fun matchesRegion(s: String, s1: String): Boolean {
            if (s1.isEmpty()) return false
            for (s2 in s.split("[,;|/]+".toRegex()).toTypedArray()) {
                if (s1 == normalizeRegion(s2)) return true
            }
            return s1 == normalizeRegion(s)
        }

        fun isLargeFontScale(context: Context): Boolean {
            return context.resources.configuration.fontScale >= 1.3f
        }
        /**
         * Signed bytes above -65 (0xBF) are exactly those that are not 0x80..0xBF continuation
         * bytes.
         */
        fun isNotContinuationByte(b: Byte): Boolean {
            return b > -65
        }

        /**
         * The key is "id:<id>" when the id is positive. Otherwise it is a SHA-256 hex of the
         * length-prefixed title, type, URL, group and headers, with the headers sorted by key.
         * Length prefixes keep different field splits from colliding, e.g. "ab","c" versus
         * "a","bc". Null source gives "", and null is returned if SHA-256 is missing.
         */
        fun getKey(source: ChannelSource?): String? {
            if (source == null) return ""
            if (source.id > 0) return "id:" + source.id
            val sb = StringBuilder()
            appendLengthPrefixed(sb, source.getSourceTitle())
            appendLengthPrefixed(sb, source.getSourceType())
            appendLengthPrefixed(sb, source.getUrl())
            appendLengthPrefixed(sb, source.getGroup())
            for ((key, value) in TreeMap(source.buildHeaders())) {
                appendLengthPrefixed(sb, key)
                appendLengthPrefixed(sb, value)
            }
            return try {
                val messageDigest =
                    MessageDigest.getInstance("SHA-256").digest(sb.toString().toByteArray(StandardCharsets.UTF_8))
                val builder = StringBuilder()
                for (b in messageDigest) {
                    builder.append(String.format(Locale.US, "%02x", (b.toInt() and 255)))
                }
                "legacy:" + builder
            } catch (e: NoSuchAlgorithmException) {
                Logger2.report(e)
                null
            }
        }

        /**
         * Interleaves two strings whose lengths differ by at most 1, taking characters alternately
         * from the first and the second string.
         *
         * @param s First input String
         * @param s1 Second input String
         * @return Interleaved strings
         */
        fun interleave(s: String, s1: String): String? {
            // s must be equal to s1 in length or one longer; otherwise null is returned, e.g.
            // "ace","bd" gives "abcde".
            val length = s.length - s1.length
            if (length !in 0..1) {
                ErrorLog.report("Invalid input received")
                return null
            }
            val sb = StringBuilder(s.length + s1.length)
            for (i in s.indices) {
                sb.append(s[i])
                if (s1.length > i) {
                    sb.append(s1[i])
                }
            }
            return sb.toString()
        }
    }
}
