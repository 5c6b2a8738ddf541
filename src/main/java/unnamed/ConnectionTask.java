/*
 * Runnable that reaches a Session through the holder's wrapper and delegate, makes sure it is
 * connected, and then asks it for a connection. The request carries a callback built with a
 * reference to this task, so the callback can get at the holder and both stored durations.
 */
package unnamed;

import java.util.Objects;

public final class ConnectionTask implements java.lang.Runnable {

    public final unnamed.ConnectionHolder holder;
    public final long timeoutMillis;
    public final long retryMillis;

    public ConnectionTask(unnamed.ConnectionHolder connectionHolder, long timeoutMillis, long retryMillis) {
        // A null holder fails here at construction, not later inside run.
        this.holder = Objects.requireNonNull(connectionHolder);
        this.timeoutMillis = timeoutMillis;
        this.retryMillis = retryMillis;
    }

    @Override
    public final void run() {
        // Both casts throw ClassCastException if the wrapper or its delegate has a different type.
        unnamed.Session session = ((unnamed.InstallReferrerHelper) ((unnamed.ServiceWrapper) this.holder.wrapper).delegate).client;

        InstallReferrerHelper.ensureConnected(session);

        unnamed.ResultCallbackImpl remoteCallback = new unnamed.ResultCallbackImpl(this, (byte) 2);

        session.requestConnection(remoteCallback);
    }
}
