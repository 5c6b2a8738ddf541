package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import com.android.billingclient.api.Purchase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One adapter serves several callbacks. Each callback casts the five slots to its own types, so it
 * only works on an instance built with the matching constructor and slot order.
 */
public final class ContinueItemCallback implements SyncCallback, VodProgressListener {
    public final Object owner;

    /**
     * Picks the listener type in onParsed; the first constructor always sets 0.
     */
    public final byte kind;

    public final Object extra;

    public final Object target;

    public final Object listener;

    public final Object argument;

    public ContinueItemCallback(final BillingManager owner, final String target, final AuthSessionManager listener, final String argument, final AuthCallback extra) {
        super();
        this.kind = 0;
        this.owner = owner;
        this.target = target;
        this.listener = listener;
        this.argument = argument;
        this.extra = extra;
    }

    public ContinueItemCallback(final Object owner, final Object target, final Object argument, final Serializable listener, final Object extra, final byte kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.argument = argument;
        this.listener = listener;
        this.extra = extra;
    }

    /**
     * Kind 23, the item callback of the cinema continue-watching row: owner is the CinemaFragment,
     * target the account key the row was built for, argument and listener the one-element holders
     * of the row's adapter and layout.
     */
    public ContinueItemCallback(final Object owner, final Object target, final Object argument, final Object listener, final byte kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.argument = argument;
        this.listener = listener;
        this.extra = null;
    }

    // Left out: the constructor and onParsed of the session-check kinds 3-5 (a BackendApiClient.checkSession
    // relay): no code creates them and no BackendApiClient exists.

    // Left out: SourceResolver's two callbacks (its page-load result for a WebView candidate, kind 2, and its
    // TMDB details consumer, the Callback2 onResult): only SourceResolver creates them, and it stays out of the
    // build as the twin of ChannelSourceResolver (which has no such members and resolves these steps itself).

    /** Kind 0: the purchases read from the store (a List), or null with an error code. */
    @Override
    public final void onSyncResult(final Object o, final String s) {
        final BillingManager playBillingBridge = (BillingManager) this.owner;
        final String authAccessToken = (String) this.target;
        final AuthSessionManager authSessionManager = (AuthSessionManager) this.listener;
        final String accountId = (String) this.argument;
        final AuthCallback callback = (AuthCallback) this.extra;
        final List<Purchase> list = (List<Purchase>) o;
        final PremiumStateManager premiumStateManager = (PremiumStateManager) playBillingBridge.handler;
        // If the signed-in token or account changed while purchases were queried, report
        // account_changed and store nothing.
        if (!authAccessToken.equals(authSessionManager.readField("user_auth_access_token"))
                || !accountId.equals(authSessionManager.getUserId())) {
            callback.onPurchasesChecked(false, "account_changed");
            return;
        }
        // On a query error the stored premium state is reported unchanged, together with the error
        // text.
        if (!TextUtils.isEmpty(s)) {
            callback.onPurchasesChecked(premiumStateManager.isLocalPremium(), s);
            return;
        }
        String productId = "";
        boolean isVipPlus = false;
        long max = 0L;
        boolean isPremium = false;
        boolean autoRenewing = false;
        if (list != null) {
            for (final Purchase purchase : list) {
                if (BillingManager.isMatchingPurchase(purchase, accountId)) {
                    max = Math.max(max, purchase.getPurchaseTime());
                    isPremium = true;
                    // Once any matching purchase auto-renews, the flag stays true.
                    if (autoRenewing || purchase.isAutoRenewing()) {
                        autoRenewing = true;
                    }
                    else {
                        autoRenewing = false;
                    }
                    purchase.getProducts();
                    // salinplus wins over salin whatever the order of the purchases.
                    if (String.join(",", purchase.getProducts()).contains("salinplus")) {
                        productId = "salinplus";
                        isVipPlus = true;
                    }
                    else if (TextUtils.isEmpty(productId)) {
                        productId = "salin";
                    }
                }
            }
        }
        // With no matching purchase the owner is cleared and the purchase time is stored as 0.
        final SharedPreferences.Editor editor = ((SharedPreferences)premiumStateManager.secondary).edit().putString("local_play_owner", isPremium ? accountId : "").putBoolean("is_premium", isPremium).putBoolean("is_local_vip_plus", isVipPlus).putLong("last_purchase_time", max);
        editor.putBoolean("auto_renewing", autoRenewing).putString("last_product_id", productId);
        // This reads the stored owner before apply, so it compares against the previous owner.
        // last_plan_id is dropped when premium is lost or the owner changed.
        if (!isPremium || !accountId.equals(((SharedPreferences)premiumStateManager.secondary).getString("local_play_owner", ""))) {
            editor.remove("last_plan_id");
        }
        editor.apply();
        callback.onPurchasesChecked(isPremium, null);
    }

    /**
     * Kind 23: a progress entry of the row changed; its playback state is observed with a kind 6
     * callback that carries the same fragment, account key and holders.
     */
    @Override
    public final void onProgressChanged(final VodPlaybackProgressUiModel item) {
        final CinemaFragment fragment = (CinemaFragment) this.owner;
        fragment.mediaRepository.markDismissed(item, new ContinueItemCallback(fragment, (String) this.target, (ContinueWatchingAdapter[]) this.argument, (View[]) this.listener, item, (byte) 6));
    }

    /** Kind 6: the dismissal of a continue-watching entry was synced (success, changed). */
    @Override
    public final void onComplete(final boolean b, final boolean b2) {
        final CinemaFragment fragment = (CinemaFragment) this.owner;
        final String s = (String) this.target;
        final ContinueWatchingAdapter[] adapters = (ContinueWatchingAdapter[]) this.argument;
        final View[] array = (View[]) this.listener;
        final VodPlaybackProgressUiModel vodPlaybackProgressUiModel = (VodPlaybackProgressUiModel) this.extra;
        // Only acts when both flags are true; the UI update runs through runOnUi.
        if (!b || !b2) {
            return;
        }
        fragment.runOnUi(() -> {
            // The dismissed entry leaves the row it was built in, for the account that row was built for; an
            // emptied row is hidden. The version is noted so refreshIfChanged does not rebuild the row for it.
            if (!fragment.isAdded() || !TextUtils.equals(s, AccessChecker.currentAccountKey(fragment.requireContext()))) {
                return;
            }
            ContinueWatchingAdapter adapter = adapters[0];
            if (adapter != null && adapter.removeItem(vodPlaybackProgressUiModel) == 0 && array[0] != null) {
                array[0].setVisibility(View.GONE);
            }
            fragment.lastDataVersion = fragment.mediaRepository.getRevision();
        });
    }
}
