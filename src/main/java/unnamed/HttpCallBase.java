/*
 * Runs one HTTP request through OkHttp and gives the outcome to a Callback2 on the main thread as
 * (error, result). enqueue builds the OkHttp call under this object's lock, stores it so cancel
 * can reach it, then starts it asynchronously. The response handler turns the body into text, JSON
 * or bytes, depending on resultType. deliver checks the cancelled flag again on the main thread,
 * so a cancel made before the posted task runs stops the callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP call over OkHttp. An unsuccessful status fails the call with an IOException naming the
 * status; a body that cannot be parsed as the wanted JSON fails it with the parse error.
 */
public final class HttpCallBase extends HttpCall {
    /**
     * In parse, any resultType other than 0, 1 or 3 is read as a JSON array.
     */
    public static final int RESULT_TEXT = 0;
    public static final int RESULT_JSON_OBJECT = 1;
    public static final int RESULT_JSON_ARRAY = 2;
    public static final int RESULT_BYTES = 3;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final HttpRequest request;
    public final int resultType;
    private Call call;
    /**
     * Guarded by this object's lock and never cleared, so after cancel, enqueue returns at once
     * and queued deliveries are dropped.
     */
    private boolean cancelled;

    public HttpCallBase(HttpRequest request, int resultType) {
        this.request = request;
        this.resultType = resultType;
    }

    @Override
    public final void enqueue(Callback2 callback) {
        Call started;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            // A malformed URL makes OkHttp's Request.Builder throw IllegalArgumentException; it
            // reaches the callback instead of the caller.
            try {
                started = request.client().newCall(request.toOkHttpRequest());
            } catch (IllegalArgumentException e) {
                deliver(callback, e, null);
                return;
            }
            call = started;
        }
        started.enqueue(new Callback() {
            @Override
            public void onFailure(Call failedCall, IOException e) {
                // Cancelling makes OkHttp fail the call with an IOException; that failure is not
                // reported.
                if (!failedCall.isCanceled()) {
                    deliver(callback, e, null);
                }
            }

            @Override
            public void onResponse(Call doneCall, Response response) {
                Exception error = null;
                Object result = null;
                // try-with-resources closes the body on every path, including an unsuccessful
                // status.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        error = new IOException("HTTP " + response.code());
                    } else {
                        if (resultType == RESULT_BYTES) {
                            result = body == null ? new byte[0] : body.bytes();
                        } else {
                            result = parse(body == null ? "" : body.string());
                        }
                    }
                } catch (Exception e) {
                    error = e;
                    result = null;
                }
                if (!doneCall.isCanceled()) {
                    deliver(callback, error, result);
                }
            }
        });
    }

    private Object parse(String text) {
        if (resultType == RESULT_TEXT) {
            return text;
        }
        // getAsJsonObject and getAsJsonArray throw when the JSON has a different shape; the catch
        // turns that into the delivered error.
        JsonElement element = JsonParser.parseString(text);
        return resultType == RESULT_JSON_OBJECT ? element.getAsJsonObject() : element.getAsJsonArray();
    }

    private void deliver(Callback2 callback, Exception error, Object result) {
        MAIN.post(() -> {
            synchronized (HttpCallBase.this) {
                if (cancelled) {
                    return;
                }
            }
            callback.onResult(error, result);
        });
    }

    @Override
    public final void cancel() {
        Call running;
        synchronized (this) {
            cancelled = true;
            running = call;
        }
        // call is still null when cancel comes before enqueue, or after the build failed; the flag
        // alone then stops later work.
        if (running != null) {
            running.cancel();
        }
    }
}
