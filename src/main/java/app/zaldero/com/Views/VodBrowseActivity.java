/*
 * Shows the VOD catalog as a poster grid of 30-item pages, narrowed by the starting extras and by
 * options picked in a bottom sheet. loadPage builds the catalog URL from buildParams and hands a
 * CatalogRequest to the API client. The client first gets an access token and then reads through
 * the API cache, and the parsed page comes back on the UI thread through onPageLoaded or
 * onPageFailed. loadFilters fills filterData with the filter groups, and showFilterSheet edits
 * appliedFilters. Every applied change calls reloadContent, which raises requestGeneration so
 * answers for the old filter set are dropped.
 */
package app.zaldero.com.Views;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.R;

import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.FeaturedPagerAdapter;
import unnamed.ItemModel;
import unnamed.ScrollListenerAdapter;
import unnamed.SourcesCallback;
import unnamed.StringResultCallback;
import unnamed.VodBrowseClickListener;

/**
 * Browses the VOD catalog (api/v1/vod/catalog) page by page in a poster grid. It opens with the
 * starting filters its caller gives (title, content_type, is_animation, has_persian_dub,
 * has_persian_subtitle, genre_ids, collection_ids; open_filters shows the filter sheet at once).
 * The filter sheet lists the groups the catalog's filters endpoint offers; options picked in a group
 * are sent as that group's parameter, their ids joined with commas. A poster opens the title's
 * details page.
 */
public class VodBrowseActivity extends AppCompatActivity implements FeaturedPagerAdapter.OnItemClickListener {
    /**
     * Page size sent as per_page with every catalog request.
     */
    public static final int PER_PAGE = 30;

    public ApiClient dataSource;
    public RecyclerView list;
    public GridLayoutManager layoutManager;
    public FeaturedPagerAdapter adapter;
    public View loadingView;
    public TextView emptyView;
    public TextView titleView;
    public View filterButton;
    public View clearFiltersButton;

    /**
     * Set while a catalog page is in flight; loadPage refuses to start another one meanwhile.
     */
    public boolean isLoading;
    /**
     * Starts true so page 1 can load; an answer without more pages stops later pages.
     */
    public boolean hasMorePages = true;
    public int currentPage;
    /** Bumped by every reload, so answers to requests of an older filter set are dropped. */
    public int requestGeneration;
    /** The catalog request waiting for its answer; null while none is pending. */
    public Object pendingRequest;

    public String title;
    public String contentType;
    /**
     * Null means the extra was absent, and the parameter is then left out of the query; true and
     * false are sent as 1 and 0.
     */
    public Boolean isAnimation;
    public Boolean hasPersianDub;
    public Boolean hasPersianSubtitle;
    public String genreIds;
    public String collectionIds;
    /**
     * Consumed once: onFiltersLoaded clears it when it shows the sheet.
     */
    public boolean openFilters;

    /** The filter groups the server offers ("data" of the filters endpoint); null until loaded. */
    public JSONObject filterData;
    /** The group the filter sheet shows; null shows the list of groups. */
    public String selectedFilter;
    /** Picked option ids by group key, as sent to the catalog. */
    public final LinkedHashMap<String, LinkedHashSet<String>> appliedFilters = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vod_browse);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        contentType = intent.getStringExtra("content_type");
        // hasExtra is checked first, so an absent extra stays null instead of becoming false.
        isAnimation = intent.hasExtra("is_animation") ? intent.getBooleanExtra("is_animation", false) : null;
        hasPersianDub = intent.hasExtra("has_persian_dub") ? intent.getBooleanExtra("has_persian_dub", false) : null;
        hasPersianSubtitle = intent.hasExtra("has_persian_subtitle") ? intent.getBooleanExtra("has_persian_subtitle", false) : null;
        genreIds = intent.getStringExtra("genre_ids");
        collectionIds = intent.getStringExtra("collection_ids");
        openFilters = intent.getBooleanExtra("open_filters", false);

        dataSource = new ApiClient(this);
        titleView = findViewById(R.id.txtVodBrowseTitle);
        titleView.setText(TextUtils.isEmpty(title) ? getString(R.string.vod_browse_title) : title);
        loadingView = findViewById(R.id.progressVodBrowse);
        emptyView = findViewById(R.id.txtVodBrowseEmpty);
        filterButton = findViewById(R.id.btnVodBrowseFilters);
        clearFiltersButton = findViewById(R.id.btnVodBrowseClearFilters);
        findViewById(R.id.btnVodBrowseBack).setOnClickListener(new VodBrowseClickListener(this, (byte) 0));
        filterButton.setOnClickListener(new VodBrowseClickListener(this, (byte) 1));
        clearFiltersButton.setOnClickListener(new VodBrowseClickListener(this, (byte) 2));

        list = findViewById(R.id.recyclerVodBrowse);
        // About 130 dp per poster column, at least 3 columns.
        float widthDp = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density;
        // Example: a 411 dp screen gives 3 columns, and 800 dp gives 6.
        layoutManager = new GridLayoutManager(this, Math.max(3, (int) (widthDp / 130F)));
        list.setLayoutManager(layoutManager);
        adapter = new FeaturedPagerAdapter(this, (byte) 1);
        list.setAdapter(adapter);
        list.addOnScrollListener(new ScrollListenerAdapter(this, (byte) 6));

        // The filters request runs alongside page 1; with open_filters set, its answer opens the
        // sheet.
        loadFilters();
        loadPage(1);
    }

    /** A poster opens the title's details page. */
    @Override
    public final void onItemClick(Object item) {
        if (!(item instanceof ItemModel)) {
            return;
        }
        ItemModel model = (ItemModel) item;
        // Posters without a unique code cannot open a details page and are ignored.
        if (TextUtils.isEmpty(model.getUniqueCode())) {
            return;
        }
        // When offline, the page still opens if the API client has this title cached.
        if (!ApiClient.checkNetworkConnection(this) && !dataSource.hasCachedContent(model.getUniqueCode())) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        boolean series = "series".equalsIgnoreCase(model.getContentType());
        Intent intent = new Intent(this, VideoDetailsActivity.class);
        intent.putExtra("media_type", series ? "series" : "movie");
        // The id goes both under a type-specific key and under "id", narrowed to int.
        intent.putExtra(series ? "series_id" : "movie_id", (int) model.getId());
        intent.putExtra("id", (int) model.getId());
        intent.putExtra("unique_code", model.getUniqueCode());
        intent.putExtra("vod_unique_code", model.getUniqueCode());
        intent.putExtra("content_type", model.getContentType());
        startActivity(intent);
    }

    /** The catalog query of a page: the starting filters, then the picked filter options. */
    public final LinkedHashMap<String, String> buildParams(int page) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("page", String.valueOf(page));
        params.put("per_page", String.valueOf(PER_PAGE));
        // Null values are kept in the map; loadPage leaves every empty value out of the URL.
        params.put("content_type", contentType);
        params.put("is_animation", isAnimation == null ? null : isAnimation ? "1" : "0");
        params.put("has_persian_dub", hasPersianDub == null ? null : hasPersianDub ? "1" : "0");
        params.put("has_persian_subtitle", hasPersianSubtitle == null ? null : hasPersianSubtitle ? "1" : "0");
        params.put("genre_ids", genreIds);
        params.put("collection_ids", collectionIds);
        // A picked group replaces a starting filter of the same key: starting genre_ids "5" with
        // picked {3, 7} is sent as genre_ids=3,7. A group emptied in the sheet sends nothing, so a
        // starting filter of that key stays.
        for (Map.Entry<String, LinkedHashSet<String>> entry : appliedFilters.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                params.put(entry.getKey(), TextUtils.join(",", entry.getValue()));
            }
        }
        return params;
    }

    public final void loadPage(int page) {
        // Page 1 may always start unless a load is running; later pages also need hasMorePages.
        if (isLoading || page > 1 && !hasMorePages) {
            return;
        }
        isLoading = true;
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        android.net.Uri.Builder builder = android.net.Uri.parse(
                ApiClient.ensureTrailingSlash(dataSource.getServerBaseUrl()) + "api/v1/vod/catalog").buildUpon();
        for (Map.Entry<String, String> entry : buildParams(page).entrySet()) {
            // Empty values are skipped, so "0" for a false flag is sent while a null flag is not.
            if (!TextUtils.isEmpty(entry.getValue())) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // The request carries the current generation; a later reloadContent raising it makes this
        // answer stale.
        CatalogRequest request = new CatalogRequest(this, builder.build().toString(), page, requestGeneration, false);
        pendingRequest = request;
        dataSource.withAccessToken(dataSource.getServerBaseUrl(), request);
    }

    /** A page arrived: the first page replaces the grid, later pages extend it. */
    public final void onPageLoaded(int page, List<ItemModel> items, boolean hasMore) {
        isLoading = false;
        pendingRequest = null;
        // Page 1 replaces the grid; later pages are appended to adapter.items.
        if (page <= 1) {
            adapter.items.clear();
        }
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
        currentPage = page;
        hasMorePages = hasMore;
        loadingView.setVisibility(View.GONE);
        onLoadFinished();
    }

    /** A page failed: the grid keeps what it has and the user is told why. */
    public final void onPageFailed() {
        isLoading = false;
        pendingRequest = null;
        loadingView.setVisibility(View.GONE);
        onLoadFinished();
        // The network check picks the message: offline gets the connection text, anything else the
        // general load error.
        Toast.makeText(this, ApiClient.checkNetworkConnection(this) ? R.string.content_error_load_failed
                : R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
    }

    /** After any load: the empty text shows for an empty grid, the clear button while filters are set. */
    public final void onLoadFinished() {
        // The empty text stays hidden while a load runs, so it does not flash between a reload and
        // its answer.
        emptyView.setVisibility(adapter.items.isEmpty() && !isLoading ? View.VISIBLE : View.GONE);
        clearFiltersButton.setVisibility(hasAppliedFilters() ? View.VISIBLE : View.GONE);
    }

    public final boolean hasAppliedFilters() {
        for (LinkedHashSet<String> options : appliedFilters.values()) {
            if (!options.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Starts over from the first page with the current filters. */
    public final void reloadContent() {
        // The generation is raised before isLoading is cleared. loadPage can then start at once,
        // while the old request's answer, still on its way, is dropped when it arrives.
        requestGeneration++;
        isLoading = false;
        pendingRequest = null;
        currentPage = 0;
        hasMorePages = true;
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        loadPage(1);
    }

    public final void clearFilters() {
        // The open group is dropped even when nothing was picked; only a real change reloads the
        // grid.
        selectedFilter = null;
        if (!hasAppliedFilters()) {
            return;
        }
        appliedFilters.clear();
        reloadContent();
    }

    /** Reads the filter groups the catalog offers; the sheet opens afterwards when asked to. */
    public final void loadFilters() {
        String url = ApiClient.ensureTrailingSlash(dataSource.getServerBaseUrl()) + "api/v1/vod/catalog/filters";
        // Page 0 with filters true marks the filter-groups request. Its failure is silent, so
        // filterData stays null and the next showFilterSheet asks again.
        dataSource.withAccessToken(dataSource.getServerBaseUrl(), new CatalogRequest(this, url, 0, requestGeneration, true));
    }

    public final void onFiltersLoaded(JSONObject data) {
        filterData = data;
        // The flag is cleared before the sheet opens, so the sheet opens once per request to open
        // it.
        if (openFilters) {
            openFilters = false;
            showFilterSheet();
        }
    }

    /**
     * The filter sheet: without a chosen group it lists the groups; with one it lists that group's
     * options with their check marks, and "apply" runs the catalog with the marks.
     */
    public final void showFilterSheet() {
        if (isFinishing()) {
            return;
        }
        // Without groups yet, the request to open is remembered and the sheet opens when they
        // arrive.
        if (filterData == null) {
            openFilters = true;
            loadFilters();
            return;
        }
        final BottomSheetDialog sheet = new BottomSheetDialog(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        sheet.setContentView(scroll);
        // Group mode: each key holding a non-empty array becomes a row. "_title" keys hold
        // strings, not arrays, so they are skipped here.
        if (TextUtils.isEmpty(selectedFilter)) {
            Iterator<String> keys = filterData.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                JSONArray options = filterData.optJSONArray(key);
                if (options == null || options.length() == 0) {
                    continue;
                }
                TextView row = makeRow(groupLabel(key));
                // A tap switches the sheet to that group by reopening it with selectedFilter set.
                row.setOnClickListener(view -> {
                    selectedFilter = key;
                    sheet.dismiss();
                    showFilterSheet();
                });
                content.addView(row);
            }
        } else {
            final String key = selectedFilter;
            // pending is a copy, so ticks only reach appliedFilters through apply; closing the
            // sheet drops them.
            final LinkedHashSet<String> applied = appliedFilters.containsKey(key) ? appliedFilters.get(key) : new LinkedHashSet<>();
            final LinkedHashSet<String> pending = new LinkedHashSet<>(applied);
            JSONArray options = filterData.optJSONArray(key);
            for (int i = 0; options != null && i < options.length(); i++) {
                JSONObject option = options.optJSONObject(i);
                if (option == null) {
                    continue;
                }
                // The option's id comes from id, value or slug, in that order; options with none
                // of them are left out.
                final String id = firstNonEmpty(option.optString("id", ""), option.optString("value", ""), option.optString("slug", ""));
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                CheckBox box = new CheckBox(this);
                box.setText(optionLabel(option));
                box.setTextColor(getColor(R.color.app_text_primary));
                box.setChecked(pending.contains(id));
                box.setOnCheckedChangeListener((button, checked) -> {
                    if (checked) {
                        pending.add(id);
                    } else {
                        pending.remove(id);
                    }
                });
                content.addView(box);
            }
            TextView apply = makeRow(getString(R.string.vod_browse_apply));
            apply.setOnClickListener(view -> {
                // The group's set is refilled in place and put back, which also stores a newly
                // created set. A group with every tick removed sends nothing.
                applied.clear();
                applied.addAll(pending);
                appliedFilters.put(key, applied);
                selectedFilter = null;
                sheet.dismiss();
                reloadContent();
            });
            content.addView(apply);
            // Cancelling makes the next opening show the group list again; apply clears
            // selectedFilter itself.
            sheet.setOnCancelListener(dialog -> selectedFilter = null);
        }
        sheet.show();
    }

    public final TextView makeRow(String text) {
        // Inflated without a parent, so the LinearLayout params are set by hand.
        TextView row = (TextView) LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, null, false);
        row.setText(text);
        row.setTextColor(getColor(R.color.app_text_primary));
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /** A group's own title when the server sends one under "<key>_title", else its key made readable. */
    public final String groupLabel(String key) {
        String label = filterData.optString(key + "_title", "");
        // Example: genre_ids with no genre_ids_title entry reads "genre ids".
        return TextUtils.isEmpty(label) ? key.replace('_', ' ') : label;
    }

    public final String optionLabel(JSONObject option) {
        // English picks title_en first and any other language title_fa; after that come
        // display_name, title, name and finally the id.
        boolean english = "en".equalsIgnoreCase(unnamed.LocaleHelper.getLanguage(this));
        return firstNonEmpty(english ? option.optString("title_en", "") : option.optString("title_fa", ""),
                option.optString("display_name", ""), option.optString("title", ""), option.optString("name", ""),
                option.optString("id", ""));
    }

    /**
     * Values are not trimmed: " ab " is returned with its spaces. Empty strings and "null" in any
     * case are passed over.
     */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * One request of the screen: first the API access token, then the read through the API cache.
     * A catalog page (filters false) is parsed into posters and its next-page flag; the filters
     * answer (filters true) gives the filter groups. Answers of an older filter set, or arriving
     * after the screen closed, are dropped.
     */
    public static final class CatalogRequest implements StringResultCallback, SourcesCallback {
        public final VodBrowseActivity activity;
        public final String url;
        public final int page;
        /**
         * The screen's requestGeneration when this request was created; it is compared again on
         * the UI thread.
         */
        public final int generation;
        /**
         * True for the filter-groups request, which has no page.
         */
        public final boolean filters;

        public CatalogRequest(VodBrowseActivity activity, String url, int page, int generation, boolean filters) {
            this.activity = activity;
            this.url = url;
            this.page = page;
            this.generation = generation;
            this.filters = filters;
        }

        @Override
        public final void onSuccess(String accessToken) {
            ApiClient api = activity.dataSource;
            // This object is also the SourcesCallback, so the body comes back through
            // onStringResponse or handleError.
            api.fetchCachedOrNetwork(api.getServerBaseUrl(), accessToken, url, api.buildApiCacheKey(accessToken, url),
                    api.cacheTtlFor(url), true, false, null, this);
        }

        @Override
        public final void onError(String message) {
            deliverFailure();
        }

        @Override
        public final void onStringResponse(String body) {
            try {
                // An empty body reads as "{}": a page with no items and no pagination, which ends
                // paging.
                JSONObject root = new JSONObject(TextUtils.isEmpty(body) ? "{}" : body);
                if (filters) {
                    // The groups are an object under data. A missing one becomes an empty object,
                    // so filterData is no longer null and the sheet shows no rows.
                    JSONObject data = root.optJSONObject("data");
                    final JSONObject groups = data != null ? data : new JSONObject();
                    activity.runOnUiThread(() -> {
                        if (!activity.isFinishing()) {
                            activity.onFiltersLoaded(groups);
                        }
                    });
                    return;
                }
                JSONArray data = root.optJSONArray("data");
                // Items are read from data as an array, or from data.items when data is an object.
                if (data == null && root.optJSONObject("data") != null) {
                    data = root.optJSONObject("data").optJSONArray("items");
                }
                final List<ItemModel> items = data == null ? new ArrayList<>()
                        : new Gson().fromJson(data.toString(), new TypeToken<ArrayList<ItemModel>>() { }.getType());
                // Pagination is read from meta, and from pagination when meta is absent.
                JSONObject pagination = root.optJSONObject("meta");
                if (pagination == null) {
                    pagination = root.optJSONObject("pagination");
                }
                int current = pagination != null ? pagination.optInt("current_page", page) : page;
                // The last page falls back to total_pages and then to the current page, so without
                // pagination data the page counts as the last.
                int last = pagination != null ? pagination.optInt("last_page", pagination.optInt("total_pages", current)) : current;
                // Page 2 of 5 has more; page 5 of 5, or a page 0, has not.
                final boolean hasMore = current > 0 && current < last;
                activity.runOnUiThread(() -> {
                    // The generation is compared on the UI thread, where reloadContent changes it.
                    if (!activity.isFinishing() && generation == activity.requestGeneration) {
                        activity.onPageLoaded(page, items, hasMore);
                    }
                });
            } catch (Exception e) {
                // Any parse error counts as a failed page.
                deliverFailure();
            }
        }

        @Override
        public final void handleError(VolleyError error, int statusCode, String staleBody) {
            // A stale cached body, when there is one, is used as if it were a fresh answer.
            if (!TextUtils.isEmpty(staleBody)) {
                onStringResponse(staleBody);
                return;
            }
            deliverFailure();
        }

        public final void deliverFailure() {
            // A failed filters request shows nothing and leaves filterData as it was.
            if (filters) {
                return;
            }
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing() && generation == activity.requestGeneration) {
                    activity.onPageFailed();
                }
            });
        }
    }
}
