/*
 * Packs one of three unrelated jobs into a single Runnable. The constructor used fixes type and
 * fills the shared untyped slots, and run() casts the slots back according to type. Type 0 builds
 * a fetch handler and hands a FetchResultTask to the coordinator's executor. Type 1 forwards a
 * media load error to an event dispatcher. Type 2 performs a blocking HTTP request and completes a
 * ResultCallback with the outcome. Each slot means something different per type, so a constructor
 * and its run() case must assign and read the slots in matching positions.
 */
package unnamed;

import android.util.Pair;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class HttpRequestTask implements Runnable
{
    // Selects which of the three tasks run() performs, set by the constructor used
    public final byte type;
    /**
     * Holds the coordinator for type 0, the forwarder for type 1 and the client for type 2.
     */
    public final Object primary;
    /**
     * Holds the fetch request for type 0, the index/position pair for type 1 and the URL for type
     * 2.
     */
    public final Object secondary;
    /**
     * Holds the error sentinel for type 0, the id generator for type 1 and the optional content
     * type for type 2.
     */
    public final Object tertiary;
    /**
     * Holds the fetch options for type 0, the load data for type 1 and the request body for type
     * 2.
     */
    public final Object quaternary;
    /**
     * Holds the ResultCallback for types 0 and 2, but the IOException to report for type 1.
     */
    public final Object callback;
    /**
     * Passed on to FetchResultTask for type 0 and to onLoadError for type 1; for type 2 it selects
     * POST with a body.
     */
    public final boolean flag;

    public HttpRequestTask(FetchCoordinator coordinator, FetchRequest request, ErrorSentinel errorSentinel, FetchOptions options, boolean b, ResultCallback resultCallback) {
        this.type = 0;
        this.primary = coordinator;
        this.secondary = request;
        this.tertiary = errorSentinel;
        this.quaternary = options;
        this.flag = b;
        this.callback = resultCallback;
    }

    public HttpRequestTask(LoadErrorForwarder forwarder, Pair pair, IdGenerator idGenerator, MediaLoadData loadData, IOException ioException, boolean b) {
        this.type = 1;
        this.primary = forwarder;
        this.secondary = pair;
        this.tertiary = idGenerator;
        this.quaternary = loadData;
        this.callback = ioException;
        this.flag = b;
    }

    /**
     * contentType may be null, in which case no Content-Type header is set; bArr is only written
     * when z is true.
     */
    public HttpRequestTask(ads_mobile_sdk.j11 client, String str, ResultCallback resultCallback, boolean z, String str2, byte[] bArr) {
        this.type = 2;
        this.primary = client;
        this.secondary = str;
        this.callback = resultCallback;
        this.flag = z;
        this.tertiary = str2;
        this.quaternary = bArr;
    }

    @Override
    public final void run() {
        int i = this.type;
        switch (i) {
            case 1:
                LoadErrorForwarder forwarder = (LoadErrorForwarder) this.primary;
                // The pair's first element is unboxed to the int passed to onLoadError, and its
                // second element is the PlaybackPosition.
                Pair pair = (Pair) this.secondary;
                IdGenerator idGenerator = (IdGenerator) this.tertiary;
                MediaLoadData loadData = (MediaLoadData) this.quaternary;
                IOException ioException = (IOException) this.callback;
                ((EventDispatcher) forwarder.source.eventDispatcher).onLoadError(((Integer) pair.first).intValue(), (PlaybackPosition) pair.second, idGenerator, loadData, ioException, this.flag);
                return;
            case 0:
                FetchCoordinator coordinator = (FetchCoordinator) this.primary;
                FetchRequest request = (FetchRequest) this.secondary;
                ErrorSentinel errorSentinel = (ErrorSentinel) this.tertiary;
                FetchOptions options = (FetchOptions) this.quaternary;
                boolean z = this.flag;
                ResultCallback pendingResult = (ResultCallback) this.callback;
                try {
                    // Handler creation and executor submission share this try, so a
                    // RuntimeException from either one (a rejected execution, for example)
                    // completes the callback exceptionally instead of escaping run().
                    DeviceFetchHandler deviceFetchHandler = coordinator.handlerFactory.create(request, errorSentinel, coordinator.config, options);
                    coordinator.executor.execute(new FetchResultTask(coordinator, request, deviceFetchHandler, z, pendingResult));
                } catch (RuntimeException e2) {
                    pendingResult.setException(e2);
                }
                return;
            // Type 2, and any other type value, is handled here.
            default:
            {
                ads_mobile_sdk.j11 client = (ads_mobile_sdk.j11) this.primary;
                String url = (String) this.secondary;
                ResultCallback resultCallback = (ResultCallback) this.callback;
                String contentType = (String) this.tertiary;
                byte[] body = (byte[]) this.quaternary;
                long j = client.c;
                HttpURLConnection httpURLConnection = null;
                try {
                    // URI.create throws IllegalArgumentException on malformed input; that and any
                    // I/O failure reach the Throwable branch, and if the connection is still null,
                    // finally skips disconnect.
                    httpURLConnection = (HttpURLConnection) URI.create(url).toURL().openConnection();
                    Objects.requireNonNull(httpURLConnection);
                    TaskRunnable2 connectionTask = new TaskRunnable2(httpURLConnection, (byte) 27);
                    ExecutorService exec = client.a;
                    Completer completer = resultCallback.completer;
                    // When the callback carries a completer, connectionTask is registered as a
                    // listener on it and runs on the client's executor; without a completer
                    // nothing is registered.
                    if (completer != null) {
                        completer.addListener(connectionTask, exec);
                    }
                    httpURLConnection.setRequestProperty("User-Agent", client.b);
                    // The client's long timeout is narrowed to int and used as milliseconds for
                    // both connecting and reading.
                    int timeoutMs = (int) j;
                    httpURLConnection.setConnectTimeout(timeoutMs);
                    httpURLConnection.setReadTimeout(timeoutMs);
                    // When flag is false, the request keeps HttpURLConnection's default GET method
                    // and sends no body.
                    if (flag) {
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setRequestMethod("POST");
                        if (contentType != null) {
                            httpURLConnection.setRequestProperty("Content-Type", contentType);
                        }
                        // try-with-resources flushes and closes the buffered stream before the
                        // response code is requested, so the whole body is sent first.
                        try (OutputStream out = new BufferedOutputStream(httpURLConnection.getOutputStream())) {
                            out.write(body);
                        }
                    }
                    // getResponseCode sends the request if it has not been sent yet and blocks
                    // until headers arrive; the status is wrapped together with j11.a's result for
                    // this connection.
                    int status = httpURLConnection.getResponseCode();
                    resultCallback.set(new ads_mobile_sdk.i11(status, ads_mobile_sdk.j11.a(httpURLConnection, status)));
                } catch (SocketTimeoutException e) {
                    // Catch the timeout error and notify the caller specifically
                    resultCallback.setException(new TimeoutException("Timeout: " + e.getMessage()));
                } catch (Throwable th) {
                    // Any other failure, errors included, completes the callback exceptionally
                    // rather than propagating out of run().
                    resultCallback.setException(th);
                } finally {
                    // This runs on both success and failure, and only after the callback has been
                    // completed.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                return;
            }
        }
    }
}
