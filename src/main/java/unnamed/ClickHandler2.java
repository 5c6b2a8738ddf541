/*
 * A single click listener whose behaviour is chosen by the kind byte fixed at construction. The
 * five Object slots hold that case's collaborators and are cast back to concrete types inside
 * onClick. Kind 0 starts a subtitle lookup for the player. Kinds 1 and 2 toggle a settings option
 * card and keep a selected-key set in step, and kind 3 saves four control settings to preferences.
 * Kind 4 shows a rewarded ad or unlocks directly, kind 5 validates and posts a comment, and every
 * other kind applies pending browse filters and reloads.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zaldero.com.PlayerActivity;
import app.zaldero.com.R;
import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.com.Views.VodBrowseActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class ClickHandler2 implements View.OnClickListener {
    public final Object primary;
    public final Object quaternary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quinary;
    /**
     * Selects the branch in onClick; the typed constructors fix it at 4 or 5, and the generic
     * constructor takes it from the caller.
     */
    public final byte kind;

    /**
     * The text view is stored in quaternary and the button in secondary, which is the arrangement
     * case 4 casts back; swapping them would fail with ClassCastException.
     */
    public ClickHandler2(RewardAdManager primary, TextView quaternary, Button secondary, AlertDialog tertiary, Runnable quinary) {
        super();
        this.kind = 4;
        this.primary = primary;
        this.quaternary = quaternary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quinary = quinary;
    }

    /**
     * The send view goes to quaternary and the checkbox to tertiary, matching the casts in case 5.
     */
    public ClickHandler2(VideoDetailsActivity primary, EditText secondary, TextView quaternary, CheckBox tertiary, AlertDialog quinary) {
        super();
        this.kind = 5;
        this.primary = primary;
        this.secondary = secondary;
        this.quaternary = quaternary;
        this.tertiary = tertiary;
        this.quinary = quinary;
    }

    /**
     * Slots are filled positionally, so callers must pass objects in exactly the order the chosen
     * case casts them, or the first click throws ClassCastException.
     */
    public ClickHandler2(Object primary, Object secondary, Object tertiary, Object quaternary, KeyEvent.Callback quinary, byte kind) {
        super();
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PlayerActivity activity = (PlayerActivity) this.primary;
                MaterialButton subtitleButton = (MaterialButton) this.secondary;
                LinearLayout subtitleContainer = (LinearLayout) this.tertiary;
                TextView statusText = (TextView) this.quaternary;
                TextView detailText = (TextView) this.quinary;
                ExecutorService executor = PlayerActivity.backgroundExecutor;
                String fallback = "";
                // A fetch starts only during VOD playback with a client present, no fetch already
                // running and external subtitles enabled; otherwise the click does nothing.
                if(activity.isVodPlayback() && activity.apiClient != null && !activity.isFetchingSubtitles && !activity.externalSubtitlesDisabled) {
                    long now = SystemClock.elapsedRealtime();
                    // lastBufferTime also records the last fetch start, so a click 12000 ms after
                    // it is refused with a wait message, while one 20000 ms or more later
                    // proceeds.
                    if(now - activity.lastBufferTime < 20000L) {
                        activity.showDialogMessage(R.string.vod_subtitle_fetch_wait);
                        return;
                    }

                    // noDeviceId is true when episodeCode is empty, and then uniqueCode is used
                    // instead; if both are empty the user is told the code is missing.
                    boolean noDeviceId = TextUtils.isEmpty(activity.episodeCode);
                    String code = !noDeviceId ? activity.episodeCode : activity.uniqueCode;
                    if(TextUtils.isEmpty(code)) {
                        activity.showDialogMessage(R.string.vod_subtitle_fetch_missing_code);
                        return;
                    }

                    // The busy flag and timestamp are set before the request so repeated clicks
                    // are stopped by the checks above, and the button is refreshed to reflect the
                    // running fetch.
                    activity.isFetchingSubtitles = true;
                    activity.lastBufferTime = now;
                    activity.updateFetchButton(subtitleButton);
                    SubtitleFetchHolder sink = new SubtitleFetchHolder(activity, subtitleContainer, statusText, detailText, subtitleButton);
                    ApiClient client = activity.apiClient;
                    // A code made only of whitespace trims to an empty string and is reported
                    // through the sink's failure path without sending any request.
                    String trimmed = code != null ? code.trim() : fallback;
                    if(TextUtils.isEmpty(trimmed)) {
                        sink.onFailure();
                        return;
                    }

                    String serverUrl = client.getServerBaseUrl();
                    // The last argument tells which of the two codes is being looked up
                    byte lookupKind = !noDeviceId ? ((byte)1) : ((byte)0);
                    // The lookup is handed to withAccessToken together with a Holder2 carrying the
                    // client, server URL, trimmed code, result sink and lookup kind.
                    client.withAccessToken(serverUrl, new Holder2(client, serverUrl, trimmed, sink, lookupKind));
                    return;
                }

                return;
            }
            case 1: {
                SettingsFragment fragment = (SettingsFragment) this.primary;
                SwitchMaterial toggle = (SwitchMaterial) this.secondary;
                LinkedHashSet selected = (LinkedHashSet) this.tertiary;
                String key = (String) this.quaternary;
                MaterialCardView card = (MaterialCardView) this.quinary;
                // The switch is flipped and the key is added to the set when it becomes checked or
                // removed when it becomes unchecked, then the card is restyled; case 2 does the
                // same with a ControlSetting's key.
                boolean wasChecked = toggle.isChecked();
                toggle.setChecked(!wasChecked);
                if(!wasChecked) {
                    selected.add(key);
                }
                else {
                    selected.remove(key);
                }

                fragment.styleOptionCard(card, !wasChecked);
                return;
            }
            case 2: {
                SettingsFragment fragment = (SettingsFragment) this.primary;
                SwitchMaterial toggle = (SwitchMaterial) this.secondary;
                LinkedHashSet selected = (LinkedHashSet) this.tertiary;
                ControlSetting setting = (ControlSetting) this.quaternary;
                MaterialCardView card = (MaterialCardView) this.quinary;
                boolean wasChecked = toggle.isChecked();
                toggle.setChecked(!wasChecked);
                if(!wasChecked) {
                    selected.add(setting.key);
                }
                else {
                    selected.remove(setting.key);
                }

                fragment.styleOptionCard(card, !wasChecked);
                return;
            }
            case 3: {
                SettingsFragment fragment = (SettingsFragment) this.primary;
                SharedPreferences preferences = (SharedPreferences) this.secondary;
                ControlSetting[] settings = (ControlSetting[]) this.tertiary;
                LinkedHashSet selected = (LinkedHashSet) this.quaternary;
                AlertDialog dialog = (AlertDialog) this.quinary;
                // One boolean is written per setting, true when its key is in the selected set;
                // only the first four entries are read, so the array must hold at least four.
                SharedPreferences.Editor editor = preferences.edit();
                int index = 0;
                while(index < 4) {
                    String key = settings[index].key;
                    editor.putBoolean(key, selected.contains(key));
                    ++index;
                }

                // The edits are applied, then the summary is refreshed, a confirmation toast is
                // shown for 2400 ms and the dialog is closed.
                editor.apply();
                fragment.updatePlayerControlsSummary();
                ToastUtils.show(fragment.getActivity(), null, fragment.getString(R.string.player_control_settings_saved), 0, 2400L);
                dialog.dismiss();
                return;
            }
            case 4: {
                RewardAdManager manager = (RewardAdManager) this.primary;
                TextView statusText = (TextView) this.quaternary;
                Button unlockButton = (Button) this.secondary;
                AlertDialog dialog = (AlertDialog) this.tertiary;
                Runnable onUnlocked = (Runnable) this.quinary;
                // Users with paid access or an active unlock skip the ad entirely and take the
                // direct unlock path at the end of this case.
                if(!manager.hasPaidAccess() && !manager.isUnlockActive()) {
                    // A loaded ad expires after 55 minutes
                    if(manager.rewardAd != null && SystemClock.elapsedRealtime() - manager.rewardLoadedAt >= 3300000L) {
                        // Dropping the stale ad makes the null check below start a fresh load.
                        manager.rewardAd = null;
                    }

                    // With no usable ad a preload is started and the user is asked to retry,
                    // unless a load is already in flight, in which case the click is ignored.
                    if(manager.rewardAd == null) {
                        if(!manager.rewardLoading) {
                            manager.preloadRewardAd();
                            ToastUtils.show(manager.context, R.string.reward_retry_loading, 0);
                            return;
                        }

                        return;
                    }

                    // The dialog is closed and the views are cleared before the context and
                    // consent checks, so a failure below leaves the user with only a toast.
                    dialog.dismiss();
                    manager.clearViews(statusText, unlockButton);
                    Context context = manager.context;
                    if(!(context instanceof Activity)) {
                        ToastUtils.show(context, R.string.reward_ad_unavailable, 0);
                        return;
                    }

                    // When ads may not be requested, the loaded ad and the loading flag are both
                    // reset and nothing is shown.
                    if(!AdsUtils.canRequestAds(context)) {
                        manager.rewardAd = null;
                        manager.rewardLoading = false;
                        ToastUtils.show(manager.context, R.string.reward_ad_not_allowed, 0);
                        return;
                    }

                    Context adContext = manager.context;
                    Activity activity = (Activity) adContext;
                    com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd ad = manager.rewardAd;
                    // The ad is taken out of the manager before it is shown, so this click uses it
                    // up and a later click has to load a new one.
                    manager.rewardAd = null;
                    manager.rewardDismissed = false;
                    if(ad == null) {
                        ToastUtils.show(adContext, R.string.reward_ad_unavailable, 0);
                        return;
                    }

                    // The event callback, which holds the unlock action, is attached before show
                    // so the ad's events reach it; if attaching throws, the ad is never shown.
                    try {
                        RewardAdCallback callback = new RewardAdCallback(manager, activity, onUnlocked);
                        com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd rewardedAd = ad;
                        rewardedAd.setAdEventCallback(callback);
                    }
                    catch(RuntimeException e) {
                        Log.w("UnlockHelper", "Rewarded ad callback setup threw: " + e.getMessage(), ((Throwable)e));
                        manager.rewardDismissed = false;
                        ToastUtils.show(manager.context, R.string.reward_ad_failed, 0);
                        return;
                    }

                    try {
                        // show runs with a RewardEventHandler of kind 5 on the manager; a runtime
                        // failure is logged and reported to the user as a failed ad.
                        RewardEventHandler handler = new RewardEventHandler(manager, ((byte)5));
                        com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd rewardedAd = ad;
                        rewardedAd.show(activity, handler);
                        return;
                    }
                    catch(RuntimeException e) {
                        Log.w("UnlockHelper", "Rewarded ad show threw: " + e.getMessage(), ((Throwable)e));
                        manager.rewardDismissed = false;
                        ToastUtils.show(manager.context, R.string.reward_ad_failed, 0);
                        return;
                    }
                }

                // Direct unlock path: the views are cleared, the dialog is closed and the unlock
                // action runs without any ad.
                manager.clearViews(statusText, unlockButton);
                dialog.dismiss();
                onUnlocked.run();
                return;
            }
            case 5: {
                VideoDetailsActivity activity = (VideoDetailsActivity) this.primary;
                EditText input = (EditText) this.secondary;
                TextView sendButton = (TextView) this.quaternary;
                CompoundButton spoilerBox = (CheckBox) this.tertiary;
                AlertDialog dialog = (AlertDialog) this.quinary;
                int mode = VideoDetailsActivity.DEFAULT_ID;
                String body = "";
                // A null text leaves the body empty, which then fails the length check.
                if(input.getText() != null) {
                    body = input.getText().toString().trim();
                }

                // Bodies shorter than two characters after trimming, e.g. "a " trimmed to "a", get
                // an error on the field and send nothing.
                if(body.length() < 2) {
                    input.setError(activity.getString(R.string.vod_comment_validation_short));
                    input.requestFocus();
                    return;
                }

                // The send view is disabled and dimmed while the request is pending; it is also
                // handed to the PushTokenManager listener along with the dialog.
                sendButton.setEnabled(false);
                sendButton.setAlpha(0.65F);
                ApiClient client = activity.apiClient;
                String contentId = activity.uniqueCode;
                boolean spoiler = spoilerBox.isChecked();
                String locale = activity.language;
                PushTokenManager listener = new PushTokenManager(((byte)26), activity, dialog, sendButton, false);
                String token = client.getAccessToken();
                // Without an access token no request is built, and the listener receives the
                // user_not_logged_in error.
                if(TextUtils.isEmpty(token)) {
                    listener.onError("user_not_logged_in");
                    return;
                }

                // The payload holds comment_body and is_spoiler, plus locale only when a language
                // is set; a JSON failure reports vod_comment_payload_error.
                JSONObject payload = new JSONObject();
                try {
                    payload.put("comment_body", body);
                    if(!TextUtils.isEmpty(locale)) {
                        payload.put("locale", locale);
                    }

                    payload.put("is_spoiler", spoiler);
                }
                catch(Exception e) {
                    listener.onError("vod_comment_payload_error");
                    return;
                }

                String serverUrl = client.getServerBaseUrl();
                String sessionId = client.getUserIdForPush();
                // The URL is the server base followed by api/v1/vod/contents/, the trimmed and
                // encoded content id, and /comments; e.g. the id "ab 1" is encoded as ab%201.
                String url = StringBuilderUtils.builderOf(serverUrl, "api/v1/vod/contents/").append(Uri.encode(contentId.trim())).append("/comments").toString();
                // Two CommentSuccessListener objects with identical arguments fill the request's
                // two listener slots, each carrying the token, session id, result listener and
                // content id.
                PresenceRequest request = new PresenceRequest(client, url, payload, new CommentSuccessListener(client, serverUrl, token, sessionId, listener, contentId), new CommentSuccessListener(client, serverUrl, token, sessionId, listener, contentId), token, ((byte)22));
                request.setShouldCache(false);
                // Caching is off, and the retry policy gives a 10-second timeout with zero
                // retries, so Volley sends the comment at most once.
                request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 0, 1.0F));
                client.enqueueRequest(request);
                return;
            }
            default: {
                VodBrowseActivity activity = (VodBrowseActivity) this.primary;
                LinkedHashSet applied = (LinkedHashSet) this.secondary;
                LinkedHashSet pending = (LinkedHashSet) this.tertiary;
                android.app.Dialog innerSheet = (android.app.Dialog) this.quaternary;
                android.app.Dialog outerSheet = (android.app.Dialog) this.quinary;
                // The applied set is replaced by the pending one, both dialogs are closed and the
                // content is reloaded so it reflects the new set.
                applied.clear();
                applied.addAll(pending);
                innerSheet.dismiss();
                outerSheet.dismiss();
                activity.reloadContent();
                return;
            }
        }
    }
}
