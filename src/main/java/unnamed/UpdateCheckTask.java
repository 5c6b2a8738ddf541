/*
 * Runnable with two jobs, picked by which constructor built it. Mode 0 chooses the update UI for
 * an offered DownloadRequest: it resolves a current activity through the DialogHolder, compares
 * the installed version code with the offered one, and then clears pending state, offers an
 * already downloaded file, reattaches to a queued download or shows the update dialog. It reads
 * the "mobile_direct_update" preferences for the skip decision and the queued download id. Mode 1
 * passes a cached downloaded file to onDownloadFinished and then promptInstall when forceCheck is
 * set and a file exists, and otherwise calls showDownloadFailed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.File;

public final class UpdateCheckTask
        implements Runnable
{
    public final byte mode;
    public final DialogHolder updater;
    public final android.app.Activity activity;
    public final DownloadRequest updateConfig;
    public final boolean forceCheck;

    /**
     * Only the argument order tells the constructors apart: this order (activity, config, boolean)
     * produces mode 0.
     */
    public UpdateCheckTask(
            DialogHolder updater,
            android.app.Activity activity,
            DownloadRequest updateConfig,
            boolean forceCheck)
    {
        this.mode = 0;
        this.updater      = updater;
        this.activity     = activity;
        this.updateConfig = updateConfig;
        this.forceCheck   = forceCheck;
    }

    /**
     * Putting the boolean second produces mode 1.
     */
    public UpdateCheckTask(
            DialogHolder updater,
            boolean forceCheck,
            android.app.Activity activity,
            DownloadRequest updateConfig)
    {
        this.mode = 1;
        this.updater      = updater;
        this.forceCheck   = forceCheck;
        this.activity     = activity;
        this.updateConfig = updateConfig;
    }

    @Override
    public final void run()
    {
        final byte mode = this.mode;
        final android.app.Activity hostActivity = this.activity;
        final boolean forceCheck = this.forceCheck;

        switch (mode)
        {
            case 0:
            {
                final DialogHolder updater = this.updater;
                // A null activity means there is nowhere to show UI, so the task ends silently.
                final Activity refreshedActivity = updater.resolveActivity(hostActivity);
                if (refreshedActivity == null)
                {
                    return;
                }
                final Context applicationContext = refreshedActivity.getApplicationContext();
                final InstalledVersionInfo updatePrefs = new InstalledVersionInfo(applicationContext);
                final long installedVersion = updatePrefs.getVersionCode();
                final DownloadRequest updateConfig = this.updateConfig;

                // Example: installed 41 with 42 offered continues to the update path, while
                // installed 42 or 43 clears the pending download.
                if (installedVersion >= updateConfig.versionCode)
                {
                    // Installed version is at or above the offered one: drop any
                    // pending download state; a forced check reports the current version.
                    updater.clearPendingDownload(applicationContext);
                    // Only a forced check reports being up to date; automatic checks stay silent.
                    if (forceCheck)
                    {
                        updater.showUpToDate(
                                refreshedActivity,
                                new InstalledVersionInfo(applicationContext).getVersionName());
                    }
                    return;
                }

                // An update is available (installed < offered).

                if (!forceCheck)
                {
                    // Automatic check: the stored update state may suppress the prompt.
                    if (DialogHolder.shouldSkipPrompt(
                                    applicationContext.getSharedPreferences(
                                            "mobile_direct_update", Context.MODE_PRIVATE),
                                    updateConfig))
                    {
                        // Only automatic checks can return here, so a forced check always reaches
                        // the dialogs below.
                        return;
                    }
                }

                // If an update was already downloaded, offer it directly.
                if (DialogHolder.findDownloadedFile(applicationContext) != null)
                {
                    // The third argument is true only here, where a downloaded file exists, and
                    // false at the fallback dialog below.
                    updater.showUpdateDialog(refreshedActivity, updateConfig, true);
                    return;
                }

                // If a download is still queued, reattach the progress dialog.
                final long queuedDownloadId = applicationContext
                        .getSharedPreferences("mobile_direct_update", Context.MODE_PRIVATE)
                        .getLong("download_id", -1L);
                // Only ids above zero count as queued; the -1 default and 0 both fall through to
                // the plain update dialog.
                if (queuedDownloadId > 0L)
                {
                    // Progress starts at 0 of updateConfig.totalSize, and watchDownload then
                    // follows the queued id.
                    updater.showDownloadProgress(
                            refreshedActivity,
                            updateConfig,
                            0,
                            0L,
                            updateConfig.totalSize);
                    updater.watchDownload(queuedDownloadId, updateConfig);
                } else
                {
                    updater.showUpdateDialog(refreshedActivity, updateConfig, false);
                }
                return;
            }
            // Every mode other than 0 takes this branch.
            default:
            {
                final DialogHolder updater = this.updater;
                final DownloadRequest config = this.updateConfig;

                if (forceCheck)
                {
                    // A cached file is used only when forceCheck is set; without it, failure is
                    // reported even if a file exists.
                    final File cached = DialogHolder.findDownloadedFile(hostActivity.getApplicationContext());
                    if (cached != null)
                    {
                        // onDownloadFinished runs before the install prompt for the cached file.
                        updater.onDownloadFinished(hostActivity, config);
                        updater.promptInstall(hostActivity, config, cached);
                    } else
                    {
                        updater.showDownloadFailed(hostActivity, config);
                    }
                } else
                {
                    updater.showDownloadFailed(hostActivity, config);
                }
                return;
            }
        }
    }
}
