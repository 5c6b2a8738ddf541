package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Removes the system job ids stored for one work spec. */
public final class SystemIdInfoDeletion extends SharedSQLiteStatement {
    public SystemIdInfoDeletion(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM SystemIdInfo where work_spec_id=?";
    }
}
