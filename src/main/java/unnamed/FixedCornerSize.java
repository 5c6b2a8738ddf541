/*
 * Supplies a Material Components corner size that ignores the shape's bounds and always reports
 * one stored pixel value, compared, hashed and printed by that value alone.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements com.google.android.material.shape.CornerSize {
	public final float size;

	public FixedCornerSize(float size) {
		this.size = size;
	}

	@Override
	public final float getCornerSize(RectF bounds) {
		// The bounds are unused.
		return this.size;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof FixedCornerSize)) {
			return false;
		} else {
			FixedCornerSize other = (FixedCornerSize) o;
			return this.size == other.size;
		}
	}

	@Override
	public final int hashCode() {
		Object[] values = new Object[]{this.size};
		// Hashes a one-element array of the boxed size.
		return Arrays.hashCode(values);
	}

	@Override
	public final String toString() {
		// For example, a size of 4 prints as "4.0px".
		return this.size + "px";
	}
}
