package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Dependency;

/**
 * The insert statement of WorkManager's dependency table that the dependency DAO (DataHolder kind 13) keeps beside
 * its database: one row per (work, prerequisite) pair, an existing pair left as it is.
 */
public final class DatabaseOperation extends EntityInsertionAdapter<Dependency> {
    public final byte kind;

    public DatabaseOperation(RoomDatabase database, byte kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected final String createQuery() {
        return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Dependency dependency) {
        if (dependency.getWorkSpecId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, dependency.getWorkSpecId());
        }
        if (dependency.getPrerequisiteId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, dependency.getPrerequisiteId());
        }
    }
}
