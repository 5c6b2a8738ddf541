package unnamed;

import androidx.media3.common.Format;
import android.graphics.Point;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves several single-method callback interfaces. The meaning of the four Object
 * slots depends on which method is called, and for handleResponse and onFailure also on kind. If a
 * slot holds a different type than the method expects, the cast throws ClassCastException.
 */
public final class TaggedCallback implements FetchCallback, UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public TaggedCallback(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    // Left out: TaggedCallback(ApiClient, SuccessListener, String, String, byte): another version's ApiClient failure role (nothing calls it; this version's ApiClient uses MultiCallback); moved to src/main/leftout/unnamed/TaggedCallback.txt

    // Left out: a(ad, errorCode), AppLovin's internal ad-load failure callback (com.applovin.impl.sdk.d.c / .u, absent from the served 11.5.3); no app code creates that role.

    // Left out: dispatchSorted: another version's live-sports carousel step (ReplayRules/ItemsHolder absent; nothing calls it); moved to src/main/leftout/unnamed/TaggedCallback.txt

    @Override public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
        // Left out: AppLovin's CMP hand-off (com.applovin.impl.privacy.cmp internals, absent from the served 11.5.3); no app code creates that role.
    }

    // Left out: onProgress: another version's cinema continue-watching step (VodPlaybackSync has no observe; nothing creates that role); moved to src/main/leftout/unnamed/TaggedCallback.txt

    // Left out: buildCandidates: media3 DefaultTrackSelector video-candidate copy (package-private track-selection internals; nothing creates that role); moved to src/main/leftout/unnamed/TaggedCallback.txt

    /**
     * Parses only when the captured URL still equals the current cache key for url and tag.
     * Otherwise the response is ignored and false is returned.
     */
    @Override public final boolean isValid(String responseBody) throws JSONException {
        boolean handled = false;
        switch (kind) {
            case 15: {
                ApiClient client = (ApiClient) first;
                String capturedUrl = (String) second;
                String url = (String) third;
                String tag = (String) fourth;
                if (capturedUrl != null && capturedUrl.equals(client.buildApiCacheKey(url, tag))) {
                    ApiClient.parseEpisodeSources(responseBody);
                    handled = true;
                }
                return handled;
            }
            default: {
                // Other kinds reach the client through the callback's requester instead of holding
                // it directly.
                ApiResponseCallback self = (ApiResponseCallback) first;
                String capturedUrl = (String) second;
                String url = (String) third;
                String tag = (String) fourth;
                ApiClient client = self.requester;
                if (capturedUrl != null && capturedUrl.equals(client.buildApiCacheKey(url, tag))) {
                    ApiClient.parseEpisodeSources(responseBody);
                    handled = true;
                }
                return handled;
            }
        }
    }

    // Left out: onFailure kinds 1-20 and default: another version's ApiClient failure dispatch (nothing creates these kinds; MultiCallback does this in this version); moved to src/main/leftout/unnamed/TaggedCallback.txt

    // Left out: onStateChanged: another version's home continue-watching step (nothing creates that role); moved to src/main/leftout/unnamed/TaggedCallback.txt
}
