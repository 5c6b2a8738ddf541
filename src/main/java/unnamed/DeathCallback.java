/*
 * Receives binder-death notices and routes them by callbackType to the owner held in target: 0 to
 * a BoundServiceClient, 1 to a ServiceConnMgrImpl, and any other value to a RemoteServiceClient.
 * In the two client paths, a set death listener hands the event to Check.handleBinderDeath.
 * Otherwise each pending request is failed, the list is cleared, and onBinderDiedLocked runs under
 * the client's lock. The connection-manager path drops its queued calls and posts a ConnectionTask
 * of type 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;

public final class DeathCallback implements IBinder.DeathRecipient
{
    public final byte callbackType;
    public final Object target;

    /**
     * target must be of the class that matches b, because binderDied casts it without checking and
     * a mismatch throws ClassCastException.
     */
    public DeathCallback(Object target, byte b)
    {
        this.callbackType = b;
        this.target = target;
    }

    @Override
    public final void binderDied()
    {
        byte b = this.callbackType;
        Object target = this.target;
        switch (b)
        {
            case 0:
                BoundServiceClient boundClient = (BoundServiceClient) target;
                boundClient.logger.debug("reportBinderDeath");
                // When a death listener is registered, the pending requests are left untouched and
                // onBinderDiedLocked is not called.
                if (boundClient.deathListener.get() != null)
                {
                    Check.handleBinderDeath();
                    return;
                }
                boundClient.logger.debug("%s : Binder has died.", boundClient.serviceName);

                ArrayList requests = boundClient.pendingRequests;
                int requestCount = requests.size();
                for (int i = 0; i < requestCount; i++)
                {
                    PendingRequest request = (PendingRequest) requests.get(i);
                    // String.valueOf prints a null service name as "null"; a service named "Media"
                    // gives "Media : Binder has died.".
                    String str = String.valueOf(boundClient.serviceName);
                    request.fail(new RemoteException(str.concat(" : Binder has died.")));
                }
                // The list is cleared only after the loop, so each request is failed once before
                // it is dropped.
                boundClient.pendingRequests.clear();

                Object loopRunner = boundClient.lock;
                synchronized (loopRunner)
                {
                    boundClient.onBinderDiedLocked();
                    return;
                }
            case 1:
                ServiceConnMgrImpl connMgr = (ServiceConnMgrImpl) target;
                // Level 4 is Log.INFO, so the line is only written when this tag logs at info
                // level.
                if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
                    Log.i("ServiceConnMgrImpl", "Binder has died: ".concat(connMgr.serviceName));
                }
                ArrayList pendingCalls = connMgr.pendingCalls;
                // The list's own monitor guards the clear.
                synchronized (pendingCalls)
                {
                    pendingCalls.clear();
                }
                // The follow-up work is handed to post as a ConnectionTask of type 1 rather than
                // run inline.
                connMgr.post(new ConnectionTask(connMgr, (byte) 1));
                return;
            default:
                RemoteServiceClient remoteClient = (RemoteServiceClient) target;
                remoteClient.logger.info("reportBinderDeath");
                Object o = remoteClient.deathListener.get();
                if (o != null)
                {
                    Check.handleBinderDeath();
                    return;
                }
                remoteClient.logger.info("%s : Binder has died.", remoteClient.serviceName);
                ArrayList tasks = remoteClient.pendingRequests;
                int taskCount = tasks.size();
                for (int i = 0; i < taskCount; i++)
                {
                    PendingTask pendingTask = (PendingTask) tasks.get(i);
                    RemoteException remoteException = new RemoteException(String.valueOf(remoteClient.serviceName).concat(" : Binder has died."));
                    TaskCompletionSource task = pendingTask.taskSource;
                    // Tasks without a TaskCompletionSource are skipped; trySetException does not
                    // throw for a task that is already complete.
                    if (task != null) {
                        task.trySetException(remoteException);
                    }
                }
                remoteClient.pendingRequests.clear();
                synchronized (remoteClient.lock)
                {
                    remoteClient.onBinderDiedLocked();
                    return;
                }
        }
    }
}
