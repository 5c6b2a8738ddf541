/*
 * Runs one of two database jobs, chosen by whichMode, on the store's SQLite database. Each job
 * runs inside its own transaction, which is marked successful only when the body completes without
 * throwing. Mode 0 reads the log_event_dropped rows through a cursor callback into a summary. Any
 * other mode counts events older than the configured maximum age per transport, records them as
 * dropped and then deletes them.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class SqliteTask implements Sink {
    public final byte whichMode; // 0 = fetch the dropped-events summary, otherwise delete events that are too old
    public final Database store;

    public SqliteTask(Database store, byte whichMode) {
        this.whichMode = whichMode;
        this.store = store;
    }

    @Override
    public Object execute() {
        switch (whichMode) {
            case 0:
                AuthStorageHolder droppedEventsBuilder = new AuthStorageHolder();
                droppedEventsBuilder.timeWindow = null;
                droppedEventsBuilder.sourceMetrics = new ArrayList();
                droppedEventsBuilder.globalMetrics = null;
                droppedEventsBuilder.namespace = "";

                HashMap nonZeroCountsMapBuilder = new HashMap<>();

                SQLiteDatabase db = store.getDatabase();
                db.beginTransaction();

                try {
                    DroppedEventsSummary droppedEventsSummaryC;
                    String queryString = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped";
                    Cursor dropped_event_cursor = db.rawQuery(queryString, new String[]{});
                    AuthListener eventDroppedCursorReceiver = new AuthListener(store, nonZeroCountsMapBuilder, droppedEventsBuilder, (byte) 17);
                    // The summary is returned before endTransaction runs in finally. If withCursor
                    // throws, setTransactionSuccessful is skipped and the transaction is rolled
                    // back.
                    droppedEventsSummaryC = (DroppedEventsSummary) Database.withCursor(dropped_event_cursor, eventDroppedCursorReceiver);
                    db.setTransactionSuccessful();
                    return droppedEventsSummaryC;
                } finally {
                    db.endTransaction();
                }

            default:
                // The cutoff is the current time minus the maximum age. For example, time 100000
                // with max age 60000 removes events whose timestamp_ms is below 40000.
                long oldestTimestamp = store.clock.getTime() - store.config.maxEventAgeMs;

                SQLiteDatabase db1 = store.getDatabase();
                db1.beginTransaction();
                try {
                    String where = "timestamp_ms < ?";
                    String[] whereArgs = new String[]{String.valueOf(oldestTimestamp)};

                    // Record, per transport, how many events will be dropped.
                    Cursor cursor = db1.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", whereArgs);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String transport = cursor.getString(1);
                            store.recordDroppedEvents(count, DropReason.MESSAGE_TOO_OLD, transport);
                        }
                    } finally {
                        // The cursor is closed even when recording throws, before the delete or
                        // the rollback.
                        cursor.close();
                    }

                    // Counting and deleting use the same cutoff inside one transaction, so the
                    // recorded counts describe the rows removed here. The returned value is the
                    // number of deleted rows.
                    int output = db1.delete("events", where, whereArgs);
                    db1.setTransactionSuccessful();
                    return output;
                } finally {
                    db1.endTransaction();
                }
        }
    }

}
