package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/** The open-measurement ad session: it watches one ad view, held weakly; a null target ends the watch. */
public final class OmidSessionImpl implements OmidSession {
    public WeakReference<View> target;

    public final void setTarget(View view) {
        this.target = view == null ? null : new WeakReference<>(view);
    }
}
