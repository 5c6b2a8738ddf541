/*
 * Handles a tap on a stream entry and starts playback by one of several routes, chosen by the kind
 * byte given at construction. A listener built with a row only forwards that row's bound stream to
 * its callback. Otherwise it works through the list adapter and the entry: each route first asks
 * checkNetworkAllowed, most then hold playback until five minutes before the start time, and then
 * either launch the player with built channel and source objects, fetch through ApiClient after an
 * access token, or go through the static cache and pending-request tables of StreamListAdapter for
 * server options.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.zaldero.com.R;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StreamClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: values 0 to 6 have their own case and any other value falls to
     * the default branch.
     */
    public final byte kind;
    /**
     * Null for a row listener; every switch branch dereferences it, so the row check must come
     * first.
     */
    public final StreamListAdapter adapter;
    public final StreamItem entry;
    /** Set only for a stream row of the home list; then the tap goes to the row's callback. */
    public final StreamRowViewHolder row;

    /**
     * Adapter route: row stays null, so onClick dispatches on kind.
     */
    public StreamClickListener(StreamListAdapter streamListAdapter, StreamItem streamEntry, byte b) {
        this.kind = b;
        this.adapter = streamListAdapter;
        this.entry = streamEntry;
        this.row = null;
    }

    /** A stream row of MainHomeAdapter (mode 4): a tap tells the row's callback which stream was chosen. */
    public StreamClickListener(StreamRowViewHolder row, byte b) {
        this.kind = b;
        this.adapter = null;
        this.entry = null;
        this.row = row;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The row path returns before the switch because adapter and entry are null for this kind
        // of listener.
        if (this.row != null) {
            // A row not bound yet (no stream) ignores the tap.
            if (this.row.stream != null && this.row.callback != null) {
                this.row.callback.onItem(this.row.stream);
            }
            return;
        }
        switch (this.kind) {
            // Match lookup with no start-time gate.
            case 0:
                StreamListAdapter streamListAdapter = this.adapter;
                StreamItem streamEntry = this.entry;
                if (streamListAdapter.checkNetworkAllowed(streamEntry)) {
                    // The base URL comes from the entry or falls back to a fixed host, and the
                    // same base is passed to PlaylistSource along with the entry.
                    String baseUrl = StreamListAdapter.resolveBaseUrl(streamEntry, "https://www.aparatsport.com");
                    String matchUrl = baseUrl.concat("/api/fa/v1/sport/sport/get_match_with_uuid?uuid=");
                    HttpRequest httpRequest = HttpClient.create(streamListAdapter.context);
                    // The match's aparat id is appended raw as the uuid query value, and the
                    // response is handled asynchronously by PlaylistSource.
                    httpRequest.setRequest("GET", matchUrl + streamEntry.uuid);
                    httpRequest.build().enqueue(new PlaylistSource(streamListAdapter, streamEntry, baseUrl, (byte) 0));
                }
                break;
            case 1:
                StreamListAdapter streamListAdapter2 = this.adapter;
                StreamItem streamEntry2 = this.entry;
                if (streamListAdapter2.checkNetworkAllowed(streamEntry2)) {
                    String startTime = streamEntry2.timeText;
                    // A null or blank time text stops here with a toast instead of reaching the
                    // parser.
                    if (startTime == null || startTime.trim().isEmpty()) {
                        ToastUtils.show(streamListAdapter2.context, null, streamListAdapter2.context.getString(R.string.invalid_event_time), 0, 2400L);
                    } else {
                        try {
                            // Parsed with the default locale and time zone, then cut to whole
                            // seconds. A parse failure, or any other exception in this try block,
                            // lands in the catch and shows the processing-error toast.
                            long startSeconds = new SimpleDateFormat("yyyy-MM-dd - HH:mm", Locale.getDefault()).parse(startTime).getTime() / 1000L;
                            // Playback opens five minutes before the scheduled start.
                            if (System.currentTimeMillis() / 1000L < startSeconds - 300L) {
                                ToastUtils.show(streamListAdapter2.context, null, streamListAdapter2.context.getString(R.string.event_not_started), 0, 2400L);
                            } else if (streamEntry2.isLive && (!TextUtils.isEmpty(streamEntry2.eventId) || !TextUtils.isEmpty(streamEntry2.streamEndpoint))) {
                                ApiClient channelLoader = new ApiClient(streamListAdapter2.context);
                                String streamPath = streamEntry2.streamEndpoint;
                                String eventId = streamEntry2.eventId;
                                // Mode 3 of LinkDataAuthCallback receives the lookup's result or
                                // its error string.
                                LinkDataAuthCallback adConsentChecker = new LinkDataAuthCallback(streamListAdapter2, streamEntry2, (byte) 3);
                                if (TextUtils.isEmpty(streamPath) && TextUtils.isEmpty(eventId)) {
                                    adConsentChecker.onError("missing_stream_endpoint");
                                } else {
                                    String loaderBaseUrl = channelLoader.getServerBaseUrl();
                                    // An access token is fetched first, and the stream lookup
                                    // continues in ActionCallback with both identifiers.
                                    channelLoader.withAccessToken(loaderBaseUrl, new ActionCallback(channelLoader, streamPath, eventId, loaderBaseUrl, adConsentChecker, (byte) 5));
                                }
                            } else {
                                streamListAdapter2.playScraped(streamEntry2);
                            }
                        } catch (Exception unused) {
                            ToastUtils.show(streamListAdapter2.context, null, streamListAdapter2.context.getString(R.string.event_time_processing_error), 0, 2400L);
                        }
                    }
                }
                break;
            // Option list fetched from several servers, shared through a static cache.
            case 2:
                StreamListAdapter streamListAdapter3 = this.adapter;
                StreamItem streamEntry3 = this.entry;
                if (streamListAdapter3.checkNetworkAllowed(streamEntry3)) {
                    LinkedHashMap cachedStreams = null;
                    // startTime is in milliseconds and is cut to seconds here. Example: a start of
                    // 1,000,000 ms is 1,000 s, so taps are accepted from 700 s on; a start of 0
                    // gives −300 and is never blocked.
                    if (System.currentTimeMillis() / 1000L < (streamEntry3.startTime / 1000L) - 300L) {
                        ToastUtils.show(streamListAdapter3.context, null, streamListAdapter3.context.getString(R.string.event_not_started), 0, 2400L);
                    } else {
                        ArrayList arrayList = streamEntry3.servers;
                        // An entry with no server list shows the unavailable toast and fetches
                        // nothing.
                        if (arrayList != null && !arrayList.isEmpty()) {
                            String strChannelKey = StreamListAdapter.channelKey(streamEntry3);
                            long requestGeneration;
                            // Locked on the adapter so only one load runs at a time: while
                            // currentKey is non-empty, the tap gets generation −1 and does
                            // nothing. An accepted tap claims the key and gets a new generation
                            // number, which goes to ResultFuture with the key.
                            synchronized (streamListAdapter3) {
                                if (TextUtils.isEmpty(streamListAdapter3.currentKey)) {
                                    streamListAdapter3.currentKey = strChannelKey;
                                    streamListAdapter3.generation++;
                                    requestGeneration = streamListAdapter3.generation;
                                } else {
                                    requestGeneration = -1L;
                                }
                            }
                            if (requestGeneration >= 0L) {
                                // The item for this key is refreshed before any fetch or cache
                                // lookup starts.
                                streamListAdapter3.refreshItem(strChannelKey);
                                ResultFuture resultFuture = new ResultFuture(streamListAdapter3, strChannelKey, requestGeneration, streamEntry3);
                                StringBuilder sb = new StringBuilder();
                                ArrayList sources = streamEntry3.servers;
                                if (sources != null) {
                                    int size = sources.size();
                                    // Builds a source:id list from the servers, trimmed and
                                    // comma-separated, skipping null entries. Example: servers
                                    // (alpha, 1) and (beta, 2) give alpha:1,beta:2; a null source
                                    // gives :2.
                                    for (int i = 0; i < size; i++) {
                                        ServerRef streamSource2 = (ServerRef) sources.get(i);
                                        if (streamSource2 != null) {
                                            if (sb.length() > 0) {
                                                sb.append(',');
                                            }
                                            sb.append(streamSource2.source != null ? streamSource2.source.trim() : "");
                                            sb.append(':');
                                            sb.append(streamSource2.id != null ? streamSource2.id.trim() : "");
                                        }
                                    }
                                }
                                // Taps on the same base URL, event id, server list, language and
                                // server URL share one key. Stripping trailing slashes makes a
                                // base with and without its final slash produce the same key.
                                String cacheKey = "streamed-options|" + StreamListAdapter.stripTrailingSlashes(StreamListAdapter.resolveBaseUrl(streamEntry3, streamListAdapter3.apiBaseUrl)) + '|' + (streamEntry3.eventId != null ? streamEntry3.eventId.trim() : "") + '|' + ((Object) sb) + '|' + streamEntry3.language + '|' + StreamListAdapter.stripTrailingSlashes(streamEntry3.serverUrl);
                                // CACHE and PENDING_REQUESTS are static, shared by every adapter,
                                // and are read and changed only under CACHE_LOCK.
                                synchronized (StreamListAdapter.CACHE_LOCK) {
                                    CacheEntry2 cacheEntry2 = (CacheEntry2) StreamListAdapter.CACHE.get(cacheKey);
                                    if (cacheEntry2 != null) {
                                        // Cached options expire after ten minutes.
                                        if (System.currentTimeMillis() - cacheEntry2.timestamp > 600000L) {
                                            // Example: an entry stored 600,001 ms ago is dropped
                                            // here and fetched again below.
                                            StreamListAdapter.CACHE.remove(cacheKey);
                                        } else {
                                            cachedStreams = StreamListAdapter.deepCopy(cacheEntry2.entries);
                                        }
                                    }
                                }
                                if (cachedStreams != null) {
                                    // A cache hit goes straight to ResultFuture with no network
                                    // request, timeout or pending entry.
                                    resultFuture.onStreamsReady(cachedStreams);
                                } else {
                                    long requestId;
                                    synchronized (StreamListAdapter.CACHE_LOCK) {
                                        PendingRequest pendingRequest = (PendingRequest) StreamListAdapter.PENDING_REQUESTS.get(cacheKey);
                                        if (pendingRequest != null) {
                                            // A request for the same key is already running; wait for it.
                                            pendingRequest.callbacks.add(resultFuture);
                                            // Returning here leaves the timeout and the fetch to
                                            // the request already running, which will serve this
                                            // callback too.
                                            return;
                                        }
                                        // Request ids come from a static counter, advanced under
                                        // the lock, so every new PendingRequest gets a distinct
                                        // id. The timeout and the fetch task both carry it along
                                        // with the cache key.
                                        requestId = StreamListAdapter.nextRequestId;
                                        StreamListAdapter.nextRequestId = 1L + requestId;
                                        // The pending entry is created with the count of unique
                                        // servers and is registered before the fetch starts, so a
                                        // tap arriving during the fetch joins it.
                                        PendingRequest pendingRequest2 = new PendingRequest(StreamListAdapter.countUniqueServers(streamEntry3), requestId);
                                        pendingRequest2.callbacks.add(resultFuture);
                                        StreamListAdapter.PENDING_REQUESTS.put(cacheKey, pendingRequest2);
                                    }
                                    // The timeout runs on the main handler 30 s later and is given
                                    // the same key and request id as the pending entry.
                                    StreamListAdapter.MAIN_HANDLER.postDelayed(new StreamRequestTimeout(cacheKey, requestId, (byte) 0), 30000L);
                                    LinkedHashMap collected = new LinkedHashMap();
                                    // The fetch starts at server index 0 with an empty map, and
                                    // the task is built with that same map, so it sees everything
                                    // that tryFetchServer collects.
                                    streamListAdapter3.tryFetchServer(0, streamEntry3, collected, new StreamOptionsTask(cacheKey, requestId, collected));
                                }
                            }
                        } else {
                            ToastUtils.show(streamListAdapter3.context, null, streamListAdapter3.context.getString(R.string.event_source_unavailable), 0, 2400L);
                        }
                    }
                }
                break;
            // Embedded links read from the entry's JSON list of sources.
            case 3:
                StreamListAdapter streamListAdapter4 = this.adapter;
                StreamItem streamEntry4 = this.entry;
                if (streamListAdapter4.checkNetworkAllowed(streamEntry4)) {
                    long startMillis = streamEntry4.startTime;
                    // A start time of zero or less counts as unknown and is never blocked.
                    // Otherwise taps are accepted from 300,000 ms (five minutes) before it; for
                    // example, a start of 1,000,000 opens at 700,000.
                    if (startMillis <= 0 || System.currentTimeMillis() >= startMillis - 300000) {
                        ArrayList arrayList2 = new ArrayList();
                        AbstractMap seenLinks = new LinkedHashMap();
                        try {
                            // Invalid JSON is swallowed by the empty catch, keeping any links
                            // collected before the error.
                            String sourcesJson = streamEntry4.sourcesJson;
                            if (!TextUtils.isEmpty(sourcesJson)) {
                                JSONArray jSONArray = new JSONArray(sourcesJson);
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    JSONObject jsonObject = jSONArray.optJSONObject(i);
                                    if (jsonObject != null) {
                                        String link = jsonObject.optString("link", "").trim();
                                        // A trimmed link already seen is skipped, so the first
                                        // occurrence keeps its place. streamNumber is its 1-based
                                        // position among the kept links.
                                        if (!TextUtils.isEmpty(link) && !seenLinks.containsKey(link)) {
                                            seenLinks.put(link, Boolean.TRUE);
                                            StreamLink streamLink = new StreamLink();
                                            streamLink.type = "embedhd";
                                            streamLink.streamNumber = arrayList2.size() + 1;
                                            streamLink.label = "";
                                            streamLink.primary = true;
                                            streamLink.url = link;
                                            arrayList2.add(streamLink);
                                        }
                                    }
                                }
                            }
                        } catch (Exception unused2) {
                        }
                        // Only when the JSON gave no usable link does the entry's own link become
                        // the single stream.
                        if (arrayList2.isEmpty() && !TextUtils.isEmpty(streamEntry4.link)) {
                            StreamLink streamLink2 = new StreamLink();
                            streamLink2.type = "embedhd";
                            streamLink2.streamNumber = 1;
                            streamLink2.label = "";
                            streamLink2.primary = true;
                            streamLink2.url = streamEntry4.link;
                            arrayList2.add(streamLink2);
                        }
                        if (arrayList2.isEmpty()) {
                            ToastUtils.show(streamListAdapter4.context, null, streamListAdapter4.context.getString(R.string.event_source_unavailable), 0, 2400L);
                        } else if (arrayList2.size() == 1) {
                            streamListAdapter4.playDirectUrl(streamEntry4, ((StreamLink) arrayList2.get(0)).url);
                        } else {
                            LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                            linkedHashMap2.put("", new ArrayList(arrayList2));
                            streamListAdapter4.showStreamsSheet(streamEntry4, linkedHashMap2);
                        }
                    } else {
                        ToastUtils.show(streamListAdapter4.context, null, streamListAdapter4.context.getString(R.string.event_not_started), 0, 2400L);
                    }
                }
                break;
            // Event stream lookup through ApiClient with no start-time gate.
            case 4:
                StreamListAdapter streamListAdapter5 = this.adapter;
                StreamItem streamEntry5 = this.entry;
                if (streamListAdapter5.checkNetworkAllowed(streamEntry5)) {
                    // With no slug on the entry, a fixed default slug is used before slugify.
                    String slug = StreamListAdapter.firstNonEmpty(streamEntry5.slug, "koshti");
                    ApiClient channelLoader2 = new ApiClient(streamListAdapter5.context);
                    String streamPath = streamEntry5.streamEndpoint;
                    String eventId = streamEntry5.eventId;
                    String competitionId = streamEntry5.competitionId;
                    String matchId = streamEntry5.matId;
                    String boutId = streamEntry5.boutId;
                    LinkDataAuthCallback linkDataAuthCallback = new LinkDataAuthCallback(streamListAdapter5, streamEntry5, (byte) 2);
                    String slugified = ApiClient.slugify(slug);
                    String trimmedEventId = eventId == null ? "" : eventId.trim();
                    // The lookup needs either a stream endpoint, or both a non-empty slug and a
                    // trimmed event id; otherwise mode 2 of the callback gets the
                    // missing_stream_endpoint error.
                    if (TextUtils.isEmpty(streamPath) && (TextUtils.isEmpty(slugified) || TextUtils.isEmpty(trimmedEventId))) {
                        linkDataAuthCallback.onError("missing_stream_endpoint");
                    } else {
                        String loaderBaseUrl = channelLoader2.getServerBaseUrl();
                        // An access token is fetched first, and EventStreamRequest goes on with
                        // every identifier. Competition, match and bout ids are passed untrimmed.
                        channelLoader2.withAccessToken(loaderBaseUrl, new EventStreamRequest(channelLoader2, loaderBaseUrl, streamPath, slugified, trimmedEventId, competitionId, matchId, boutId, linkDataAuthCallback));
                    }
                }
                break;
            // Direct scraped playback, with the base URL chosen by provider.
            case 5:
                StreamListAdapter streamListAdapter6 = this.adapter;
                StreamItem streamEntry6 = this.entry;
                if (streamListAdapter6.checkNetworkAllowed(streamEntry6)) {
                    String strPickStreamUrl = StreamListAdapter.resolveStreamUrl(streamEntry6, streamEntry6.link);
                    // A null or blank resolved URL shows the invalid-link toast instead of
                    // building a channel.
                    if (strPickStreamUrl != null && !strPickStreamUrl.trim().isEmpty()) {
                        String provider = streamEntry6.provider;
                        // getClass() throws a NullPointerException on a null provider before the
                        // equals comparisons below.
                        provider.getClass();
                        String baseUrl;
                        // Two providers have their own fallback host; any other falls back to the
                        // adapter's apiBaseUrl, always unless the entry supplies its own base.
                        if (!provider.equals("sport9")) {
                            if (!provider.equals("wfty")) {
                                baseUrl = StreamListAdapter.resolveBaseUrl(streamEntry6, streamListAdapter6.apiBaseUrl);
                            } else {
                                baseUrl = StreamListAdapter.resolveBaseUrl(streamEntry6, "https://www.watchfooty.top");
                            }
                        } else {
                            baseUrl = StreamListAdapter.resolveBaseUrl(streamEntry6, "https://sport9.ru");
                        }
                        // The channel and its single source share the base URL with a trailing
                        // slash and the origin taken from it. The source also gets a fixed desktop
                        // browser user agent and is tied to the channel through channelId.
                        Channel channelCreateChannel = StreamListAdapter.createChannel(streamEntry6.eventId, "ExternalLive", streamEntry6.provider, strPickStreamUrl, "scraped", streamEntry6.categoryId, StreamListAdapter.withTrailingSlash(baseUrl), StreamListAdapter.extractOrigin(baseUrl), "external_live_streams");
                        StreamListAdapter.copyProxyFlag(channelCreateChannel, streamEntry6);
                        ArrayList arrayList3 = new ArrayList();
                        arrayList3.add(StreamListAdapter.createSource(streamEntry6.eventId, strPickStreamUrl, "scraped", streamEntry6.provider, StreamListAdapter.withTrailingSlash(baseUrl), StreamListAdapter.extractOrigin(baseUrl), "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36", null, channelCreateChannel.channelId));
                        streamListAdapter6.launchPlayer(channelCreateChannel, arrayList3);
                    } else {
                        ToastUtils.show(streamListAdapter6.context, null, streamListAdapter6.context.getString(R.string.invalid_link), 0, 2400L);
                    }
                }
                break;
            // Program playback that needs a channel id and a program id.
            case 6:
                StreamListAdapter streamListAdapter7 = this.adapter;
                StreamItem streamEntry7 = this.entry;
                if (streamListAdapter7.checkNetworkAllowed(streamEntry7)) {
                    // eventId serves as the program id, so without it nothing is requested.
                    if (TextUtils.isEmpty(streamEntry7.eventId)) {
                        ToastUtils.show(streamListAdapter7.context, null, streamListAdapter7.context.getString(R.string.invalid_link), 0, 2400L);
                    } else {
                        String channelId = "";
                        try {
                            String sourcesJson = streamEntry7.metadataJson;
                            if (sourcesJson == null) {
                                sourcesJson = "";
                            }
                            // channel_id is read from the event's metadata (metadataJson, where the
                            // Sepehr parsers keep it) as a JSON object. Null, invalid or array JSON
                            // leaves it empty.
                            channelId = new JSONObject(sourcesJson).optString("channel_id", "");
                        } catch (Exception unused3) {
                        }
                        if (TextUtils.isEmpty(channelId)) {
                            // When the metadata gives no channel_id, this fixed channel id is
                            // used.
                            channelId = "174204";
                        }
                        // Past events ask for recordings of this channel and program and skip the
                        // start-time gate.
                        if ("past".equals(StreamListAdapter.getState(streamEntry7))) {
                            Context context4 = streamListAdapter7.context;
                            String programId = streamEntry7.eventId;
                            RecordingCallback recordingCallback = new RecordingCallback(streamListAdapter7, streamEntry7);
                            LinkedHashMap linkedHashMap3 = new LinkedHashMap();
                            linkedHashMap3.put("channel_id", channelId != null && !channelId.trim().isEmpty() ? channelId : "174204");
                            linkedHashMap3.put("program_id", programId);
                            SepehrDates.requestRecordings(context4, "epg/recordings", linkedHashMap3, recordingCallback);
                        } else {
                            long now = System.currentTimeMillis();
                            long startMillis = streamEntry7.startTime;
                            // Same gate as the embedded-link route: a start of zero or less, or a
                            // time within five minutes of the start, is accepted.
                            if (startMillis <= 0 || now >= startMillis - 300000) {
                                RecordingCallback recordingCallback2 = new RecordingCallback(streamListAdapter7, streamEntry7);
                                String strFormatDate = SepehrDates.formatDate(startMillis);
                                // The EPG is fetched for the date formatted from startMillis, and
                                // the RecordingCallback is wrapped in mode 1 of
                                // LinkDataAuthCallback.
                                SepehrDates.fetchEpg(streamListAdapter7.context, channelId, strFormatDate, new LinkDataAuthCallback(streamListAdapter7, streamEntry7, recordingCallback2, (byte) 1));
                            } else {
                                ToastUtils.show(streamListAdapter7.context, null, streamListAdapter7.context.getString(R.string.event_not_started), 0, 2400L);
                            }
                        }
                    }
                }
                break;
            // Every other kind value takes this fixed-provider route.
            default:
                StreamListAdapter streamListAdapter8 = this.adapter;
                StreamItem streamEntry8 = this.entry;
                if (streamListAdapter8.checkNetworkAllowed(streamEntry8)) {
                    // There is no check for a zero start here, but a start of 0 gives a threshold
                    // of −300,000 ms, so the tap is never blocked.
                    if (System.currentTimeMillis() < streamEntry8.startTime - 300000) {
                        ToastUtils.show(streamListAdapter8.context, null, streamListAdapter8.context.getString(R.string.event_not_started), 0, 2400L);
                    } else if (streamListAdapter8.checkNetworkAllowed(streamEntry8)) {
                        String strPickStreamUrl2 = StreamListAdapter.resolveStreamUrl(streamEntry8, streamEntry8.link);
                        if (strPickStreamUrl2 != null && !strPickStreamUrl2.trim().isEmpty()) {
                            // The base URL falls back to a fixed host, and the provider label is a
                            // fixed ppv instead of the entry's provider.
                            String ppvBaseUrl = StreamListAdapter.resolveBaseUrl(streamEntry8, "https://playembed.top");
                            Channel channelCreateChannel2 = StreamListAdapter.createChannel(streamEntry8.eventId, "PPV", "ppv", strPickStreamUrl2, "scraped", streamEntry8.categoryId, StreamListAdapter.withTrailingSlash(ppvBaseUrl), StreamListAdapter.extractOrigin(ppvBaseUrl), "ppv_live_streams");
                            StreamListAdapter.copyProxyFlag(channelCreateChannel2, streamEntry8);
                            ArrayList arrayList4 = new ArrayList();
                            arrayList4.add(StreamListAdapter.createSource(streamEntry8.eventId, strPickStreamUrl2, "scraped", "ppv", StreamListAdapter.withTrailingSlash(ppvBaseUrl), StreamListAdapter.extractOrigin(ppvBaseUrl), "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/128.0.0.0 Safari/537.36", null, channelCreateChannel2.channelId));
                            streamListAdapter8.launchPlayer(channelCreateChannel2, arrayList4);
                        } else {
                            // A missing resolved URL shows a different toast from the invalid-link
                            // one used by the other routes.
                            ToastUtils.show(streamListAdapter8.context, null, streamListAdapter8.context.getString(R.string.stream_link_unavailable), 0, 2400L);
                        }
                    }
                }
                break;
        }
    }
}
