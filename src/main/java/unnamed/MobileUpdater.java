/*
 * Runs an in-app update flow through one shared instance. checkForUpdates queues a manifest task
 * on a single worker thread. startUpdate stores the update and enqueues its APK with the system
 * DownloadManager; trackDownload and scheduleDownloadCheck then poll that download through worker
 * tasks, and onDownloadComplete passes the file to verifyApkAsync. Progress is kept in one private
 * SharedPreferences file under download_info, download_id, verified_apk, snoozed_version and
 * snoozed_until, so attachActivity and resumeUpdate can pick the flow up again after a restart.
 * The atomic flags stop a second check or enqueue from starting, activeDownloadId (guarded by
 * lock) stops trackDownload from polling the same id twice, and showDialog keeps at most one
 * dialog recorded, bound to the weakly held host activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.zaldero.com.R;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Every field is public, and the helper tasks and listeners are built with this instance, so the
 * state below can also be read and changed from those classes.
 */
public final class MobileUpdater {

    /**
     * Created when the class loads; the dialog, the flags and the tracked download id belong to
     * the instance, so callers share this one.
     */
    public static final MobileUpdater INSTANCE = new MobileUpdater();
    /**
     * 24 h = 86,400,000 ms; the time a snoozed optional update stays quiet.
     */
    private static final long SNOOZE_DURATION_MS = 24L * 60L * 60L * 1000L;
    /**
     * 5 min = 300,000 ms of slack in isSnoozed, which accepts a deadline at most 24 h 5 min ahead;
     * a deadline further away (e.g. the clock was set back) stops counting as snoozed.
     */
    private static final long SNOOZE_TOLERANCE_MS = 5L * 60L * 1000L;

    /**
     * Bound to the main looper; runOnMain posts UI work through it when called from the worker
     * thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs manifest, poll and verify tasks one at a time in submission order, so they never
     * overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 3));
    /**
     * Claimed by checkForUpdates with compareAndSet; while it is true, further check requests
     * return at once.
     */
    public final AtomicBoolean checking = new AtomicBoolean(false);
    /**
     * Claimed by startUpdate just before it enqueues a download; each return after that claim sets
     * it back to false.
     */
    public final AtomicBoolean downloading = new AtomicBoolean(false);
    /**
     * Makes sure the lifecycle callbacks are registered with the Application only once.
     */
    public final AtomicBoolean lifecycleRegistered = new AtomicBoolean(false);

    // Guards activeDownloadId.
    public final Object lock = new Object();

    /**
     * Registered with the Application in attachActivity.
     */
    public final ApplicationLifecycleCallbacks lifecycleCallbacks = new ApplicationLifecycleCallbacks(this, (byte) 1);

    /**
     * The last activity passed to attachActivity, held weakly so the updater does not keep it
     * alive; showDialog only shows dialogs on this activity.
     */
    public WeakReference<Activity> hostActivity = new WeakReference<>(null);
    /**
     * The activity that the recorded dialog was shown on; dismissDialogFor compares against it by
     * reference.
     */
    public WeakReference<Activity> dialogActivity = new WeakReference<>(null);
    /**
     * Application context, null until the first attachActivity; resumeUpdate and verifyApkAsync do
     * nothing while it is null, and scheduleDownloadCheck releases the download.
     */
    public Context appContext;
    /**
     * The dialog showDialog last put on screen, or null once it is dismissed or replaced.
     */
    public AlertDialog dialog;
    /**
     * Set back to null by clearIfInstalled and by showUpdateNotice.
     */
    public UpdateInfo pendingUpdate;
    /**
     * Id of the download being polled; -1 means none.
     */
    public long activeDownloadId = -1L;

    /**
     * Reads the stored update as JSON from download_info. It returns null when the key is missing
     * or empty, when parsing throws, or when isValid rejects the result, so callers only ever get
     * an update that passed validation.
     */
    public static UpdateInfo loadPendingUpdate(Context context) {
        String raw = getPrefs(context).getString("download_info", "");
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        try {
            UpdateInfo info = UpdateInfo.fromJson(new JSONObject(raw));
            return isValid(info) ? info : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the path stored under verified_apk only if, once canonicalised, it points to a
     * regular file inside the updates folder of the app's external Downloads directory. A stored
     * path such as .../updates/../other.apk canonicalises outside that folder and yields null.
     * Null is also returned when external storage is unavailable or any step throws.
     */
    public static File getVerifiedApkFile(Context context) {
        String saved = getPrefs(context).getString("verified_apk", "");
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        try {
            File parent = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (parent == null) {
                return null;
            }
            File updatesDir = new File(parent, "updates").getCanonicalFile();
            File candidate = new File(saved).getCanonicalFile();
            // The separator appended to the prefix makes the updates folder itself, and siblings
            // such as .../updates2/x.apk, fail the check.
            if (!candidate.getPath().startsWith(updatesDir.getPath() + File.separator) || !candidate.isFile()) {
                return null;
            }
            return candidate;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hides the view for null or empty text; otherwise it sets the text and makes sure the view is
     * visible again.
     */
    public static void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(text);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * attachActivity, checkForUpdates and startUpdate all stop when this returns false.
     */
    public static boolean isEnabled(Context context) {
        return PackageCheck.isAvailable(context.getApplicationContext());
    }

    /**
     * Before API 26 there is no per-app permission for installing unknown sources, so the answer
     * is true there. On newer versions it asks the PackageManager, and any throwable counts as not
     * allowed.
     */
    public static boolean canRequestInstall(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        try {
            return context.getPackageManager().canRequestPackageInstalls();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The path depends only on the version code, e.g. version 42 gives a name ending in -42.apk
     * inside updates/. startUpdate's DownloadManager request writes to the same path, so it is
     * null only when external storage is unavailable.
     */
    public static File getApkFile(long versionCode, Context context) {
        File parent = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return parent == null ? null : new File(parent, "updates/zaldero-mobile-" + versionCode + ".apk");
    }

    /**
     * Ids of zero or below mean no download. DownloadManager.remove cancels the job and deletes
     * its file, and any exception is ignored, so cleanup never throws from here.
     */
    public static void cancelDownload(long id, Context context) {
        if (id <= 0L) {
            return;
        }
        try {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                manager.remove(id);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes every regular file in updates/ that has the fixed name prefix and the .apk ending,
     * except the file for keepVersion. Other files in the folder are left alone.
     */
    public static void deleteOldApks(Context context, Long keepVersion) {
        File parent = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (parent == null) {
            return;
        }
        File[] files = new File(parent, "updates").listFiles();
        if (files == null) {
            return;
        }
        // With a null keepVersion, equals(null) is false for every name, so every matching APK is
        // deleted.
        String keep = keepVersion == null ? null : "zaldero-mobile-" + keepVersion + ".apk";
        for (File file : files) {
            if (file.isFile()
                    && file.getName().startsWith("zaldero-mobile-")
                    && file.getName().endsWith(".apk")
                    && !file.getName().equals(keep)) {
                file.delete();
            }
        }
    }

    /**
     * True only while the activity is neither finishing nor destroyed; the dialog methods use it
     * before touching the UI.
     */
    public static boolean isActivityAlive(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Adding 0.5 rounds to the nearest pixel: 7 dp at density 1.5 gives 10.5 + 0.5 = 11 px.
     */
    public static int dpToPx(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Divides by 1024 until the value is under 1024 or the unit reaches GB. B and KB print as
     * whole numbers and MB and GB with two decimals, using Locale.US so the decimal mark is always
     * a dot. For example, 1,572,864 bytes becomes 1536 KB, then 1.5 MB, printed as "1.50 MB". Zero
     * or negative input gives "0 B".
     */
    public static String formatBytes(long bytes) {
        if (bytes <= 0L) {
            return "0 B";
        }
        String[] units = {"B", "KB", "MB", "GB"};
        double value = bytes;
        int unit = 0;
        // The unit cap keeps larger sizes in GB: 2 TB prints as "2048.00 GB".
        while (value >= 1024d && unit < units.length - 1) {
            value /= 1024d;
            unit++;
        }
        String format = unit >= 2 ? "%.2f %s" : "%.0f %s";
        return String.format(Locale.US, format, value, units[unit]);
    }

    /**
     * All updater state lives in this file; clearPendingState and discardDownload open the same
     * file by name directly.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("mobile_direct_update", Context.MODE_PRIVATE);
    }


    /**
     * Accepts an update only if the version code is positive, the version name is not empty,
     * minVersion lies between 0 and versionCode, the size is positive, the hash is exactly 64 hex
     * digits in either case, and the download URL is https with a non-blank host.
     */
    public static boolean isValid(UpdateInfo info) {
        if (info.versionCode <= 0L
                || TextUtils.isEmpty(info.versionName)
                || info.minVersion < 0
                || info.minVersion > info.versionCode
                || info.sizeBytes <= 0
                || !info.sha256.toLowerCase(Locale.US).matches("[a-f0-9]{64}")) {
            return false;
        }
        try {
            URI uri = new URI(info.downloadUrl);
            return "https".equalsIgnoreCase(uri.getScheme()) && uri.getHost() != null && !uri.getHost().trim().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing when the feature is unavailable. Otherwise it stores the application context,
     * registers the lifecycle callbacks once, and remembers the activity weakly. clearIfInstalled
     * runs before resumeUpdate, so an update that is already installed is dropped instead of being
     * offered again.
     */
    public final void attachActivity(Activity activity) {
        if (!PackageCheck.isAvailable(activity.getApplicationContext())) {
            return;
        }
        Context context = activity.getApplicationContext();
        appContext = context;
        // compareAndSet lets only the first attach register the callbacks, however many activities
        // attach later; registration only happens when the application context really is an
        // Application.
        if (context instanceof Application && lifecycleRegistered.compareAndSet(false, true)) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        hostActivity = new WeakReference<>(activity);
        clearIfInstalled(activity.getApplicationContext());
        resumeUpdate();
    }

    /**
     * Picks up a stored update in a fixed order. Nothing happens without a context or a valid
     * pending update; an installed version at or above it clears the state; an active snooze stops
     * here. After that, a verified APK wins over a stored download id, and when neither exists, a
     * third UpdateAction is posted. Each case posts UpdateAction with its own tag, and only when
     * an activity is attached.
     */
    public final void resumeUpdate() {
        Context context = appContext;
        if (context == null) {
            return;
        }
        UpdateInfo info = loadPendingUpdate(context);
        if (info == null) {
            return;
        }
        // 防止用户安装旧版PendingUpdate
        if (new InstalledVersion(context).getVersionCode() >= info.versionCode) {
            clearPendingState(context);
            return;
        }

        SharedPreferences pref = getPrefs(context);
        boolean snoozed = isSnoozed(pref, info);

        if (snoozed) {
            return;
        }
        // The verified file is checked before download_id, so a finished and verified APK is
        // offered even if an id is still stored.
        File verified = getVerifiedApkFile(context);
        Activity activity = hostActivity.get();
        if (verified != null && activity != null) {
            runOnMain(new UpdateAction((byte) 9, info, this, activity));
            return;
        }

        long downloadId = pref.getLong("download_id", -1L);
        // Tracking resumes even without an attached activity, so polling continues. trackDownload
        // ignores an id it is already tracking, so repeated resumes do not start parallel polls.
        if (downloadId > 0L) {
            if (activity != null) {
                runOnMain(new UpdateAction((byte) 10, info, this, activity));
            }
            trackDownload(downloadId, info);
            return;
        }
        if (activity != null) {
            runOnMain(new UpdateAction((byte) 11, info, this, activity));
        }
    }

    /**
     * A required update is never snoozed, and a snooze only applies to the version it was stored
     * for. The deadline must lie in the future and no more than 24 h 5 min away. Example: snoozed
     * at time T, until = T + 86,400,000; one hour later the gap is 82,800,000 ms, so it is still
     * snoozed. If the clock is set back two days, the gap exceeds 86,700,000 and the prompt
     * returns.
     */
    public static boolean isSnoozed(SharedPreferences pref, UpdateInfo info) {
        if (info.required || pref.getLong("snoozed_version", 0L) != info.versionCode) {
            return false;
        }
        long now = System.currentTimeMillis();
        long until = pref.getLong("snoozed_until", 0L);
        return until > now && until - now <= SNOOZE_DURATION_MS + SNOOZE_TOLERANCE_MS;
    }


    /**
     * Required updates cannot be snoozed. Otherwise it records the version together with a
     * deadline 24 h from now.
     */
    public static void snoozeUpdate(Context context, UpdateInfo info) {
        if (info.required) {
            return;
        }
        getPrefs(context).edit()
                .putLong("snoozed_version", info.versionCode)
                .putLong("snoozed_until", System.currentTimeMillis() + SNOOZE_DURATION_MS)
                .apply();
    }


    /**
     * Returns at once when the feature is unavailable or a check is already running. The checking
     * flag is claimed here but not cleared in this method. The manifest task gets the application
     * context, the manual flag and the activity.
     */
    public final void checkForUpdates(Activity activity, boolean manualCheck) {
        Context context = activity.getApplicationContext();
        if (!isEnabled(context) || !checking.compareAndSet(false, true)) {
            return;
        }
        // Only manual checks show UI up front: a cancelable dialog with an indeterminate bar and a
        // cancel button.
        if (manualCheck) {
            showDialog(buildDialog(
                            activity,
                            activity.getString(R.string.mobile_update_checking_title),
                            activity.getString(R.string.mobile_update_checking_subtitle),
                            null,
                            activity.getString(R.string.mobile_update_checking_message),
                            null,
                            true,
                            0,
                            activity.getString(R.string.mobile_update_checking_progress),
                            null,
                            null,
                            activity.getString(R.string.cancel),
                            new DefaultAction((byte) 4),
                        true
                )
            );
        }
        executor.execute(new UpdateManifestTask(this, context, manualCheck, activity));
    }

    /**
     * attachActivity runs first, and it may itself resume a stored flow and show a dialog;
     * whatever this method shows afterwards replaces that dialog through showDialog.
     */
    public final void startUpdate(Activity activity, UpdateInfo info) {
        attachActivity(activity);
        Context context = activity.getApplicationContext();
        if (!isEnabled(context)) {
            return;
        }
        InstalledVersion installedVersion = new InstalledVersion(context);
        long installedCode = installedVersion.getVersionCode();
        long versionCode = info.versionCode;
        // The installed build already has this version or a newer one, so the stored state is
        // cleared and the up-to-date dialog is shown.
        if (installedCode >= versionCode) {
            clearPendingState(context);
            showUpToDate(activity, installedVersion.getVersionName());
            return;
        }
        long downloadId = getPrefs(context).getLong("download_id", -1L);
        UpdateInfo pending = loadPendingUpdate(context);
        // A download for this same update is already running: just follow it.
        if (downloadId > 0L && pending != null && pending.matches(info)) {
            showDownloadProgress(activity, info, 0, 0L, info.sizeBytes);
            trackDownload(downloadId, info);
            return;
        }
        // Stops a second startUpdate from enqueuing while this one is still setting up; every
        // return below resets the flag.
        if (!downloading.compareAndSet(false, true)) {
            return;
        }
        File apkFile = getApkFile(versionCode, context);
        // External storage is unavailable, so an error dialog offers a retry action.
        if (apkFile == null) {
            downloading.set(false);
            showErrorDialog(activity,
                    info,
                    activity.getString(R.string.mobile_update_storage_error),
                    info.required,
                    new UpdateAction((byte) 4, info, this, activity));
            return;
        }
        UpdateInfo previous = loadPendingUpdate(context);
        // A stored update for a different release has its download cancelled and its files removed
        // before this one is stored.
        if (previous != null && !previous.matches(info)) {
            clearPendingState(context);
        }
        try {
            // The update is stored before any file work, so a restart can resume it; a toJson
            // failure only skips this write.
            getPrefs(context).edit()
                    .putString("download_info", info.toJson().toString())
                    .apply();
        } catch (Exception ignored) {
        }
        // Removes APKs of other versions but keeps this version's file, so the check below can
        // reuse it.
        deleteOldApks(context, versionCode);
        // The APK of this version is already on disk, so it only needs verifying.
        if (apkFile.isFile() && apkFile.length() > 0L) {
            // The flag is released before verification starts, since verification does not enqueue
            // a download.
            downloading.set(false);
            showVerifying(activity, info);
            verifyApkAsync(activity, info, apkFile);
            return;
        }
        try {
            // Any earlier download is cancelled and released, and the stale id and verification
            // mark are removed, so only the new job is tracked.
            long oldDownloadId = getPrefs(context).getLong("download_id", -1L);
            if (oldDownloadId > 0L) {
                cancelDownload(oldDownloadId, context);
            }
            releaseDownload(oldDownloadId);
            getPrefs(context).edit()
                    .remove("download_id")
                    .remove("verified_apk")
                    .apply();
            // The updates folder is created if missing, and an empty leftover file at the target
            // path is removed before the new request writes there.
            File parent = apkFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            apkFile.delete();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.downloadUrl));
            request.setTitle("Salin TV " + info.versionName);
            // The notification text depends on the "language" value in the "Pref" preferences,
            // which defaults to "fa": values starting with fa get the fixed escaped string, all
            // others get "Downloading update".
            request.setDescription(context.getSharedPreferences("Pref", Context.MODE_PRIVATE)
                    .getString("language", "fa").toLowerCase(Locale.US).startsWith("fa")
                    ? "\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc"
                    : "Downloading update");
            request.setMimeType("application/vnd.android.package-archive");
            // Metered networks are allowed, roaming is not, and the system shows a notification
            // while the download runs.
            request.setAllowedOverMetered(true);
            request.setAllowedOverRoaming(false);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // The destination matches getApkFile exactly, so later verification and cleanup find
            // the file at the same path.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                    "updates/" + apkFile.getName());
            request.addRequestHeader("Accept", "application/vnd.android.package-archive");
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager == null) {
                // Thrown only to reach the catch block, which cleans up and shows the download
                // error.
                throw new IllegalStateException("download_manager_unavailable");
            }
            long newDownloadId = manager.enqueue(request);
            // The new id and the update are written together, and verified_apk is removed because
            // the new file has not been checked yet.
            getPrefs(context).edit()
                    .putLong("download_id", newDownloadId)
                    .putString("download_info", info.toJson().toString())
                    .remove("verified_apk")
                    .apply();
            downloading.set(false);
            showDownloadProgress(activity, info, 0, 0L, info.sizeBytes);
            trackDownload(newDownloadId, info);
        } catch (Exception e) {
            // On failure the partial file is deleted, discardDownload keeps the update stored but
            // drops its id and files, and the error dialog offers a retry.
            downloading.set(false);
            apkFile.delete();
            discardDownload(context, info, true);
            showDownloadError(activity, info);
        }
    }

    /**
     * Claims the id under the lock; the same id again returns without starting a second poll. A
     * new id replaces the old one, so a poll still running for the old id fails isActiveDownload
     * and stops.
     */
    public final void trackDownload(long downloadId, UpdateInfo info) {
        synchronized (lock) {
            if (activeDownloadId == downloadId) {
                return;
            }
            activeDownloadId = downloadId;
        }
        scheduleDownloadCheck(downloadId, info);
    }

    /**
     * Stops when the id is no longer the active one, whether it was released or replaced. Without
     * a context, the id is released so a later trackDownload of the same id can start polling
     * again.
     */
    public final void scheduleDownloadCheck(long downloadId, UpdateInfo info) {
        if (!isActiveDownload(downloadId)) {
            return;
        }
        Context context = appContext;
        if (context == null) {
            releaseDownload(downloadId);
            return;
        }
        executor.execute(new DownloadCheckTask(this, downloadId, context, info, (byte) 0));
    }

    /**
     * Ignores stale completions. Otherwise it releases the id, posts a UI update when an activity
     * is attached, and queues verification; the activity passed to verifyApkAsync may be null.
     */
    public final void onDownloadComplete(long downloadId, UpdateInfo info, File apkFile) {
        Context context = appContext;
        if (!isDownloadMatching(context, downloadId, info)) {
            return;
        }
        releaseDownload(downloadId);
        Activity activity = hostActivity.get();

        if (activity != null) {
            runOnMain(new UpdateAction((byte) 8, info, this, activity));
        }
        if (context != null) {
            verifyApkAsync(activity, info, apkFile);
        }
    }

    /**
     * A completion counts only if all three agree: the id is the one being tracked, it is the
     * stored download_id, and the stored update matches the one given.
     */
    public final boolean isDownloadMatching(Context context, long downloadId, UpdateInfo info) {
        if (context == null || !isActiveDownload(downloadId)) {
            return false;
        }
        if (getPrefs(context).getLong("download_id", -1L) != downloadId) {
            return false;
        }
        UpdateInfo pending = loadPendingUpdate(context);
        return pending != null && pending.matches(info);
    }

    public final boolean isActiveDownload(long id) {
        synchronized (lock) {
            return activeDownloadId == id;
        }
    }

    /**
     * An id of zero or below clears whatever is tracked; a positive id clears only if it is the
     * tracked one. With 7 active, release(5) keeps 7, while release(-1) clears it.
     */
    public final void releaseDownload(long id) {
        synchronized (lock) {
            if (id <= 0L || activeDownloadId == id) {
                activeDownloadId = -1L;
            }
        }
    }

    /**
     * The task is queued on the single worker thread, so it runs after any poll or manifest task
     * already waiting there.
     */
    public final void verifyApkAsync(Activity activity, UpdateInfo info, File apkFile) {
        Context context = appContext;
        if (context == null) {
            return;
        }
        // Verification runs on the worker thread.
        executor.execute(new ApkVerifyTask(this, context, apkFile, info, activity));
    }

    /**
     * When the shown dialog carries a DialogViews tag on its decor view, its bar and labels are
     * updated in place. Otherwise a full progress dialog is built, whose button reads exit for
     * required updates and cancel for the rest, and which can only be dismissed when the update is
     * optional.
     */
    public final void showDownloadProgress(Activity activity, UpdateInfo info, int progress, long downloaded, long total) {
        if (!isActivityAlive(activity)) {
            return;
        }
        // 1,572,864 of 10,485,760 bytes gives "1.50 MB / 10.00 MB"; without a known total only the
        // downloaded size is shown.
        String sizeLabel = total > 0L
                ? formatBytes(downloaded) + " / " + formatBytes(total)
                : formatBytes(downloaded);

        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            Object tag = dialog.getWindow().getDecorView().getTag();
            if (tag instanceof DialogViews) {
                DialogViews v = (DialogViews) tag;
                v.progressBar.setIndeterminate(false);
                // The value is clamped to 0..100: -5 shows 0 and 130 shows 100; the percent text
                // stays blank at 0.
                v.progressBar.setProgress(Math.max(0, Math.min(100, progress)));
                v.positionView.setText(sizeLabel);
                v.durationView.setText(progress > 0 ? progress + "%" : "");
                return;
            }
        }

        showDialog(buildDialog(
                        activity,
                        activity.getString(R.string.mobile_update_downloading_title),
                        activity.getString(R.string.mobile_update_downloading_subtitle),
                        activity.getString(R.string.mobile_update_version_badge, info.versionName),
                        activity.getString(R.string.mobile_update_downloading_message),
                        null,
                        true,
                        progress,
                        sizeLabel,
                        null,
                        null,
                        activity.getString(info.required ? R.string.mobile_update_action_exit : R.string.cancel),
                        new UpdateAction(this, info, activity),
                !info.required
                )
        );
    }

    /**
     * Passes a progress value of 0, so the bar is indeterminate, and no button text, so the action
     * row is hidden; the dialog can be dismissed only for optional updates.
     */
    public final void showVerifying(Activity activity, UpdateInfo info) {
        showDialog(buildDialog(
                        activity,
                        activity.getString(R.string.mobile_update_verifying_title),
                        activity.getString(R.string.mobile_update_verifying_subtitle),
                        activity.getString(R.string.mobile_update_version_badge, info.versionName),
                        activity.getString(R.string.mobile_update_verifying_message),
                        null,
                        true,
                        0,
                        activity.getString(R.string.mobile_update_verifying_progress),
                        null,
                        null,
                        null,
                        null,
                        !info.required
                )
        );
    }

    /**
     * The message includes the version name and formatted size, and required updates add the force
     * message after a blank line. The primary button reads install or download-and-install
     * depending on canInstallUnknown, the secondary reads exit or later, and release notes are
     * hidden when empty.
     */
    public final void showUpdateDialog(Activity activity, UpdateInfo info, boolean canInstallUnknown) {
        if (!isActivityAlive(activity)) {
            return;
        }
        boolean required = info.required;
        String message = activity.getString(
                R.string.mobile_update_dialog_message,
                info.versionName,
                formatBytes(info.sizeBytes)
        );
        String notes = required
                ? StringUtils2.concatBuilder(message, "\n\n").append(activity.getString(R.string.mobile_update_force_message)).toString()
                : message;
        String primary = canInstallUnknown
                ? activity.getString(R.string.mobile_update_action_install)
                : activity.getString(R.string.mobile_update_action_download_install);
        String secondary = required
                ? activity.getString(R.string.mobile_update_action_exit)
                : activity.getString(R.string.mobile_update_action_later);
        showDialog(buildDialog(
                        activity,
                        activity.getString(R.string.mobile_update_dialog_title),
                        activity.getString(required
                                ? R.string.mobile_update_dialog_required_subtitle
                                : R.string.mobile_update_dialog_optional_subtitle),
                        activity.getString(R.string.mobile_update_version_badge, info.versionName),
                        notes,
                        info.notes,
                        false,
                        0,
                        null,
                        primary,
                        new InstallClickListener(this, canInstallUnknown, activity, info),
                        secondary,
                        new UpdateAction((byte) 15, info, this, activity),
                !required
                )
        );
    }

    public final void showDownloadError(Activity activity, UpdateInfo info) {
        showErrorDialog(activity,
                info,
                activity.getString(R.string.mobile_update_download_error),
                info.required,
                new UpdateAction((byte) 5, info, this, activity));
    }

    /**
     * Retry runs retryAction. The second button reads exit when required and close otherwise, and
     * the version badge is omitted when info is null.
     */
    public final void showErrorDialog(Activity activity, UpdateInfo info, String message,
                                 boolean required, Runnable retryAction) {
        showDialog(buildDialog(
                        activity,
                        activity.getString(R.string.mobile_update_error_title),
                        activity.getString(R.string.mobile_update_error_subtitle),
                        info == null ? null : activity.getString(R.string.mobile_update_version_badge, info.versionName),
                        message,
                        null,
                        false,
                        0,
                        null,
                        activity.getString(R.string.mobile_update_action_retry),
                        retryAction,
                        activity.getString(required ? R.string.mobile_update_action_exit : R.string.close),
                        new UpdateAction((byte) 16, info, this, activity),
                !required
                )
        );
    }

    /**
     * One OK button, and the dialog can always be cancelled.
     */
    public final void showUpToDate(Activity activity, String versionName) {
        showDialog(buildDialog(
                        activity,
                        activity.getString(R.string.mobile_update_up_to_date_title),
                        activity.getString(R.string.mobile_update_up_to_date_subtitle),
                        activity.getString(R.string.mobile_update_version_badge, versionName),
                        activity.getString(R.string.mobile_update_up_to_date_message, versionName),
                        null,
                        false,
                        0,
                        null,
                        activity.getString(R.string.Ok),
                        new DefaultAction((byte) 4),
                        null,
                        null,
                true
                )
        );
    }

    /**
     * Shows on the current host activity, not on the activity the dialog was built from. If that
     * host is gone, the dialog is dropped unshown and the current one stays. The record is cleared
     * before the old dialog is dismissed, so during that dismiss it is no longer current.
     */
    public final void showDialog(AlertDialog nextDialog) {
        Activity activity = hostActivity.get();
        if (activity == null || !isActivityAlive(activity)) {
            return;
        }
        Dialog previous = dialog;
        dialog = null;
        dialogActivity.clear();
        if (previous != null) {
            try {
                if (previous.isShowing()) {
                    previous.dismiss();
                }
            } catch (RuntimeException ignored) {
            }
        }
        dialog = nextDialog;
        dialogActivity = new WeakReference<>(activity);
        // The dismiss listener is bound to this dialog instance.
        nextDialog.setOnDismissListener(new DismissListener(this, nextDialog, (byte) 1));
        try {
            nextDialog.show();
            Window window = nextDialog.getWindow();
            if (window != null) {
                // The transparent background and zero padding remove the default window frame
                // around the inflated layout.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.getDecorView().setPadding(0, 0, 0, 0);
                // Width is the preferred dp (740 or 680 on tablets of at least 600 dp, 600 or 560
                // on phones) capped at screen width minus a margin of 72, 42 or 24 dp, with 280 dp
                // as the minimum. Phone portrait at density 2.75 on a 1080 px screen: min(1540,
                // 1080 - 66) = 1014, above the 770 px minimum, so 1014.
                int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                Configuration config = activity.getResources().getConfiguration();
                boolean tablet = config.smallestScreenWidthDp >= 600;
                boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
                int margin = dpToPx(activity, tablet ? 72 : landscape ? 42 : 24);
                int preferredDp = tablet ? (landscape ? 740 : 680) : (landscape ? 600 : 560);
                int target = Math.min(dpToPx(activity, preferredDp), screenWidth - margin);
                int safeWidth = Math.max(dpToPx(activity, 280), target);
                window.setLayout(safeWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (RuntimeException e) {
            if (dialog == nextDialog) {
                dialog = null;
                dialogActivity.clear();
            }
        }
    }

    /**
     * Inflates the layout, fills each view and hides the empty optional ones, then returns the
     * dialog without showing it; showDialog handles display and replacement.
     */
    public final AlertDialog buildDialog(Activity activity, String title, String message, String badge,
                                String body, String notes, boolean progress, int progressValue,
                                String progressLabel, String primaryText, Runnable primaryAction,
                                String secondaryText, Runnable secondaryAction, boolean cancelable) {
        View content = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_mobile_direct_update, null, false);
        // Follows the locale's layout direction, so right-to-left locales mirror the layout.
        content.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);

        TextView titleView = content.findViewById(R.id.updateDialogTitle);
        TextView messageView = content.findViewById(R.id.updateDialogSubtitle);
        TextView badgeView = content.findViewById(R.id.updateDialogBadge);
        TextView bodyView = content.findViewById(R.id.updateDialogMessage);
        TextView notesView = content.findViewById(R.id.updateDialogNotes);
        View progressBox = content.findViewById(R.id.updateProgressContainer);
        ProgressBar bar = content.findViewById(R.id.updateProgressBar);
        TextView progressText = content.findViewById(R.id.updateProgressLabel);
        TextView percentText = content.findViewById(R.id.updateProgressPercent);
        LinearLayout actions = content.findViewById(R.id.updateDialogActions);
        MaterialButton primaryButton = content.findViewById(R.id.updatePrimaryButton);
        MaterialButton secondaryButton = content.findViewById(R.id.updateSecondaryButton);

        titleView.setText(title);
        setTextOrHide(messageView, message);
        setTextOrHide(badgeView, badge);
        bodyView.setText(body);
        setTextOrHide(notesView, notes);

        if (progress) {
            progressBox.setVisibility(View.VISIBLE);
            // A value of 0 or less gives an indeterminate bar; 35 shows a determinate bar at 35
            // with "35%".
            bar.setIndeterminate(progressValue <= 0);
            bar.setProgress(Math.max(0, Math.min(100, progressValue)));
            // An empty label falls back to the preparing text.
            progressText.setText(TextUtils.isEmpty(progressLabel)
                    ? activity.getString(R.string.mobile_update_progress_preparing)
                    : progressLabel);
            percentText.setText(progressValue > 0 ? progressValue + "%" : "");
        } else {
            progressBox.setVisibility(View.GONE);
        }

        // A button without text stays hidden even when an action is given.
        if (TextUtils.isEmpty(primaryText)) {
            primaryButton.setVisibility(View.GONE);
        } else {
            primaryButton.setVisibility(View.VISIBLE);
            primaryButton.setText(primaryText);
            primaryButton.setOnClickListener(new DialogButtonListener(this, primaryAction, (byte) 6));
        }
        if (TextUtils.isEmpty(secondaryText)) {
            secondaryButton.setVisibility(View.GONE);
        } else {
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(secondaryText);
            secondaryButton.setOnClickListener(new DialogButtonListener(this, secondaryAction, (byte) 6));
        }
        // The action row is hidden only when both buttons are hidden, as in the verifying dialog.
        actions.setVisibility(primaryButton.getVisibility() == View.GONE
                && secondaryButton.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);

        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(content).create();
        // One flag covers both the back key and touches outside the dialog.
        alertDialog.setCancelable(cancelable);
        alertDialog.setCanceledOnTouchOutside(cancelable);
        alertDialog.setOnShowListener(
                new DialogShowListener(
                        alertDialog, bar, progressText, percentText
                )
        );
        return alertDialog;
    }

    /**
     * On the main thread the action runs at once, before this method returns; from other threads
     * it is queued on the main handler.
     */
    public final void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
            return;
        }
        mainHandler.post(action);
    }

    /**
     * Prefers the attached host activity, then the fallback; each must still be alive, otherwise
     * null.
     */
    public final Activity getActiveActivity(Activity fallback) {
        Activity active = hostActivity.get();
        if (active != null && isActivityAlive(active)) {
            return active;
        }
        if (fallback != null && isActivityAlive(fallback)) {
            return fallback;
        }
        return null;
    }

    /**
     * Acts only when the recorded dialog was shown on this exact activity; the record is cleared
     * before the dialog is dismissed.
     */
    public final void dismissDialogFor(Activity activity) {
        if (dialogActivity.get() != activity) {
            return;
        }
        Dialog current = dialog;
        dialog = null;
        dialogActivity.clear();
        if (current != null) {
            try {
                if (current.isShowing()) {
                    current.dismiss();
                }
            } catch (RuntimeException ignored) {
            }
        }
    }

    // Cancels the download and removes the pending update together with its files.
    public final void clearPendingState(Context context) {
        // The id and the update are read before their keys are removed, so the download can be
        // cancelled and the APK path derived. The snooze keys are left in place.
        SharedPreferences pref = getPrefs(context);
        long downloadId = pref.getLong("download_id", -1L);
        UpdateInfo info = loadPendingUpdate(context);
        if (downloadId > 0L) {
            cancelDownload(downloadId, context);
        }
        // With no stored id this is release(-1), which also clears any id still being tracked.
        releaseDownload(downloadId);
        File verified = getVerifiedApkFile(context);
        if (verified != null) {
            verified.delete();
        }
        if (info != null) {
            File apkFile = getApkFile(info.versionCode, context);
            if (apkFile != null) {
                apkFile.delete();
            }
        }
        context.getSharedPreferences("mobile_direct_update", Context.MODE_PRIVATE)
                .edit()
                .remove("download_id")
                .remove("download_info")
                .remove("verified_apk")
                .apply();
    }

    // 取消下载
    public final void discardDownload(Context context, UpdateInfo info, boolean cancelDownload) {
        // Removes the download and its files but writes the given update back to download_info, so
        // it stays pending. With cancelDownload false, the DownloadManager job itself is not
        // removed, only its stored id.
        SharedPreferences pref = getPrefs(context);
        long downloadId = pref.getLong("download_id", -1L);
        if (cancelDownload && downloadId > 0L) {
            cancelDownload(downloadId, context);
        }
        releaseDownload(downloadId);
        File verified = getVerifiedApkFile(context);
        if (verified != null) {
            verified.delete();
        }
        File apkFile = getApkFile(info.versionCode, context);
        if (apkFile != null) {
            apkFile.delete();
        }
        try {
            // If toJson throws, the whole edit is skipped, so download_id and verified_apk stay
            // stored as well.
            context.getSharedPreferences("mobile_direct_update", Context.MODE_PRIVATE)
                    .edit()
                    .remove("download_id")
                    .remove("verified_apk")
                    .putString("download_info", info.toJson().toString())
                    .apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Acts only when the installed version has reached the stored update: installed 42 with
     * pending 42 clears everything, while pending 43 is kept. Besides the pending state, it also
     * drops the snooze keys, every APK in the updates folder, and pendingUpdate.
     */
    public final void clearIfInstalled(Context context) {
        UpdateInfo info = loadPendingUpdate(context);
        if (info == null || new InstalledVersion(context).getVersionCode() < info.versionCode) {
            return;
        }
        clearPendingState(context);
        getPrefs(context).edit()
                .remove("snoozed_version")
                .remove("snoozed_until")
                .apply();
        deleteOldApks(context, null);
        pendingUpdate = null;
    }


    // Brings the stored state up to date on resume: an update that is now installed is dropped
    // with its files.
    public final void refresh(Context context) {
        clearIfInstalled(context);
    }

    // The downloaded update APK that passed verification, or null.
    public static File findDownloadedApk(Context context) {
        return getVerifiedApkFile(context);
    }

    /**
     * Same rule as canRequestInstall: always true below API 26.
     */
    public static boolean canInstallPackages(Activity activity) {
        return canRequestInstall(activity);
    }

    // Back from the install-permission settings: the wait for the permission ends, so the
    // permission dialog shown for this activity goes and a later resume does not prompt again.
    public final void showUpdateNotice(Activity activity, UpdateInfo info) {
        // The comparison is by reference, so pendingUpdate is only cleared when it is this very
        // object.
        if (pendingUpdate == info) {
            pendingUpdate = null;
        }
        dismissDialogFor(activity);
    }

    // Hands the verified APK to the system installer.
    public final void promptInstall(Activity activity, UpdateInfo info, File apkFile) {
        // The install task always runs on the main thread, right away when already there and
        // posted otherwise.
        runOnMain(new ApkInstallTask(this, activity, info, apkFile));
    }

    // The activity is going away: the dialog shown for it is dismissed so it does not leak.
    public final void detach(Activity activity) {
        dismissDialogFor(activity);
    }
}
