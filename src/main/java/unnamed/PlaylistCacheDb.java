/*
 * Caches a playlist in SQLite and answers browsing queries over it: how many items match a content
 * type, country, category, package, quality, favorites flag and search text, and which of those
 * groups to offer. Each selection is a CompositeKey whose scope picks the filtered column and
 * whose priority carries a count. buildFilter turns up to three keys and a query into a WHERE
 * clause with ordered bind arguments, which runs against the channel table left-joined to
 * favorites. Picker lists combine pinned entries with grouped queries and pass through
 * dedupeByKey. The schema is rebuilt idempotently on every open.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;

public final class PlaylistCacheDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "vip_plus_playlist_cache.db";
    /**
     * onUpgrade only reruns createSchema, so raising this version adds missing tables, columns and
     * indexes but never drops existing rows.
     */
    private static final int DB_VERSION = 4;
    private static final int CLASSIFIER_VERSION = 5;

    /**
     * Table names are concatenated straight into SQL, so they must stay plain identifiers. Every
     * count query aliases the channel table as c and the favorites table as f.
     */
    private static final String T = "vip_plus_channels";
    private static final String STAGE = "vip_plus_channels_staging";
    private static final String F = "vip_plus_favorites";
    private static final String META = "vip_plus_meta";
    /**
     * These scope strings are what appendFilter dispatches on. GROUP_ALL adds no condition, and an
     * unknown scope is ignored the same way.
     */
    private static final String GROUP_ALL = "all";
    private static final String GROUP_COUNTRY = "country";
    private static final String GROUP_CATEGORY = "category";
    private static final String GROUP_PACKAGE = "package";
    private static final String GROUP_CONTENT = "content";
    private static final String GROUP_QUALITY = "quality";
    private static final String GROUP_FAVORITES = "favorites";

    public PlaylistCacheDb(Context context) {
        // Passing the application context keeps the helper from holding on to a shorter-lived
        // context such as an activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        createSchema(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createSchema(db);
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Running createSchema on every open, not only on create or upgrade, repairs a database
        // that is at the current version but lacks a table, column or index. This happens before
        // any query runs, and every statement is guarded so repeats are harmless.
        createSchema(db);
    }

    /**
     * Every statement uses IF NOT EXISTS or addColumnIfMissing, so this can run any number of
     * times on a database in any state without failing or losing rows.
     */
    public static void createSchema(SQLiteDatabase db) {
        // url is UNIQUE, so a second row with the same stream url violates the constraint rather
        // than adding a duplicate channel.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + T + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT NOT NULL," +
                "url TEXT NOT NULL UNIQUE," +
                "logo_url TEXT," +
                "group_title TEXT," +
                "country_key TEXT," +
                "country_label TEXT," +
                "category_key TEXT," +
                "category_label TEXT," +
                "package_key TEXT," +
                "package_label TEXT," +
                "quality_key TEXT," +
                "quality_label TEXT," +
                "content_type TEXT," +
                "series_title TEXT," +
                "season_number INTEGER DEFAULT 0," +
                "episode_number INTEGER DEFAULT 0," +
                "search_text TEXT," +
                "sort_title TEXT," +
                "updated_at INTEGER" +
                ")");
        // The staging table has exactly the same columns and url uniqueness as the channel table.
        // countStagedChannels reads it.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + STAGE + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "name TEXT NOT NULL," +
                "url TEXT NOT NULL UNIQUE," +
                "logo_url TEXT," +
                "group_title TEXT," +
                "country_key TEXT," +
                "country_label TEXT," +
                "category_key TEXT," +
                "category_label TEXT," +
                "package_key TEXT," +
                "package_label TEXT," +
                "quality_key TEXT," +
                "quality_label TEXT," +
                "content_type TEXT," +
                "series_title TEXT," +
                "season_number INTEGER DEFAULT 0," +
                "episode_number INTEGER DEFAULT 0," +
                "search_text TEXT," +
                "sort_title TEXT," +
                "updated_at INTEGER" +
                ")");
        // Each index puts the filter column first and sort_title last, matching queries that
        // filter on that column and order by title.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_country ON " + T + "(country_key, sort_title)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_category ON " + T + "(category_key, sort_title)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_package ON " + T + "(package_key, sort_title)");
        addColumnIfMissing(db, T, "content_type", "TEXT DEFAULT 'live'");
        addColumnIfMissing(db, T, "series_title", "TEXT DEFAULT ''");
        addColumnIfMissing(db, T, "season_number", "INTEGER DEFAULT 0");
        addColumnIfMissing(db, T, "episode_number", "INTEGER DEFAULT 0");
        addColumnIfMissing(db, STAGE, "content_type", "TEXT DEFAULT 'live'");
        addColumnIfMissing(db, STAGE, "series_title", "TEXT DEFAULT ''");
        addColumnIfMissing(db, STAGE, "season_number", "INTEGER DEFAULT 0");
        addColumnIfMissing(db, STAGE, "episode_number", "INTEGER DEFAULT 0");
        // These indexes name columns added just above, so they must come after the
        // addColumnIfMissing calls; on a table lacking those columns, creating them would fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_content_type ON " + T + "(content_type, sort_title)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_content_country ON " + T + "(content_type, country_key, sort_title)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_series ON " + T + "(series_title, season_number, episode_number)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_series_root ON " + T + "(content_type, series_title, country_key, country_label)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_series_country ON " + T + "(content_type, country_key, series_title, season_number, episode_number)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_content_category_global ON " + T + "(content_type, category_key, sort_title)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_content_package_global ON " + T + "(content_type, package_key, sort_title)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_content_quality_global ON " + T + "(content_type, quality_key, sort_title)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_content_category ON " + T + "(content_type, country_key, category_key, sort_title)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_content_package ON " + T + "(content_type, country_key, package_key, sort_title)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_content_quality ON " + T + "(content_type, country_key, quality_key, sort_title)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_search ON " + T + "(content_type, country_key, search_text)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_quality ON " + T + "(quality_key, sort_title)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_sort ON " + T + "(sort_title)");
        // Favorites are keyed by url alone, so the LEFT JOIN on f.url=c.url matches at most one
        // row per channel and never inflates COUNT(*). A channel counts as a favorite when the
        // join finds a row.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + F + " (" +
                "url TEXT PRIMARY KEY," +
                "name TEXT," +
                "logo_url TEXT," +
                "group_title TEXT," +
                "created_at INTEGER" +
                ")");
        // Key-value store for playlist metadata. putMeta replaces a value by meta_key and readMeta
        // reads it back.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + META + " (" +
                "meta_key TEXT PRIMARY KEY," +
                "meta_value TEXT" +
                ")");
    }

    // Adds the column unless PRAGMA table_info already lists it; a failing lookup still tries the ALTER.
    public static void addColumnIfMissing(SQLiteDatabase db, String table, String column, String definition) {
        boolean exists = false;
        try {
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(1);
                    if (column.equalsIgnoreCase(name)) {
                        exists = true;
                        break;
                    }
                }
            } finally {
                cursor.close();
            }
        } catch (RuntimeException ignored) {
        }
        if (exists) return;
        try {
            // If the ALTER fails, for example because the lookup failed but the column is in fact
            // present, the exception is dropped and the table is left as it is.
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + definition);
        } catch (RuntimeException ignoredAgain) {
        }
    }

    public final boolean hasChannels() {
        // With null keys and an empty query no condition is added, so this counts every row of the
        // channel table.
        return countChannels(null, null, null, "") > 0;
    }

    public final String readMeta(String key) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT meta_value FROM " + META + " WHERE meta_key=? LIMIT 1", new String[]{key});
        try {
            // A missing key yields an empty string rather than null.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /**
     * Tries live, then movies, then series, and returns the first that has items, carrying its
     * count as the priority; series are counted as distinct title-country pairs. For example, 0
     * live and 12 movies gives the Movies key with 12. If none has items, an all-scope entry with
     * the grand total is returned.
     */
    public final CompositeKey pickDefaultContent() {
        int live = countChannels(null, new CompositeKey(GROUP_CONTENT, "live", "Live TV", 0), null, "");
        if (live > 0) return new CompositeKey(GROUP_CONTENT, "live", "Live TV", live);
        int movies = countChannels(null, new CompositeKey(GROUP_CONTENT, "movie", "Movies", 0), null, "");
        if (movies > 0) return new CompositeKey(GROUP_CONTENT, "movie", "Movies", movies);
        int series = countSeries(null, null, "");
        if (series > 0) return new CompositeKey(GROUP_CONTENT, "series", "Series", series);
        // The GROUP_ALL scope makes appendFilter skip this key, so selecting it filters nothing
        // despite its value.
        return new CompositeKey(GROUP_ALL, GROUP_CONTENT, "All types", countChannels(null, null, null, ""));
    }

    /**
     * Iran is the preferred default. When the given content has no Iranian items, this falls back
     * to an all-countries entry that adds no filter and counts the content total.
     */
    public final CompositeKey pickDefaultCountry(CompositeKey content) {
        int iran = countCountry("iran", content);
        if (iran > 0) return new CompositeKey(GROUP_COUNTRY, "iran", "Iran", iran);
        CompositeKey compact = new CompositeKey(GROUP_ALL, "countries", "All countries", countCountry("", content));
        return compact;
    }

    /**
     * Order is the all entry first, then Iran, Afghanistan and Kurdish when they have items, then
     * the rest by descending count from runCountryQuery, which skips those keys and "other".
     * dedupeByKey then drops zero counts, including the all entry when nothing matches.
     */
    public final ArrayList listCountries(CompositeKey content) {
        ArrayList out = new ArrayList();
        out.add(new CompositeKey(GROUP_ALL, "countries", "All countries", countCountry("", content)));
        int iran = countCountry("iran", content);
        if (iran > 0) out.add(new CompositeKey(GROUP_COUNTRY, "iran", "Iran", iran));
        int afghan = countCountry("afghanistan", content);
        if (afghan > 0) out.add(new CompositeKey(GROUP_COUNTRY, "afghanistan", "Afghanistan", afghan));
        int kurdish = countCountry("kurdish", content);
        if (kurdish > 0) out.add(new CompositeKey(GROUP_COUNTRY, "kurdish", "Kurdish", kurdish));
        out.addAll(runCountryQuery(content));
        return dedupeByKey(out);
    }

    public final ArrayList listFacets(CompositeKey content, CompositeKey country) {
        ArrayList out = new ArrayList();
        out.add(buildAllEntry(content, country));
        // A favorites selection gets only its own entry, and dedupeByKey keeps it even at a zero
        // count because of its scope.
        if (country != null && GROUP_FAVORITES.equals(country.scope)) return dedupeByKey(out);
        // The fixed categories are offered only when the key passed as country is the live content
        // key. valueIfContent returns "" for any other scope, so an actual country key skips them.
        if ("live".equals(valueIfContent(country))) {
            addCountIfAny(out, content, country, new CompositeKey(GROUP_CATEGORY, "sports", "Sports", 0));
            addCountIfAny(out, content, country, new CompositeKey(GROUP_CATEGORY, "movies", "Movies", 0));
            addCountIfAny(out, content, country, new CompositeKey(GROUP_CATEGORY, "kids", "Kids", 0));
            addCountIfAny(out, content, country, new CompositeKey(GROUP_CATEGORY, "news", "News", 0));
            addCountIfAny(out, content, country, new CompositeKey(GROUP_CATEGORY, "documentary", "Documentary", 0));
            addCountIfAny(out, content, country, new CompositeKey(GROUP_CATEGORY, "music", "Music", 0));
            addCountIfAny(out, content, country, new CompositeKey(GROUP_CATEGORY, "religious", "Religious", 0));
            addCountIfAny(out, content, country, new CompositeKey(GROUP_CATEGORY, "entertainment", "Entertainment", 0));
        }
        // Up to 12 packages and then up to 5 qualities, most common first, each counted under the
        // same content and country filter.
        out.addAll(queryGroupCounts("package_key", "package_label", GROUP_PACKAGE, 12, content, country));
        out.addAll(queryGroupCounts("quality_key", "quality_label", GROUP_QUALITY, 5, content, country));
        return dedupeByKey(out);
    }

    /**
     * target is counted together with both selections and re-created with that count, so
     * categories with no matching items are left out.
     */
    public final void addCountIfAny(ArrayList out, CompositeKey content, CompositeKey country, CompositeKey target) {
        int count = countChannels(content, country, target, "");
        if (count > 0) out.add(new CompositeKey(target.scope, target.value, target.label, count));
    }

    /**
     * Groups the filtered channels by the given key and label columns, counts each group and
     * returns the top limit groups as keys of the given scope. Blank keys are excluded in SQL, and
     * blank keys or labels again while reading. Because grouping uses key and label together, one
     * key stored with two labels yields two entries.
     */
    public final ArrayList queryGroupCounts(String keyColumn, String labelColumn, String scope, int limit, CompositeKey content, CompositeKey country) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList out = new ArrayList();
        Filter filter = buildFilter(content, country, null, "");
        ArrayList<String> args = filter.args;
        StringBuilder sql = new StringBuilder("SELECT c.");
        sql.append(keyColumn);
        sql.append(",c.");
        sql.append(labelColumn);
        sql.append(",COUNT(*) AS total FROM ");
        sql.append(T);
        sql.append(" c ");
        sql.append("LEFT JOIN ").append(F).append(" f ON f.url=c.url ");
        sql.append(filter.where);
        // filter.where always starts with " WHERE 1=1", so these conditions can be appended with
        // AND.
        sql.append(" AND c.");
        sql.append(keyColumn);
        sql.append(" IS NOT NULL AND TRIM(c.");
        sql.append(keyColumn);
        sql.append(")<>'' GROUP BY c.");
        sql.append(keyColumn);
        sql.append(",c.");
        sql.append(labelColumn);
        sql.append(" HAVING total>0");
        sql.append(" ORDER BY total DESC,c.");
        sql.append(labelColumn);
        sql.append(" COLLATE NOCASE ASC LIMIT ?");
        // LIMIT's placeholder is last in the statement, so its argument is added last to keep args
        // in placeholder order.
        args.add(String.valueOf(limit));
        Cursor cursor = db.rawQuery(sql.toString(), (String[]) args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                String key = cursor.getString(0);
                String label = cursor.getString(1);
                int count = cursor.getInt(2);
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(label)) continue;
                // The 4k quality group is never offered as a facet, even when it has items.
                if (GROUP_QUALITY.equals(scope) && "4k".equals(key)) continue;
                out.add(new CompositeKey(scope, key, label, count));
            }
        } finally {
            cursor.close();
        }
        return out;
    }

    /**
     * Returns countries with item counts, ordered by count descending and then by label ignoring
     * case, without the pinned keys.
     */
    private ArrayList runCountryQuery(CompositeKey content) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList out = new ArrayList();
        String contentValue = valueIfContent(content);
        ArrayList<String> args = new ArrayList();
        StringBuilder sql = new StringBuilder();
        if ("series".equals(contentValue)) {
            // Series are counted once per title and country.
            sql.append("SELECT c.country_key,COALESCE(MIN(NULLIF(c.country_label,'')),'Other') AS country_label,COUNT(*) AS total FROM (");
            // Beyond one row per title and country, the outer query keeps the smallest non-blank
            // label per country and falls back to 'Other'. Example: titles A with 10 episodes and
            // B with 3 in one country give a total of 2.
            sql.append("SELECT country_key,COALESCE(NULLIF(country_label,''),'Other') AS country_label,series_title FROM ").append(T);
            sql.append(" WHERE content_type=? AND series_title IS NOT NULL AND TRIM(series_title)<>'' AND country_key IS NOT NULL AND TRIM(country_key)<>'' GROUP BY country_key,series_title) c");
            args.add("series");
        } else {
            sql.append("SELECT c.country_key,c.country_label,COUNT(*) AS total FROM ").append(T).append(" c ");
            sql.append("LEFT JOIN ").append(F).append(" f ON f.url=c.url WHERE c.country_key IS NOT NULL AND TRIM(c.country_key)<>''");
            // Any content key except an all-scope one becomes a condition here. A throwaway Filter
            // only collects its bind argument, while the condition text goes straight into sql.
            if (content != null && !GROUP_ALL.equals(content.scope)) {
                Filter base = new Filter();
                appendFilter(sql, base, content);
                args.addAll(base.args);
            }
        }
        // Series rows were already grouped by country and title in the subquery, so only
        // country_key is grouped here. The other branch groups key and label together.
        if ("series".equals(contentValue)) {
            sql.append(" GROUP BY c.country_key HAVING total>0");
            sql.append(" ORDER BY total DESC,country_label COLLATE NOCASE ASC");
        } else {
            sql.append(" GROUP BY c.country_key,c.country_label HAVING total>0");
            sql.append(" ORDER BY total DESC,c.country_label COLLATE NOCASE ASC");
        }
        Cursor cursor = db.rawQuery(sql.toString(), (String[]) args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                String key = cursor.getString(0);
                String label = cursor.getString(1);
                int count = cursor.getInt(2);
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(label)) continue;
                // Pinned keys are added by listCountries itself, and "other" is left out, so
                // skipping them here avoids listing a country twice.
                if ("iran".equals(key) || "afghanistan".equals(key) || "kurdish".equals(key) || "other".equals(key)) continue;
                out.add(new CompositeKey(GROUP_COUNTRY, key, label, count));
            }
        } finally {
            cursor.close();
        }
        return out;
    }

    /**
     * Builds the first facet entry and counts it with the same filter as the list below it. For
     * series content passed as country, countSeries counts distinct title-country pairs under
     * content only.
     */
    public final CompositeKey buildAllEntry(CompositeKey content, CompositeKey country) {
        if (country != null && GROUP_FAVORITES.equals(country.scope)) {
            int count = countChannels(content, country, null, "");
            return new CompositeKey(GROUP_FAVORITES, "", "Favorites", count);
        }
        String contentValue = valueIfContent(country);
        if ("live".equals(contentValue)) {
            int count = countChannels(content, country, null, "");
            return new CompositeKey(GROUP_ALL, "refinement", "All live", count);
        }
        if ("movie".equals(contentValue)) {
            int count = countChannels(content, country, null, "");
            return new CompositeKey(GROUP_ALL, "refinement", "All movies", count);
        }
        if ("series".equals(contentValue)) {
            int count = countSeries(content, null, "");
            return new CompositeKey(GROUP_ALL, "refinement", "All series", count);
        }
        int count = countChannels(content, country, null, "");
        return new CompositeKey(GROUP_ALL, "refinement", "All items", count);
    }

    /**
     * Returns the value only for a content-scope key, and "" for null or any other scope, so
     * callers can test the content type with a plain equals.
     */
    public static String valueIfContent(CompositeKey key) {
        if (key == null || !GROUP_CONTENT.equals(key.scope)) return "";
        return key.value;
    }

    /**
     * An empty key means no country condition. The key goes in the first slot and content in the
     * second, which is harmless because appendFilter picks columns by scope. For series content,
     * one show in Iran with 40 episodes counts as 1.
     */
    public final int countCountry(String countryKey, CompositeKey content) {
        CompositeKey country = TextUtils.isEmpty(countryKey) ? null : new CompositeKey(GROUP_COUNTRY, countryKey, countryKey, 0);
        if ("series".equals(valueIfContent(content))) return countSeries(country, null, "");
        return countChannels(country, content, null, "");
    }

    /**
     * The favorites scope adds f.url IS NOT NULL, so this counts channels that have a favorites
     * row. A favorite whose url matches no channel is not counted.
     */
    public final int countFavorites() {
        return countChannels(null, new CompositeKey(GROUP_FAVORITES, "", "Favorites", 0), null, "");
    }

    /**
     * Counts distinct (series_title, country_key) pairs among filtered series rows, so the same
     * title listed under two countries counts twice.
     */
    public final int countSeries(CompositeKey content, CompositeKey country, String query) {
        SQLiteDatabase db = getReadableDatabase();
        Filter filter = seriesRootFilter(content, country, query);
        String sql = "SELECT COUNT(*) FROM (SELECT c.series_title,c.country_key FROM " + T + " c LEFT JOIN " + F + " f ON f.url=c.url " + filter.where + " GROUP BY c.series_title,c.country_key)";
        Cursor cursor = db.rawQuery(sql, (String[]) filter.args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public final boolean isFavorite(String url) {
        // A null or empty url is answered false without a query.
        if (TextUtils.isEmpty(url)) return false;
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT 1 FROM " + F + " WHERE url=? LIMIT 1", new String[]{url});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Counts channel rows that pass buildFilter. The left join to favorites lets a favorites key
     * test f.url without dropping non-favorite rows.
     */
    public final int countChannels(CompositeKey content, CompositeKey country, CompositeKey category, String query) {
        SQLiteDatabase db = getReadableDatabase();
        Filter filter = buildFilter(content, country, category, query);
        String sql = "SELECT COUNT(*) FROM " + T + " c LEFT JOIN " + F + " f ON f.url=c.url " + filter.where;
        Cursor cursor = db.rawQuery(sql, (String[]) filter.args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Conditions and bind arguments are appended in the same order (content, country, category,
     * then search), so each argument lines up with its placeholder. The column a key filters comes
     * from its scope, not its parameter position.
     */
    public static Filter buildFilter(CompositeKey content, CompositeKey country, CompositeKey category, String query) {
        Filter out = new Filter();
        StringBuilder where = new StringBuilder(" WHERE 1=1");
        appendFilter(where, out, content);
        appendFilter(where, out, country);
        appendFilter(where, out, category);
        // If the query normalizes to empty, no search condition is added. Otherwise a normalized
        // query q matches any search_text containing it, via LIKE '%q%'.
        String normalizedQuery = CategoryClassifier.normalizeText(query);
        if (!TextUtils.isEmpty(normalizedQuery)) {
            where.append(" AND c.search_text LIKE ?");
            out.args.add("%" + normalizedQuery + "%");
        }
        out.where = where.toString();
        return out;
    }

    /**
     * Always restricts to content_type "series" and a non-blank series_title. If content is itself
     * a content key other than series, a second content_type condition is added that no row can
     * meet.
     */
    public static Filter seriesRootFilter(CompositeKey content, CompositeKey country, String query) {
        Filter out = buildFilter(content, new CompositeKey(GROUP_CONTENT, "series", "Series", 0), country, query);
        out.where = out.where + " AND c.series_title IS NOT NULL AND TRIM(c.series_title)<>''";
        return out;
    }

    /**
     * Null and all-scope keys add nothing, as do unknown scopes. The favorites scope adds a
     * condition with no argument; every other known scope adds one equality on its column with the
     * key's value bound.
     */
    public static void appendFilter(StringBuilder where, Filter out, CompositeKey key) {
        if (key == null) return;
        String scope = key.scope;
        String value = key.value;
        if (GROUP_ALL.equals(scope)) return;
        if (GROUP_FAVORITES.equals(scope)) {
            where.append(" AND f.url IS NOT NULL");
        } else if (GROUP_COUNTRY.equals(scope)) {
            where.append(" AND c.country_key=?");
            out.args.add(value);
        } else if (GROUP_CATEGORY.equals(scope)) {
            where.append(" AND c.category_key=?");
            out.args.add(value);
        } else if (GROUP_PACKAGE.equals(scope)) {
            where.append(" AND c.package_key=?");
            out.args.add(value);
        } else if (GROUP_CONTENT.equals(scope)) {
            where.append(" AND c.content_type=?");
            out.args.add(value);
        } else if (GROUP_QUALITY.equals(scope)) {
            where.append(" AND c.quality_key=?");
            out.args.add(value);
        }
    }

    /**
     * Narrows the series filter to one title and, when season is zero or more, to that season. A
     * negative season selects every season of the title.
     */
    public static Filter seriesSeasonFilter(CompositeKey content, CompositeKey country, String seriesTitle, int season, String query) {
        Filter out = seriesRootFilter(content, country, query);
        out.where = out.where + " AND c.series_title=?";
        out.args.add(seriesTitle);
        if (season >= 0) {
            out.where = out.where + " AND c.season_number=?";
            out.args.add(String.valueOf(Math.max(0, season)));
        }
        return out;
    }

    // Keeps entries that have items (or are favorites), dropping repeated keys.
    public static ArrayList dedupeByKey(ArrayList list) {
        ArrayList out = new ArrayList();
        ArrayList seen = new ArrayList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            CompositeKey key = (CompositeKey) list.get(i);
            // Keys with a count of zero or less are dropped unless their scope is favorites. The
            // first key with a given toKey() wins, so list order decides which label and count
            // survive.
            if (key == null || (key.priority <= 0 && !GROUP_FAVORITES.equals(key.scope))) continue;
            String id = key.toKey();
            if (!seen.contains(id)) {
                seen.add(id);
                out.add(key);
            }
        }
        return out;
    }

    // Trims the text and treats "null" and "undefined" as empty.
    public static String cleanText(String text) {
        if (text == null) return "";
        String trimmed = text.trim();
        if (trimmed.isEmpty()) return "";
        // The comparison ignores case, so " NULL " also becomes "".
        if ("null".equalsIgnoreCase(trimmed) || "undefined".equalsIgnoreCase(trimmed)) return "";
        return trimmed;
    }

    // Left out: importChannels, another version's playlist import (nothing calls it; PlaylistCache.replaceChannels does this version's; ChannelSource.load / StagedChannelWriter absent); moved to src/main/leftout/unnamed/PlaylistCacheDb.txt

    public static void putMeta(SQLiteDatabase db, String key, String value) {
        // CONFLICT_REPLACE on the meta_key primary key makes this an upsert that overwrites an
        // existing value. Because it takes the caller's db, it runs inside the caller's
        // transaction.
        ContentValues values = new ContentValues();
        values.put("meta_key", key);
        values.put("meta_value", value);
        db.insertWithOnConflict(META, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static String value(Cursor cursor, int index) {
        // Maps SQL NULL to "", so callers never get null for that column.
        return cursor.isNull(index) ? "" : cursor.getString(index);
    }

    /**
     * Expects a cursor whose columns 1 to 16 follow the channel table from name to episode_number,
     * with a favorite flag in column 18; only the value 1 marks a favorite. Text columns here are
     * read with getString directly, not through value().
     */
    public static Channel readChannel(Cursor cursor) {
        cursor.getLong(0);
        String name = cursor.getString(1);
        String url = cursor.getString(2);
        String logoUrl = cursor.getString(3);
        String groupTitle = cursor.getString(4);
        String countryKey = cursor.getString(5);
        String countryLabel = cursor.getString(6);
        String categoryKey = cursor.getString(7);
        String categoryLabel = cursor.getString(8);
        String packageKey = cursor.getString(9);
        String packageLabel = cursor.getString(10);
        String qualityKey = cursor.getString(11);
        String qualityLabel = cursor.getString(12);
        String contentType = cursor.getString(13);
        String seriesTitle = cursor.getString(14);
        int seasonNumber = cursor.getInt(15);
        int episodeNumber = cursor.getInt(16);
        boolean favorite = cursor.getInt(18) == 1;
        cursor.getLong(17);
        return new Channel(name, url, logoUrl, groupTitle, countryKey, countryLabel, categoryKey, categoryLabel, packageKey, packageLabel, qualityKey, qualityLabel, contentType, seriesTitle, seasonNumber, episodeNumber, favorite);
    }

    public static int countStagedChannels(SQLiteDatabase db) {
        // Counts staging rows through the handle it is given, so it can run inside the caller's
        // open transaction.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + STAGE, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * The WHERE clause of a playlist query (it starts with " WHERE 1=1", so conditions are added
     * with AND) and the values bound to its placeholders, in order.
     */
    public static final class Filter {
        /**
         * buildFilter sets this. runCountryQuery uses a Filter only to gather arguments and leaves
         * it empty.
         */
        public String where = "";
        public final ArrayList<String> args = new ArrayList<>();
    }
}
