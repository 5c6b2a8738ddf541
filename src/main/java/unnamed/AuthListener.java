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
        implements Callback2,
        ChannelListCallback,
        ItemCallback,
        ParseInput {

    public final Object owner;
    public final Object secondArg;
    public final Object firstArg;
    public final byte kind;

    // Left out: kind-4 constructor of the media3 load-error event copy (nothing calls it); moved to src/main/leftout/unnamed/AuthListener.txt

    // Left out: the AppLovin mediation callbacks (a(Object), kinds 13 and default): they call AppLovin impl classes absent from
    // the served AppLovin 11.5.3 (a stand-in would split its package); no app code creates them.

    // Left out: media3 event accept and datatransport SQLiteEventStore apply (library internals; only the uncompiled copies execute/SqliteTask make those kinds); moved to src/main/leftout/unnamed/AuthListener.txt

    public void handleFailure(Exception exception) {
        // Left out: a retry-iterator step of a library copy (RetryHelper/RetryRequest are absent; nothing creates this role).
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

    // Left out: media3 track-info factory copy buildTasks (nothing creates it); moved to src/main/leftout/unnamed/AuthListener.txt

    // Left out: Play services peer notify copy notifyClient (nothing creates it); moved to src/main/leftout/unnamed/AuthListener.txt

    // Left out: datatransport scheduler persist step execute (library internals; nothing creates it); moved to src/main/leftout/unnamed/AuthListener.txt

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
                // Left out: the resolver's fetched-playlist check (nothing creates this role; its CallbackHolder answer exists in no file); moved to src/main/leftout/unnamed/AuthListener.txt
                break;
        }
    }

    // Left out: media3 load-error event copy invoke (kind 4; nothing creates it); moved to src/main/leftout/unnamed/AuthListener.txt

    // Left out: the consent form callbacks of AppLovin's CMP flow (com.applovin.impl.privacy.cmp, absent from the served AppLovin).

    // Left out: Cronet callback-executor copy runCallback (Cronet internals; only the uncompiled Cronet copy DeferredAction2 makes kind 10); moved to src/main/leftout/unnamed/AuthListener.txt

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
