/*
 * Parcelable marker type holding a constant string sentinel for null.
 */
package unnamed;

import android.os.Parcelable;

public abstract interface SafeParcelable extends Parcelable {
	public static final String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
