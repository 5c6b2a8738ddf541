/*
 * Static helpers of several kinds sit beside an abstract typeface factory. The HTTP helpers build
 * a body-decoding chain from response headers and merge cached headers into 304 results. Other
 * helpers cover set operations, fixed-width BigInteger bytes, capacity growth, mapping credentials
 * to assertion requests and round-tripping key parameters through a proto form. A group of JSON
 * routines checks Gson trees against matcher objects and flattens them into text under a format
 * spec; matches, matchesAtPath and resolvePath call each other recursively. The instance half
 * loads typefaces: resource files go through a temporary file, and subclasses supply the family
 * and font-array variants.
 */
package unnamed;

import androidx.core.graphics.TypefaceCompatUtil;
import com.google.common.base.Strings;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Inflater;

/**
 * Abstract base for typeface creation; subclasses must implement createFromFamilyEntry and
 * createFromFonts, and must override createFromFontInfoWithFallback if they support it, since the
 * base version throws.
 */
public abstract class TypefaceCompatBase {
    public static Method cachedMethod;
    public static boolean methodResolved;
    /**
     * getProvider searches these security provider names in array order and returns the first one
     * registered.
     */
    public static final String[] providerNames = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
    public static final Object lock = new Object();
    public static final ByteMarker marker = new ByteMarker((byte) 16);
    /**
     * Shared static array; callers get it only through copyDefaultIndices, which returns a clone
     * so the shared values cannot be changed.
     */
    public static final int[] defaultIndices = {1, 2, 3, 4, 5, 6, 7};

    /**
     * Builds a body reader from the headers in two layers: framing (length-limited, chunked or
     * raw) and then decompression (gzip, deflate or none). For example, "Content-Length: 10" with
     * "Content-Encoding: gzip" gives GzipSource over LengthLimitedSource(remaining 10) over the
     * source. A Content-Length header takes precedence over Transfer-Encoding.
     */
    public static DataSource wrapBody(InputSource source, DevicePairingHandler headers) {
        DataSource result = source;
        long contentLength;
        try {
            String value = headers.get("Content-Length");
            if (value != null) {
                // A non-numeric value such as "abc" makes parseLong throw; the catch below maps it
                // to -1, so it is treated the same as no header.
                contentLength = Long.parseLong(value);
            } else {
                contentLength = -1L;
            }
        } catch (NumberFormatException e) {
            contentLength = -1L;
        }
        FilteringSource filter;
        // -1 is the "no length" marker. Any other value selects length framing, even when chunked
        // encoding is also declared.
        if (-1L != contentLength) {
            // A declared negative length such as "-5" returns a source that is already ended with
            // a decode error. This early return skips the decompression layer.
            if (contentLength < 0L) {
                FilteringSource ended = EndedSources.create(source.getLoop(), new BodyDecodeException("not using chunked encoding, and no content-length found.", (byte) 1));
                ended.setSource(source);
                return ended;
            }
            // Zero length returns an ended source with no error, so nothing is read and no
            // decompressor is attached.
            if (contentLength == 0L) {
                FilteringSource ended = EndedSources.create(source.getLoop(), null);
                ended.setSource(source);
                return ended;
            }
            LengthLimitedSource limited = new LengthLimitedSource();
            filter = limited;
            limited.buffer = new ByteBufferQueue();
            limited.remaining = contentLength;
            filter.setSource(source);
            result = filter;
        } else if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            ChunkedSource chunked = new ChunkedSource();
            filter = chunked;
            chunked.chunkLength = 0;
            chunked.chunkRead = 0;
            // The chunk decoder starts in state 1 with no chunk read yet. ChunkedSource gives
            // these fields their meaning.
            chunked.state = 1;
            chunked.buffer = new ByteBufferQueue();
            filter.setSource(source);
            result = filter;
        }
        InflaterSource inflater;
        if ("gzip".equals(headers.get("Content-Encoding"))) {
            // Inflater(true) inflates raw deflate data with no zlib wrapper. GzipSource reads the
            // gzip header itself (readingHeader) and tracks a CRC32 over the output.
            GzipSource gzip = new GzipSource(new Inflater(true));
            inflater = gzip;
            gzip.readingHeader = true;
            gzip.crc = new CRC32();
            inflater.setSource(result);
        } else {
            // Any encoding other than exactly "gzip" or "deflate" leaves the framed source
            // unwrapped.
            if (!"deflate".equals(headers.get("Content-Encoding"))) {
                return result;
            }
            // Plain deflate uses a default Inflater, which expects the zlib header.
            inflater = new InflaterSource(new Inflater());
            inflater.setSource(result);
        }
        result = inflater;
        return result;
    }

    /**
     * Builds a 304 result. With no cache entry, it holds only the fresh headers and a null body.
     * Otherwise it holds the cached body plus the fresh headers, with any cached header added only
     * when no fresh header has the same name.
     */
    public static HttpResult notModifiedResult(Request2 request2, List list) {
        CachedEntry entry = request2.cacheEntry;
        if (entry == null) {
            return new HttpResult(304, null, true, list);
        }
        // Header names are compared case-insensitively, so a fresh "ETag" hides a cached "etag".
        // For example, fresh [ETag] and cached [etag, Content-Type] give [ETag, Content-Type].
        TreeSet treeSet = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        if (!list.isEmpty()) {
            for (HeaderPair header : (List<HeaderPair>) list) {
                treeSet.add(header.name);
            }
        }
        ArrayList arrayList = new ArrayList<>(list);
        // The ordered header list is preferred because it can keep repeated names. The
        // name-to-value map is used only when that list is null.
        List allHeaders = entry.allHeaders;
        if (allHeaders != null) {
            if (!allHeaders.isEmpty()) {
                for (HeaderPair header : (List<HeaderPair>) entry.allHeaders) {
                    if (!treeSet.contains(header.name)) {
                        arrayList.add(header);
                    }
                }
            }
        } else if (!entry.headers.isEmpty()) {
            for (Map.Entry mapEntry : (Set<Map.Entry>) entry.headers.entrySet()) {
                if (!treeSet.contains(mapEntry.getKey())) {
                    arrayList.add(new HeaderPair((String) mapEntry.getKey(), (String) mapEntry.getValue()));
                }
            }
        }
        return new HttpResult(304, entry.data, true, arrayList);
    }

    /**
     * Computes the Set.hashCode contract: the sum of element hashes, with null elements adding 0
     * and int overflow wrapping.
     */
    public static int setHashCode(Set set) {
        int i = 0;
        for (Object next : set) {
            // The double bitwise complement leaves the sum unchanged.
            i = ~~(i + (next != null ? next.hashCode() : 0));
        }
        return i;
    }

    /**
     * Reads the stream to its end through a 1024-byte buffer taken from loadCallback. It returns
     * the collected bytes, and i is passed to PooledByteStream along with the callback.
     */
    public static byte[] readFully(InputStream inputStream, int i, LoadCallback loadCallback) throws IOException {
        PooledByteStream out = new PooledByteStream(loadCallback, i);
        byte[] bArr = null;
        try {
            bArr = loadCallback.getBuf(1024);
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    // toByteArray runs before the finally block, so the result is captured before
                    // the output stream is closed.
                    return out.toByteArray();
                }
                out.write(bArr, 0, read);
            }
        } finally {
            // The stream is closed on every exit, including a read failure. A failure while
            // closing is only logged, so it does not hide the result or the original exception.
            try {
                inputStream.close();
            } catch (IOException e) {
                DebugLog.debug("Error occurred when closing InputStream");
            }
            // The borrowed buffer is handed back to the callback's pool before the output stream
            // is closed.
            loadCallback.returnBuf(bArr);
            out.close();
        }
    }

    public static CombinedSet combine(SetLike set1, SetLike set2) {
        // Both arguments are checked for null before the combined view is created.
        Checks.checkNotNull(set1, "set1");
        Checks.checkNotNull(set2, "set2");
        return new CombinedSet(set1, set2);
    }

    /**
     * Builds a log tag by joining "cn_" with the given name; both log helpers use it.
     */
    public static String prefixedTag(String str) {
        return UrlUtils.concat("cn_", str);
    }

    public static Provider getProvider() {
        // The bound of 3 matches providerNames. The result is null when none of the names is
        // registered with java.security.Security.
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(providerNames[i]);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Removes every element of collection from set and reports whether set changed. It picks the
     * cheaper direction: when collection is a Set larger than set, it scans set with contains
     * checks (for example, 3 checks instead of 1000 removals); otherwise it calls remove once per
     * element of collection.
     */
    public static boolean removeAll(Set set, Collection collection) {
        // Forces an immediate NullPointerException for a null collection.
        collection.getClass();
        if (collection instanceof MappedCollection6) {
            // A MappedCollection6 is swapped for its distinct elements, so repeated entries are
            // not removed again.
            collection = ((CountingCollection) (MappedCollection6) collection).distinctElements();
        }
        boolean isSet = collection instanceof Set;
        boolean z = false;
        if (isSet && collection.size() > set.size()) {
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                if (collection.contains(iterator.next())) {
                    iterator.remove();
                    z = true;
                }
            }
            return z;
        }
        for (Object remove : collection) {
            z |= set.remove(remove);
        }
        return z;
    }

    /**
     * Returns exactly i big-endian unsigned bytes for a nonnegative value. toByteArray is two's
     * complement and may add a leading 0 sign byte, so the result is trimmed or left-padded. For
     * example, 255 with i=1 gives [0x00,0xFF], which is trimmed to [0xFF]; 1 with i=4 gives
     * [0,0,0,1].
     */
    public static byte[] toFixedLengthBytes(BigInteger bigInteger, int i) {
        if (bigInteger.signum() != -1) {
            byte[] byteArray = bigInteger.toByteArray();
            if (byteArray.length == i) {
                return byteArray;
            }
            int length = byteArray.length;
            int withSignByte = i + 1;
            if (length <= withSignByte) {
                // One byte too many is accepted only when it is the 0 sign byte. A nonzero first
                // byte means the value is at least 2^(8i) and does not fit.
                if (byteArray.length == withSignByte) {
                    if (byteArray[0] == 0) {
                        return Arrays.copyOfRange(byteArray, 1, byteArray.length);
                    }
                    // Overflow is reported through ErrorReporter2; null comes back only if that
                    // call returns.
                    ErrorReporter2.failure("integer too large");
                    return null;
                }
                byte[] bArr = new byte[i];
                // Shorter arrays are right-aligned into a zero-filled array, which pads the front
                // with zeros.
                System.arraycopy(byteArray, 0, bArr, i - byteArray.length, byteArray.length);
                return bArr;
            }
            ErrorReporter2.failure("integer too large");
            return null;
        }
        ErrorLog.illegalArgument("integer must be nonnegative");
        return null;
    }

    /**
     * Grows a capacity to at least minCapacity. A negative minCapacity means the required size
     * overflowed int.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity >= 0) {
            if (minCapacity <= oldCapacity) {
                return oldCapacity;
            }
            // The normal step is about 1.5x plus 1. For example, old 10 and min 12 give 10+5+1=16.
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                // If 1.5x is not enough, minCapacity is rounded up to a power of two. For example,
                // old 10 and min 40 give highestOneBit(39)=32, shifted to 64.
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }
            // Overflow shows as a negative value; for example, min above 2^30 rounds to 2^31,
            // which is negative as an int, so the result is capped at Integer.MAX_VALUE.
            return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
        }
        ErrorLog.illegalArgument("cannot store more than Integer.MAX_VALUE elements");
        return 0;
    }

    /**
     * Maps each known credential subclass to an AssertionRequest. Judging by the generic branch,
     * the arguments are idToken, accessToken, providerId, secret, serverAuthCode, str, rawNonce
     * and pendingToken. Each specific branch fills only the token fields it has, a fixed provider
     * id, and str.
     */
    public static AssertionRequest toAssertionRequest(ProviderCredential credential, String str) {
        Require.notNull(credential);
        if (credential instanceof GoogleProviderCredential) {
            GoogleProviderCredential google = (GoogleProviderCredential) credential;
            return new AssertionRequest(google.idToken, google.accessToken, "google.com", null, null, str, null, null);
        }
        if (credential instanceof FacebookProviderCredential) {
            FacebookProviderCredential facebook = (FacebookProviderCredential) credential;
            return new AssertionRequest(null, facebook.accessToken, "facebook.com", null, null, str, null, null);
        }
        if (credential instanceof TwitterProviderCredential) {
            TwitterProviderCredential twitter = (TwitterProviderCredential) credential;
            return new AssertionRequest(null, twitter.token, "twitter.com", twitter.secret, null, str, null, null);
        }
        if (credential instanceof GithubProviderCredential) {
            GithubProviderCredential github = (GithubProviderCredential) credential;
            return new AssertionRequest(null, github.accessToken, "github.com", null, null, str, null, null);
        }
        if (credential instanceof PlayGamesProviderCredential) {
            PlayGamesProviderCredential playGames = (PlayGamesProviderCredential) credential;
            return new AssertionRequest(null, null, "playgames.google.com", null, playGames.serverAuthCode, str, null, null);
        }
        if (credential instanceof DefaultProviderCredential) {
            DefaultProviderCredential other = (DefaultProviderCredential) credential;
            // A generic credential that already carries a request returns that request as is, so
            // str is ignored in that case.
            AssertionRequest cached = other.cachedRequest;
            if (cached != null) {
                return cached;
            }
            return new AssertionRequest(other.idToken, other.accessToken, other.providerId, other.secret, null, str, other.rawNonce, other.pendingToken);
        }
        // Any other subclass is rejected; null comes back only if the error call returns.
        ErrorLog.illegalArgument("Unsupported credential type.");
        return null;
    }

    /**
     * Decodes bytes into KeyParameters through the proto form, using an empty extension registry.
     * A parse failure is reported and yields null.
     */
    public static KeyParameters parseParameters(byte[] bArr) {
        ProtoRequest2 protoRequest2;
        try {
            if (false) {
                throw (IOException) null;
            }
            protoRequest2 = ProtoRequest2.parseFrom(bArr, Registries.EMPTY);
        } catch (IOException e) {
            ErrorReporter2.failureWithCause("Failed to parse proto", e);
            return null;
        }
        ParametersRegistry registry = ParametersRegistry.INSTANCE;
        // The template holds the name, the output kind converted from its proto number, and the
        // raw payload.
        SerializedTemplate template = SerializedTemplate.create(protoRequest2.getName(), PrefixKinds.fromNumber(protoRequest2.getKindNumber()), protoRequest2.getPayload());
        // A name with no parser in the current registry snapshot is kept as LegacyParameters
        // around the raw template, so it can still be re-serialized unchanged.
        if (!((RegistrySnapshot) registry.snapshot.get()).parsersByName.containsKey((String) template.name)) {
            return new LegacyParameters(template);
        }
        return registry.parse(template);
    }

    /**
     * The reverse of parseParameters. LegacyParameters give back their stored template untouched,
     * and every other kind is serialized by the registry. For example, a name with no registered
     * parser survives a parse-then-serialize round trip as the same name, kind and payload.
     */
    public static byte[] serializeParameters(KeyParameters keyParameters) throws GeneralSecurityException {
        SerializedTemplate template;
        if (keyParameters instanceof LegacyParameters) {
            template = ((LegacyParameters) keyParameters).template;
        } else {
            template = ParametersRegistry.INSTANCE.serialize(keyParameters);
        }
        ProtoRequest2Builder newBuilder = ProtoRequest2.newBuilder();
        newBuilder.setName((String) template.name);
        newBuilder.setPayload((ByteData) template.payload);
        newBuilder.setKind(PrefixKinds.toKind((PrefixVariant) template.kind));
        return ((ProtoRequest2) newBuilder.build()).toByteArray();
    }

    /**
     * The clone keeps callers from changing the shared static array.
     */
    public static int[] copyDefaultIndices() {
        return (int[]) defaultIndices.clone();
    }

    /**
     * The wrapper is registered on the future and runs on executor once the future completes,
     * whether with a result or a failure.
     */
    public static void addCallback(com.google.common.util.concurrent.ListenableFuture pendingResult2, CompletionListener listener, Executor executor) {
        pendingResult2.addListener(new TaskRunnable5(pendingResult2, listener, (byte) 0), executor);
    }

    /**
     * Returns the value of a future that must already be done, without giving up on interruption:
     * each InterruptedException is noted and get is called again. Because the future is done, get
     * does not block.
     */
    public static Object getDone(Future future) throws ExecutionException {
        if (future.isDone()) {
            int interrupted = 0;
            while (true) {
                Object result;
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    interrupted = 1;
                    continue;
                } catch (Throwable e) {
                    if (interrupted != 0) {
                        // The interrupt flag is set again before rethrowing, so callers can still
                        // see the interrupt that was absorbed.
                        Thread.currentThread().interrupt();
                    }
                    throw e;
                }
                if (interrupted != 0) {
                    Thread.currentThread().interrupt();
                }
                return result;
            }
        }
        // A future that is not done is rejected with its string form in the message; null comes
        // back only if the error call returns.
        ErrorLog.illegalState(Strings.lenientFormat("Future was expected to be done: %s", future));
        return null;
    }

    public static final ads_mobile_sdk.VersionProto parseVersion(String str) {
        ads_mobile_sdk.VersionProtoBuilder builder = ads_mobile_sdk.VersionProto.newBuilder();
        builder.getClass();
        List list;
        if (str != null) {
            list = Texts.split(str, new String[]{"."}, 6);
        } else {
            list = IoDispatcherHolder.EMPTY;
        }
        // Any other part count leaves the builder empty, so presence bits 1, 2 and 4 stay clear.
        if (list.size() == 3) {
            Long major = Numbers.toLongOrNull((String) list.get(0));
            long defaultValue = 0L;
            // A part that is not a number becomes 0, but its presence bit is still set. This keeps
            // "1.2.x" apart from a missing version.
            long majorValue = major != null ? major.longValue() : 0L;
            // ensureMutable is called before each write to the builder's instance, as the builder
            // pattern requires.
            builder.ensureMutable();
            ads_mobile_sdk.VersionProto proto = (ads_mobile_sdk.VersionProto) builder.instance;
            ads_mobile_sdk.VersionProto.setBitField(proto, ads_mobile_sdk.VersionProto.getBitField(proto) | 1);
            ads_mobile_sdk.VersionProto.setMajor(proto, majorValue);
            Long minor = Numbers.toLongOrNull((String) list.get(1));
            long minorValue = minor != null ? minor.longValue() : 0L;
            builder.ensureMutable();
            ads_mobile_sdk.VersionProto proto1 = (ads_mobile_sdk.VersionProto) builder.instance;
            ads_mobile_sdk.VersionProto.setBitField(proto1, ads_mobile_sdk.VersionProto.getBitField(proto1) | 2);
            ads_mobile_sdk.VersionProto.setMinor(proto1, minorValue);
            Long patch = Numbers.toLongOrNull((String) list.get(2));
            long patchValue = patch != null ? patch.longValue() : defaultValue;
            builder.ensureMutable();
            ads_mobile_sdk.VersionProto proto2 = (ads_mobile_sdk.VersionProto) builder.instance;
            ads_mobile_sdk.VersionProto.setBitField(proto2, ads_mobile_sdk.VersionProto.getBitField(proto2) | 4);
            ads_mobile_sdk.VersionProto.setPatch(proto2, patchValue);
        }
        return (ads_mobile_sdk.VersionProto) builder.build();
    }

    /**
     * Reads a reporting config from JSON, with "" or false as the default for each field. On any
     * exception it records the error and returns a default ReportingConfig instead of null.
     */
    public static ads_mobile_sdk.ReportingConfig parseReportingConfig(JsonObject jsonMap) {
        ads_mobile_sdk.ReportingConfig config = null;
        try {
            String clickString = ads_mobile_sdk.JsonReads.getString(jsonMap, "click_string", "");
            String reportUrl = ads_mobile_sdk.JsonReads.getString(jsonMap, "report_url", "");
            int index = 0;
            boolean nonMaliciousReporting = ads_mobile_sdk.JsonReads.getBoolean(jsonMap, "non_malicious_reporting_enabled", false);
            boolean protectionEnabled = ads_mobile_sdk.JsonReads.getBoolean(jsonMap, "protection_enabled", false);
            JsonArray allowed = ads_mobile_sdk.JsonReads.getArray(jsonMap, "allowed_headers");
            ArrayList arrayList = new ArrayList<>();
            if (allowed != null) {
                ArrayList elements = new ArrayList(allowed.asList());
                int size = elements.size();
                int i = 0;
                while (i < size) {
                    Object next = elements.get(i);
                    i++;
                    int nextIndex = index + 1;
                    // A guard against the element counter overflowing int; it cannot trigger for a
                    // real JSON array.
                    if (index < 0) {
                        ListHelpers.throwIndexOverflow();
                        throw null;
                    }
                    JsonTreeNode node = (JsonTreeNode) next;
                    node.getClass();
                    String header = node.getAsString();
                    // Elements whose string form is null are skipped, so the header list holds
                    // only non-null strings.
                    if (header != null) {
                        arrayList.add(header);
                    }
                    index = nextIndex;
                }
            }
            config = new ads_mobile_sdk.ReportingConfig(clickString, reportUrl, nonMaliciousReporting, protectionEnabled, arrayList);
        } catch (Exception e) {
            // The message, or the exception class name when there is no message, is appended to
            // the list obtained from UrlUtils.errorsOf for this exception.
            ArrayList messages = UrlUtils.errorsOf(e).messages;
            String message = e.getMessage();
            messages.add(message == null ? e.getClass().getName() : message);
        }
        return config == null ? new ads_mobile_sdk.ReportingConfig() : config;
    }

    /**
     * Three-state check: true or false when the node can be read as a boolean, and null when it
     * cannot, for example the text "yes". The caller treats null as no match.
     */
    public static Boolean matchesBoolean(JsonTreeNode node, boolean expected) {
        boolean isPrimitive = node instanceof JsonScalar;
        boolean no = false;
        String text;
        if (isPrimitive) {
            if (node.asPrimitive().value instanceof Boolean) {
                return node.asBoolean() == expected ? true : no;
            }
            if (node.asPrimitive().value instanceof Number) {
                // The relational test binds first, so this compares expected with (value > 0).
                // Numbers are truncated to long, so 0.9 and -1 both read as false and 2 reads as
                // true.
                return expected == node.asPrimitive().asNumber().longValue() > 0L ? true : no;
            }
            if (node.asPrimitive().value instanceof String) {
                text = node.getAsString();
            } else {
                text = node.toString();
            }
        } else {
            text = node.toString();
        }
        text.getClass();
        // The text is lower-cased with Locale.ROOT so that "TRUE" and "T" match in any default
        // locale.
        String lowerCase = text.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        boolean parsed;
        if (ListHelpers.listOf(new String[]{"1", "t", "true"}).contains(lowerCase)) {
            parsed = true;
        } else {
            if (!ListHelpers.listOf(new String[]{"0", "f", "false"}).contains(lowerCase)) {
                return null;
            }
            parsed = false;
        }
        return expected == parsed ? true : no;
    }

    /**
     * Reads a child object named str holding integer "r", "g" and "b" fields and packs it with
     * Color.rgb, which gives full alpha. For example, {"r":255,"g":0,"b":0} gives 0xFFFF0000. A
     * missing map, a non-object child or a missing or non-integer channel gives null.
     */
    public static final Integer getColor(JsonObject jsonMap, String str) {
        Integer color = null;
        JsonObject colorObject;
        if (jsonMap != null) {
            try {
                colorObject = jsonMap.getAsJsonObject(str);
            } catch (Exception e) {
                colorObject = null;
            }
        } else {
            colorObject = null;
        }
        if (colorObject != null) {
            try {
                color = Color.rgb(colorObject.get("r").getAsInt(), colorObject.get("g").getAsInt(), colorObject.get("b").getAsInt());
            } catch (Exception e) {}
        }
        return color;
    }

    /**
     * Formats d times the optional multiplier. The value is first cut to precision digits, to a
     * multiple of step, or to a whole number, then printed and stripped of trailing zeros. For
     * example, 2.5 with no options prints as "2.50000" and comes out as "2.5".
     */
    public static String formatNumber(double d, ads_mobile_sdk.FormatSpec spec) {
        double scaled = d * (spec.hasMultiplier() ? spec.getMultiplier() : 1.0);
        boolean hasPrecision = spec.hasPrecision();
        // Five decimals are printed unless the spec gives a nonnegative precision.
        int precision = 5;
        Number number;
        if (hasPrecision) {
            if (spec.getPrecision() >= 0) {
                precision = spec.getPrecision();
            }
            // Truncates toward zero at the given decimal place. For example, 3.14159 with
            // precision 2 gives (long)314.159 = 314, divided by 100 = 3.14. A negative precision
            // such as -1 cuts to tens: 1234 gives 1230.0, printed with five decimals.
            double pow = Math.pow(10.0, spec.getPrecision());
            number = (long) (scaled * pow) / pow;
        } else if (spec.hasStep()) {
            // Cuts toward zero to a whole multiple of step. For example, 7.3 with step 2 gives
            // (long)3.65 = 3, times 2 = 6.
            number = (long) (scaled / spec.getStep()) * spec.getStep();
        } else if (scaled == Math.floor(scaled)) {
            number = ThemeHelper.toWholeNumber(scaled);
        } else {
            number = scaled;
        }
        String format;
        if (number instanceof Double) {
            // Locale.US fixes '.' as the decimal point, which the stripping step below relies on.
            // The format string takes the form "%.Nf" with N set to precision.
            format = String.format(Locale.US, UrlUtils.concatWithInt("%.", precision, "f"), Arrays.copyOf(new Object[]{number}, 1));
        } else if (number instanceof Float) {
            format = String.format(Locale.US, UrlUtils.concatWithInt("%.", precision, "f"), Arrays.copyOf(new Object[]{number}, 1));
        } else {
            format = String.format(Locale.US, "%d", Arrays.copyOf(new Object[]{number}, 1));
        }
        // Stripping runs only when a '.' is present, so integer output such as "100" keeps its
        // zeros. For example, "3.10000" becomes "3.1", and "6.00000" becomes "6".
        if (Texts.contains(format, ".", false)) {
            // strip trailing zeros, then a trailing decimal point
            Pattern pattern = Pattern.compile("0*$");
            pattern.getClass();
            String trimmed = pattern.matcher(format).replaceAll("");
            trimmed.getClass();
            Pattern pattern1 = Pattern.compile("\\.$");
            pattern1.getClass();
            format = pattern1.matcher(trimmed).replaceAll("");
            format.getClass();
        }
        return format;
    }

    public static final void appendIfNotEmpty(Uri.Builder builder, String str, String str2) {
        // The parameter is added only when the value is non-null and non-empty.
        if (str2 != null && (str2.length() > 0 ? str2 : null) != null) {
            builder.appendQueryParameter(str, str2);
        }
    }

    /**
     * Tests a JSON node against the first condition the matcher defines, checked in this order:
     * regex, boolean, number comparison, element matcher. A matcher that defines none of these
     * matches any node.
     */
    public static boolean matches(JsonTreeNode node, ads_mobile_sdk.ValueMatcher matcher) {
        if (matcher.hasRegex()) {
            String regex = matcher.getRegex();
            regex.getClass();
            String text;
            if (node instanceof JsonScalar) {
                if (node.asPrimitive().value instanceof String) {
                    text = node.getAsString();
                } else if (node.asPrimitive().value instanceof Boolean) {
                    if (node.asBoolean()) {
                        text = "1";
                    } else {
                        text = "0";
                    }
                } else {
                    text = node.toString();
                }
            } else {
                text = node.toString();
            }
            // The pattern is compiled on each call, and matches() requires the whole text to
            // match, not just a part of it.
            Pattern compile = Pattern.compile(regex);
            compile.getClass();
            text.getClass();
            return compile.matcher(text).matches();
        }
        if (matcher.hasBooleanValue()) {
            Boolean result = matchesBoolean(node, matcher.getBooleanValue());
            // An unreadable value, where matchesBoolean returns null, falls through to the final
            // false.
            if (result != null) {
                return result;
            }
        } else {
            if (!matcher.hasNumberComparison()) {
                if (matcher.hasElementMatcher()) {
                    ads_mobile_sdk.ValueMatcher elementMatcher = matcher.getElementMatcher();
                    elementMatcher.getClass();
                    if (node instanceof JsonArray) {
                        JsonArray array = node.getAsJsonArray();
                        // An empty array yields false, either here or after the loop below runs
                        // zero times.
                        if ((Object) array instanceof Collection && ((Collection) (Object) array).isEmpty()) {
                            return false;
                        }
                        ArrayList elements = new ArrayList(array.asList());
                        int size = elements.size();
                        int i = 0;
                        while (i < size) {
                            Object next = elements.get(i);
                            i++;
                            JsonTreeNode element = (JsonTreeNode) next;
                            // An element matcher with no path tests each element directly. One
                            // with a path needs each element to be an object and tests the value
                            // found at that path. The first hit returns true.
                            if (elementMatcher.getPath().isEmpty()) {
                                element.getClass();
                                if (matches(element, elementMatcher)) {
                                    return true;
                                }
                            } else {
                                element.getClass();
                                if (element instanceof JsonObject && matchesAtPath(element.getAsJsonObject(), elementMatcher)) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                    return false;
                }
                return true;
            }
            String text;
            if (node instanceof JsonScalar) {
                if (node.asPrimitive().value instanceof Number) {
                    // Numbers and booleans (as 1.0 or 0.0) go straight to compare. Strings and
                    // other nodes are parsed as numbers below.
                    return compare(matcher, node.asNumber().doubleValue());
                }
                if (node.asPrimitive().value instanceof Boolean) {
                    return compare(matcher, node.asBoolean() ? 1.0 : 0.0);
                }
                if (node.asPrimitive().value instanceof String) {
                    text = node.getAsString();
                } else {
                    text = node.toString();
                }
            } else {
                text = node.toString();
            }
            text.getClass();
            String lowerCase = text.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            Double parsed;
            try {
                // Only text that NumberText.isNumber accepts is parsed. Unparseable text leaves
                // parsed null, so the match is false.
                if (NumberText.isNumber(lowerCase)) {
                    parsed = Double.parseDouble(lowerCase);
                } else {
                    parsed = null;
                }
            } catch (NumberFormatException e) {
                parsed = null;
            }
            if (parsed != null) {
                return compare(matcher, parsed);
            }
        }
        return false;
    }

    /**
     * An empty path, or a path that resolves to nothing, never matches. Otherwise the resolved
     * node is tested with the same matcher, and that test can recurse back here through element
     * matchers.
     */
    public static boolean matchesAtPath(JsonObject jsonMap, ads_mobile_sdk.ValueMatcher matcher) {
        if (!matcher.getPath().isEmpty()) {
            KeyPath path = matcher.getPath();
            path.getClass();
            JsonTreeNode node = resolvePath(jsonMap, path);
            if (node != null) {
                return matches(node, matcher);
            }
        }
        return false;
    }

    public static boolean compare(ads_mobile_sdk.ValueMatcher matcher, double d) {
        boolean inclusive = matcher.isInclusive();
        double threshold = matcher.getThreshold();
        // The operator is chosen by priority: greater-than, then less-than, then bitmask, then
        // exact equality; inclusive adds equality to the first two. For bitmask, both sides are
        // truncated to long and any shared bit counts. For example, threshold 6 (binary 110)
        // matches 4 but not 1.
        if (matcher.isGreaterThan() ? inclusive ? d >= threshold : d > threshold : matcher.isLessThan() ? inclusive ? d <= threshold : d < threshold : matcher.isBitmask() ? ((long) threshold & (long) d) > 0L : threshold == d) {
            return true;
        }
        return false;
    }

    /**
     * Follows the keys one by one and returns the last value found, or null for an empty path. A
     * non-object value in the middle of the path gives null.
     */
    public static JsonTreeNode resolvePath(JsonObject jsonMap, KeyPath path) {
        Iterator iterator = path.iterator();
        JsonTreeNode current = null;
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (current != null) {
                if (!(current instanceof JsonObject)) {
                    return null;
                }
                current = current.getAsJsonObject().get(key);
                if (current != null) {
                    continue;
                }
            }
            current = jsonMap.get(key);
        }
        return current;
    }

    /**
     * A null context gives false. Otherwise the consent info's answer is used only when
     * NetworkUtils.isFreeAccount holds for the application context, and false is returned if it
     * does not.
     */
    public static boolean canRequestAds(Context context) {
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (NetworkUtils.isFreeAccount(applicationContext)) {
                return AdsConsentInfo.get(applicationContext.getApplicationContext()).info.canRequestAds();
            }
        }
        return false;
    }

    /**
     * Turns a JSON tree into one line of text. Objects become key, separator, value entries;
     * arrays become their flattened values; strings stay raw; booleans become "1" or "0"; anything
     * else uses toString. Values are flattened recursively with the same spec.
     */
    public static String flatten(JsonTreeNode node, ads_mobile_sdk.FormatSpec spec) {
        boolean isObject = node instanceof JsonObject;
        CharSequence charSequence = "";
        if (isObject) {
            JsonObject object = node.getAsJsonObject();
            // -1 means no item limit for the join below.
            int limit = spec.hasMaxItems() ? spec.getMaxItems() : -1;
            Set keys = object.asMap().keySet();
            ArrayList arrayList = new ArrayList<>();
            Iterator iterator = ((OrderedKeySet) keys).iterator();
            while (((OrderedIterator) iterator).hasNext()) {
                String key = (String) ((OrderedKeyIterator) iterator).nextNode().key;
                JsonTreeNode child = object.get(key);
                child.getClass();
                String value = flatten(child, spec);
                String entry;
                // When maxLength is positive, an entry whose flattened value is longer than it is
                // dropped entirely rather than cut short.
                if (spec.getMaxLength() > 0 && value.length() > spec.getMaxLength()) {
                    entry = null;
                } else {
                    entry = StringConcat.concat(key, spec.getKeyValueSeparator(), value);
                }
                if (entry != null) {
                    arrayList.add(entry);
                }
            }
            String separator = spec.getEntrySeparator();
            separator.getClass();
            // The last argument, 38, is handed to ListJoiner as is, along with the separator and
            // limit.
            String joined = ListJoiner.joinToString(arrayList, separator, null, null, limit, null, 38);
            int end = joined.length() - 1;
            if (end >= 0) {
                // drop trailing separator characters
                while (true) {
                    int previous = end - 1;
                    if (joined.charAt(end) == spec.getItemSeparator().charAt(0)) {
                        if (previous >= 0) {
                            end = previous;
                            continue;
                        }
                        break;
                    }
                    end++;
                    charSequence = joined.subSequence(0, end);
                    break;
                }
            }
            return charSequence.toString();
        }
        if (node instanceof JsonArray) {
            JsonArray array = node.getAsJsonArray();
            int limit = spec.hasMaxItems() ? spec.getMaxItems() : -1;
            ArrayList arrayList = new ArrayList<>();
            ArrayList elements = new ArrayList(array.asList());
            int size = elements.size();
            int i = 0;
            while (i < size) {
                Object next = elements.get(i);
                i++;
                JsonTreeNode child = (JsonTreeNode) next;
                child.getClass();
                String value = flatten(child, spec);
                // Array elements longer than a positive maxLength are dropped, the same way object
                // entries are.
                if (spec.getMaxLength() > 0 && value.length() > spec.getMaxLength()) {
                    value = null;
                }
                if (value != null) {
                    arrayList.add(value);
                }
            }
            String separator = spec.getItemSeparator();
            separator.getClass();
            String joined = ListJoiner.joinToString(arrayList, separator, null, null, limit, null, 38);
            int end = joined.length() - 1;
            if (end >= 0) {
                while (true) {
                    int previous = end - 1;
                    if (joined.charAt(end) == spec.getItemSeparator().charAt(0)) {
                        if (previous >= 0) {
                            end = previous;
                            continue;
                        }
                        break;
                    }
                    end++;
                    charSequence = joined.subSequence(0, end);
                    break;
                }
            }
            return charSequence.toString();
        }
        if (node instanceof JsonScalar) {
            // Numbers and JSON null fall through to toString below.
            if (node.asPrimitive().value instanceof String) {
                String text = node.getAsString();
                text.getClass();
                return text;
            }
            if (node.asPrimitive().value instanceof Boolean) {
                if (node.asPrimitive().asBoolean()) {
                    return "1";
                }
                return "0";
            }
        }
        return node.toString();
    }

    /**
     * Converts one hex digit in either case to its value. ':' is the character after '9', so the
     * first range is '0' to '9'. For example, 'c' gives 99-87=12 and 'C' gives 67-55=12. Any other
     * character throws.
     */
    public static final int hexValue(char c) {
        if ('0' <= c && c < ':') {
            return c - 48;
        }
        if ('a' <= c && c < 'g') {
            return c - 87;
        }
        if ('A' > c || c >= 'G') {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return c - 55;
    }

    public static void logError(String str, String str2) {
        Log.e(prefixedTag(str), str2);
    }

    public static void logErrorWithCause(String str, String str2, Throwable th) {
        Log.e(prefixedTag(str), str2, th);
    }

    /**
     * Follows the Set.equals contract. The size check comes before containsAll, and a
     * NullPointerException or ClassCastException from a set that rejects nulls or foreign types
     * means not equal.
     */
    public static boolean setEquals(Set set, Object obj) {
        if (set != obj) {
            if (obj instanceof Set) {
                Set set2 = (Set) obj;
                try {
                    if (set.size() == set2.size() && set.containsAll(set2)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException e) {}
            }
            return false;
        }
        return true;
    }

    /**
     * Adds up the character counts of every key and every value string, with no separators
     * counted. For example, {"Host":["a.b"]} gives 4+3=7. A null map gives 0, and null keys and
     * null value lists add nothing.
     */
    public static long headersLength(Map map) {
        long j = 0L;
        if (map == null) {
            return 0L;
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            if (key != null) {
                j += (long) key.length();
            }
            if (entry.getValue() != null) {
                for (String value : (List<String>) entry.getValue()) {
                    j += (long) value.length();
                }
            }
        }
        return j;
    }

    /**
     * Splits the command into arguments on spaces, honoring single and double quotes. For example,
     * -i "my file.mp4" -y gives [-i, my file.mp4, -y]. It then builds a TranscodeSession from
     * those arguments and passes it to FFmpegKitConfig.b before returning it.
     */
    public static TranscodeSession startSession(String command) {
        int configState = FFmpegKitConfig.a;
        ArrayList arguments = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        int inSingleQuotes = 0;
        int inDoubleQuotes = 0;
        for (int i = 0; i < command.length(); i++) {
            Character previous;
            if (i > 0) {
                previous = command.charAt(i - 1);
            } else {
                previous = null;
            }
            char charAt = command.charAt(i);
            if (charAt == ' ') {
                if (inSingleQuotes == 0 && inDoubleQuotes == 0) {
                    // Spaces outside quotes end a token, and runs of spaces give no empty tokens,
                    // so an empty quoted string such as '' adds nothing.
                    if (builder.length() > 0) {
                        arguments.add(builder.toString());
                        builder = new StringBuilder();
                    }
                } else {
                    builder.append(charAt);
                }
            } else if (charAt == '\'' && (previous == null || previous.charValue() != '\\')) {
                if (inSingleQuotes != 0) {
                    inSingleQuotes = 0;
                } else if (inDoubleQuotes != 0) {
                    // A single quote inside double quotes is literal text. The same holds for a
                    // double quote inside single quotes below.
                    builder.append(charAt);
                } else {
                    inSingleQuotes = 1;
                }
            } else if (charAt == '"' && (previous == null || previous.charValue() != '\\')) {
                if (inDoubleQuotes != 0) {
                    inDoubleQuotes = 0;
                } else if (inSingleQuotes != 0) {
                    builder.append(charAt);
                } else {
                    inDoubleQuotes = 1;
                }
            } else {
                builder.append(charAt);
            }
        }
        // The last token is added here because the input does not end with a space.
        if (builder.length() > 0) {
            arguments.add(builder.toString());
        }
        String[] argumentArray = (String[]) arguments.toArray(new String[0]);
        TranscodeSession session = new TranscodeSession(FFmpegKitConfig.i, argumentArray);
        FFmpegKitConfig.b(session);
        return session;
    }

    /**
     * Wraps set in a filtered view. Filtering an already filtered view does not nest views: the
     * existing and new predicates are combined, existing first, into one condition over the
     * original backing set. Sorted sets get a sorted view so their ordering is kept.
     */
    public static FilteredSetView filter(Set set, Condition condition) {
        if (set instanceof SortedSet) {
            SortedSet sortedSet = (SortedSet) set;
            if (sortedSet instanceof FilteredSetView) {
                FilteredSetView view = (FilteredSetView) sortedSet;
                Condition existing = view.predicate;
                existing.getClass();
                List list = Arrays.asList(new Condition[]{existing, condition});
                AllOfCondition combined = new AllOfCondition(list);
                SortedSet unfiltered = (SortedSet) view.unfiltered;
                return new FilteredSortedSetView(unfiltered, combined);
            }
            return new FilteredSortedSetView(sortedSet, condition);
        }
        if (set instanceof FilteredSetView) {
            FilteredSetView view = (FilteredSetView) set;
            Condition existing = view.predicate;
            existing.getClass();
            List list = Arrays.asList(new Condition[]{existing, condition});
            AllOfCondition combined = new AllOfCondition(list);
            Set unfiltered = (Set) (Set) view.unfiltered;
            return new FilteredSetView(unfiltered, combined);
        }
        // Forces a NullPointerException for a null set before the view is built.
        set.getClass();
        Set plain = (Set) (Set) set;
        return new FilteredSetView(plain, condition);
    }

    /**
     * Picks the font closest to a style in which bit 0 means bold (target weight 700, else 400)
     * and bit 1 means italic. The score is twice the weight distance plus 1 for an italic
     * mismatch, so slant only breaks ties between equal weight distances.
     */
    public static FontEntry findBestMatch(FontEntry[] fonts, int i) {
        int weight = (i & 1) == 0 ? 400 : 700;
        boolean italic = (i & 2) != 0;
        FontEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontEntry font : fonts) {
            int score = (Math.abs(font.weight - weight) << 1) + (font.italic == italic ? 0 : 1);
            // The lowest score wins, and the strict comparison keeps the first font on ties. For
            // example, with style 3, a 700 upright font scores 1 and beats a 600 italic font,
            // which scores 200. An empty array gives null.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Maps finish reasons 0, 1 and 2 to terminal states 1, 2 and 3. Any other value is rejected,
     * with 0 returned only if the error call returns.
     */
    public static int toTerminalState(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    return 3;
                }
                ErrorLog.illegalArgument(StringUtils2.appendInt(i, "Invalid finished reason while producing request terminal state: "));
                return 0;
            }
            return 2;
        }
        return 1;
    }

    public static BigInteger toUnsignedInteger(byte[] bArr) {
        // Signum 1 reads the bytes as a big-endian unsigned magnitude. For example, [0xFF] gives
        // 255 rather than -1, and an empty array gives zero.
        return new BigInteger(1, bArr);
    }

    public Typeface createFromFontInfoWithFallback(Context context, List fonts, int i) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Copies the font resource i into a temporary file, creates the typeface from that file's
     * path, and deletes the file in every case. It returns null when no temporary file is
     * available, when the copy fails, or when a runtime exception occurs during creation.
     */
    public Typeface createFromResourcesFile(Context context, Resources resources, int i, String str, int i2) {
        File file = TypefaceCompatUtil.getTempFile(context);
        Typeface typeface = null;
        if (file == null) {
            return null;
        }
        try {
            if (TypefaceCompatUtil.copyToFile(file, resources, i)) {
                typeface = Typeface.createFromFile(file.getPath());
            }
        } catch (RuntimeException e) {} finally {
            file.delete();
        }
        return typeface;
    }

    public abstract Typeface createFromFamilyEntry(Context context, FontFamilyEntry entry, Resources resources, int i);

    /**
     * Subclasses choose and load a typeface from the given fonts for style i; findBestMatch offers
     * a weight and italic scoring they can use for that choice.
     */
    public abstract Typeface createFromFonts(Context context, FontEntry[] fonts, int i);
}
