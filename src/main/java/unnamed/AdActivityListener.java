/*
 * Callbacks that follow an AdActivity's lifecycle; onCreate and onDestroy must be implemented, and
 * every other hook defaults to doing nothing.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import android.content.res.Configuration;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

public interface AdActivityListener {

    /**
     * Returns Unit.INSTANCE at once, using neither the tracker nor the continuation, so
     * implementers that ignore events need not override it.
     */
    default Object dispatchEvent(ImpressionTracker impressionTracker, Continuation continuation) {
        return Unit.INSTANCE;
    }

    default void onBackPressed() {}

    default void onConfigurationChanged(Configuration configuration) {}

    void onCreate(AdActivity adActivity);

    void onDestroy();

    default void onPause() {}

    default void onResume() {}

    default void onRestart() {}

    default void onStart() {}

    default void onStop() {}

    default void onUserLeaveHint() {}
}
