/*
 * Adds the gesture and tappable-element insets of the platform WindowInsets. Each is converted to
 * Insets2 on first request and cached, so later calls return the same object.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsApi29Impl extends WindowInsetsBase {

    /**
     * Null means the value has not been converted yet; each getter fills only its own field.
     */
    public Insets2 systemGestureInsets = null;
    public Insets2 mandatorySystemGestureInsets = null;
    public Insets2 tappableElementInsets = null;

    public WindowInsetsApi29Impl(final WindowInsetsCompat runtime, WindowInsets wrapped) {
        super(runtime, wrapped);
    }

    @Override
    public Insets2 getMandatorySystemGestureInsets() {
        if (this.mandatorySystemGestureInsets == null) {
            this.mandatorySystemGestureInsets = Insets2.toCompatInsets(this.platformInsets.getMandatorySystemGestureInsets());
        }
        return this.mandatorySystemGestureInsets;
    }

    @Override
    public Insets2 getSystemGestureInsets() {
        if (this.systemGestureInsets == null) {
            this.systemGestureInsets = Insets2.toCompatInsets(this.platformInsets.getSystemGestureInsets());
        }
        return this.systemGestureInsets;
    }

    @Override
    public Insets2 getTappableElementInsets() {
        if (this.tappableElementInsets == null) {
            this.tappableElementInsets = Insets2.toCompatInsets(this.platformInsets.getTappableElementInsets());
        }
        return this.tappableElementInsets;
    }

    /**
     * Lets the platform WindowInsets compute the inset copy and passes it to WindowInsetsCompat
     * with a null first argument; the cached values of this instance are not carried over.
     */
    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        return WindowInsetsCompat.h(null, this.platformInsets.inset(left, top, right, bottom));
    }

    @Override
    public void setStableInsets(Insets2 insets) {
    }
}
