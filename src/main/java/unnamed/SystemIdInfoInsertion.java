/*
 * Binds a WorkManager SystemIdInfo into Room's insert statement. The three placeholders take the
 * work spec id, generation and system id, in that order, and a conflicting row is replaced.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.SystemIdInfo;

/** Stores (or replaces) the system job id WorkManager gave a work spec. */
public final class SystemIdInfoInsertion extends EntityInsertionAdapter<SystemIdInfo> {
    public SystemIdInfoInsertion(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, SystemIdInfo info) {
        // A null work spec id is bound as SQL NULL, because bindString does not accept null.
        if (info.workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, info.workSpecId);
        }
        statement.bindLong(2, info.getGeneration());
        statement.bindLong(3, info.systemId);
    }
}
