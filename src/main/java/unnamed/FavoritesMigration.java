package unnamed;

import android.content.Context;

/**
 * Copies the user's private and favorite channels from the channel database into the preference
 * lists the channel screens read (once per install; the caller records that it ran).
 */
public final class FavoritesMigration {
    public FavoritesMigration(Context context) {
        ChannelDatabase database = new ChannelDatabase(context);
        try {
            database.migrateFromPrefs(database.getWritableDatabase(), "upgrade");
        } finally {
            database.close();
        }
    }
}
