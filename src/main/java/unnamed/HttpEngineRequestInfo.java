/*
 * Builds a finished-request record and hands it to every registered finished-request listener,
 * each on that listener's own executor. notifyFinished snapshots the engine's listener map under
 * its lock, adds the per-request listener if one is given, and posts one task per listener.
 * getMetrics returns the stored metrics but logs once per process that they are unsupported here.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

import org.chromium.net.CronetException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;
import org.chromium.net.impl.CronetMetrics;

public final class HttpEngineRequestInfo extends RequestFinishedInfoBase {
    public static final String TAG = RequestFinishedInfoBase.class.getSimpleName();
    public static boolean metricsWarned;

    public HttpEngineRequestInfo(String url, ArrayList annotations, RequestFinishedInfo.Metrics metrics, int finishedReason, UrlResponseInfo responseInfo, CronetException exception) {
        super(url, annotations, metrics, finishedReason, responseInfo, exception);
    }

    public static void notifyFinished(EngineWrapper cronetEngineBase, String url, ArrayList annotations, ListenerEntry requestFinishedInfoListener, int finishedReason, EngineResponseInfo urlResponseInfo, CronetException exception) {
        RequestFinishedInfo.Metrics metrics = CronetMetrics.a();
        final HttpEngineRequestInfo requestFinishedInfo = new HttpEngineRequestInfo(url, annotations, metrics, finishedReason, urlResponseInfo, exception);
        Objects.requireNonNull(cronetEngineBase);
        ArrayList arrayList = new ArrayList();
        // Copying under the map's lock lets callbacks run without holding it, so a listener that
        // registers or removes listeners cannot change the list being walked.
        synchronized (cronetEngineBase.finishedListeners) {
            arrayList.addAll(cronetEngineBase.finishedListeners.values());
        }
        // The per-request listener, when given, is posted last.
        if (requestFinishedInfoListener != null) {
            arrayList.add(requestFinishedInfoListener);
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            final ListenerEntry finishedListener = (ListenerEntry) arrayList.get(i);
            try {
                finishedListener.listener.getExecutor().execute(new Runnable() {
                    @Override
                    public final void run() {
                        finishedListener.listener.onRequestFinished(requestFinishedInfo);
                    }
                });
            } catch (RejectedExecutionException e) {
                Log.e("HttpEngineWrapper", "Exception posting task to executor", e);
            }
        }
    }

    @Override // unnamed.RequestFinishedInfoBase, org.chromium.net.RequestFinishedInfo
    public final RequestFinishedInfo.Metrics getMetrics() {
        // The static flag limits the message to the first call across all instances.
        if (!metricsWarned) {
            Log.i(TAG, "RequestFinishedInfo.getMetrics() is unsupported when HttpEngineNativeProvider is used. The Metrics object will return null values.");
            metricsWarned = true;
        }
        return this.metrics;
    }
}
