/*
 * A final BaseSessionContext subclass that only passes its context and session holder up to the
 * parent constructor.
 */
package unnamed;

import android.content.Context;

public final class MediaSessionContext extends unnamed.BaseSessionContext {

    public MediaSessionContext(Context context, MediaSessionHolder mediaSessionHolder) {
        super(context, mediaSessionHolder);
    }
}
