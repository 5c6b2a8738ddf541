package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class VisibilityTransitionListener extends AnimatorListenerAdapter implements TransitionObserver 
{
    public final View view;
    public final ViewGroup parent;
    public final int finalVisibility;
    public final boolean enabled;
    public boolean cancelled, visibilityApplied;
    
    public VisibilityTransitionListener(int finalVisibility, View view)
    {
        this.cancelled = false;
        this.view = view;
        this.finalVisibility = finalVisibility;
        this.parent = (ViewGroup) view.getParent();
        this.enabled = true;
        this.suppressLayout(true);
    }
    
    public final void suppressLayout(boolean suppress)
    {
        ViewGroup group;
        if(this.enabled && this.visibilityApplied != suppress && (group = this.parent) != null)
        {
            this.visibilityApplied = suppress;
            LayoutSuppressor.suppressLayout(group, suppress);
        }
    }
    
    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationCancel(Animator animation)
    {
        this.cancelled = true;
    }
    
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation)
    {
        if(!this.cancelled)
        {
            ViewVisibilityUtils.setTransitionVisibility(this.view, this.finalVisibility);
            if(this.parent != null)
            {
                this.parent.invalidate();
            }
        }
        this.suppressLayout(false);
    }
    
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation, boolean isReverse)
    {
        if(!isReverse)
        {
            if(!this.cancelled)
            {
                ViewVisibilityUtils.setTransitionVisibility(this.view, this.finalVisibility);
                if(this.parent != null)
                {
                    this.parent.invalidate();
                }
            }
            this.suppressLayout(false);
        }
    }
    
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation)
    {
    }
    
    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation, boolean isReverse)
    {
        if(isReverse)
        {
            ViewVisibilityUtils.setTransitionVisibility(this.view, 0);
            if(this.parent != null)
            {
                this.parent.invalidate();
            }
        }
    }
    
    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation)
    {
    }
    
    @Override
    public final void onPause()
    {
        this.suppressLayout(false);
        if(!this.cancelled)
        {
            ViewVisibilityUtils.setTransitionVisibility(this.view, this.finalVisibility);
        }
    }
    
    @Override
    public final void onResume()
    {
        this.suppressLayout(true);
        if(!this.cancelled)
        {
            ViewVisibilityUtils.setTransitionVisibility(this.view, 0);
        }
    }
    
    @Override
    public final void onTransitionCancel(SceneTransition transition)
    {
    }
    
    @Override
    public final void onTransitionEnd(SceneTransition transition)
    {
        transition.removeObserver(this);
    }
    
    @Override
    public final void onTransitionStart(SceneTransition transition)
    {
    }
}
