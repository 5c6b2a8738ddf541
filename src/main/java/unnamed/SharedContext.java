package unnamed;

import org.json.JSONObject;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * What the car service's browse and playback helpers share, and the radio catalog the car browses:
 * the caches, the application context, the API client and one background thread.
 * <ul>
 * <li>listCache: browse node id -> the items listed under it (ImmutableList of MediaItem);</li>
 * <li>detailCache: station media id -> its Channel;</li>
 * <li>sourceCache: station media id -> the id of the list it was listed in (its context id);</li>
 * <li>imageCache: station media id -> the artwork URI of its playing item;</li>
 * <li>lookupCache: category media id -> its RadioCategory.</li>
 * </ul>
 * The featured stations, the categories and the stations of a category come from the radio hub
 * (api/v1/radio/hub); the favourites are the radio rows of the favourite-channel table.
 */
public final class SharedContext {
    public static final String ROOT_ID = "salin:auto:root";
    public static final String FAVORITES_ID = "salin:auto:favorites";
    public static final String FEATURED_ID = "salin:auto:featured";
    public static final String CATEGORY_PREFIX = "salin:auto:category:";
    public static final String ALL_CATEGORIES_ID = "salin:auto:categories";
    public static final String STATION_PREFIX = "salin:auto:station:";

    public final int kind;
    public Object listCache;
    public Object detailCache;
    public Object sourceCache;
    public Object imageCache;
    public Object lookupCache;
    public Context context;
    public ApiClient apiClient;
    public ExecutorService executor;

    public SharedContext(int kind) {
        this.kind = kind;
    }

    /**
     * The items under a browse node: the featured stations, the favourite stations, the categories
     * or the stations of one category. A station id gives the station itself (a one-item list), so
     * a station the car asks for by id is found again; an unknown id gives an empty list.
     */
    public ListenableFuture<ImmutableList<MediaItem>> loadChildren(String parentId) {
        if (TextUtils.isEmpty(parentId)) {
            return Futures.immediateFuture(ImmutableList.of());
        }
        if (FEATURED_ID.equals(parentId)) {
            return remember(parentId, Futures.transform(loadHub(null),
                    hub -> stationItems(hub.featured, FEATURED_ID), MoreExecutors.directExecutor()));
        }
        if (FAVORITES_ID.equals(parentId)) {
            // Read from the favourite-channel table on the background thread (TaskRunnable2 kind 3,
            // which calls toMediaItem for each radio row).
            SettableFuture<List<MediaItem>> favorites = SettableFuture.create();
            executor.execute(new TaskRunnable2(this, favorites, (byte) 3));
            return remember(parentId, Futures.transform(favorites, ImmutableList::copyOf, MoreExecutors.directExecutor()));
        }
        if (ALL_CATEGORIES_ID.equals(parentId)) {
            return remember(parentId, Futures.transform(loadHub(null),
                    hub -> categoryItems(hub.categories), MoreExecutors.directExecutor()));
        }
        if (parentId.startsWith(CATEGORY_PREFIX)) {
            String key = Uri.decode(parentId.substring(CATEGORY_PREFIX.length()));
            return remember(parentId, Futures.transform(loadHub(key),
                    hub -> stationItems(hub.stations, parentId), MoreExecutors.directExecutor()));
        }
        if (parentId.startsWith(STATION_PREFIX)) {
            MediaItem known = stationItem(parentId);
            if (known != null) {
                return Futures.immediateFuture(ImmutableList.of(known));
            }
            // Not listed yet in this run: the featured and favourite lists are loaded, then the
            // station is looked up again.
            ListenableFuture<List<ImmutableList<MediaItem>>> lists = Futures.successfulAsList(
                    loadChildren(FEATURED_ID), loadChildren(FAVORITES_ID));
            return Futures.transform(lists, loaded -> {
                MediaItem station = stationItem(parentId);
                return station == null ? ImmutableList.<MediaItem>of() : ImmutableList.of(station);
            }, MoreExecutors.directExecutor());
        }
        return Futures.immediateFuture(ImmutableList.of());
    }

    /**
     * The station a spoken or typed query names: first among the stations already listed, then
     * among the featured and favourite stations, then through the channel search of the server.
     * Fails with "station_not_found" when nothing matches.
     */
    public ListenableFuture<MediaItem> resolveItem(String query) {
        String wanted = normalizeName(query);
        MediaItem known = findStation(wanted);
        if (known != null || wanted.isEmpty()) {
            return known != null ? Futures.immediateFuture(known)
                    : Futures.immediateFailedFuture(new IllegalArgumentException("station_not_found"));
        }
        ListenableFuture<List<ImmutableList<MediaItem>>> lists = Futures.successfulAsList(
                loadChildren(FEATURED_ID), loadChildren(FAVORITES_ID));
        return Futures.transformAsync(lists, loaded -> {
            MediaItem listed = findStation(wanted);
            return listed != null ? Futures.immediateFuture(listed) : searchStation(query.trim(), wanted);
        }, MoreExecutors.directExecutor());
    }

    /**
     * The artwork of a station's playing item: a card of the artwork provider with the station's
     * logo and name; null for an item that is not a known station.
     */
    public String artworkFor(MediaItem item) {
        if (item == null || TextUtils.isEmpty(item.mediaId)) {
            return null;
        }
        ConcurrentHashMap images = (ConcurrentHashMap) imageCache;
        String cached = (String) images.get(item.mediaId);
        if (cached != null) {
            return cached;
        }
        Channel station = (Channel) ((ConcurrentHashMap) detailCache).get(item.mediaId);
        if (station == null) {
            return null;
        }
        CharSequence title = item.mediaMetadata.title;
        Uri uri = AutoArtwork.stationUri(context, item.mediaId,
                title != null ? title.toString() : AutoBrowseHelper.trimToEmpty(station.getName()),
                AutoBrowseHelper.trimToEmpty(station.logoUrl));
        if (uri == null) {
            return null;
        }
        images.put(item.mediaId, uri.toString());
        return uri.toString();
    }

    /** The metadata of a listed station's item (title, subtitle, logo, its list), or null. */
    public MediaMetadata stationMetadata(String mediaId) {
        MediaItem station = mediaId == null ? null : stationItem(mediaId);
        return station == null ? null : station.mediaMetadata;
    }

    /** A favourite radio channel as a station of the favourites list. */
    public MediaItem toMediaItem(Channel channel) {
        return stationItem(channel, FAVORITES_ID);
    }

    private ListenableFuture<ImmutableList<MediaItem>> remember(String parentId,
            ListenableFuture<ImmutableList<MediaItem>> items) {
        return Futures.transform(items, list -> {
            ((ConcurrentHashMap) listCache).put(parentId, list);
            return list;
        }, MoreExecutors.directExecutor());
    }

    private ListenableFuture<RadioHub> loadHub(String key) {
        SettableFuture<RadioHub> hub = SettableFuture.create();
        String endpoint = apiClient.getServerBaseUrl();
        apiClient.withAccessToken(endpoint, new RadioRequestTask(apiClient, endpoint, key, new HubCallback(hub), (byte) 10));
        return hub;
    }

    private ImmutableList<MediaItem> stationItems(List stations, String contextId) {
        ImmutableList.Builder<MediaItem> items = ImmutableList.builder();
        if (stations != null) {
            for (Object entry : stations) {
                if (entry instanceof Channel) {
                    items.add(stationItem((Channel) entry, contextId));
                }
            }
        }
        return items.build();
    }

    private ImmutableList<MediaItem> categoryItems(List categories) {
        ImmutableList.Builder<MediaItem> items = ImmutableList.builder();
        if (categories != null) {
            for (Object entry : categories) {
                if (entry instanceof RadioCategory) {
                    MediaItem item = AutoBrowseHelper.buildCategoryItem(context, (RadioCategory) entry);
                    ((ConcurrentHashMap) lookupCache).put(item.mediaId, entry);
                    items.add(item);
                }
            }
        }
        return items.build();
    }

    private MediaItem stationItem(Channel station, String contextId) {
        String mediaId = AutoBrowseHelper.buildStationMediaId(station);
        ((ConcurrentHashMap) detailCache).put(mediaId, station);
        if (!TextUtils.isEmpty(contextId)) {
            ((ConcurrentHashMap) sourceCache).put(mediaId, contextId);
        }
        return AutoBrowseHelper.buildStationItem(context, station, contextId);
    }

    private MediaItem stationItem(String mediaId) {
        Channel station = (Channel) ((ConcurrentHashMap) detailCache).get(mediaId);
        if (station == null) {
            return null;
        }
        return AutoBrowseHelper.buildStationItem(context, station, (String) ((ConcurrentHashMap) sourceCache).get(mediaId));
    }

    /** The listed station whose name equals the query, else the first whose name contains it. */
    private MediaItem findStation(String wanted) {
        if (wanted.isEmpty()) {
            return null;
        }
        String partial = null;
        for (Object entry : ((ConcurrentHashMap) detailCache).entrySet()) {
            java.util.Map.Entry station = (java.util.Map.Entry) entry;
            Channel channel = (Channel) station.getValue();
            for (String name : new String[] {channel.getName(), channel.name, channel.localizedName}) {
                String normalized = normalizeName(name);
                if (normalized.isEmpty()) {
                    continue;
                }
                if (normalized.equals(wanted)) {
                    return stationItem((String) station.getKey());
                }
                if (partial == null && (normalized.contains(wanted) || wanted.contains(normalized))) {
                    partial = (String) station.getKey();
                }
            }
        }
        return partial == null ? null : stationItem(partial);
    }

    /** The first radio channel the server's channel search gives for the query. */
    private ListenableFuture<MediaItem> searchStation(String query, String wanted) {
        SettableFuture<MediaItem> found = SettableFuture.create();
        apiClient.loadChannels("search " + query, 1, new ChannelsPageCallback() {
            @Override
            public void onPage(int page, int lastPage, int total, ArrayList channels) {
                ArrayList radios = new ArrayList();
                if (channels != null) {
                    for (Object entry : channels) {
                        Channel channel = (Channel) entry;
                        if (channel != null && "radio".equalsIgnoreCase(AutoBrowseHelper.trimToEmpty(channel.type))) {
                            radios.add(channel);
                        }
                    }
                }
                if (radios.isEmpty()) {
                    found.setException(new IllegalArgumentException("station_not_found"));
                    return;
                }
                stationItems(radios, null);
                MediaItem station = findStation(wanted);
                found.set(station != null ? station : stationItem((Channel) radios.get(0), null));
            }

            @Override
            public void onOffline() {
                found.setException(new IOException("offline"));
            }

            @Override
            public void refreshView() {
                found.setException(new IllegalArgumentException("station_not_found"));
            }
        }, false);
        return found;
    }

    public static String normalizeName(String name) {
        return AutoBrowseHelper.trimToEmpty(name).toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
    }

    /** Hands the radio hub's answer, parsed, or its error to a future. */
    private static final class HubCallback implements ErrorCallback {
        private final SettableFuture<RadioHub> hub;

        HubCallback(SettableFuture<RadioHub> hub) {
            this.hub = hub;
        }

        @Override
        public void onSuccess(JSONObject response) {
            try {
                RadioHub parsed = ApiClient.parseRadioHub(response.toString());
                if (parsed == null) {
                    hub.setException(new IOException("radio_hub_unsuccessful"));
                } else {
                    hub.set(parsed);
                }
            } catch (Exception e) {
                hub.setException(e);
            }
        }

        @Override
        public void onError(String message) {
            hub.setException(new IOException(message));
        }
    }
}
