package unnamed;

import android.app.Activity;

import app.zaldero.com.R;
import app.zaldero.com.Views.ProfileActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * Two roles, picked by kind:
 * 1: the answer to ProfileActivity's avatar upload (TaskRunnable4 kind 21 sends it): success applies the
 *    new profile on the UI thread (TaskRunnable4 kind 25), a failure ends the busy state with a toast.
 * 9: VipPlusActivity's playlist loader: holds the screen's PlaylistCache (PlaylistLoader stores a
 *    downloaded playlist in it); the static members are the download steps PlaylistLoader runs for
 *    each candidate URL and the failure codes PlaylistLoadTask kind 1 turns into messages.
 */
public final class ChannelLoader {
    /** Connect and read limits of one playlist download attempt. */
    public static final int CONNECT_TIMEOUT_MS = 15000;
    public static final int READ_TIMEOUT_MS = 30000;

    /** The avatar screen (kind 1). */
    public final Object activity;
    /** The VIP Plus channel cache (kind 9). */
    public final Object cache;
    public final byte kind;

    public ChannelLoader(Object target, byte kind) {
        this.kind = kind;
        this.activity = kind == 1 ? target : null;
        this.cache = kind == 9 ? target : null;
    }

    public final void onSuccess(JSONObject response) {
        ((Activity) this.activity).runOnUiThread(new TaskRunnable4(this, response, (byte) 25));
    }

    public final void onError(String message) {
        final ProfileActivity screen = (ProfileActivity) this.activity;
        screen.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                screen.setLoadingState(false);
                ToastUtils.show(screen, R.string.profile_avatar_failed, 1);
            }
        });
    }

    /** Records why this URL failed; the holder's first entry is what the final task reports. */
    public static void fail(PlaylistRequest request, String code) {
        request.errors[0] = code;
    }

    public static HttpURLConnection openConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        connection.setRequestMethod("GET");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        return connection;
    }

    /** The body of a successful answer, unpacked when the server sent it gzip-encoded. */
    public static InputStream openStream(HttpURLConnection connection) throws IOException {
        InputStream body = connection.getInputStream();
        if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
            return new GZIPInputStream(body);
        }
        return body;
    }

    public static String errorForStatus(int status) {
        if (status == 401 || status == 403) {
            return "forbidden";
        }
        if (status == 404 || status == 410) {
            return "not_found";
        }
        if (status == 408) {
            return "timeout";
        }
        if (status >= 500) {
            return "server_error";
        }
        return "network_error";
    }

    public static String errorForException(IOException error) {
        if (error instanceof SocketTimeoutException) {
            return "timeout";
        }
        if (error instanceof FileNotFoundException) {
            return "not_found";
        }
        return "network_error";
    }
}
