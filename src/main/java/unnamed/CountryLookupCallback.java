package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import app.zaldero.com.Splash;

/**
 * The country lookup of the splash screen: the screen to update, and the flag shared with the
 * lookup's fallback timer so that only the first of the two goes on to load the remote config.
 */
public final class CountryLookupCallback {
    public final byte kind;
    public final Splash owner;
    public final AtomicBoolean target;

    public CountryLookupCallback(Splash owner, AtomicBoolean target, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }
}
