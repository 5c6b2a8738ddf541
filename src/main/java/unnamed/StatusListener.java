package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Watches a pending sign-in call (onStatus: the status it is about to end with) and a service
 * connection (onStatusChanged: its two state flags after a change).
 */
public interface StatusListener {
    void onStatus(Status status);

    void onStatusChanged(boolean primary, boolean secondary);
}
