package unnamed;

import android.content.Context;

/**
 * Asks the server again for the account's access state (NetworkUtils.fetchAccessState), so that
 * a watcher sees a subscription or VIP Plus change made elsewhere.
 */
public final class AccessRepository {
    public final Context context;

    public AccessRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public void refresh(BooleanCallback callback) {
        NetworkUtils.fetchAccessState(context, callback);
    }
}
