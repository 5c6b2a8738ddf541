package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONArray;

import java.util.ArrayList;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.ProfileActivity;

/**
 * Clicks of the shell screen: kind 0 dismisses the emergency banner and kind 1 opens the profile
 * (signed in) or the sign-in screen from the drawer's profile card. Kind 6 is the upsell sheet's
 * "later" button and kind 25 opens a channel's web address; kinds 8 and 13 are MixedListAdapter's
 * record-quality rows and VOD poster cards, handed to the adapter's host. (The first commit also routed
 * clicks for an AppLovin-internal class, com.applovin.impl.r, that the served AppLovin SDK 11.5.3
 * does not have and nothing in the app creates; that form is left out.)
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final byte kind;
    public final Object target;

    public final Object payload;

    public ClickDispatcher(BaseActivity target, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = null;
    }

    public ClickDispatcher(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 6: {
                // "Later" on the no-ads upsell sheet: today's offer counts as shown, so the sheet
                // stays away until tomorrow.
                PremiumStateManager premiumState = (PremiumStateManager) this.payload;
                premiumState.markUpsellShown();
                ((Dialog) this.target).dismiss();
                return;
            }
            case 25: {
                // The channel's web address opens in a browser; without one to handle it nothing
                // happens.
                Context context = (Context) this.target;
                Intent intent = new Intent(Intent.ACTION_VIEW, (Uri) this.payload);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
                return;
            }
            case 8: {
                // A quality row of the record-quality sheet: the sheet's host takes the picked track.
                MixedListAdapter adapter = (MixedListAdapter) this.target;
                ((QualityPickerHost) adapter.owner).onQualitySelected((StreamTrack) this.payload);
                return;
            }
            case 13: {
                // A poster card of the VOD browse list: the screen opens the picked title.
                MixedListAdapter adapter = (MixedListAdapter) this.target;
                ((VodBrowseHost) adapter.owner).onVodSelected((ListPager) this.payload);
                return;
            }
            default:
                onShellClick((BaseActivity) this.target);
        }
    }

    public final void onShellClick(BaseActivity activity) {
        switch (this.kind) {
            case 0: {
                // The message's token (or its id when it has none) joins the dismissed list, so the
                // banner stays hidden until the server sends a different message.
                SharedPreferences prefs = AppStateUtils.getPrefs(activity);
                String token = AppStateUtils.normalizeText(prefs.getString("emergency_message_token", ""));
                String id = AppStateUtils.normalizeText(prefs.getString("emergency_message_id", ""));
                String key = !TextUtils.isEmpty(token) ? token : id;
                ArrayList dismissed = AppStateUtils.loadDismissedIds(prefs);
                SharedPreferences.Editor editor = prefs.edit();
                if (!TextUtils.isEmpty(key) && !dismissed.contains(key)) {
                    dismissed.add(key);
                }
                editor.putString("emergency_message_dismissed_ids", new JSONArray(dismissed).toString());
                if (!TextUtils.isEmpty(id)) {
                    editor.putString("emergency_message_dismissed_id", id);
                }
                editor.apply();
                activity.hideEmergencyBanner(true);
                return;
            }
            default: {
                activity.closeDrawerIfOpen();
                boolean signedIn = activity.userSession != null && activity.userSession.hasAccessToken();
                activity.startActivity(new Intent(activity, signedIn ? ProfileActivity.class : AuthActivity.class));
            }
        }
    }
}
