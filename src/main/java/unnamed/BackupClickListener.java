package unnamed;

import android.content.Intent;
import android.view.View;

import java.io.File;

import app.zaldero.com.R;
import app.zaldero.com.UserBackupActivity;

/**
 * Buttons of the backup screen. Kind 0 copies the channel database to user.db in the backup
 * folder; kind 1 lets the user pick a backup file, which the screen then restores (request code
 * 123).
 */
public final class BackupClickListener implements View.OnClickListener {
    public final byte kind;
    public final UserBackupActivity activity;

    public BackupClickListener(UserBackupActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            try {
                if (!activity.backupDirectory.exists()) {
                    activity.backupDirectory.mkdirs();
                }
                UserBackupActivity.copyFile(activity.databaseFile, new File(activity.backupDirectory, "user.db"));
                ToastUtils.show(activity, R.string.backup_done_message, 1);
            } catch (Exception e) {
                ToastUtils.show(activity, R.string.backup_failed_message, 1);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.restore_pick_title)), 123);
    }
}
