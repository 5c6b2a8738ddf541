package unnamed;

import android.database.sqlite.SQLiteException;

/**
 * The bundled menu database could not be put in place: its file is missing from the assets (or
 * from its zip or gz archive), the archive is empty, or no upgrade script leads to the version
 * asked for.
 */
public class DatabaseException extends SQLiteException {
    public DatabaseException(String message) {
        super(message);
    }
}
