/*
 * Defines an abstract base whose subclasses supply a title, active state, size, context and key
 * handling, with do-nothing or empty defaults for lifecycle, window and metadata hooks, plus a
 * companion of helpers. Most helpers serve ChannelSource: normalizeRegion, matchesRegion and
 * hasRegionCode turn region lists into comparable codes, getKey gives each source an identity, and
 * selectBestMatch uses these with isAvailable to pick one source from a list. Other helpers count
 * UTF-8 bytes, convert hex and zigzag values, create, write and delete files, and resolve
 * theme-aware attributes. The only shared mutable state is the cached class loader and its thread,
 * read and written under the class lock in getDynamiteClassLoader.
 */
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
import androidx.appcompat.content.res.AppCompatResources as CompatResources
import androidx.appcompat.view.ActionMode as ModeHandle
import androidx.media3.common.Metadata.Entry as MetadataEntry
import androidx.media3.exoplayer.FormatHolder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Locale
import java.util.TreeMap

/**
 * Subclasses must implement the abstract members; the open members default to false, null, zero,
 * no-op or throwing, so a subclass overrides only the hooks it uses.
 */
abstract class SdkUtils {

    abstract fun setTitle(title: CharSequence)

    abstract fun setActive(active: Boolean)

    abstract val size: Int

    abstract val context: Context?

    open fun onKeyEvent(event: KeyEvent): Boolean = false

    open fun onStart() {}

    open fun onStop() {}

    abstract fun onDestroy()


    /**
     * Returns null unless overridden, so callers must handle the absence of a mode handle.
     */
    open fun createCallback(holder: FormatHolder): ModeHandle? = null

    /**
     * The default of 0 matches getMetadata and getItem throwing for every index, so a subclass
     * that raises count must also override both readers.
     */
    open val count: Int get() = 0
    open fun getMetadata(index: Int): MetadataEntry {
        throw IndexOutOfBoundsException("cannot read from empty metadata")
    }
    open fun getItem(index: Int): Any {
        throw IndexOutOfBoundsException("cannot read from empty metadata")
    }

    /**
     * Returns null by default, meaning nothing was produced for the changed entry.
     */
    open fun onMetadataChanged(metadata: MetadataEntry): Any? = null

    open val isEnabled: Boolean get() = false

    open val isVisible: Boolean get() = false


    open fun onBackPressed(): Boolean = false

    open fun onMultiWindowChanged(isInMultiWindow: Boolean) {}

    open fun onWindowFocusChanged(hasFocus: Boolean) {}

    abstract val isActive: Boolean

    abstract fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean

    /**
     * Holds the static helpers; apart from the two dynamite fields they keep no state between
     * calls.
     */
    companion object {
        /**
         * Cached result of getDynamiteClassLoader; it stays null until a loader is found, so each
         * call retries the lookup until one is.
         */
        @JvmField
        var dynamiteClassLoader: ClassLoader? = null
        /**
         * Thread whose context class loader is read; it is found or started at most once per
         * process unless the lookup left it null.
         */
        var dynamiteThread: Thread? = null
        /**
         * The four symbols share one kind and differ only by name.
         */
        val REMOVED_TASK = TaggedSymbol(9.toByte(), "REMOVED_TASK", false)
        val CLOSED_EMPTY = TaggedSymbol(9.toByte(), "CLOSED_EMPTY", false)
        @JvmField
        val NONE = TaggedSymbol(9.toByte(), "NONE", false)
        val PENDING = TaggedSymbol(9.toByte(), "PENDING", false)
        // Left out: TAGGED_VALUE, a coroutines-internal marker of another kind (kind 25) that nothing reads.
        @JvmField
        val idKey = FieldKey("id")
        @JvmField
        val typeKey = FieldKey("type")
        @JvmStatic
        fun normalizeRegion(s: String?): String {
            if (s == null) return ""
            // Trims, strips brackets, braces and both quote kinds, then trims again, so ' ["us"] '
            // becomes "us" before comparison.
            val s2 = s.trim { it <= ' ' }
                .replace("[", "")
                .replace("]", "")
                .replace("{", "")
                .replace("}", "")
                .replace("\"", "")
                .replace("'", "")
                .trim { it <= ' ' }
            val lowerCase = s2.lowercase(Locale.US)
            // Placeholder words meaning all regions, compared case-insensitively through the
            // lowercase copy, collapse to "".
            return if ("global" == lowerCase || "undefined" == lowerCase || "" == lowerCase ||
                "0" == lowerCase || "no" == lowerCase || "all" == lowerCase ||
                "any" == lowerCase || "none" == lowerCase || "null" == lowerCase ||
                "false" == lowerCase || "world" == lowerCase || "worldwide" == lowerCase
            ) {
                ""
            } else {
                // Any other value goes through LocaleUtils.normalizeCountryCode and is uppercased,
                // so the result is case-stable for matchesRegion.
                LocaleUtils.normalizeCountryCode(s2).uppercase(Locale.US)
            }
        }
        @JvmStatic
        fun isAvailable(context: Context, source: ChannelSource?): Boolean {
            // A source counts as available only if it exists, is enabled, has a non-blank URL and
            // passes NetworkUtils.isAccessAllowed; the checks short-circuit in that order.
            return source != null && source.enabled
                && source.getUrl().trim { it <= ' ' }.isNotEmpty()
                && NetworkUtils.isAccessAllowed(context, source)
        }
        fun appendToList(
            o: Any?,
            o2: Any?
        ): Any? {
            // Accumulates values without allocating for a single one: null gives o2 itself, a list
            // gets o2 appended in place, and any other value becomes a new two-element list [o,
            // o2].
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
        @JvmStatic
        fun hasRegionCode(source: ChannelSource): Boolean {
            // Splits on runs of comma, semicolon, pipe or slash and reports true as soon as one
            // piece normalizes to a non-empty code.
            for (s in source.getLogoUrl().split("[,;|/]+".toRegex()).toTypedArray()) {
                if (normalizeRegion(s).isNotEmpty()) return true
            }
            return false
        }
        // Left out: setCardRadius (CardView's shadow padding), which needs CardView's package-private RoundRectDrawable;
        // and toDelayNanos, a kotlinx.coroutines-internal duration conversion. Nothing in the app calls either.
        fun utf8Length(sequence: String): Int {
            // Starts from the char count and adds extra bytes; ASCII chars cost one byte each, so
            // they leave the total unchanged.
            val length = sequence.length
            var utf8Length = length
            var i = 0
            while (i < length) {
                val charAt = sequence[i]
                if (charAt < 0x80.toChar()) {
                    i++
                } else {
                    // From the first non-ASCII char, the rest of the string is scanned here and
                    // the loop then breaks. For "aé", 'é' is below 0x800, so (0x7f - 0xE9) ushr 31
                    // adds 1 and the result is 3.
                    val tailLength: Int = try {
                        val length2 = sequence.length
                        var count = 0
                        while (i < length2) {
                            val charAt2 = sequence[i]
                            if (charAt2 < 0x800.toChar()) {
                                // Adds 1 when the char is above 0x7f (two-byte form) and 0 for
                                // ASCII, without a branch.
                                count += (((0x7f - charAt2.code) ushr 31)).toInt()
                            } else {
                                // Chars from 0x800 up add 2, for three bytes in all; a valid
                                // surrogate pair also adds 2, and with its two counted chars that
                                // makes four bytes.
                                count += 2
                                if (charAt2.code in 0xD800..0xDFFF) {
                                    if (Character.codePointAt(sequence, i) < 65536) {
                                        // A lone surrogate yields a code point below 65536; the
                                        // catch then measures the string with the JDK's UTF-8
                                        // encoder instead.
                                        throw InvalidUtf8Exception("Unpaired surrogate at index $i of $length2")
                                    }
                                    i++
                                }
                            }
                            i++
                        }
                        count
                    } catch (e: InvalidUtf8Exception) {
                        return sequence.toByteArray(StandardCharsets.UTF_8).size
                    }
                    utf8Length += tailLength
                    break
                }
            }
            // A result below the char count can only come from int overflow, so the true value is
            // rebuilt by adding 2^32, reported, and 0 is returned.
            if (utf8Length >= length) {
                return utf8Length
            }
            val overflowed = utf8Length.toLong() + 4294967296L
            ErrorLog.report("UTF-8 length does not fit in int: $overflowed")
            return 0
        }
        @JvmStatic
        fun resolveFile(dir: File, dirName: String?, fileName: String?): File? {
            // Both names must be non-empty, otherwise null; resolving also creates the directory
            // as a side effect through getOrCreateDir.
            return if (!TextUtils.isEmpty(dirName) && !TextUtils.isEmpty(fileName)) {
                File(getOrCreateDir(dir, dirName), fileName!!)
            } else {
                null
            }
        }
        fun getDynamiteClassLoader(): ClassLoader? {
            // The whole lookup runs under the class lock, so concurrent callers see one cached
            // loader and start at most one thread.
            return synchronized(SdkUtils::class.java) {
                var loader = dynamiteClassLoader
                if (loader == null) {
                    var thread = dynamiteThread
                    if (thread == null) {
                        // Searches the main thread's group for a child group named
                        // "dynamiteLoader", creating it if absent.
                        val threadGroup = Looper.getMainLooper().thread.threadGroup
                        if (threadGroup != null) {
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
                                    // Reuses an existing "GmsDynamite" thread in that group;
                                    // otherwise one LoaderThread is started with a null context
                                    // class loader.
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
                        // Reads the loader under the thread's own monitor; a SecurityException
                        // leaves loader null, so nothing is cached.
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
            // Each byte gives two lowercase digits, high nibble first: -1 becomes 255 and then
            // "ff".
            val sb = StringBuilder(bytes.size shl 1)
            for (b in bytes) {
                val value = b.toInt() and 0xFF
                sb.append("0123456789abcdef"[value / 16])
                sb.append("0123456789abcdef"[value % 16])
            }
            return sb.toString()
        }
        fun fromHex(hex: String): ByteArray? {
            // Odd lengths and non-hex characters are both reported and give null rather than a
            // partial array; "0aFF" gives [10, -1].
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
                // The high nibble is shifted left 4 and the low one added; values above 127 wrap
                // to negative bytes.
                bytes[i] = ((high shl 4) + low).toByte()
                i++
            }
            return bytes
        }
        fun zigzagDecode(i: Int): Int {
            // Maps 0, 1, 2, 3, 4 to 0, -1, 1, -2, 2: for 3, (3 ushr 1) = 1 and -(3 and 1) = -1,
            // and 1 xor -1 = -2.
            return (i ushr 1) xor -(i and 1)
        }
        @JvmStatic
        fun writeBytes(file: File, bs: ByteArray): Boolean {
            var fileOutputStream: FileOutputStream? = null
            return try {
                fileOutputStream = FileOutputStream(file)
                // The file is made read-only only after the stream is opened, so this write still
                // goes through.
                if (Build.VERSION.SDK_INT >= 34) file.setReadOnly()
                fileOutputStream.write(bs)
                fileOutputStream.flush()
                true
            } catch (e: IOException) {
                false
            } finally {
                try { fileOutputStream?.close() } catch (e: IOException) { }
            }
        }
        @JvmStatic
        fun getOrCreateDir(dir: File, name: String?): File? {
            // An empty name gives null; otherwise the File is returned even if creating the
            // directory failed, since ensureDirectory reports nothing.
            if (TextUtils.isEmpty(name)) {
                return null
            }
            val file = File(dir, name)
            ensureDirectory(file, false)
            return file
        }
        /**
         * Each item must be a TimedEvent, or the cast throws; each becomes a Bundle under
         * "event_type" and "event_timestamp", in list order.
         */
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
         * Writes "length:value" so joined fields stay unambiguous: "ab" gives "2:ab", "" gives
         * "0:", and null gives "-1:", which keeps null apart from empty.
         */
        fun appendLengthPrefixed(sb: StringBuilder, str: String?) {
            if (str == null) {
                sb.append("-1:")
                return
            }
            sb.append(str.length).append(':').append(str)
        }
        // Left out: getListField, a protobuf-lite list accessor of the ads SDK reading message fields through Unsafe
        // offsets (library-private layout); nothing in the app calls it.
        @JvmStatic
        fun ensureDirectory(file: File, deleteIfFile: Boolean) {
            // With deleteIfFile, a regular file in the way is removed first so mkdirs can create
            // the directory; the results of delete and mkdirs are not checked.
            if (deleteIfFile && file.exists() && !file.isDirectory) {
                file.delete()
            }
            if (file.exists()) {
                return
            }
            file.mkdirs()
        }
        @JvmStatic
        fun selectBestMatch(
            context: Context,
            list: ArrayList<Any>,
            index: Int?,
            str: String,
            id: String?
        ): ChannelSource? {
            // An explicit index takes precedence and skips both the region and availability
            // checks; out of range gives null.
            if (index != null) {
                if (index < 0 || index >= list.size) return null
                return list[index] as ChannelSource
            }
            // Next, the source whose key equals id is returned if it is available and, when a
            // region is given, its region codes match or it has none, and it is not locked under
            // "IR".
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
                // Example: a VIP source matching the region scores -900 - 4200 = -5100, while a
                // non-VIP source coded for another region scores 5200.
                var score = if (candidate.isVip) -900 else 0
                if (!str.isEmpty()) {
                    if (matchesRegion(candidate.getLogoUrl(), str)) {
                        score -= 4200
                    } else if (hasRegionCode(candidate)) {
                        score += 5200
                    }
                    var epgId = candidate.epgId
                    if (epgId == null) epgId = ""
                    // A region match on epgId adds a further -550 bonus, on top of any logo-URL
                    // region bonus or penalty.
                    if (matchesRegion(epgId, str)) score -= 550
                }
                val isLocked = "IR" == str && candidate.isLocked
                // Locked sources are only penalized when the region is "IR", by enough to lose
                // against nearly any unlocked one.
                if (isLocked) score += 7600
                val isFavorite = candidate.isFavorite
                // Favorite non-HD sources gain 10 and HD non-favorites lose 10, so they only break
                // near-ties.
                if (isFavorite && !candidate.isHd) {
                    score -= 10
                } else if (candidate.isHd && !isFavorite) {
                    score += 10
                }
                // The strict comparison keeps the earliest source on equal scores; null is
                // returned if no source is available.
                if (best == null || score < bestScore) {
                    best = candidate
                    bestScore = score
                }
            }
            return best
        }
        @JvmStatic
        fun deleteRecursively(file: File): Boolean {
            // A missing path counts as deleted. listFiles is null for regular files, so they skip
            // straight to their own delete.
            if (!file.exists()) {
                return true
            }
            val listFiles = file.listFiles()
            var allDeleted = true
            if (listFiles != null) {
                for (child in listFiles) {
                    // Recursion runs before the accumulated flag is checked, so every child is
                    // tried even after an earlier failure.
                    allDeleted = child != null && deleteRecursively(child) && allDeleted
                }
            }
            // The directory is deleted only after its children, because delete fails on a
            // non-empty directory; true needs every deletion to succeed.
            return if (file.delete() && allDeleted) true else false
        }
        // Left out: delay, delaySafely and collectChannel, copies of kotlinx.coroutines internals (the cancellable
        // continuation, the default delay and channel consumption); nothing in the app calls them.
        // Left out: resolveColorStateList, Material's reader over AppCompat's TintTypedArray, whose wrapped TypedArray is
        // private; nothing in the app calls it.
        fun getColorStateListAttr(
            context: Context,
            typedArray: TypedArray,
            i: Int
        ): ColorStateList? {
            // A resource reference is resolved through AppCompat, which also loads compat color
            // lists; inline colors, or a failed lookup, fall back to the TypedArray.
            if (typedArray.hasValue(i)) {
                val resourceId = typedArray.getResourceId(i, 0)
                if (resourceId != 0) {
                    val list = CompatResources.getColorStateList(context, resourceId)
                    if (list != null) return list
                }
            }
            return typedArray.getColorStateList(i)
        }
        // Left out: getDispatcher, the kotlinx.coroutines-internal Delay lookup; nothing in the app calls it.
        fun getDimensionPixelSizeAttr(
            context: Context,
            typedArray: TypedArray,
            i: Int,
            defaultValue: Int
        ): Int {
            val typedValue = TypedValue()
            // Type 2 is a theme attribute reference, resolved against the current theme.
            if (typedArray.getValue(i, typedValue) && typedValue.type == 2) {
                // The attribute id in typedValue.data is resolved against the context's theme; the
                // temporary array is recycled before returning.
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
            // Same order as getColorStateListAttr: an AppCompat drawable lookup by resource id
            // first, then the TypedArray's own value.
            if (typedArray.hasValue(i)) {
                val resourceId = typedArray.getResourceId(i, 0)
                if (resourceId != 0) {
                    val drawable = CompatResources.getDrawable(context, resourceId)
                    if (drawable != null) return drawable
                }
            }
            return typedArray.getDrawable(i)
        }
        // Left out: resolveDimensionPixelSize, Material's text-appearance size reader over its own styleable array
        // (not public); nothing in the app calls it.
        @JvmStatic
        fun equalsNullable(o: Any?, o2: Any?): Boolean {
            // Two nulls are equal; one null is never equal to a non-null value; otherwise equals
            // decides.
            return o === o2 || o != null && o == o2
        }
        @JvmStatic
        fun indexOfKey(s: String?, list: ArrayList<Any>?): Int {
            // A null list, or a null or empty key, always gives -1; otherwise the first source
            // whose getKey equals s wins.
            if (list == null || s == null || s.isEmpty()) return -1
            for (i in 0 until list.size) {
                if (s == getKey(list[i] as ChannelSource)) return i
            }
            return -1
        }

        fun matchesRegion(s: String, s1: String): Boolean {
            // s1 is compared as is, so it must already be a normalized uppercase code; an empty s1
            // never matches.
            if (s1.isEmpty()) return false
            for (s2 in s.split("[,;|/]+".toRegex()).toTypedArray()) {
                if (s1 == normalizeRegion(s2)) return true
            }
            // After the split pieces, the whole string is tried as one value, which catches
            // bracketed or quoted lists.
            return s1 == normalizeRegion(s)
        }

        fun isLargeFontScale(context: Context): Boolean {
            return context.resources.configuration.fontScale >= 1.3f
        }
        fun isNotContinuationByte(b: Byte): Boolean {
            // Signed bytes -128 to -65 are 0x80 to 0xBF, the UTF-8 continuation range; every other
            // byte starts a character.
            return b > -65
        }

        @JvmStatic
        fun getKey(source: ChannelSource?): String? {
            // A null source gives "", which indexOfKey never matches because it rejects empty
            // keys.
            if (source == null) return ""
            // A positive id alone is the key, as in "id:42"; otherwise a digest of the source's
            // fields is used.
            if (source.id > 0) return "id:" + source.id
            val sb = StringBuilder()
            appendLengthPrefixed(sb, source.getSourceTitle())
            appendLengthPrefixed(sb, source.getSourceType())
            appendLengthPrefixed(sb, source.getUrl())
            appendLengthPrefixed(sb, source.getGroup())
            // Headers are copied into a TreeMap so they are hashed in key order, making the key
            // independent of map iteration order.
            for ((key, value) in TreeMap(source.buildHeaders())) {
                appendLengthPrefixed(sb, key)
                appendLengthPrefixed(sb, value)
            }
            // The SHA-256 digest is written as 64 lowercase hex digits after "legacy:"; if the
            // algorithm is unavailable the error is reported and null is returned.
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
            // s may be as long as s1 or one char longer; anything else is reported and gives null.
            val length = s.length - s1.length
            if (length !in 0..1) {
                ErrorLog.report("Invalid input received")
                return null
            }
            val sb = StringBuilder(s.length + s1.length)
            // "ace" and "bd" give "abcde"; when lengths are equal the last char comes from s1.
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
