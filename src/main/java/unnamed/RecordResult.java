package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * A finished recording: the saved file (its name and path, or a content uri), when it started and
 * ended (ms since the epoch) and its size in bytes.
 */
public final class RecordResult {
    public String fileName;
    public String path;
    public File file;
    public Uri uri;
    public long startTime;
    public long endTime;
    public long sizeBytes;
    /** The MIME type the recorder wrote the file in; the player's "open with" uses it. */
    public String mimeType;
}
