/*
 * Wraps a platform DisplayCutout so that equality, hash code and string form all come from the
 * wrapped cutout.
 */
package unnamed;

import android.view.DisplayCutout;

public final class DisplayCutoutCompat {

    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.cutout = displayCutout;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal only to another DisplayCutoutCompat whose cutout is equal; the wrapped cutout must
        // not be null here or in hashCode.
        return obj != null && DisplayCutoutCompat.class == obj.getClass() && this.cutout.equals(((DisplayCutoutCompat) obj).cutout);
    }

    @Override
    public final int hashCode() {
        return this.cutout.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + this.cutout + "}";
    }
}
