/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served).
 * Plain sign-in service stand-in: the e-mail accounts registered through it are kept in memory
 * (e-mail, password, uid) for the process; a known e-mail signs in with its password, and an ID
 * token names the signed-in user for the app's server. Google sign-in fails with a network error.
 * Written from the callers in this app, not from the library.
 */
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    /** A credential holding the Google ID token (and optional access token) to sign in with. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("Must specify an idToken or an accessToken.");
        }
        return new AuthCredential() {
            @Override
            public String getProvider() {
                return PROVIDER_ID;
            }
        };
    }
}
