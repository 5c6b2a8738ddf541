/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served).
 * Plain sign-in service stand-in: there is no Firebase Auth server here, so every sign-in,
 * registration, token and e-mail request fails with a network error, and nobody is ever signed
 * in. Written from the callers in this app, not from the library.
 */
package com.google.firebase.auth;

public final class GetTokenResult {
    private final String token;

    public GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
