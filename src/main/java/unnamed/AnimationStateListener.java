/*
 * Forwards animator callbacks to owner.target.setAnimating, and mode picks which callback acts:
 * mode 0 sets the flag on start and mode 1 clears it on end.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationStateListener extends AnimatorListenerAdapter
{
    /**
     * Any mode other than 0 or 1 leaves both callbacks to the adapter's default behaviour.
     */
    public final byte mode;
    public final AnimationHost owner;
    
    public AnimationStateListener(final AnimationHost owner, final byte mode) {
        this.mode = mode;
        this.owner = owner;
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (this.mode) {
            default: {
                super.onAnimationEnd(animator);
                return;
            }
            // A mode-0 listener does nothing on end, so the flag it set stays true until something
            // else clears it.
            case 1: {
                this.owner.target.setAnimating(false);
                return;
            }
        }
    }
    
    @Override
    public final void onAnimationStart(final Animator animator) {
        switch (this.mode) {
            default: {
                super.onAnimationStart(animator);
                return;
            }
            case 0: {
                this.owner.target.setAnimating(true);
                return;
            }
        }
    }
}
