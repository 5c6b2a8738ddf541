/*
 * Reacts to a binder dying, with the byte given at construction choosing what to do with the
 * stored target. Kind 0 treats the target as a BinderLink and posts a task to its client. Any
 * other kind treats the target as a manager-like object whose outstanding completion sources are
 * all failed with a RemoteException carrying its text c, first for each element of list d and then
 * for each entry of set e under lock f.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final byte kind;
    public final Object target;

    public BinderDeathRecipient(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override 
    public final void binderDied() {
        byte b = this.kind;
        Object obj = this.target;
        // Only 0 is matched explicitly, so every other byte value takes the default branch.
        switch (b) {
            case 0:
                ServiceClient client = ((BinderLink) obj).client;
                Objects.requireNonNull(client);
                // Work for a dead link is posted to the client's own queue rather than run here on
                // the binder thread.
                client.post(new ClientTask(client, (byte) 24));
                break;
            default:
                ads_mobile_sdk.pk3 manager = (ads_mobile_sdk.pk3) obj;
                manager.b.a("reportBinderDeath", new Object[0]);

                // A non-null value from j sends control to Check.fail instead, so no pending work
                // is failed on that path.
                if (manager.j.get() != null) {
                    Check.fail();
                } else {
                    manager.b.a("%s : Binder has died.", new Object[]{manager.c});
                    // Fails every pending request with a RemoteException.
                    ArrayList pending = manager.d;
                    int size = pending.size();
                    for (int i = 0; i < size; i++) {
                        ads_mobile_sdk.ef3 request = (ads_mobile_sdk.ef3) pending.get(i);
                        RemoteException remoteException = new RemoteException(StringUtils3.buildString(new StringBuilder(), manager.c, " : Binder has died."));
                        TaskCompletionSource taskCompletionSource = request.a;
                        // Elements without a completion source are skipped and stay in the list
                        // only until the clear below.
                        if (taskCompletionSource != null) {
                            taskCompletionSource.trySetException(remoteException);
                        }
                    }
                    // Clearing after the loop keeps the same requests from being failed twice on a
                    // later death.
                    manager.d.clear();
                    // The set is walked and emptied under the same lock, so no entry can be added
                    // between failing and clearing; trySetException leaves already finished tasks
                    // untouched.
                    synchronized (manager.f) {
                        for (TaskCompletionSource taskCompletionSource2 : (HashSet<TaskCompletionSource>) manager.e) {
                            taskCompletionSource2.trySetException(new RemoteException(manager.c + " : Binder has died."));
                        }
                        manager.e.clear();
                    }
                }
                break;
        }
    }
}
