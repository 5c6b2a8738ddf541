/*
 * Stand-in for Firebase Authentication (com.google.firebase:firebase-auth is not served).
 * Plain sign-in service stand-in: there is no Firebase Auth server here, so every sign-in,
 * registration, token and e-mail request fails with a network error, and nobody is ever signed
 * in. Written from the callers in this app, not from the library.
 */
package com.google.firebase.auth;

public class FirebaseAuthException extends com.google.firebase.FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
