package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * POSTs one file as multipart/form-data (part "avatar", file name from the X-Avatar-Filename header) and answers
 * with the server's JSON object. The profile screen uploads the avatar with it.
 */
public final class MultipartRequest extends Request<JSONObject> {
    public final Map<String, String> headers;
    public final String mime;
    public final byte[] bytes;
    public final Response.Listener<JSONObject> listener;
    public final String boundary = "----avatar" + UUID.randomUUID().toString().replace("-", "");
    /** When false the answer gets no cache entry, so nothing of the upload is stored. */
    public boolean cacheEnabled = true;

    public MultipartRequest(String url, Map<String, String> headers, String mime, byte[] bytes, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.headers = headers;
        this.mime = mime;
        this.bytes = bytes;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        String name = headers.get("X-Avatar-Filename");
        String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"avatar\"; filename=\""
                + (name == null ? "avatar" : name) + "\"\r\nContent-Type: " + mime + "\r\n\r\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length + 256);
        out.write(head.getBytes(StandardCharsets.UTF_8), 0, head.length());
        out.write(bytes, 0, bytes.length);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            JSONObject json = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
            return Response.success(json, cacheEnabled ? HttpHeaderParser.parseCacheHeaders(response) : null);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
