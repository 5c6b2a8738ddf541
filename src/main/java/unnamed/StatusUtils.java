package unnamed;

import com.google.android.gms.common.api.Status;

/** The status of a failed sign-in call from the service's error message. */
public final class StatusUtils {
    private StatusUtils() {
    }

    public static Status fromErrorMessage(String errorMessage) {
        return AuthErrors.statusFromCode(errorMessage);
    }
}
