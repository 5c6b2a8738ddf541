/*
 * Manages a prebuilt SQLite database, item.db, that is copied out of the app assets (plain, .zip
 * or .gz) rather than created by SQL, brought to schema version 16 by asset upgrade scripts, and
 * read as lists of menu categories for display. loadMenuList is the main entry: it loads the
 * language preference into the shared language field and opens the database through
 * getWritableDatabase. That method calls openOrCopyDatabase and, when the stored version differs,
 * onUpgrade inside a transaction. loadMenuList then reads menu_items rows into MenuItem2 objects,
 * filters or matches them, and converts them to Category objects with titles and drawable ids. The
 * database and opening fields are shared by the synchronized open and close methods, and
 * getItemTitle and toDisplayItems follow the language set by the last loadMenuList call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class CategoryRepository extends SQLiteOpenHelper {

    /**
     * Maps drawable icon names, as stored in menu_item_icon, to built-in English titles.
     * getItemTitle uses it as a title fallback and matchItemsByName as one more name to compare;
     * lookups go only by key, so an icon missing here yields null, which both treat as empty.
     */
    public static final LinkedHashMap categoryNames;
    /**
     * Compared against MenuItem2.code in removeHiddenItems, which loadMenuList applies only when
     * the requested group is "drawer".
     */
    public static final LinkedHashSet<Integer> hiddenGroupIds;
    public final String assetPath;
    /**
     * Target schema version, compared with the database's stored user_version in
     * getWritableDatabase and getReadableDatabase.
     */
    public final byte databaseVersion;
    /**
     * Null until loadMenuList sets it from preferences; only the value "en" switches titles and
     * radio icons to English, anything else (including null) takes the default branch.
     */
    public String language;
    /**
     * Filled with a from and a to version, e.g. 15 and 16 give
     * "databases/item.db_upgrade_15-16.sql".
     */
    public final String upgradeScriptPattern;
    /**
     * The folder both the asset copy writes to and openExistingDatabase opens from.
     */
    public final String databaseDir;
    public final String databaseName;
    public final SharedPreferences prefs;
    public final Context appContext;
    /**
     * Cached connection returned by the open methods while it is still open; replaced by each
     * successful getWritableDatabase and set to null by close().
     */
    public SQLiteDatabase database = null;
    /**
     * True only while getWritableDatabase or the read-only fallback is opening a database; used to
     * reject recursive opens and close() during that time.
     */
    public boolean opening = false;
    public final Context context;

    static {
        LinkedHashMap names = new LinkedHashMap();
        names.put("ic_category_iran", "Iran Tv");
        names.put("ic_category_afghanistan", "Afghanistan Tv");
        names.put("ic_category_tajik", "Tajikistan Tv");
        names.put("ic_category_turkey", "Turkish Tv");
        names.put("ic_category_kurdish", "Kurdish Tv");
        names.put("ic_category_arabic", "Arabic Tv");
        names.put("ic_category_india", "India Tv");
        names.put("ic_category_armenia", "Armenia Tv");
        names.put("ic_category_azerbaijan", "Azerbaijan Tv");
        names.put("ic_category_english", "English Tv");
        names.put("ic_category_german", "German Tv");
        names.put("ic_category_spanish", "Spanish Tv");
        names.put("ic_category_france", "French Tv");
        names.put("ic_category_netherland", "Netherlands Tv");
        names.put("ic_category_china", "China Tv");
        names.put("ic_category_denmark", "Denmark Tv");
        names.put("ic_category_poland", "Poland Tv");
        names.put("ic_category_russia", "Russian Tv");
        names.put("ic_category_korea", "South Korea Tv");
        names.put("ic_category_japan", "Japan Tv");
        names.put("ic_category_sweden", "Sweden Tv");
        names.put("ic_category_italy", "Italy Tv");
        names.put("ic_category_favorite", "Favorite");
        names.put("ic_category_private", "Private");
        names.put("ic_category_movies", "Cinema");
        names.put("ic_category_music", "Music");
        names.put("ic_category_documentary", "Documentary");
        names.put("ic_category_news", "News");
        names.put("ic_category_kids", "Kids");
        names.put("ic_category_sport", "Sport");
        names.put("ic_category_religion", "Religious");
        names.put("ic_category_fashion", "Fashion");
        names.put("ic_category_learning", "Instructional");
        names.put("ic_category_irib", "IRIB");
        names.put("ic_category_gem", "Gem");
        names.put("ic_category_persiana", "Persiana");
        names.put("ic_category_radio_iran_dakheli", "Iran-Inland");
        names.put("ic_category_radio_iran_khareji", "Iran-International");
        names.put("ic_category_radio_afghanistan", "Afghanistan");
        names.put("ic_category_radio_turkey", "Turkish");
        names.put("ic_category_radio_kurdistan", "Kurdish");
        names.put("ic_category_radio_arabic", "Arabic");
        names.put("ic_category_radio_english", "English");
        names.put("ic_category_radio_german", "German");
        names.put("ic_category_radio_france", "French");
        names.put("ic_category_radio_spain", "Spanish");
        names.put("ic_category_usa", "USA Tv");
        names.put("ic_category_israel", "Israel Tv");
        names.put("ic_category_romania", "Romanian Tv");
        names.put("ic_category_canada", "Canada Tv");
        names.put("ic_category_australia", "Australia Tv");
        names.put("ic_category_brazil", "Brazil Tv");
        names.put("ic_category_indonesia", "Indonesia Tv");
        categoryNames = names;
        // Menu item ids that are left out of the drawer list.
        hiddenGroupIds = new LinkedHashSet<>(Arrays.asList(12, 13, 15, 17));
    }

    /**
     * Version 16 is passed to the superclass, but both database getters are overridden and open
     * the file themselves, so the superclass open path is not used here. The "Pref" preferences
     * hold the "language" key read by loadMenuList.
     */
    public CategoryRepository(Context context) {
        super(context, "item.db", (SQLiteDatabase.CursorFactory) null, 16);
        this.databaseName = "item.db";
        this.databaseVersion = 16;
        this.assetPath = "databases/item.db";
        this.databaseDir = context.getApplicationInfo().dataDir + "/databases";
        this.upgradeScriptPattern = "databases/item.db_upgrade_%s-%s.sql";
        this.context = context;
        this.appContext = context;
        this.prefs = context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    /**
     * Drops null entries and items whose id is in the hidden set.
     */
    public static ArrayList<MenuItem2> removeHiddenItems(ArrayList<MenuItem2> items) {
        // Builds a new list, so the caller's list is left unchanged.
        ArrayList<MenuItem2> out = new ArrayList<>();
        if (items.isEmpty()) {
            return out;
        }
        for (MenuItem2 item : items) {
            // item.code is boxed for the set lookup; e.g. a code of 13 is dropped and 14 is kept.
            if ((item != null) && !hiddenGroupIds.contains(item.code)) {
                out.add(item);
            }
        }
        return out;
    }

    /**
     * Returns true when the requested column already exists in table `menu_items`.
     */
    public static boolean hasColumn(SQLiteDatabase database, String columnName) {
        Cursor cursor = null;
        try {
            // table_info yields one row per column of menu_items, with the column's name in its
            // "name" field; the loop stops at the first row whose name matches exactly.
            cursor = database.rawQuery("PRAGMA table_info(menu_items)", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int index = cursor.getColumnIndex("name");
                    if (index >= 0) {
                        String name = cursor.getString(index);
                        if (columnName.equals(name)) {
                            return true;
                        }
                    }
                } while (cursor.moveToNext());
            }
            return false;
        } catch (Exception e) {
            Log.e("DBHelper", "hasColumn failed for " + columnName, e);
            return false;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Splits a bracketed, comma-separated list into trimmed unique entries.
     */
    public static ArrayList<String> parseGroupList(String rawGroupList) {
        // Example: "[ News, Kids ,News]" loses its brackets, giving "News, Kids ,News"; splitting
        // and trimming gives "News", "Kids", "News", and the duplicate is skipped, so the result
        // is [News, Kids]. Brackets are removed wherever they appear, and null or empty input
        // gives an empty list.
        ArrayList<String> groups = new ArrayList<>();
        if (TextUtils.isEmpty(rawGroupList)) {
            return groups;
        }

        String cleaned = rawGroupList.replace("[", "").replace("]", "").trim();
        if (TextUtils.isEmpty(cleaned)) {
            return groups;
        }

        String[] parts = cleaned.split(",");
        for (String part : parts) {
            String normalized = part == null ? "" : part.trim();
            if (!TextUtils.isEmpty(normalized) && !groups.contains(normalized)) {
                groups.add(normalized);
            }
        }
        return groups;
    }

    /**
     * Reads every row from the cursor's first position into a MenuItem2 and leaves the cursor open
     * for the caller to close. The id goes to code, the name to name, the English name to type
     * (empty when hasEnglish is false), the icon to value and the group to label.
     */
    public static ArrayList<MenuItem2> readItems(Cursor cursor, boolean hasEnglish) {
        ArrayList<MenuItem2> items = new ArrayList<>();
        if (cursor == null || !cursor.moveToFirst()) {
            return items;
        }

        do {
            MenuItem2 item = new MenuItem2();
            try {
                int index = cursor.getColumnIndex("menu_item_id");
                // A missing column or an unreadable value leaves code at 0, so several such rows
                // share code 0.
                item.code = index >= 0 ? cursor.getInt(index) : 0;
            } catch (Exception ignored) {
                item.code = 0;
            }
            item.name = readString(cursor, "menu_item_name");
            item.type = hasEnglish ? readString(cursor, "menu_item_name_english") : "";
            item.value = readString(cursor, "menu_item_icon");
            item.label = readString(cursor, "menu_item_group");
            items.add(item);
        } while (cursor.moveToNext());

        return items;
    }

    /**
     * Returns "" for a missing column, a SQL NULL or any read error, so string fields built by
     * readItems are never null.
     */
    public static String readString(Cursor cursor, String columnName) {
        try {
            int index = cursor.getColumnIndex(columnName);
            if (index >= 0) {
                String value = cursor.getString(index);
                if (value != null) {
                    return value;
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Builds one Category per input item and keeps the input order. Radio items in English try
     * "<icon>_en" first. For example ic_category_radio_english looks up
     * ic_category_radio_english_en first, then the plain icon. iconid is 0 when neither drawable
     * exists.
     */
    public final ArrayList<Category> toDisplayItems(List<MenuItem2> menuItems) {
        ArrayList<Category> display = new ArrayList<>();
        for (MenuItem2 menuItem : menuItems) {
            Category item = new Category();
            item.id = menuItem.code;
            // The title depends on the language field, so that field must already be set, as
            // loadMenuList does, for English titles.
            item.name = getItemTitle(menuItem);
            item.label = menuItem.label;
            item.value = menuItem.value;
            Resources resources = appContext.getResources();
            int resourceId = 0;
            if (!TextUtils.isEmpty(menuItem.value)
                    && "category_radio".equals(menuItem.label)
                    && "en".equals(language)) {
                resourceId = resources.getIdentifier(menuItem.value + "_en", "drawable", appContext.getPackageName());
            }
            if (resourceId == 0) {
                resourceId = resources.getIdentifier(menuItem.value, "drawable", appContext.getPackageName());
            }
            // getIdentifier returns 0 when no drawable has that name, so a missing icon leaves
            // iconRes at 0.
            item.iconRes = resourceId;
            display.add(item);
        }
        return display;
    }

    @Override
    public final synchronized void close() {
        // Called from onUpgrade or onOpen while an open is running, this throws instead of closing
        // a connection the open is still using.
        if (this.opening) {
            throw new IllegalStateException("Closed during initialization");
        } else {
            if (this.database != null && this.database.isOpen()) {
                this.database.close();
                // Nulling the field makes the next getter open a fresh connection.
                this.database = null;
            }
        }
    }

    /**
     * Overwrites the target file with the asset database, trying the plain asset first, then a
     * .zip, then a .gz archive. Any failure to find the asset or write the file surfaces as a
     * DatabaseException carrying the original stack trace.
     */
    public final void copyDatabaseFromAssets() {
        Context context = this.context;
        Log.w("nk0", "copying database from assets...");
        String databasePath = this.assetPath;
        String targetPath = this.databaseDir + "/" + this.databaseName;
        boolean isZipped = false;

        InputStream assetStream;
        try {
            assetStream = context.getAssets().open(databasePath);
        } catch (IOException e) {
            try {
                assetStream = context.getAssets().open(databasePath + ".zip");
                isZipped = true;
            } catch (IOException e2) {
                try {
                    // A .gz asset needs no separate branch, because GZIPInputStream decompresses
                    // while it is read; isZipped stays false and the plain copy loop handles it.
                    assetStream = new GZIPInputStream(context.getAssets().open(databasePath + ".gz"));
                    isZipped = false;
                } catch (IOException e3) {
                    DatabaseException exception =
                            new DatabaseException(
                                    "Missing " + databasePath + " file (or .zip, .gz archive) in assets, or target folder not writable");
                    exception.setStackTrace(e3.getStackTrace());
                    throw exception;
                }
            }
        }

        try {
            File directory = new File(this.databaseDir + "/");
            if (!directory.exists()) {
                // mkdir creates only the last folder, which is enough since the app data directory
                // already exists.
                directory.mkdir();
            }

            if (isZipped) {
                ZipInputStream zipIn = new ZipInputStream(assetStream);
                // Only the first entry of the archive is extracted, whatever its name.
                ZipEntry entry = zipIn.getNextEntry();
                if (entry != null) {
                    Log.w(SqlUtils.TAG, "extracting file: '" + entry.getName() + "'...");
                    assetStream = zipIn;
                } else {
                    assetStream = null;
                }

                if (assetStream == null) {
                    throw new DatabaseException("Archive is missing a SQLite database file");
                }

                OutputStream output = new FileOutputStream(targetPath);
                try {
                    byte[] buffer = new byte[1024];

                    while (true) {
                        int bytesRead = assetStream.read(buffer);
                        // read returns -1 at end of stream, which ends the loop.
                        if (bytesRead <= 0) {
                            break;
                        }
                        output.write(buffer, 0, bytesRead);
                    }

                    output.flush();
                } finally {
                    output.close();
                }
                assetStream.close();
            } else {
                OutputStream output = new FileOutputStream(targetPath);
                try {
                    byte[] buffer = new byte[1024];

                    while (true) {
                        int bytesRead = assetStream.read(buffer);
                        if (bytesRead <= 0) {
                            break;
                        }
                        output.write(buffer, 0, bytesRead);
                    }

                    output.flush();
                } finally {
                    output.close();
                }
                assetStream.close();
            }

            Log.w("nk0", "database copy complete");
        } catch (IOException e) {
            DatabaseException exception =
                    new DatabaseException("Unable to write " + targetPath + " to data directory");
            exception.setStackTrace(e.getStackTrace());
            throw exception;
        } finally {
            // Closes the asset stream on every path, including after an exception; errors from the
            // close itself are ignored.
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Picks the display title for a menu item. In English it prefers the English
     * name, then the built-in category name for the item's icon, then the item
     * name. Otherwise it prefers the item name, then the English name, then the
     * built-in category name, and falls back to an empty string.
     */
    public final String getItemTitle(MenuItem2 item) {
        // Example: with English name "", icon ic_category_kids and any name, the English branch
        // returns "Kids" from categoryNames; with the same item the other branch returns the name
        // if it is non-empty, otherwise "Kids".
        if ("en".equals(language)) {
            for (String candidate : new String[]{item.type, (String) categoryNames.get(item.value), item.name}) {
                if (!TextUtils.isEmpty(candidate)) {
                    return candidate;
                }
            }
            // Reached only when all three candidates are empty; item.name is then "" for items
            // built by readItems.
            String value = item.name;
            return value;
        } else {
            for (String candidate : new String[]{item.name, item.type, (String) categoryNames.get(item.value)}) {
                if (!TextUtils.isEmpty(candidate)) {
                    return candidate;
                }
            }
            return "";
        }
    }

    /**
     * Opens read-write at databaseDir; an SQLiteException is logged and turned into null instead
     * of being thrown.
     */
    public final SQLiteDatabase openExistingDatabase() {
        String name = this.databaseName;
        try {
            String databasePath = this.databaseDir + "/" + name;
            SQLiteDatabase database = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
            Log.i("nk0", "successfully opened database " + name);
            return database;
        } catch (SQLiteException e) {
            String message = "could not open database ";
            Log.w("nk0", new StringBuilder(message).append(name).append(" - ").append(e.getMessage()).toString());
            return null;
        }
    }

    /**
     * A file that exists and opens is returned unless forceUpgrade is set, in which case the asset
     * copy overwrites it and the file is reopened. A missing file, or one that fails to open, is
     * replaced by the asset copy. Example: on first launch no file exists, so the asset is copied
     * and then opened.
     */
    public final SQLiteDatabase openOrCopyDatabase(boolean forceUpgrade) {
        String name = this.databaseName;
        SQLiteDatabase existing = new File(this.databaseDir + "/" + name).exists() ? openExistingDatabase() : null;
        if (existing != null) {
            if (forceUpgrade) {
                Log.w("nk0", "forcing database upgrade!");
                copyDatabaseFromAssets();
                return openExistingDatabase();
            }
            return existing;
        }
        copyDatabaseFromAssets();
        return openExistingDatabase();
    }

    /**
     * With status 1, groupNames is a single group name and every item of that group is returned,
     * minus hidden ids for "drawer". Any other status treats groupNames as a bracketed list of
     * names, matched against the "category_Lang" items in the list's order. Any exception gives an
     * empty list.
     */
    public final ArrayList<Category> loadMenuList(int status, String groupNames) {
        ArrayList<Category> result = new ArrayList<>();
        ArrayList<Category> displayItems = result;
        // Read on every call with "fa" as default, so a language change takes effect on the next
        // load.
        this.language = prefs.getString("language", "fa");

        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = getWritableDatabase();
            // The English-name column is read only when it exists, so databases without that
            // column still load.
            boolean hasEnglish = hasColumn(database, "menu_item_name_english");
            hasColumn(database, "menu_item_name_turkish");

            if (status == 1) {
                // The group is bound as a query argument, so its text is never part of the SQL.
                cursor = database.rawQuery("SELECT * FROM menu_items WHERE menu_item_group=?", new String[]{groupNames});
                ArrayList<MenuItem2> loadedItems = readItems(cursor, hasEnglish);
                ArrayList<MenuItem2> finalItems = "drawer".equals(groupNames)
                        ? removeHiddenItems(loadedItems)
                        : loadedItems;
                displayItems = toDisplayItems(finalItems);
                return displayItems;
            }

            ArrayList<String> selectedGroups = parseGroupList(groupNames);
            // An empty or missing list skips the query and returns the empty result.
            if (!selectedGroups.isEmpty()) {
                cursor = database.rawQuery(
                        "SELECT * FROM menu_items WHERE menu_item_group=?",
                        new String[]{"category_Lang"}
                );
                ArrayList<MenuItem2> languageItems = readItems(cursor, hasEnglish);
                List<MenuItem2> matchedItems = matchItemsByName(languageItems, selectedGroups);
                displayItems = toDisplayItems(matchedItems);
            }
            return displayItems;
        } catch (Exception e) {
            Log.e("DBHelper", "getList failed. group=" + groupNames + ", status=" + status, e);
            return result;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ignored) {
                }
            }
            // This closes the cached connection that getWritableDatabase returned; its isOpen
            // check then fails, so the next call opens the file again.
            if (database != null) {
                try {
                    database.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * For each normalized target name, in order, returns the first item not yet
     * matched whose name, English name, built-in category name or display title
     * equals it after the same normalization.
     */
    public final List<MenuItem2> matchItemsByName(ArrayList<MenuItem2> items, ArrayList<String> targetNames) {
        if (items.isEmpty()) {
            return Collections.emptyList();
        }

        ArrayList<String> normalizedNames = new ArrayList<>();
        for (String rawName : targetNames) {
            // Strips brackets, the zero-width non-joiner U+200C and the right-to-left mark U+200F,
            // then trims; e.g. "[News]" becomes "News". Duplicate and empty results are dropped.
            String normalized = rawName == null ? "" : rawName
                    .replace("[", "")
                    .replace("]", "")
                    .replace("\u200c", "")
                    .replace("\u200f", "")
                    .trim();
            if (!TextUtils.isEmpty(normalized) && !normalizedNames.contains(normalized)) {
                normalizedNames.add(normalized);
            }
        }

        ArrayList<MenuItem2> matches = new ArrayList<>();
        // Keyed by code, so once an item matches, any other item with the same code (such as
        // several with code 0) can no longer match.
        Set<Integer> matchedCodes = new LinkedHashSet<>();

        for (String target : normalizedNames) {
            for (MenuItem2 item : items) {
                if (item == null || matchedCodes.contains(item.code)) {
                    continue;
                }
                if (TextUtils.isEmpty(target)) {
                    continue;
                }

                ArrayList<String> candidates = new ArrayList<>();
                candidates.add(item.name);
                candidates.add(item.type);
                candidates.add((String) categoryNames.get(item.value));
                // The display title depends on language, so an English title can match only while
                // language is "en".
                candidates.add(getItemTitle(item));

                boolean matched = false;
                for (String candidate : candidates) {
                    String normalizedCandidate = candidate == null ? "" : candidate
                            .replace("[", "")
                            .replace("]", "")
                            .replace("\u200c", "")
                            .replace("\u200f", "")
                            .trim();
                    if (target.equals(normalizedCandidate)) {
                        matched = true;
                        break;
                    }
                }

                if (matched) {
                    matches.add(item);
                    matchedCodes.add(item.code);
                    // Each target takes at most one item, so the output follows the target order;
                    // e.g. targets [Kids, News] return the Kids item before the News item.
                    break;
                }
            }
        }
        return matches;
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Walks back from the target version, collecting the upgrade script paths that
     * exist in the assets, down to the old version.
     */
    public final void collectUpgradeScripts(int oldVersion, int startVersion, int currentVersion, ArrayList<String> scripts) {
        String path = String.format(upgradeScriptPattern, startVersion, currentVersion);
        try {
            // Opening and closing the asset only probes that it exists.
            context.getAssets().open(path).close();
            scripts.add(String.format(upgradeScriptPattern, startVersion, currentVersion));
            currentVersion = startVersion;
            startVersion = startVersion - 1;
        } catch (IOException e) {
            Log.w("nk0", "missing database upgrade script: " + path);
            startVersion = startVersion - 1;
        }
        if (startVersion >= oldVersion) {
            collectUpgradeScripts(oldVersion, startVersion, currentVersion, scripts);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        final String lTag = "nk0";
        String databaseName = this.databaseName;
        Log.w(lTag, "Upgrading database " + databaseName + " from version " + oldVersion + " to " + newVersion + "...");

        final ArrayList<String> upgradeFiles = new ArrayList<>();
        // The search starts from the single step newVersion-1 to newVersion and works downward.
        collectUpgradeScripts(oldVersion, newVersion - 1, newVersion, upgradeFiles);

        if (upgradeFiles.isEmpty()) {
            String str4 = "no upgrade script path from ";
            String str5 = " to ";
            Log.e(lTag, str4 + oldVersion + str5 + newVersion);
            throw new DatabaseException(str4 + oldVersion + str5 + newVersion);
        }

        // Sort upgrade scripts by the version numbers in their file names.
        VersionScriptComparator comparator = new VersionScriptComparator();
        comparator.pattern = Pattern.compile(".*_upgrade_([0-9]+)-([0-9]+).*");
        // Paths were collected newest first, so they are sorted before any statement runs.
        Collections.sort(upgradeFiles, comparator);

        for (String upgradeFile : upgradeFiles) {
            try {
                Log.w(lTag, "processing upgrade: " + upgradeFile);
                InputStream inputStream = context.getAssets().open(upgradeFile);
                Scanner scanner = new Scanner(inputStream);
                String scriptText;
                try {
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole script as one string.
                    scriptText = scanner.useDelimiter("\\A").next();
                } finally {
                    scanner.close();
                }
                if (scriptText != null) {
                    ArrayList<String> statements = SqlUtils.parseStatements(scriptText);
                    for (String statement : statements) {
                        // Blank statements are skipped.
                        if (statement.trim().length() > 0) {
                            db.execSQL(statement);
                        }
                    }
                }
            } catch (IOException e) {
                // A script that fails to open is logged and the remaining scripts still run in the
                // same transaction.
                e.printStackTrace();
            }
        }

        String successMessage =
                new StringBuilder("Successfully upgraded database ").append(databaseName).append(" from version ").append(oldVersion).append(" to ")
                        .append(newVersion)
                        .toString();
        Log.w(lTag, successMessage);
    }

    @Override
    public final synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase readableDatabase = this.database;
        if (readableDatabase != null && readableDatabase.isOpen()) {
            return this.database;
        }
        if (this.opening) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }
        try {
            return getWritableDatabase();
        } catch (SQLiteException ex) {
            if (this.databaseName == null) {
                throw ex;
            }
            Log.e("nk0", "Couldn't open " + this.databaseName + " for writing (will try read-only):", ex);
            SQLiteDatabase readOnly = null;
            try {
                this.opening = true;
                // This path comes from the context's database path for the name, not from
                // databaseDir.
                String filePath = this.context.getDatabasePath(this.databaseName).getPath();
                readOnly = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READONLY);
                if (readOnly.getVersion() != this.databaseVersion) {
                    String msg = "Can't upgrade read-only database from version "
                            + readOnly.getVersion() + " to " + this.databaseVersion + ": " + filePath;
                    throw new SQLiteException(msg);
                }
                onOpen(readOnly);
                Log.w("nk0", "Opened " + this.databaseName + " in read-only mode");
                this.database = readOnly;
                return readOnly;
            } finally {
                this.opening = false;
                // Closes the read-only handle on failure; on success it has become the cache and
                // stays open.
                if (readOnly != null && readOnly != this.database) {
                    readOnly.close();
                }
            }
        }
    }

    @Override
    public final synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase current = this.database;
        if (current != null && current.isOpen() && !current.isReadOnly()) {
            return this.database;
        }
        if (this.opening) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }
        SQLiteDatabase opened = null;
        try {
            this.opening = true;
            opened = openOrCopyDatabase(false);
            int version = opened.getVersion();
            // The forced-upgrade threshold is 0, so this copy-over branch is never taken.
            if (version != 0 && version < 0) {
                opened = openOrCopyDatabase(true);
                opened.setVersion(databaseVersion);
                version = opened.getVersion();
            }

            // Example: stored version 14 runs onUpgrade(14, 16) and then sets 16, both in one
            // transaction. Version 0 skips the scripts and only sets 16. Version 17 is logged,
            // left as is and still returned. Version 16 opens no transaction.
            if (version != databaseVersion) {
                opened.beginTransaction();

                try {
                    if (version != 0) {
                        if (version > databaseVersion) {
                            Log.w("nk0", "Can't downgrade read-only database from version " + version + " to " + databaseVersion + ": " + opened.getPath());
                        } else {
                            onUpgrade(opened, version, databaseVersion);
                        }
                    }
                    if (version < databaseVersion) {
                        opened.setVersion(databaseVersion);
                    }
                    opened.setTransactionSuccessful();
                } finally {
                    opened.endTransaction();
                }
            }

            this.onOpen(opened);
        } catch (Throwable t) {
            this.opening = false;
            if (opened != null) {
                opened.close();
            }
            throw t;
        }

        this.opening = false;
        // A previously cached connection, such as a read-only one, is closed before being
        // replaced.
        if (this.database != null) {
            try {
                this.database.close();
            } catch (Exception ignored) {
            }
        }

        this.database = opened;
        return opened;
    }

}
