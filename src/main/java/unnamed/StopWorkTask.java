/*
 * Stops one work item by its id inside a single database transaction. It checks under processor.k
 * whether the id is a key in processor.f, then calls launcher.f.i for foreground stops or,
 * otherwise, may update the stored state through workSpecDao before calling launcher.f.j, and logs
 * the result.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public final class StopWorkTask implements Runnable {
    public static final String TAG = AesGcmCipher.toWorkManagerTag("StopWorkRunnable");
    public final wc5 launcher;
    public final String workSpecId;
    public final boolean stopForeground;

    public StopWorkTask(wc5 launcher, String workSpecId, boolean stopForeground) {
        this.launcher = launcher;
        this.workSpecId = workSpecId;
        this.stopForeground = stopForeground;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean containsKey;
        boolean stopped;
        WorkDatabase workDatabase = this.launcher.c;
        Processor processor = this.launcher.f;
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        workDatabase.beginTransaction();
        try {
            synchronized (processor.k) {
                containsKey = processor.f.containsKey(this.workSpecId);
            }
            if (this.stopForeground) {
                stopped = this.launcher.f.i(this.workSpecId);
            } else {
                // State 1 is written only when the id is absent from processor.f and workSpecDao.g
                // returns 2.
                if (!containsKey && workSpecDao.g(this.workSpecId) == 2) {
                    workSpecDao.s(1, this.workSpecId);
                }
                stopped = this.launcher.f.j(this.workSpecId);
            }
            AesGcmCipher.getInstance().logDebug(TAG, "StopWorkRunnable for " + this.workSpecId + "; Processor.stopWork = " + stopped);
            // An exception above skips this call, so endTransaction rolls the transaction back
            // instead of committing.
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
    }
}
