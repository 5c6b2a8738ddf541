package unnamed;
import androidx.media3.common.TrackGroup;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.R;
import app.zaldero.com.Views.VipPlusActivity;


import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.chromium.net.UrlResponseInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class AuthListener
        implements ListenerEvent,
        ValueConsumer,
        Sink,
        TrackInfoFactory,
        FailureListener,
        Callback2,
        ChannelListCallback,
        ClientTask,
        CompletionCallback,
        DatabaseFunction,
        ItemCallback,
        ParseInput {

    public final Object owner;
    public final Object secondArg;
    public final Object firstArg;
    public final byte kind;

    public AuthListener(Transaction tc, IdGenerator pb, MediaLoadData c, IOException d, boolean unused) {
        this.kind = 4;
        this.owner = tc;
        this.firstArg = c;
        this.secondArg = d;
    }

    // Left out: the AppLovin mediation callbacks (a(Object), kinds 13 and default): they call AppLovin impl classes absent from
    // the served AppLovin 11.5.3 (a stand-in would split its package); no app code creates them.

    @Override
    public void accept(Object target) {
        LoadCallback callback = (LoadCallback) owner;
        PlaybackPosition position = (PlaybackPosition) firstArg;
        MediaLoadData loadData = (MediaLoadData) secondArg;
        ((MediaEventListener) target).onLoadData(callback.windowIndex, position, loadData);
    }

    @Override
    public Object apply(Object target) {
        byte kind = this.kind;
        DropReason cacheFull = DropReason.CACHE_FULL;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        Object owner = this.owner;
        switch (kind) {
            case 15:
                Database database = (Database) owner;
                EventRecord event = (EventRecord) firstArg;
                EncodedPayload encodedEvent = event.payload;
                String transportName = event.transportName;
                TransportTarget transportContext = (TransportTarget) secondArg;
                SQLiteDatabase db = (SQLiteDatabase) target;
                Integer num = 0;
                long threshold = database.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long threshold2 = database.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong();
                long pageCount = threshold * threshold2;
                StoreConfig defaultConfig = database.config;
                long max = defaultConfig.maxStorageSizeBytes;
                if (pageCount >= max) {
                    database.recordDroppedEvent(1L, cacheFull, transportName);
                    return -1L;
                }
                Long l = Database.findTransportContextId(db, transportContext);
                if (l != null) {
                    max = l;
                } else {
                    ContentValues values = new ContentValues();
                    values.put("backend_name", transportContext.backendName);
                    values.put("priority", Integer.valueOf(PriorityMapping.toValue(transportContext.priority)));
                    values.put("next_request_ms", num);
                    byte[] extras = transportContext.extras;
                    if (extras != null) {
                        values.put("extras", Base64.encodeToString(extras, 0));
                    }
                    max = db.insert("transport_contexts", (String) null, values);
                }
                int maxBlobSize = defaultConfig.maxBlobSizeBytes;
                byte[] encoded = encodedEvent.bytes;
                boolean z = encoded.length <= maxBlobSize;
                ContentValues eventValues = new ContentValues();
                eventValues.put("context_id", max);
                eventValues.put("transport_name", transportName);
                eventValues.put("timestamp_ms", event.eventMillis);
                eventValues.put("uptime_ms", event.uptimeMillis);
                eventValues.put("payload_encoding", encodedEvent.encoding.name);
                eventValues.put("code", event.code);
                eventValues.put("num_attempts", num);
                eventValues.put("inline", Boolean.valueOf(z));
                eventValues.put("payload", z ? encoded : new byte[0]);
                long eventId = db.insert("events", (String) null, eventValues);
                if (!z) {
                    // Payloads above the blob limit are stored as numbered chunks
                    int ceil = (int) Math.ceil(((double) encoded.length) / maxBlobSize);
                    for (int i = 1; i <= ceil; i++) {
                        byte[] chunk = Arrays.copyOfRange(encoded, (i - 1) * maxBlobSize, Math.min(i * maxBlobSize, encoded.length));
                        ContentValues chunkValues = new ContentValues();
                        chunkValues.put("event_id", eventId);
                        chunkValues.put("sequence_num", i);
                        chunkValues.put("bytes", chunk);
                        db.insert("event_payloads", (String) null, chunkValues);
                    }
                }
                for (Object item : Collections.unmodifiableMap(event.metadata).entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    ContentValues metaValues = new ContentValues();
                    metaValues.put("event_id", eventId);
                    metaValues.put("name", (String) entry.getKey());
                    metaValues.put("value", (String) entry.getValue());
                    db.insert("event_metadata", (String) null, metaValues);
                }
                return eventId;
            case 16:
                Database database2 = (Database) owner;
                ArrayList events = (ArrayList) firstArg;
                TransportTarget transportContext2 = (TransportTarget) secondArg;
                Cursor cursor = (Cursor) target;
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    boolean z2 = cursor.getInt(7) != 0;
                    PlayerContext builder = new PlayerContext();
                    builder.metadata = new HashMap();
                    String transportName2 = cursor.getString(1);
                    if (transportName2 == null) {
                        Logger2.fail("Null transportName");
                        break;
                    }
                    builder.transportName = transportName2;
                    builder.eventMillis = cursor.getLong(2);
                    builder.uptimeMillis = cursor.getLong(3);
                    if (z2) {
                        String encoding = cursor.getString(4);
                        EncodedPayload encodedEvent2 = new EncodedPayload(encoding == null ? Database.DEFAULT_ENCODING : new PayloadEncoding(encoding), cursor.getBlob(5));
                        builder.payload = encodedEvent2;
                    } else {
                        String encoding2 = cursor.getString(4);
                        PayloadEncoding encoding3 = encoding2 == null ? Database.DEFAULT_ENCODING : new PayloadEncoding(encoding2);
                        Cursor payloadCursor = database2.getDb().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(id)}, (String) null, (String) null, "sequence_num");
                        byte[] payload;
                        try {
                            ArrayList chunks = new ArrayList();
                            int totalSize = 0;
                            while (payloadCursor.moveToNext()) {
                                byte[] chunk2 = payloadCursor.getBlob(0);
                                chunks.add(chunk2);
                                totalSize += chunk2.length;
                            }
                            payload = new byte[totalSize];
                            int offset = 0;
                            for (int i2 = 0; i2 < chunks.size(); i2++) {
                                byte[] chunk3 = (byte[]) chunks.get(i2);
                                System.arraycopy(chunk3, 0, payload, offset, chunk3.length);
                                offset += chunk3.length;
                            }
                        } finally {
                            payloadCursor.close();
                        }
                        EncodedPayload encodedEvent2 = new EncodedPayload(encoding3, payload);
                        builder.payload = encodedEvent2;
                    }
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6);
                    }
                    EventRecord eventCore = builder.build();
                    events.add(new PersistedEvent(id, transportContext2, eventCore));
                }
                return null;
            default:
                Database database3 = (Database) owner;
                HashMap reasons = (HashMap) firstArg;
                AuthStorageHolder aggregates = (AuthStorageHolder) secondArg;
                ArrayList droppedEvents = (ArrayList) aggregates.droppedEvents;
                Cursor logCursor = (Cursor) target;
                database3.getClass();
                while (logCursor.moveToNext()) {
                    String transportName3 = logCursor.getString(0);
                    int reasonIndex = logCursor.getInt(1);
                    DropReason reason = DropReason.REASON_UNKNOWN;
                    if (reasonIndex != 0) {
                        if (reasonIndex == 1) {
                            reason = DropReason.MESSAGE_TOO_OLD;
                        } else if (reasonIndex == 2) {
                            reason = cacheFull;
                        } else if (reasonIndex == 3) {
                            reason = DropReason.PAYLOAD_TOO_BIG;
                        } else if (reasonIndex == 4) {
                            reason = DropReason.MAX_RETRIES_REACHED;
                        } else if (reasonIndex == 5) {
                            reason = DropReason.INVALID_PAYLOD;
                        } else if (reasonIndex == 6) {
                            reason = DropReason.SERVER_ERROR;
                        } else {
                            BadgeUtils.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonIndex);
                        }
                    }
                    long droppedCount = logCursor.getLong(2);
                    if (!reasons.containsKey(transportName3)) {
                        reasons.put(transportName3, new ArrayList());
                    }
                    ((List) reasons.get(transportName3)).add(new DroppedEventCount(droppedCount, reason));
                }
                for (Object item : reasons.entrySet()) {
                    Map.Entry reasonEntry = (Map.Entry) item;
                    int typeId = DroppedEventGroup.TYPE_ID;
                    DroppedEventGroup logEvent = new DroppedEventGroup(
                            (String) reasonEntry.getKey(),
                            Collections.unmodifiableList((List) reasonEntry.getValue())
                    );
                    droppedEvents.add(logEvent);
                }
                long windowStartMs = database3.clock.getTime();
                SQLiteDatabase database4 = database3.getDb();
                database4.beginTransaction();
                MetricsWindow e;
                try {
                    Cursor stateCursor = database4.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
                    try {
                        stateCursor.moveToNext();
                        long lastMetricsUploadMs = stateCursor.getLong(0);
                        e = new MetricsWindow(lastMetricsUploadMs, windowStartMs);
                    } finally {
                        stateCursor.close();
                    }
                    database4.setTransactionSuccessful();
                } finally {
                    database4.endTransaction();
                }
                aggregates.timeWindow = e;
                long pageCount2 = database3.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                long pageSize = database3.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong();
                long currentCacheSpace = pageCount2 * pageSize;
                long maxCacheSizeBytes = StoreConfig.DEFAULT.maxStorageSizeBytes;
                StorageUsage storageMetrics = new StorageUsage(currentCacheSpace, maxCacheSizeBytes);
                GlobalUsage cacheRatio = new GlobalUsage(storageMetrics);
                aggregates.globalUsage = cacheRatio;
                aggregates.appNamespace = (String) database3.packageNameProvider.get();
                return new MetricsReport((MetricsWindow) aggregates.timeWindow, Collections.unmodifiableList(droppedEvents), (GlobalUsage) aggregates.globalUsage, (String) aggregates.appNamespace);
        }
    }

    @Override
    public void handleFailure(Exception exception) {
        RetryHelper.tryNext((Iterator) owner, (RetryRequest) firstArg, (RetryCallback) secondArg, exception);
    }

    public void insertChannel(Channel pair, int i) {
        ChannelSink adapter = (ChannelSink) owner;
        PlaylistRequest request = (PlaylistRequest) firstArg;
        int[] progressHolder = (int[]) secondArg;
        PersistedLong writer = (PersistedLong) adapter.target;
        SQLiteDatabase db = (SQLiteDatabase) writer.key;
        String url = pair.id;
        if (!TextUtils.isEmpty(url)) {
            if (Thread.currentThread().isInterrupted()) {
                throw new java.util.concurrent.CancellationException("cancelled");
            }
            if (!writer.loaded) {
                db.beginTransaction();
                writer.loaded = true;
                writer.defaultValue = 0;
            }
            TransactionOwner cacheDb = (TransactionOwner) writer.owner;
            long updatedAt = writer.value;
            cacheDb.getClass();
            ContentValues values = new ContentValues();
            String rawName = pair.title;
            String seriesTitle = pair.originalName;
            String contentType = pair.kind;
            String qualityLabel = pair.thumbUrl;
            String packageLabel = pair.backdropUrl;
            String categoryLabel = pair.sectionName;
            String countryLabel = pair.categoryName;
            String groupTitle = pair.sourceId;
            String cleanName = PlaylistCacheDb.cleanText(rawName);
            if (cleanName.isEmpty()) {
                cleanName = "Unknown channel";
            }
            values.put("name", cleanName);
            values.put("url", url);
            values.put("logo_url", pair.providerId);
            values.put("group_title", groupTitle);
            values.put("country_key", pair.categoryKey);
            values.put("country_label", countryLabel);
            values.put("category_key", pair.sectionKey);
            values.put("category_label", categoryLabel);
            values.put("package_key", pair.imageUrl);
            values.put("package_label", packageLabel);
            values.put("quality_key", pair.posterUrl);
            values.put("quality_label", qualityLabel);
            values.put("content_type", contentType);
            values.put("series_title", seriesTitle);
            values.put("season_number", pair.seasonNumber);
            values.put("episode_number", pair.episodeNumber);
            StringBuilder builder = new StringBuilder();
            builder.append(rawName);
            builder.append(" ");
            builder.append(groupTitle);
            builder.append(" ");
            builder.append(countryLabel);
            builder.append(" ").append(categoryLabel).append(" ").append(packageLabel);
            builder.append(" ").append(qualityLabel).append(" ").append(contentType);
            String searchText = builder
                    .append(" ")
                    .append(seriesTitle)
                    .append(" ")
                    .append(pair.extraSearchText())
                    .toString();
            values.put("search_text", CategoryClassifier.normalizeText(searchText));
            String sortTitle = PlaylistCacheDb.cleanText(rawName)
                    .toLowerCase(Locale.US)
                    .replaceAll("^[^a-z0-9\\p{L}]+", "");
            values.put("sort_title", sortTitle);
            values.put("updated_at", updatedAt);
            db.insertWithOnConflict("vip_plus_channels_staging", (String) null, values, 5);
            // Commits the staging batch every 500 rows
            writer.defaultValue++;
            if (writer.defaultValue >= 500 && writer.loaded) {
                try {
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    writer.loaded = false;
                    writer.defaultValue = 0;
                }
            }
        }
        if (i - progressHolder[0] >= 250) {
            progressHolder[0] = i;
            VipPlusActivity activity = request.activity;
            int position = request.position;
            int total = request.total;
            boolean isDecoding = request.autoPlay;
            ChannelCountUpdater presenter = new ChannelCountUpdater(request, i, total, position, isDecoding);
            int i2 = VipPlusActivity.MODE_DEFAULT;
            activity.postIfActive(presenter);
        }
    }

    @Override
    public com.google.common.collect.ImmutableList buildTasks(int i, TrackGroup trackGroup, int[] iArr) {
        TrackSelector trackSelector = (TrackSelector) owner;
        String userAgent = (String) secondArg;
        String dataSource = (String) firstArg;
        com.google.common.collect.ImmutableList.Builder immutableList = com.google.common.collect.ImmutableList.builder();
        for (int i2 = 0; i2 < trackGroup.length; i2++) {
            immutableList.add(new TrackCandidate(i, trackGroup, i2, trackSelector, iArr[i2], userAgent, dataSource));
        }
        return immutableList.build();
    }

    @Override
    public void notifyClient(PeerKey peerKey, int i) throws RemoteException {
        Connection connection = (Connection) owner;
        String device = (String) secondArg;
        Options2 options = (Options2) firstArg;
        boolean subscribed;
        synchronized (connection) {
            subscribed = connection.subscriptions.isSubscribed(peerKey, device);
        }
        if (!subscribed) {
            return;
        }
        peerKey.sendResult(i, device, options);
    }

    @Override
    public Object execute() {
        EventScheduler scheduler = (EventScheduler) owner;
        TransportTarget transportContext = (TransportTarget) firstArg;
        EventRecord event = (EventRecord) secondArg;
        Database database = scheduler.eventStore;
        database.getClass();
        Priority priority = transportContext.priority;
        String transportName = event.transportName;
        String backendName = transportContext.backendName;
        String logTag = BadgeUtils.createTag("SQLiteEventStore");
        if (Log.isLoggable(logTag, 3)) {
            Log.d(logTag, "Storing event with priority=" + priority + ", name=" + transportName + " for destination " + backendName);
        }
        database.runInTransaction(new AuthListener(database, event, transportContext, (byte) 15));
        scheduler.workScheduler.schedule(transportContext, 1, false);
        return null;
    }

    /** Kind 17: PlaylistCache.replaceChannels reads the downloaded M3U through this, one channel at a time into the sink. */
    @Override
    public void parse(ChannelSink sink) throws IOException {
        parseM3uPlaylist(sink);
    }

    public void parseM3uPlaylist(ChannelSink tc) throws IOException {
        BufferedInputStream input = (BufferedInputStream) owner;
        PlaylistRequest request = (PlaylistRequest) firstArg;
        int[] progressHolder = (int[]) secondArg;
        AuthListener channelSink = new AuthListener(tc, request, progressHolder, (byte) 19);
        Pattern attributePattern = M3uAttributes.ATTRIBUTE_PATTERN;
        System.currentTimeMillis();
        boolean isHeaderMatched = false;
        boolean hasExtInf = false;
        int parsedCount = 0;
        String currentTitle = "";
        String currentGroup = "";
        String currentLogo = "";
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(input, StandardCharsets.UTF_8),
                131072
        )) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new IOException("cancelled");
                }
                if (line.length() > 524288) {
                    throw new PlaylistFormatException("m3u_line_too_long");
                }
                if (!line.isEmpty() && line.charAt(0) == 65279) {
                    line = line.substring(1);
                }
                String trimmedLine = line.trim();
                if (trimmedLine.isEmpty()) {
                    continue;
                }
                if (trimmedLine.regionMatches(true, 0, "#EXTM3U", 0, 7)) {
                    isHeaderMatched = true;
                    continue;
                }
                if (trimmedLine.regionMatches(true, 0, "#EXTINF", 0, 7)) {
                    // Finds the first comma outside quoted attribute values
                    int firstCommaIndex = -1;
                    boolean insideQuotes = false;
                    char quoteChar = '\u0000';
                    for (int i = 0; i < trimmedLine.length(); ++i) {
                        char character = trimmedLine.charAt(i);
                        if (insideQuotes) {
                            insideQuotes = false;
                            continue;
                        }
                        if (character == '\\' && quoteChar != '\u0000') {
                            insideQuotes = true;
                            continue;
                        }
                        if (quoteChar != '\u0000') {
                            if (character == quoteChar) {
                                quoteChar = '\u0000';
                            }
                            continue;
                        }
                        if (character == '"' || character == '\'') {
                            quoteChar = character;
                            continue;
                        }
                        if (character == ',') {
                            firstCommaIndex = i;
                            break;
                        }
                    }
                    if (firstCommaIndex < 0 || firstCommaIndex >= trimmedLine.length() - 1) {
                        currentTitle = M3uAttributes.attribute(trimmedLine, "tvg-name").trim();
                    } else {
                        currentTitle = trimmedLine.substring(firstCommaIndex + 1).trim();
                    }
                    currentLogo = M3uAttributes.attribute(trimmedLine, "tvg-logo");
                    currentGroup = M3uAttributes.attribute(trimmedLine, "group-title");
                    hasExtInf = true;
                    continue;
                }
                if (trimmedLine.regionMatches(true, 0, "#EXTGRP:", 0, 8)) {
                    if (TextUtils.isEmpty(currentGroup)) {
                        currentGroup = trimmedLine.substring(8).trim();
                    }
                    continue;
                }
                if (trimmedLine.startsWith("#")) {
                    continue;
                }
                String lowerCaseUrl = trimmedLine.toLowerCase(Locale.US);
                if (lowerCaseUrl.startsWith("http://")
                    || lowerCaseUrl.startsWith("https://")
                    || lowerCaseUrl.startsWith("rtmp://")
                    || lowerCaseUrl.startsWith("rtsp://")
                    || lowerCaseUrl.startsWith("udp://")
                    || lowerCaseUrl.startsWith("rtp://")) {
                    if (TextUtils.isEmpty(currentTitle)) {
                        currentTitle = M3uAttributes.titleFromUrl(trimmedLine);
                    }
                    parsedCount++;
                    Channel mediaEntry = CategoryClassifier.buildStreamEntry(
                            currentTitle,
                            trimmedLine,
                            currentLogo,
                            currentGroup
                    );
                    channelSink.insertChannel(mediaEntry, parsedCount);
                    currentTitle = "";
                    currentGroup = "";
                    currentLogo = "";
                }
            }
        }
        if (isHeaderMatched || hasExtInf || parsedCount > 0) {
            return;
        }
        throw new PlaylistFormatException("not_m3u_playlist");
    }

    public AuthListener(byte kind, Object owner, Object secondArg, Object firstArg, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    public AuthListener(Object owner, Object firstArg, Object secondArg, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    public void showChannels(ArrayList channels) {
        ChannelListActivity activity = (ChannelListActivity) owner;
        String categoryKey = (String) secondArg;
        ArrayList filteredChannels = (ArrayList) firstArg;
        Object storageKey = ChannelListActivity.cacheLock;
        activity.setLoadingVisible(false);
        if (channels.size() > 0) {
            ArrayList mediaList = new ArrayList<>(channels);
            activity.channelDatabase.updateChannels(mediaList);
            ChannelListActivity.putFavoriteCache(categoryKey, mediaList);
            activity.filterFavorites(mediaList);
            activity.setupPaging();
        } else if (activity.allChannelsAccessible(filteredChannels)) {
            activity.filterFavorites(new ArrayList(filteredChannels));
            activity.setupPaging();
        } else {
            activity.updateCountStatus(0, false);
            activity.setEmptyVisible(true);
        }
    }

    /** Favourite channels fetched for ChannelListActivity (kind 2). */
    @Override
    public void onItemsLoaded(List items) {
        showChannels(new ArrayList(items));
    }

    @Override
    public void onResult(Exception e, Object value) {
        byte kind = this.kind;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                StreamListAdapter adapter = (StreamListAdapter) owner;
                StreamItem item = (StreamItem) firstArg;
                String id = (String) secondArg;
                JsonObject root = (JsonObject) value;
                try {
                    if (root == null) {
                        ToastUtils.show(adapter.context, R.string.event_not_started, 1);
                    } else {
                        // Falls back to the first "other_language" entry when no usable m3u8 is present
                        String m3u8 = null;
                        if (root.has("m3u8") && !(root.get("m3u8") instanceof JsonNull)) {
                            m3u8 = root.get("m3u8").getAsString();
                        } else {
                            JsonArray otherLanguages = root.getAsJsonArray("other_language");
                            if (otherLanguages != null && otherLanguages.size() > 0) {
                                JsonObject firstLanguage = otherLanguages.get(0).getAsJsonObject();
                                if (firstLanguage.has("m3u8") && !(firstLanguage.get("m3u8") instanceof JsonNull)) {
                                    m3u8 = firstLanguage.get("m3u8").getAsString();
                                }
                            }
                        }
                        if (m3u8 != null) {
                            String channelName = StreamListAdapter.resolveStreamUrl(item, m3u8);
                            String referer = StreamListAdapter.withTrailingSlash(id) + "m/" + item.path;
                            String origin = StreamListAdapter.extractOrigin(id);
                            Channel channel = StreamListAdapter.createChannel(
                                    item.title, "aparat", "aparat", channelName,
                                    "direct", item.uuid, referer, origin, "aparat_live_streams"
                            );
                            StreamListAdapter.copyProxyFlag(channel, item);
                            ArrayList sources = new ArrayList<>();
                            sources.add(StreamListAdapter.createSource(
                                    item.title, channelName, "direct", "aparat", referer, origin,
                                    "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36",
                                    null, channel.channelId
                            ));
                            adapter.launchPlayer(channel, sources);
                        } else {
                            ToastUtils.show(adapter.context, R.string.event_not_started, 1);
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            default:
                ChannelSourceResolver resolver = (ChannelSourceResolver) owner;
                CallbackHolder callback = (CallbackHolder) firstArg;
                String sourceUrl = (String) secondArg;
                String output = (String) value;
                if (!resolver.finished.get()) {
                    if (e != null || TextUtils.isEmpty(output)) {
                        callback.onResolved("");
                    } else {
                        String resolvedUrl = output.trim();
                        if (FileManager.isBlocked(resolvedUrl)) {
                            resolver.skippedUrls.add(sourceUrl);
                            callback.onResolved("");
                        } else if (!resolvedUrl.startsWith("#EXTM3U")) {
                            callback.onResolved("");
                        } else {
                            callback.onResolved(sourceUrl);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void invoke(Object value) {
        Transaction t = (Transaction) owner;
        MediaLoadData loadData = (MediaLoadData) firstArg;
        IOException iOException = (IOException) secondArg;
        ((PlaybackListener) value).onLoadError(t, loadData, iOException);
    }

    // Left out: the consent form callbacks of AppLovin's CMP flow (com.applovin.impl.privacy.cmp, absent from the served AppLovin).

    @Override
    public void runCallback() {
        byte kind = this.kind;
        Object secondArg = this.secondArg;
        Object firstArg = this.firstArg;
        CronetCallbackBridge bridge = (CronetCallbackBridge) owner;
        switch (kind) {
            case 9:
                UrlResponseInfo urlResponseInfo = (UrlResponseInfo) firstArg;
                ByteBuffer byteBuffer = (ByteBuffer) secondArg;
                CronetRequest urlRequest = bridge.request;
                if (urlRequest.state.compareAndSet(5, 4)) {
                    bridge.callback.onReadCompleted(urlRequest, urlResponseInfo, byteBuffer);
                }
                break;
            default:
                CronetResponseInfo responseInfo = (CronetResponseInfo) firstArg;
                String str = (String) secondArg;
                bridge.callback.onRedirectReceived(bridge.request, responseInfo, str);
                break;
        }
    }

    // Left out: FirebaseMessaging's token continuation (then): it reads FirebaseMessaging's private fields; no app code creates it.

    // Left out: the AppLovin ad-loader and postback callbacks (a(n2, v2), a(boolean, ...)): AppLovin impl classes absent from
    // the served AppLovin 11.5.3.

    // Kind 1: a stream picked in StreamListAdapter's streams sheet (MainHomeAdapter's stream rows):
    // the sheet closes and the chosen stream plays.
    @Override
    public void onItem(StreamInfo stream) {
        ((android.app.Dialog) secondArg).dismiss();
        ((StreamListAdapter) owner).playDirectUrl((StreamItem) firstArg, stream.getUrl());
    }
}
