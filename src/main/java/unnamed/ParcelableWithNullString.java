package unnamed;

import android.os.Parcelable;

import androidx.annotation.NonNull;

/** Parcelable con el marcador usado para cadenas nulas. */
public interface ParcelableWithNullString extends Parcelable {
    /**
     * Fixed sentinel text written in place of a null string.
     */
    @NonNull public static final String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
