/*
 * Background job that loads a list of playlist addresses into a channel cache, one at a time and
 * in order. For each address it checks access, normalizes the URL and makes up to three HTTP
 * attempts with growing pauses. A good response is streamed into the cache and a success task is
 * posted to the activity. Failures are reported through ChannelLoader.fail with an error code.
 * When the loop ends without a request marking itself done, a final PlaylistLoadTask is posted
 * carrying the shared error holder.
 */
package unnamed;

import android.text.TextUtils;

import app.zaldero.com.Views.VipPlusActivity;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

public final
class PlaylistLoader implements Runnable
{
    public final VipPlusActivity activity;
    public final ArrayList urls;
    public final long id;
    public final boolean autoPlay;
    public final boolean retry;
    
    public
    PlaylistLoader(VipPlusActivity vipPlusActivity, ArrayList urls, long id, boolean autoPlay, boolean retry) {
        super();
        this.activity = vipPlusActivity;
        this.urls = urls;
        this.id = id;
        this.autoPlay = autoPlay;
        this.retry = retry;
    }
    
    @Override
    public final
    void run() {
        final VipPlusActivity activity = this.activity;
        final boolean retry = this.retry;
        // Single-element holder shared by every request in this run and handed to the final task,
        // so it can carry the latest error code.
        final String[] array = { "network_error" };
        for (int i = 0; i < this.urls.size(); ) {
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            final String s = (String)this.urls.get(i);
            // Per-address flag given to the request; if it is set after processing, run returns
            // without posting the final task.
            final boolean[] array2 = { false };
            final int position = i + 1;
            final int total = this.urls.size();
            // Losing access stops all further addresses but still reaches the final task post.
            if (!AccessChecker2.hasAccess(activity, activity.accessKey)) {
                break;
            }
            final ChannelLoader loader = activity.channelLoader;
            final String key = activity.accessKey;
            final PlaylistRequest playlistRequest = new PlaylistRequest(activity, this.id, total, position, this.autoPlay, array2, s, retry, array);
            // Only trimmed http(s) addresses with decoded ampersands and no line breaks are accepted
            String j = "";
            if (s != null) {
                final String trim = s.trim();
                if (!trim.isEmpty()) {
                    j = trim.replace("&amp;", "&").replace("&#38;", "&").replace("\r", "").replace("\n", "");
                    final String lowerCase = j.toLowerCase(Locale.US);
                    if (!lowerCase.startsWith("http://") && !lowerCase.startsWith("https://")) {
                        j = "";
                    }
                }
            }
            if (TextUtils.isEmpty(j)) {
                ChannelLoader.fail(playlistRequest, "invalid_url");
            }
            else {
                String s2 = "network_error";
                // Attempts are counted from 1, and s2 keeps the most recent error so the final
                // failure reports it.
                for (int k = 1; ; k++) {
                    if (k > 3) {
                        ChannelLoader.fail(playlistRequest, s2);
                        break;
                    }
                    if (Thread.currentThread().isInterrupted()) {
                        ChannelLoader.fail(playlistRequest, "network_error");
                        break;
                    }
                    HttpURLConnection httpURLConnection = null;
                    Exception failure;
                    try {
                        httpURLConnection = ChannelLoader.openConnection(j);
                        final int v = httpURLConnection.getResponseCode();
                        if (v < 200 || v >= 300) {
                            s2 = ChannelLoader.errorForStatus(v);
                            // Only timeouts, throttling and server errors are retried
                            if (v != 408 && v != 429 && v < 500 || k >= 3) {
                                ChannelLoader.fail(playlistRequest, s2);
                                break;
                            }
                            try {
                                // The backoff is attempt × 700 ms, capped at 2500 ms: 700 ms after
                                // attempt 1 and 1400 ms after attempt 2.
                                Thread.sleep(Math.min(2500L, k * 700L));
                            }
                            catch (InterruptedException ex) {
                                // Restoring the interrupt flag makes the next attempt's interrupt
                                // check fail the request instead of looping.
                                Thread.currentThread().interrupt();
                            }
                            continue;
                        }
                        // Reads through a 128 KiB buffer, and try-with-resources closes the stream
                        // before the connection is disconnected in finally.
                        try (InputStream inputStream = new BufferedInputStream(ChannelLoader.openStream(httpURLConnection), 131072)) {
                            final int[] array3 = { 0 };
                            // Replaces the cached channels for this normalized URL, using the
                            // access key read before the request was built.
                            final int count = ((PlaylistCache)loader.cache).replaceChannels(j, new AuthListener(inputStream, playlistRequest, array3, (byte)17), key);
                            playlistRequest.done[0] = true;
                            playlistRequest.activity.postIfActive(new PlaylistSuccess(playlistRequest, playlistRequest.id, playlistRequest.url, count, playlistRequest.retry));
                        }
                        break;
                    }
                    catch (MalformedURLException ex) {
                        ChannelLoader.fail(playlistRequest, "invalid_url");
                        break;
                    }
                    catch (ProtocolException ex) {
                        ChannelLoader.fail(playlistRequest, "invalid_url");
                        break;
                    }
                    catch (FileNotFoundException ex) {
                        ChannelLoader.fail(playlistRequest, "not_found");
                        break;
                    }
                    catch (EmptyPlaylistException ex) {
                        ChannelLoader.fail(playlistRequest, "empty_playlist");
                        break;
                    }
                    catch (PlaylistFormatException ex) {
                        ChannelLoader.fail(playlistRequest, "invalid_playlist");
                        break;
                    }
                    catch (SocketTimeoutException ex) {
                        failure = ex;
                        s2 = "timeout";
                    }
                    catch (UnknownHostException ex) {
                        failure = ex;
                        s2 = "network_error";
                    }
                    catch (IOException ex) {
                        failure = ex;
                        s2 = ChannelLoader.errorForException(ex);
                    }
                    catch (Exception ex) {
                        failure = ex;
                        s2 = "network_error";
                    }
                    finally {
                        // Runs on every path, including the breaks and continues above, so no
                        // attempt leaves a connection open.
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                    // Timeout and unknown-host failures are IOException subclasses, so any IO
                    // failure is retried; a non-IO exception, or a failure on the third attempt,
                    // falls through to the failure report.
                    if (k < 3 && !Thread.currentThread().isInterrupted()
                            && (failure instanceof SocketTimeoutException
                            || failure instanceof UnknownHostException
                            || failure instanceof IOException)) {
                        try {
                            Thread.sleep(Math.min(2500L, k * 700L));
                        }
                        catch (InterruptedException ex) {
                            Thread.currentThread().interrupt();
                        }
                        continue;
                    }
                    ChannelLoader.fail(playlistRequest, s2);
                    break;
                }
            }
            if (array2[0]) {
                return;
            }
            // Moves to the next address only when this one did not end the run.
            i = position;
        }
        final VipPlusActivity vipPlusActivity = activity;
        vipPlusActivity.postIfActive(new PlaylistLoadTask(vipPlusActivity, this.id, array, retry, (byte)1));
    }
}
