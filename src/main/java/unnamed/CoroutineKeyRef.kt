/*
 * Gathers many unrelated callback and factory interfaces into one class whose byte kind picks how
 * the few varying methods behave: enum lookup by number, creation of crypto instances, and the
 * clock source. The other interface methods return fixed values or have empty bodies. The largest
 * flow is steering-manifest parsing. parse reads the root JSON object and passes the
 * PATHWAY-PRIORITY and PATHWAY-CLONES arrays to two companion parsers, which fill ListBuilders and
 * reject malformed entries; parse then requires at least one pathway. The companion also holds
 * stateless helpers for URIs, random IDs, MD5 and regex, plus a hashed device id cached in a
 * shared AtomicReference.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.util.Base64
import android.util.JsonReader
import android.util.JsonToken
import android.util.Log

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.InvocationHandler
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

import javax.crypto.Mac

import org.chromium.support_lib_boundary.SpeculativeLoadingParametersBoundaryInterface
import org.json.JSONObject

/**
 * kind is fixed at construction, and findByNumber, createInstance and getCurrentTimeMillis branch
 * on it. Every other override ignores it, so two instances with different kinds behave the same
 * there.
 */
public class CoroutineKeyRef(
        @JvmField public final val kind: Byte
) : LoadCallback,
    ReleaseCallback,
    ManifestParser,
    SpeculativeLoadingParametersBoundaryInterface,
    SplitStrategy,
    NumberLookup,
    SubtitleParserFactory,
    TimeSource,
    ProviderFactory,
    AttestationListener,
    MessageHandler,
    NamedListener,
    Continuation<Any?, Any?> {

    /**
     * Returns a new, empty, mutable map on each call, so a caller that adds to it never changes
     * what later calls get.
     */
    public override fun getAdditionalHeaders(): MutableMap<String, String> {
        return HashMap<String, String>()
    }

    /**
     * Returns null regardless of kind.
     */
    public override fun getNoVarySearchData(): InvocationHandler? {
        return null
    }

    /**
     * Returns false regardless of kind.
     */
    public override fun isJavaScriptEnabled(): Boolean {
        return false
    }

    /**
     * The same value is returned for every format, and the format is never read.
     */
    public override fun getCueReplacementBehavior(format: TrackFormat): Int {
        return 1
    }

    /**
     * Unknown numbers never produce null. Kind 21 falls back to AdFormat.UNRECOGNIZED, kind 16
     * falls back to TailoredWarningType.UNSPECIFIED, and any other kind uses
     * NumberedEnum.forNumber with UNRECOGNIZED as the fallback. For example, kind 21 with number 9
     * gives UNRECOGNIZED, while kind 16 with number 9 gives UNSPECIFIED.
     */
    public override fun findByNumber(number: Int): Any {
        val result: Any
        result = when (this.kind.toInt()) {
            21 -> {
                val format: Any?
                format = when (number) {
                    1 -> ads_mobile_sdk.AdFormat.FORMAT_BANNER
                    0 -> ads_mobile_sdk.AdFormat.FORMAT_UNKNOWN
                    2 -> ads_mobile_sdk.AdFormat.FORMAT_INTERSTITIAL
                    5 -> ads_mobile_sdk.AdFormat.FORMAT_APP_OPEN
                    3 -> ads_mobile_sdk.AdFormat.FORMAT_REWARDED
                    6 -> ads_mobile_sdk.AdFormat.FORMAT_NATIVE
                    4 -> ads_mobile_sdk.AdFormat.FORMAT_REWARDED_INTERSTITIAL
                    8 -> ads_mobile_sdk.AdFormat.FORMAT_SWIPEABLE_INTERSTITIAL
                    7 -> ads_mobile_sdk.AdFormat.FORMAT_ICON
                    else -> null
                }
                // Reached with null only for numbers outside 0 to 8.
                format ?: ads_mobile_sdk.AdFormat.UNRECOGNIZED
            }

            16 -> {
                val warning: Any?
                warning = when (number) {
                    2 -> ads_mobile_sdk.TailoredWarningType.TAILORED_WARNING_CT
                    5 -> ads_mobile_sdk.TailoredWarningType.TAILORED_WARNING_SUSPICIOUS
                    3 -> ads_mobile_sdk.TailoredWarningType.TAILORED_WARNING_CT_ACCOUNT_INFO
                    1 -> ads_mobile_sdk.TailoredWarningType.TAILORED_WARNING_CT_BASE
                    4 -> ads_mobile_sdk.TailoredWarningType.TAILORED_WARNING_SUSPICIOUS_BASE
                    0 -> ads_mobile_sdk.TailoredWarningType.UNSPECIFIED
                    else -> null
                }
                // For this kind, unknown numbers and 0 both end up as UNSPECIFIED, so a caller
                // cannot tell them apart.
                warning ?: ads_mobile_sdk.TailoredWarningType.UNSPECIFIED
            }

            else -> ads_mobile_sdk.NumberedEnum.forNumber(number) ?: ads_mobile_sdk.NumberedEnum.UNRECOGNIZED
        }


        return result
    }

    /**
     * Empty body, so releasing has no effect here.
     */
    public override fun onReleased(): Unit {
        return
    }

    /**
     * Always false. Callers are expected to check this before calling createParser, which throws
     * for every format.
     */
    public override fun supportsFormat(format: TrackFormat): Boolean {
        return false
    }

    /**
     * Throws unconditionally, matching supportsFormat returning false for all formats.
     */
    public override fun createParser(format: TrackFormat): CueParser {
        throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
    }

    /**
     * Reading task.result on a failed task throws rather than returning null. The cast also
     * requires the result to be a Bundle. A missing "notification_data" Intent gives null instead
     * of a NotificationData.
     */
    public override fun then(task: Task<Any?>): Any? {
        return (task.result as Bundle).getParcelable<Intent>("notification_data")
                ?.let { NotificationData(it) }
    }

    /**
     * Kind 27 builds a KeyPairGenerator and every other kind builds a Mac. A null provider selects
     * the default provider lookup, while a non-null one pins that provider. An unsupported
     * algorithm throws NoSuchAlgorithmException to the caller.
     */
    @Throws(NoSuchAlgorithmException::class)
    public override fun createInstance(algorithm: String?, provider: Provider?): Any {
        val instance: Any
        instance = when (this.kind.toInt()) {
            27 -> if (provider == null) KeyPairGenerator.getInstance(algorithm) else KeyPairGenerator.getInstance(
                    algorithm, provider
            )

            else -> if (provider == null) Mac.getInstance(algorithm) else Mac.getInstance(algorithm, provider)
        }


        return instance
    }

    // Runs the task with a time limit; a timeout is reported as a non-fatal error and returned as a failure.
    public suspend fun runWithTimeout(timeoutMs: Long, task: TimedTask): Any {
        // Only TaskTimeoutException is caught. Any other exception from the task escapes this
        // method unchanged.
        try {
            val result = awaitWithTimeout(timeoutMs) { task.run() }
            return ads_mobile_sdk.CallSuccess(result)
        } catch (e: TaskTimeoutException) {
            // The timeout failure is returned with code 1. It is built before reporting, so the
            // returned value does not depend on the reporter.
            val failure = ads_mobile_sdk.CallFailure(e, 1)
            val reporter = ads_mobile_sdk.ErrorReporting.getReporter()
            // The non-fatal flag is set on the shared reporter's settings before report is called,
            // so this report goes out as non-fatal.
            reporter.getSettings().fatal = false
            reporter.report(e)
            return failure
        }
    }

    @Throws(IOException::class)
    public override fun parse(uri: Uri?, stream: LoaderInputStream?): Any {
        // use closes the JsonReader, and with it the wrapped stream, on both normal return and
        // exceptions.
        JsonReader(InputStreamReader(stream)).use { reader ->
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                // Both builders are filled by the companion parsers. Each is built only once the
                // whole object has been read.
                val ids = ListBuilder(4)
                val pathwayClones = ListBuilder(4)
                reader.beginObject()
                var version: Int = 1
                // Keeps this initial value when TTL is absent or is not a number.
                var timeToLiveMs: Long = -9223372036854775807
                var reloadUri: Uri? = null
                // A known key whose value has the wrong JSON type, and any unknown key, falls
                // through to skipValue. Such a value is ignored rather than rejected.
                while (reader.hasNext()) {
                    val name: String = reader.nextName()
                    if (name == "VERSION" && reader.peek() == JsonToken.NUMBER) {
                        version = reader.nextInt()
                        continue
                    }
                    if (name == "TTL" && reader.peek() == JsonToken.NUMBER) {
                        // TTL is given in seconds
                        timeToLiveMs = reader.nextInt() * 1000L
                        continue
                    }
                    if (name == "RELOAD-URI" && reader.peek() == JsonToken.STRING) {
                        reloadUri = Uri.parse(reader.nextString())
                        continue
                    }
                    if (name == "PATHWAY-PRIORITY" && reader.peek() == JsonToken.BEGIN_ARRAY) {
                        parsePathwayPriority(reader, ids)
                        continue
                    }
                    if (name == "PATHWAY-CLONES" && reader.peek() == JsonToken.BEGIN_ARRAY) {
                        parsePathwayClones(reader, pathwayClones)
                        continue
                    }
                    reader.skipValue()
                }
                reader.endObject()
                // PATHWAY-CLONES is optional, because an absent array just builds an empty list.
                // PATHWAY-PRIORITY is required: a missing one, or one of the wrong type, leaves
                // this list empty and triggers the throw below.
                val pathwayPriorities = ids.build()
                if (pathwayPriorities.isEmpty()) {
                    throw ManifestParseException.malformed("PATHWAY-PRIORITY field is missing")
                }

                return SteeringManifest(version, timeToLiveMs, reloadUri, pathwayPriorities, pathwayClones.build())
            } else {
                throw ManifestParseException.malformed("Steering manifest JSON should be an object at root")
            }
        }
    }

    /**
     * Returns a new iterator on each call, so separate iterations over the same sequence do not
     * share position.
     */
    public override fun iterator(splitter: TextSplitter, sequence: CharSequence): Iterator<*> {
        return SplitIterator(splitter, sequence)
    }

    /**
     * Empty body: cancellations are ignored.
     */
    public override fun onLoadCanceled(
            loadable: LoadTask,
            elapsedMs: Long,
            durationMs: Long,
            released: Boolean,
    ): Unit {
    }

    /**
     * Empty body: completions are ignored.
     */
    public override fun onLoadCompleted(
            loadable: LoadTask,
            elapsedMs: Long,
            durationMs: Long,
    ): Unit {
    }

    /**
     * Returns the same default decision whatever the exception or errorCount, so this callback
     * never changes retry behavior.
     */
    public override fun onLoadError(
            loadable: LoadTask,
            elapsedMs: Long,
            durationMs: Long,
            exception: IOException?,
            errorCount: Int,
    ): RetryDecision {
        return RetryDecisions.DEFAULT
    }

    public fun getCurrentTimeMillis(): Long {
        val time: Long
        // Kind 11 uses time since boot, which wall-clock changes do not affect. Every other kind
        // uses wall-clock epoch milliseconds. The two are not comparable with each other.
        time = when (this.kind.toInt()) {
            11 -> SystemClock.elapsedRealtime()
            else -> System.currentTimeMillis()
        }


        return time
    }


    public override fun onMessage(label: String?, message: JSONObject?): Unit {
        // Any other label is ignored silently.
        if ("attest" == label) {
            // Every failure inside the try is logged and dropped, including a null message
            // (NullPointerException from !!) and a missing attestationArgs, version or mechanism
            // key (JSONException), so the caller never sees an exception.
            try {
                val map = ads_mobile_sdk.JsonMaps.toMap(
                        message!!.getJSONObject("attestationArgs")
                )
                val version: String = message.getString("version")
                val mechanism: String = message.getString("mechanism")
                // Any version key already in attestationArgs is replaced by the top-level version
                // string.
                map["version"] = version
                AttestationRunner.attest(
                        ads_mobile_sdk.AppContextHolder.instance.context.applicationContext,
                        mechanism,
                        ads_mobile_sdk.AttestationRequest(map)
                )
            } catch (ex: Exception) {
                Log.e("OMIDLIB", "Error processing attestation request", ex)
            }
        }
    }

    /**
     * The same fixed name is returned regardless of kind.
     */
    public override fun getListenerName(): String {
        return "omidJsAttestationListener"
    }

    /**
     * Both arguments are ignored; only kind 4 is set.
     */
    constructor(host: ComponentHost, config: ComponentConfig) : this(4.toByte())

    /**
     * The owner is ignored; only kind 2 is set.
     */
    constructor(owner: ReaderOwner) : this(2.toByte())

    companion object {
        // Mutable and shared process-wide; nothing in this class assigns it.
        @JvmField
        public var instance: CoroutineKeyRef? = null
        // Created once with kind 29 when the companion loads.
        @JvmField
        public final val DEFAULT_INSTANCE: CoroutineKeyRef = CoroutineKeyRef(29.toByte())

        // Returns a mechanism only for that exact string with a non-null context. Anything else
        // returns null, as does a constructor exception, which is logged.
        @JvmStatic
        public fun createAttestationMechanism(context: Context?, message: String?): ads_mobile_sdk.FireTvAttestationMechanism? {
            try {
                if (message != null && context != null && "FireTVFOSDAT" == message) {
                    return ads_mobile_sdk.FireTvAttestationMechanism(context)
                }
            } catch (ex: Exception) {
                Log.e("OMIDLIB", "Error creating attestation mechanism: " + message, ex)
            }
            return null
        }

        @JvmStatic
        public fun addMsParameter(uri: Uri, value: String?): Uri {
            val uriString: String = uri.toString()
            // "&adurl" is tried first, so a later "?adurl=" is not used when both are present.
            var h: Int = uriString.indexOf("&adurl")
            if (h == -1) {
                h = uriString.indexOf("?adurl=")
            }
            if (h != -1) {
                // The capacity is only a size hint. A null value still appends the text "null" on
                // this path.
                val sb: StringBuilder = StringBuilder(
                        value.toString().length + 2 + uriString.length + 2
                )
                // h + 1 keeps the '&' or '?' in the prefix, so ms is joined with the same
                // separator and the original one is added back after it.
                val prefix: String = uriString.substring(0, h + 1)
                sb.append(prefix)
                sb.append("ms=")
                sb.append(value)
                sb.append("&")
                sb.append(uriString.substring(h + 1))
                return Uri.parse(sb.toString())
            } else {
                // Without adurl, ms is appended as an ordinary encoded query parameter at the end.
                return uri
                        .buildUpon()
                        .appendQueryParameter("ms", value)
                        .build()
            }
        }

        @JvmStatic
        public fun getHashedAndroidId(context: Context): String? {
            // The cache is shared through SdkStatics, so a value set by any caller is returned to
            // all later callers. Concurrent first calls may each compute the value and set it.
            val ref: AtomicReference<String?> = ads_mobile_sdk.SdkStatics.hashedDeviceId
            val cached: String? = ref.get()
            if (cached != null) {
                return cached
            } else {
                var id: String?
                if (DeviceChecks.shouldUseDefaultId()) {
                    id = "B3EEABB8EE11C2BE770B684D95219ECB"
                } else {
                    id = Settings.Secure.getString(context.getContentResolver(), "android_id")
                    // A null or empty android_id also falls back to the fixed id, so only a real
                    // id is hashed.
                    if (id != null && id.length != 0) {
                        id = md5Hex(id)
                    } else {
                        id = "B3EEABB8EE11C2BE770B684D95219ECB"
                    }
                }

                // md5Hex can return null. In that case null is cached and returned, and the next
                // call computes again.
                ref.set(id)
                return ref.get()
            }
        }

        @JvmStatic
        public fun hasPermission(context: Context, permission: String): Boolean {
            // 0 is PackageManager.PERMISSION_GRANTED, so any denial returns false.
            val selfPermission: Int = context.checkSelfPermission(permission)
            return selfPermission == 0
        }

        // Returns the first capturing group that is not blank.
        @JvmStatic
        public fun findFirstGroup(pattern: String, input: String): String? {
            // The pattern is compiled again on every call.
            val regex: Regex = Regex(pattern)
            val match: MatchResult? = regex.find(input, 0)
            if (match != null) {
                // Groups that did not take part in the match appear here as empty strings, so the
                // blank check skips them. For example, pattern "(a)|(b)" on input "b" gives ["b",
                // "", "b"] and returns "b".
                val groups: List<String> = match.groupValues
                // A pattern with no capturing groups returns null even when it matches.
                if (groups.size >= 2) {
                    for (i in 1 until groups.size) {
                        if (!groups[i].isBlank()) {
                            return groups[i]
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        public fun findFirstMatch(input: String): String? {
            // Uses the shared precompiled regex and returns only group 1. It is null when there is
            // no match or when group 1 did not take part.
            val match: MatchResult? = ads_mobile_sdk.SdkStatics.valueRegex.find(input)
            if (match != null) {
                val group: MatchGroup? = match.groups[1]
                if (group != null) {
                    return group.value
                }
            }
            return null
        }

        @JvmStatic
        public fun generateRandomId(): String {
            val randomUUID: UUID = UUID.randomUUID()
            // The 17th byte is spare room so that the first byte can be moved to the end below.
            val putLong: ByteBuffer = ByteBuffer.wrap(ByteArray(17))
            putLong.putLong(randomUUID.getMostSignificantBits())
            putLong.putLong(randomUUID.getLeastSignificantBits())
            val array: ByteArray = putLong.array()
            // The first byte moves to the end; its low nibble stays in front, tagged with 0x70.
            array[16] = array[0]
            array[0] = ((array[0].toInt() and 0xf) or 0x70).toByte()
            // Flags 11 give URL-safe Base64 without wrapping or padding. 17 bytes encode to 23
            // characters, and the substring keeps the first 22, which is 132 bits.
            return String(
                            Base64.encode(array, 11), Charset.defaultCharset()
                    )
                    .substring(0, 22)
        }

        @JvmStatic
        public fun md5Hex(input: String?): String? {
            // Tries MD5 twice on NoSuchAlgorithmException and then returns null. A null input
            // throws NullPointerException, which is not caught.
            var i: Int = 0
            while (i < 2) {
                try {
                    val messageDigest: MessageDigest = MessageDigest.getInstance("MD5")
                    messageDigest.update(input!!.toByteArray(Charsets.UTF_8))
                    return String.format(Locale.US, "%032X", BigInteger(1, messageDigest.digest()))
                } catch (ignored: NoSuchAlgorithmException) {
                    i++
                }
            }
            return null
        }

        @JvmStatic
        public fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val it = Path()
            it.moveTo(x1, y1)
            it.lineTo(x2, y2)
            return it
        }

        @JvmStatic
        @Throws(java.io.IOException::class)
        public fun parsePathwayClones(reader: JsonReader, builder: ListBuilder) {
            var hasEntries = false
            reader.beginArray()
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                    reader.beginObject()
                    var baseId: String? = null
                    var id: String? = null
                    var replacement: UriReplacement? = null
                    while (reader.hasNext()) {
                        val name: String = reader.nextName()
                        if (name == "BASE-ID" && reader.peek() == JsonToken.STRING) {
                            baseId = reader.nextString()
                        } else if (name == "ID" && reader.peek() == JsonToken.STRING) {
                            id = reader.nextString()
                        } else if (name == "URI-REPLACEMENT" && reader.peek() == JsonToken.BEGIN_OBJECT
                        ) {
                            reader.beginObject()
                            // HOST stays null when it is absent, so a replacement without a host
                            // is accepted. A present but empty HOST is rejected.
                            var host: String? = null
                            val hashMap1 = HashMap<String, String>()
                            val hashMap2 = HashMap<String, Uri>()
                            val hashMap3 = HashMap<String, Uri>()
                            while (reader.hasNext()) {
                                val name2: String = reader.nextName()
                                if (name2 == "HOST" && reader.peek() == JsonToken.STRING
                                ) {
                                    val hostValue: String = reader.nextString()
                                    host = hostValue
                                    if (hostValue.isEmpty()) {
                                        throw ManifestParseException.malformed("The HOST string is present but empty")
                                    }
                                } else if (name2 == "PARAMS" && reader.peek() == JsonToken.BEGIN_OBJECT
                                ) {
                                    reader.beginObject()
                                    while (reader.hasNext()) {
                                        val key: String = reader.nextName()
                                        // Inside PARAMS and the two URI maps, only string values
                                        // are kept. Other value types are skipped, and a repeated
                                        // key keeps its last value.
                                        if (reader.peek() == JsonToken.STRING) {
                                            hashMap1[key] = reader.nextString()
                                        } else {
                                            reader.skipValue()
                                        }
                                    }
                                    reader.endObject()
                                } else if (name2 == "PER-VARIANT-URIS" && reader.peek() == JsonToken.BEGIN_OBJECT
                                ) {
                                    reader.beginObject()
                                    while (reader.hasNext()) {
                                        val key2: String = reader.nextName()
                                        if (reader.peek() == JsonToken.STRING) {
                                            hashMap2[key2] = Uri.parse(reader.nextString())
                                        } else {
                                            reader.skipValue()
                                        }
                                    }
                                    reader.endObject()
                                } else if (name2 == "PER-RENDITION-URIS" && reader.peek() == JsonToken.BEGIN_OBJECT
                                ) {
                                    reader.beginObject()
                                    while (reader.hasNext()) {
                                        val key3: String = reader.nextName()
                                        if (reader.peek() == JsonToken.STRING) {
                                            hashMap3[key3] = Uri.parse(reader.nextString())
                                        } else {
                                            reader.skipValue()
                                        }
                                    }
                                    reader.endObject()
                                } else {
                                    reader.skipValue()
                                }
                            }
                            reader.endObject()
                            replacement = UriReplacement(host, hashMap1, hashMap2, hashMap3)
                        } else {
                            reader.skipValue()
                        }
                    }
                    reader.endObject()
                    // The checks run only after the object is fully consumed, so the reader
                    // position is valid when an exception is thrown.
                    if (baseId == null) {
                        throw ManifestParseException.malformed("BASE-ID field is missing in a PATHWAY-CLONE object")
                    }
                    if (id == null) {
                        throw ManifestParseException.malformed("ID field is missing in a PATHWAY-CLONE object")
                    }
                    if (replacement == null) {
                        throw ManifestParseException.malformed("URI-REPLACEMENT field is missing in a PATHWAY-CLONE object")
                    }
                    builder.add(PathwayClone(baseId, id, replacement))
                    // Only a fully valid clone sets this flag. An array holding only non-object
                    // entries is therefore treated as empty and rejected.
                    hasEntries = true
                } else {
                    reader.skipValue()
                }
            }
            reader.endArray()
            if (!hasEntries) {
                throw ManifestParseException.malformed("The PATHWAY-CLONES array is present but empty")
            }
        }

        @JvmStatic
        @Throws(java.io.IOException::class)
        public fun parsePathwayPriority(
                reader: JsonReader,
                builder: ListBuilder,
        ) {
            // Detects duplicates within this one array. Non-string entries are skipped, so they
            // neither add ids nor count as duplicates.
            val hashSet = HashSet<String>()
            reader.beginArray()
            while (reader.hasNext()) {
                if (reader.peek() == JsonToken.STRING) {
                    val id: String = reader.nextString()
                    if (!hashSet.add(id)) {
                        throw ManifestParseException.malformed(
                                "The pathway ID (" + id
                                        + ") appears more than once in the PATHWAY-PRIORITY array"
                        )
                    }
                    // The builder keeps the array order, so the first string in the array comes
                    // first in the list.
                    builder.add(id)
                } else {
                    reader.skipValue()
                }
            }
            reader.endArray()
            // An empty set means no string ids were found, whether the array had no entries or
            // only non-string ones.
            if (hashSet.isEmpty()) {
                throw ManifestParseException.malformed("The PATHWAY-PRIORITY array is present but empty")
            }
        }
    }
}
