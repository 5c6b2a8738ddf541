package unnamed;

import android.os.Bundle;

/** A custom playback action of a session: its action id, label, icon resource and extras. */
public final class CustomActionInfo {
    public final String action;
    public final CharSequence name;
    public final int icon;
    public final Bundle extras;

    public CustomActionInfo(String action, CharSequence name, int icon, Bundle extras) {
        this.action = action;
        this.name = name;
        this.icon = icon;
        this.extras = extras;
    }
}
