/*
 * Builds per-app identity state from a FirebaseApp: a SharedPreferencesStore on the application
 * context and a sender id. The sender id comes from the gcmSenderId option or, when that is null,
 * is read out of the application id.
 */
package unnamed;

import android.content.Context;
import com.google.firebase.FirebaseApp;

public final class InstallationIdentity
{
    public static final Token EMPTY_TOKEN = new Token("");
    public static final Token EMPTY_SCOPE = new Token("");
    public static final String[] SCOPE_ARRAY = {"*", "", "GCM", ""};

    public final SharedPreferencesStore store;
    public final String senderId;

    public InstallationIdentity(FirebaseApp firebaseApp)
    {
        Object ignored = SharedPreferencesStore.LOCK;
        firebaseApp.checkNotDeleted();
        Context context = firebaseApp.applicationContext;
        this.store = new SharedPreferencesStore(context, "com.google.android.gms.appid");
        String senderId = null;
        firebaseApp.checkNotDeleted();
        FirebaseOptions options = firebaseApp.options;
        String gcmSenderId = options.gcmSenderId;

        // A configured gcmSenderId is used directly; the application id is consulted only when it
        // is null.
        if (gcmSenderId != null) {
            senderId = gcmSenderId;
        } else {
            firebaseApp.checkNotDeleted();
            String googleAppId = options.applicationId;
            senderId = googleAppId;
            // App ids starting with "1:" or "2:" carry the sender id as their second part
            if (googleAppId.startsWith("1:") || googleAppId.startsWith("2:")) {
                String[] split = googleAppId.split(":");
                // The id must split into exactly four colon-separated parts with a non-empty
                // second part. "1:123:android:abc" gives "123", while "1:123" and "1::android:abc"
                // give null; an id not starting with "1:" or "2:" is kept whole.
                if (split.length != 4) {
                    senderId = null;
                } else {
                    String potentialId = split[1];
                    senderId = potentialId.isEmpty() ? null : potentialId;
                }
            }
        }
        this.senderId = senderId;
    }
}
