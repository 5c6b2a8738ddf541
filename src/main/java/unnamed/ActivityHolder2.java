/*
 * Holds one Activity reference in a final field that construction guarantees is not null.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHolder2
{
    public final Activity activity;
    
    public ActivityHolder2(final Activity instance) {
        // Rejects null before assignment, so the activity field never holds null.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(instance, "Activity must not be null");
        this.activity = instance;
    }
}
