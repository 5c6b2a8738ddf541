package unnamed;

import androidx.room.RoomDatabase;

/** The insert statement helper of one table of a Room database; kind names the table. */
public final class InsertionAdapter {
    public final RoomDatabase database;
    public final byte kind;

    public InsertionAdapter(RoomDatabase database, byte kind) {
        this.database = database;
        this.kind = kind;
    }
}
