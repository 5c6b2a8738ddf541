package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Owns the database a write transaction runs on (the playlist cache during an import). */
public interface TransactionOwner {
    SQLiteDatabase getWritableDatabase();
}
