/*
 * Base for Google Play services clients built from ClientSettings. The constructor hands
 * BaseServiceClient the context, looper, shared ServiceBroker, availability checker, wrapped
 * connection and failure listeners, and the real client package name, then keeps the requested
 * scopes. getScopes returns that set, while getAccount and getBindServiceExecutor return null.
 */
package unnamed;

import com.google.android.gms.common.internal.ClientSettings;
import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Set;
import java.util.concurrent.Executor;

public abstract class ScopedClientBase extends BaseServiceClient {
    public final Set scopes;

    public ScopedClientBase(Context context, Looper looper, int i, ClientSettings contentUiHolder, ConnectedListener connectedListener, ConnectionFailedListener failedListener) {
        super(context, looper, ServiceBroker.getInstance(context), AvailabilityChecker.instance, i, new ByteCallback(connectedListener), new RequestData(failedListener, (byte) 6), contentUiHolder.getRealClientPackageName());
        Preconditions.checkNotNull(connectedListener);
        Preconditions.checkNotNull(failedListener);
        Set set = contentUiHolder.getAllRequestedScopes();
        for (Scope scope : (Set<Scope>) set) {
            if (!set.contains(scope)) {
                StateErrors.raise("Expanding scopes is not permitted, use implied scopes instead");
                throw null;
            }
        }
        // The set from ClientSettings is kept by reference and returned unchanged by getScopes.
        this.scopes = set;
    }

    @Override
    public final Executor getBindServiceExecutor() {
        return null;
    }

    @Override
    public final Account getAccount() {
        return null;
    }

    @Override
    public final Set getScopes() {
        return this.scopes;
    }
}
