/*
 * Defers one of several unrelated jobs behind a single Runnable: seven untyped slots plus a kind
 * byte are filled at construction, and run() casts the slots back according to kind. Kind 0
 * replays a stream-resolver page request through RequestReplayTask, kinds 1 and 2 forward to
 * static MediationServiceImpl methods, kind 3 loads a subtitle and posts the outcome to the UI
 * thread, and every other kind pushes VIP plan counts and filters into a VipPlusActivity. Each
 * constructor must place its arguments in exactly the slots its case reads, or run() fails with a
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.Views.VipPlusActivity;

import com.applovin.impl.mediation.MaxAdapterParametersImpl;
import com.applovin.impl.mediation.MediationServiceImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.connection.RealCall;

public final class InterceptTask implements Runnable {
    /**
     * Picks the branch of run(); any value other than 0 to 3 reaches the VIP default branch.
     */
    public final byte kind;
    /**
     * Slot names do not describe contents: each case casts the seven slots to its own types, so
     * the same slot holds a String in one kind and a listener or Map in another.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final Object data;
    public final Object result;
    public final Object callback;

    /**
     * Fixes kind 1. The String goes into data and the parameters into tertiary, the order case 1
     * reads them, not the argument order.
     */
    public InterceptTask(MediationServiceImpl service, com.applovin.impl.mediation.h wrapper, String s,
            MaxAdapterParametersImpl parameters, com.applovin.impl.c3 adapterConfig, Activity activity,
            com.applovin.impl.mediation.ads.a.a_2 listener) {
        this.kind = 1;
        this.primary = service;
        this.secondary = wrapper;
        this.data = s;
        this.tertiary = parameters;
        this.quaternary = adapterConfig;
        this.result = activity;
        this.callback = listener;
    }

    /**
     * Fixes kind 3. The state of subtitle is copied into subtitle2, and only subtitle2 is then
     * loaded and marked.
     */
    public InterceptTask(PlayerContext playerContext, Subtitle subtitle, Subtitle subtitle2, String s, LinearLayout linearLayout, TextView textView, TextView textView2) {
        this.kind = 3;
        this.primary = playerContext;
        this.secondary = subtitle;
        this.tertiary = subtitle2;
        this.data = s;
        this.quaternary = linearLayout;
        this.result = textView;
        this.callback = textView2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // A page request of the stream resolver, replayed to see if it gives a playlist.
                new RequestReplayTask((ChannelSourceResolver) primary, (CallRegistry) secondary, (WebView) tertiary,
                        (TreeMap<String, String>) quaternary, (String) data, (ChannelSource) result,
                        (ErrorReporter) callback).run();
                break;
            case 1:
                MediationServiceImpl.d((MediationServiceImpl) primary, (com.applovin.impl.mediation.h) secondary, (String) data,
                        (MaxAdapterParametersImpl) tertiary, (com.applovin.impl.c3) quaternary, (Activity) result,
                        (com.applovin.impl.mediation.ads.a.a_2) callback);
                break;
            case 2:
                // Kind 2 has no dedicated constructor and is built through the general one, with
                // the listener in data and the two maps in result and callback.
                MediationServiceImpl.j((MediationServiceImpl) primary, (com.applovin.impl.g3) secondary,
                        (com.applovin.impl.mediation.h) tertiary, (Activity) quaternary,
                        (com.applovin.impl.mediation.ads.a.a_2) data, (Map) result, (Map) callback);
                break;
            case 3: {
                PlayerContext playerContext = (PlayerContext) primary;
                Subtitle subtitle3 = (Subtitle) secondary;
                Subtitle subtitle4 = (Subtitle) tertiary;
                String url3 = (String) data;
                LinearLayout linearLayout = (LinearLayout) quaternary;
                TextView textView = (TextView) result;
                TextView textView2 = (TextView) callback;
                // This cast sits outside the try, so a non-PlayerActivity makes run() throw
                // instead of posting the failure task.
                PlayerActivity playerActivity2 = (PlayerActivity) playerContext.activity;
                try {
                    PlayerActivity.copySubtitleState(subtitle3, subtitle4);
                    String fetchedSubtitlePayload = playerActivity2.loadSubtitleText(subtitle4, true);
                    // An empty payload and a payload that parses to zero cues both count as
                    // failure and share the catch path with load errors.
                    if (TextUtils.isEmpty(fetchedSubtitlePayload) || PlayerActivity.parseSubtitles(fetchedSubtitlePayload).isEmpty()) {
                        throw new IOException("Prepared subtitle has no readable cues");
                    }

                    playerActivity2.setSubtitleCached(subtitle4, true);
                    subtitle4.setAvailable(true);
                    subtitle4.setLoading(false);
                    // Only an empty status or a case-insensitive "remote" is replaced by "ready";
                    // any other status is kept.
                    if (TextUtils.isEmpty(subtitle4.getStatus())
                            || "remote".equalsIgnoreCase(subtitle4.getStatus())) {
                        subtitle4.setStatus("ready");
                    }

                    // The view changes go through runOnUiThread so the layout and text views are
                    // touched on the UI thread.
                    playerActivity2.runOnUiThread(new UiTask(playerActivity2, url3, subtitle4, linearLayout, textView, textView2, (byte) 6));
                } catch (Exception e2) {
                    // Reached on any exception from copying, loading, parsing or cache marking;
                    // VerifyTask kind 14 gets the same url and views but no subtitle.
                    playerActivity2.runOnUiThread(new VerifyTask(playerActivity2, url3, linearLayout, textView, textView2, (byte) (14)));
                }
                break;
            }
            default: {
                VipPlusActivity activity = (VipPlusActivity) this.primary;
                VipPlanState state = (VipPlanState) this.secondary;
                ArrayList countries = (ArrayList) this.tertiary;
                ArrayList categories = (ArrayList) this.quaternary;
                CompositeKey countryAll = (CompositeKey) this.data;
                CompositeKey categoryAll = (CompositeKey) this.result;
                CompositeKey categoryFavorites = (CompositeKey) this.callback;

                // Store counts
                activity.liveCount = state.primaryId;
                activity.movieCount = state.secondaryId;
                activity.seriesCount = state.tertiaryId;
                activity.favoriteCount = state.quaternaryId;
                activity.updateTabs();

                // Build spinners
                activity.setSpinnerItems(countries, categories, countryAll, categoryAll);
                // The total label is built from the plan's type and durationMs after the spinners
                // are filled.
                activity.metaText.setText(activity.buildTotalLabel(state.type, state.durationMs));

                activity.applyFilters(countryAll, categoryFavorites, categoryAll);
                break;
            }
        }
    }

    /**
     * General constructor. Arguments map by position to primary, secondary, tertiary, quaternary,
     * data, result and callback, so the fifth argument lands in data.
     */
    public InterceptTask(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh, byte kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
        this.quaternary = fourth;
        this.data = fifth;
        this.result = sixth;
        this.callback = seventh;
    }
}
