package unnamed;

import android.database.sqlite.SQLiteException;

/**
 * An upgrade script of the bundled menu database is named in a form the version order cannot read
 * (it must be <name>_upgrade_<from>-<to>.sql).
 */
public class UpgradeScriptException extends SQLiteException {
    public UpgradeScriptException(String message) {
        super(message);
    }
}
