package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * The writer of one VIP Plus playlist import into the staging table: rows are inserted in batch
 * transactions (AuthListener.insertChannel commits every 500 rows); the import commits the last
 * open batch, and abort ends an open batch without committing it.
 */
public final class StagingWriter {
    public final PlaylistCacheDb cacheDb;
    public final SQLiteDatabase db;
    public final long updatedAt;
    public boolean inTransaction;
    public int pendingCount;

    public StagingWriter(PlaylistCacheDb cacheDb, SQLiteDatabase db, long updatedAt) {
        this.cacheDb = cacheDb;
        this.db = db;
        this.updatedAt = updatedAt;
    }

    /** Rolls back the open batch, if any. */
    public final void abort() {
        if (!inTransaction) {
            return;
        }
        try {
            db.endTransaction();
        } catch (RuntimeException ignored) {
        }
        inTransaction = false;
        pendingCount = 0;
    }
}
