package unnamed;

import android.app.Activity;
import android.widget.TextView;

import java.text.NumberFormat;

/** What the like and dislike buttons of a details page work with. */
public final class PlaybackErrorSink {
    public Activity activity;
    public ApiClient apiClient;
    public String uniqueCode;
    public TextView likeView;
    public TextView dislikeView;
    public NumberFormat numberFormat;
    /**
     * Station requests of the car media library (PushTokenManager's station load): the Handler that
     * runs their 30 s timeouts, and the set of futures still pending (DispatchRunnable3 kind 22
     * removes a finished one and its timeout).
     */
    public Object handler;
    public Object pendingRequests;
    /** The ExecutorService of those station loads; once it is shut down a new request is cancelled at once. */
    public Object executor;
}
