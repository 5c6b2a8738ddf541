package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.zaldero.com.R;
import app.zaldero.com.Views.SubscriptionActivity;

import com.applovin.impl.sdk.EventServiceImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Runs one of several deferred actions, selected by {@code kind}.
 */
public final class MultiActionRunnable implements Runnable {
    public final Object secondArg;
    public final boolean flag;
    public final Object firstArg;
    public final byte kind;
    public final Object thirdArg;

    /**
     * General form; kind selects the branch in run(), and each branch casts the three slots to its
     * own types, so the arguments must match that branch.
     */
    public MultiActionRunnable(byte b, Object obj, Object obj2, Object obj3, boolean onDataSetChanged) {
        kind = b;
        flag = onDataSetChanged;
        firstArg = obj;
        secondArg = obj2;
        thirdArg = obj3;
    }

    public MultiActionRunnable(String str, Context context, BooleanCallback eventList, boolean onDataSetChanged) {
        kind = 0;
        firstArg = str;
        secondArg = context;
        thirdArg = eventList;
        flag = onDataSetChanged;
    }

    public MultiActionRunnable(EventServiceImpl eventServiceImpl, String str, Map<String, Object> map, boolean z) {
        kind = 1;
        secondArg = eventServiceImpl;
        firstArg = str;
        thirdArg = map;
        flag = z;
    }

    public MultiActionRunnable(MobileUpdater updater, Context context, boolean z, Activity activity) {
        kind = 2;
        firstArg = updater;
        secondArg = context;
        flag = z;
        thirdArg = activity;
    }

    public MultiActionRunnable(SubscriptionActivity activity, JSONObject jSONObject, boolean z, String str) {
        kind = 3;
        secondArg = activity;
        thirdArg = jSONObject;
        flag = z;
        firstArg = str;
    }

    /**
     * The byte is taken as kind unchecked, so it should be 6 or above 8; here the string is
     * firstArg and the object is secondArg.
     */
    public MultiActionRunnable(boolean z, Object obj, String str, MaxError maxError, byte b) {
        kind = b;
        flag = z;
        secondArg = obj;
        firstArg = str;
        thirdArg = maxError;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                String str = (String) firstArg;
                Context context = (Context) secondArg;
                BooleanCallback callback = (BooleanCallback) thirdArg;
                // Fires only if the network id still equals the one captured when this was queued,
                // so a callback for a network that has since changed is dropped.
                if (TextUtils.equals(str, NetworkUtils.buildSessionKey(context))) {
                    // Any exception from the callback is swallowed so it cannot escape run().
                    try {
                        callback.onToggled(flag);
                    } catch (Throwable unused) {
                    }
                    return;
                }
                return;
            case 1:
                // Left out: kind 1, an AppLovin SDK forward (private AppLovin members); nothing in the app creates it; moved to src/main/leftout/unnamed/MultiActionRunnable.txt
                return;
            case 2:
                MobileUpdater mobileUpdater = (MobileUpdater) firstArg;
                Context context2 = (Context) secondArg;
                Activity activity = (Activity) thirdArg;
                AtomicBoolean atomicBoolean = mobileUpdater.checking;
                InstalledVersion installedVersion = new InstalledVersion(context2);
                try {
                    UpdateInfo updateInfo = installedVersion.fetchUpdate(context2.getSharedPreferences("Pref", 0).getString("language", "fa"));
                    // The checking flag is cleared on both success and failure, so another check
                    // can start afterwards.
                    atomicBoolean.set(false);
                    // The check time is stored before the result is inspected, so a check that
                    // finds no update still counts.
                    context2.getSharedPreferences("mobile_direct_update", 0).edit().putLong("last_check_at", System.currentTimeMillis()).apply();
                    if (updateInfo == null) {
                        mobileUpdater.clearPendingState(context2);
                        // With no update found, the main-thread notice is shown only when flag is
                        // set.
                        if (!flag) {
                            return;
                        }
                        mobileUpdater.runOnMain(new UpdateAction((byte) 14, null, mobileUpdater, activity));
                        return;
                    }
                    UpdateInfo pendingUpdate = MobileUpdater.loadPendingUpdate(context2);
                    // A stored pending update that differs from the fetched one is discarded, so
                    // stale state does not mix with the new one.
                    if (pendingUpdate != null && !pendingUpdate.matches(updateInfo)) {
                        mobileUpdater.clearPendingState(context2);
                    }
                    try {
                        // Failing to save the download info is ignored; the install prompt is
                        // still posted.
                        context2.getSharedPreferences("mobile_direct_update", 0).edit().putString("download_info", updateInfo.toJson().toString()).apply();
                    } catch (Exception unused2) {
                    }
                    mobileUpdater.runOnMain(new InstallClickListener(mobileUpdater, activity, updateInfo, flag));
                } catch (Exception unused3) {
                    atomicBoolean.set(false);
                    if (flag) {
                        // On failure, only when flag is set, the main thread is given whatever
                        // pending update is stored, which may be null.
                        mobileUpdater.runOnMain(new TaskRunnable3(mobileUpdater, activity, MobileUpdater.loadPendingUpdate(context2), context2, (byte) 23));
                    }
                }
                return;
            case 3:
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) secondArg;
                JSONObject jSONObject = (JSONObject) thirdArg;
                String str2 = (String) firstArg;
                int i = SubscriptionActivity.INITIAL_STATE;
                subscriptionActivity.resetPurchaseState();
                // A null summary keeps the previous accountSummaryJson rather than clearing it.
                if (jSONObject != null) {
                    subscriptionActivity.accountSummaryJson = jSONObject;
                }
                subscriptionActivity.renderSubscriptionState();
                // Success takes priority; otherwise "offline", matched ignoring case, picks the
                // offline message and any other reason the account sync message.
                if (flag) {
                    subscriptionActivity.showError(subscriptionActivity.getString(R.string.sub_restore_success));
                } else if ("offline".equalsIgnoreCase(str2)) {
                    subscriptionActivity.showError(subscriptionActivity.getString(R.string.sub_error_offline));
                } else {
                    subscriptionActivity.showError(subscriptionActivity.getString(R.string.sub_error_account_sync));
                }
                return;
            case 4:
                // Left out: kind 4, an AppLovin SDK forward (private AppLovin members); nothing in the app creates it; moved to src/main/leftout/unnamed/MultiActionRunnable.txt
                return;
            case 5:
                // Left out: kind 5, an AppLovin SDK forward (private AppLovin members); nothing in the app creates it; moved to src/main/leftout/unnamed/MultiActionRunnable.txt
                return;
            case 6:
                // Left out: kind 6, an AppLovin SDK forward (private AppLovin members); nothing in the app creates it; moved to src/main/leftout/unnamed/MultiActionRunnable.txt
                return;
            case 7:
                // Left out: kind 7, an AppLovin SDK forward (private AppLovin members); nothing in the app creates it; moved to src/main/leftout/unnamed/MultiActionRunnable.txt
                return;
            case 8:
                // Left out: kind 8, an AppLovin SDK forward (private AppLovin members); nothing in the app creates it; moved to src/main/leftout/unnamed/MultiActionRunnable.txt
                return;
            // Every kind not listed above, including all values from the general constructor other
            // than 4 to 8, ends up here.
            default:
                // Left out: default, an AppLovin SDK forward (private AppLovin members); nothing in the app creates it; moved to src/main/leftout/unnamed/MultiActionRunnable.txt
                return;
        }
    }
}
