/*
 * Runs one of several small jobs behind a single Runnable: the byte action code picks a branch of
 * run(), and the two Object fields carry that branch's inputs, cast to whatever types the branch
 * expects. The ad branches form a chain. Code 0 checks consent, queues the caller's callback and
 * starts a background thread that runs code 1 with the resolved app ID. Code 1 sends any failure
 * back through the controller's main-thread runner as code 2. Code 14 runs a wrapped Runnable and
 * then releases a Semaphore. Other codes update sign-in screens after server replies, query
 * subscription purchases, fill an actor details screen, or restore saved badge state.
 */
package unnamed;
import androidx.media3.common.TrackGroup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.libraries.ads.mobile.sdk.common.RequestConfiguration;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zaldero.com.MyApplication;
import app.zaldero.com.R;
import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.CastActivityDetails;
import app.zaldero.com.Views.DeviceManagementActivity;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

// Runnable that performs one of several small tasks, chosen by the action code.
public final class SwitchTask implements Runnable {
    /**
     * Chooses the branch in run(). Any value outside 0 to 28 falls to the default branch. Codes in
     * that range that have no work of their own simply return.
     */
    public final byte action;
    /**
     * Primary input, whose type depends on action: AdConsentController for 0 to 2, Semaphore for
     * 14, TvBadgeScheduler for the default branch. A mismatched pairing fails with
     * ClassCastException only when run() executes, not at construction.
     */
    public final Object first;
    public final Object second;

    /**
     * Stores the pair without checking it, so the caller must pass objects that match the casts of
     * the branch selected by action.
     */
    public SwitchTask(Object first, Object second, byte action) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes the action at 14 and stores the Semaphore in first and the Runnable in second, the
     * reverse of the parameter order. Branch 14 reads them in that arrangement.
     */
    public SwitchTask(Runnable runnable, Semaphore semaphore) {
        this.action = 14;
        this.second = runnable;
        this.first = semaphore;
    }

    @Override
    public final void run() {
        // Starts empty so that branch 0 can use TextUtils.isEmpty to tell whether either the
        // manifest or the preference supplied an ID; no other branch reads it.
        String appId = "";
        switch (this.action) {
            case 0:
                AdConsentController adConsentController = (AdConsentController) this.first;
                Runnable runnable = (Runnable) this.second;
                // If consent does not yet allow ad requests, the callback is neither run nor
                // queued, so a caller that still needs it must submit it again later.
                if (adConsentController.canRequestAds()) {
                    // Once formDisplayed is set, the callback runs at once on the current thread
                    // and no further initialization is started.
                    if (adConsentController.formDisplayed) {
                        if (runnable != null) {
                            runnable.run();
                            return;
                        }
                        return;
                    }
                    // Otherwise the callback waits in pendingActions. A null callback is never
                    // queued.
                    if (runnable != null) {
                        adConsentController.pendingActions.add(runnable);
                    }
                    // getAndSet(true) lets only the first caller start loading. Callers that
                    // arrive while the flag is already set only add their callbacks to the queue.
                    if (!adConsentController.loading.getAndSet(true)) {
                        Context context = adConsentController.appContext;
                        // The manifest entry wins; the saved preference is only a fallback.
                        boolean foundInManifest = false;
                        try {
                            // Flag 128 is PackageManager.GET_META_DATA, without which metaData
                            // comes back null.
                            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
                            if (metaData != null) {
                                String string = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
                                // A value made only of spaces passes this check but trims to an
                                // empty string. Because foundInManifest is still set to true, the
                                // preference is then not consulted, and the final empty check
                                // skips initialization.
                                if (!TextUtils.isEmpty(string)) {
                                    appId = string.trim();
                                    foundInManifest = true;
                                }
                            }
                        } catch (PackageManager.NameNotFoundException ignored) {
                        }
                        if (!foundInManifest) {
                            // Reads the private "Pref" file (mode 0); a missing key yields "",
                            // which counts as absent.
                            String prefsAppId = context.getSharedPreferences("Pref", 0).getString("admob_app_id", "");
                            if (!TextUtils.isEmpty(prefsAppId)) {
                                appId = prefsAppId.trim();
                            }
                        }
                        // With no ID from either source, the error is logged and nothing is
                        // initialized.
                        if (TextUtils.isEmpty(appId)) {
                            adConsentController.logError("Skipping GMA Next-Gen initialization: missing AdMob app ID.", null);
                            return;
                        } else {
                            // Hands the trimmed ID to action 1 on a fresh thread, so the SDK setup
                            // does not run on the calling thread.
                            new Thread(new SwitchTask((Object) adConsentController, (Object) appId, (byte) 1)).start();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                AdConsentController controller = (AdConsentController) this.first;
                String admobAppId = (String) this.second;
                try {
                    Bundle extras = new Bundle();
                    // The SDK's defaults stand for the unspecified max ad content rating and the default tag policy.
                    String[] testDeviceIds = {"B3EEABB8EE11C2BE770B684D95219ECB"};
                    // Copies the array into a mutable ArrayList for the builder's test-device
                    // list.
                    ArrayList testDevices = new ArrayList<>(Arrays.asList(testDeviceIds));
                    RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDevices).build();
                    // The outcome of setup goes to an InitCallback bound to the same controller.
                    AppStateUtils.initMobileAds(controller.appContext, new InitializationConfig.Builder(admobAppId).setRequestConfiguration(requestConfiguration).build(), new InitCallback(controller));
                    return;
                } catch (RuntimeException e) {
                    controller.runOnMainThread(new SwitchTask(controller, e, (byte) 2));
                    return;
                }
            // Logs the RuntimeException that action 1 captured, on whichever thread
            // runOnMainThread uses.
            case 2:
                ((AdConsentController) this.first).logError("GMA Next-Gen initialization threw.", (RuntimeException) this.second);
                return;
            case 3:
                // Left out: kind 3, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            case 4:
                // Left out: kind 4, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            case 5:
                // Left out: kind 5, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            case 6:
                // Left out: a Dagger/Firebase defaults step (Defaults, DefaultsApplier in no class); nothing creates kind 6.
                return;
            case 7:
                // Left out: kind 7, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
            case 8:
                // Left out: kind 8, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            case 9:
                // Left out: kind 9, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            case 10:
                // Left out: kind 10, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            case 11:
                // Left out: kind 11, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            case 12:
                // Left out: kind 12, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            case 13:
                // Left out: kind 13, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            // Runs the wrapped work synchronously on this thread before releasing.
            case 14:
                Runnable wrapped = (Runnable) this.second;
                Semaphore semaphore = (Semaphore) this.first;
                wrapped.run();
                // The permit is released only after run() returns normally, so a thread blocked in
                // acquire() resumes once the work is done. An exception from run() skips the
                // release.
                semaphore.release();
                return;
            case 15:
                // Left out: kind 15, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            case 16:
                // Left out: kind 16, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            case 17:
                // Left out: kind 17, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            case 18:
                // Left out: kind 18, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            case 19:
                // Left out: kind 19, media3 AudioCapabilitiesReceiver's routed-device change step (only the moved kind 18 created it; its policy/receiver classes are shrunk copies); moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            // Requests focus for the EditText once this task gets its turn to run.
            case 20:
                Activity authActivity = (AuthActivity) this.first;
                View focusView = (EditText) this.second;
                // The check matters because the task may run after the activity has begun
                // finishing, when focusing its views is pointless.
                if (!authActivity.isFinishing()) {
                    focusView.requestFocus();
                }
                return;
            // Sign-in transport failure: clears the loading state first, then shows the message
            // that mapHttpError derives from the error body.
            case 21:
                KeyHandle host = (KeyHandle) this.first;
                String errorBody = (String) this.second;
                AuthActivity activity = (AuthActivity) host.wrapped;
                activity.setLoading(false);
                ToastUtils.show(activity, AuthActivity.mapHttpError(errorBody), 1);
                return;
            // Sign-in reply from the server, wrapped in a KeyHandle whose wrapped field holds the
            // AuthActivity.
            case 22:
                KeyHandle loginHost = (KeyHandle) this.first;
                JSONObject response = (JSONObject) this.second;
                AuthActivity loginActivity = (AuthActivity) loginHost.wrapped;
                loginActivity.setLoading(false);
                // optBoolean defaults to false, so a reply without "success", or with a value that
                // is not true, is treated as a failure and shown through mapJsonError. Only a true
                // value reaches completeSignIn.
                if (!response.optBoolean("success", false)) {
                    ToastUtils.show(loginActivity, AuthActivity.mapJsonError(response), 1);
                } else {
                    loginActivity.completeSignIn(response);
                }
                return;
            // Registration reply: the same success rule as sign-in, plus a separate path for the
            // device limit.
            case 23:
                AuthSessionManager registerFactory = (AuthSessionManager) this.first;
                JSONObject registerResponse = (JSONObject) this.second;
                AuthActivity registerActivity = (AuthActivity) registerFactory.target;
                registerActivity.setLoading(false);
                if (!registerResponse.optBoolean("success", false)) {
                    // optString returns "" for a missing code, so this never throws. The match
                    // ignores case, so "DEVICE_LIMIT_REACHED" also opens device management.
                    if ("device_limit_reached".equalsIgnoreCase(registerResponse.optString("code"))) {
                        Intent intent = new Intent(registerActivity, DeviceManagementActivity.class);
                        intent.putExtra("resolution_mode", true);
                        intent.putExtra("resolution_token", registerResponse.optString("resolution_token", ""));
                        // Defaults apply when the server leaves fields out. For example, a reply
                        // without max_devices or required_deactivations passes 5 and 1 to
                        // DeviceManagementActivity.
                        intent.putExtra("max_devices", registerResponse.optInt("max_devices", 5));
                        intent.putExtra("required_deactivations", registerResponse.optInt("required_deactivations", 1));
                        // The pending device and device list are added only when they are present
                        // as a JSON object and a JSON array. A key holding some other kind of
                        // value is skipped, because the opt calls return null for it.
                        JSONObject currentDevice = registerResponse.optJSONObject("current_device");
                        if (currentDevice != null) {
                            intent.putExtra("pending_device_json", currentDevice.toString());
                        }
                        if (registerResponse.optJSONArray("devices") != null) {
                            intent.putExtra("devices_json", registerResponse.optJSONArray("devices").toString());
                        }
                        registerActivity.startActivity(intent);
                        // Finishing after the start takes the auth screen out of the back stack,
                        // so device management replaces it.
                        registerActivity.finish();
                    } else {
                        // Every other failure code falls back to a toast built by mapJsonError.
                        ToastUtils.show(registerActivity, AuthActivity.mapJsonError(registerResponse), 1);
                    }
                } else {
                    registerActivity.completeSignIn(registerResponse);
                }
                return;
            // Registration transport failure, handled the same way as code 21 but reached through
            // AuthSessionManager.target.
            case 24:
                AuthSessionManager errorFactory = (AuthSessionManager) this.first;
                String registerError = (String) this.second;
                AuthActivity failedActivity = (AuthActivity) errorFactory.target;
                failedActivity.setLoading(false);
                ToastUtils.show(failedActivity, AuthActivity.mapHttpError(registerError), 1);
                return;
            case 25:
                // Left out: kind 25, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            case 26:
                // Queries the user's subscription purchases for the AuthSessionManager; the
                // BillingClient lives in the billing manager's listeners field.
                BillingManager billingManager = (BillingManager) this.first;
                SyncCallback authTask = (SyncCallback) this.second;
                BillingClient billingClient = (BillingClient) billingManager.listeners;
                // The TaskDispatcher in mode 7 is the purchases listener and carries the
                // SyncCallback that receives the result.
                TaskDispatcher taskDispatcher = new TaskDispatcher(authTask, (byte) 7);
                // The client gives up after its own timeout and then answers with an error result
                // and an empty list, so the dispatcher always hears back once.
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS).build(), taskDispatcher);
                return;
            case 27:
                // Left out: kind 27, a library-internal step (SDK or media3 internals); nothing creates it; moved to src/main/leftout/unnamed/SwitchTask.txt
                return;
            // Fills the actor details screen from a loaded CastInfo, with the screen reached
            // through the callback's owner field.
            case 28:
                PersonDetailsCallback detailsHost = (PersonDetailsCallback) this.first;
                CastInfo castInfo = (CastInfo) this.second;
                CastActivityDetails details = (CastActivityDetails) detailsHost.owner;
                // The language decides the name order: "fa" tries the Persian name first, and any
                // other language starts with the English name. The trailing "" is the last
                // candidate in both orders.
                details.actorNameText.setText("fa".equalsIgnoreCase(LocaleHelper.getLanguage(details))
                        ? CastActivityDetails.firstNonEmpty(castInfo.getPersianName(), castInfo.getName(), castInfo.getEnglishName(), castInfo.getOriginalName(), "")
                        : CastActivityDetails.firstNonEmpty(castInfo.getEnglishName(), castInfo.getName(), castInfo.getOriginalName(), castInfo.getPersianName(), ""));
                String biography;
                if ("fa".equalsIgnoreCase(LocaleHelper.getLanguage(details))) {
                    // The biography uses the same language rule but has no trailing "" candidate.
                    // The later checks use TextUtils.isEmpty, which accepts both null and "".
                    biography = CastActivityDetails.firstNonEmpty(castInfo.getPersianBio(), castInfo.getBio(), castInfo.getEnglishBio());
                } else {
                    biography = CastActivityDetails.firstNonEmpty(castInfo.getEnglishBio(), castInfo.getBio(), castInfo.getPersianBio());
                }
                CastActivityDetails.setTextOrHide(details.biographyText, biography);
                CastActivityDetails.setTextOrHide(details.knownForText, details.getFormattedString(R.string.actor_known_for_format, castInfo.getKnownFor()));
                CastActivityDetails.setTextOrHide(details.birthdayText, details.getFormattedString(R.string.actor_born_format, castInfo.getBirthday()));
                CastActivityDetails.setTextOrHide(details.birthPlaceText, details.getFormattedString(R.string.actor_place_format, castInfo.getBirthPlace()));
                // The card stays visible only when there is a biography or a birth place. For
                // example, an actor with only a birthday and known-for text gets hasDetails false,
                // and the card is hidden (8 is GONE, 0 is VISIBLE).
                boolean hasDetails = !(TextUtils.isEmpty(biography) && TextUtils.isEmpty(castInfo.getBirthPlace()));
                View detailsContainer = details.biographyCard;
                if (detailsContainer != null) {
                    detailsContainer.setVisibility(hasDetails ? 0 : 8);
                }
                // With a profile URL, the image loads with the default avatar as both placeholder
                // and error image. Without one, the avatar is set directly, so no request is made.
                if (!TextUtils.isEmpty(castInfo.getProfileImage())) {
                    ImageRequest2 imageRequest = ImageLoader.get().load(castInfo.getProfileImage());
                    imageRequest.placeholder(R.drawable.avatar_default);
                    imageRequest.error(R.drawable.avatar_default);
                    imageRequest.fit = true;
                    imageRequest.centerCrop();
                    imageRequest.into(details.castProfileImage, null);
                } else {
                    details.castProfileImage.setImageResource(R.drawable.avatar_default);
                }
                // Builds display cards from the credits. Null entries and entries with an empty
                // slug are dropped, so three credits with one slug missing produce two cards.
                ArrayList credits = new ArrayList<>();
                ArrayList castCredits = castInfo.credits;
                if (castCredits != null) {
                    // The size is read once and the index advances before the cast. The list must
                    // therefore not change during the loop, and each element must be a CreditItem
                    // or null.
                    int creditCount = castCredits.size();
                    int creditIndex = 0;
                    while (creditIndex < creditCount) {
                        Object creditObject = castCredits.get(creditIndex);
                        creditIndex++;
                        CreditItem creditItem = (CreditItem) creditObject;
                        if (creditItem != null && !TextUtils.isEmpty(creditItem.getSlug())) {
                            MediaCard card = new MediaCard();
                            card.id = creditItem.getId();
                            card.slug = creditItem.getSlug();
                            card.poster = creditItem.getPoster();
                            // The card title follows the same language order as the actor name,
                            // again ending with "".
                            card.title = "fa".equalsIgnoreCase(LocaleHelper.getLanguage(details))
                                    ? CastActivityDetails.firstNonEmpty(creditItem.getPersianTitle(), creditItem.getTitle(), creditItem.getEnglishTitle(), creditItem.getOriginalTitle(), "")
                                    : CastActivityDetails.firstNonEmpty(creditItem.getEnglishTitle(), creditItem.getTitle(), creditItem.getOriginalTitle(), creditItem.getPersianTitle(), "");
                            card.releaseDate = creditItem.getReleaseDate();
                            card.backdrop = creditItem.getBackdrop();
                            // The role is the first usable value of character, then role, then
                            // job.
                            card.role = CastActivityDetails.firstNonEmpty(creditItem.getCharacter(), creditItem.getRole(), creditItem.getJob());
                            card.mediaType = creditItem.getMediaType();
                            // Zero and negative ratings both become 0.0, so a rating of -1 is
                            // stored as 0.0.
                            double rating = 0.0;
                            if (creditItem.getRating() > 0.0) {
                                rating = creditItem.getRating();
                            }
                            card.rating = rating;
                            // Runtime text is filled only for a non-null, positive value and is ""
                            // otherwise, which avoids formatting null or zero minutes.
                            card.runtime = creditItem.getRuntime() != null && creditItem.getRuntime().intValue() > 0
                                    ? details.getString(R.string.vod_runtime_format, creditItem.getRuntime()) : "";
                            ArrayList genreNames = new ArrayList<>();
                            if (creditItem.getGenres() != null) {
                                ArrayList genres = creditItem.getGenres();
                                int genreCount = genres.size();
                                int genreIndex = 0;
                                while (genreIndex < genreCount) {
                                    Object genreObject = genres.get(genreIndex);
                                    genreIndex++;
                                    Genre genre = (Genre) genreObject;
                                    String genreName;
                                    // Genre names come in the screen's language. Null genres and
                                    // empty names are left out of the list.
                                    if (genre != null) {
                                        genreName = genre.getName(LocaleHelper.getLanguage(details));
                                    } else {
                                        genreName = "";
                                    }
                                    if (!TextUtils.isEmpty(genreName)) {
                                        genreNames.add(genreName);
                                    }
                                }
                            }
                            card.setGenres(genreNames);
                            credits.add(card);
                        }
                    }
                }
                // The count shows the filtered number of cards, not the raw size of the credits
                // list.
                TextView moviesCountView = details.filmographyCountText;
                if (moviesCountView != null) {
                    moviesCountView.setText(details.getString(R.string.actor_movies_count, Integer.valueOf(credits.size())));
                }
                View emptyView = details.emptyMoviesText;
                if (emptyView != null) {
                    // The empty view and the recycler have opposite visibility, so exactly one of
                    // them shows. The adapter is set even when the list is empty.
                    emptyView.setVisibility(credits.isEmpty() ? 0 : 8);
                }
                details.moviesRecycler.setVisibility(!credits.isEmpty() ? 0 : 8);
                details.moviesRecycler.setAdapter(new CreditsAdapter(details, credits));
                return;
            // Restores saved badge state for a TvBadgeScheduler. Every action code not handled
            // above lands here.
            default:
                TvBadgeScheduler tvBadgeScheduler = (TvBadgeScheduler) this.first;
                Context application = (MyApplication) this.second;
                try {
                    // The value is -1 when the setting is absent. If the read throws, the boot count
                    // keeps its earlier value.
                    tvBadgeScheduler.lastRefreshMillis = Settings.Global.getInt(application.getContentResolver(), "boot_count", -1);
                } catch (RuntimeException ignored) {
                }
                try {
                    // The preference file is assigned before reading, so the scheduler keeps this
                    // handle even if a later step throws.
                    tvBadgeScheduler.prefs = application.getSharedPreferences("salin.badges.v1.android", 0);
                    String data = tvBadgeScheduler.prefs.getString("data", null);
                    // A negative boot count, which means the setting is absent or was never read,
                    // replaces the stored "boot" value with -2 in the restore call.
                    long savedBoot = -2L;
                    if (tvBadgeScheduler.lastRefreshMillis >= 0) {
                        savedBoot = tvBadgeScheduler.prefs.getLong("boot", -2L);
                    }
                    // Restore is attempted only when "data" exists. Missing "elapsed" or "wall"
                    // values arrive as -1, and 0L is passed as the second argument.
                    if (data != null && tvBadgeScheduler.schedule.restore(data, 0L, tvBadgeScheduler.prefs.getLong("elapsed", -1L), tvBadgeScheduler.prefs.getLong("wall", -1L), savedBoot)) {
                        // Only a successful restore posts the mode-0 MessageReceiver to the main
                        // handler; otherwise the branch ends without notifying anything.
                        tvBadgeScheduler.mainHandler.post(new MessageReceiver(tvBadgeScheduler, (byte) 0));
                        return;
                    }
                    return;
                } catch (RuntimeException ignored) {
                    return;
                }
        }
    }
}
