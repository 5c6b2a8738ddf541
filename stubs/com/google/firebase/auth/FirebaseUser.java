/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served).
 * Plain sign-in service stand-in: the e-mail accounts registered through it are kept in memory
 * (e-mail, password, uid) for the process; a known e-mail signs in with its password, and an ID
 * token names the signed-in user for the app's server. Google sign-in fails with a network error.
 * Written from the callers in this app, not from the library.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;

public abstract class FirebaseUser {
    public abstract String getUid();

    public abstract String getEmail();

    /**
     * An ID token in the form of Firebase's (a JWT), unsigned: its claims name the user (sub, email) and the sign-in
     * provider, for the app's server to read.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        long now = System.currentTimeMillis() / 1000;
        String claims = "{\"sub\":" + JSONObject.quote(getUid()) + ",\"email\":" + JSONObject.quote(getEmail())
                + ",\"iat\":" + now + ",\"exp\":" + (now + 3600) + ",\"firebase\":{\"sign_in_provider\":\"password\"}}";
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        return Tasks.forResult(new GetTokenResult(base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + "."));
    }

    /** The verification mail counts as sent. */
    public Task<Void> sendEmailVerification() {
        return Tasks.forResult(null);
    }
}
