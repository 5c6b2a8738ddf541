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
import com.google.firebase.FirebaseNetworkException;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final SecureRandom random = new SecureRandom();
    /** The registered accounts by e-mail (lower case): {password, uid}. */
    private final Map<String, String[]> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    protected FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        synchronized (this) {
            return currentUser;
        }
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseNetworkException(
                "A network error has occurred: no Google sign-in server is reachable."));
    }

    /** Signs in a registered e-mail with its password; an unknown e-mail or a wrong password is refused. */
    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        synchronized (this) {
            String[] account = accounts.get(email.trim().toLowerCase(Locale.US));
            if (account == null) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            if (!account[0].equals(password)) {
                return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                        "The password is invalid or the user does not have a password."));
            }
            return signedIn(account[1], email.trim().toLowerCase(Locale.US));
        }
    }

    /** Registers a new e-mail account and signs it in; an e-mail already registered is refused. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        synchronized (this) {
            String key = email.trim().toLowerCase(Locale.US);
            if (accounts.containsKey(key)) {
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account."));
            }
            byte[] bytes = new byte[21];
            random.nextBytes(bytes);
            String uid = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
            accounts.put(key, new String[]{password, uid});
            return signedIn(uid, key);
        }
    }

    /** "Sends" the reset mail to a registered e-mail; an unknown one is refused. */
    public Task<Void> sendPasswordResetEmail(String email) {
        synchronized (this) {
            if (!accounts.containsKey(email.trim().toLowerCase(Locale.US))) {
                return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier. The user may have been deleted."));
            }
            return Tasks.forResult(null);
        }
    }

    /** Forgets the signed-in user, if any. */
    public void signOut() {
        synchronized (this) {
            currentUser = null;
        }
    }

    private Task<AuthResult> signedIn(String uid, String email) {
        FirebaseUser user = new FirebaseUser() {
            @Override
            public String getUid() {
                return uid;
            }

            @Override
            public String getEmail() {
                return email;
            }
        };
        currentUser = user;
        return Tasks.<AuthResult>forResult(() -> user);
    }
}
