/*
 * Keeps a device's channel lists and viewing lists in a local SQLite database: private channels
 * with their addresses, favorite channels with a cached copy of their details, locked channel
 * codes, continue-watching entries and an ordered watch list. The helper creates and upgrades the
 * schema by version number, and a unique index on the favorite code lets replace-style inserts
 * keep one row per code. Favorite rows are written through toContentValues and read back through
 * readChannel, so the two must change together; each write stamps the current time and badge
 * version that areChannelsFresh later compares. migrateFromPrefs rebuilds the three channel tables
 * by staging their rows as JSON in shared preferences. Most methods open a database, do their work
 * and close it before returning.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public final class ChannelDatabase extends SQLiteOpenHelper {

    /**
     * Staging store for migrateFromPrefs; backup keys are the table label followed by the caller's
     * md5 string, and they are removed again at the end of the migration.
     */
    public final SharedPreferences prefs;

    /**
     * Scratch buffers for migrateFromPrefs, which fills each one, serializes it to JSON and clears
     * it right after, so between calls they stay empty.
     */
    public final java.util.ArrayList privateChannels  = new java.util.ArrayList();
    public final java.util.ArrayList favoriteChannels = new java.util.ArrayList();
    public final java.util.ArrayList lockedChannels   = new java.util.ArrayList();

    /**
     * Shared JSON codec for the migration backups and for the badge id arrays stored in
     * Favorite_Badge_Ids.
     */
    public final Gson jsonCodec = new Gson();

    /**
     * Reads an int by column name and returns 0 when the column is absent (index -1), the value is
     * SQL NULL or the read throws, so readChannel works on rows from older schemas that lack newer
     * columns.
     */
    public static int getIntColumn(Cursor cursor, String column) {
        try {
            int index = cursor.getColumnIndex(column);
            if (index >= 0 && !cursor.isNull(index)) return cursor.getInt(index);
        } catch (Exception ignored) {}
        return 0;
    }

    /**
     * Same lookup as getIntColumn but for text; absent, NULL or failing columns yield "" rather
     * than null, so callers can test with isEmpty without a null check.
     */
    public static String getStringColumn(Cursor cursor, String column) {
        try {
            int index = cursor.getColumnIndex(column);
            if (index >= 0 && !cursor.isNull(index)) return cursor.getString(index);
        } catch (Exception ignored) {}
        return "";
    }

    /**
     * Returns "" for null and for the literal words null or undefined in any case, after trimming;
     * for example " NULL " becomes "" and "  bbc1 " becomes "bbc1".
     */
    public static String trimOrEmpty(String value) {
        if (value == null) return "";
        String trimmed = value.trim();
        if ("null".equalsIgnoreCase(trimmed) || "undefined".equalsIgnoreCase(trimmed)) return "";
        return trimmed;
    }

    /**
     * Adds a column to favorite_channel only if no column of that name, compared without case,
     * exists yet, which lets upgrade steps run twice or on a freshly created table without error.
     */
    public static void addColumnIfMissing(SQLiteDatabase db, String column, String type) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(favorite_channel)", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int nameCol = cursor.getColumnIndex("name");
                    if (nameCol >= 0 && column.equalsIgnoreCase(cursor.getString(nameCol))) {
                        return;
                    }
                }
            }
            // Reached only when the loop found no match; any failure here, such as a malformed
            // type string, is swallowed, leaving the table unchanged.
            db.execSQL("ALTER TABLE favorite_channel ADD COLUMN " + column + " " + type);
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    // Derives a stable id from the unique code when present, otherwise falls back to the local id or the current time.
    public static long makeVideoId(long localId, boolean isSeries, String uniqueCode) {
        if (!android.text.TextUtils.isEmpty(uniqueCode)) {
            // Normalizes the code and appends a type suffix before hashing, so the same code used
            // for a movie and a series gives two different ids.
            long hash = Math.abs((StringUtils.normalize(uniqueCode).append(isSeries ? ":series" : ":movie")).toString().hashCode());
            // Math.abs of an int leaves Integer.MIN_VALUE negative, and a hash of 0 is not
            // positive either; both cases take the fallback. For example, if the raw code hash is
            // 42, a series gets 1000042 and a movie 2000042.
            return hash > 0 ? hash : Math.abs(uniqueCode.hashCode()) + (isSeries ? 1000000L : 2000000L);
        }
        // Without a code the caller's id is kept when positive; otherwise the current time in
        // milliseconds serves as the id.
        return localId > 0 ? localId : System.currentTimeMillis();
    }

    /**
     * Each statement sits in its own try so that a failure in one still lets the next run.
     */
    public static void ensureFavoriteIndex(SQLiteDatabase db) {
        try {
            // Removes rows with a NULL or blank code first, since the unique index would still
            // accept any number of NULLs and the grouping below would treat them as one group.
            db.execSQL("DELETE FROM favorite_channel WHERE Favorite_Channel_Code IS NULL OR TRIM(Favorite_Channel_Code) = ''");
        } catch (Exception ignored) {}
        try {
            // Keeps only the lowest rowid for each code; for rows 3, 7 and 9 all holding code "x",
            // rows 7 and 9 are deleted. Creating the unique index would fail while duplicates
            // remain, so this must come before it.
            db.execSQL("DELETE FROM favorite_channel WHERE rowid NOT IN (SELECT MIN(rowid) FROM favorite_channel GROUP BY Favorite_Channel_Code)");
        } catch (Exception ignored) {}
        try {
            // From here on, an insert with CONFLICT_REPLACE whose code already exists deletes the
            // older row before adding the new one.
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS idx_favorite_channel_code ON favorite_channel (Favorite_Channel_Code)");
        } catch (Exception ignored) {}
    }

    /**
     * Requires a non-empty code plus at least one readable label or an image path; a channel with
     * only a code is not usable.
     */
    public static boolean isUsableChannel(Channel channel) {
        return !android.text.TextUtils.isEmpty(channel.code) &&
                (!android.text.TextUtils.isEmpty(channel.getPrimaryText()) ||
                !android.text.TextUtils.isEmpty(Channel.normalize(channel.name)) ||
                !android.text.TextUtils.isEmpty(Channel.normalize(channel.displayName)) ||
                !android.text.TextUtils.isEmpty(channel.imagePath));
    }

    public ChannelDatabase(Context ctx) {
        // Version 11 is the number onUpgrade compares oldV against; raising it is what makes new
        // upgrade steps run on existing installs.
        super(ctx, "user.db", null, 11);
        // Private preferences file that migrateFromPrefs uses to hold table contents while the
        // tables are dropped and recreated.
        prefs = ctx.getSharedPreferences("ChannelBackup", Context.MODE_PRIVATE);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Column order here is relied on by migrateFromPrefs, which reads private_channel rows by
        // position 0 to 5.
        db.execSQL("CREATE TABLE IF NOT EXISTS private_channel (Id INTEGER PRIMARY KEY,Channel_Name TEXT,Channel_Address TEXT,Channel_Icon_Address TEXT,Channel_Source INTEGER,Channel_Group TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS favorite_channel (Id INTEGER PRIMARY KEY,Favorite_Server_Channel_Id INTEGER,Favorite_Badge_Ids TEXT,Favorite_World_Cup INTEGER,Favorite_Badge_Version INTEGER,Favorite_Channel_Code TEXT,Favorite_Channel_Name TEXT,Favorite_Channel_Display_Name TEXT,Favorite_Channel_Name_Fa TEXT,Favorite_Channel_Image TEXT,Favorite_Channel_Group TEXT,Favorite_Channel_Type TEXT,Favorite_Channel_Language TEXT,Favorite_Channel_Country_Code TEXT,Favorite_Channel_Is_Vip INTEGER NOT NULL DEFAULT 0,Favorite_Channel_Status INTEGER NOT NULL DEFAULT 0,Favorite_Channel_Package TEXT,Favorite_Channel_Description TEXT,Favorite_Channel_Quality TEXT,Favorite_Channel_Is_Demo INTEGER NOT NULL DEFAULT 0,Favorite_Channel_Source_Type INTEGER NOT NULL DEFAULT 0,Favorite_Channel_Updated_At INTEGER NOT NULL DEFAULT 0)");
        // Runs right after the favorite table exists so the unique code index is in place from the
        // first insert.
        ensureFavoriteIndex(db);
        db.execSQL("CREATE TABLE IF NOT EXISTS locked_channel (Id INTEGER PRIMARY KEY,Locked_Channel_Code TEXT)");
        // Every statement uses IF NOT EXISTS, so migrateFromPrefs can call onCreate again and only
        // the dropped tables are recreated while the two viewing tables keep their rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS continue_watching (video_id INTEGER PRIMARY KEY,title TEXT NOT NULL,backdrop_path TEXT,thumbnail_path TEXT,last_position INTEGER,duration INTEGER,obfuscated_stream_url TEXT,obfuscated_subtitles_json TEXT,obfuscated_header TEXT,tmdb_id INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS watch_list (video_id INTEGER NOT NULL,is_series INTEGER NOT NULL,title TEXT NOT NULL,poster_path TEXT,backdrop_path TEXT,genre TEXT,imdb_rating TEXT,unique_code TEXT,sort_index INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(video_id, is_series))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        // Ensures the three channel tables exist whatever the old version was; a table created
        // here already has every current column, so the later ALTER and addColumnIfMissing steps
        // find nothing to add.
        try { db.execSQL("CREATE TABLE IF NOT EXISTS private_channel (Id INTEGER PRIMARY KEY,Channel_Name TEXT,Channel_Address TEXT,Channel_Icon_Address TEXT,Channel_Source INTEGER,Channel_Group TEXT)"); } catch (Exception ignored) {}
        try { db.execSQL("CREATE TABLE IF NOT EXISTS favorite_channel (Id INTEGER PRIMARY KEY,Favorite_Server_Channel_Id INTEGER,Favorite_Badge_Ids TEXT,Favorite_World_Cup INTEGER,Favorite_Badge_Version INTEGER,Favorite_Channel_Code TEXT,Favorite_Channel_Name TEXT,Favorite_Channel_Display_Name TEXT,Favorite_Channel_Name_Fa TEXT,Favorite_Channel_Image TEXT,Favorite_Channel_Group TEXT,Favorite_Channel_Type TEXT,Favorite_Channel_Language TEXT,Favorite_Channel_Country_Code TEXT,Favorite_Channel_Is_Vip INTEGER NOT NULL DEFAULT 0,Favorite_Channel_Status INTEGER NOT NULL DEFAULT 0,Favorite_Channel_Package TEXT,Favorite_Channel_Description TEXT,Favorite_Channel_Quality TEXT,Favorite_Channel_Is_Demo INTEGER NOT NULL DEFAULT 0,Favorite_Channel_Source_Type INTEGER NOT NULL DEFAULT 0,Favorite_Channel_Updated_At INTEGER NOT NULL DEFAULT 0)"); ensureFavoriteIndex(db);} catch (Exception ignored) {}
        try { db.execSQL("CREATE TABLE IF NOT EXISTS locked_channel (Id INTEGER PRIMARY KEY,Locked_Channel_Code TEXT)"); } catch (Exception ignored) {}
        // The version checks are cumulative: upgrading from version 4 runs every block from oldV <
        // 5 through oldV < 11 in order.
        if (oldV < 3) try { db.execSQL("ALTER TABLE private_channel ADD COLUMN Channel_Group TEXT"); } catch (Exception ignored) {}
        if (oldV < 5) {
            try { db.execSQL("CREATE TABLE IF NOT EXISTS continue_watching (video_id INTEGER PRIMARY KEY,title TEXT NOT NULL,backdrop_path TEXT,thumbnail_path TEXT,last_position INTEGER,duration INTEGER,obfuscated_stream_url TEXT,obfuscated_subtitles_json TEXT,obfuscated_header TEXT,tmdb_id INTEGER NOT NULL DEFAULT 0)"); } catch (Exception ignored) {}
            try { db.execSQL("CREATE TABLE IF NOT EXISTS watch_list (video_id INTEGER NOT NULL,is_series INTEGER NOT NULL,title TEXT NOT NULL,poster_path TEXT,backdrop_path TEXT,genre TEXT,imdb_rating TEXT,unique_code TEXT,sort_index INTEGER NOT NULL DEFAULT 0,PRIMARY KEY(video_id, is_series))"); } catch (Exception ignored) {}
        }
        // When upgrading from below 5 the table was just created with tmdb_id, so this ALTER fails
        // with a duplicate column and the catch swallows it; the same holds for the next two
        // steps.
        if (oldV < 6) try { db.execSQL("ALTER TABLE continue_watching ADD COLUMN tmdb_id INTEGER NOT NULL DEFAULT 0"); } catch (Exception ignored) {}
        if (oldV < 7) try { db.execSQL("ALTER TABLE watch_list ADD COLUMN unique_code TEXT"); } catch (Exception ignored) {}
        if (oldV < 8) try { db.execSQL("ALTER TABLE watch_list ADD COLUMN sort_index INTEGER NOT NULL DEFAULT 0"); } catch (Exception ignored) {}
        // These use addColumnIfMissing rather than a bare ALTER because the favorite table may
        // already hold some or all of these columns.
        if (oldV < 9) {
            addColumnIfMissing(db, "Favorite_Channel_Name", "TEXT");
            addColumnIfMissing(db, "Favorite_Channel_Display_Name", "TEXT");
            addColumnIfMissing(db, "Favorite_Channel_Name_Fa", "TEXT");
            addColumnIfMissing(db, "Favorite_Channel_Image", "TEXT");
            addColumnIfMissing(db, "Favorite_Channel_Group", "TEXT");
            addColumnIfMissing(db, "Favorite_Channel_Type", "TEXT");
            addColumnIfMissing(db, "Favorite_Channel_Language", "TEXT");
            addColumnIfMissing(db, "Favorite_Channel_Country_Code", "TEXT");
            addColumnIfMissing(db, "Favorite_Channel_Is_Vip", "INTEGER NOT NULL DEFAULT 0");
            addColumnIfMissing(db, "Favorite_Channel_Status", "INTEGER NOT NULL DEFAULT 0");
            addColumnIfMissing(db, "Favorite_Channel_Package", "TEXT");
            addColumnIfMissing(db, "Favorite_Channel_Description", "TEXT");
            addColumnIfMissing(db, "Favorite_Channel_Quality", "TEXT");
            addColumnIfMissing(db, "Favorite_Channel_Is_Demo", "INTEGER NOT NULL DEFAULT 0");
            addColumnIfMissing(db, "Favorite_Channel_Source_Type", "INTEGER NOT NULL DEFAULT 0");
            addColumnIfMissing(db, "Favorite_Channel_Updated_At", "INTEGER NOT NULL DEFAULT 0");
        }
        // Cleans blank and duplicate codes out of rows written before the index existed, then
        // creates the index.
        if (oldV < 10) {
            ensureFavoriteIndex(db);
        }
        // Badge and server id columns added last; readChannel reads 0 or "" for them until a row
        // is rewritten by toContentValues.
        if (oldV < 11) {
            addColumnIfMissing(db, "Favorite_Server_Channel_Id", "INTEGER");
            addColumnIfMissing(db, "Favorite_Badge_Ids", "TEXT");
            addColumnIfMissing(db, "Favorite_World_Cup", "INTEGER");
            addColumnIfMissing(db, "Favorite_Badge_Version", "INTEGER");
        }
    }

    // Backs the old tables up into preferences, recreates the schema and restores the rows from the backup.
    public final void migrateFromPrefs(SQLiteDatabase db, String md5) {
        // Rows are read by position in the order onCreate declares: Id, name, address, icon,
        // source and group.
        Cursor c = db.rawQuery("SELECT * FROM private_channel", null);
        if (c != null) {
            String json;
            c.moveToFirst();
            while (!c.isAfterLast()) {
                Channel channel = new Channel(0);
                channel.channelId         = c.getInt(0);
                channel.name       = c.getString(1);
                channel.url        = c.getString(2);
                channel.imagePath  = c.getString(3);
                channel.linkType = c.getInt(4);
                channel.group      = c.getString(5);
                privateChannels.add(channel);
                c.moveToNext();
            }
            // Serialized and stored before the tables are dropped, so the data survives in
            // preferences; apply() updates the in-memory preferences at once, which is why the
            // reads further down already see these values.
            json = jsonCodec.toJson(privateChannels);
            prefs.edit().putString("private" + md5, json).apply();
            privateChannels.clear();
            c.close();
        }
        // Only the code of each favorite is kept, so every other cached detail of a favorite is
        // lost by this migration.
        Cursor fc = db.rawQuery("SELECT * FROM favorite_channel", null);
        if (fc != null) {
            String json;
            while (fc.moveToNext()) {
                fc.getInt(0);
                // The code is read by its column name (Favorite_Channel_Code is the sixth column).
                favoriteChannels.add(new CodeEntry(fc.getString(fc.getColumnIndexOrThrow("Favorite_Channel_Code"))));
            }
            json = jsonCodec.toJson(favoriteChannels);
            prefs.edit().putString("favorite" + md5, json).apply();
            favoriteChannels.clear();
            fc.close();
        }
        // Locked rows hold just an Id and a code; the code is column 1.
        Cursor lc = db.rawQuery("SELECT * FROM locked_channel", null);
        if (lc != null) {
            String json;
            while (lc.moveToNext()) {
                lc.getInt(0);
                lockedChannels.add(new CodeEntry(lc.getString(1)));
            }
            json = jsonCodec.toJson(lockedChannels);
            prefs.edit().putString("locked" + md5, json).apply();
            lockedChannels.clear();
        }
        lc.close();
        // Dropping and recreating puts the three channel tables in the current schema, including
        // the unique favorite index.
        db.execSQL("DROP TABLE IF EXISTS private_channel");
        db.execSQL("DROP TABLE IF EXISTS favorite_channel");
        db.execSQL("DROP TABLE IF EXISTS locked_channel");
        // Recreates only the dropped tables; continue_watching and watch_list are left as they
        // were.
        onCreate(db);
        Gson jj = new Gson();
        // An empty string means no backup was written for that table, and the restore for it is
        // skipped.
        String strPrivate  = prefs.getString("private"  + md5, "");
        String strFavorite = prefs.getString("favorite" + md5, "");
        String strLocked   = prefs.getString("locked"   + md5, "");
        if (!strPrivate.isEmpty()) {
            try {
                java.util.List list = (java.util.List) jj.fromJson(strPrivate, new ChannelListTypeToken().getType());
                // Ids are renumbered 1 to n in list order instead of reusing the stored Ids.
                for (int i = 0; i < list.size(); i++)
                    insertPrivateChannel(Channel.normalize(((Channel) list.get(i)).name), ((Channel) list.get(i)).url, ((Channel) list.get(i)).imagePath, i + 1, ((Channel) list.get(i)).linkType, ((Channel) list.get(i)).group);
            } catch (Exception ignored) {}
        }
        if (!strFavorite.isEmpty()) {
            try {
                java.util.List list2 = (java.util.List) jj.fromJson(strFavorite, new TypeToken<java.util.List<CodeEntry>>() {}.getType());
                // Goes through insertChannel with type 0, so each favorite is stored as a bare
                // code whose server id stays 0; areChannelsFresh therefore reports such non-radio
                // favorites as stale until they are refreshed.
                for (int i = 0; i < list2.size(); i++)
                    insertChannel(i + 1, 0, ((CodeEntry) list2.get(i)).code);
            } catch (Exception ignored) {}
        }
        if (!strLocked.isEmpty()) {
            try {
                java.util.List list3 = (java.util.List) jj.fromJson(strLocked, new TypeToken<java.util.List<CodeEntry>>() {}.getType());
                // Type 1 routes each code into locked_channel with Ids renumbered from 1.
                for (int i = 0; i < list3.size(); i++)
                    insertChannel(i + 1, 1, ((CodeEntry) list3.get(i)).code);
            } catch (Exception ignored) {}
        }
        // Backup keys are removed after the restore, including when a restore threw and its catch
        // skipped the remaining items of that list.
        db.close();
        prefs.edit().remove("private"  + md5).apply();
        prefs.edit().remove("favorite" + md5).apply();
        prefs.edit().remove("locked"   + md5).apply();
    }

    /**
     * Builds ContentItem objects from watch_list in saved order; each item's id is the stored
     * video_id, which may be the derived id from makeVideoId rather than the id originally passed
     * in.
     */
    public final java.util.ArrayList getWatchList() {
        java.util.ArrayList items = new java.util.ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        // sort_index holds the position given by saveWatchList, and video_id breaks ties among
        // equal indexes.
        Cursor c = db.rawQuery("SELECT * FROM watch_list ORDER BY sort_index ASC, video_id ASC", null);
        while (c.moveToNext()) {
            long videoId   = c.getLong(c.getColumnIndexOrThrow("video_id"));
            boolean series = c.getInt(c.getColumnIndexOrThrow("is_series")) == 1;
            String title   = c.getString(c.getColumnIndexOrThrow("title"));
            String poster  = c.getString(c.getColumnIndexOrThrow("poster_path"));
            String backdrop= c.getString(c.getColumnIndexOrThrow("backdrop_path"));
            String genre   = c.getString(c.getColumnIndexOrThrow("genre"));
            String rating  = c.getString(c.getColumnIndexOrThrow("imdb_rating"));
            // Looked up with getColumnIndex instead of the throwing variant so that a missing
            // unique_code column gives null rather than an exception.
            int uniqueIndex = c.getColumnIndex("unique_code");
            String uniqueCode = uniqueIndex >= 0 ? c.getString(uniqueIndex) : null;
            ContentItem item = new ContentItem();
            item.id = videoId;
            item.type = series ? "series" : "movie";
            item.title = title;
            item.uniqueCode = uniqueCode;
            item.posterUrl = poster;
            item.backdropUrl = backdrop;
            // A NULL or non-numeric rating gives 0.0; insertWatchItem stores the rating as
            // String.valueOf of a double, for example "7.5", which parses back to 7.5.
            try { item.rating = Double.parseDouble(rating); } catch (Exception ignored) { item.rating = 0.0; }
            if (genre != null && !genre.trim().isEmpty()) {
                // Splits on the same space, middle dot, space separator that insertWatchItem joins
                // with, so "Drama · Crime" becomes the two genres Drama and Crime; blank parts are
                // dropped.
                String[] parts = genre.split(" " + "\u00b7" + " ");
                java.util.ArrayList genreList = new java.util.ArrayList();
                for (String g : parts) if (g != null && !g.trim().isEmpty()) genreList.add(g.trim());
                item.setGenres(genreList);
            }
            items.add(item);
        }
        c.close();
        db.close();
        return items;
    }

    /**
     * Each private channel is given fixed defaults: empty language, status 2, group "private" when
     * none is stored, and the name copied into both name and altName.
     */
    public final java.util.ArrayList getPrivateChannels() {
        java.util.ArrayList list = new java.util.ArrayList();
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM private_channel", null);
        if (c != null && c.moveToFirst()) {
            do {
                Channel ch = new Channel(0);
                ch.channelId        = c.getInt(c.getColumnIndex("Id"));
                ch.name      = c.getString(c.getColumnIndex("Channel_Name"));
                ch.altName   = c.getString(c.getColumnIndex("Channel_Name"));
                ch.url       = c.getString(c.getColumnIndex("Channel_Address"));
                ch.imagePath = c.getString(c.getColumnIndex("Channel_Icon_Address"));
                ch.linkType= c.getInt(c.getColumnIndex("Channel_Source"));
                // A stored NULL group falls back to "private"; a stored empty string is kept as it
                // is.
                if (c.getString(c.getColumnIndex("Channel_Group")) == null) ch.group = "private";
                else ch.group = c.getString(c.getColumnIndex("Channel_Group"));
                ch.language = "";
                ch.status   = 2;
                // The code is the stored name with a fixed suffix appended; with a NULL name Java
                // string concatenation yields "null" followed by that suffix.
                ch.code     = c.getString(c.getColumnIndex("Channel_Name")) + "200";
                list.add(ch);
            } while (c.moveToNext());
        }
        if (c != null) c.close();
        db.close();
        return list;
    }

    /**
     * Codes come out in favorite row Id order; readChannel turns a NULL code into "", so such rows
     * are skipped here.
     */
    public final java.util.ArrayList getFavoriteCodes() {
        java.util.ArrayList result = new java.util.ArrayList();
        java.util.ArrayList channels = loadChannels(0);
        for (Object channel : channels) {
            Channel item = (Channel) channel;
            if (item != null && !android.text.TextUtils.isEmpty(item.code)) result.add(item.code);
        }
        return result;
    }

    /**
     * Type 0 returns fully read favorites; any other value returns locked entries that carry only
     * their row Id and code. Both lists follow ascending Id.
     */
    public final java.util.ArrayList loadChannels(int type) {
        if (type == 0) {
            java.util.ArrayList result = new java.util.ArrayList();
            SQLiteDatabase db2 = getReadableDatabase();
            Cursor c2 = null;
            try {
                c2 = db2.rawQuery("SELECT * FROM favorite_channel ORDER BY Id ASC", null);
                if (c2 != null && c2.moveToFirst()) {
                    do {
                        result.add(readChannel(c2));
                    } while (c2.moveToNext());
                }
            } finally {
                if (c2 != null) c2.close();
                db2.close();
            }
            return result;
        }
        // Every non-zero type reads the locked table.
        java.util.ArrayList list = new java.util.ArrayList();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM locked_channel ORDER BY Id ASC", null);
            if (c != null && c.moveToFirst()) {
                do {
                    Channel ch = new Channel(0);
                    ch.channelId   = c.getInt(c.getColumnIndex("Id"));
                    ch.code = c.getString(c.getColumnIndex("Locked_Channel_Code"));
                    list.add(ch);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) c.close();
            db.close();
        }
        return list;
    }

    /**
     * Reads by column name through the tolerant helpers, so absent or NULL columns give 0, false
     * or "" instead of throwing.
     */
    public final Channel readChannel(Cursor cursor) {
        Channel channel = new Channel(0);
        // channelId comes from the server id column, not from the row's own Id primary key.
        channel.channelId = getIntColumn(cursor, "Favorite_Server_Channel_Id");
        channel.isNew = getIntColumn(cursor, "Favorite_World_Cup") == 1;
        String badgeIds = getStringColumn(cursor, "Favorite_Badge_Ids");
        if (!badgeIds.isEmpty()) {
            try {
                // Malformed JSON leaves the channel's badge ids as the constructor set them rather
                // than failing the whole read.
                channel.setBadgeIds((long[]) jsonCodec.fromJson(badgeIds, TypeToken.get(long[].class)));
            } catch (RuntimeException ignored) {}
        }
        // The same code fills both code and uniqueCode.
        channel.uniqueCode = channel.code = getStringColumn(cursor, "Favorite_Channel_Code");
        channel.name = getStringColumn(cursor, "Favorite_Channel_Name");
        // Columns and fields are paired crosswise here. Name_Fa is read into displayName, Package
        // into groupId and Quality into fullName; Display_Name (written from getPrimaryText()) is
        // not read back. Any change must be made in toContentValues as well.
        channel.displayName = getStringColumn(cursor, "Favorite_Channel_Name_Fa");
        channel.imagePath = getStringColumn(cursor, "Favorite_Channel_Image");
        channel.group = getStringColumn(cursor, "Favorite_Channel_Group");
        channel.type = getStringColumn(cursor, "Favorite_Channel_Type");
        channel.language = getStringColumn(cursor, "Favorite_Channel_Language");
        channel.countryCode = getStringColumn(cursor, "Favorite_Channel_Country_Code");
        channel.isVip = getIntColumn(cursor, "Favorite_Channel_Is_Vip");
        channel.status = getIntColumn(cursor, "Favorite_Channel_Status");
        channel.groupId = getStringColumn(cursor, "Favorite_Channel_Package");
        channel.description = getStringColumn(cursor, "Favorite_Channel_Description");
        channel.fullName = getStringColumn(cursor, "Favorite_Channel_Quality");
        channel.isDemo = getIntColumn(cursor, "Favorite_Channel_Is_Demo") == 1;
        channel.linkType = getIntColumn(cursor, "Favorite_Channel_Source_Type");
        return channel;
    }

    // True only if every code has a stored favorite that is complete, has the current badge version and was updated within a day.
    public final boolean areChannelsFresh(java.util.ArrayList codes) {
        // Null or empty input counts as not fresh; one missing, incomplete or stale code makes the
        // whole answer false.
        if (codes == null || codes.isEmpty()) return false;
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            long now = System.currentTimeMillis();
            for (Object codesItem : codes) {
                String code = (String) codesItem;
                // Blank codes are skipped, so a list holding only blank codes passes the loop and
                // returns true.
                if (android.text.TextUtils.isEmpty(code)) continue;
                c = db.rawQuery("SELECT * FROM favorite_channel WHERE Favorite_Channel_Code=? LIMIT 1", new String[]{code});
                if (c == null || !c.moveToFirst()) return false;
                Channel channel = readChannel(c);
                long updatedAt = 0L;
                try {
                    int index = c.getColumnIndex("Favorite_Channel_Updated_At");
                    if (index >= 0 && !c.isNull(index)) updatedAt = c.getLong(index);
                } catch (Exception ignored) {}
                // Radio channels skip the server id and badge version checks and are judged only
                // by usability and age.
                if (!"radio".equals(channel.type)) {
                    long storedBadgeVersion = -1L;
                    try {
                        int index = c.getColumnIndex("Favorite_Badge_Version");
                        if (index >= 0 && !c.isNull(index)) storedBadgeVersion = c.getLong(index);
                    } catch (Exception ignored) {}
                    // Matches the value toContentValues writes: 0 when the scheduler or its config
                    // is absent.
                    long currentBadgeVersion = (TvBadgeScheduler.instance != null &&
                            TvBadgeScheduler.instance.schedule.config != null) ?
                            TvBadgeScheduler.instance.schedule.config.assignmentsVersion : 0L;
                    // A NULL stored version stays -1, which never equals the current version, so
                    // rows from before the badge columns existed are always stale for non-radio
                    // types.
                    if (channel.channelId <= 0 || storedBadgeVersion != currentBadgeVersion) return false;
                }
                // 24 × 60 × 60 × 1000 is 86,400,000 ms; a row updated 25 hours ago fails, as does
                // a row whose Updated_At is still the default 0.
                if (!isUsableChannel(channel) || updatedAt <= 0L || now - updatedAt > 24L * 60L * 60L * 1000L) return false;
                c.close();
                c = null;
            }
            return true;
        } catch (Exception ignored) {
            return false;
        } finally {
            if (c != null) c.close();
            db.close();
        }
    }

    /**
     * The caller chooses the Id; insert reports a failure such as a duplicate primary key by
     * returning -1 rather than throwing, and that becomes false here.
     */
    public final boolean insertPrivateChannel(String name, String address, String icon, int id, int sourceType, String group) {
        long result;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Id",                  Integer.valueOf(id));
        cv.put("Channel_Name",        name);
        cv.put("Channel_Address",     address);
        cv.put("Channel_Icon_Address", icon);
        cv.put("Channel_Source",      Integer.valueOf(sourceType));
        cv.put("Channel_Group",       group);
        result = db.insert("private_channel", null, cv);
        db.close();
        return result != -1L;
    }

    /**
     * Type 0 writes a favorite holding only its code; any other type adds a locked entry. A null
     * or empty code does nothing.
     */
    public final void insertChannel(int id, int type, String code) {
        if (android.text.TextUtils.isEmpty(code)) return;
        // Locked rows use a plain insert; the locked table has no unique code constraint, so the
        // same code can be stored more than once.
        if (type != 0) {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("Id",                  Integer.valueOf(id));
            cv.put("Locked_Channel_Code", code);
            db.insert("locked_channel", null, cv);
            db.close();
        } else {
            Channel channel = new Channel(0);
            // Trimmed again after the emptiness check, since a code such as " null " passes the
            // first test but becomes "" here and is then dropped.
            channel.code = trimOrEmpty(code);
            if (!android.text.TextUtils.isEmpty(channel.code)) {
                SQLiteDatabase db = getWritableDatabase();
                // REPLACE handles a clash on either the Id primary key or the unique code index by
                // deleting the conflicting row, so the new bare entry overwrites any cached
                // details for that code.
                db.insertWithOnConflict("favorite_channel", null, toContentValues(id, channel), SQLiteDatabase.CONFLICT_REPLACE);
                db.close();
            }
        }
    }

    /**
     * Builds the full favorite row; every value is trimmed text or a number, and readChannel must
     * read the same columns back in the crosswise pairing noted there.
     */
    public final ContentValues toContentValues(int id, Channel channel) {
        ContentValues cv = new ContentValues();
        cv.put("Id", Integer.valueOf(id));
        cv.put("Favorite_Server_Channel_Id", Integer.valueOf(channel.channelId));
        cv.put("Favorite_World_Cup", Integer.valueOf(channel.isNew ? 1 : 0));
        long[] badgeIds = channel.getBadgeIds();
        if (badgeIds == null) cv.putNull("Favorite_Badge_Ids");
        else cv.put("Favorite_Badge_Ids", jsonCodec.toJson(badgeIds));
        // Records the badge assignment version current at write time; areChannelsFresh later
        // compares it with the then-current version.
        cv.put("Favorite_Badge_Version", Long.valueOf(TvBadgeScheduler.instance == null ?
                0L : TvBadgeScheduler.instance.schedule.config == null ?
                0L : TvBadgeScheduler.instance.schedule.config.assignmentsVersion));
        cv.put("Favorite_Channel_Code", trimOrEmpty(channel.code));
        cv.put("Favorite_Channel_Name", trimOrEmpty(Channel.normalize(channel.name)));
        cv.put("Favorite_Channel_Display_Name", trimOrEmpty(channel.getPrimaryText()));
        cv.put("Favorite_Channel_Name_Fa", trimOrEmpty(Channel.normalize(channel.displayName)));
        cv.put("Favorite_Channel_Image", trimOrEmpty(channel.imagePath));
        cv.put("Favorite_Channel_Group", trimOrEmpty(channel.group));
        cv.put("Favorite_Channel_Type", trimOrEmpty(channel.type));
        cv.put("Favorite_Channel_Language", trimOrEmpty(channel.language));
        cv.put("Favorite_Channel_Country_Code", trimOrEmpty(channel.countryCode));
        cv.put("Favorite_Channel_Is_Vip", Integer.valueOf(channel.isVip));
        cv.put("Favorite_Channel_Status", Integer.valueOf(channel.status));
        cv.put("Favorite_Channel_Package", trimOrEmpty(channel.getGroupIdOrDefault()));
        cv.put("Favorite_Channel_Description", trimOrEmpty(channel.description));
        cv.put("Favorite_Channel_Quality", trimOrEmpty(Channel.normalize(channel.fullName)));
        cv.put("Favorite_Channel_Is_Demo", Integer.valueOf(channel.isDemo ? 1 : 0));
        cv.put("Favorite_Channel_Source_Type", Integer.valueOf(channel.linkType));
        // Every write through here refreshes the timestamp, restarting the 24-hour freshness
        // window in areChannelsFresh.
        cv.put("Favorite_Channel_Updated_At", Long.valueOf(System.currentTimeMillis()));
        return cv;
    }

    /**
     * Refreshes details only for favorites that already exist; a channel whose code has no stored
     * row is skipped, not inserted.
     */
    public final void updateChannels(java.util.ArrayList channels) {
        if (channels.isEmpty()) return;
        SQLiteDatabase db = getWritableDatabase();
        try {
            for (Object objItem : channels) {
                Channel item = (Channel) objItem;
                if (item == null || android.text.TextUtils.isEmpty(item.code)) continue;
                String code = item.code;
                int id = -1;
                Cursor c = null;
                try {
                    // Fetches the existing Id so toContentValues writes it back unchanged and the
                    // row keeps its position in Id order; a failed query is treated as no row.
                    c = db.rawQuery("SELECT Id FROM favorite_channel WHERE Favorite_Channel_Code=? LIMIT 1", new String[]{code});
                    if (c != null && c.moveToFirst()) id = c.getInt(0);
                } catch (Exception ignored) {
                } finally {
                    if (c != null) c.close();
                }
                // -1 means not found; Ids assigned by replaceFavorites start at 0, so 0 counts as
                // found.
                if (id >= 0) {
                    db.update("favorite_channel", toContentValues(id, item), "Favorite_Channel_Code=?", new String[]{item.code});
                }
            }
        } finally {
            db.close();
        }
    }

    /**
     * Rewrites the favorite table so it holds exactly the given codes in the given order, keeping
     * cached details where they are known.
     */
    public final void replaceFavorites(java.util.ArrayList codes, java.util.ArrayList channels) {
        java.util.LinkedHashMap old = new java.util.LinkedHashMap();
        SQLiteDatabase readDb = getReadableDatabase();
        Cursor c = null;
        try {
            c = readDb.rawQuery("SELECT * FROM favorite_channel", null);
            if (c != null && c.moveToFirst()) {
                do {
                    Channel item = readChannel(c);
                    // Old rows are keyed by their stored code; a failed read just leaves the map
                    // short, and those codes are rewritten as bare entries.
                    if (!android.text.TextUtils.isEmpty(item.code)) old.put(item.code, item);
                } while (c.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            if (c != null) c.close();
            readDb.close();
        }
        // Incoming usable channels override old rows with the same code; unusable ones leave any
        // old cached copy in place.
        if (channels != null) {
            for (Object objI : channels) {
                Channel item = (Channel) objI;
                if (item == null || android.text.TextUtils.isEmpty(item.code)) continue;
                if (!isUsableChannel(item)) continue;
                old.put(item.code, item);
            }
        }
        SQLiteDatabase writeDb = getWritableDatabase();
        try {
            // Everything is deleted first, so favorites whose code is absent from codes are
            // dropped even if they appear in channels.
            writeDb.delete("favorite_channel", null, null);
            int i = 0;
            if (codes != null) {
                for (Object obj : codes) {
                    String code = (String) obj;
                    if (android.text.TextUtils.isEmpty(code)) continue;
                    Channel item = (Channel) old.get(code);
                    if (item == null) {
                        item = new Channel(0);
                        item.code = trimOrEmpty(code);
                    } else if (android.text.TextUtils.isEmpty(item.code)) {
                        item.code = code;
                    }
                    // Ids run 0, 1, 2 in codes order. A repeated code replaces its earlier row
                    // through the unique index: codes A, B, A leave B at Id 1 and A at Id 2.
                    writeDb.insertWithOnConflict("favorite_channel", null, toContentValues(i++, item), SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
        } finally {
            writeDb.close();
        }
    }

    /**
     * Replaces the whole list, using each item's position as its sort_index so getWatchList
     * returns the same order.
     */
    public final void saveWatchList(java.util.ArrayList items) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("watch_list", null, null);
        db.close();
        // Items rejected by insertWatchItem, such as those with id 0 or below, are dropped from
        // the saved list.
        for (int i = 0; i < items.size(); i++) insertWatchItem((ContentItem) items.get(i), i);
    }

    /**
     * Stores one watch-list row keyed by the pair of video_id and series flag; a row with the same
     * key is replaced.
     */
    public final boolean insertWatchItem(ContentItem item, int idx) {
        if (item == null) return false;
        java.util.ArrayList genres = item.genres;
        // Items without a positive id are rejected even when they carry a unique code.
        if (item.id <= 0) return false;
        ContentValues cv = new ContentValues();
        String uniqueCode = item.uniqueCode;
        boolean series = "series".equalsIgnoreCase(item.type);
        // The stored video_id is the derived one whenever a unique code exists, so it can differ
        // from item.id.
        cv.put("video_id",      Long.valueOf(makeVideoId(item.id, series, uniqueCode)));
        cv.put("is_series",     Integer.valueOf(series ? 1 : 0));
        cv.put("title",         item.title);
        cv.put("poster_path",   item.posterUrl);
        cv.put("backdrop_path", item.backdropUrl);
        // Genres are joined with space, middle dot, space, the separator getWatchList splits on.
        cv.put("genre",         genres.isEmpty() ? "" : TextUtils.join(" " + "\u00b7" + " ", genres));
        // String.valueOf gives text such as "8.0" that getWatchList parses back with
        // Double.parseDouble.
        cv.put("imdb_rating",   String.valueOf(item.rating));
        cv.put("unique_code",   item.uniqueCode);
        cv.put("sort_index",    Integer.valueOf(Math.max(0, idx)));
        SQLiteDatabase db = getWritableDatabase();
        // REPLACE overwrites an existing row with the same video_id and series flag instead of
        // failing.
        long result = db.insertWithOnConflict("watch_list", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        return result != -1L;
    }

    /**
     * Matches on unique code and series flag rather than video_id, so rows stored without a unique
     * code cannot be removed here; an empty code returns false at once.
     */
    public final boolean removeWatchItem(String uniqueCode, boolean series) {
        if (TextUtils.isEmpty(uniqueCode)) return false;
        SQLiteDatabase db = getWritableDatabase();
        // The flag is compared as "1" or "0", the same values insertWatchItem stores in is_series.
        int deleted = db.delete("watch_list", "unique_code = ? AND is_series = ?", new String[]{uniqueCode, series ? "1" : "0"});
        db.close();
        return deleted > 0;
    }

    /**
     * Type 0 deletes from favorites, any other type from locked entries; every row with a matching
     * code is removed.
     */
    public final boolean deleteChannel(int type, String code) {
        long deleted;
        SQLiteDatabase db = getWritableDatabase();
        if (type == 0) {
            deleted = db.delete("favorite_channel", "Favorite_Channel_Code=?", new String[]{code});
        } else {
            deleted = db.delete("locked_channel", "Locked_Channel_Code=?", new String[]{code});
        }
        db.close();
        // True when at least one row was removed, which for locked entries can be several rows
        // holding the same code.
        return deleted >= 1;
    }
}
