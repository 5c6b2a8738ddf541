/*
 * One class serves four callback interfaces, and each one casts the shared context to a different
 * type and pairs it with the stored long. Those uses upsert a backend's next request time, forward
 * a player state change, report a media item event to analytics, and handle a JSON response. The
 * caller must supply a context of the type the invoked method expects, or the cast throws
 * ClassCastException. The two constructors differ only in argument order.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.os.SystemClock;

import org.json.JSONObject;

public final class TimestampedTask implements DatabaseFunction, Dispatchable, ListenerEvent, ResponseListener {
    public final Object context;
    public final long nextRequestMs;

    public TimestampedTask(Object fromCallable, long j) {
        this.context = fromCallable;
        this.nextRequestMs = j;
    }

    // Stores the next request time for the backend, inserting a row when none was updated.
    @Override
    public final Object apply(Object obj) {
        // Index 0 holds the backend name and index 1 holds the priority as an integer string,
        // matching the two placeholders.
        String[] whereArgs = new String[2];
        BackendContext backendContext = (BackendContext) this.context;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        ContentValues values = new ContentValues();
        values.put("next_request_ms", Long.valueOf(this.nextRequestMs));
        String backendName = whereArgs[0] = backendContext.backendName;
        EventPriority priority = backendContext.priority;
        whereArgs[1] = String.valueOf(PriorityCodes.toInt(priority));
        // update returns the count of matched rows, so 0 means no row exists yet. The key columns
        // are then added to the same values before the insert.
        if (database.update("transport_contexts", values, "backend_name = ? and priority = ?", whereArgs) < 1) {
            values.put("backend_name", backendName);
            values.put("priority", Integer.valueOf(PriorityCodes.toInt(priority)));
            database.insert("transport_contexts", null, values);
        }
        return null;
    }

    @Override
    public final void dispatch(ControllerCallback controllerCallback, int i) throws RemoteException {
        // Here the context must be a PlayerStateHolder.
        PlayerStateHolder stateHolder = (PlayerStateHolder) this.context;
        long j = this.nextRequestMs;
        controllerCallback.onStateChanged(stateHolder.state, i, j);
    }

    public final void invoke(Object obj) {
        MediaItemEvent mediaItemEvent = (MediaItemEvent) this.context;
        long j = this.nextRequestMs;
        ((AnalyticsCallback) obj).onEvent(mediaItemEvent, j);
    }

    /**
     * The stored long is the request start time and is logged together with the current elapsed
     * and wall-clock times.
     */
    public final void onResponse(Object obj) {
        long j = this.nextRequestMs;
        PushTokenManager pushTokenManager = (PushTokenManager) this.context;
        String str = (String) obj;
        try {
            JSONObject jSONObject = new JSONObject(str);
            TvBadgeScheduler fxsLogInstance = TvBadgeScheduler.instance;
            if (fxsLogInstance != null && str != null) {
                fxsLogInstance.executor.execute(new ResponseLogTask(fxsLogInstance, str, j, SystemClock.elapsedRealtime(), System.currentTimeMillis()));
            }
            // A null context is tolerated here, unlike in the other methods.
            if (pushTokenManager != null) {
                pushTokenManager.onJsonResponse(jSONObject);
            }
        } catch (Exception unused) {
            if (pushTokenManager != null) {
                pushTokenManager.onFailure();
            }
        }
    }

    /**
     * Same fields as the other constructor, with the arguments in reverse order.
     */
    public TimestampedTask(long j, Object context) {
        this.context = context;
        this.nextRequestMs = j;
    }
}
