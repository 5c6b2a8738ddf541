/*
 * Wraps platform WindowInsets in an implementation chosen by API level and exposes system inset
 * sides, equality and hashing through it. A factory wraps raw insets and, for an attached view,
 * fills in root insets, root view and system UI visibility; inset and subtract derive new inset
 * values.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Objects;
import java.util.WeakHashMap;

public final class WindowInsets2 {
    /**
     * Picked once during class initialization from the API level: 34 and up, 30 to 33, or older.
     */
    public static WindowInsets2 CONSUMED;
    public final InsetsSnapshot impl;

    static {
        WindowInsets2 obj;
        if (Build.VERSION.SDK_INT >= 34) {
            obj = InsetsCompatApi30.EMPTY_INSETS;
        } else if (Build.VERSION.SDK_INT >= 30) {
            obj = WindowInsetsBase.EMPTY;
        } else {
            obj = InsetsSnapshot.EMPTY;
        }
        CONSUMED = obj;
    }

    /**
     * Backs the wrapper with a plain InsetsSnapshot tied to it, without platform insets.
     */
    public WindowInsets2() {
        this.impl = new InsetsSnapshot(this);
    }

    public WindowInsets2(WindowInsets insets) {
        // Each branch picks the newest implementation the device supports; every implementation
        // gets a back reference to this wrapper.
        InsetsSnapshot info;
        if (Build.VERSION.SDK_INT >= 35) {
            info = new WindowInsetsApi35(this, insets);
        } else if (Build.VERSION.SDK_INT >= 34) {
            info = new InsetsCompatApi30(this, insets);
        } else if (Build.VERSION.SDK_INT >= 31) {
            info = new WindowInsetsWrapper(this, insets);
        } else if (Build.VERSION.SDK_INT >= 30) {
            info = new WindowInsetsBase(this, insets);
        } else if (Build.VERSION.SDK_INT >= 29) {
            info = new WindowInsetsApi29(this, insets);
        } else if (Build.VERSION.SDK_INT >= 28) {
            info = new WindowInsetsApi28(this, insets);
        } else {
            info = new WindowInsetsApi20(this, insets);
        }
        this.impl = info;
    }

    /**
     * Subtracts per side and clamps each at 0. Example: (10, 20, 0, 5) minus (4, 30, 0, 0) gives a
     * new (6, 0, 0, 5); when every side is unchanged the same instance is returned.
     */
    public static Insets subtract(Insets insets, int dLeft, int dTop, int dRight, int dBottom) {
        Insets result;
        int left = Math.max(0, insets.left - dLeft);
        int top = Math.max(0, insets.top - dTop);
        int right = Math.max(0, insets.right - dRight);
        int bottom = Math.max(0, insets.bottom - dBottom);
        if (left == insets.left && top == insets.top && right == insets.right && bottom == insets.bottom) {
            result = insets;
        } else {
            result = Insets.of(left, top, right, bottom);
        }
        return result;
    }

    public static WindowInsets2 applyToView(View view, WindowInsets insets) {
        // requireNonNull rejects null insets with NullPointerException before wrapping.
        WindowInsets2 result = new WindowInsets2(Objects.requireNonNull(insets));
        // A null or detached view gets the wrapped insets without any root information.
        if (view != null && view.isAttachedToWindow()) {
            WeakHashMap viewMap = ViewRegistry.views;
            InsetsSnapshot info = result.impl;
            WindowInsets2 rootInsets = RootInsetsHelper.getRootInsets(view);
            info.setRootWindowInsets(rootInsets);
            View root = view.getRootView();
            info.setRootView(root);
            // Root insets and root view are set before dispatchRoot and finalizeInsets run; system
            // UI visibility is copied last.
            info.dispatchRoot(root);
            info.finalizeInsets();
            info.setSystemUiVisibility(view.getWindowSystemUiVisibility());
        }
        return result;
    }

    /**
     * All four side getters read the implementation's system insets.
     */
    public final int getBottom() {
        return this.impl.getSystemInsets().bottom;
    }

    public final int getLeft() {
        return this.impl.getSystemInsets().left;
    }

    public final int getRight() {
        return this.impl.getSystemInsets().right;
    }

    public final int getTop() {
        return this.impl.getSystemInsets().top;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        boolean result;
        if (this == other) {
            result = true;
        } else if (!(other instanceof WindowInsets2)) {
            result = false;
        } else {
            // Two wrappers are equal when their implementations are equal, and two null
            // implementations also match.
            result = Objects.equals(this.impl, ((WindowInsets2) other).impl);
        }
        return result;
    }

    public final WindowInsets2 inset(int left, int top, int right, int bottom) {
        int version = Build.VERSION.SDK_INT;
        BuilderBase builder;
        if (version >= 36) {
            builder = new BuilderApi36(this);
        } else if (version >= 35) {
            builder = new BuilderApi35(this);
        } else if (version >= 34) {
            builder = new BuilderApi34(this);
        } else if (version >= 31) {
            builder = new BuilderApi31(this);
        } else if (version >= 30) {
            builder = new BuilderApi30(this);
        } else if (version >= 29) {
            builder = new BuilderApi29(this);
        } else {
            builder = new BuilderApi20(this);
        }
        // Replaces the system insets with exactly the given values rather than subtracting them;
        // inset(0, 24, 0, 0) yields left 0, top 24, right 0, bottom 0.
        builder.setSystemInsets(Insets.of(left, top, right, bottom));
        return builder.build();
    }

    public final WindowInsets toWindowInsets() {
        InsetsSnapshot insetsSnapshot = this.impl;
        // Only an implementation backed by a platform object has one to return; any other gives
        // null.
        if (insetsSnapshot instanceof PlatformInsets) {
            return ((PlatformInsets) insetsSnapshot).windowInsets;
        }
        return null;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        InsetsSnapshot insetsSnapshot = this.impl;
        // A null implementation hashes to 0, consistent with equals treating two null
        // implementations as equal.
        if (insetsSnapshot == null) {
            return 0;
        }
        return insetsSnapshot.hashCode();
    }
}
