/*
 * Turns token callbacks into the outcome of a Task. An error code completes it with a
 * TokenException, and a result completes it with the bundle's "newToken" string. Because both use
 * trySet, only the first outcome counts and later ones are ignored.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class TokenResultCallback extends AbstractCallback {
    public final TaskCompletionSource completion;

    public TokenResultCallback(TokenClient client, TaskCompletionSource taskCompletionSource) {
        this.completion = taskCompletionSource;
        // The client is only checked for null, not stored.
        Objects.requireNonNull(client);
    }

    @Override
    public final void onTokenError(int code) {
        TokenException coreException = new TokenException(code);
        this.completion.trySetException(coreException);
    }

    @Override
    public final void onTokenResult(Bundle bundle) {
        // A bundle without "newToken" completes the task with a null result.
        String string = bundle.getString("newToken");
        this.completion.trySetResult(string);
    }
}
