/*
 * Public final FirebaseAuth subclass whose constructor hands an app, a provider and three
 * executors straight to the superclass constructor.
 */
package unnamed;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;

public final class CustomFirebaseAuth extends FirebaseAuth {
    public CustomFirebaseAuth(v81 firebaseApp, wi3 provider, Executor executor, Executor executor2, Executor executor3) {
        super(firebaseApp, provider, executor, executor2, executor3);
    }
}
