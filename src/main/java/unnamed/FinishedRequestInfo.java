/*
 * Holds the outcome of one finished Cronet request as a RequestFinishedInfo value. The constructor
 * stores the URL, annotations, metrics, finish reason, response info and exception once in final
 * fields. Each getter hands back its stored field, and getAnnotations turns a null list into an
 * empty one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.chromium.net.CronetException;
import org.chromium.net.RequestFinishedInfo;
import org.chromium.net.UrlResponseInfo;

public class FinishedRequestInfo extends RequestFinishedInfo {
    public final String url;
    /**
     * Raw list that may be null; getAnnotations substitutes an empty list for null, so only that
     * getter shields callers from null.
     */
    public final ArrayList annotations;
    public final RequestFinishedInfo.Metrics metrics;
    /**
     * Stored exactly as passed; no check is made that it is one of RequestFinishedInfo's reason
     * codes.
     */
    public final int finishedReason;
    public final UrlResponseInfo responseInfo;
    /**
     * Passed through as given, null included; getException returns it unchanged.
     */
    public final CronetException exception;

    public FinishedRequestInfo(String url, ArrayList annotations, RequestFinishedInfo.Metrics metrics,
                               int finishedReason, UrlResponseInfo responseInfo,
                               CronetException exception) {
        this.url = url;
        this.annotations = annotations;
        this.metrics = metrics;
        this.finishedReason = finishedReason;
        this.responseInfo = responseInfo;
        this.exception = exception;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Collection getAnnotations() {
        // A non-null list is returned as the same object, not copied, so later changes to it show
        // through; null becomes the immutable Collections.emptyList().
        List list = annotations;
        return list != null ? list : Collections.emptyList();
    }

    @Override
    public RequestFinishedInfo.Metrics getMetrics() {
        return metrics;
    }

    @Override
    public final int getFinishedReason() {
        return this.finishedReason;
    }

    @Override
    public final UrlResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Override
    public final CronetException getException() {
        return exception;
    }
}
