/*
 * A Runnable that holds up to seven arguments in generic fields and, when run, dispatches on kind
 * to one of five jobs. Kind 0 fills missing request headers from a WebView and starts an
 * asynchronous OkHttp probe of a candidate stream URL. Kinds 1 to 3 forward to three
 * MediationServiceImpl static methods. Any other kind (4 from its own constructor) prepares a
 * subtitle track and posts a success or failure update to the UI thread. Each constructor writes
 * particular slots, and run must read back the same slots for that kind.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zaldero.com.PlayerActivity;

import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run: values 0 to 3 have their own cases, and every other value takes
     * the subtitle branch.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    /**
     * Kind 1: the string goes into fifth and the parameters object into third, so that run can
     * pass them to MediationServiceImpl.c in its argument order.
     */
    public BackgroundTask(MediationServiceImpl mediationServiceImpl, com.applovin.impl.mediation.h hVar, String str, MaxAdapterParametersImpl maxAdapterParametersImpl, com.applovin.impl.d3 d3Var, Activity activity, com.applovin.impl.mediation.ads.a.a_2 a_2Var) {
        this.kind = (byte) 1;
        this.first = mediationServiceImpl;
        this.second = hVar;
        this.fifth = str;
        this.third = maxAdapterParametersImpl;
        this.fourth = d3Var;
        this.sixth = activity;
        this.seventh = a_2Var;
    }

    /**
     * The caller picks kind and must place objects in the slots that run casts for that kind; a
     * mismatch fails with ClassCastException in run.
     */
    public BackgroundTask(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, byte kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.sixth = obj6;
        this.seventh = obj7;
    }

    /**
     * Kind 4: the label goes into fifth and the layout into fourth, the same crossed slots that
     * the default branch of run reads.
     */
    public BackgroundTask(PlaybackErrorSink playbackErrorSink, SubtitleTrack sourceTrack, SubtitleTrack subtitleTrack, String str, LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.kind = (byte) 4;
        this.first = playbackErrorSink;
        this.second = sourceTrack;
        this.third = subtitleTrack;
        this.fifth = str;
        this.fourth = linearLayout;
        this.sixth = textView;
        this.seventh = textView2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    WebVideoExtractor extractor = (WebVideoExtractor) first;
                    StreamProbe probe = (StreamProbe) second;
                    WebView view = (WebView) third;
                    TreeMap headers = (TreeMap) fourth;
                    String url = (String) fifth;
                    ProbeCallback callback = (ProbeCallback) sixth;
                    ProbeContext context = (ProbeContext) seventh;
                    // The probe proceeds only if it is still the extractor's active probe,
                    // extraction has not finished, state is 0, and the view is the main or popup
                    // WebView; otherwise the task does nothing.
                    if (probe == extractor.activeProbe && !extractor.finished.get() && extractor.state == 0
                            && (view == extractor.webView || view == extractor.popupWebView)) {
                        // Referer is filled first, from the origin of the Origin header with a
                        // slash appended, or else from the WebView's current URL.
                        if (!headers.containsKey("Referer")) {
                            String origin = WebVideoExtractor.originOf((String) headers.get("Origin"));
                            String referer;
                            if (!TextUtils.isEmpty(origin)) {
                                referer = origin.concat("/");
                            } else {
                                referer = WebVideoExtractor.refererOf(view.getUrl());
                            }
                            if (!TextUtils.isEmpty(referer)) {
                                headers.put("Referer", referer);
                            }
                        }
                        // This runs after the Referer step, so a Referer derived just above can
                        // supply the Origin.
                        if (!headers.containsKey("Origin")) {
                            String origin = WebVideoExtractor.originOf((String) headers.get("Referer"));
                            if (!TextUtils.isEmpty(origin)) {
                                headers.put("Origin", origin);
                            }
                        }
                        // When no User-Agent header is present, the WebView's own agent string is
                        // used.
                        if (!headers.containsKey("User-Agent")) {
                            String userAgentString = view.getSettings().getUserAgentString();
                            if (!TextUtils.isEmpty(userAgentString)) {
                                headers.put("User-Agent", userAgentString);
                            }
                        }
                        ProbeResponseHandler handler = new ProbeResponseHandler(extractor, probe, url, headers, callback, context, (byte) 0);
                        Map pending = probe.pendingCalls;
                        // At most four calls are pending per StreamProbe, and a URL already
                        // pending is not probed again; for example, with four calls pending, a
                        // fifth candidate is dropped rather than queued.
                        if (StreamProbe.isProbeCandidate(url) && pending.size() < 4 && !pending.containsKey(url)) {
                            Request request;
                            try {
                                Request.Builder builder = new Request.Builder();
                                builder.c(url);
                                headers.forEach(new DispatchingBiConsumer(builder, (byte) 2));
                                request = new Request(builder);
                            } catch (IllegalArgumentException e) {
                                return;
                            }
                            OkHttpClient client = StreamProbe.httpClient;
                            RealCall call = new RealCall(client, request);
                            // The call is recorded under its URL before it is enqueued, so the
                            // size and duplicate checks above count it.
                            pending.put(url, call);
                            // Enqueued asynchronously; the response reaches the
                            // ProbeResponseHandler through the adapter.
                            call.e(new CallbackAdapter(handler, (byte) 9));
                        }
                    }
                    return;
                }
            case 1:
                // The argument order differs from the field order: fifth, the string, is passed
                // before third and fourth, matching the kind 1 constructor.
                MediationServiceImpl.c((MediationServiceImpl) first, (com.applovin.impl.mediation.h) second, (String) fifth,
                        (MaxAdapterParametersImpl) third, (com.applovin.impl.d3) fourth, (Activity) sixth,
                        (com.applovin.impl.mediation.ads.a.a_2) seventh);
                return;
            case 2:
                // Kinds 2 and 3 have no typed constructor, so the generic constructor must fill
                // the slots in the order cast here.
                MediationServiceImpl.f((MediationServiceImpl) first, (com.applovin.impl.h3) second,
                        (com.applovin.impl.mediation.h) third, (Activity) fourth, (com.applovin.impl.mediation.ads.a.a_2) fifth,
                        (Map) sixth, (Map) seventh);
                return;
            case 3:
                MediationServiceImpl.g((MediationServiceImpl) first, (com.applovin.impl.z4) second,
                        (com.applovin.impl.mediation.h) third, (AtomicLong) fourth, (MaxAdapterParametersImpl) fifth,
                        (com.applovin.impl.l5) sixth, (Activity) seventh);
                return;
            default:
                {
                    PlaybackErrorSink sink = (PlaybackErrorSink) first;
                    SubtitleTrack sourceTrack = (SubtitleTrack) second;
                    SubtitleTrack subtitleTrack = (SubtitleTrack) third;
                    String label = (String) fifth;
                    LinearLayout layout = (LinearLayout) fourth;
                    TextView titleView = (TextView) sixth;
                    TextView statusView = (TextView) seventh;
                    // The sink's host is cast to PlayerActivity, which supplies the load, parse
                    // and cache steps.
                    PlayerActivity activity = (PlayerActivity) sink.host;
                    try {
                        PlayerActivity.copyTrackInfo(sourceTrack, subtitleTrack);
                        String text = activity.loadSubtitleText(subtitleTrack, true);
                        // Empty text, or text that parses to no cues, becomes an IOException and
                        // so takes the same failure path as a load error.
                        if (TextUtils.isEmpty(text) || PlayerActivity.parseSubtitles(text).isEmpty()) {
                            throw new IOException("Prepared subtitle has no readable cues");
                        }
                        // Caching and the prepared and failed flags are set only after the text is
                        // validated, so a track that fails here is not marked prepared.
                        activity.cacheSubtitle(subtitleTrack, true);
                        subtitleTrack.setPrepared(true);
                        subtitleTrack.setFailed(false);
                        // An empty or "remote" status is replaced by "ready"; any other status
                        // already on the track is kept.
                        if (TextUtils.isEmpty(subtitleTrack.getStatus()) || "remote".equalsIgnoreCase(subtitleTrack.getStatus())) {
                            subtitleTrack.setStatus("ready");
                        }
                        // The view updates are posted to the UI thread rather than made here.
                        activity.runOnUiThread(new UiRunnable(activity, label, subtitleTrack, layout, titleView, statusView, (byte) 5));
                    } catch (Exception e) {
                        // Any failure while preparing the subtitle reports the failure on the UI thread
                        activity.runOnUiThread(new UiCallback(activity, label, layout, titleView, statusView, (byte) 15));
                    }
                    return;
                }
        }
    }
}
