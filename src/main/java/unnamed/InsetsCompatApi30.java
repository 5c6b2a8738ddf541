/*
 * Answers inset queries by mapping the library's type mask to the platform's and wrapping the
 * platform WindowInsets result, which replaces the API 29 behaviour.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class InsetsCompatApi30 extends InsetsCompatApi29 {
    /**
     * A shared empty value built from platform insets marked as consumed, with no owning wrapper.
     */
    public static final WindowInsets2 EMPTY_INSETS = WindowInsets2.fromPlatform(null, PlatformInsetsAccess.consumed());

    public InsetsCompatApi30(WindowInsets2 insets, WindowInsets platformInsets) {
        super(insets, platformInsets);
    }

    @Override
    public InsetsValue getInsets(int type) {
        return InsetsValue.of(this.platformInsets.getInsets(InsetsTypeMapper.toPlatformType(type)));
    }

    /**
     * A no-op, because both getters here read the platform insets directly and never use a root
     * view.
     */
    @Override public void setRootView(View v) { }

    @Override
    public InsetsValue getInsetsIgnoringVisibility(int type) {
        return InsetsValue.of(this.platformInsets.getInsetsIgnoringVisibility(InsetsTypeMapper.toPlatformType(type)));
    }
}
