/*
 * Builds the sign-in intent and clears sign-in state. getSignInIntent2 targets SignInHubActivity
 * in the caller's own package and stores the SignInConfiguration in a Bundle under "config", which
 * is itself put into the intent under the same key. clearSignInState first resets the
 * DeviceDeactivateHandler instance and then acts on ApiManager only when the ApiClientHandle set
 * is empty.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import java.util.Iterator;
import java.util.Set;

public abstract class GoogleSignInHelper {
    public static final LoadCallback logger = new LoadCallback("GoogleSignInCommon", new String[0]);

    public static Intent getSignInIntent2(Context context, GoogleSignInOptions googleSignInOptions) {
        logger.debug("getSignInIntent()", new Object[0]);
        SignInConfiguration signInConfiguration = new SignInConfiguration(context.getPackageName(), googleSignInOptions);
        // The explicit class and package keep the intent inside the calling app.
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        intent.setClass(context, SignInHubActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", signInConfiguration);
        intent.putExtra("config", bundle);
        return intent;
    }

    public static void clearSignInState(Context context) {
        DeviceDeactivateHandler.getInstance(context).reset();
        Set<ApiClientHandle> set = ApiClientHandle.allClients;
        synchronized (set) {
        }
        Iterator<ApiClientHandle> it = set.iterator();
        if (!it.hasNext()) {
            // With no clients, and only while holding ApiManager.lock and if an instance exists,
            // the counter is incremented and message 10 is posted ahead of all queued messages.
            synchronized (ApiManager.lock) {
                ApiManager manager = ApiManager.instance;
                if (manager != null) {
                    manager.counter.incrementAndGet();
                    Handler handler = manager.handler;
                    handler.sendMessageAtFrontOfQueue(handler.obtainMessage(10));
                }
            }
            return;
        }
        it.next().getClass();
        Logger2.fail();
    }
}
