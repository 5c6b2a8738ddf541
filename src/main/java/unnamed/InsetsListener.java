/*
 * Pads views against the system bars as insets arrive, through two listener interfaces. The
 * AndroidX form pads the shell by its base padding plus the bar and cutout insets and the
 * navigation drawer by top and bottom only. The platform form serves the splash screen by moving
 * the version label above the navigation bar, and for other activities converts to the AndroidX
 * form. Each pass sets values from the stored base amounts, so repeated passes do not add up.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.Splash;

/**
 * Keeps content clear of the system bars. For the shell screen the shell gets the bar insets on
 * top of its own padding and the drawer gets the top and bottom insets; for the splash screen the
 * version label keeps its margin above the navigation bar. The layout's own values are passed in,
 * so repeated insets never add up.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener, View.OnApplyWindowInsetsListener {
    /**
     * Held as Object so the same field serves both the shell form and the splash form, told apart
     * with instanceof.
     */
    public final Object activity;
    public final View shell;
    /**
     * The shell's own padding; for the splash form shellBottom holds the version label's bottom
     * margin instead.
     */
    public final int shellStart;
    public final int shellTop;
    public final int shellEnd;
    public final int shellBottom;
    public final int navStart;
    public final int navTop;
    public final int navEnd;
    public final int navBottom;

    public InsetsListener(BaseActivity activity, View shell, int shellStart, int shellTop, int shellEnd, int shellBottom,
                          int navStart, int navTop, int navEnd, int navBottom) {
        this.activity = activity;
        this.shell = shell;
        this.shellStart = shellStart;
        this.shellTop = shellTop;
        this.shellEnd = shellEnd;
        this.shellBottom = shellBottom;
        this.navStart = navStart;
        this.navTop = navTop;
        this.navEnd = navEnd;
        this.navBottom = navBottom;
    }

    /**
     * The splash form: versionBottomMargin is the label's own bottom margin.
     */
    public InsetsListener(Splash activity, int versionBottomMargin) {
        this.activity = activity;
        this.shell = null;
        this.shellStart = 0;
        this.shellTop = 0;
        this.shellEnd = 0;
        this.shellBottom = versionBottomMargin;
        this.navStart = 0;
        this.navTop = 0;
        this.navEnd = 0;
        this.navBottom = 0;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Status bar, navigation bar and display cutout are merged, taking the largest inset on
        // each side.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        boolean rtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // In right-to-left layout the right inset is the start side, matching setPaddingRelative.
        int startInset = rtl ? bars.right : bars.left;
        int endInset = rtl ? bars.left : bars.right;
        if (shell != null) {
            // Example: a base top of 16 with a 63 px status bar gives a top padding of 79, the
            // same on every pass.
            shell.setPaddingRelative(shellStart + startInset, shellTop + bars.top, shellEnd + endInset, shellBottom + bars.bottom);
        }
        // The drawer gets only top and bottom insets; its start and end stay at the base values.
        if (activity instanceof BaseActivity && ((BaseActivity) activity).navigationView != null) {
            ((BaseActivity) activity).navigationView.setPaddingRelative(navStart, navTop + bars.top, navEnd, navBottom + bars.bottom);
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        if (activity instanceof Splash) {
            Splash splash = (Splash) activity;
            // Only the navigation bar's bottom inset counts for the label.
            int bottom = WindowInsetsCompat.toWindowInsetsCompat(insets, view).getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            if (splash.versionView != null && splash.versionView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) splash.versionView.getLayoutParams();
                // E.g. a base margin of 24 and a 48 px navigation bar give a margin of 72.
                params.bottomMargin = shellBottom + bottom;
                splash.versionView.setLayoutParams(params);
            }
            return insets;
        }
        // Other activities reuse the AndroidX handling, converting there and back.
        WindowInsetsCompat compat = WindowInsetsCompat.toWindowInsetsCompat(insets, view);
        return onApplyWindowInsets(view, compat).toWindowInsets();
    }
}
