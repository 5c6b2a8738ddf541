/*
 * Handles one HTTP response for a request, following 301, 302 and 307 redirects and reporting the
 * outcome. onResponse notifies the policy's listeners, then either posts a new request to the
 * Location target or reports completion. onFailure clears the sink callbacks and reports errors.
 * onBodyDone reports a body error, or restarts the timeout and notifies listeners. resultHolder is
 * shared with every listener call and collects the response and any error; headers, statusCode,
 * protocol and message are read here but never assigned in this class.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RedirectingResponse extends BaseResponse {
    public final RedirectPolicy redirectPolicy;
    public final Request4 initialRequest;
    public final RequestCallback callback;
    public final Request4 request;
    public final TaskDispatcher dispatcher;
    public final ResultHolder resultHolder;
    public final int maxRedirects;
    public Headers headers;
    public int statusCode;
    public String protocol;
    public String message;
    public CacheValue sink;
    public final Headers headerBuffer;
    public ResponseSink responseSink;
    public boolean failed;

    /**
     * initialRequest is kept alongside the current request; maxRedirects is passed unchanged to
     * any redirect task.
     */
    public RedirectingResponse(RedirectPolicy policy, Request4 initialRequest, RequestCallback callback, Request4 currentRequest, TaskDispatcher dispatcher, ResultHolder resultHolder, int maxRedirects) {
        this.redirectPolicy = policy;
        this.callback = callback;
        this.request = currentRequest;
        this.dispatcher = dispatcher;
        this.resultHolder = resultHolder;
        this.maxRedirects = maxRedirects;
        this.headerBuffer = new Headers(this, (byte) 4);
        this.failed = false;
        this.initialRequest = initialRequest;
    }

    @Override
    public final Dispatcher getResponseBody() {
        return this.sink.getDispatcher();
    }

    @Override
    public final void close() {
        super.close();
        // After the base close, the sink's end callback is set to a CloseTask for this response;
        // onFailure installs the same callback.
        this.sink.setEndCallback(new CloseTask(this, (byte) 0));
    }

    @Override
    public final String getCharset() {
        // Splits Content-Type on ';' and then splits each part at its first '=', collecting
        // trimmed names with their values; quoted values are passed through trimEnds(1, 1, …). For
        // text/html; charset=utf-8 the pairs are text/html with no value and charset with utf-8.
        // The first charset value is returned only if the JVM supports it; otherwise the result is
        // null, as it also is when Content-Type is absent.
        String type = this.headers.get("Content-Type");
        var params = new MultiValueMap();
        if (type != null) {
            String[] parts = type.split(";");

            for (String part : parts) {
                String[] nameAndValue = part.split("=", 2);
                String name = nameAndValue[0].trim();
                if (!TextUtils.isEmpty(name)) {
                    String value = (nameAndValue.length > 1) ? nameAndValue[1] : null;
                    if (value != null && value.endsWith("\"") && value.startsWith("\"")) {
                        value = StringUtils2.trimEnds(1, 1, value);
                    }

                    params.add(name, value);
                }
            }
        }

        var values = (List) params.get("charset");
        String charset = null;
        if (values != null && values.size() != 0) {
            charset = (String) values.get(0);
        }

        return charset != null && Charset.isSupported(charset) ? charset : null;
    }

    @Override
    public final void onFailure(Exception error) {
        if (error != null) {
            this.request.getClass();
        }

        RequestCallback callback = this.callback;
        // A cancelled request gets no cleanup and no reports, and neither does one whose sink is
        // still null.
        if (!callback.isCancelled()) {
            if (error instanceof TimeoutFailure) {
                this.request.getClass();
            }

            ResponseSink responseSink = this.sink;
            if (responseSink != null) {
                super.onFailure(error);
                this.sink.setEndCallback(new CloseTask(this, (byte) 0));
                this.sink.setWriteableCallback(null);
                this.sink.setDataCallback(null);
                this.sink.setClosedCallback(null);
                this.failed = true;
                // This condition reduces to: an error is present and no headers have arrived. Only
                // then is completion reported with the error and no response object.
                if ((!responseSink.isOpen() || error != null) && this.headers == null && error != null) {
                    RedirectPolicy.reportCompleted(callback, error, null, this.request, this.dispatcher);
                }

                ResultHolder resultHolder = this.resultHolder;
                // The error is stored before onResponseComplete, so each listener sees it in the
                // shared holder; it is stored even when null.
                resultHolder.error = error;
                var listeners = (CopyOnWriteArrayList<ResponseListener3>) redirectPolicy.listeners;

                for (ResponseListener3 responseListener : listeners) {
                    responseListener.onResponseComplete(resultHolder);
                }

            }
        }
    }

    @Override
    public final void onResponse(ResponseData response) {
        // The response is stored first so that onHeadersReceived listeners can read it from the
        // holder.
        this.resultHolder.response = response;
        RedirectPolicy policy = this.redirectPolicy;
        var listeners = (CopyOnWriteArrayList<ResponseListener3>) policy.listeners;

        for (ResponseListener3 responseListener : listeners) {
            responseListener.onHeadersReceived(this.resultHolder);
        }

        super.onResponse(this.resultHolder.response);

        for (ResponseListener3 responseListener : listeners) {
            responseListener.getClass();
        }

        var headers = this.headers;
        int statusCode = this.statusCode;
        TaskDispatcher dispatcher = this.dispatcher;
        RequestCallback callback = this.callback;
        Request4 request = this.request;

        // Only 301, 302 and 307 are followed, and only when the request allows it; other codes,
        // including 303 and 308, fall through to normal completion.
        if (statusCode == 301 || statusCode == 302 || statusCode == 307) {
            boolean followRedirect = request.followRedirect;
            var requestHeaders = request.headers;

            if (followRedirect) {
                String location = headers.get("Location");
                Uri redirect;

                try {
                    redirect = Uri.parse(location);
                    // A Location without a scheme is resolved against the current request URI, so
                    // next on a request for /dir/page becomes /dir/next on the same host. A
                    // missing or unparsable Location ends the request with that exception.
                    if (redirect.getScheme() == null) {
                        URL url = new URL(request.uri.toString());
                        URL resolved = new URL(url, location);
                        redirect = Uri.parse(resolved.toString());
                    }
                } catch (Exception e) {
                    RedirectPolicy.reportCompleted(callback, e, this, request, dispatcher);
                    return;
                }

                String method;
                // Each redirect is retried as GET, except HEAD, which stays HEAD.
                if (!request.method.equals("HEAD")) {
                    method = "GET";
                } else {
                    method = "HEAD";
                }

                // Only the execution time, the logging settings and the User-Agent and Range
                // headers are copied; other headers of the original request are not.
                Request4 downloadRequest = new Request4(redirect, method, null);
                downloadRequest.executionTime = request.executionTime;
                downloadRequest.logLevel = request.logLevel;
                downloadRequest.logTag = request.logTag;
                RedirectPolicy.setupProxy(downloadRequest);
                String userAgent = requestHeaders.get("User-Agent");
                if (!TextUtils.isEmpty(userAgent)) {
                    downloadRequest.headers.set("User-Agent", userAgent);
                }

                String range = requestHeaders.get("Range");
                if (!TextUtils.isEmpty(range)) {
                    downloadRequest.headers.set("Range", range);
                }

                ((Dispatcher) redirectPolicy.server).post(new RunnableTask(this, downloadRequest, this.maxRedirects, callback, this.dispatcher, (byte) 0));
                // The redirect response's own body goes to an EmptyBody, and returning here skips
                // the completion report, leaving the posted task to carry the request on.
                this.dataCallback = new EmptyBody((byte) 29);
                return;
            }
        }

        this.toString();
        request.getClass();
        // For a response that is not a redirect, or a redirect that is not followed, completion is
        // reported with this response and no error.
        RedirectPolicy.reportCompleted(callback, null, this, request, dispatcher);
    }

    public final void onBodyDone(Exception exception) {
        Request4 request = this.request;
        RequestCallback callback = this.callback;
        // A body error ends the request without a response object.
        if (exception != null) {
            RedirectPolicy.reportCompleted(callback, exception, null, request, dispatcher);
        } else {
            request.getClass();
            if (!callback.isCancelled()) {
                LogRecord logRecord = callback.timeoutTask;
                RedirectPolicy redirectPolicy = this.redirectPolicy;

                // While headers have not arrived and a timeout task exists, the pending timeout is
                // cancelled and rescheduled for request.timeout, so the wait restarts from this
                // point.
                if (logRecord != null && this.headers == null) {
                    callback.scheduled.cancel();
                    Dispatcher responseDispatcher = (Dispatcher) redirectPolicy.server;
                    LogRecord logRecord1 = callback.timeoutTask;
                    callback.scheduled = responseDispatcher.schedule(request.timeout, logRecord1);
                }

                for (ResponseListener3 listener : (CopyOnWriteArrayList<ResponseListener3>) redirectPolicy.listeners) {
                    listener.onRequestSent(this.resultHolder);
                }
            }
        }
    }

    @Override
    public final String toString() {
        // Before headers arrive, this falls back to the base text; after that, the headers are
        // rendered under a status line made of protocol, code and message separated by spaces.
        return this.headers == null ? super.toString() : this.headers.toPrefixString(this.protocol + " " + this.statusCode + " " + this.message);
    }
}
