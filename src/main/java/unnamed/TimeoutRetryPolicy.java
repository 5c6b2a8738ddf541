package unnamed;

import com.android.volley.DefaultRetryPolicy;

/** A request retry policy given by its timeout, its backoff multiplier and its number of retries. */
public final class TimeoutRetryPolicy extends DefaultRetryPolicy {

    public TimeoutRetryPolicy(int timeoutMs, float backoffMultiplier, int maxRetries) {
        super(timeoutMs, maxRetries, backoffMultiplier);
    }

    /** No growth of the timeout between retries. */
    public TimeoutRetryPolicy(int timeoutMs, int maxRetries) {
        super(timeoutMs, maxRetries, 1.0F);
    }
}
