/*
 * Bundles several unrelated jobs in one class whose four Object fields change role with the
 * constructor used; each method casts them to the types it needs, so a method only works on an
 * instance set up for it. For the package cache, install writes a package's two files under
 * pccache/<key>/<id>, stores an encoded summary as the latest record in SharedPreferences, keeps
 * the previous one as the fallback and prunes other package folders. isInstalled, saveLatest and
 * readSnapshot read and update those same records, all under the static lock, and each outcome
 * code goes to the TimingListener. Two constructors flatten flag snapshots, with overrides merged
 * in, into a name-keyed map plus three token entries. The rest are static URL-key helpers, a tab
 * rebuilder for a TabLayout paired with a ViewPager2, a lazy stream opener and a Volley callback
 * that loads a channel list.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.viewpager2.widget.ViewPager2;

import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.R;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as a Volley response listener; onResponse expects the fields to hold the channel
 * list, progress dialog, API client and AuthListener.
 */
public final class ConfigCache implements com.android.volley.Response.Listener {

    /**
     * Holds a Context for the cache, a snapshot token in the flag constructors, a TabLayout for
     * updateTabs, or the channel ArrayList for onResponse.
     */
    public Object context;
    /**
     * Holds the SharedPreferences for the cache, snapshot bytes, a ViewPager2 for updateTabs, an
     * AuthListener for onResponse, or the File array for openOutputStream.
     */
    public Object prefs;
    /**
     * Holds the cache key string, the built flag map, a SportsTabConfigurator, the progress
     * Dialog, or the FileOutputStream array that parallels the File array in prefs.
     */
    public Object key;
    /**
     * Holds the TimingListener that recordTiming reports to, a ConfigListener, a RecyclerView
     * adapter whose item count drives updateTabs, or the ApiClient used in onResponse.
     */
    public Object listener;
    /**
     * readSnapshot uses it to pick the proto registry, and onResponse turns it into each channel's
     * height, 1 when true and 0 when false.
     */
    public boolean useDefaultRegistry;
    /** The player's VOD source keys already tried by the fallback (PlayerActivity.resolveVodSubtitle). */
    public final HashSet attemptedKeys = new HashSet();
    public static final TypeAdapterHolder typeAdapter;

    /**
     * The cache key is k - 1 as a decimal string, so k = 3 gives "2", which becomes the prefs key
     * suffix (e.g. LATMTD2) and the folder name under pccache. The flag is set to false and then
     * overwritten by the argument.
     */
    public ConfigCache(Context context, int k, TimingListener timingListener, boolean useDefaultRegistry) {
        this.useDefaultRegistry = false;
        this.context = context;
        this.key = Integer.toString(k - 1);
        this.prefs = context.getSharedPreferences("pcvmspf", 0);
        this.listener = timingListener;
        this.useDefaultRegistry = useDefaultRegistry;
    }

    /**
     * Flattens every snapshot flag into a map keyed by flag name. The capacity is the entry count
     * plus 3 to leave room for the three token entries added after the loop.
     */
    public ConfigCache(ConfigSnapshotLite snapshotLite, ConfigListener configListener) {
        this.useDefaultRegistry = false;
        ConfigSnapshotLite.defaultInstance().equals(snapshotLite);
        this.context = snapshotLite.getSnapshotToken();
        this.prefs = snapshotLite.getSnapshotBytes();
        int sizeHint = FlagKeySet.sizeHint;
        Object[] emptyElements = EmptyKeySet.elements;
        MapBuilder mapBuilder = FlagMap.builderWithCapacity(snapshotLite.size() + 3);
        for (SnapshotFlag flag : (Iterable<SnapshotFlag>) snapshotLite.entries()) {
            // Type codes 1 to 5 store a long, boolean, double, String and byte array in that
            // order; type 0 throws, and any other code is skipped without an entry.
            switch (flag.flagType()) {
                case 0:
                    throw null;
                case 1:
                    mapBuilder.put(flag.name(), flag.getLongValue());
                    break;
                case 2:
                    mapBuilder.put(flag.name(), flag.getBooleanValue());
                    break;
                case 3:
                    mapBuilder.put(flag.name(), flag.getDoubleValue());
                    break;
                case 4:
                    mapBuilder.put(flag.name(), flag.getStringValue());
                    break;
                case 5:
                    mapBuilder.put(flag.name(), flag.getBytesValue().toByteArray());
                    break;
                default:
                    break;
            }
        }
        // Added after the flags, so these reserved names sit alongside the flag names in the same
        // map that listeners read.
        mapBuilder.put("__phenotype_server_token", snapshotLite.getServerToken());
        mapBuilder.put("__phenotype_snapshot_token", snapshotLite.getSnapshotToken());
        mapBuilder.put("__phenotype_configuration_version", snapshotLite.getConfigVersion());
        this.key = mapBuilder.build(false);
        this.listener = configListener;
    }

    public ConfigCache(ConfigStore monitorContext, FormatSpec format, KeyHolder keyHolder, ByteHolder byteHolder, boolean useDefaultRegistry) {
        this.context = monitorContext;
        this.prefs = format;
        this.key = keyHolder;
        this.listener = byteHolder;
        this.useDefaultRegistry = useDefaultRegistry;
    }

    /**
     * Merges the snapshot's override values into the writer's flag set, then flattens the merged
     * set into a name-keyed map in the same way as the snapshot constructor. Overrides are only
     * applied when getIntValue() is positive.
     */
    public ConfigCache(ConfigSource writer, ConfigListener configListener) {
        this.useDefaultRegistry = true;
        FlagSet flagSet = writer.flagSet;
        ConfigData configSnapshot = writer.data;
        if (flagSet.entries.isEmpty()) {
            ConfigData.defaultInstance().equals(configSnapshot);
        }
        this.context = configSnapshot.getSnapshotToken();
        this.prefs = configSnapshot.getSnapshotBytes();
        Map m = null;
        if (configSnapshot.getIntValue() != 0) {
            m = configSnapshot.getOverrides();
        }
        if (m != null) {
            FlagKeySet.copyOf(m.keySet());
        } else {
            int sizeHint = FlagKeySet.sizeHint;
            Object[] emptyElements = EmptyKeySet.elements;
        }
        // Overrides are first turned into a name-to-value map using the same type codes as the
        // snapshot constructor; here an unknown type is logged and aborts, instead of being
        // skipped.
        if (configSnapshot.getIntValue() > 0) {
            Iterable listView = configSnapshot.getOverrides().values();
            FlagMap overrides;
            if (listView == null) {
                overrides = EmptyMaps.EMPTY;
            } else {
                MapBuilder mapBuilder = FlagMap.builder();
                for (Flag flag : (Iterable<Flag>) listView) {
                    switch (flag.flagType()) {
                        case 0:
                            throw null;
                        case 1:
                            mapBuilder.put(flag.name(), flag.getLongValue());
                            break;
                        case 2:
                            mapBuilder.put(flag.name(), flag.getBooleanValue());
                            break;
                        case 3:
                            mapBuilder.put(flag.name(), flag.getDoubleValue());
                            break;
                        case 4:
                            mapBuilder.put(flag.name(), flag.getStringValue());
                            break;
                        case 5:
                            mapBuilder.put(flag.name(), flag.getBytesValue().toByteArray());
                            break;
                        default:
                            ErrorLog.fail("Could not serialize Flag for override: ".concat(String.valueOf(flag.name())));
                            throw null;
                    }
                }
                overrides = mapBuilder.build(false);
            }
            // An empty override map leaves flagSet unchanged, so no entries are rebuilt.
            if (!overrides.isEmpty()) {
                Map copyOf = new HashMap(overrides);
                EntryBuilder entryBuilder = new EntryBuilder(4);
                IndexedListIterator entryIterator = (IndexedListIterator) flagSet.entries.iterator();
                while (entryIterator.hasNext()) {
                    FlagEntry entry = (FlagEntry) entryIterator.next();
                    long entryId = entry.id;
                    String entryName = entry.name;
                    // Entries without a name are matched by their id as text, e.g. id 42 matches
                    // the override key "42"; the final flattening loop uses the same rule.
                    if (entryName == null) {
                        entryName = Long.toString(entryId);
                    }
                    // Removing each matched key leaves in copyOf only the overrides with no
                    // existing entry, and the loop after this one adds those.
                    Object overrideValue = copyOf.remove(entryName);
                    if (overrideValue == null) {
                        entryBuilder.add(entry);
                    } else if (overrideValue instanceof String) {
                        entryBuilder.add(new FlagEntry(entry.id, entry.name, 4, 0L, overrideValue));
                    } else if (overrideValue instanceof byte[]) {
                        entryBuilder.add(new FlagEntry(entry.id, entry.name, 5, 0L, overrideValue));
                    } else if (overrideValue instanceof Boolean) {
                        Boolean bool = (Boolean) overrideValue;
                        entryBuilder.add(new FlagEntry(entry.id, entry.name, bool.booleanValue() ? 1 : 0, 0L, null));
                    } else if (overrideValue instanceof Long) {
                        entryBuilder.add(new FlagEntry(entry.id, entry.name, 2, ((Long) overrideValue).longValue(), null));
                    } else if (overrideValue instanceof Double) {
                        entryBuilder.add(new FlagEntry(entry.id, entry.name, 3, Double.doubleToRawLongBits(((Double) overrideValue).doubleValue()), null));
                    } else {
                        String flagName = entry.name;
                        if (flagName == null) {
                            flagName = Long.toString(entryId);
                        }
                        String valueText = overrideValue.toString();
                        String message = TextParts.join(new StringBuilder(String.valueOf(flagName).length() + 46 + valueText.length()),
                                "Cannot serialize override for existing flag ", flagName, ": ", valueText);
                        throw new IllegalStateException(message);
                    }
                }
                for (String overrideKey : (Set<String>) copyOf.keySet()) {
                    Object overrideValue = copyOf.get(overrideKey);
                    // A key of at most 19 digits without a leading zero is taken as a numeric flag id
                    long flagId = 0L;
                    int length = overrideKey.length();
                    if (length != 0 && length <= 19) {
                        long parsed = overrideKey.charAt(0) - '0';
                        if (parsed >= 1 && parsed <= 9) {
                            boolean allDigits = true;
                            for (int i = 1; i < length; i++) {
                                int digit = overrideKey.charAt(i) - '0';
                                if (digit < 0 || digit > 9) {
                                    allDigits = false;
                                    break;
                                }
                                parsed = (parsed * 10) + ((long) digit);
                            }
                            // The upper bound is 2^61 - 1. A 19-digit key can overflow the long
                            // and turn negative, and the parsed >= 0 test rejects that case. For
                            // example, "42" gives id 42, while "042", "4a" and "" stay as names
                            // with id 0.
                            if (allDigits && parsed >= 0 && parsed <= 2305843009213693951L) {
                                flagId = parsed;
                            }
                        }
                    }
                    // A numeric key is stored by id only, with a null name, so the final loop
                    // turns it back into the same text, e.g. "42".
                    String flagName = flagId == 0L ? overrideKey : null;
                    if (overrideValue instanceof String) {
                        entryBuilder.add(new FlagEntry(flagId, flagName, 4, 0L, overrideValue));
                    } else if (overrideValue instanceof byte[]) {
                        entryBuilder.add(new FlagEntry(flagId, flagName, 5, 0L, overrideValue));
                    } else if (overrideValue instanceof Boolean) {
                        entryBuilder.add(new FlagEntry(flagId, flagName, ((Boolean) overrideValue).booleanValue() ? 1 : 0, 0L, null));
                    } else if (overrideValue instanceof Long) {
                        entryBuilder.add(new FlagEntry(flagId, flagName, 2, ((Long) overrideValue).longValue(), null));
                    } else if (overrideValue instanceof Double) {
                        entryBuilder.add(new FlagEntry(flagId, flagName, 3, Double.doubleToRawLongBits(((Double) overrideValue).doubleValue()), null));
                    } else {
                        String valueText = String.valueOf(overrideValue);
                        ErrorLog.fail(TextParts.join(new StringBuilder(overrideKey.length() + 28 + valueText.length()),
                                "Cannot serialize override ", overrideKey, ": ", valueText));
                        throw null;
                    }
                }
                // The merged entries replace the writer's flag set, so the flattening below sees
                // every override.
                flagSet = new FlagSet(entryBuilder.build());
            }
        }
        // Flattening gives each entry's value under its name, or under its id as text when the
        // name is null; the three token entries follow, as in the snapshot constructor.
        MapBuilder mapBuilder2 = FlagMap.builderWithCapacity(flagSet.entries.elements.size() + 3);
        IndexedListIterator finalIterator = (IndexedListIterator) flagSet.entries.iterator();
        while (finalIterator.hasNext()) {
            FlagEntry entry = (FlagEntry) finalIterator.next();
            String entryName = entry.name;
            if (entryName == null) {
                entryName = Long.toString(entry.id);
            }
            mapBuilder2.put(entryName, entry.value());
        }
        mapBuilder2.put("__phenotype_server_token", configSnapshot.getServerToken());
        mapBuilder2.put("__phenotype_snapshot_token", configSnapshot.getSnapshotToken());
        mapBuilder2.put("__phenotype_configuration_version", configSnapshot.getConfigVersion());
        this.key = mapBuilder2.build(false);
        this.listener = configListener;
    }

    public ConfigCache() {
    }

    /**
     * Returns true only when both files were written, the jar passed the optional signature check,
     * and the new latest record was committed. If the latest record already has this package id,
     * it reports 4014 and writes nothing. Every path reports exactly one outcome code; the two
     * directory checks also report a detail code first.
     */
    public final boolean install(ConfigSnapshot configSnapshot, VerifierHolder verifierHolder) {
        int j;
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (lock) {
            ConfigProto proto = readSnapshot(1);
            String packageId = configSnapshot.getProto().getId();
            if (proto != null && proto.getId().equals(packageId)) {
                j = 4014;
            } else {
                long currentTimeMillis2 = System.currentTimeMillis();
                // On a mkdirs failure the detail reports whether the path is writable as "cw:1" or
                // "cw:0". If the path already exists, its state is reported as, for example,
                // "d:1,f:0", and writing then continues into it.
                File packageDir = getPackageDir(packageId);
                if (!packageDir.exists()) {
                    if (!packageDir.mkdirs()) {
                        String writeState = "cw:".concat(packageDir.canWrite() ? "1" : "0");
                        ((TimingListener) this.listener).reportTimingDetail(4024, writeState, currentTimeMillis2);
                        recordTiming(4015, currentTimeMillis2);
                        return false;
                    }
                } else {
                    String isDirectory = packageDir.isDirectory() ? "1" : "0";
                    String isFile = packageDir.isFile() ? "1" : "0";
                    String dirState = new StringBuilder(7).append("d:").append(isDirectory).append(",f:").append(isFile).toString();
                    ((TimingListener) this.listener).reportTimingDetail(4023, dirState, currentTimeMillis2);
                    recordTiming(4015, currentTimeMillis2);
                }
                File targetDir = getPackageDir(packageId);
                File file = new File(targetDir, "pcam.jar");
                File file2 = new File(targetDir, "pcbc");
                // The jar and the pcbc file are written in that order; a failure on either reports
                // its own code and stops before any prefs change.
                if (!SdkUtils.writeBytes(file, configSnapshot.getJar().getContent())) {
                    recordTiming(4016, currentTimeMillis);
                    return false;
                } else if (!SdkUtils.writeBytes(file2, configSnapshot.getBc().getContent())) {
                    recordTiming(4017, currentTimeMillis);
                    return false;
                } else {
                    // Without a verifier the jar is accepted unchecked. A rejection or a
                    // GeneralSecurityException deletes the whole package folder so no
                    // half-installed package is left.
                    if (verifierHolder != null) {
                        boolean verified;
                        try {
                            verified = ((SignatureVerifier) verifierHolder.verifier).verify(file);
                        } catch (GeneralSecurityException unused) {
                            verified = false;
                        }
                        if (!verified) {
                            recordTiming(4018, currentTimeMillis);
                            SdkUtils.deleteRecursively(targetDir);
                            return false;
                        }
                    }
                    String latestConfigEncoded = encodeConfig(configSnapshot);
                    long currentTimeMillis3 = System.currentTimeMillis();
                    SharedPreferences provider = (SharedPreferences) this.prefs;
                    // The current latest record is read before the edit, so after the commit it
                    // survives as the fallback record that readSnapshot(2) returns.
                    String string = provider.getString("LATMTD".concat(String.valueOf((String) this.key)), null);
                    SharedPreferences.Editor edit = provider.edit();
                    edit.putString("LATMTD".concat(String.valueOf((String) this.key)), latestConfigEncoded);
                    if (string != null) {
                        edit.putString("FBAMTD".concat(String.valueOf((String) this.key)), string);
                    }
                    // commit writes synchronously and returns whether it succeeded; folders are
                    // pruned only after the new records are stored.
                    if (edit.commit()) {
                        HashSet hashSet = new HashSet();
                        ConfigProto proto2 = readSnapshot(1);
                        if (proto2 != null) {
                            hashSet.add(proto2.getId());
                        }
                        ConfigProto proto3 = readSnapshot(2);
                        if (proto3 != null) {
                            hashSet.add(proto3.getId());
                        }
                        // Remove cached packages other than the latest and the fallback one
                        for (File file3 : new File(((Context) this.context).getDir("pccache", 0), (String) this.key).listFiles()) {
                            if (!hashSet.contains(file3.getName())) {
                                SdkUtils.deleteRecursively(file3);
                            }
                        }
                        recordTiming(5014, currentTimeMillis);
                        return true;
                    }
                    recordTiming(4019, currentTimeMillis3);
                    return false;
                }
            }
            recordTiming(j, currentTimeMillis);
            return false;
        }
    }

    /**
     * Compares after lowercasing with Locale.US and removing hyphens, underscores and spaces, so
     * "Scrap-ed", "SCRAP" and "scraped " all return true.
     */
    public static boolean isScraped(String str) {
        String replace = str.toLowerCase(Locale.US).replace("-", "").replace("_", "").replace(" ", "").trim();
        return "scraped".equals(replace) || "scrap".equals(replace);
    }

    /**
     * A positive id always wins, e.g. ("x", 7) gives "id:7". Otherwise the normalized URL is
     * prefixed with "url:", and a null or blank URL gives "".
     */
    public static String buildKey(String str, long j) {
        if (j > 0) {
            return "id:" + j;
        }
        String normalized = normalizeUrl(str);
        if (normalized.isEmpty()) {
            return "";
        }
        return "url:".concat(normalized);
    }

    /**
     * True for a playlist URL of the /pl/ form that normalizeUrl rewrites (its token= parameters
     * change from one fetch to the next), after dropping the fragment.
     */
    public static boolean isSpecialUrl(String str) {
        if (str == null) {
            return false;
        }
        String trim = str.trim();
        int indexOf = trim.indexOf('#');
        String url = indexOf >= 0 ? trim.substring(0, indexOf) : trim;
        // The pattern is matched against the raw, still percent-encoded path.
        return CallRegistry.isValidUri(url) && CallRegistry.PATTERN.matcher(URI.create(url).getRawPath()).matches();
    }

    // Drops the fragment and, for matching playlist URLs, any token= query parameters
    public static String normalizeUrl(String str) {
        String str2;
        if (str == null) {
            return "";
        }
        String trim = str.trim();
        // 35 is the character code of '#', so everything from the fragment onward is dropped.
        int indexOf = trim.indexOf(35);
        if (indexOf >= 0) {
            str2 = trim.substring(0, indexOf);
        } else {
            str2 = trim;
        }
        if (CallRegistry.isValidUri(str2)) {
            URI create = URI.create(str2);
            Matcher matcher = CallRegistry.PATTERN.matcher(create.getRawPath());
            if (matcher.matches()) {
                StringBuilder sb = new StringBuilder();
                // Splitting with limit -1 keeps empty pieces, so "a=1&&b=2" keeps its empty part.
                // Every piece starting with "token=" is dropped and the others are rejoined with
                // '&' in their original order.
                for (String queryPart : create.getRawQuery().split("&", -1)) {
                    if (!queryPart.startsWith("token=")) {
                        if (sb.length() > 0) {
                            sb.append('&');
                        }
                        sb.append(queryPart);
                    }
                }
                String base = create.getScheme() + "://" + create.getRawAuthority() + "/pl/" + matcher.group(1);
                if (sb.length() > 0) {
                    StringBuilder sb4 = new StringBuilder(base);
                    sb4.append("?");
                    sb4.append((Object) sb);
                    return sb4.toString();
                }
                return base;
            }
        }
        return str2;
    }

    /**
     * Copies only the id, checksum, timestamp, expiry and version into a new proto and returns it
     * as base64; readSnapshot decodes this format. The package bytes themselves live in the files,
     * not here.
     */
    public static String encodeConfig(ConfigSnapshot configSnapshot) {
        ConfigProtoBuilder builder = ConfigProto.newBuilder();
        String id = configSnapshot.getProto().getId();
        // Called before every setter so the builder's instance can be changed at that point.
        builder.ensureMutable();
        ((ConfigProto) builder.instance).setId(id);
        String checksum = configSnapshot.getProto().getChecksum();
        builder.ensureMutable();
        ((ConfigProto) builder.instance).setChecksum(checksum);
        long timestamp = configSnapshot.getProto().getTimestamp();
        builder.ensureMutable();
        ((ConfigProto) builder.instance).setTimestamp(timestamp);
        long expiry = configSnapshot.getProto().getExpiry();
        builder.ensureMutable();
        ((ConfigProto) builder.instance).setExpiry(expiry);
        long version = configSnapshot.getProto().getVersion();
        builder.ensureMutable();
        ((ConfigProto) builder.instance).setVersion(version);
        return com.google.common.io.BaseEncoding.base64().encode(((ConfigProto) builder.build()).toByteArray());
    }

    /**
     * Opens the stream for file i on first use and caches it in the same slot, so later calls for
     * i return the same open stream. The two arrays are indexed together, and an index outside
     * them throws.
     */
    public final FileOutputStream openOutputStream(int i) throws FileNotFoundException {
        if (((FileOutputStream[]) this.key)[i] == null) {
            ((FileOutputStream[]) this.key)[i] = new FileOutputStream(((File[]) this.prefs)[i]);
        }
        return ((FileOutputStream[]) this.key)[i];
    }

    /**
     * Rebuilds every tab from scratch, one per adapter item. Tab 0 gets the channels title and
     * every later tab gets the live title; the title is also used as the content description. With
     * no adapter, all tabs are removed and none are added.
     */
    public final void updateTabs() {
        TabLayout tabLayout = (TabLayout) this.context;
        tabLayout.removeAllTabs();
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = (androidx.recyclerview.widget.RecyclerView.Adapter) this.listener;
        if (adapter != null) {
            int itemCount2 = adapter.getItemCount();
            for (int i = 0; i < itemCount2; i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                Context activity = ((SportsTabConfigurator) this.key).activity;
                Object sharedLock = ChannelListActivity.cacheLock;
                String string = activity.getString(i != 0 ? R.string.live_tab_title : R.string.channels_tab_title);
                if (!TextUtils.isEmpty(string)) {
                    tab.view.setContentDescription(string);
                }
                tab.setText(string);
                TabLayout.TabView tabView = tab.view;
                if (tabView != null) {
                    tabView.invalidate();
                }
                // Tabs are added unselected, so the only selection change is the one made below.
                tabLayout.addTab(tab, false);
            }
            if (itemCount2 > 0) {
                int tabCount2 = tabLayout.getTabCount() - 1;
                // The pager's current page is clamped to the last tab, e.g. page 5 with 2 tabs
                // selects tab 1. selectTab is skipped when that tab is already selected.
                int min = Math.min(((ViewPager2) this.prefs).getCurrentItem(), tabCount2);
                if (min != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(min), true);
                }
            }
        }
    }

    /**
     * Checks only the latest record, never the fallback: a missing record reports 4025, and a
     * missing jar or pcbc file reports its own code. Returns true only when both files exist.
     */
    public final boolean isInstalled() {
        int j;
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (lock) {
            ConfigProto proto = readSnapshot(1);
            if (proto == null) {
                j = 4025;
            } else {
                File packageDir = getPackageDir(proto.getId());
                if (!new File(packageDir, "pcam.jar").exists()) {
                    recordTiming(4026, currentTimeMillis);
                    return false;
                } else if (!new File(packageDir, "pcbc").exists()) {
                    recordTiming(4027, currentTimeMillis);
                    return false;
                } else {
                    recordTiming(5019, currentTimeMillis);
                    return true;
                }
            }
            recordTiming(j, currentTimeMillis);
            return false;
        }
    }

    /**
     * Builds the path pccache/<key>/<id> under the app's private storage; getDir creates pccache
     * if it is missing.
     */
    public final File getPackageDir(String str) {
        return new File(new File(((Context) this.context).getDir("pccache", 0), (String) this.key), str);
    }

    /**
     * Passes a result code and the start time of the step being timed to the TimingListener.
     */
    public final void recordTiming(int i, long j) {
        ((TimingListener) this.listener).reportTiming(i, j);
    }

    /**
     * Overwrites only the pcbc file in this package's folder and the latest record. The jar and
     * the fallback record stay as they were, so the folder is expected to exist from an earlier
     * install. Returns the commit result and reports 5015 or 4021.
     */
    public final boolean saveLatest(ConfigSnapshot configSnapshot) {
        int j;
        long currentTimeMillis = System.currentTimeMillis();
        synchronized (lock) {
            File packageDir = getPackageDir(configSnapshot.getProto().getId());
            if (!SdkUtils.writeBytes(new File(packageDir, "pcbc"), configSnapshot.getBc().getContent())) {
                recordTiming(4020, currentTimeMillis);
                return false;
            }
            String latestConfigEncoded = encodeConfig(configSnapshot);
            SharedPreferences.Editor edit = ((SharedPreferences) this.prefs).edit();
            edit.putString("LATMTD".concat(String.valueOf((String) this.key)), latestConfigEncoded);
            boolean commit = edit.commit();
            if (commit) {
                j = 5015;
            } else {
                j = 4021;
            }
            recordTiming(j, currentTimeMillis);
            return commit;
        }
    }

    /**
     * Mode 1 reads the latest record and any other value reads the fallback record. Returns null
     * when the record is missing or cannot be decoded. A proto parse error returns null without a
     * report; a NullPointerException reports 2029, and any other runtime error, including bad
     * base64, reports 2032.
     */
    public final ConfigProto readSnapshot(int i) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.prefs;
        String key = (String) this.key;
        String string;
        if (i == 1) {
            string = sharedPreferences.getString("LATMTD".concat(String.valueOf(key)), null);
        } else {
            string = sharedPreferences.getString("FBAMTD".concat(String.valueOf(key)), null);
        }
        if (string == null) {
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        try {
            byte[] bytes = com.google.common.io.BaseEncoding.base64().decode(string);
            ProtoInput input = ProtoInputs.newInstance(bytes, 0, bytes.length);
            ProtoRegistry registry;
            if (this.useDefaultRegistry) {
                ProtoRegistry sharedRegistry = ProtoRegistry.sharedRegistry;
                int sizeLimit = ProtoDefaults.sizeLimit;
                registry = ProtoRegistry.emptyRegistry;
            } else {
                registry = ProtoRegistry.getEmptyRegistry();
            }
            return ConfigProto.parseFrom(input, registry);
        } catch (ProtoParseException unused) {
            return null;
        } catch (NullPointerException unused2) {
            recordTiming(2029, currentTimeMillis);
            return null;
        } catch (RuntimeException unused3) {
            recordTiming(2032, currentTimeMillis);
            return null;
        }
    }

    /**
     * Expects a JSON object with success true and a data array; success false is treated like a
     * parse error. A missing data array counts as empty.
     */
    @Override
    public final void onResponse(Object o) {
        String response = (String) o;
        ArrayList<Channel> listMain_ch = (ArrayList) this.context;
        Dialog pd_ch_main = (Dialog) this.key;
        ApiClient channelApi = (ApiClient) this.listener;
        try {
            JSONObject obj = new JSONObject(response);
            if (!obj.optBoolean("success", false)) {
                throw new JSONException("success=false");
            }
            JSONArray arr = obj.optJSONArray("data");
            if (arr == null) arr = new JSONArray();

            ArrayList<Channel> list = ApiClient.parseChannels(arr);
            // Channels are appended to the shared list, and onLoaded receives the whole list,
            // including entries from earlier responses. If a later step throws, channels already
            // added stay in the list and onLoaded is not called.
            for (Channel c : list) {
                c.height = (useDefaultRegistry) ? 1 : 0;
                listMain_ch.add(c);
            }

            AuthListener listener = (AuthListener) this.prefs;
            listener.onLoaded(listMain_ch);
        } catch (Exception e) {
            if (channelApi.context != null) {
                try {
                    if (channelApi.context.getApplicationInfo() != null) {
                        // The stack trace is printed only when the app is marked debuggable.
                        boolean debuggable = 0 != (channelApi.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
                        if (debuggable) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    // do nothing
                }
            }

            // The toast is shown in English only when the client's language is "en"; every other
            // language gets the second message. Both show for 2400 ms.
            if (channelApi.language.equals("en")) {
                ToastUtils.show(channelApi.context, null, "Server error , Please try again later", 0,
                        2400L);
            } else {
                ToastUtils.show(channelApi.context, null,
                        "\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0647 \u0648\u062c\u0648\u062f \u0622\u0645\u062f\u0647 \u0627\u0633\u062a. \u062a\u0627 \u0631\u0641\u0639 \u0645\u0634\u06a9\u0644 \u0644\u0637\u0641\u0627 \u0635\u0628\u0648\u0631 \u0628\u0627\u0634\u06cc\u062f. ",
                        0, 2400L);
            }
        } finally {
            // Runs after both success and failure, so the progress dialog is always dismissed.
            ApiClient.dismissSafely(pd_ch_main);
        }
    }

    static {
        typeAdapter = new TypeAdapterHolder();
    }
    /**
     * Static, so install, isInstalled and saveLatest exclude each other across every instance, not
     * just within one.
     */
    public static final Object lock = new Object();

}
