/*
 * run sets the recorder's flags and picks the file. It then sniffs the source to choose
 * recordPlaylist or copyStream, and posts a RecordResult or an error message through the
 * recorder's handler. Every request goes through open, which applies the source's headers and
 * rejects failed statuses. Cancellation is polled between buffers, segments and playlist reloads,
 * and ends the recording as a normal result.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.zaldero.com.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Records a live channel on the recorder's worker thread until the recording is cancelled or the
 * stream ends. An HLS stream (a playlist starting with #EXTM3U) is followed by re-reading its
 * media playlist and appending every new segment, the first variant of a master playlist being
 * taken; any other stream is copied as it arrives. The file goes to the app's Movies folder as
 * "&lt;channel&gt;_&lt;time&gt;.ts"; the result (name, path, start and end time, size) goes to the main
 * thread, where the recorder stops and the player shows it. A failure reports its message instead.
 */
public final class RecordingTask implements Runnable {
    /**
     * Every request open makes uses these limits; a stalled read throws, which ends the recording
     * through the error path.
     */
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int READ_TIMEOUT_MS = 15000;

    public final StreamRecorder recorder;
    public final ChannelSource source;
    public final String channelLabel;
    public final int inputType;
    public final long startOffsetMs;

    public RecordingTask(StreamRecorder recorder, ChannelSource source, String channelLabel, int inputType, long startOffsetMs) {
        this.recorder = recorder;
        this.source = source;
        this.channelLabel = channelLabel;
        this.inputType = inputType;
        this.startOffsetMs = startOffsetMs;
    }

    @Override
    public final void run() {
        Context context = recorder.context;
        long startTime = System.currentTimeMillis();
        // durationMs gets the start time, the same value that names the file and becomes
        // result.startTime.
        recorder.durationMs = startTime;
        recorder.recording = true;
        recorder.processing = false;
        File file = null;
        try {
            // The app's external Movies folder is null when external storage is unavailable; a
            // folder under the private files directory is used then.
            File folder = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (folder == null) {
                folder = new File(context.getFilesDir(), "recordings");
            }
            if (!folder.exists() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            // Each run of characters other than letters, digits, underscore and hyphen becomes one
            // underscore, so "News 24!" gives "News_24_"; an empty label gives "recording".
            String safeName = (TextUtils.isEmpty(channelLabel) ? "recording" : channelLabel).replaceAll("[^\\p{L}\\p{N}_-]+", "_");
            file = new File(folder, safeName + "_" + startTime + ".ts");
            try (OutputStream output = new FileOutputStream(file)) {
                String url = source.getUrl();
                // Only the first line is fetched to sniff the format; the chosen path then
                // requests the same url again from the start.
                String first = readText(url, 1);
                if (first != null && first.startsWith("#EXTM3U")) {
                    recordPlaylist(url, output);
                } else {
                    copyStream(url, output);
                }
            }
            // The output is already closed here, so file.length() counts every byte written.
            long endTime = System.currentTimeMillis();
            RecordResult result = new RecordResult();
            result.fileName = file.getName();
            result.path = file.getAbsolutePath();
            result.file = file;
            result.startTime = startTime;
            result.endTime = endTime;
            result.sizeBytes = file.length();
            recorder.recording = false;
            recorder.handler.post(new DispatchTask3(recorder, result, (byte) 18));
        } catch (IOException | RuntimeException e) {
            recorder.recording = false;
            // Only a file with no bytes is deleted; a partial recording stays on disk while the
            // error is reported.
            if (file != null && file.length() == 0L) {
                file.delete();
            }
            // After a cancel, a failure such as a broken connection is reported with the stop text
            // instead of the no-source text.
            String message = recorder.cancelled.get()
                    ? context.getString(R.string.player_record_stop)
                    : context.getString(R.string.player_record_no_source);
            recorder.handler.post(new ErrorRunnable(recorder, message, (byte) 1));
        }
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setInstanceFollowRedirects(true);
        if (!TextUtils.isEmpty(source.getUserAgent())) {
            connection.setRequestProperty("User-Agent", source.getUserAgent());
        }
        if (!TextUtils.isEmpty(source.getReferer())) {
            connection.setRequestProperty("Referer", source.getReferer());
        }
        if (!TextUtils.isEmpty(source.getOrigin())) {
            connection.setRequestProperty("Origin", source.getOrigin());
        }
        // getResponseCode performs the request after redirects are followed; any status outside
        // 200 to 299 throws.
        int status = connection.getResponseCode();
        if (status < 200 || status >= 300) {
            connection.disconnect();
            throw new IOException("HTTP " + status);
        }
        return connection;
    }

    /** The text at url, or only its first lines when maxLines is positive. */
    private String readText(String url, int maxLines) throws IOException {
        HttpURLConnection connection = open(url);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            StringBuilder text = new StringBuilder();
            String line;
            int count = 0;
            while ((line = reader.readLine()) != null) {
                text.append(line).append('\n');
                // With maxLines 1 the loop stops after the first line; with 0 it reads the whole
                // body.
                if (maxLines > 0 && ++count >= maxLines) {
                    break;
                }
            }
            return text.toString().trim();
        } finally {
            connection.disconnect();
        }
    }

    private void copyStream(String url, OutputStream output) throws IOException {
        HttpURLConnection connection = open(url);
        try (InputStream input = connection.getInputStream()) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            // Cancellation is checked before each read, so it takes effect once the read in
            // progress returns; a cancelled copy returns normally.
            while (!recorder.cancelled.get() && (read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void recordPlaylist(String url, OutputStream output) throws IOException {
        String playlistUrl = url;
        String playlist = readText(playlistUrl, 0);
        // A master playlist: its first variant is recorded.
        if (playlist.contains("#EXT-X-STREAM-INF")) {
            // Non-comment lines of a master playlist are variant URIs; the first is taken,
            // whatever its bandwidth.
            List<String> variants = mediaLines(playlist);
            if (variants.isEmpty()) {
                throw new IOException("Empty master playlist");
            }
            // A relative variant URI is resolved against the master playlist's URL, and later
            // segment URIs against this media playlist's URL.
            playlistUrl = new URL(new URL(playlistUrl), variants.get(0)).toString();
            playlist = readText(playlistUrl, 0);
        }
        // Segment URLs already appended are kept across reloads, so a segment listed in several
        // successive playlists is written once.
        HashSet<String> written = new HashSet<>();
        while (!recorder.cancelled.get()) {
            // The wait is half the target duration with a 1 s floor, or 2 s when the tag is
            // missing or not a whole number: a target of 6 gives 3000 ms, a target of 1 gives 500,
            // raised to 1000.
            long targetDurationMs = 2000L;
            for (String line : playlist.split("\n")) {
                if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                    try {
                        targetDurationMs = Math.max(1000L, Long.parseLong(line.substring(22).trim()) * 1000L / 2L);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            for (String segment : mediaLines(playlist)) {
                if (recorder.cancelled.get()) {
                    return;
                }
                String segmentUrl = new URL(new URL(playlistUrl), segment).toString();
                if (written.add(segmentUrl)) {
                    copyStream(segmentUrl, output);
                }
            }
            // A playlist containing #EXT-X-ENDLIST will not grow, so the recording ends once its
            // segments are written.
            if (playlist.contains("#EXT-X-ENDLIST")) {
                return;
            }
            // An interrupt restores the thread's interrupt flag and ends the recording like a
            // normal finish, so the file so far is still posted as a result.
            try {
                Thread.sleep(targetDurationMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            playlist = readText(playlistUrl, 0);
        }
    }

    /**
     * Non-blank lines not starting with # are URIs, whether variant playlists or media segments,
     * kept in playlist order.
     */
    private static List<String> mediaLines(String playlist) {
        ArrayList<String> lines = new ArrayList<>();
        for (String line : playlist.split("\n")) {
            String trimmed = line.trim();
            if (!trimmed.isEmpty() && !trimmed.startsWith("#")) {
                lines.add(trimmed);
            }
        }
        return lines;
    }
}
