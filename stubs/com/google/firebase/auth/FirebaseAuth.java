/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served).
 * Plain sign-in service stand-in: there is no Firebase Auth server here, so every sign-in,
 * registration, token and e-mail request fails with a network error, and nobody is ever signed
 * in. Written from the callers in this app, not from the library.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseNetworkException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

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
        return unreachable();
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return unreachable();
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return unreachable();
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return unreachable();
    }

    /** Forgets the signed-in user, if any. */
    public void signOut() {
        synchronized (this) {
            currentUser = null;
        }
    }

    static <T> Task<T> unreachable() {
        return Tasks.forException(new FirebaseNetworkException(
                "A network error has occurred: no Firebase Auth server is reachable."));
    }
}
