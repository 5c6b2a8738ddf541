/*
 * Polls one DownloadManager entry for the updater and turns its status into one outcome per run. A
 * successful download goes to onDownloadComplete with the APK file. A failed or unreadable one is
 * released, discarded and reported. Anything else shows progress and queues the next run on the
 * updater's main handler, so repeated looks come from each run rescheduling itself through
 * scheduleDownloadCheck. All dialog work goes through runOnMain.
 */
package unnamed;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import java.io.File;

/**
 * Looks at the state of the update download once: progress is shown and the next look is
 * scheduled a second later; a finished download goes to verification; a failed one is discarded
 * and reported.
 */
public final class DownloadCheckTask implements Runnable {
    public final MobileUpdater updater;
    public final long downloadId;
    public final Context context;
    public final UpdateInfo info;
    public final byte kind;

    public DownloadCheckTask(MobileUpdater updater, long downloadId, Context context, UpdateInfo info, byte kind) {
        this.updater = updater;
        this.downloadId = downloadId;
        this.context = context;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // An id the updater no longer treats as active ends the chain here: nothing is shown and
        // no further check is scheduled.
        if (!updater.isActiveDownload(downloadId)) {
            return;
        }
        // -1 means no row was read, and it stays so if the service is missing, the query finds no
        // row or any read throws; it is then handled like a failure.
        int status = -1;
        long downloaded = 0L;
        // The size from the update info is the fallback total; the download manager's figure
        // replaces it only when positive.
        long total = info.sizeBytes;
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                // The try-with-resources closes the cursor even when a column lookup throws.
                try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
                    if (cursor != null && cursor.moveToFirst()) {
                        status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                        downloaded = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        long reported = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        if (reported > 0L) {
                            total = reported;
                        }
                    }
                }
            }
        } catch (Exception e) {
            status = -1;
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            updater.onDownloadComplete(downloadId, info, MobileUpdater.getApkFile(info.versionCode, context));
            return;
        }
        // A vanished download (-1) is also discarded, but only a real STATUS_FAILED passes true to
        // discardDownload; pending, running and paused states fall through to the progress path.
        if (status == DownloadManager.STATUS_FAILED || status == -1) {
            // A missing or failed download is dropped, and the user is told when a screen is up.
            updater.releaseDownload(downloadId);
            updater.discardDownload(context, info, status == DownloadManager.STATUS_FAILED);
            Activity activity = updater.getActiveActivity(null);
            if (activity != null) {
                updater.runOnMain(() -> updater.showDownloadError(activity, info));
            }
            return;
        }
        Activity activity = updater.getActiveActivity(null);
        if (activity != null) {
            // For example 3,500,000 of 10,000,000 bytes gives 350,000,000 / 10,000,000 = 35; min
            // caps an overshoot at 100, and an unknown total of 0 shows 0 instead of dividing by
            // zero.
            int progress = total > 0L ? (int) Math.min(100L, downloaded * 100L / total) : 0;
            // total was reassigned above, so it is not effectively final; these copies let the
            // lambda capture the values.
            long shownTotal = total;
            long shownDownloaded = downloaded;
            updater.runOnMain(() -> updater.showDownloadProgress(activity, info, progress, shownDownloaded, shownTotal));
        }
        // The next check is queued whether or not a screen is up, so tracking continues in the
        // background.
        updater.mainHandler.postDelayed(() -> updater.scheduleDownloadCheck(downloadId, info), 1000L);
    }
}
