/*
 * Holds general-purpose Object fields whose meaning depends on which constructor or method uses
 * them. The Context-based constructor sets up a per-key cache directory, a preferences file and a
 * timing listener. openOutputStream reads key and prefs as parallel stream and file arrays.
 * updateTabs reads the fields as a tab strip, pager, adapter and configurator. onResponse reads
 * them as a channel list, dialog, loaded-callback and API client. Static helpers build cache keys
 * from a channel id or a normalized playlist URL.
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
 * Each Object field below is cast to a different type in each method, so a method only works on an
 * instance whose fields were filled with the types that method casts to.
 */
public final class ConfigCache implements com.android.volley.Response.Listener {

    public Object context;
    public Object prefs;
    public Object key;
    public Object listener;
    /**
     * In onResponse this picks the height value (1 or 0) stamped on every parsed channel.
     */
    public boolean useDefaultRegistry;
    /** The player's VOD source keys already tried by the fallback (PlayerActivity.resolveVodSubtitle). */
    public final HashSet attemptedKeys = new HashSet();
    /**
     * Assigned once in the static initializer at the end of the class.
     */
    public static final TypeAdapterHolder typeAdapter;

    /**
     * The field ends up holding the useDefaultRegistry argument, because the later assignment
     * overwrites the first one. key becomes k minus one as text, so k=3 gives "2", which
     * getPackageDir uses as a subdirectory name.
     */
    public ConfigCache(Context context, int k, TimingListener timingListener, boolean useDefaultRegistry) {
        this.useDefaultRegistry = false;
        this.context = context;
        this.key = Integer.toString(k - 1);
        this.prefs = context.getSharedPreferences("pcvmspf", 0);
        this.listener = timingListener;
        this.useDefaultRegistry = useDefaultRegistry;
    }

    // Left out: Phenotype flag-snapshot constructors (library copies, nothing creates them); moved to src/main/leftout/unnamed/ConfigCache.txt

    public ConfigCache() {
    }

    // Left out: install (Play dynamite package install copy, nothing calls it); moved to src/main/leftout/unnamed/ConfigCache.txt

    public static boolean isScraped(String str) {
        // Case, hyphens, underscores and spaces are ignored. "Scraped-" and "SCRAP_" both reduce
        // to a match, while "scrapped" does not.
        String replace = str.toLowerCase(Locale.US).replace("-", "").replace("_", "").replace(" ", "").trim();
        return "scraped".equals(replace) || "scrap".equals(replace);
    }

    /**
     * A positive id always wins, so j=42 gives "id:42" whatever the URL is. A zero or negative id
     * falls back to the normalized URL. If that is empty (null or blank input), the key is "".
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
        // The fragment is cut before validation so it never affects the path check.
        String url = indexOf >= 0 ? trim.substring(0, indexOf) : trim;
        // isValidUri is checked first so that URI.create is only reached for a parsable string,
        // and the whole raw path must match the pattern.
        return CallRegistry.isValidUri(url) && CallRegistry.PATTERN.matcher(URI.create(url).getRawPath()).matches();
    }

    // Drops the fragment and, for matching playlist URLs, any token= query parameters
    public static String normalizeUrl(String str) {
        String url;
        if (str == null) {
            return "";
        }
        String trim = str.trim();
        int indexOf = trim.indexOf(35);
        if (indexOf >= 0) {
            url = trim.substring(0, indexOf);
        } else {
            url = trim;
        }
        if (CallRegistry.isValidUri(url)) {
            URI uri = URI.create(url);
            Matcher matcher = CallRegistry.PATTERN.matcher(uri.getRawPath());
            if (matcher.matches()) {
                StringBuilder sb = new StringBuilder();
                // Splitting with -1 keeps empty parts, so "a=1&&b=2" keeps its empty segment. A
                // matching path with no query is treated as an empty query.
                String rawQuery = uri.getRawQuery();
                for (String queryPart : (rawQuery == null ? "" : rawQuery).split("&", -1)) {
                    // Only parameters that begin with token= are dropped and the others keep their
                    // order, so "token=abc&q=1" leaves "q=1".
                    if (!queryPart.startsWith("token=")) {
                        if (sb.length() > 0) {
                            sb.append('&');
                        }
                        sb.append(queryPart);
                    }
                }
                // The path is rebuilt as /pl/ plus the first captured group. The scheme and the
                // still-encoded authority are kept, and the fragment is already gone.
                String base = uri.getScheme() + "://" + uri.getRawAuthority() + "/pl/" + matcher.group(1);
                // When every parameter was a token, or there was no query, the result has no "?"
                // at all. For example, "?token=x" yields just the base.
                if (sb.length() > 0) {
                    StringBuilder sb4 = new StringBuilder(base);
                    sb4.append("?");
                    sb4.append((Object) sb);
                    return sb4.toString();
                }
                return base;
            }
        }
        // A URL that is not valid, or whose path does not match, comes back unchanged except for
        // the removed fragment.
        return url;
    }

    // Left out: encodeConfig (Play dynamite config proto copy, nothing calls it); moved to src/main/leftout/unnamed/ConfigCache.txt

    public final FileOutputStream openOutputStream(int i) throws FileNotFoundException {
        // Streams are opened lazily and cached by index, so repeated calls for the same i return
        // one stream. The file and stream arrays must share indexes.
        if (((FileOutputStream[]) this.key)[i] == null) {
            ((FileOutputStream[]) this.key)[i] = new FileOutputStream(((File[]) this.prefs)[i]);
        }
        return ((FileOutputStream[]) this.key)[i];
    }

    /**
     * Rebuilds every tab from the adapter's item count. Position 0 is titled with
     * channels_tab_title and every later position with live_tab_title.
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
                // The content description is only set for a non-empty title; the text is set
                // either way.
                if (!TextUtils.isEmpty(string)) {
                    tab.view.setContentDescription(string);
                }
                tab.setText(string);
                TabLayout.TabView tabView = tab.view;
                if (tabView != null) {
                    tabView.invalidate();
                }
                // Tabs are added unselected, and selection is settled once after the loop.
                tabLayout.addTab(tab, false);
            }
            if (itemCount2 > 0) {
                int tabCount2 = tabLayout.getTabCount() - 1;
                // The pager's page is clamped to the last tab. A pager at page 3 with 2 tabs
                // selects tab 1.
                int min = Math.min(((ViewPager2) this.prefs).getCurrentItem(), tabCount2);
                // selectTab runs only when the position actually changes.
                if (min != tabLayout.getSelectedTabPosition()) {
                    tabLayout.selectTab(tabLayout.getTabAt(min), true);
                }
            }
        }
    }

    // Left out: package-store isInstalled (Play dynamite config copy, nothing calls it); moved to src/main/leftout/unnamed/ConfigCache.txt

    public final File getPackageDir(String str) {
        // Resolves to the app's private pccache directory, then the key subdirectory, then str.
        // With key "2" the file is pccache/2/str.
        return new File(new File(((Context) this.context).getDir("pccache", 0), (String) this.key), str);
    }

    public final void recordTiming(int i, long j) {
        ((TimingListener) this.listener).reportTiming(i, j);
    }

    // Left out: package-store saveLatest/readSnapshot (Play dynamite config copy, unserved protobuf internals); moved to src/main/leftout/unnamed/ConfigCache.txt

    @Override
    public final void onResponse(Object o) {
        // The response must be a JSON object whose success flag is true. Anything else, including
        // a missing flag or unparsable text, goes to the catch block.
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
            // A missing data array counts as empty, so the callback still fires with the list as
            // it already stands.
            if (arr == null) arr = new JSONArray();

            ArrayList<Channel> list = ApiClient.parseChannels(arr);
            for (Channel c : list) {
                c.height = (useDefaultRegistry) ? 1 : 0;
                // Parsed channels are appended to the shared list rather than replacing it, so
                // successive responses accumulate.
                listMain_ch.add(c);
            }

            AuthListener listener = (AuthListener) this.prefs;
            listener.onLoaded(listMain_ch);
        } catch (Exception e) {
            // Stack traces are printed only in debuggable builds, and any failure while reading
            // the flags is swallowed.
            if (channelApi.context != null) {
                try {
                    if (channelApi.context.getApplicationInfo() != null) {
                        boolean debuggable = 0 != (channelApi.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
                        if (debuggable) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e2) {
                    // do nothing
                }
            }

            // Only the exact language "en" gets the English message; any other value gets the
            // other message.
            if (channelApi.language.equals("en")) {
                ToastUtils.show(channelApi.context, null, "Server error , Please try again later", 0,
                        2400L);
            } else {
                ToastUtils.show(channelApi.context, null,
                        "\u0645\u0634\u06a9\u0644\u06cc \u062f\u0631 \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0633\u0631\u0648\u0631 \u0628\u0647 \u0648\u062c\u0648\u062f \u0622\u0645\u062f\u0647 \u0627\u0633\u062a. \u062a\u0627 \u0631\u0641\u0639 \u0645\u0634\u06a9\u0644 \u0644\u0637\u0641\u0627 \u0635\u0628\u0648\u0631 \u0628\u0627\u0634\u06cc\u062f. ",
                        0, 2400L);
            }
        } finally {
            // The progress dialog is dismissed on success and on every failure path.
            ApiClient.dismissSafely(pd_ch_main);
        }
    }

    static {
        typeAdapter = new TypeAdapterHolder();
    }
    public static final Object lock = new Object();

}
