/*
 * Records a stream to an MP3 file with FFmpegKit and copies it into a fixed folder under
 * Downloads. buildFfmpegArguments turns a ChannelSource's URL and headers into one quoted command,
 * record runs it until FFmpeg ends, and saveToDownloads or saveToMediaStore copies the temporary
 * file, deletes it and returns a SessionResultHolder. The command reads title and the save methods
 * read title, fileName and startTime from fields, so these are set for the current recording
 * first. cancel stops FFmpeg only while recording is true; fail clears the state and reports on
 * the main thread.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.DownloadColumns;
import android.text.TextUtils;
import android.util.Log;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RadioRecorder {
    public final Context context;
    public final MultiPurposeHandler listener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * volatile so cancel sees a value written on another thread without locking.
     */
    public volatile boolean recording = false;

    public long startTime = 0L;
    public String title = "";
    public String fileName = "";
    public File outputFile;

    public RadioRecorder(Context context, MultiPurposeHandler listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Records source into outputPath with FFmpeg (MP3, the first audio stream) and returns the
     * finished run; it blocks until FFmpeg ends, so it runs on the recorder's executor.
     */
    public final FFmpegSession record(ChannelSource source, String outputPath) {
        return FFmpegKit.execute(buildFfmpegArguments(source, outputPath));
    }

    public final String buildFfmpegArguments(ChannelSource request, String outputPath) {
        // Copied so removing User-Agent and Referer leaves the map from buildHeaders unchanged.
        LinkedHashMap<String, String> headers = new LinkedHashMap<>(request.buildHeaders());
        // These two go to FFmpeg's own -user_agent and -referer options instead of the header
        // block; a missing header yields an empty string and no option.
        String userAgent = removeHeaderIgnoreCase(headers, "User-Agent");
        String referer = removeHeaderIgnoreCase(headers, "Referer");

        StringBuilder command = new StringBuilder();

        command.append("-nostdin -y ");

        if (!TextUtils.isEmpty(userAgent)) {
            command.append("-user_agent ").append(quote(userAgent)).append(' ');
        }

        if (!TextUtils.isEmpty(referer)) {
            command.append("-referer ").append(quote(referer)).append(' ');
        }

        if (!headers.isEmpty()) {
            StringBuilder headerBlock = new StringBuilder();

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Empty keys or values are skipped and the rest joined as CRLF-ended lines, e.g.
                // Origin=x and Accept=a give "Origin: x\r\nAccept: a\r\n".
                if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) continue;

                headerBlock
                        .append(entry.getKey().trim())
                        .append(": ")
                        .append(entry.getValue().trim())
                        .append("\r\n");
            }

            // Nothing is emitted if every entry was skipped.
            if (headerBlock.length() > 0) {
                command.append("-headers ").append(quote(headerBlock.toString())).append(' ');
            }
        }

        command
                .append("-i ").append(quote(request.getUrl())).append(' ')
                .append("-vn -map 0:a:0? ")
                .append("-c:a libmp3lame -b:a 128k ")
                .append("-metadata ").append(quote("comment=Recorded by PlayDeck")).append(' ')
                .append("-metadata ").append(quote("artist=PlayDeck")).append(' ')
                .append("-metadata ").append(quote("title=" + title)).append(' ')
                .append(quote(outputPath));

        return command.toString();
    }

    public static String quote(String value) {
        // Backslashes are escaped before quotes so the backslashes added for quotes are not
        // doubled: say "hi" becomes "say \"hi\"", and null becomes two quotes.
        String safe = value == null ? "" : value;
        return "\"" + safe.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /**
     * Returns the first value that is non-empty and not the word null in any case, trimmed: (null,
     * " NULL ", " x ") gives "x"; no match gives "".
     */
    public static String firstNonBlank(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim())) {
                return value.trim();
            }
        }
        return "";
    }

    public static String removeHeaderIgnoreCase(LinkedHashMap<String, String> headers, String headerName) {
        // An exact-case key with an empty value is still removed; the case-insensitive scan then
        // walks a copy of the keys so the map can change during the loop.
        String value = headers.remove(headerName);
        if (!TextUtils.isEmpty(value)) return value;

        List<String> keys = new ArrayList<>(headers.keySet());
        for (String key : keys) {
            if (headerName.equalsIgnoreCase(key)) {
                return headers.remove(key);
            }
        }

        return "";
    }

    public final SessionResultHolder saveToDownloads(File source, long durationMs) {
        File publicDirectory = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "PlayDeck Records"
        );

        if (!publicDirectory.exists() && !publicDirectory.mkdirs()) {
            Log.e("RadioRecorder", "Could not create public record folder");
            return null;
        }

        File outputFile = new File(publicDirectory, fileName);

        // Appends _1, _2 and so on until free: with show.mp3 and show_1.mp3 taken, show_2.mp3 is
        // used; without a dot after the first character the suffix goes at the end.
        if (outputFile.exists()) {
            int dot = fileName.lastIndexOf('.');
            String base = dot > 0 ? fileName.substring(0, dot) : fileName;
            String ext = dot > 0 ? fileName.substring(dot) : "";

            int index = 1;
            do {
                outputFile = new File(publicDirectory, base + "_" + index + ext);
                index++;
            } while (outputFile.exists());
        }

        // An IOException is rethrown unchecked, so the source file is kept and the caller gets the
        // checked exception without a throws clause.
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[64 * 1024];
            int read;

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            out.flush();
        } catch (IOException exception) {
            throw rethrowUnchecked(exception);
        }

        deleteQuietly(source);

        return new SessionResultHolder(
                title,
                outputFile.getAbsolutePath(),
                startTime,
                durationMs,
                null,
                outputFile
        );
    }

    /**
     * Same copy through MediaStore: the Downloads row is inserted with IS_PENDING set so the
     * half-written file stays hidden, then published by clearing it.
     */
    public final SessionResultHolder saveToMediaStore(File source, long durationMs) {
        ContentResolver resolver = context.getContentResolver();

        ContentValues values = new ContentValues();
        values.put(DownloadColumns.DISPLAY_NAME, fileName);
        values.put(DownloadColumns.MIME_TYPE, "audio/mpeg");
        values.put(
                DownloadColumns.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS + File.separator + "PlayDeck Records"
        );
        values.put(DownloadColumns.IS_PENDING, 1);

        Uri collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // A null Uri ends the save with null and keeps the source file.
        Uri output = resolver.insert(collection, values);

        if (output == null) {
            Log.e("RadioRecorder", "MediaStore insert returned null");
            return null;
        }

        try (InputStream in = new FileInputStream(source);
             OutputStream out = resolver.openOutputStream(output)) {
            // A null stream becomes an IllegalStateException that propagates, skipping the
            // IS_PENDING update and the delete.
            if (out == null) throw new IllegalStateException("MediaStore output stream returned null");

            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            out.flush();
        } catch (IOException exception) {
            throw rethrowUnchecked(exception);
        }

        ContentValues pendingDone = new ContentValues();
        pendingDone.put(DownloadColumns.IS_PENDING, 0);
        resolver.update(output, pendingDone, null, null);

        deleteQuietly(source);

        return new SessionResultHolder(
                title,
                Environment.DIRECTORY_DOWNLOADS + File.separator + "PlayDeck Records" + File.separator + fileName,
                startTime,
                durationMs,
                output,
                null
        );
    }

    public static void deleteQuietly(File file) {
        try {
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets the recording state before posting RecordErrorTask to the main looper.
     */
    public final void fail(String message) {
        recording = false;
        cancelled.set(false);
        outputFile = null;

        mainHandler.post(new RecordErrorTask(this, message));
    }

    public final void cancel() {
        if (!recording) return;

        cancelled.set(true);
        // cancelled is set before the native cancel request, so it is already true when the FFmpeg
        // run stops.
        FFmpegKitConfig.nativeFFmpegCancel(0);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrowUnchecked(e).
        throw (T) throwable;
    }
}
