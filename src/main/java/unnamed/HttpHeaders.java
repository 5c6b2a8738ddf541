/*
 * Holds HTTP header name/value pairs in one flat list and also acts as an ErrorCallback whose
 * behaviour depends on the type byte fixed at construction. For headers, data is an ArrayList in
 * which each even slot holds a name and the next odd slot its value; add, nameAt, valueAt,
 * removeAll and size3 all rely on that pairing, and setStatusLine splits a status line across
 * extra, code and target. fromMultimap and toMultimap convert between the list and a name-keyed
 * map, with the null key carrying the status line. Kind 5, built by the four-argument constructor,
 * turns a JSON feed into StreamItem objects in onSuccess and hands them to SportsStreamUtils, or
 * releases its pending key on failure.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import app.zaldero.com.Views.VideoDetailsActivity;

import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.PrintStream;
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

public final class HttpHeaders implements ErrorCallback {
    /**
     * One comparator instance shared by every object; toMultimap uses it to order keys and to
     * decide which header names land under the same key.
     */
    public static final MultiTypeComparator caseInsensitiveOrder = new MultiTypeComparator((byte) 12);
    /**
     * What this holds depends on type: the pair ArrayList for headers, the Context for kind 5, a
     * parent folder File for getCacheDir, and a bare Object for kind 4.
     */
    public Object data;
    /**
     * Set once in a constructor; onSuccess, onError and the first constructor branch on it.
     */
    public final byte type;
    /**
     * For headers this is -1 until setStatusLine parses a status code. For kind 5 it caps the
     * number of items built. getCacheDir, getCommitKey and getNameKey use code minus one.
     */
    public int code;
    /**
     * Holds the trimmed status line for headers, the pending-request key for kind 5, and the
     * TextView that onError's default branch passes on.
     */
    public Object extra;
    /**
     * Holds the reason phrase after setStatusLine, the ProviderConfig for kind 5, or the
     * VideoDetailsActivity used by onError's default branch.
     */
    public Object target;
    public static HttpHeaders instance;

    /**
     * Appends one pair, keeping the name as given and trimming the value. A null name is reported
     * to ErrorLog and a null value is printed to stderr; both are dropped without adding anything,
     * so the list always keeps an even length. Repeated names are kept as separate pairs.
     */
    public final void add(final String fieldName, final String value) {
        final ArrayList<String> data = (ArrayList<String>) this.data;
        if (fieldName == null) {
            ErrorLog.report("fieldName == null");
            return;
        }
        if (value == null) {
            final PrintStream err = System.err;
            final StringBuilder sb = new StringBuilder();
            sb.append("Ignoring HTTP header field '");
            sb.append(fieldName);
            sb.append("' because its value is null");
            err.println(sb.toString());
            return;
        }
        // Name and value go in back to back so that pair i always sits at slots 2i and 2i+1.
        data.add(fieldName);
        data.add(value.trim());
    }

    public final String nameAt(int index) {
        final ArrayList<String> array = (ArrayList<String>) this.data;
        // Index counts pairs, so it is doubled to reach the name slot; pair 2 reads slot 4. A
        // negative or too-large index returns null instead of throwing.
        index <<= 1;
        if (index >= 0 && index < array.size()) {
            return array.get(index);
        }
        return null;
    }

    public final String valueAt(final int index) {
        final ArrayList<String> array = (ArrayList<String>) this.data;
        // The value is the slot after the name: pair 0 reads slot 1 and pair 2 reads slot 5. Past
        // the end this returns null.
        final int position = (index << 1) + 1;
        if (position >= 0 && position < array.size()) {
            return array.get(position);
        }
        return null;
    }

    // Left out: release, a GMS counted-resource release copy (StateChecks; no caller); moved to src/main/leftout/unnamed/HttpHeaders.txt

    public static HttpHeaders fromMultimap(final Map map) {
        // Type 1 takes the constructor's default branch, so the result starts with an empty pair
        // list and code -1. A null key carries status lines, and only the last one in its list is
        // parsed; an empty list is skipped. Every other key adds each of its values in list order
        // through add, so null values are dropped and the rest are trimmed. Each value must be a
        // String or the cast throws.
        final HttpHeaders httpHeaders = new HttpHeaders((byte)1);
        for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            final String s = (String) entry.getKey();
            final List<Object> list = (List<Object>)entry.getValue();
            if (s == null) {
                if (!list.isEmpty()) {
                    httpHeaders.setStatusLine((String) list.get(list.size() - 1));
                }
            }
            else {
                for (final Object value : list) {
                    httpHeaders.add(s, (String) value);
                }
            }
        }
        return httpHeaders;
    }

    public final Map toMultimap() {
        final ArrayList<String> data = (ArrayList<String>) this.data;
        final TreeMap m = new TreeMap(HttpHeaders.caseInsensitiveOrder);
        // For each pair, any list already stored under the name is copied, the new value is
        // appended, and an unmodifiable copy replaces it, so repeated names collect values in
        // order. Pairs (A,1),(B,2),(A,3) give A:[1,3] and B:[2].
        for (int i = 0; i < data.size(); i += 2) {
            final String s = data.get(i);
            final String s2 = data.get(i + 1);
            final ArrayList c = new ArrayList();
            final List list = (List) m.get(s);
            if (list != null) {
                c.addAll(list);
            }
            c.add(s2);
            m.put(s, Collections.unmodifiableList(c));
        }
        final String extra = (String) this.extra;
        // Only a status line stored by setStatusLine appears, under the null key, after all header
        // names are in place. The whole map is returned unmodifiable.
        if (extra != null) {
            m.put(null, Collections.unmodifiableList(Collections.singletonList(extra)));
        }
        return Collections.unmodifiableMap(m);
    }

    @Override
    public final void onSuccess(JSONObject root) {
        // Only kind 5 acts on a response; every other type falls through to the empty default.
        switch (this.type) {
            case 5: {
                final String key = (String) this.extra;
                final ProviderConfig config = (ProviderConfig) this.target;
                final String categoryName = config.sportKey;
                final String str = config.baseUrl;
                try {
                    // The entry array is taken from the first key among events, items, matches,
                    // streams and data that holds an array. optJSONArray returns null for a
                    // missing key or a non-array value, so a root whose events is an object falls
                    // through to items.
                    final JSONArray optJSONArrayRoot = root.optJSONArray("events");
                    JSONArray jSONArray = null;
                    if (optJSONArrayRoot != null) {
                        jSONArray = optJSONArrayRoot;
                    } else {
                        final JSONArray optJSONArrayRoot2 = root.optJSONArray("items");
                        if (optJSONArrayRoot2 != null) {
                            jSONArray = optJSONArrayRoot2;
                        } else {
                            final JSONArray optJSONArrayRoot3 = root.optJSONArray("matches");
                            if (optJSONArrayRoot3 != null) {
                                jSONArray = optJSONArrayRoot3;
                            } else {
                                final JSONArray optJSONArrayRoot4 = root.optJSONArray("streams");
                                if (optJSONArrayRoot4 != null) {
                                    jSONArray = optJSONArrayRoot4;
                                } else {
                                    jSONArray = root.optJSONArray("data");
                                }
                            }
                        }
                    }
                    // With no array there is nothing to build, so the pending key is released
                    // without calling cacheAndNotify.
                    if (jSONArray == null) {
                        SportsStreamUtils.resolvePending(key);
                        return;
                    }
                    // when the feed is already live-only, every entry is taken
                    final boolean bl = SportsStreamUtils.toBoolean(root.opt("live_only"), false) || SportsStreamUtils.toBoolean(root.opt("is_live_only"), false);
                    final ArrayList list = new ArrayList();
                    for (int m = 0; m < jSONArray.length(); ++m) {
                        // The cap is checked before each entry, so at most code items are built. A
                        // code of zero or less yields an empty list, which still goes to
                        // cacheAndNotify.
                        if (list.size() >= this.code) {
                            break;
                        }
                        // Entries that are not JSON objects make optJSONObject return null and are
                        // skipped.
                        final JSONObject optJSONObject = jSONArray.optJSONObject(m);
                        if (optJSONObject != null) {
                            // An entry is kept when the whole feed is marked live-only or when
                            // isLiveObject accepts that single object.
                            if (bl || SportsStreamUtils.isLiveObject(optJSONObject)) {
                                long millis = 0L;
                                // Each field takes the first non-empty value across alternative
                                // keys, in the order listed. Because optString defaults to an
                                // empty string, a missing key counts as empty and the next one is
                                // tried.
                                final String competitionId = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("competition_id", ""), optJSONObject.optString("tournament_id", ""), optJSONObject.optString("championship_id", ""), optJSONObject.optString("arena_id", "") });
                                final String competitionName = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("competition_name", ""), optJSONObject.optString("tournament_name", ""), optJSONObject.optString("championship_name", ""), optJSONObject.optString("event_name", ""), optJSONObject.optString("competition", "") });
                                SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("competition_slug", ""), optJSONObject.optString("event_slug", ""), optJSONObject.optString("slug", "") });
                                final String matId = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("mat_id", ""), optJSONObject.optString("mat_code", ""), optJSONObject.optString("mat", "") });
                                final String matName = optJSONObject.optString("mat_name", "");
                                final String matTitle = optJSONObject.optString("mat_title", "");
                                // A bare mat number becomes a label only when neither mat_name nor
                                // mat_title is set; mat_id 3 gives "Mat 3".
                                final String b = TextUtils.isEmpty(matId) ? "" : ("Mat " + matId);
                                final String matInfo = SportsStreamUtils.firstNonEmpty(new String[] { matName, matTitle, b });
                                final String boutId = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("bout_id", ""), optJSONObject.optString("match_id", "") });
                                final String athlete1 = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("athlete_1_name", ""), optJSONObject.optString("athlete1_name", ""), optJSONObject.optString("wrestler_1_name", ""), optJSONObject.optString("red_name", ""), optJSONObject.optString("home_name", "") });
                                final String athlete2 = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("athlete_2_name", ""), optJSONObject.optString("athlete2_name", ""), optJSONObject.optString("wrestler_2_name", ""), optJSONObject.optString("blue_name", ""), optJSONObject.optString("away_name", "") });
                                // Country codes are upper-cased with Locale.US so the result does
                                // not depend on the device locale. They also feed buildFlagUrl
                                // below.
                                final String athlete1Code = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("athlete_1_country_code", ""), optJSONObject.optString("athlete1_country_code", ""), optJSONObject.optString("red_country_code", ""), optJSONObject.optString("home_country_code", "") }).toUpperCase(Locale.US);
                                final String athlete2Code = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("athlete_2_country_code", ""), optJSONObject.optString("athlete2_country_code", ""), optJSONObject.optString("blue_country_code", ""), optJSONObject.optString("away_country_code", "") }).toUpperCase(Locale.US);
                                SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("athlete_1_country_name", ""), optJSONObject.optString("athlete1_country_name", ""), optJSONObject.optString("red_country_name", ""), optJSONObject.optString("home_country_name", "") });
                                SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("athlete_2_country_name", ""), optJSONObject.optString("athlete2_country_name", ""), optJSONObject.optString("blue_country_name", ""), optJSONObject.optString("away_country_name", "") });
                                // The last fallback is a flag URL built from the config base URL
                                // and the country code. buildFlagUrl runs while the array is
                                // built, even when an explicit flag URL is present.
                                final String athlete1Flag = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("athlete_1_flag_url", ""), optJSONObject.optString("athlete1_flag_url", ""), optJSONObject.optString("red_flag_url", ""), optJSONObject.optString("home_flag_url", ""), SportsStreamUtils.buildFlagUrl(str, athlete1Code) });
                                final String athlete2Flag = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("athlete_2_flag_url", ""), optJSONObject.optString("athlete2_flag_url", ""), optJSONObject.optString("blue_flag_url", ""), optJSONObject.optString("away_flag_url", ""), SportsStreamUtils.buildFlagUrl(str, athlete2Code) });
                                final String weightClass = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("weight_class", ""), optJSONObject.optString("weight_category", ""), optJSONObject.optString("weight", "") });
                                final String gender = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("gender", ""), optJSONObject.optString("division_gender", "") });
                                final String style = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("discipline", ""), optJSONObject.optString("style", ""), optJSONObject.optString("wrestling_style", "") });
                                final String round = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("round", ""), optJSONObject.optString("round_name", ""), optJSONObject.optString("stage", "") });
                                SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("venue", ""), optJSONObject.optString("location", ""), optJSONObject.optString("city", "") });
                                // The start-time candidates are tried in this order. Null and
                                // JSONObject.NULL are skipped, and a non-numeric string throws
                                // NumberFormatException, which is caught so the next candidate is
                                // tried.
                                final Object[] array = { optJSONObject.opt("start_time_ms"), optJSONObject.opt("start_timestamp_ms"), optJSONObject.opt("start_time"), optJSONObject.opt("start_timestamp") };
                                for (int i = 0; i < array.length; ++i) {
                                    final Object o = array[i];
                                    if (o != null) {
                                        if (o != JSONObject.NULL) {
                                            try {
                                                long longValue;
                                                if (o instanceof Number) {
                                                    longValue = ((Number) o).longValue();
                                                } else {
                                                    longValue = Long.parseLong(String.valueOf(o).trim());
                                                }
                                                // Zero and negative values are ignored. If no
                                                // candidate qualifies, millis stays 0.
                                                if (longValue > 0L) {
                                                    // values below this are taken as seconds
                                                    if (longValue < 1000000000000L) {
                                                        // For example, 1700000000 becomes 1700000000000,
                                                        // while a value already at or above the threshold is
                                                        // kept as is.
                                                        longValue *= 1000L;
                                                    }
                                                    millis = longValue;
                                                    break;
                                                }
                                            }
                                            catch (Exception ex) {}
                                        }
                                    }
                                }
                                // The competition id and mat id are combined with ":" and used
                                // only as a fallback event id, ranking after the explicit id keys.
                                final String joinNonEmpty = SportsStreamUtils.joinNonEmpty(":", new String[] { competitionId, matId });
                                final String firstNonEmpty = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("event_id", ""), optJSONObject.optString("stream_id", ""), optJSONObject.optString("id", ""), joinNonEmpty, boutId });
                                // An entry for which no id can be found at all is dropped.
                                if (!TextUtils.isEmpty((CharSequence)firstNonEmpty)) {
                                    final String joinNonEmpty2 = SportsStreamUtils.joinNonEmpty(" - ", new String[] { athlete1, athlete2 });
                                    // The title ranks title, then match_title, then the two
                                    // athlete names combined with " - ", then the mat label, then
                                    // the competition name. An entry for which none of these is
                                    // found is dropped.
                                    final String firstNonEmpty2 = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("title", ""), optJSONObject.optString("match_title", ""), joinNonEmpty2, matInfo, competitionName });
                                    if (!TextUtils.isEmpty((CharSequence)firstNonEmpty2)) {
                                        // The stream URL may end up empty and the item is still
                                        // added. The endpoint falls back to the config's
                                        // serverStreamEndpointTemplate, and the source type falls
                                        // back to "m3u8".
                                        final String firstNonEmpty3 = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("stream_url", ""), optJSONObject.optString("playback_url", ""), optJSONObject.optString("hls_url", ""), optJSONObject.optString("m3u8", ""), optJSONObject.optString("url", ""), optJSONObject.optString("address", "") });
                                        final String firstNonEmpty4 = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("stream_endpoint", ""), config.serverStreamEndpointTemplate });
                                        final String firstNonEmpty5 = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("source_type", ""), optJSONObject.optString("stream_type", ""), optJSONObject.optString("channel_url_type", ""), optJSONObject.optString("url_type", ""), "m3u8" });
                                        // When the entry has no image, a placeholder is fetched
                                        // through the Context stored in data.
                                        String firstNonEmpty6 = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("background_image_url", ""), optJSONObject.optString("backdrop_url", ""), optJSONObject.optString("thumbnail", ""), optJSONObject.optString("image_url", ""), optJSONObject.optString("poster", "") });
                                        final StreamItem streamItem = new StreamItem();
                                        // The provider is a fixed literal. The category comes from
                                        // the config's sportKey, and that same literal is used
                                        // when sportKey is empty.
                                        streamItem.provider = "koshti";
                                        String currentCategoryName = categoryName;
                                        if (TextUtils.isEmpty((CharSequence)categoryName)) {
                                            currentCategoryName = "koshti";
                                        }
                                        streamItem.category = currentCategoryName;
                                        streamItem.eventId = firstNonEmpty;
                                        streamItem.title = firstNonEmpty2;
                                        if (TextUtils.isEmpty((CharSequence)firstNonEmpty6)) {
                                            firstNonEmpty6 = SportsStreamUtils.placeholderImage((Context) this.data, "wrestling");
                                        }
                                        streamItem.imageUrl = firstNonEmpty6;
                                        streamItem.startTime = millis;
                                        String format;
                                        // Without a start time the display text is blank.
                                        // Otherwise it is formatted in the device's default locale
                                        // and time zone, and a formatting failure also yields
                                        // blank text.
                                        if (millis > 0L) {
                                            try {
                                                format = new SimpleDateFormat("yyyy-MM-dd - HH:mm", Locale.getDefault()).format(new Date(millis));
                                            }
                                            catch (Exception ex2) {
                                                format = "";
                                            }
                                        } else {
                                            format = "";
                                        }
                                        streamItem.timeText = format;
                                        streamItem.streamUrl = firstNonEmpty3;
                                        streamItem.baseUrl = str;
                                        // Every item is marked live, since only entries that
                                        // passed the live check reach this point.
                                        streamItem.isLive = true;
                                        streamItem.streamEndpoint = firstNonEmpty4;
                                        streamItem.streamUrl = firstNonEmpty3;
                                        streamItem.sourceType = firstNonEmpty5;
                                        // Each request setting defaults when the entry gives none:
                                        // source mode "server", referer as the base URL plus "/",
                                        // origin derived from the base URL, and a fixed desktop
                                        // browser user agent.
                                        streamItem.sourceMode = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("source_mode", ""), "server" });
                                        streamItem.referer = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("referer", ""), str + "/" });
                                        streamItem.origin = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("origin", ""), SportsStreamUtils.originOf(str) });
                                        streamItem.userAgent = SportsStreamUtils.firstNonEmpty(new String[] { optJSONObject.optString("user_agent", ""), "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36" });
                                        streamItem.competitionId = competitionId;
                                        streamItem.competitionName = competitionName;
                                        streamItem.matId = matId;
                                        streamItem.matName = matInfo;
                                        streamItem.boutId = boutId;
                                        streamItem.athlete1Name = athlete1;
                                        streamItem.athlete2Name = athlete2;
                                        streamItem.athlete1CountryCode = athlete1Code;
                                        streamItem.athlete2CountryCode = athlete2Code;
                                        streamItem.athlete1FlagUrl = athlete1Flag;
                                        streamItem.athlete2FlagUrl = athlete2Flag;
                                        streamItem.weightClass = weightClass;
                                        streamItem.gender = gender;
                                        streamItem.style = style;
                                        streamItem.round = round;
                                        // applyConfig runs after all fields are set, so it sees
                                        // them all and any value it writes takes precedence.
                                        SportsStreamUtils.applyConfig(streamItem, config);
                                        list.add(streamItem);
                                    }
                                }
                            }
                        }
                    }
                    // The list goes out under this key even when it is empty.
                    SportsStreamUtils.cacheAndNotify(key, str, list);
                    return;
                }
                catch (Exception ex3) {
                    // Any exception thrown while parsing, for example a null config, discards the
                    // partial list and only releases the key.
                    SportsStreamUtils.resolvePending(key);
                }
                return;
            }
            default: {
                // Left out: kind 6's comment-dialog answer (another version's; nothing creates kind 6); moved to src/main/leftout/unnamed/HttpHeaders.txt
            }
        }
    }

    public final String getCommitKey() {
        // The key uses code minus one; code 5 gives 4. The builder is sized for the digits of n
        // plus the six-character prefix.
        final int n = this.code - 1;
        final StringBuilder sb = new StringBuilder(String.valueOf(n).length() + 6);
        return StringUtils.buildKey(n, "FBAMTD", sb);
    }

    public final File getCacheDir() {
        // data must be a File here. The subfolder is named by code minus one, so code 3 gives "2".
        // mkdir creates only the last level, and the File is returned whether or not it now
        // exists.
        final File file = new File((File) this.data, Integer.toString(this.code - 1));
        if (!file.exists()) {
            file.mkdir();
        }
        return file;
    }

    public HttpHeaders(final byte b) {
        this.type = b;
        // Type 3 leaves every field at its default (nulls and code 0). Type 4 sets data to a fresh
        // Object and clears the rest. Every other byte sets up headers: a list sized for 20 slots,
        // or 10 pairs, and code -1, meaning no status has been parsed yet.
        switch (b) {
            case 3: {
                return;
            }
            case 4: {
                this.data = new Object();
                this.extra = null;
                this.target = null;
                this.code = 0;
                return;
            }
            default: {
                this.data = new ArrayList(20);
                this.code = -1;
            }
        }
    }

    // Left out: getInstance, GMS MessengerIpcClient's singleton accessor copy (no caller); moved to src/main/leftout/unnamed/HttpHeaders.txt

    // Left out: the kind-0 constructor, GMS MessengerIpcClient copy (IpcConnection; only getInstance above called it); moved to src/main/leftout/unnamed/HttpHeaders.txt

    // Left out: enqueue, GMS MessengerIpcClient's request queue copy (IpcConnection; nothing creates the kind-0 client); moved to src/main/leftout/unnamed/HttpHeaders.txt

    @Override
    public final void onError(final String text) {
        // Kind 5 handles an error the same way as a failed parse and just releases its key.
        // Otherwise target must be a VideoDetailsActivity and extra a TextView. The message goes
        // to a DispatchTask posted with runOnUiThread, because Android views may only be touched
        // on the main thread.
        switch (this.type) {
            case 5: {
                SportsStreamUtils.resolvePending((String) this.extra);
                return;
            }
            default: {
                final VideoDetailsActivity activity = (VideoDetailsActivity) this.target;
                activity.runOnUiThread(new DispatchTask(this, (TextView) this.extra, text, (byte) 9));
            }
        }
    }

    public final String getNameKey() {
        // Built the same way as getCommitKey from code minus one, but with a different
        // six-character prefix.
        final int n = this.code - 1;
        final StringBuilder sb = new StringBuilder(String.valueOf(n).length() + 6);
        return StringUtils.buildKey(n, "LATMTD", sb);
    }

    /**
     * s must not be null, or equalsIgnoreCase throws. Only even slots are compared. On a match,
     * the first remove takes the name and the second takes the value that has shifted into the
     * same slot; i is then left in place so the next pair is checked. Removing "A" from
     * [A,1,B,2,a,3] leaves [B,2].
     */
    public final void removeAll(final String s) {
        final ArrayList<String> list = (ArrayList<String>) this.data;
        int i = 0;
        while (i < list.size()) {
            if (s.equalsIgnoreCase(list.get(i))) {
                list.remove(i);
                list.remove(i);
            }
            else {
                i += 2;
            }
        }
    }

    public final void setStatusLine(String trim) {
        // The argument must not be null, since it is trimmed before any check. The whole trimmed
        // line is stored in extra even when it does not start with "HTTP/".
        trim = trim.trim();
        this.extra = trim;
        if (trim != null && trim.startsWith("HTTP/")) {
            trim = trim.trim();
            final int index = trim.indexOf(" ");
            final int n = index + 1;
            // n is 0 only when there is no space, in which case parsing is skipped.
            if (n != 0) {
                trim.charAt(index - 1);
                // the status code follows the first space, the reason phrase the code
                int n2 = index + 4;
                if (n2 > trim.length()) {
                    n2 = trim.length();
                }
                // For "HTTP/1.1 404 Not Found", the space is at 8, so characters 9 to 11 give 404
                // and the reason phrase "Not Found" starts at 13. For "HTTP/1.1 200", n2 moves to
                // 13, past the length of 12, so target is not set. A code that is not numeric
                // throws NumberFormatException.
                this.code = Integer.parseInt(trim.substring(n, n2));
                ++n2;
                if (n2 <= trim.length()) {
                    this.target = trim.substring(n2);
                }
            }
        }
    }

    public final int size3() {
        // Counts pairs, not slots; a list of 6 entries gives 3.
        return ((ArrayList) this.data).size() / 2;
    }

    // Left out: loadMetadata, a split/dynamic-module install metadata copy (ProgramMetadata; no caller); moved to src/main/leftout/unnamed/HttpHeaders.txt

    // Left out: the kind-2 constructor (three Components; no caller); moved to src/main/leftout/unnamed/HttpHeaders.txt

    // Left out: the kind-7 constructor (module install store; no caller); moved to src/main/leftout/unnamed/HttpHeaders.txt

    public HttpHeaders(final int code, final ProviderConfig config, final Context context, final String key) {
        // Builds a kind-5 callback: code is the item cap, target the provider config, data the
        // Context used for placeholder images, and extra the key handed to resolvePending or
        // cacheAndNotify.
        this.type = 5;
        this.extra = key;
        this.code = code;
        this.target = config;
        this.data = context;
    }

    // Left out: the kind-6 constructor, another version's VOD comment dialog callback (nothing creates it); moved to src/main/leftout/unnamed/HttpHeaders.txt

    // Left out: installModule, a split/dynamic-module installer copy (ProgramPackage, VerificationConfig; no caller); moved to src/main/leftout/unnamed/HttpHeaders.txt
}
