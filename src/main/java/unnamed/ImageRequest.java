/*
 * Shows a cover image, and sometimes an animated overlay on top of it, inside a frame container
 * while a drawer is fully open and pendingOpen is set. The drawer callbacks set coverShown and
 * then call showCover or hideCover. onDrawerSlide removes only the overlay, and
 * onDrawerStateChanged restores it once the drawer settles open again. config, coverSource and
 * coverImage are set from outside and must be in place before showCover, which otherwise adds
 * nothing. coverView and coverAnimator track the views added here, so each is created at most once
 * until hideCover or cancelCoverAnimation removes it.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.zaldero.com.R;

public final class ImageRequest implements DrawerLayout.DrawerListener {
    
    public final DrawerLayout drawerLayout;
    public final View drawerContent;
    public final FrameLayout container;
    public final boolean lightTheme;
    
    public SeasonalThemeConfig config;
    public Festival coverSource;
    public PushTokenManager coverImage;
    
    public boolean pendingOpen;
    
    public ImageView coverView;
    public HolidayOverlayView coverAnimator;
    public boolean coverShown;
    
    public ImageRequest(DrawerLayout drawerLayout, View drawerContent, FrameLayout container, boolean lightTheme) {
        this.drawerLayout = drawerLayout;
        this.drawerContent = drawerContent;
        this.container = container;
        this.lightTheme = lightTheme;
        // The listener receives events for every drawer in the layout, so the callbacks check
        // drawerContent before acting.
        drawerLayout.addDrawerListener(this);
    }
    
    @Override
    public final void onDrawerOpened(View drawerView) {
        if (drawerView != drawerContent) {
            return;
        }
        
        coverShown = true;
        showCover();
    }
    
    @Override
    public final void onDrawerClosed(View drawerView) {
        if (drawerView != drawerContent) {
            return;
        }
        
        coverShown = false;
        hideCover();
    }
    
    @Override
    public final void onDrawerStateChanged(int newState) {
        // Acts only when the drawer has settled idle and open while the cover is flagged hidden,
        // as happens after onDrawerSlide cleared it during a partial drag that sprang back.
        if (newState != DrawerLayout.STATE_IDLE || !pendingOpen ||
            !drawerLayout.isDrawerOpen(drawerContent) || coverShown)
        {
            return;
        }
        
        coverShown = true;
        
        // With no cover view yet, the cover is built. If the view exists and its image has loaded,
        // only the overlay is restarted, because onDrawerSlide left the view in place.
        if (coverView == null) {
            showCover();
            return;
        }
        
        if (coverView.getDrawable() != null) {
            startCoverAnimation(coverView);
        }
    }
    
    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        // Any offset below 1.0 means the drawer has left the fully open position. The overlay is
        // removed, but the cover image stays until onDrawerClosed.
        if (drawerView != drawerContent || slideOffset >= 1.0f || !coverShown) {
            return;
        }
        
        coverShown = false;
        cancelCoverAnimation();
    }
    
    public final void startCoverAnimation(ImageView coverView) {
        // Every guard must pass: the view given is the current cover, the cover is shown and
        // pending, config enables animations, and no overlay exists yet. Repeated calls therefore
        // add at most one overlay.
        if (this.coverView != coverView || !coverShown || !pendingOpen ||
            !config.animationsEnabled || coverAnimator != null)
        {
            return;
        }
        
        FrameLayout container = this.container;
        Context context = container.getContext();
        
        // Skip the overlay animation on low-memory devices
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        if (activityManager == null || activityManager.isLowRamDevice()) {
            return;
        }
        
        if (!HolidayOverlayView.areAnimationsEnabled(context)) {
            return;
        }
        
        HolidayOverlayView animator =
            new HolidayOverlayView(context, coverSource, coverView, lightTheme, config.effect, null);
        
        coverAnimator = animator;
        
        // -1 is MATCH_PARENT, so the overlay fills the container above the cover view.
        container.addView(animator, new FrameLayout.LayoutParams(-1, -1));
    }
    
    public final void showCover() {
        // Requires a non-null config with isFullLevel set and a coverSource. An existing coverView
        // prevents a second one from being added.
        if (!coverShown || !pendingOpen || coverView != null ||
            config == null || !config.isFullLevel || coverSource == null)
        {
            return;
        }
        
        FrameLayout coverContainer = this.container;
        
        Context context = coverContainer.getContext();
        Resources resources = coverContainer.getResources();
        
        int height = resources.getDimensionPixelSize(R.dimen.base_drawer_close_size);
        ImageView coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        
        this.coverView = coverView;
        
        // The cover is three times as wide as the dimension read above is high.
        ViewGroup.LayoutParams layoutParams =
            new FrameLayout.LayoutParams(height * 3, height, 17);
        
        coverContainer.addView(coverView, layoutParams);
        coverContainer.setVisibility(View.VISIBLE);
        
        PushTokenManager preloadedImage = coverImage;
        // A preloaded image skips the loader entirely. Its secondary field is used as the bitmap,
        // so the overlay can start at once.
        if (preloadedImage != null) {
            Bitmap bitmap = (Bitmap) preloadedImage.secondary;
            coverView.setImageBitmap(bitmap);
            
            startCoverAnimation(coverView);
            return;
        }
        
        ImageLoader imageLoader = ImageLoader.getInstance();
        
        int resId = coverSource.sceneRes;
        
        if (resId == 0) {
            Log2.argumentError("Resource ID must not be zero.");
            return;
        }
        
        ImageRequest2 imageRequest = new ImageRequest2(imageLoader, null, resId);
        
        ResizeOptions resizeOptions = imageRequest.options;
        // The check below relies on resize having set a nonzero target. If both targets are zero,
        // onlyScaleDown is rejected and nothing loads.
        resizeOptions.resize(660, 0);
        
        if (resizeOptions.targetHeight == 0 && resizeOptions.targetWidth == 0) {
            Log2.stateError("onlyScaleDown can not be applied without resize");
            return;
        }
        
        resizeOptions.onlyScaleDown = true;
        imageRequest.noFade = true;
        
        ImageView imageView = coverView;
        AppHelper resultCallback = new AppHelper(this, imageView, (byte) 24);
        
        // The load result goes to the AppHelper callback, which holds both this instance and the
        // view.
        imageRequest.into(imageView, resultCallback);
    }
    
    public final void hideCover() {
        // Runs even when nothing is shown, so the container always ends GONE.
        cancelCoverAnimation();
        
        ImageView coverView = this.coverView;
        FrameLayout container = this.container;
        
        if (coverView != null) {
            ImageLoader.getInstance().cancelRequest(coverView);
            container.removeView(coverView);
            
            this.coverView = null;
        }
        
        container.setVisibility(View.GONE);
    }
    
    public final void cancelCoverAnimation() {
        HolidayOverlayView animator = coverAnimator;
        if (animator == null) {
            return;
        }
        
        ValueAnimator valueAnimator = animator.animator;
        // Cancelling the animator and dropping its listeners stops updates to the overlay before
        // it is detached.
        valueAnimator.cancel();
        valueAnimator.removeAllUpdateListeners();
        
        container.removeView(coverAnimator);
        coverAnimator = null;
    }
    
    public final void setPendingOpen(boolean pendingOpen) {
        this.pendingOpen = pendingOpen;
        
        // The cover counts as shown only when it is pending and the drawer is open at this moment,
        // so clearing pendingOpen always tears it down.
        boolean isOpen = pendingOpen && drawerLayout.isDrawerOpen(drawerContent);
        coverShown = isOpen;
        
        if (isOpen) {
            showCover();
        } else {
            hideCover();
        }
    }
}
