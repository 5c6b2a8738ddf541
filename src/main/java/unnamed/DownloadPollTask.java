package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.zaldero.com.R;
import app.zaldero.com.Views.SubscriptionActivity;
import app.zaldero.com.Views.VipPlusActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

// Runs one of several deferred callbacks, selected by type.
public final class DownloadPollTask implements Runnable {

    /**
     * Selects which callback run() performs. Each case casts receiver and the two arguments to its
     * own types.
     */
    public final byte type;
    public final Object receiver;
    public final long id;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The type selector comes last. Receiver, id and both arguments must match what that type's
     * case casts them to.
     */
    public DownloadPollTask(Object receiver, long id, Object firstArg, Object secondArg, byte type) {
        this.type = type;
        this.receiver = receiver;
        this.id = id;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Polls the DownloadManager row for downloadId. It either shows progress and schedules
            // another poll after 1000 ms, or finishes the download.
            case 0:
                MobileUpdater appConfig = (MobileUpdater) this.receiver;
                long downloadId = this.id;
                Context context = (Context) this.firstArg;
                DownloadRequest downloadRequest = (DownloadRequest) this.secondArg;
                Handler handler = appConfig.handler;
                // Nothing is done once the id is no longer tracked.
                if (appConfig.isTracked(downloadId)) {
                    // If the service is missing, the cursor stays null and the row is treated as
                    // absent.
                    DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                    Cursor cursor = null;
                    try {
                        if (downloadManager != null) {
                            cursor = downloadManager.query(query);
                        }
                        // When the row is absent, a non-empty file on disk counts as complete and
                        // anything else as failure.
                        if (cursor == null || !cursor.moveToFirst()) {
                            if (appConfig.shouldPoll(context, downloadId, downloadRequest)) {
                                File file = MobileUpdater.resolveFile(downloadRequest.fileName, context);
                                if (file != null && file.isFile() && file.length() > 0) {
                                    appConfig.completeWithFile(downloadId, downloadRequest, file);
                                } else {
                                    appConfig.removeDownload(downloadId);
                                    appConfig.markFinished(context, downloadRequest, false);
                                    Activity activity = (Activity) appConfig.activityRef.get();
                                    if (activity != null) {
                                        appConfig.runOnUi(new DownloadResultTask((byte) 1, downloadRequest, appConfig, activity));
                                    }
                                }
                            }
                        } else {
                            // These are DownloadManager column names. The status values used below
                            // are 1 pending, 2 running, 4 paused, 8 successful and 16 failed.
                            int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                            long bytesSoFar = cursor.getLong(cursor.getColumnIndexOrThrow("bytes_so_far"));
                            long totalSize = cursor.getLong(cursor.getColumnIndexOrThrow("total_size"));
                            // Tracking is checked again after the query, so a download that was
                            // untracked meanwhile gets no update.
                            if (appConfig.isTracked(downloadId)) {
                                if (status == 1 || status == 2 || status == 4) {
                                    if (appConfig.shouldPoll(context, downloadId, downloadRequest)) {
                                        File file = MobileUpdater.resolveFile(downloadRequest.fileName, context);
                                        // Uses the larger of the reported bytes and the file size,
                                        // never below 0.
                                        long downloaded = Math.max(Math.max(bytesSoFar,
                                                file != null && file.isFile() ? file.length() : 0L), 0L);
                                        // Falls back to the request's expected size when the row
                                        // reports no total.
                                        long expected = totalSize > 0 ? totalSize : downloadRequest.expectedSize;
                                        if (expected > 0) {
                                            downloaded = Math.min(downloaded, expected);
                                        }
                                        // Progress is capped at 99 while still running: 750 of
                                        // 1000 bytes gives 75, 1000 of 1000 gives 99, and an
                                        // unknown total gives 0.
                                        int progress = expected > 0 ? (int) Math.max(0L, Math.min(99L, (downloaded * 100) / expected)) : 0;
                                        Activity activity = (Activity) appConfig.activityRef.get();
                                        if (activity != null) {
                                            // Final copy so the lambda can capture it.
                                            final long shownBytes = downloaded;
                                            Runnable updateProgress = () -> appConfig.updateProgress(activity, downloadRequest, progress, shownBytes, expected);
                                            appConfig.runOnUi(updateProgress);
                                        }
                                        handler.postDelayed(new DownloadRetryTask(appConfig, downloadId, downloadRequest, (byte) 0), 1000L);
                                    }
                                } else if (status == 8) {
                                    // On success, an unresolvable file ends the download with
                                    // markFinished(true) and result type 2. Otherwise the download
                                    // completes with that file.
                                    File file = MobileUpdater.resolveFile(downloadRequest.fileName, context);
                                    if (file == null) {
                                        appConfig.removeDownload(downloadId);
                                        appConfig.markFinished(context, downloadRequest, true);
                                        Activity activity = (Activity) appConfig.activityRef.get();
                                        if (activity != null) {
                                            appConfig.runOnUi(new DownloadResultTask((byte) 2, downloadRequest, appConfig, activity));
                                        }
                                    } else {
                                        appConfig.completeWithFile(downloadId, downloadRequest, file);
                                    }
                                } else if (status == 16) {
                                    // On failure, the download ends only while shouldPoll still
                                    // holds.
                                    if (appConfig.shouldPoll(context, downloadId, downloadRequest)) {
                                        appConfig.removeDownload(downloadId);
                                        appConfig.markFinished(context, downloadRequest, true);
                                        Activity activity = (Activity) appConfig.activityRef.get();
                                        if (activity != null) {
                                            appConfig.runOnUi(new DownloadResultTask((byte) 3, downloadRequest, appConfig, activity));
                                        }
                                    }
                                } else {
                                    // Any other status polls again after 1000 ms.
                                    handler.postDelayed(new DownloadRetryTask(appConfig, downloadId, downloadRequest, (byte) 1), 1000L);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any error during the query or while handling it retries after 1000 ms,
                        // but only while polling should continue.
                        if (appConfig.shouldPoll(context, downloadId, downloadRequest)) {
                            handler.postDelayed(new DownloadRetryTask(appConfig, downloadId, downloadRequest, (byte) 2), 1000L);
                        }
                    } finally {
                        // The cursor is closed on every path, including retries and exceptions.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                return;
            case 1:
                RadioSourceCallback radioSourceCallback = (RadioSourceCallback) this.receiver;
                long stateId = this.id;
                Channel channel2 = (Channel) this.firstArg;
                String stateValue = (String) this.secondArg;
                RadioFragment radioFragment = (RadioFragment) radioSourceCallback.fragment;
                // A remote radio state is applied only while the fragment is playing.
                if (radioFragment.playbackState.serviceStarted) {
                    radioFragment.applyRemoteState(stateId, channel2, stateValue);
                    return;
                }
                return;
            case 2:
                ApiCallback apiCallback = (ApiCallback) this.receiver;
                long portalRequestId = this.id;
                String portalKey = (String) this.firstArg;
                JSONObject jSONObject = (JSONObject) this.secondArg;
                SubscriptionActivity portalActivity = apiCallback.activity;
                // Stale request ids or keys are ignored. Only the current purchase request resets
                // state and acts.
                if (portalActivity.isPurchaseCurrent(portalRequestId, portalKey)) {
                    portalActivity.resetPurchaseState();
                    JSONObject portal = jSONObject == null ? null : jSONObject.optJSONObject("portal");
                    // Uses the first non-empty URL among management, portal and checkout. It is
                    // empty when the response or the portal object is missing.
                    String portalUrl = portal == null ? "" : SubscriptionActivity.firstNonEmpty(portal.optString("management_url", ""), portal.optString("portal_url", ""), portal.optString("checkout_url", ""));
                    // The toast shows only while at least RESUMED, and only when the URL is not a
                    // Stripe billing URL or opening it fails.
                    if (portalActivity.lifecycleRegistry.state.compareTo(LifecycleState.RESUMED) >= 0 && (!SubscriptionActivity.isStripeBillingUrl(portalUrl) || !portalActivity.openPurchaseUrl(portalUrl, "stripe"))) {
                        portalActivity.showToast(portalActivity.getString(R.string.sub_manage_portal_failed));
                    }
                    return;
                }
                return;
            case 3:
                ApiCallback apiCallback2 = (ApiCallback) this.receiver;
                long errorRequestId = this.id;
                String errorKey = (String) this.firstArg;
                String error = (String) this.secondArg;
                SubscriptionActivity errorActivity = apiCallback2.activity;
                if (errorActivity.isPurchaseCurrent(errorRequestId, errorKey)) {
                    errorActivity.resetPurchaseState();
                    // Trimmed and lowercased, so keyword checks ignore case and surrounding
                    // spaces.
                    String errorText = error == null ? "" : error.trim().toLowerCase(Locale.US);
                    // Keywords are tested in order and the first match wins. Unmatched text shows
                    // the generic checkout failure.
                    errorActivity.showToast(errorText.contains("user_not_logged_in") ? errorActivity.getString(R.string.sub_error_signin_required) : errorText.contains("stripe_upgrade_unavailable") ? errorActivity.getString(R.string.sub_external_upgrade_unavailable) : (errorText.contains("stripe_price_unavailable") || errorText.contains("missing_subscription_plan") || errorText.contains("plan_not_for_sale")) ? errorActivity.getString(R.string.sub_not_ready) : errorText.contains("offline") ? errorActivity.getString(R.string.sub_error_offline) : errorActivity.getString(R.string.sub_external_checkout_failed));
                    return;
                }
                return;
            case 4:
                ApiCallback apiCallback3 = (ApiCallback) this.receiver;
                long checkoutRequestId = this.id;
                String checkoutKey = (String) this.firstArg;
                JSONObject response = (JSONObject) this.secondArg;
                SubscriptionActivity checkoutActivity = apiCallback3.activity;
                if (checkoutActivity.isPurchaseCurrent(checkoutRequestId, checkoutKey)) {
                    checkoutActivity.resetPurchaseState();
                    if (response == null) {
                        response = null;
                    }
                    JSONObject checkout = null;
                    // A response without a success field counts as success. A present field must
                    // read as true.
                    if (response != null && (!response.has("success") || response.optBoolean("success", false))) {
                        // The checkout object is looked up as top-level checkout, then
                        // data.checkout, then the response itself.
                        JSONObject directCheckout = response.optJSONObject("checkout");
                        if (directCheckout != null) {
                            checkout = directCheckout;
                        } else {
                            JSONObject data = response.optJSONObject("data");
                            if (data != null) {
                                checkout = data.optJSONObject("checkout");
                            }
                            if (checkout == null) {
                                checkout = response;
                            }
                        }
                    }
                    String checkoutUrl = checkout != null ? SubscriptionActivity.firstNonEmpty(checkout.optString("checkout_url", ""), checkout.optString("url", ""), checkout.optString("management_url", ""), checkout.optString("portal_url", "")) : "";
                    // An empty URL or a failed open shows the failure toast, but only while at
                    // least RESUMED.
                    if (checkoutActivity.lifecycleRegistry.state.compareTo(LifecycleState.RESUMED) >= 0 && (TextUtils.isEmpty(checkoutUrl) || !checkoutActivity.openPurchaseUrl(checkoutUrl, "stripe"))) {
                        checkoutActivity.showToast(checkoutActivity.getString(R.string.sub_external_checkout_failed));
                    }
                    return;
                }
                return;
            case 5:
                VipPlusActivity vipPlusActivity = (VipPlusActivity) this.receiver;
                long filterRequestId = this.id;
                ArrayList arrayList = (ArrayList) this.firstArg;
                ChannelSet channelSet = (ChannelSet) this.secondArg;
                ExecutorService executorService = VipPlusActivity.sharedWorker;
                // A filter result applies only while the activity is active and its id is still
                // the latest request.
                if (vipPlusActivity.active && filterRequestId == vipPlusActivity.filterRequestId) {
                    // This flag stays set while the spinner is rebuilt and reselected. It is
                    // cleared before the filter is stored and channels reload.
                    vipPlusActivity.updatingSpinners = true;
                    vipPlusActivity.contentItems.clear();
                    vipPlusActivity.contentItems.addAll(arrayList);
                    vipPlusActivity.contentSpinner.setAdapter(new CategoryAdapter(vipPlusActivity, vipPlusActivity.contentItems));
                    VipPlusActivity.selectFilter(vipPlusActivity.contentSpinner, vipPlusActivity.contentItems, channelSet);
                    vipPlusActivity.updatingSpinners = false;
                    vipPlusActivity.contentFilter = channelSet;
                    vipPlusActivity.reloadChannels(true);
                    return;
                }
                return;
            default:
                // Any other type passes the receiver, id, Looper and callback to a.g.
                com.mbridge.msdk.config.manager.a.g((com.mbridge.msdk.config.manager.a) this.receiver, this.id, (Looper) this.firstArg,
                        (com.mbridge.msdk.config.manager.callback.a) this.secondArg);
                return;
        }
    }
}
