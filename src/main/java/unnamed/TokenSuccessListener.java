package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Receives the push token and hands it to the token store for registration (force sends it even
 * when it did not change).
 */
public final class TokenSuccessListener implements OnSuccessListener<String> {
    public final byte kind;
    public final PushTokenManager store;
    public final boolean force;

    public TokenSuccessListener(byte kind, PushTokenManager store, boolean force) {
        this.kind = kind;
        this.store = store;
        this.force = force;
    }

    @Override
    public final void onSuccess(String token) {
        if (token != null && !token.isEmpty()) {
            store.registerToken(token, force);
        }
    }
}
