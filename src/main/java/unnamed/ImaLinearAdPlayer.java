/*
 * An ad session that handles a few event kinds before handing every event to the base session.
 * Stop and start of progress tracking, replacement of the ad list and logging of the skip seek
 * time all happen in onAdEvent.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.ads.interactivemedia.v3.impl.data.AdData;

import java.util.AbstractList;
import java.util.ArrayList;

public final class ImaLinearAdPlayer extends BaseAdSession {
    /**
     * Starts empty and is replaced wholesale by the event's list when ordinal 4 arrives.
     */
    public AbstractList adList = new ArrayList<>();
    public final String adId;

    public ImaLinearAdPlayer(String str, AdBridge bridge, AdDisplay display, AdPlayerSource playerSource, AdTracker tracker, AdSettings settings, AdRequestInfo requestInfo, SdkServices services, DebugOptions debugOptions, Context context, String str2, boolean enabled) {
        // playerSource is cast to AdPlayerHandle, so passing any other kind throws
        // ClassCastException.
        super(str, bridge, display, tracker, (AdPlayerHandle) playerSource, settings, requestInfo, services, debugOptions, context, enabled);
        this.adId = str2;
        ((ArrayList) tracker.registry.listeners).add(tracker);
    }

    @Override
    public final void onAdEvent(AdEventData event) {
        AdTracker tracker = (AdTracker) this.tracker;
        // Cases depend on the enum's declaration order, so reordering its constants changes which
        // branch runs.
        switch (event.type.ordinal()) {
            case 3:
            case 25:
                adProgress.stopTracking();
                break;
            case 4:
                this.adList = event.adList;
                break;
            case 15:
                double d = event.seekTime;
                String valueOf = String.valueOf(d);
                // The prefix is exactly 30 characters, so the builder is sized for the prefix plus
                // the number's text.
                StringBuilder sb = new StringBuilder(valueOf.length() + 30);
                sb.append("Seek time when ad is skipped: ");
                sb.append(d);
                Log.i("IMASDK", sb.toString());
                break;
            case 16:
                AdDataWrapper wrapper = event.adHolder;
                if (wrapper != null) {
                    Boolean linear = ((AdData) wrapper.data).linear();
                    // A null linear flag counts as false, so tracking starts only for ads known to
                    // be linear while tracking is not suppressed.
                    if ((linear == null ? false : linear.booleanValue()) && !trackingSuppressed) {
                        adProgress.startTracking();
                    }
                }
                break;
        }
        // Runs after the switch for every event, including types that match no case.
        super.onAdEvent(event);
    }
}
