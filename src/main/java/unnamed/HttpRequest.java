package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One HTTP request being built: method and URL, headers, form body parameters, timeout and
 * redirect policy. The call is made by one of the call methods, whose result is the body as
 * text, as a JSON object or as a JSON array.
 */
public final class HttpRequest {
    /** One connection pool for every request of the app. */
    public static final OkHttpClient sharedClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public final WeakReference<Context> contextRef;
    public String method = "GET";
    public String url;
    public final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    public LinkedHashMap<String, String> bodyParameters;
    /** Zero or less keeps the client's default timeouts. */
    public int timeoutMs;
    public boolean followRedirects = true;

    public HttpRequest(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public final HttpRequest open(String method, String url) {
        this.method = method;
        this.url = url;
        return this;
    }

    public final HttpRequest load(String method, String url) {
        return open(method, url);
    }

    public final HttpRequest setRequest(String method, String url) {
        return open(method, url);
    }

    public final HttpRequest header(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
        return this;
    }

    public final HttpRequest setHeader(String name, String value) {
        return header(name, value);
    }

    /** Form field sent in the request body; a request with body fields is sent as POST. */
    public final HttpRequest setBodyParameter(String name, String value) {
        if (bodyParameters == null) {
            bodyParameters = new LinkedHashMap<>();
        }
        bodyParameters.put(name, value == null ? "" : value);
        return this;
    }

    /** The call whose result is the response body as text. */
    public final HttpCall newCall() {
        return new HttpCallBase(this, HttpCallBase.RESULT_TEXT);
    }

    public final HttpCall asString() {
        return newCall();
    }

    public final HttpCall build() {
        return newCall();
    }

    /** The call whose result is the response body parsed as a JSON object (gson). */
    public final HttpCall newCallBase() {
        return new HttpCallBase(this, HttpCallBase.RESULT_JSON_OBJECT);
    }

    public final HttpCall asJsonObject() {
        return newCallBase();
    }

    /** The call whose result is the response body parsed as a JSON array (gson). */
    public final HttpCall asJsonArray() {
        return new HttpCallBase(this, HttpCallBase.RESULT_JSON_ARRAY);
    }

    /** The call whose result is the raw response body. */
    public final HttpCall asByteArray() {
        return new HttpCallBase(this, HttpCallBase.RESULT_BYTES);
    }

    /** The OkHttp client for this request: the shared one, adjusted for timeout and redirects. */
    final OkHttpClient client() {
        if (timeoutMs <= 0 && followRedirects) {
            return sharedClient;
        }
        OkHttpClient.Builder builder = sharedClient.newBuilder()
                .followRedirects(followRedirects)
                .followSslRedirects(followRedirects);
        if (timeoutMs > 0) {
            builder.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                    .callTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    final Request toOkHttpRequest() {
        Request.Builder builder = new Request.Builder().url(url);
        for (java.util.Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        RequestBody body = null;
        if (bodyParameters != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (java.util.Map.Entry<String, String> field : bodyParameters.entrySet()) {
                form.add(field.getKey(), field.getValue());
            }
            body = form.build();
        }
        String verb = body != null && "GET".equalsIgnoreCase(method) ? "POST" : method;
        if (body == null && ("POST".equalsIgnoreCase(verb) || "PUT".equalsIgnoreCase(verb) || "PATCH".equalsIgnoreCase(verb))) {
            body = RequestBody.create(new byte[0], null);
        }
        return builder.method(verb.toUpperCase(java.util.Locale.US), body).build();
    }
}
