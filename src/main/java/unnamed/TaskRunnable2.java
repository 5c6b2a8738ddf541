package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Search;
import app.zaldero.com.Splash;
import app.zaldero.com.Views.TvPairingApprovalActivity;
import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.com.Views.VipPlusActivity;
import app.zaldero.com.auto.SalinAutoMediaService;

import com.google.android.material.button.MaterialButton;
import com.mbridge.msdk.config.component.vc.VCCpt;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * A single Runnable that dispatches on kind. first and second must hold the types that the
 * matching case casts them to; a mismatch throws ClassCastException when run() executes.
 */
public final class TaskRunnable2 implements Runnable {
    public final Object first;
    public final Object second;
    public final byte kind;

    public TaskRunnable2(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * The string argument is not stored; only the controller and list reach case 23.
     */
    public TaskRunnable2(PlayerController playerController, String str, List list) {
        this.kind = (byte) 23;
        this.first = playerController;
        this.second = list;
    }

    /**
     * The size argument is not stored; only the writer and bytes reach case 2.
     */
    public TaskRunnable2(StreamWriter streamWriter, byte[] bArr, Size size) {
        this.kind = (byte) 2;
        this.first = streamWriter;
        this.second = bArr;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // kind is a byte. Every value without its own case, including negatives and 29 and
            // above, falls through to default.
            switch (this.kind) {
                case 0:
                    FontTarget fontTarget = (FontTarget) this.first;
                    fontTarget.onFontLoaded((Typeface) this.second);
                    return;
                case 1: {
                    MultiTypeHolder multiTypeHolder = (MultiTypeHolder) this.first;
                    Defaults defaults = (Defaults) this.second;
                    RtspSession rtspSession = (RtspSession) multiTypeHolder.session;
                    rtspSession.getClass();
                    RadioLoadCallback radioLoadCallback = rtspSession.sender;
                    SparseArray sparseArray = rtspSession.pendingRequests;
                    Pattern pattern = RtspMessages.STATUS_LINE;
                    if (pattern.matcher((CharSequence) defaults.get(0)).matches()) {
                        Matcher matcher = pattern.matcher((CharSequence) defaults.get(0));
                        ArgumentChecks.checkArgument(matcher.matches());
                        String group = matcher.group(1);
                        group.getClass();
                        int parseInt = Integer.parseInt(group);
                        // The header block ends at the first empty line. It must exist and cannot
                        // be the first line, so a message with only a status line fails
                        // checkArgument.
                        int indexOf = defaults.indexOf("");
                        ArgumentChecks.checkArgument(indexOf > 0);
                        List subList = defaults.subList(1, indexOf);
                        FieldWriter fieldWriter = new FieldWriter((byte) 3);
                        fieldWriter.addLines(subList);
                        HeaderSet headerSet = new HeaderSet(fieldWriter);
                        OutputPrefixType outputPrefixType = new OutputPrefixType(RtspMessages.LINE_SEPARATOR);
                        // Everything after the blank line is the body, joined back with the RTSP
                        // line separator.
                        int i = indexOf + 1;
                        String strJoinToString = outputPrefixType.joinToString(defaults.subList(i, defaults.size()));
                        String strB = headerSet.get("CSeq");
                        strB.getClass();
                        int iParseInt = Integer.parseInt(strB);
                        SessionListener sessionListener = rtspSession.listener;
                        // Responses are matched to requests by CSeq. A response with no pending
                        // entry is dropped without further handling.
                        PendingRequest pendingRequest = (PendingRequest) sparseArray.get(iParseInt);
                        if (pendingRequest != null) {
                            // The entry is removed before it is handled, so a second response with
                            // the same CSeq finds nothing and is ignored.
                            sparseArray.remove(iParseInt);
                            int i2 = pendingRequest.method;
                            try {
                                if (parseInt != 200) {
                                    if (parseInt == 401) {
                                        // One authenticated retry is allowed, and only when
                                        // credentials exist. authRetried is set after the retry,
                                        // so a second 401 fails the session.
                                        if (rtspSession.credentials != null && !rtspSession.authRetried) {
                                            Defaults defaultsN = headerSet.values.getAll(HeaderSet.normalizeName("WWW-Authenticate"));
                                            if (defaultsN.isEmpty()) {
                                                throw MalformedMessageException.malformed("Missing WWW-Authenticate header in a 401 response.", null);
                                            }
                                            // Stops at the first challenge whose scheme is 2, keeping the last one parsed otherwise.
                                            for (int i3 = 0; i3 < defaultsN.size()
                                                    && (rtspSession.authInfo = RtspMessages.parseAuthHeader((String) defaultsN.get(i3))).scheme != 2; i3++) {
                                            }
                                            radioLoadCallback.retryLast();
                                            rtspSession.authRetried = true;
                                        } else {
                                            rtspSession.fail(new WriteException(RtspMessages.methodName(i2) + " " + parseInt));
                                        }
                                    } else if (parseInt == 461) {
                                        String str = RtspMessages.methodName(i2) + " " + parseInt;
                                        String strB2 = pendingRequest.headers.get("Transport");
                                        strB2.getClass();
                                        // A rejected transport on request kind 10 whose Transport
                                        // header lacks "TCP" is reported as ConfigErrors; every
                                        // other 461 is reported as WriteException.
                                        rtspSession.fail((i2 == 10 && !strB2.contains("TCP")) ? new ConfigErrors(str) : new WriteException(str));
                                    } else if (parseInt == 301 || parseInt == 302) {
                                        // A redirect resets the state to 0 unless the session is
                                        // already at -1.
                                        if (rtspSession.state != -1) {
                                            rtspSession.state = 0;
                                        }
                                        String strB3 = headerSet.get("Location");
                                        if (strB3 == null) {
                                            sessionListener.onSessionError("Redirection without new location.", null);
                                        } else {
                                            rtspSession.uri = Uri.parse(strB3);
                                            Category categoryD = RtspMessages.parseCredentials(rtspSession.uri);
                                            // Credentials in the redirect URI replace the stored
                                            // ones; if the new URI has none, the old credentials
                                            // are kept.
                                            if (categoryD != null) {
                                                rtspSession.credentials = categoryD;
                                            }
                                            radioLoadCallback.sendRequest(radioLoadCallback.buildRequest(2, rtspSession.sessionId, Headers.of("Accept", "application/sdp"), rtspSession.uri));
                                        }
                                    } else {
                                        rtspSession.fail(new WriteException(RtspMessages.methodName(i2) + " " + parseInt));
                                    }
                                } else {
                                    switch (i2) {
                                        case 1:
                                            break;
                                        case 2:
                                            multiTypeHolder.setupTracks(new AppHelper(headerSet, SessionDescriptionParser.parse(strJoinToString), false, (byte) 22));
                                            break;
                                        case 3:
                                            break;
                                        case 4:
                                            Defaults defaultsS = Defaults.copyOf(RtspMessages.parsePublicMethods(headerSet.get("Public")));
                                            // Only acted on while no keep-alive exists. Once
                                            // playback has scheduled one, this response changes
                                            // nothing.
                                            if (rtspSession.keepAlive == null) {
                                                // An empty Public list is treated as allowing
                                                // request kind 2; only a non-empty list without it
                                                // raises the error.
                                                if (defaultsS.isEmpty() || defaultsS.contains(2)) {
                                                    Uri uri = rtspSession.uri;
                                                    String str2 = rtspSession.sessionId;
                                                    radioLoadCallback.getClass();
                                                    radioLoadCallback.sendRequest(radioLoadCallback.buildRequest(2, str2, Headers.of("Accept", "application/sdp"), uri));
                                                    break;
                                                } else {
                                                    sessionListener.onSessionError("DESCRIBE not supported.", null);
                                                    break;
                                                }
                                            }
                                            break;
                                        case 5:
                                            multiTypeHolder.completeSeek();
                                            break;
                                        case 6:
                                            String strB4 = headerSet.get("Range");
                                            PlayRange playRange = strB4 == null ? PlayRange.DEFAULT : PlayRange.parse(strB4);
                                            Size rtpInfo;
                                            try {
                                                String strRtpInfo = headerSet.get("RTP-Info");
                                                if (strRtpInfo == null) {
                                                    rtpInfo = Size.EMPTY;
                                                } else {
                                                    rtpInfo = RtpInfoParser.parse(rtspSession.uri, strRtpInfo);
                                                }
                                            } catch (MalformedMessageException unusedRtpInfo) {
                                                rtpInfo = Size.EMPTY;
                                            }
                                            Defaults defaultsS2 = Defaults.copyOf(rtpInfo);
                                            int i4 = rtspSession.state;
                                            // checkState throws IllegalStateException, which the
                                            // catch below does not handle, so a bad state leaves
                                            // run() through the outer rethrow instead of fail().
                                            ArgumentChecks.checkState(i4 == 1 || i4 == 2);
                                            rtspSession.state = 2;
                                            if (rtspSession.keepAlive == null) {
                                                // The keep-alive period is half the session timeout.
                                                // For example, a 60000 ms timeout sends a keep-alive
                                                // every 30000 ms.
                                                long j = rtspSession.sessionTimeoutMs / 2;
                                                KeepAliveTask keepAliveTask = new KeepAliveTask(rtspSession, j);
                                                rtspSession.keepAlive = keepAliveTask;
                                                // The scheduled flag prevents the same task from
                                                // being posted twice.
                                                if (!keepAliveTask.scheduled) {
                                                    keepAliveTask.scheduled = true;
                                                    keepAliveTask.handler.postDelayed(keepAliveTask, j);
                                                }
                                            }
                                            rtspSession.pendingSeekPositionUs = -9223372036854775807L;
                                            rtspSession.playbackListener.onPlaybackStarted(ConstantsHolder.msToUs(playRange.startTimeMs), defaultsS2);
                                            break;
                                        case 7:
                                        case 8:
                                        case 9:
                                            break;
                                        case 10:
                                            String strB5 = headerSet.get("Session");
                                            String strB6 = headerSet.get("Transport");
                                            // Both headers are required; a missing one becomes
                                            // MalformedMessageException and then a WriteException
                                            // through fail().
                                            if (strB5 == null || strB6 == null) {
                                                throw MalformedMessageException.malformed("Missing mandatory session or transport header", null);
                                            }
                                            SessionHeader sessionHeader = RtspMessages.parseSessionHeader(strB5);
                                            // Uses state -1 as a terminal guard: a setup response
                                            // arriving after that state throws instead of reviving
                                            // the session.
                                            ArgumentChecks.checkState(rtspSession.state != -1);
                                            rtspSession.state = 1;
                                            rtspSession.sessionId = sessionHeader.id;
                                            rtspSession.sessionTimeoutMs = sessionHeader.timeoutMs;
                                            rtspSession.continueSetup();
                                            break;
                                        case 11:
                                        case 12:
                                            break;
                                        default:
                                            // An unknown method code throws IllegalStateException,
                                            // which propagates through the outer rethrow and does
                                            // not go through fail().
                                            throw new IllegalStateException();
                                    }
                                }
                                return;
                            } catch (MalformedMessageException | IllegalArgumentException e) {
                                rtspSession.fail(new WriteException(e));
                                return;
                            }
                        }
                        return;
                    }
                    // Any first line that is not a status line must be a request line; if it
                    // matches neither, checkArgument throws.
                    Matcher matcher2 = RtspMessages.REQUEST_LINE.matcher((CharSequence) defaults.get(0));
                    ArgumentChecks.checkArgument(matcher2.matches());
                    String group2 = matcher2.group(1);
                    group2.getClass();
                    // The method, URI and body are parsed only so that malformed requests throw;
                    // their values are not kept.
                    RtspMessages.parseMethod(group2);
                    String group3 = matcher2.group(2);
                    group3.getClass();
                    Uri.parse(group3);
                    int iIndexOf = defaults.indexOf("");
                    ArgumentChecks.checkArgument(iIndexOf > 0);
                    List subList2 = defaults.subList(1, iIndexOf);
                    FieldWriter fieldWriter2 = new FieldWriter((byte) 3);
                    fieldWriter2.addLines(subList2);
                    HeaderSet headerSet2 = new HeaderSet(fieldWriter2);
                    new OutputPrefixType(RtspMessages.LINE_SEPARATOR).joinToString(defaults.subList(iIndexOf + 1, defaults.size()));
                    String strB7 = headerSet2.get("CSeq");
                    strB7.getClass();
                    int iParseInt2 = Integer.parseInt(strB7);
                    RtspSession rtspSession2 = (RtspSession) radioLoadCallback.detail;
                    String str3 = rtspSession2.sessionId;
                    FieldWriter fieldWriter3 = new FieldWriter(str3, iParseInt2);
                    HeaderSet headerSet3 = new HeaderSet(fieldWriter3);
                    // Requests from the server are answered with 405 Method Not Allowed.
                    RadioLoadCallback radioLoadCallback2 = new RadioLoadCallback(405, headerSet3, "");
                    HeaderSet responseHeaders = (HeaderSet) radioLoadCallback2.value;
                    int i6 = radioLoadCallback2.number;
                    // The reply must echo CSeq, so the server can match it to its own request.
                    ArgumentChecks.checkArgument(responseHeaders.get("CSeq") != null);
                    ListBuilder listBuilder = new ListBuilder(4);
                    // Maps the status code to its RTSP reason phrase; a code outside this list
                    // gets no phrase, and Failures.fail() is called instead of building the lines.
                    String reason = i6 != 200 ? i6 != 461 ? i6 != 500 ? i6 != 505 ? i6 != 301 ? i6 != 302 ? i6 != 400 ? i6 != 401 ? i6 != 404 ? i6 != 405 ? i6 != 454 ? i6 != 455 ? i6 != 456 ? i6 != 457 ? null : "Invalid Range" : "Header Field Not Valid" : "Method Not Valid In This State" : "Session Not Found" : "Method Not Allowed" : "Not Found" : "Unauthorized" : "Bad Request" : "Move Temporarily" : "Move Permanently" : "RTSP Version Not Supported" : "Internal Server Error" : "Unsupported Transport" : "OK";
                    Size lines;
                    if (reason == null) {
                        Failures.fail();
                        lines = null;
                    } else {
                        listBuilder.add("RTSP/1.0 " + i6 + " " + reason);
                        MultiMap multiMap = responseHeaders.values;
                        Iterator itKeys = multiMap.map.keySet().unmodifiableIterator();
                        while (itKeys.hasNext()) {
                            String str4 = (String) itKeys.next();
                            Defaults defaultsN2 = multiMap.getAll(str4);
                            for (int i7 = 0; i7 < defaultsN2.size(); i7++) {
                                listBuilder.add(String.format(Locale.US, "%s: %s", str4, defaultsN2.get(i7)));
                            }
                        }
                        // The empty line separates the headers from the body, mirroring the layout
                        // parsed above.
                        listBuilder.add("");
                        listBuilder.add((String) radioLoadCallback2.detail);
                        lines = listBuilder.build();
                    }
                    rtspSession2.messageChannel.send(lines);
                    // Keeps this side's next CSeq above any sequence number the server has used.
                    // For example, if the server sent CSeq 7 while the local counter is 3, the
                    // counter becomes 8.
                    radioLoadCallback.number = Math.max(radioLoadCallback.number, iParseInt2 + 1);
                    return;
                }
                case 2:
                    StreamWriter streamWriter = (StreamWriter) this.first;
                    byte[] bArr = (byte[]) this.second;
                    streamWriter.getClass();
                    // Write failures are swallowed, and the stream is neither flushed nor closed
                    // here.
                    try {
                        ((OutputStream) streamWriter.output).write(bArr);
                    } catch (Exception unused) {
                    }
                    return;
                case 3: {
                    RadioLibrary radioLibrary = (RadioLibrary) this.first;
                    ResultFuture resultFuture = (ResultFuture) this.second;
                    ArrayList arrayList = new ArrayList();
                    ChannelDatabase channelDatabase = null;
                    try {
                        channelDatabase = new ChannelDatabase((Context) radioLibrary.context);
                        // If loading fails partway, the items collected so far are still
                        // delivered. The database is closed in every case.
                        ArrayList channels = channelDatabase.loadChannels(0);
                        for (Object item : channels) {
                            Channel data = (Channel) item;
                            if (data != null) {
                                String type = data.type;
                                // Only entries typed "radio" are kept, with the type compared
                                // case-insensitively after trimming, and only if they have a
                                // non-empty code.
                                if ("radio".equalsIgnoreCase(type == null ? "" : type.trim()) && !TextUtils.isEmpty(data.code)) {
                                    arrayList.add(radioLibrary.toMediaItem(data));
                                }
                            }
                        }
                    } catch (Exception unused2) {
                    } finally {
                        if (channelDatabase != null) {
                            try {
                                channelDatabase.close();
                            } catch (Exception unused3) {
                            }
                        }
                    }
                    // A future that was already completed elsewhere keeps its value.
                    if (!resultFuture.isDone()) {
                        resultFuture.set(Defaults.copyOf(arrayList));
                    }
                    return;
                }
                case 4:
                    SalinAutoMediaService salinAutoMediaService = (SalinAutoMediaService) this.first;
                    String str5 = (String) this.second;
                    KeyFilter keyFilter = SalinAutoMediaService.KEY_FILTER;
                    salinAutoMediaService.handleCommand(str5);
                    return;
                case 5: {
                    ServiceRef serviceRef = (ServiceRef) this.first;
                    ResultFuture resultFuture2 = (ResultFuture) this.second;
                    serviceRef.getClass();
                    SalinAutoMediaService salinAutoMediaService2 = (SalinAutoMediaService) serviceRef.target;
                    KeyFilter keyFilter2 = SalinAutoMediaService.KEY_FILTER;
                    // The result code is 0 on success, -2 when there is no player or no matching
                    // active request, and -6 when the request cannot advance.
                    int resultCode = 0;
                    if (salinAutoMediaService2.player != null) {
                        PlaybackRequest playbackRequest;
                        synchronized (salinAutoMediaService2.lock) {
                            playbackRequest = salinAutoMediaService2.pendingRequest;
                            MediaItem3 mediaItem3L = salinAutoMediaService2.player.currentItem();
                            // The pending request must match the current item and still be active.
                            // The check and the counter updates share one lock so they see a
                            // consistent request.
                            if (playbackRequest == null || !playbackRequest.matches(mediaItem3L) || !playbackRequest.isActive()) {
                                resultCode = -2;
                            } else if (!playbackRequest.advance()) {
                                resultCode = -6;
                            } else {
                                salinAutoMediaService2.requestCounter.incrementAndGet();
                                salinAutoMediaService2.skipCount++;
                                salinAutoMediaService2.idle = false;
                            }
                        }
                        // startRequest runs outside the lock, after the counters have been
                        // updated.
                        if (resultCode == 0) {
                            salinAutoMediaService2.startRequest(playbackRequest);
                        }
                    } else {
                        resultCode = -2;
                    }
                    resultFuture2.set(new CommandResult(resultCode));
                    return;
                }
                case 6:
                    Search search = (Search) this.first;
                    String str6 = (String) this.second;
                    int i8 = Search.DEFAULT_FLAGS;
                    // Each search bumps searchVersion, and the callback is given the new value.
                    int i9 = search.searchVersion + 1;
                    search.searchVersion = i9;
                    View view = search.trendingSection;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                    View view2 = search.emptyStateView;
                    if (view2 != null) {
                        view2.setVisibility(0);
                    }
                    TextView textView = search.emptyTitleView;
                    if (textView != null) {
                        textView.setText(R.string.search_loading_title);
                    }
                    TextView textView2 = search.emptyBodyView;
                    if (textView2 != null) {
                        textView2.setText(R.string.search_loading_body);
                        search.emptyBodyView.setVisibility(0);
                    }
                    View view3 = search.resultsCountView;
                    if (view3 != null) {
                        view3.setVisibility(8);
                    }
                    View view4 = search.resultsList;
                    if (view4 != null) {
                        view4.setVisibility(8);
                    }
                    // Requests 8 results when the filter is "all" and 36 for any other filter.
                    search.api.searchContent(str6, search.filterType, !"all".equals(search.filterType) ? 36 : 8, new SearchResultCallback(search, i9, (byte) 11));
                    return;
                case 7:
                    SeasonalThemeConfig seasonalThemeConfig = (SeasonalThemeConfig) this.first;
                    Context context = (Context) this.second;
                    // Images are reloaded in the background only while callbacks are waiting and
                    // the theme still matches the current slot; otherwise the waiting callbacks
                    // are run at once.
                    if (!SeasonalThemeImages.pendingCallbacks.isEmpty() && SeasonalThemeImages.sameTheme(seasonalThemeConfig, TvBadgeScheduler.currentSlot())) {
                        SeasonalThemeImages.executor.execute(new PagerSetupRunnable(context, seasonalThemeConfig, false, (byte) 4));
                        return;
                    } else {
                        SeasonalThemeImages.runPendingCallbacks();
                        return;
                    }
                case 8:
                    PlaybackHost playbackHost = (PlaybackHost) this.first;
                    Observable observable = (Observable) this.second;
                    playbackHost.getClass();
                    String str7 = ConstantsHolder.TAG;
                    playbackHost.activeRequests.remove(observable);
                    // State is published only when the last active request has been removed.
                    if (playbackHost.activeRequests.isEmpty()) {
                        playbackHost.publishState(playbackHost.buildState(), false, false);
                        return;
                    }
                    return;
                case 9:
                    SurfaceRelay surfaceRelay = (SurfaceRelay) this.first;
                    SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                    int i10 = SurfaceRelay.MODE;
                    SurfaceTexture surfaceTexture2 = surfaceRelay.surfaceTexture;
                    Surface surface = surfaceRelay.surface;
                    // The new surface is attached to every player before the old texture and
                    // surface are released, so no player is left pointing at a released surface.
                    Surface surface2 = new Surface(surfaceTexture);
                    surfaceRelay.surfaceTexture = surfaceTexture;
                    surfaceRelay.surface = surface2;
                    Iterator it = surfaceRelay.listeners.iterator();
                    while (it.hasNext()) {
                        NoisyListener noisyListener = (NoisyListener) it.next();
                        noisyListener.player.setVideoSurface(surface2);
                    }
                    if (surfaceTexture2 != null) {
                        surfaceTexture2.release();
                    }
                    if (surface != null) {
                        surface.release();
                        return;
                    }
                    return;
                case 10:
                    Splash splash = (Splash) this.first;
                    AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
                    int i11 = Splash.NO_FLAGS;
                    // compareAndSet lets loadRemoteConfig run at most once for a given flag, even
                    // if several tasks race.
                    if (atomicBoolean.compareAndSet(false, true)) {
                        splash.loadRemoteConfig();
                        return;
                    }
                    return;
                case 11: {
                    ServiceRef serviceRef3 = (ServiceRef) this.first;
                    CloneUpdate cloneUpdate = (CloneUpdate) this.second;
                    LoaderHolder loaderHolder = (LoaderHolder) ((PlaylistOwner) serviceRef3.target).holder;
                    loaderHolder.getClass();
                    PathwayTracker pathwayTracker = (PathwayTracker) loaderHolder.content;
                    // Clones can only be applied after the tracker is prepared; otherwise
                    // checkState throws.
                    ArgumentChecks.checkState(pathwayTracker.prepared);
                    Defaults clones = cloneUpdate.clones;
                    HashSet pathwayIds = (HashSet) pathwayTracker.pathwayIds;
                    ReadOnlyListIterator cloneIterator = clones.listIterator(0);
                    while (cloneIterator.hasNext()) {
                        CloneEntry cloneEntry = (CloneEntry) cloneIterator.next();
                        String sourceId = cloneEntry.sourceId;
                        UriReplacement replacement = cloneEntry.replacement;
                        String cloneId = cloneEntry.cloneId;
                        // A clone is applied only when its source pathway is known and the clone
                        // id is new, so repeated updates do not add the same clone twice.
                        if (pathwayIds.contains(sourceId) && !pathwayIds.contains(cloneId)) {
                            ListBuilder newUris = new ListBuilder(4);
                            ListBuilder baseUris = new ListBuilder(4);
                            Defaults variants = (Defaults) pathwayTracker.variants;
                            Headers perEntryUris = replacement.perEntryUris;
                            int size = variants.size();
                            for (int i12 = 0; i12 < size; i12++) {
                                VariantEntry variantEntry = (VariantEntry) variants.get(i12);
                                Uri uri2 = (Uri) variantEntry.pathwayUris.get(sourceId);
                                String str11 = variantEntry.descriptor.id;
                                // Every variant must have a URI for the source pathway; a missing
                                // one throws NullPointerException here.
                                uri2.getClass();
                                // A per-entry URI overrides the rule-based replacement for that
                                // variant id.
                                Uri uriBuild = perEntryUris.containsKey(str11) ? (Uri) perEntryUris.get(str11) : PathwayTracker.replaceUri(uri2, replacement).build();
                                // A null replacement skips both lists together, so newUris and
                                // baseUris stay index-aligned.
                                if (uriBuild != null) {
                                    newUris.add(uriBuild);
                                    baseUris.add(uri2);
                                }
                            }
                            PathwayTracker.cloneRenditions(cloneEntry, (Defaults) pathwayTracker.primaryGroups, newUris, baseUris);
                            PathwayTracker.cloneRenditions(cloneEntry, (Defaults) pathwayTracker.secondaryGroups, newUris, baseUris);
                            PathwayTracker.cloneRenditions(cloneEntry, (Defaults) pathwayTracker.tertiaryGroups, newUris, baseUris);
                            pathwayIds.add(cloneId);
                            TypedHolder typedHolder = (TypedHolder) pathwayTracker.uriRegistry;
                            Size sizeG = newUris.build();
                            Size sizeG2 = baseUris.build();
                            HashMap map2 = ((UriIndex) typedHolder.value).entries;
                            // The two lists are paired by index, so their lengths must match.
                            ArgumentChecks.checkState(sizeG.count == sizeG2.count);
                            for (int i13 = 0; i13 < sizeG.count; i13++) {
                                // Every base URI must already be registered; a missing entry
                                // throws.
                                UriEntry uriEntry = (UriEntry) map2.get(sizeG2.get(i13));
                                uriEntry.getClass();
                                Uri uri3 = (Uri) sizeG.get(i13);
                                uriEntry.source.uris.put(cloneId, uri3);
                                HashMap map3 = uriEntry.byUri;
                                UriAlias uriAlias = (UriAlias) map3.get(uri3);
                                // A URI shared by several pathways gets one alias holding every
                                // clone id.
                                if (uriAlias == null) {
                                    map3.put(uri3, new UriAlias(uriEntry.owner, uri3, cloneId));
                                } else {
                                    uriAlias.ids.add(cloneId);
                                }
                                // The clone URI is indexed to the same entry, so later lookups by
                                // either URI reach it.
                                map2.put(uri3, uriEntry);
                            }
                        }
                    }
                    pathwayTracker.reloadDelay = cloneUpdate.reloadDelay;
                    // The tracker refreshes after every update, even one that added no clones.
                    pathwayTracker.refresh(-9223372036854775807L);
                    return;
                }
                case 12:
                    TvPairingApprovalActivity tvPairingApprovalActivity = (TvPairingApprovalActivity) ((FieldWriter) this.first).owner;
                    JSONObject jSONObject = (JSONObject) this.second;
                    int i14 = TvPairingApprovalActivity.DEFAULT_STATE;
                    tvPairingApprovalActivity.setLoading(false);
                    // Success requires a non-null response whose "success" field is true; anything
                    // else shows the failure text and keeps the screen open.
                    if (jSONObject != null && jSONObject.optBoolean("success", false)) {
                        Toast.makeText(tvPairingApprovalActivity, "تأیید شد. تلویزیون را بررسی کنید.", 1).show();
                        tvPairingApprovalActivity.finish();
                        return;
                    } else {
                        tvPairingApprovalActivity.statusText.setText("اتصال انجام نشد. دوباره از تلویزیون شروع کنید.");
                        return;
                    }
                case 13:
                    RewardAdManager rewardAdManager = (RewardAdManager) ((ServiceRef) this.first).target;
                    rewardAdManager.rewardAd = null;
                    rewardAdManager.rewardLoading = false;
                    rewardAdManager.updateDialogState();
                    LoadError loadError = (LoadError) this.second;
                    Log.w("UnlockHelper", "Rewarded ad failed to load: code=" + loadError.errorCode() + ", message=" + loadError.errorMessage() + ", responseInfo=" + loadError.responseInfo());
                    return;
                case 14:
                    ServiceRef serviceRef2 = (ServiceRef) this.first;
                    RewardedAdHandle rewardedAdHandle = (RewardedAdHandle) this.second;
                    RewardAdManager rewardAdManager2 = (RewardAdManager) serviceRef2.target;
                    rewardAdManager2.rewardAd = rewardedAdHandle;
                    // elapsedRealtime is monotonic, so the load time is not affected by changes to
                    // the wall clock.
                    rewardAdManager2.rewardLoadedAt = SystemClock.elapsedRealtime();
                    rewardAdManager2.rewardLoading = false;
                    rewardAdManager2.updateDialogState();
                    return;
                case 15:
                    RewardShowCallback rewardShowCallback = (RewardShowCallback) this.first;
                    AdShowError adShowError = (AdShowError) this.second;
                    Log.w("UnlockHelper", "Rewarded ad failed to show: code=" + StringUtils.describeCode(adShowError.code) + ", message=" + adShowError.message);
                    RewardAdManager rewardAdManager3 = rewardShowCallback.manager;
                    // The dismissed flag is reset so that a failed show does not count as a
                    // dismissal.
                    rewardAdManager3.rewardDismissed = false;
                    ToastUtils.show(rewardAdManager3.context, R.string.reward_ad_failed, 0);
                    return;
                case 16:
                    byte[] bArr2 = (byte[]) this.first;
                    ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = (ParcelFileDescriptor.AutoCloseOutputStream) this.second;
                    try {
                        autoCloseOutputStream.write(bArr2);
                        autoCloseOutputStream.flush();
                    } catch (IOException e2) {
                        Log.e("JavaScriptEngineUtils", "Writing to outputStream failed", e2);
                    } finally {
                        // The stream is closed even when the write fails; close errors are
                        // ignored.
                        try {
                            autoCloseOutputStream.close();
                        } catch (IOException unused8) {
                        }
                    }
                    return;
                case 17:
                    VCCpt vCCpt = (VCCpt) this.first;
                    VCCpt.v(vCCpt, (String) this.second);
                    return;
                case 18:
                    Filter filter = (Filter) this.first;
                    String str12 = (String) this.second;
                    VideoDetailsActivity videoDetailsActivity = (VideoDetailsActivity) filter.target;
                    // The activity may be finishing by the time this runs. The check is repeated
                    // after the toast so that finish() is not called twice.
                    if (videoDetailsActivity.isFinishing() || videoDetailsActivity.isDestroyed()) {
                        return;
                    }
                    ToastUtils.cancel();
                    ToastUtils.show(videoDetailsActivity.getApplicationContext(), null, videoDetailsActivity.errorMessageFor(str12), 0, 2400L);
                    if (videoDetailsActivity.isFinishing() || videoDetailsActivity.isDestroyed()) {
                        return;
                    }
                    videoDetailsActivity.finish();
                    return;
                case 19:
                    TaggedHolder taggedHolder = (TaggedHolder) this.first;
                    List list = (List) this.second;
                    VideoDetailsActivity videoDetailsActivity2 = (VideoDetailsActivity) taggedHolder.target;
                    int i15 = VideoDetailsActivity.SHARE_REQUEST;
                    videoDetailsActivity2.bindSuggestions(list);
                    return;
                case 20:
                    FieldWriter fieldWriter4 = (FieldWriter) this.first;
                    String str13 = (String) this.second;
                    VideoDetailsActivity videoDetailsActivity3 = (VideoDetailsActivity) fieldWriter4.owner;
                    videoDetailsActivity3.countText.setText("0");
                    ToastUtils.show(videoDetailsActivity3, null, videoDetailsActivity3.errorMessageFor(str13), 0, 2400L);
                    return;
                case 21:
                    FieldWriter fieldWriter5 = (FieldWriter) this.first;
                    List list2 = (List) this.second;
                    VideoDetailsActivity videoDetailsActivity4 = (VideoDetailsActivity) fieldWriter5.owner;
                    videoDetailsActivity4.bindItems(videoDetailsActivity4.itemsAdapter, list2, new ArrayList());
                    videoDetailsActivity4.refreshEmptyState();
                    videoDetailsActivity4.countText.setText(String.valueOf(videoDetailsActivity4.items.size()));
                    return;
                case 22:
                    PlayerController playerController = (PlayerController) this.first;
                    RecordItem recordItem = (RecordItem) this.second;
                    playerController.finishRecording();
                    PlayerActivity playerActivity = (PlayerActivity) playerController.host.activity;
                    // Liveness is checked again after applyPipLayout, because that call can change
                    // the activity's state.
                    if (playerActivity.isFinishing() || playerActivity.isDestroyed()) {
                        return;
                    }
                    ExecutorService executorService4 = PlayerActivity.executor;
                    playerActivity.applyPipLayout(false);
                    if (playerActivity.isFinishing() || playerActivity.isDestroyed()) {
                        return;
                    }
                    BaseDialog baseDialog = playerActivity.errorDialog;
                    // Any previous dialog is dismissed and cleared first, so only one sheet is
                    // tracked in errorDialog.
                    if (baseDialog != null) {
                        try {
                            baseDialog.dismiss();
                        } catch (Exception unused9) {
                        }
                        playerActivity.errorDialog = null;
                    }
                    SheetDialog sheetDialog = new SheetDialog(playerActivity);
                    View viewInflate = playerActivity.getLayoutInflater().inflate(R.layout.layout_video_recording_result_sheet, null, false);
                    sheetDialog.setContentView(viewInflate);
                    View viewFindViewById = sheetDialog.findViewById(R.id.design_bottom_sheet);
                    if (viewFindViewById != null) {
                        viewFindViewById.setBackgroundColor(0);
                    }
                    TextView textView3 = (TextView) viewInflate.findViewById(R.id.txtVideoRecordSheetTitle);
                    TextView textView4 = (TextView) viewInflate.findViewById(R.id.txtVideoRecordSheetMessage);
                    TextView textView5 = (TextView) viewInflate.findViewById(R.id.txtVideoRecordSheetPath);
                    TextView textView6 = (TextView) viewInflate.findViewById(R.id.txtVideoRecordSheetMeta);
                    MaterialButton materialButton = (MaterialButton) viewInflate.findViewById(R.id.btnVideoRecordSheetOpen);
                    MaterialButton materialButton2 = (MaterialButton) viewInflate.findViewById(R.id.btnVideoRecordSheetClose);
                    textView3.setText(R.string.player_record_saved_title);
                    textView4.setText(playerActivity.getString(R.string.player_record_saved_message, recordItem.fileName));
                    textView5.setText(recordItem.path);
                    // A negative span is clamped to zero before it is turned into whole seconds.
                    String strFormatDuration = PlayerActivity.formatDuration(Math.max(0L, recordItem.endMs - recordItem.startMs) / 1000);
                    long j5 = recordItem.sizeBytes;
                    if (j5 > 0) {
                        // Sizes use powers of 1024. For example, 1572864 bytes shows as "1.5 MB",
                        // 1536 bytes as "2 KB", and 500 bytes as "500 B".
                        textView6.setText(playerActivity.getString(R.string.player_record_meta_format, strFormatDuration, j5 <= 0 ? "0 B" : j5 >= 1073741824 ? String.format(Locale.US, "%.2f GB", Double.valueOf(j5 / 1.073741824E9d)) : j5 >= 1048576 ? String.format(Locale.US, "%.1f MB", Double.valueOf(j5 / 1048576.0d)) : j5 >= 1024 ? String.format(Locale.US, "%.0f KB", Double.valueOf(j5 / 1024.0d)) : j5 + " B"));
                    } else {
                        // When the size is zero or less, only the duration is shown.
                        textView6.setText(playerActivity.getString(R.string.player_record_meta_format_no_size, strFormatDuration));
                    }
                    materialButton.setOnClickListener(new ActionClickListener2(playerActivity, recordItem, (byte) 26));
                    materialButton2.setOnClickListener(new DismissClickListener(sheetDialog, (byte) 1));
                    sheetDialog.setOnDismissListener(new DialogDismissHandler(playerActivity, sheetDialog, (byte) 3));
                    // The sheet is stored so that a later call can dismiss it.
                    playerActivity.errorDialog = sheetDialog;
                    sheetDialog.show();
                    return;
                case 23:
                    PlayerController playerController2 = (PlayerController) this.first;
                    List list3 = (List) this.second;
                    PlayerActivity playerActivity2 = (PlayerActivity) playerController2.host.activity;
                    if (playerActivity2.isFinishing() || playerActivity2.isDestroyed()) {
                        return;
                    }
                    ExecutorService executorService5 = PlayerActivity.executor;
                    playerActivity2.clearSpinnerAnimation();
                    playerActivity2.showQualitySheet(list3, false);
                    return;
                case 24:
                    PlayerCallbacks playerCallbacks = (PlayerCallbacks) this.first;
                    String str16 = (String) this.second;
                    NoisyListener noisyListener2 = playerCallbacks.listener;
                    String str17 = ConstantsHolder.TAG;
                    EventCollector eventCollector = noisyListener2.player.analytics;
                    EventStamp eventStamp = eventCollector.currentEventTime();
                    eventCollector.dispatch(eventStamp, 1019, new EventRelay(eventStamp, str16, (byte) 1));
                    return;
                case 25:
                    PlayerCallbacks playerCallbacks2 = (PlayerCallbacks) this.first;
                    FractionalSize fractionalSize = (FractionalSize) this.second;
                    NoisyListener noisyListener3 = playerCallbacks2.listener;
                    String str18 = ConstantsHolder.TAG;
                    PlayerCore playerCore = noisyListener3.player;
                    playerCore.videoSize = fractionalSize;
                    playerCore.listenerSet.sendEvent(25, new ResponseCallback(fractionalSize, (byte) 17));
                    return;
                case 26:
                    PlayerCallbacks playerCallbacks3 = (PlayerCallbacks) this.first;
                    CueBatch cueBatch = (CueBatch) this.second;
                    NoisyListener noisyListener4 = playerCallbacks3.listener;
                    String str19 = ConstantsHolder.TAG;
                    noisyListener4.player.textOutput.onCues(cueBatch);
                    return;
                case 27:
                    VipPlusActivity vipPlusActivity = (VipPlusActivity) this.first;
                    Runnable runnable = (Runnable) this.second;
                    ExecutorService executorService = VipPlusActivity.sharedWorker;
                    // The callback is dropped once the activity has been destroyed.
                    if (vipPlusActivity.destroyed) {
                        return;
                    }
                    runnable.run();
                    return;
                case 28:
                    ExecutorService executorService2 = (ExecutorService) this.first;
                    PlaylistCache playlistCache = (PlaylistCache) this.second;
                    ExecutorService executorService3 = VipPlusActivity.sharedWorker;
                    try {
                        // The cache is closed only when there is no executor or the executor
                        // finishes within 10 seconds; after a timeout it stays open.
                        if (executorService2 == null || executorService2.awaitTermination(10L, TimeUnit.SECONDS)) {
                            playlistCache.close();
                        }
                        return;
                    } catch (InterruptedException unused10) {
                        // Restores the interrupt flag that awaitTermination cleared.
                        Thread.currentThread().interrupt();
                        return;
                    }
                default:
                    MultiTextWatcher multiTextWatcher = (MultiTextWatcher) this.first;
                    String str20 = (String) this.second;
                    VipPlusActivity vipPlusActivity2 = (VipPlusActivity) multiTextWatcher.target;
                    // The query is stored before reloading, so that reloadChannels(true) sees it.
                    vipPlusActivity2.searchQuery = str20;
                    vipPlusActivity2.reloadChannels(true);
                    return;
            }
        } catch (Throwable th) {
            // Rethrows every failure unchanged, including checked exceptions, so callers see the
            // original type rather than a wrapper.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable unchanged, including checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
