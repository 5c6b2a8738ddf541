package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.zaldero.com.R;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of the player's stream recording: one recording at a time runs on its own thread
 * (RecordingTask), results and errors come back on the main thread to the listener's screen.
 * processing is set while a start is being prepared, recording while bytes are written; cancelled
 * asks the running task to stop; durationMs holds the start time of the running recording.
 */
public final class StreamRecorder {
    /** No recordable stream. */
    public static final int TYPE_NONE = 0;
    /** An HLS playlist: its segments are appended to the file. */
    public static final int TYPE_HLS = 1;
    /** A plain HTTP(S) stream: its bytes are copied to the file. */
    public static final int TYPE_DIRECT = 2;
    /** A DASH manifest, which the recorder cannot join. */
    public static final int TYPE_DASH = 3;
    /** An embedded web player, which has no stream to read. */
    public static final int TYPE_EMBED = 4;
    /** Another protocol (rtmp, rtsp, udp...), which the recorder cannot read. */
    public static final int TYPE_OTHER = 5;

    public final Context context;
    public final RecordListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public volatile boolean recording;
    public volatile boolean processing;
    public volatile long durationMs;

    public StreamRecorder(Context context, RecordListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The kind of stream a source gives, from its type and then its address. */
    public static int detectInputType(ChannelSource source) {
        if (source == null) {
            return TYPE_NONE;
        }
        if (source.isEmbedSource()) {
            return TYPE_EMBED;
        }
        String type = source.getSourceType().toLowerCase(Locale.US);
        String url = source.getUrl().toLowerCase(Locale.US);
        if (type.contains("dash") || type.contains("mpd") || url.contains(".mpd")) {
            return TYPE_DASH;
        }
        if (type.contains("m3u8") || type.contains("hls") || url.contains(".m3u8")) {
            return TYPE_HLS;
        }
        // An address without a scheme is read as HTTP by the fallback in the player screen.
        if (url.isEmpty() || url.startsWith("http://") || url.startsWith("https://")) {
            return TYPE_DIRECT;
        }
        return TYPE_OTHER;
    }

    public static boolean isSupportedType(int inputType) {
        return inputType == TYPE_HLS || inputType == TYPE_DIRECT;
    }

    /** Why a stream of this kind cannot be recorded, for the user. */
    public final String getUnsupportedMessage(int inputType) {
        return context.getString(inputType == TYPE_NONE ? R.string.player_record_no_source : R.string.player_record_unsupported);
    }

    /** The first value that is not empty, or "" when all are. */
    public static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /** Asks the running recording to stop; a start that has not begun writing is dropped. */
    public final void cancelRecording() {
        cancelled.set(true);
        if (!recording) {
            processing = false;
        }
    }

    /** The recording is over (saved or failed): the recorder is idle again. */
    public final void stop() {
        recording = false;
        processing = false;
    }
}
