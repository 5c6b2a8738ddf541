/*
 * Gives access to the app Context, storage, preferences, network client and logger.
 */
package unnamed;

import android.content.Context;

public interface AppComponents {
    Context getAppContext();

    EmptyBody getStorage();

    PreferenceStore getPreferences();

    NetworkClient getNetworkClient();

    EventLogger getLogger();
}
