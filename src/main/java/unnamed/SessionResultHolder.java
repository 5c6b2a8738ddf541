package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * A saved radio recording: its file name, where it was saved (an absolute path, or a path under
 * shared storage for a MediaStore entry), when it started and ended (ms), and the saved entry
 * itself (a content Uri on scoped storage, else the File).
 */
public final class SessionResultHolder {
    public final String fileName;
    public final String filePath;
    public final long startedAt;
    public final long endedAt;
    public final Uri uri;
    public final File file;

    public SessionResultHolder(String fileName, String filePath, long startedAt, long endedAt, Uri uri, File file) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.startedAt = startedAt;
        this.endedAt = endedAt;
        this.uri = uri;
        this.file = file;
    }
}
