package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Work of the VIP Plus channel list; kind picks it. Kind 6 (worker): reads the first page of the
 * list for the current filters, series level and search from the playlist cache and hands it to
 * the page callback. Kind 7 (UI): applies the tab counts and filters read from the cache at start
 * (FilterState), shows the saved channels at once when there are any, and refreshes the profile
 * (with the blocking spinner only when nothing is saved). Kind 8 (worker): builds the country and
 * refinement filters for a newly chosen tab.
 */
public final class ChannelLoadTask implements Runnable {
    public static final int PAGE_SIZE = 60;

    private static final String COLUMNS = "c._id,c.name,c.url,c.logo_url,c.group_title,c.country_key,c.country_label,"
            + "c.category_key,c.category_label,c.package_key,c.package_label,c.quality_key,c.quality_label,"
            + "c.content_type,c.series_title,c.season_number,c.episode_number,c.updated_at,"
            + "CASE WHEN f.url IS NULL THEN 0 ELSE 1 END";
    private static final String FROM = " FROM vip_plus_channels c LEFT JOIN vip_plus_favorites f ON f.url=c.url ";

    public final VipPlusActivity activity;
    public final ChannelPageCallback callback;
    public final FilterState filterState;
    public final ChannelSet primary;
    public final long requestId;
    public final byte kind;

    /** A screen can still take a result: it is there and neither finishing nor destroyed. */
    public static boolean isReady(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public ChannelLoadTask(VipPlusActivity activity, ChannelPageCallback callback, long requestId, byte kind) {
        this(activity, callback, null, null, requestId, kind);
    }

    public ChannelLoadTask(VipPlusActivity activity, long requestId, FilterState filterState, byte kind) {
        this(activity, null, filterState, null, requestId, kind);
    }

    public ChannelLoadTask(VipPlusActivity activity, ChannelSet primary, long requestId, byte kind) {
        this(activity, null, null, primary, requestId, kind);
    }

    private ChannelLoadTask(VipPlusActivity activity, ChannelPageCallback callback, FilterState filterState,
            ChannelSet primary, long requestId, byte kind) {
        this.activity = activity;
        this.callback = callback;
        this.filterState = filterState;
        this.primary = primary;
        this.requestId = requestId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                loadPage(activity, callback, 0, requestId);
                return;
            case 7:
                applyFilterState();
                return;
            default:
                // The filters of a tab are built like a re-sort with no country or refinement
                // chosen yet: the default country and the "all" refinement.
                new VipPlusSortTask(activity, primary, null, null, requestId, (byte) 1).run();
                return;
        }
    }

    private void applyFilterState() {
        VipPlusActivity screen = activity;
        FilterState state = filterState;
        // Only the answer to the current profile request applies.
        if (screen.destroyed || requestId != screen.profileRequestId) {
            return;
        }
        screen.liveCount = state.liveCount;
        screen.movieCount = state.movieCount;
        screen.seriesCount = state.seriesCount;
        screen.favoritesCount = state.favoritesCount;
        screen.updateTabs();
        boolean cached = state.totalCount > 0 && state.primaryFilter != null && state.countryFilter != null;
        if (cached) {
            // The saved playlist belongs to this account (checked before the state was built), so
            // it is shown while the profile is checked again in the background.
            screen.active = true;
            screen.statusText.setText(R.string.vip_plus_status_cached_ready);
            screen.metaText.setText(screen.buildChannelsMeta(state.totalCount, state.updatedAt));
            screen.channelsStateText.setText(R.string.vip_plus_cached_loading_visible);
            screen.populateSpinners(state.countries, state.refinements, state.countryFilter, state.refinementFilter);
            screen.setLoading(false);
            screen.applyFilters(state.countryFilter, state.primaryFilter, state.refinementFilter);
        }
        screen.refreshProfile(!cached);
    }

    /**
     * Reads one page from offset and hands it to the callback; a read that fails, or a load that
     * was cancelled meanwhile, reports an error instead (a cancelled one is dropped by its id).
     */
    public static void loadPage(VipPlusActivity activity, ChannelPageCallback callback, int offset, long requestId) {
        ChannelSet country = activity.countryFilter;
        ChannelSet category = activity.selectedFilter;
        ChannelSet refinement = activity.contentFilter;
        String query = activity.searchQuery == null ? "" : activity.searchQuery;
        boolean series = activity.isSeriesFilter();
        int level = activity.seriesLevel;
        String seriesTitle = activity.selectedSeriesId;
        int seasonNumber = activity.selectedSeasonNumber;
        ArrayList<Channel> items = new ArrayList<>();
        int total;
        try {
            SQLiteDatabase db = activity.channelStore.getReadableDatabase();
            if (series && level == 1) {
                SqlClause where = PlaylistCache.buildSeriesQuery(country, refinement, query);
                total = activity.channelStore.countSeries(country, refinement, query);
                ArrayList<String> args = pageArgs(where, offset);
                try (Cursor c = db.rawQuery("SELECT c.series_title,MIN(c.logo_url),MIN(c.group_title),MIN(c.category_key),"
                        + "MIN(c.category_label),COUNT(*)" + FROM + where.sql
                        + " GROUP BY c.series_title,c.country_key ORDER BY c.series_title COLLATE NOCASE ASC LIMIT ? OFFSET ?",
                        args.toArray(new String[0]))) {
                    while (c.moveToNext()) {
                        items.add(Channel.forShow(PlaylistCache.getStringOrEmpty(c, 0), PlaylistCache.getStringOrEmpty(c, 1),
                                PlaylistCache.getStringOrEmpty(c, 2), PlaylistCache.getStringOrEmpty(c, 3),
                                PlaylistCache.getStringOrEmpty(c, 4), c.getInt(5)));
                    }
                }
            } else if (series && level == 2) {
                SqlClause where = PlaylistCache.buildSeasonQuery(country, refinement, seriesTitle, -1, query);
                total = count(db, "SELECT COUNT(*) FROM (SELECT c.season_number" + FROM + where.sql + " GROUP BY c.season_number)", where);
                ArrayList<String> args = pageArgs(where, offset);
                try (Cursor c = db.rawQuery("SELECT c.season_number,MIN(c.logo_url),MIN(c.group_title),MIN(c.category_key),"
                        + "MIN(c.category_label),COUNT(*)" + FROM + where.sql
                        + " GROUP BY c.season_number ORDER BY c.season_number ASC LIMIT ? OFFSET ?",
                        args.toArray(new String[0]))) {
                    while (c.moveToNext()) {
                        items.add(Channel.forSeason(seriesTitle, c.getInt(0), PlaylistCache.getStringOrEmpty(c, 1),
                                PlaylistCache.getStringOrEmpty(c, 2), PlaylistCache.getStringOrEmpty(c, 3),
                                PlaylistCache.getStringOrEmpty(c, 4), c.getInt(5)));
                    }
                }
            } else {
                SqlClause where;
                String order;
                if (series) {
                    where = PlaylistCache.buildSeasonQuery(country, refinement, seriesTitle, seasonNumber, query);
                    order = " ORDER BY c.season_number ASC,c.episode_number ASC,c.sort_title COLLATE NOCASE ASC";
                } else {
                    where = PlaylistCache.buildChannelQuery(country, category, refinement, query);
                    order = " ORDER BY c.sort_title COLLATE NOCASE ASC";
                }
                total = count(db, "SELECT COUNT(*)" + FROM + where.sql, where);
                ArrayList<String> args = pageArgs(where, offset);
                try (Cursor c = db.rawQuery("SELECT " + COLUMNS + FROM + where.sql + order + " LIMIT ? OFFSET ?",
                        args.toArray(new String[0]))) {
                    while (c.moveToNext()) {
                        items.add(PlaylistCache.readChannel(c));
                    }
                }
            }
        } catch (RuntimeException e) {
            callback.onError(requestId, offset);
            return;
        }
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        callback.onPage(requestId, offset, (List) items, total);
    }

    private static ArrayList<String> pageArgs(SqlClause where, int offset) {
        ArrayList<String> args = new ArrayList<>((ArrayList<String>) where.args);
        args.add(String.valueOf(PAGE_SIZE));
        args.add(String.valueOf(Math.max(0, offset)));
        return args;
    }

    private static int count(SQLiteDatabase db, String sql, SqlClause where) {
        ArrayList<String> args = (ArrayList<String>) where.args;
        try (Cursor c = db.rawQuery(sql, args.toArray(new String[0]))) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
