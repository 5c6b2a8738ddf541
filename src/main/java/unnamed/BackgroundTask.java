/*
 * Prepares a subtitle track off the UI thread and reports the outcome on it. The byte kind picks
 * the branch: kinds 0 through 3 return at once, and every other kind runs the subtitle branch.
 * That branch copies track info, loads the text, checks that it parses to at least one cue, caches
 * it and marks the track ready. It then posts a kind-5 UiRunnable on success or a kind-15
 * UiCallback on any failure.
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
     * Selects the switch branch in run; the seven untyped fields are cast back there according to
     * this value.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;

    // Left out: AppLovin kind-1 constructor (obfuscated AppLovin types, not served); moved to src/main/leftout/unnamed/BackgroundTask.txt

    public BackgroundTask(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, byte kind) {
        // Stores the arguments in order; the caller must supply objects whose types match what run
        // casts for the chosen kind.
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
     * Fixes kind 4, so run takes the default branch. The label goes to fifth and the layout to
     * fourth, matching the casts in run.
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
                    // Left out: kind 0, another version's web-page stream probe (nothing creates it; its extractor classes are absent here); moved to src/main/leftout/unnamed/BackgroundTask.txt
                    return;
                }
            // Left out: kinds 1-3, AppLovin mediation private calls (obfuscated AppLovin internals, not served); moved to src/main/leftout/unnamed/BackgroundTask.txt
            case 1:
            case 2:
            case 3:
                return;
            default:
                {
                    // These casts and the host lookup sit outside the try, so a wrong argument
                    // type throws on this thread and no UI callback is posted.
                    PlaybackErrorSink sink = (PlaybackErrorSink) first;
                    SubtitleTrack sourceTrack = (SubtitleTrack) second;
                    SubtitleTrack subtitleTrack = (SubtitleTrack) third;
                    String label = (String) fifth;
                    LinearLayout layout = (LinearLayout) fourth;
                    TextView titleView = (TextView) sixth;
                    TextView statusView = (TextView) seventh;
                    PlayerActivity activity = (PlayerActivity) sink.host;
                    try {
                        PlayerActivity.copyTrackInfo(sourceTrack, subtitleTrack);
                        String text = activity.loadSubtitleText(subtitleTrack, true);
                        // Empty text, or text with no parsed cues, is thrown as an IOException so
                        // the catch path reports failure instead of marking the track prepared.
                        if (TextUtils.isEmpty(text) || PlayerActivity.parseSubtitles(text).isEmpty()) {
                            throw new IOException("Prepared subtitle has no readable cues");
                        }
                        // The subtitle is cached before the track is marked prepared and not
                        // failed.
                        activity.cacheSubtitle(subtitleTrack, true);
                        subtitleTrack.setPrepared(true);
                        subtitleTrack.setFailed(false);
                        // Only an empty or "remote" status becomes "ready"; any other status is
                        // kept.
                        if (TextUtils.isEmpty(subtitleTrack.getStatus()) || "remote".equalsIgnoreCase(subtitleTrack.getStatus())) {
                            subtitleTrack.setStatus("ready");
                        }
                        // View updates are posted to the activity's UI thread, because this
                        // runnable executes elsewhere.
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
