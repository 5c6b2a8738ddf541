/*
 * Keeps a local SQLite cache of playlist channels, favorites and key/value metadata, and builds
 * the filtered counts and option lists that browse screens read from it. A refresh parses a
 * playlist into a staging table with the same columns as the channel table. It then copies the
 * staged rows over the channel table in one transaction, records metadata and prunes favorites,
 * checking before and after the copy that the account is still active. Read paths compose a shared
 * WHERE clause from country, category and quality sets plus a search string, and their SQL always
 * aliases channels as c and favorites as f. Option lists run several counts, then pass the results
 * through distinctRefinements, which drops empty and repeated entries.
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

public final class PlaylistCache extends SQLiteOpenHelper implements TransactionOwner {
    private static final String DB = "vip_plus_playlist_cache.db";
    private static final int VERSION = 4;
    /**
     * Stored as the classifier_version meta value at the end of each successful replaceChannels.
     */
    private static final String CLASSIFIER_VERSION = "5";

    /**
     * Name of the live channel table that every read query selects from under the alias c.
     */
    static final String T = "vip_plus_channels";
    /**
     * Holds rows while a playlist is parsed, so a failed or empty parse never touches the live
     * channel table.
     */
    private static final String STAGING = "vip_plus_channels_staging";
    private static final String FAVORITES = "vip_plus_favorites";
    private static final String META = "vip_plus_meta";

    /**
     * Used for the account checks in replaceChannels and setFavoriteIfOwner.
     */
    public final Context appContext;

    public PlaylistCache(Context c) {
        // Passes the application context, so the helper keeps no reference to a shorter-lived
        // Context it was built with.
        super(c.getApplicationContext(), DB, null, VERSION);
        appContext = c.getApplicationContext();
        // Write-ahead logging lets readers keep querying the old channel set while a refresh
        // writes the staging and channel tables.
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public void onCreate(SQLiteDatabase db) { create(db); }

    @Override
    public void onOpen(SQLiteDatabase db) { super.onOpen(db); create(db); }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { create(db); }

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + T +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,url TEXT NOT NULL UNIQUE," +
                "logo_url TEXT,group_title TEXT,country_key TEXT,country_label TEXT,category_key TEXT," +
                "category_label TEXT,package_key TEXT,package_label TEXT,quality_key TEXT,quality_label TEXT," +
                "content_type TEXT,series_title TEXT,season_number INTEGER DEFAULT 0," +
                "episode_number INTEGER DEFAULT 0,search_text TEXT,sort_title TEXT,updated_at INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + STAGING +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,url TEXT NOT NULL UNIQUE," +
                "logo_url TEXT,group_title TEXT,country_key TEXT,country_label TEXT,category_key TEXT," +
                "category_label TEXT,package_key TEXT,package_label TEXT,quality_key TEXT,quality_label TEXT," +
                "content_type TEXT,series_title TEXT,season_number INTEGER DEFAULT 0," +
                "episode_number INTEGER DEFAULT 0,search_text TEXT,sort_title TEXT,updated_at INTEGER)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_country ON " + T + "(country_key, sort_title)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_category ON " + T + "(category_key, sort_title)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vip_plus_package ON " + T + "(package_key, sort_title)");
        // Brings tables made by an older schema up to date; the defaults give existing rows
        // content_type 'live', an empty series title and season and episode 0. These must run
        // before the content_type and series indexes below, which would fail on a table still
        // missing those columns.
        addColumnIfMissing(db, T, "content_type", "TEXT DEFAULT 'live'");
        addColumnIfMissing(db, T, "series_title", "TEXT DEFAULT ''");
        addColumnIfMissing(db, T, "season_number", "INTEGER DEFAULT 0");
        addColumnIfMissing(db, T, "episode_number", "INTEGER DEFAULT 0");
        addColumnIfMissing(db, STAGING, "content_type", "TEXT DEFAULT 'live'");
        addColumnIfMissing(db, STAGING, "series_title", "TEXT DEFAULT ''");
        addColumnIfMissing(db, STAGING, "season_number", "INTEGER DEFAULT 0");
        addColumnIfMissing(db, STAGING, "episode_number", "INTEGER DEFAULT 0");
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
        // Favorites are keyed by url, so there is at most one row per URL and a repeat insert
        // through CONFLICT_REPLACE overwrites it.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + FAVORITES +
                " (url TEXT PRIMARY KEY,name TEXT,logo_url TEXT,group_title TEXT,created_at INTEGER)");
        // Plain key/value store; putMeta replaces any existing value for a key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + META +
                " (meta_key TEXT PRIMARY KEY,meta_value TEXT)");
    }

    public static void addColumnIfMissing(SQLiteDatabase db, String table, String column, String def) {
        boolean exists = false;
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                if (column.equalsIgnoreCase(c.getString(1))) {
                    exists = true;
                    break;
                }
            }
        } catch (RuntimeException error) {
            exists = false;
        }
        if (exists) return;
        try {
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + def);
        } catch (RuntimeException ignored) {
        }
    }

    // Parses the playlist into the staging table, then swaps it into the channel table in one transaction.
    public int replaceChannels(String playlistUrl, ParseInput input, String accountId) throws IOException {
        Context context = appContext;
        SQLiteDatabase db = getWritableDatabase();
        long now = System.currentTimeMillis();
        try {
            // Clears rows left behind by an earlier refresh that stopped part way; a failure here
            // is ignored and parsing goes ahead.
            db.delete(STAGING, null, null);
        } catch (RuntimeException ignored) {
        }
        // The parser's sink writes through this object, which holds this helper, the database and
        // the shared timestamp used for updated_at.
        PersistedLong out = new PersistedLong(this, db, now);
        try {
            input.parse(new ChannelSink(out, (byte) 0));
            // A set loaded flag after parsing is treated as a still-open staging transaction; it
            // is committed and ended here and the flags are reset before staged rows are counted.
            if (out.loaded) {
                try {
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    out.loaded = false;
                    out.defaultValue = 0;
                }
            }
            // Counts rows that reached staging; with none, the refresh fails as an empty playlist
            // and the live table keeps its previous contents.
            int count = countStagingRows(db);
            if (count <= 0) throw new EmptyPlaylistException("empty_playlist");
            // Checked before the live table is touched, so an interrupted thread or a switch to
            // another account aborts with account_changed and the catch below clears staging.
            if (Thread.currentThread().isInterrupted() || !AccessChecker2.isActiveAccount(context, accountId)) {
                throw new IOException("account_changed");
            }

            // Delete and copy share one transaction, so readers see either the whole old channel
            // set or the whole new one.
            db.beginTransaction();
            try {
                db.delete(T, null, null);
                // Staging already enforces a unique url, so the copy inserts exactly count rows;
                // OR REPLACE only matters if the live table still held a clashing url.
                db.execSQL("INSERT OR REPLACE INTO " + T +
                        " (name,url,logo_url,group_title,country_key,country_label,category_key," +
                        "category_label,package_key,package_label,quality_key,quality_label,content_type,series_title,season_number,episode_number," +
                        "search_text,sort_title,updated_at) SELECT name,url,logo_url,group_title,country_key," +
                        "country_label,category_key,category_label,package_key,package_label,quality_key,quality_label," +
                        "content_type,series_title,season_number,episode_number,search_text,sort_title,updated_at " +
                        "FROM " + STAGING);
                putMeta(db, "playlist_url", playlistUrl);
                putMeta(db, "updated_at", String.valueOf(now));
                putMeta(db, "channel_count", String.valueOf(count));
                // An empty owner, as on the first refresh, keeps favorites; a different non-empty
                // owner wipes every favorite before the new owner is recorded.
                String previousOwner = getMeta("playlist_owner");
                if (!previousOwner.isEmpty() && !accountId.equals(previousOwner)) {
                    db.delete(FAVORITES, null, null);
                }
                putMeta(db, "playlist_owner", accountId);
                putMeta(db, "classifier_version", CLASSIFIER_VERSION);
                // Drops favorites whose URL is no longer in the new channel set, so favorites
                // never point at missing channels.
                db.execSQL("DELETE FROM " + FAVORITES + " WHERE url NOT IN (SELECT url FROM " + T + ")");
                db.delete(STAGING, null, null);
                // A second check just before commit; throwing here skips setTransactionSuccessful,
                // so endTransaction rolls back the delete, copy, metadata and favorite pruning
                // together.
                if (Thread.currentThread().isInterrupted() || !AccessChecker2.isActiveAccount(context, accountId)) {
                    throw new IOException("account_changed");
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // For example, 1,200 staged rows replace the channel table and 1,200 is both stored as
            // channel_count and returned.
            return count;
        } catch (IOException failure) {
            // Lets the sink's holder close out any transaction it still has open before staging is
            // cleared and the original IOException is rethrown.
            out.endTransaction2();
            try { db.delete(STAGING, null, null); } catch (RuntimeException ignored) { }
            throw failure;
        } catch (RuntimeException failure) {
            // Runtime database errors get the same cleanup but are rethrown as IOException
            // cache_write_failed with the error kept as the cause.
            out.endTransaction2();
            try { db.delete(STAGING, null, null); } catch (RuntimeException ignored) { }
            throw new IOException("cache_write_failed", failure);
        }
    }

    public static int countStagingRows(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + STAGING, null)) {
            // Returns 0 when the cursor has no row.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public static void putMeta(SQLiteDatabase db, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("meta_key", key);
        values.put("meta_value", value);
        // CONFLICT_REPLACE on the meta_key primary key makes this an upsert.
        db.insertWithOnConflict(META, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String getMeta(String key) {
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT meta_value FROM " + META + " WHERE meta_key=? LIMIT 1",
                new String[]{key})) {
            // A missing key yields an empty string, which callers such as replaceChannels test
            // with isEmpty.
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    /**
     * Writes only when the account is still active and owns the cached playlist. The result is
     * read back with isFavorite and committed only when it matches the request, otherwise
     * everything rolls back and false is returned. An empty URL asked to be unfavorited still
     * returns true, because updateFavorite does nothing and isFavorite reports false.
     */
    public boolean setFavoriteIfOwner(String accountId, Channel channel, boolean favorite) {
        SQLiteDatabase db = getWritableDatabase();
        boolean persisted = false;
        // A non-exclusive transaction lets WAL readers keep working while the owner check and
        // write happen.
        db.beginTransactionNonExclusive();
        try {
            if (AccessChecker2.isActiveAccount(appContext, accountId)
                    && accountId.equals(getMeta("playlist_owner"))) {
                updateFavorite(channel, favorite);
                persisted = isFavorite(channel.url) == favorite;
                if (persisted) db.setTransactionSuccessful();
            }
        } finally {
            db.endTransaction();
        }
        return persisted;
    }

    /**
     * Empty URLs are ignored. Adding upserts the channel's display fields with a fresh created_at,
     * and removing deletes by URL; repeating either has no further effect.
     */
    public void updateFavorite(Channel channel, boolean favorite) {
        String url = channel.url;
        if (TextUtils.isEmpty(url)) return;
        SQLiteDatabase db = getWritableDatabase();
        if (favorite) {
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("name", channel.name);
            values.put("logo_url", channel.logoUrl);
            values.put("group_title", channel.groupTitle);
            values.put("created_at", System.currentTimeMillis());
            db.insertWithOnConflict(FAVORITES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } else {
            db.delete(FAVORITES, "url=?", new String[]{url});
        }
    }

    /**
     * The all option always comes first; for the favorites category it is the only candidate. For
     * live content eight fixed categories are added when they have matches, then the 12 largest
     * packages and 5 largest qualities. Zero counts and repeats are removed at the end, except
     * that favorites options stay even when empty.
     */
    public ArrayList<ChannelSet> listRefinements(ChannelSet country, ChannelSet category) {
        ArrayList<ChannelSet> out = new ArrayList<>();
        out.add(buildAllOption(country, category));
        if (category != null && "favorites".equals(category.type)) {
            return distinctRefinements(out);
        }
        String contentType = getContentType(category);
        if ("live".equals(contentType)) {
            addCategoryOption(out, country, category, new ChannelSet("category", "sports", "Sports", 0));
            addCategoryOption(out, country, category, new ChannelSet("category", "movies", "Movies", 0));
            addCategoryOption(out, country, category, new ChannelSet("category", "kids", "Kids", 0));
            addCategoryOption(out, country, category, new ChannelSet("category", "news", "News", 0));
            addCategoryOption(out, country, category, new ChannelSet("category", "documentary", "Documentary", 0));
            addCategoryOption(out, country, category, new ChannelSet("category", "music", "Music", 0));
            addCategoryOption(out, country, category, new ChannelSet("category", "religious", "Religious", 0));
            addCategoryOption(out, country, category, new ChannelSet("category", "entertainment", "Entertainment", 0));
        }
        out.addAll(listGroupOptions("package_key", "package_label", "package", 12, country, category));
        out.addAll(listGroupOptions("quality_key", "quality_label", "quality", 5, country, category));
        return distinctRefinements(out);
    }

    public ChannelSet buildAllOption(ChannelSet country, ChannelSet category) {
        // Favorites are counted as rows in the current country that have a matching favorites row.
        if (category != null && "favorites".equals(category.type)) {
            int count = countChannels(country, category, null, "");
            return new ChannelSet("favorites", "", "Favorites", count);
        }
        String contentType = getContentType(category);
        int count;
        String label;
        if ("live".equals(contentType)) {
            count = countChannels(country, category, null, "");
            label = "All live";
        } else if ("movie".equals(contentType)) {
            count = countChannels(country, category, null, "");
            label = "All movies";
        } else if ("series".equals(contentType)) {
            count = countSeries(country, null, "");
            label = "All series";
        } else {
            count = countChannels(country, category, null, "");
            label = "All items";
        }
        return new ChannelSet("all", "refinement", label, count);
    }

    public static String getContentType(ChannelSet category) {
        // Only sets of type content carry a content type, taken from their subtype; anything else,
        // including null, gives an empty string.
        return category != null && "content".equals(category.type) ? category.subtype : "";
    }

    /**
     * The third set is passed as the extra filter slot of countChannels, on top of country and
     * contentCategory, and is added with its real count only when that count is above 0. For
     * example, a Sports category with no live rows in the chosen country is left out.
     */
    public void addCategoryOption(ArrayList<ChannelSet> out, ChannelSet country,
                                  ChannelSet contentCategory, ChannelSet qualityFilter) {
        int count = countChannels(country, contentCategory, qualityFilter, "");
        if (count > 0) out.add(new ChannelSet(qualityFilter.type, qualityFilter.subtype, qualityFilter.label, count));
    }

    /**
     * Order is All countries, then Iran, Afghanistan and Kurdish when each has matches, then every
     * other country by descending count and case-insensitive label. Those three keys and the key
     * other are skipped in the generic loop, so they never appear twice.
     */
    public ArrayList<ChannelSet> listCountryOptions(ChannelSet category) {
        ArrayList<ChannelSet> out = new ArrayList<>();
        out.add(new ChannelSet("all", "countries", "All countries", countCountry("", category)));

        int featuredCount = countCountry("iran", category);
        if (featuredCount > 0) out.add(new ChannelSet("country", "iran", "Iran", featuredCount));
        featuredCount = countCountry("afghanistan", category);
        if (featuredCount > 0) out.add(new ChannelSet("country", "afghanistan", "Afghanistan", featuredCount));
        featuredCount = countCountry("kurdish", category);
        if (featuredCount > 0) out.add(new ChannelSet("country", "kurdish", "Kurdish", featuredCount));

        SQLiteDatabase db = getReadableDatabase();
        ArrayList<ChannelSet> others = new ArrayList<>();
        String contentType = getContentType(category);
        ArrayList<String> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder();
        if ("series".equals(contentType)) {
            // For series the inner query collapses rows to one per country and title, and the
            // outer count gives the number of titles per country; blank labels fall back to Other.
            sql.append("SELECT c.country_key,COALESCE(MIN(NULLIF(c.country_label,'')),'Other') AS country_label," +
                    "COUNT(*) AS total FROM (SELECT country_key,COALESCE(NULLIF(country_label,''),'Other') AS country_label," +
                    "series_title FROM " + T + " WHERE content_type=? AND series_title IS NOT NULL AND " +
                    "TRIM(series_title)<>'' AND country_key IS NOT NULL AND TRIM(country_key)<>'' " +
                    "GROUP BY country_key,series_title) c");
            args.add("series");
        } else {
            // Joins favorites so a favorites category can be applied through appendFilter's f.url
            // test.
            sql.append("SELECT c.country_key,c.country_label,COUNT(*) AS total FROM " + T + " c " +
                    "LEFT JOIN " + FAVORITES + " f ON f.url=c.url " +
                    "WHERE c.country_key IS NOT NULL AND TRIM(c.country_key)<>''");
            // Only the non-series branch applies the category filter; the series branch filters by
            // content_type series alone.
            if (category != null && !"all".equals(category.type)) {
                SqlClause filter = new SqlClause((byte) 8);
                appendFilter(sql, filter, category);
                args.addAll((ArrayList<String>) filter.args);
            }
        }
        if ("series".equals(contentType)) {
            sql.append(" GROUP BY c.country_key HAVING total>0 " +
                    "ORDER BY total DESC,country_label COLLATE NOCASE ASC");
        } else {
            // Non-series rows group by key and label, so one key stored with two labels can
            // produce two rows; series rows group by key only and take the smallest non-empty
            // label.
            sql.append(" GROUP BY c.country_key,c.country_label HAVING total>0 " +
                    "ORDER BY total DESC,c.country_label COLLATE NOCASE ASC");
        }
        try (Cursor c = db.rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (c.moveToNext()) {
                String key = c.getString(0);
                String label = c.getString(1);
                int total = c.getInt(2);
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(label)
                        || "iran".equals(key) || "afghanistan".equals(key)
                        || "kurdish".equals(key) || "other".equals(key)) continue;
                others.add(new ChannelSet("country", key, label, total));
            }
        }
        out.addAll(others);
        return distinctRefinements(out);
    }

    public int countCountry(String key, ChannelSet category) {
        // An empty key means no country filter, which gives the all-countries total.
        ChannelSet country = TextUtils.isEmpty(key) ? null : new ChannelSet("country", key, key, 0);
        String contentType = getContentType(category);
        // For series the category argument only selects this path, and the count always uses
        // content type series with no extra filter.
        if ("series".equals(contentType)) return countSeries(country, null, "");
        return countChannels(country, category, null, "");
    }

    // Drops empty options (favorites excepted) and options whose key was already seen.
    public static ArrayList<ChannelSet> distinctRefinements(ArrayList<ChannelSet> options) {
        ArrayList<ChannelSet> out = new ArrayList<>();
        ArrayList<String> seen = new ArrayList<>();
        for (ChannelSet option : options) {
            if (option == null || (option.count <= 0 && !"favorites".equals(option.type))) {
                continue;
            }
            // Keeps the first option for each key and keeps input order, so callers place
            // preferred entries first.
            String key = option.uniqueKey();
            if (seen.contains(key)) continue;
            seen.add(key);
            out.add(option);
        }
        return out;
    }

    public ArrayList<ChannelSet> listGroupOptions(String codeColumn, String labelColumn, String type,
                                                  int limit, ChannelSet country, ChannelSet contentCategory) {
        SQLiteDatabase db = getReadableDatabase();
        ArrayList<ChannelSet> out = new ArrayList<>();
        // Reuses the channel WHERE clause with no quality filter or search, then adds the grouping
        // column test, so the clause and its args stay in step.
        SqlClause where = buildChannelQuery(country, contentCategory, null, "");
        ArrayList<String> args = (ArrayList<String>) where.args;
        StringBuilder sql = new StringBuilder("SELECT c.").append(codeColumn).append(",c.")
                .append(labelColumn).append(",COUNT(*) AS total FROM ").append(T).append(" c ")
                .append("LEFT JOIN ").append(FAVORITES).append(" f ON f.url=c.url ")
                .append(where.sql);
        sql.append(" AND c.").append(codeColumn).append(" IS NOT NULL AND TRIM(c.")
                .append(codeColumn).append(")<>'' GROUP BY c.").append(codeColumn).append(",c.")
                .append(labelColumn).append(" HAVING total>0 ORDER BY total DESC,c.")
                .append(labelColumn).append(" COLLATE NOCASE ASC LIMIT ?");
        args.add(String.valueOf(limit));
        try (Cursor c = db.rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (c.moveToNext()) {
                String key = c.getString(0);
                String label = c.getString(1);
                int total = c.getInt(2);
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(label)) continue;
                // The quality key 4k is removed after the SQL limit, so the quality list can hold
                // fewer than the requested 5 entries.
                if ("quality".equals(type) && "4k".equals(key)) continue;
                out.add(new ChannelSet(type, key, label, total));
            }
        }
        return out;
    }

    public boolean isFavorite(String url) {
        if (TextUtils.isEmpty(url)) return false;
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT 1 FROM " + FAVORITES + " WHERE url=? LIMIT 1",
                new String[]{url})) {
            // True when at least one favorites row exists; an empty URL is false without a query.
            return c.moveToFirst();
        }
    }

    /**
     * The favorites join is always present so a favorites filter can test f.url; because url is
     * the favorites primary key, the join never duplicates channel rows and COUNT stays a row
     * count.
     */
    public int countChannels(ChannelSet country, ChannelSet category, ChannelSet qual, String query) {
        SQLiteDatabase db = getReadableDatabase();
        SqlClause where = buildChannelQuery(country, category, qual, query);
        ArrayList<String> args = (ArrayList<String>) where.args;
        try (Cursor c = db.rawQuery(
                "SELECT COUNT(*) FROM " + T + " c LEFT JOIN " + FAVORITES + " f ON f.url=c.url " +
                        where.sql,
                args.toArray(new String[0]))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    // Counts distinct (series title, country) pairs.
    public int countSeries(ChannelSet country, ChannelSet category, String query) {
        // The category argument goes into the extra filter slot beside the forced series content
        // type. The same title in two countries counts as 2, and its episodes within one country
        // count once.
        SQLiteDatabase db = getReadableDatabase();
        SqlClause where = buildSeriesQuery(country, category, query);
        ArrayList<String> args = (ArrayList<String>) where.args;
        try (Cursor c = db.rawQuery(
                "SELECT COUNT(*) FROM (SELECT c.series_title,c.country_key FROM " + T + " c LEFT JOIN " +
                        FAVORITES + " f ON f.url=c.url " + where.sql + " GROUP BY c.series_title,c.country_key)",
                args.toArray(new String[0]))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public static String getStringOrEmpty(Cursor c, int index) {
        // Turns SQL NULL into an empty string; other values are returned as stored.
        return c.isNull(index) ? "" : c.getString(index);
    }

    /**
     * Falls back to the all-countries option with its total when Iran has no matching rows.
     */
    public ChannelSet buildIranOption(ChannelSet category) {
        int count = countCountry("iran", category);
        if (count > 0) return new ChannelSet("country", "iran", "Iran", count);
        return new ChannelSet("all", "countries", "All countries", countCountry("", category));
    }

    /**
     * Each known type appends one AND condition on the c or f alias and, except for favorites,
     * pushes its subtype onto the clause's args in the same order as the placeholders. Null sets,
     * type all and unknown types add nothing.
     */
    public static void appendFilter(StringBuilder sql, SqlClause where, ChannelSet category) {
        ArrayList<String> args = (ArrayList<String>) where.args;
        if (category == null) return;
        String key = category.subtype;
        String type = category.type;
        if ("all".equals(type)) return;
        if ("favorites".equals(type)) {
            sql.append(" AND f.url IS NOT NULL");
        } else if ("country".equals(type)) {
            sql.append(" AND c.country_key=?");
            args.add(key);
        } else if ("category".equals(type)) {
            sql.append(" AND c.category_key=?");
            args.add(key);
        } else if ("package".equals(type)) {
            sql.append(" AND c.package_key=?");
            args.add(key);
        } else if ("content".equals(type)) {
            sql.append(" AND c.content_type=?");
            args.add(key);
        } else if ("quality".equals(type)) {
            sql.append(" AND c.quality_key=?");
            args.add(key);
        }
    }

    /**
     * Reads fixed positions of the caller's projection: strings at 1 to 14, integers at 15 and 16,
     * and index 18 becomes the boolean flag only when it equals exactly 1.
     */
    public static Channel readChannel(Cursor c) {
        c.getLong(0);
        c.getLong(17);
        return new Channel(c.getString(1), c.getString(2), c.getString(3),
                c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8),
                c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13),
                c.getString(14), c.getInt(15), c.getInt(16), c.getInt(18) == 1);
    }

    public static SqlClause buildChannelQuery(ChannelSet country, ChannelSet category,
                                              ChannelSet qual, String query) {
        SqlClause where = new SqlClause((byte) 8);
        // Starting with 1=1 lets every later filter be added as an AND without tracking whether it
        // is the first.
        StringBuilder sql = new StringBuilder(" WHERE 1=1");
        // Filters are added in country, category, extra-filter order, and args follow that same
        // order.
        appendFilter(sql, where, country);
        appendFilter(sql, where, category);
        appendFilter(sql, where, qual);
        // The search text is normalized, and a non-empty result is matched as a substring, for
        // example query news becomes LIKE with %, the normalized text and %.
        String normalized = StreamClassifier.normalize(query);
        if (!TextUtils.isEmpty(normalized)) {
            sql.append(" AND c.search_text LIKE ?");
            ((ArrayList<String>) where.args).add("%" + normalized + "%");
        }
        where.sql = sql.toString();
        return where;
    }

    public static SqlClause buildSeasonQuery(ChannelSet country, ChannelSet category, String seriesTitle,
                                             int seasonNumber, String query) {
        // Adds an exact series title match to the series filters; a season of 0 or more also fixes
        // the season, while a negative season keeps every season of the title.
        SqlClause where = buildSeriesQuery(country, category, query);
        where.sql = where.sql + " AND c.series_title=?";
        ArrayList<String> args = (ArrayList<String>) where.args;
        args.add(seriesTitle);
        if (seasonNumber >= 0) {
            where.sql = where.sql + " AND c.season_number=?";
            args.add(String.valueOf(Math.max(0, seasonNumber)));
        }
        return where;
    }

    public static SqlClause buildSeriesQuery(ChannelSet country, ChannelSet category, String query) {
        // Forces content type series into the category slot and moves the caller's category into
        // the extra filter slot, then excludes rows with a blank series title.
        SqlClause where = buildChannelQuery(country,
                new ChannelSet("content", "series", "Series", 0), category, query);
        where.sql = where.sql + " AND c.series_title IS NOT NULL AND TRIM(c.series_title)<>''";
        return where;
    }

    public static String cleanValue(String value) {
        if (value == null) return "";
        String cleaned = value.trim();
        // Null, blank, null and undefined in any case all become an empty string, so padded NULL
        // yields an empty string while padded Iran is returned trimmed.
        if (cleaned.isEmpty() || "null".equalsIgnoreCase(cleaned) || "undefined".equalsIgnoreCase(cleaned)) {
            return "";
        }
        return cleaned;
    }
}
