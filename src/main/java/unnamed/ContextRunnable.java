package unnamed;

import android.content.Context;

/**
 * Work for an application context, posted to the main thread. Kind 2: the entry interstitial
 * load that was asked for off the main thread.
 */
public final class ContextRunnable implements Runnable {
    public final Context context;
    public final byte kind;

    public ContextRunnable(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        EntryInterstitialAd.load(context);
    }
}
