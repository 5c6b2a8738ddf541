/*
 * Runs a Runnable once, just before a view's next draw, and then removes itself. runOnNextDraw
 * registers one instance both as a pre-draw listener and as an attach-state listener. If the view
 * detaches first, the listener is removed and the action never runs.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class OnPreDrawAction implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener
{
    public final Runnable action;
    public final View view;
    /**
     * Refreshed on attach, since the observer held from construction can be dead after the view
     * moves to a new window.
     */
    public ViewTreeObserver observer;

    public OnPreDrawAction(View view, Runnable action) {
        this.view = view;
        this.observer = view.getViewTreeObserver();
        this.action = action;
    }

    public static void runOnNextDraw(View view, Runnable runnable) {
        if (view == null) {
            // A null view is reported through Check.fail and nothing is registered.
            Check.fail("view == null");
            return;
        }

        OnPreDrawAction listener = new OnPreDrawAction(view, runnable);
        view.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(listener);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        this.observer = view.getViewTreeObserver();
    }

    @Override
    public void onViewDetachedFromWindow(View view) {

        // A dead ViewTreeObserver throws IllegalStateException on removal, so the view's current
        // observer is used instead.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        this.view.removeOnAttachStateChangeListener(this);
    }

    @Override
    public boolean onPreDraw() {

        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(this);
        } else {
            view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        view.removeOnAttachStateChangeListener(this);
        action.run();
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
