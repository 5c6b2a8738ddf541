/*
 * Bundles several unrelated roles behind four shared fields, storage, state, primary and
 * secondary, whose meaning depends on which constructor built the object, so each method only
 * works on an instance from the matching constructor. The byte constructor builds either a
 * reference-counted lock that release() winds down, or an HTTP header list that is filled by
 * fromMultimap or addHeader and read back by name, value, size2 and toMultimap. The
 * context-and-executor constructor, reached through getInstance, queues requests on a
 * MessengerConnection. The limit-and-params constructor turns a JSON response into StreamItem
 * objects reported through LiveWindowRules. The context-and-int constructor stages, verifies and
 * commits cached program files tracked in shared preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the response callbacks parseEvents and onError. Both only make sense on an instance
 * built by the limit-and-params constructor, since they cast primary to the competition name and
 * secondary to ParseParams.
 */
public final class IpcClient implements ResponseListener4 {

    private static final String TAG = "MessengerIpcClient";

    /**
     * Created lazily by getInstance while holding the class lock; after that every caller of
     * getInstance gets this same messenger-mode instance.
     */
    public static IpcClient instance;

    /**
     * Key ordering for the TreeMap built by toMultimap; header names that compare equal under it
     * are merged into one value list.
     */
    public static final ByteTag HEADER_KEY_COMPARATOR = new ByteTag((byte) 12);

    /**
     * Role-dependent and fixed at construction: lock object, header list, application context,
     * parser context, cache root directory or a Component.
     */
    public final Object storage;
    /**
     * Role-dependent counter: lock reference count, HTTP status code (-1 until a status line is
     * parsed), item limit for parseEvents, or the one-based cache slot used to name cache
     * directories and preference keys.
     */
    public int state;
    /**
     * Role-dependent: status line, executor, competition name or staging directory; release()
     * clears it together with secondary when the lock count reaches zero.
     */
    public Object primary;
    /**
     * Role-dependent: reason phrase, MessengerConnection, ParseParams, SharedPreferences, or the
     * HandlerThread that release() quits.
     */
    public Object secondary;

    /**
     * Mode 3 builds the reference-counted lock used by release(); any other value builds an empty
     * header list with no status line.
     */
    public IpcClient(byte mode) {
        switch (mode) {
            case 3:
                // Lock object with a reference count kept in state.
                this.storage = new Object();
                primary = null;
                secondary = null;
                state = 0;
                return;
            default:
                // Header names and values stored as alternating entries.
                this.storage = new ArrayList<>(20);
                // -1 marks that no status code has been parsed yet; parseStatusLine replaces it.
                state = -1;
                return;
        }
    }

    /**
     * Rebuilds a header list from a name-to-values map such as the one toMultimap returns. Each
     * value of each non-null key becomes one addHeader pair, in the map's iteration order.
     */
    public static IpcClient fromMultimap(Map map) {
        IpcClient headers = new IpcClient((byte) 1);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            List value = (List) entry.getValue();
            if (key != null) {
                for (String headerValue : (List<String>) value) {
                    headers.addHeader(key, headerValue);
                }
                continue;
            }
            // A null key carries the status line; the last one wins.
            if (!value.isEmpty()) {
                headers.parseStatusLine((String) value.get(value.size() - 1));
            }
        }
        return headers;
    }

    /**
     * Messenger mode: the new connection is handed this client, the executor is kept in primary,
     * and only the application context is stored, not the context passed in.
     */
    public IpcClient(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.secondary = new MessengerConnection(this);
        this.state = 1;
        this.primary = scheduledExecutorService;
        this.storage = context.getApplicationContext();
    }

    /**
     * Hands the request to the current connection. If that connection refuses it, a fresh
     * MessengerConnection replaces it and takes the request, and the result of that second enqueue
     * is not checked. The caller gets the task of the request's own taskSource, so the outcome
     * comes from whatever completes that source.
     */
    public final synchronized Task enqueue(Request3 request) {
        // Level 3 is Log.DEBUG, so queueing is logged only when debug logging is enabled for this
        // tag.
        if (Log.isLoggable(TAG, 3)) {
            Log.d(TAG, "Queueing ".concat(request.toString()));
        }
        if (!((MessengerConnection) secondary).enqueue(request)) {
            this.secondary = new MessengerConnection(this);
            ((MessengerConnection) secondary).enqueue(request);
        }
        return request.taskSource.getTask();
    }

    /**
     * The static synchronized method and the inner block both lock IpcClient.class, so only one
     * instance is ever created. It is backed by a one-thread scheduled pool that callers cannot
     * reconfigure.
     */
    public static synchronized IpcClient getInstance(Context context) {
        IpcClient ipcClient;
        synchronized (IpcClient.class) {
            if (instance == null) {
                instance = new IpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
            }
            ipcClient = instance;
        }
        return ipcClient;
    }

    /**
     * Parser mode for parseEvents and onError. limit caps how many items are kept, and params
     * supplies the source name, base URL and default endpoint. The context is used for default
     * images, and competitionName labels every notifyResult or notifyFailure call.
     */
    public IpcClient(int limit, ParseParams params, Context context, String competitionName) {
        this.primary = competitionName;
        this.state = limit;
        this.secondary = params;
        this.storage = context;
    }

    /**
     * Cache mode. The preferences hold Base64-encoded entries, pccache holds committed files under
     * a subdirectory named by state minus one, and tmppccache is the staging area that cacheFiles
     * wipes on each call.
     */
    public IpcClient(Context context, int i) {
        this.secondary = context.getSharedPreferences("pcvmspf", 0);
        File dir = context.getDir("pccache", 0);
        FileUtils.initDir(dir, false);
        this.storage = dir;
        File cacheDir = context.getDir("tmppccache", 0);
        FileUtils.initDir(cacheDir, true);
        this.primary = cacheDir;
        this.state = i;
    }

    /**
     * Stores three components and an index in the shared fields and does no further setup.
     */
    public IpcClient(Component keymaster, Component d, Component e, int index) {
        this.storage = keymaster;
        this.primary = d;
        this.secondary = e;
        this.state = index;
    }

    /**
     * Appends the name and the trimmed value as two consecutive entries, so entry 2k is a name and
     * entry 2k+1 is its value. Duplicate names are kept, a null value is skipped with a message on
     * standard error, and a null name goes to Log2.fail.
     */
    public final void addHeader(String name, String value) {
        List<String> namesAndValues = (List<String>) this.storage;

        if (name == null) {
            Log2.fail("fieldName == null");
        } else {
            if (value != null) {
                namesAndValues.add(name);
                namesAndValues.add(value.trim());
            } else {
                System.err.println("Ignoring HTTP header field '" + name + "' because its value is null");
            }
        }
    }

    /**
     * Finds the name of pair index by doubling it, so pair 2 reads entry 4. An index outside the
     * list gives null instead of throwing, and so does a doubling that overflows to a negative
     * number.
     */
    public final String name(int index) {
        List<String> namesAndValues = (List<String>) this.storage;
        String nameAt = null;

        index <<= 1;
        if (index >= 0 && index < namesAndValues.size()) {
            nameAt = namesAndValues.get(index);
        }

        return nameAt;
    }

    /**
     * Reads entry 2*index+1, so pair 2 gives entry 5; out-of-range indexes give null.
     */
    public final String value(int index) {
        List<String> namesAndValues = (List<String>) this.storage;
        String valueAt = null;

        index = (index << 1) + 1;
        if (index >= 0 && index < namesAndValues.size()) {
            valueAt = namesAndValues.get(index);
        }

        return valueAt;
    }

    /**
     * Counts pairs. The list holds whole pairs because addHeader and removeHeader each add or
     * remove two entries at a time.
     */
    public final int size2() {
        return ((List) this.storage).size() / 2;
    }

    /**
     * Keeps the trimmed line as the status line. For a line starting with HTTP/, it reads up to
     * three characters after the first space as the status code, and the text after the following
     * character as the reason phrase. For HTTP/1.1 404 Not Found, the space is at 8, the code is
     * substring 9 to 12, giving 404, and the reason starts at 13, giving Not Found.
     */
    public final void parseStatusLine(String str) {
        String line = str.trim();
        this.primary = line;
        if (line != null && line.startsWith("HTTP/")) {
            line = line.trim();
            int space = line.indexOf(" ");
            int codeStart = space + 1;
            // codeStart is 0 only when indexOf returned -1, so a line with no space leaves the
            // status code and reason unchanged.
            if (codeStart != 0) {
                line.charAt(space - 1);
                int end = space + 4;
                // A line that ends within three characters of the space is cut at its end, so
                // parseInt sees fewer characters; non-digits there throw NumberFormatException.
                if (end > line.length()) {
                    end = line.length();
                }
                this.state = Integer.parseInt(line.substring(codeStart, end));
                end++;
                // When the line ends right after the code, end passes the length and no reason
                // phrase is stored.
                if (end <= line.length()) {
                    this.secondary = line.substring(end);
                }
            }
        }
    }

    @Override
    public final void parseEvents(JSONObject response) {
        String competitionName = (String) this.primary;
        ParseParams params = (ParseParams) this.secondary;
        String source = params.sourceName;
        String baseUrl = params.baseUrl;

        try {
            JSONArray eventsArray = null;
            // The key order sets the priority: when several arrays exist, the earliest listed key
            // wins.
            for (String key : new String[]{"events", "items", "matches", "streams", "data"}) {
                JSONArray candidate = response.optJSONArray(key);
                if (candidate != null) {
                    eventsArray = candidate;
                    break;
                }
            }
            if (eventsArray == null) {
                LiveWindowRules.notifyFailure(competitionName);
                return;
            }

            // Either flag skips the isListable filter for every entry; without them, each entry
            // must pass isListable.
            boolean liveOnly = LiveWindowRules.asBoolean(response.opt("live_only"), false)
                    || LiveWindowRules.asBoolean(response.opt("is_live_only"), false);
            List<StreamItem> parsedEvents = new ArrayList<>();

            // The limit is checked before each entry, so a state of 0 or less yields an empty
            // list; skipped entries do not count toward the limit.
            for (int i = 0; i < eventsArray.length() && parsedEvents.size() < state; i++) {
                JSONObject item = eventsArray.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                if (!liveOnly && !LiveWindowRules.isListable(item)) {
                    continue;
                }

                // Each field passes its alias keys in priority order, so items using different key
                // naming schemes fill the same StreamItem field.
                String competitionId = LiveWindowRules.firstNonEmpty(
                        item.optString("competition_id", ""),
                        item.optString("tournament_id", ""),
                        item.optString("championship_id", ""),
                        item.optString("arena_id", ""));

                String competitionNameEscaped = LiveWindowRules.firstNonEmpty(
                        item.optString("competition_name", ""),
                        item.optString("tournament_name", ""),
                        item.optString("championship_name", ""),
                        item.optString("event_name", ""),
                        item.optString("competition", ""));

                LiveWindowRules.firstNonEmpty(
                        item.optString("competition_slug", ""),
                        item.optString("event_slug", ""),
                        item.optString("slug", ""));

                String matId = LiveWindowRules.firstNonEmpty(
                        item.optString("mat_id", ""),
                        item.optString("mat_code", ""),
                        item.optString("mat", ""));

                String matName = item.optString("mat_name", "");
                String matTitle = item.optString("mat_title", "");
                // The label built from the mat id, such as Mat 3 for mat_id 3, is only the last
                // candidate after mat_name and mat_title.
                String matDisplay = LiveWindowRules.firstNonEmpty(
                        matName,
                        matTitle,
                        TextUtils.isEmpty(matId) ? "" : "Mat " + matId);

                String boutId = LiveWindowRules.firstNonEmpty(
                        item.optString("bout_id", ""),
                        item.optString("match_id", ""));

                String athlete1Name = LiveWindowRules.firstNonEmpty(
                        item.optString("athlete_1_name", ""),
                        item.optString("athlete1_name", ""),
                        item.optString("wrestler_1_name", ""),
                        item.optString("red_name", ""),
                        item.optString("home_name", ""));

                String athlete2Name = LiveWindowRules.firstNonEmpty(
                        item.optString("athlete_2_name", ""),
                        item.optString("athlete2_name", ""),
                        item.optString("wrestler_2_name", ""),
                        item.optString("blue_name", ""),
                        item.optString("away_name", ""));

                // Country codes are upper-cased with Locale.US, so the result does not depend on
                // the device locale; they then feed the flag URL fallbacks below.
                String athlete1Cc = LiveWindowRules.firstNonEmpty(
                        item.optString("athlete_1_country_code", ""),
                        item.optString("athlete1_country_code", ""),
                        item.optString("red_country_code", ""),
                        item.optString("home_country_code", "")
                ).toUpperCase(Locale.US);

                String athlete2Cc = LiveWindowRules.firstNonEmpty(
                        item.optString("athlete_2_country_code", ""),
                        item.optString("athlete2_country_code", ""),
                        item.optString("blue_country_code", ""),
                        item.optString("away_country_code", "")
                ).toUpperCase(Locale.US);

                LiveWindowRules.firstNonEmpty(
                        item.optString("athlete_1_country_name", ""),
                        item.optString("athlete1_country_name", ""),
                        item.optString("red_country_name", ""),
                        item.optString("home_country_name", ""));

                LiveWindowRules.firstNonEmpty(
                        item.optString("athlete_2_country_name", ""),
                        item.optString("athlete2_country_name", ""),
                        item.optString("blue_country_name", ""),
                        item.optString("away_country_name", ""));

                // An explicit flag URL comes first; the URL derived from the base URL and country
                // code is the last candidate.
                String athlete1Flag = LiveWindowRules.firstNonEmpty(
                        item.optString("athlete_1_flag_url", ""),
                        item.optString("athlete1_flag_url", ""),
                        item.optString("red_flag_url", ""),
                        item.optString("home_flag_url", ""),
                        LiveWindowRules.flagUrl(baseUrl, athlete1Cc));

                String athlete2Flag = LiveWindowRules.firstNonEmpty(
                        item.optString("athlete_2_flag_url", ""),
                        item.optString("athlete2_flag_url", ""),
                        item.optString("blue_flag_url", ""),
                        item.optString("away_flag_url", ""),
                        LiveWindowRules.flagUrl(baseUrl, athlete2Cc));

                String weightClass = LiveWindowRules.firstNonEmpty(
                        item.optString("weight_class", ""),
                        item.optString("weight_category", ""),
                        item.optString("weight", ""));

                String gender = LiveWindowRules.firstNonEmpty(
                        item.optString("gender", ""),
                        item.optString("division_gender", ""));

                String style = LiveWindowRules.firstNonEmpty(
                        item.optString("discipline", ""),
                        item.optString("style", ""),
                        item.optString("wrestling_style", ""));

                String round = LiveWindowRules.firstNonEmpty(
                        item.optString("round", ""),
                        item.optString("round_name", ""),
                        item.optString("stage", ""));

                LiveWindowRules.firstNonEmpty(
                        item.optString("venue", ""),
                        item.optString("location", ""),
                        item.optString("city", ""));

                long startMs = 0L;
                Object[] timestampCandidates = new Object[]{
                        item.opt("start_time_ms"),
                        item.opt("start_timestamp_ms"),
                        item.opt("start_time"),
                        item.opt("start_timestamp")};

                // Values below 10^12 are taken as seconds and scaled to milliseconds.
                for (Object raw : timestampCandidates) {
                    // Absent keys and JSON null are skipped, so the next candidate key is tried.
                    if (raw == null || raw == JSONObject.NULL) continue;
                    try {
                        // A Number is used directly, and anything else is parsed as trimmed text.
                        // A malformed string throws, the exception is ignored and the next
                        // candidate is tried.
                        long parsed = raw instanceof Number ? ((Number) raw).longValue() : Long.parseLong(String.valueOf(raw).trim());
                        if (parsed > 0L) {
                            // For example, 1234567890 is below 10^12 and becomes 1234567890000,
                            // while 1234567890000 is kept as is. Zero or negative values fall
                            // through to the next key, and if no candidate is positive, startMs
                            // stays 0.
                            startMs = parsed < 1000000000000L ? parsed * 1000L : parsed;
                            break;
                        }
                    } catch (Exception ignored) {
                    }
                }

                // The id falls back from explicit id keys to the join of the competition and mat
                // ids, then to the bout id; an item left with an empty id is skipped.
                String eventId = LiveWindowRules.firstNonEmpty(
                        item.optString("event_id", ""),
                        item.optString("stream_id", ""),
                        item.optString("id", ""),
                        LiveWindowRules.join(":", competitionId, matId),
                        boutId);

                if (TextUtils.isEmpty(eventId)) {
                    continue;
                }

                // The title falls back from explicit titles to the two athlete names joined with a
                // dash, then the mat label, then the competition name; an item with none of these
                // is skipped.
                String title = LiveWindowRules.firstNonEmpty(
                        item.optString("title", ""),
                        item.optString("match_title", ""),
                        LiveWindowRules.join(" - ", athlete1Name, athlete2Name),
                        matDisplay,
                        competitionNameEscaped);
                if (TextUtils.isEmpty(title)) {
                    continue;
                }

                String streamUrl = LiveWindowRules.firstNonEmpty(
                        item.optString("stream_url", ""),
                        item.optString("playback_url", ""),
                        item.optString("hls_url", ""),
                        item.optString("m3u8", ""),
                        item.optString("url", ""),
                        item.optString("address", ""));

                // A per-item endpoint takes priority over the default endpoint from params.
                String streamEndpoint = LiveWindowRules.firstNonEmpty(
                        item.optString("stream_endpoint", ""),
                        params.defaultEndpoint);

                // When no type key is present, the stream type defaults to m3u8.
                String streamType = LiveWindowRules.firstNonEmpty(
                        item.optString("source_type", ""),
                        item.optString("stream_type", ""),
                        item.optString("channel_url_type", ""),
                        item.optString("url_type", ""),
                        "m3u8");

                String imageUrl = LiveWindowRules.firstNonEmpty(
                        item.optString("background_image_url", ""),
                        item.optString("backdrop_url", ""),
                        item.optString("thumbnail", ""),
                        item.optString("image_url", ""),
                        item.optString("poster", ""));

                StreamItem event1 = new StreamItem();
                event1.provider = "koshti";
                event1.provider = TextUtils.isEmpty(source) ? "koshti" : source;
                event1.eventId = eventId;
                event1.title = title;
                // Missing artwork is replaced by the default wrestling image, which needs the
                // Context held in storage.
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = LiveWindowRules.defaultImage((Context) this.storage, "wrestling");
                }
                event1.imageUrl = imageUrl;
                event1.startTime = startMs;
                String dateText;
                // Only a positive start time is formatted, using the device's default locale;
                // otherwise, or if formatting throws, the label is empty.
                if (startMs > 0L) {
                    try {
                        dateText = new SimpleDateFormat("yyyy-MM-dd - HH:mm", Locale.getDefault()).format(new Date(startMs));
                    } catch (Exception ignored) {
                        dateText = "";
                    }
                } else {
                    dateText = "";
                }
                event1.timeText = dateText;
                event1.streamUrl = streamUrl;
                event1.baseUrl = baseUrl;
                event1.playable = true;
                event1.streamEndpoint = streamEndpoint;
                event1.streamUrl = streamUrl;
                event1.sourceType = streamType;
                // Each of these fields has a default when the item gives none: source mode server,
                // a referer of the base URL plus a slash, an origin derived from the base URL, and
                // a fixed desktop browser user agent.
                event1.sourceMode = LiveWindowRules.firstNonEmpty(item.optString("source_mode", ""), "server");
                event1.referer = LiveWindowRules.firstNonEmpty(item.optString("referer", ""), baseUrl + "/");
                event1.origin = LiveWindowRules.firstNonEmpty(item.optString("origin", ""), LiveWindowRules.originOf(baseUrl));
                event1.userAgent = LiveWindowRules.firstNonEmpty(item.optString("user_agent", ""),
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36");
                event1.competitionId = competitionId;
                event1.competitionName = competitionNameEscaped;
                event1.matId = matId;
                event1.matName = matDisplay;
                event1.boutId = boutId;
                event1.athlete1Name = athlete1Name;
                event1.athlete2Name = athlete2Name;
                event1.athlete1CountryCode = athlete1Cc;
                event1.athlete2CountryCode = athlete2Cc;
                event1.athlete1FlagUrl = athlete1Flag;
                event1.athlete2FlagUrl = athlete2Flag;
                event1.weightClass = weightClass;
                event1.gender = gender;
                event1.style = style;
                event1.round = round;

                // applyParams runs after every field is set, so any field it writes from params
                // replaces the parsed value.
                LiveWindowRules.applyParams(event1, params);
                parsedEvents.add(event1);
            }

            // Reported even when every entry was skipped, in which case the list is empty.
            LiveWindowRules.notifyResult(competitionName, baseUrl, parsedEvents);
        } catch (Exception e) {
            // An exception inside the loop discards the items parsed so far, and the whole batch
            // is reported as a failure.
            LiveWindowRules.notifyFailure(competitionName);
        }
    }

    /**
     * Groups pairs by name into unmodifiable lists that keep the insertion order of values. For
     * example, headers a:1, b:2, a:3 give a mapped to [1, 3] and b mapped to [2]. The status line,
     * when present, is stored under the null key, which is where fromMultimap looks for it.
     */
    public final Map toMultimap() {
        List<String> namesAndValues = (List<String>) this.storage;
        Map<String, List<String>> result = new TreeMap<>(HEADER_KEY_COMPARATOR);

        for (int i = 0; i < namesAndValues.size(); i += 2) {
            String fieldName = namesAndValues.get(i);
            String value = namesAndValues.get(i + 1);
            List<String> allValues = new ArrayList<>();
            List<String> otherValues = result.get(fieldName);
            if (otherValues != null) {
                allValues.addAll(otherValues);
            }
            allValues.add(value);
            result.put(fieldName, Collections.unmodifiableList(allValues));
        }

        if (this.primary != null) {
            result.put(null, Collections.unmodifiableList(Collections.singletonList((String) this.primary)));
        }

        return Collections.unmodifiableMap(result);
    }

    /**
     * Installs a program's jar and bytecode. Both files are written to a freshly wiped staging
     * directory, and the jar is checked by the verifier when a holder is given. The files are then
     * renamed into the cache, and the new entry is saved as the latest while the replaced one
     * moves to the fallback key. The method returns true only when the preference commit succeeds;
     * write or verification failures return false before the cleanup step.
     */
    public final boolean cacheFiles(CacheRecord cacheRecord, TaggedHolder taggedHolder) {
        String programId = cacheRecord.getMetadata().getId();
        byte[] jarBytes = cacheRecord.getJar().toByteArray();
        byte[] bytecodeBytes = cacheRecord.getBytecode().toByteArray();
        // The bytecode is required, while the jar is optional; an empty id or empty bytecode
        // returns false before any file is touched.
        if (TextUtils.isEmpty(programId) || bytecodeBytes == null || bytecodeBytes.length == 0) {
            return false;
        }
        // Files are staged in the temporary directory, verified, then moved into the cache.
        File tmpDir = (File) this.primary;
        // Wiping the directory first keeps files from an earlier attempt out of the staged set.
        FileUtils.deleteRecursively(tmpDir);
        tmpDir.mkdirs();
        FileUtils.subDir(tmpDir, programId).mkdirs();
        File jarFile = FileUtils.fileIn(tmpDir, programId, "pcam.jar");
        // The jar is written only when bytes are present, but the bytecode write must succeed.
        if ((jarBytes != null && jarBytes.length > 0 && !FileUtils.writeBytes(jarFile, jarBytes)) || !FileUtils.writeBytes(FileUtils.fileIn(tmpDir, programId, "pcbc"), bytecodeBytes)) {
            return false;
        }
        File stagedJar = FileUtils.fileIn(tmpDir, cacheRecord.getMetadata().getId(), "pcam.jar");
        // Without a holder the jar is not checked. A GeneralSecurityException counts as a failed
        // check, which returns false and leaves the cache and preferences unchanged.
        if (stagedJar.exists() && taggedHolder != null) {
            boolean success = false;
            try {
                success = ((FileVerifier) taggedHolder.verifier).verify(stagedJar);
            } catch (GeneralSecurityException e) {
            }
            if (!success) {
                return false;
            }
        }
        boolean committed = false;
        String id = cacheRecord.getMetadata().getId();
        if (!TextUtils.isEmpty(id)) {
            File tmpJar = FileUtils.fileIn(tmpDir, id, "pcam.jar");
            File tmpBytecode = FileUtils.fileIn(tmpDir, id, "pcbc");
            File cachedJar = FileUtils.fileIn(getCacheDir(), id, "pcam.jar");
            File cachedBytecode = FileUtils.fileIn(getCacheDir(), id, "pcbc");
            // A missing jar is allowed, but the bytecode must exist and each rename must succeed.
            // Otherwise nothing is recorded, though the cleanup below still runs.
            if ((!tmpJar.exists() || tmpJar.renameTo(cachedJar)) && tmpBytecode.exists() && tmpBytecode.renameTo(cachedBytecode)) {
                SyncLock builder = CacheEntry.newBuilder();
                String entryId = cacheRecord.getMetadata().getId();
                builder.copyOnWrite();
                ((CacheEntry) builder.instance).setId(entryId);
                String label = cacheRecord.getMetadata().getLabel();
                builder.copyOnWrite();
                ((CacheEntry) builder.instance).setLabel(label);
                long createdMillis = cacheRecord.getMetadata().getCreatedMillis();
                builder.copyOnWrite();
                ((CacheEntry) builder.instance).setCreatedMillis(createdMillis);
                long expiresMillis = cacheRecord.getMetadata().getExpiresMillis();
                builder.copyOnWrite();
                ((CacheEntry) builder.instance).setExpiresMillis(expiresMillis);
                long refreshMillis = cacheRecord.getMetadata().getRefreshMillis();
                builder.copyOnWrite();
                ((CacheEntry) builder.instance).setRefreshMillis(refreshMillis);
                CacheEntry newEntry = (CacheEntry) builder.build();
                // Read before the editor writes anything, so this is the entry being replaced.
                CacheEntry currentEntry = loadCredentials(1);
                SharedPreferences.Editor edit = ((SharedPreferences) this.secondary).edit();
                // The old latest entry moves to the fallback key only when its id differs, so
                // caching the same id again keeps the existing fallback.
                if (currentEntry != null && !newEntry.getId().equals(currentEntry.getId())) {
                    edit.putString(getFirstPrefKey(), Base64Utils.encode(currentEntry.toByteArray()));
                }
                edit.putString(getSecondPrefKey(), Base64Utils.encode(newEntry.toByteArray()));
                // commit writes synchronously and returns whether the write succeeded.
                if (edit.commit()) {
                    committed = true;
                }
            }
        }
        // Drop every cached directory that is neither the current nor the previous entry.
        HashSet<String> keptIds = new HashSet<>();
        // Reloaded after the commit. loadCredentials returns an entry only when its files exist,
        // so an id whose files are missing is not kept.
        CacheEntry latest = loadCredentials(1);
        if (latest != null) {
            keptIds.add(latest.getId());
        }
        CacheEntry previous = loadCredentials(2);
        if (previous != null) {
            keptIds.add(previous.getId());
        }
        File[] listFiles = getCacheDir().listFiles();
        int count = listFiles.length;
        for (int i = 0; i < count; i++) {
            String name = listFiles[i].getName();
            // Directory names are compared with entry ids, so only folders named exactly by the
            // latest or fallback id survive.
            if (!keptIds.contains(name)) {
                FileUtils.deleteRecursively(FileUtils.subDir(getCacheDir(), name));
            }
        }
        return committed;
    }

    /**
     * Slot 1 reads the latest key and any other slot reads the fallback key. The stored text is
     * Base64-decoded and parsed as a CacheEntry, which is returned only when its program file and
     * pcbc file both exist. Empty preferences, a parse error or missing files each give null.
     */
    public final CacheEntry loadCredentials(int slot) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.secondary;
        String string = slot == 1 ? sharedPreferences.getString(getSecondPrefKey(), null) : sharedPreferences.getString(getFirstPrefKey(), null);
        if (!TextUtils.isEmpty(string)) {
            try {
                byte[] bytes = Base64Utils.decode(string);
                CacheEntry entry = CacheEntry.parseFrom(ProtoInput.fromBytes(bytes, 0, bytes.length));
                String id = entry.getId();
                File jarFile = FileUtils.fileIn(getCacheDir(), id, "pcam.jar");
                // A file named pcam is accepted when pcam.jar is absent.
                File programFile = !jarFile.exists() ? FileUtils.fileIn(getCacheDir(), id, "pcam") : jarFile;
                File bytecodeFile = FileUtils.fileIn(getCacheDir(), id, "pcbc");
                if (programFile.exists() && bytecodeFile.exists()) {
                    return entry;
                }
            } catch (ProtoParseException e) {
            }
        }
        return null;
    }

    /**
     * Files live under a subdirectory named by state minus one, so state 1 uses subdirectory 0;
     * the directory is created on demand.
     */
    public final File getCacheDir() {
        File dir = new File((File) this.storage, Integer.toString(this.state - 1));
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * Builds the key for the latest entry from the prefix LATMTD and state minus one; the builder
     * is sized for the six prefix characters plus the digits.
     */
    public final String getSecondPrefKey() {
        int i = this.state - 1;
        int length = String.valueOf(i).length();
        return StringBuilders.appendPrefixed(i, "LATMTD", new StringBuilder(length + 6));
    }

    /**
     * Same scheme with the prefix FBAMTD, for the fallback entry that cacheFiles keeps beside the
     * latest.
     */
    public final String getFirstPrefKey() {
        int i = this.state - 1;
        int length = String.valueOf(i).length();
        return StringBuilders.appendPrefixed(i, "FBAMTD", new StringBuilder(length + 6));
    }

    @Override
    public final void onError(String str) {
        LiveWindowRules.notifyFailure((String) this.primary);
    }

    /**
     * Decrements the count while holding the lock object, and checkState requires a positive count
     * first. When the count reaches zero, the HandlerThread in secondary is quit and both
     * references are cleared.
     */
    public final void release() {
        synchronized (this.storage) {
            ArgumentChecks.checkState(this.state > 0);
            if (--this.state == 0) {
                HandlerThread thread = (HandlerThread) this.secondary;
                if (thread != null) {
                    thread.quit();
                    this.secondary = null;
                    this.primary = null;
                }
            }
        }
    }

    /**
     * Removes every pair whose name matches, ignoring case. After the name is removed its value
     * shifts into index i, so the second remove takes it. Stepping i back by two makes the loop
     * revisit the same position: for names a, b, a, removing a at 0 re-checks position 0, which
     * now holds b.
     */
    public final void removeHeader(String name) {
        List<String> namesAndValues = (List<String>) this.storage;

        for (int i = 0; i < namesAndValues.size(); i += 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                namesAndValues.remove(i);
                namesAndValues.remove(i);
                i -= 2;
            }
        }
    }
}
