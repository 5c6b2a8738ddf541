/*
 * Backs up and restores the channel database from a screen with two buttons. onCreate creates the
 * ChannelDatabase, gives each button a BackupClickListener with its own mode byte, prepares the
 * backup folder and resolves the database file. A request-code-123 result streams the picked
 * content over that file, runs migrateFromPrefs with "upgrade" and shows a toast. copyFile is a
 * static file-to-file copy helper.
 */
package app.zaldero.com;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Button;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.BackupClickListener;
import unnamed.ChannelDatabase;
import unnamed.ToastUtils;

public class UserBackupActivity extends BaseActivity {

    public static final int NO_RESULT_CODE = 0;

    public Button backupButton;
    public Button restoreButton;
    /**
     * Resolved from the helper's database name; restore writes straight over this file.
     */
    public File databaseFile;

    public File backupDirectory;

    public String backupPath;

    /**
     * The reason string passed to migrateFromPrefs after a restore.
     */
    public final String upgradeReason = "upgrade";

    public ChannelDatabase dbHelper;

    /**
     * Copies in 1024-byte chunks until read returns -1, and truncates the destination on open.
     * IOExceptions propagate, and try-with-resources closes both streams.
     */
    public static void copyFile(File sourceFile, File destinationFile) throws IOException {
        try (InputStream input = new FileInputStream(sourceFile); OutputStream output = new FileOutputStream(destinationFile)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 123 with RESULT_OK and non-null data is handled; a cancelled pick does
        // nothing.
        if (requestCode == 123 && resultCode == RESULT_OK && data != null) {
            Uri uriData = data.getData();
            String destinationPath = databaseFile.getAbsolutePath();
            // Opening the FileOutputStream truncates the database file, then the content is copied
            // in 1000-byte chunks until read returns -1.
            try (InputStream inputStream = this.getContentResolver().openInputStream(uriData);
                 OutputStream outputStream = new FileOutputStream(destinationPath)) {

                Log.e("tag", "Output Stream Opened successfully");
                byte[] buffer = new byte[1000];
                int bytesRead;

                while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) >= 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            } catch (Exception e) {
                // Returns before migration and the toast.
                Log.e("tag", "Exception occurred " + e.getMessage());
                return;
            } finally {
                Log.e("tag", "File Copied");
            }

            // Runs only after the copy finished without an exception, on a writable handle from
            // the same helper.
            dbHelper.migrateFromPrefs(dbHelper.getWritableDatabase(), upgradeReason);

            ToastUtils.show(this, app.zaldero.com.R.string.restore_done_message, 1);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_user_backup);


        dbHelper = new ChannelDatabase(this);


        backupButton = findViewById(R.id.btnBackup);
        restoreButton = findViewById(R.id.btnRestore);

        // Both buttons share the listener class and differ only in the byte: 0 for backup, 1 for
        // restore.
        backupButton.setOnClickListener(new BackupClickListener(this, (byte) 0));
        restoreButton.setOnClickListener(new BackupClickListener(this, (byte) 1));

        // Backups go to zaldeRo_backup/ under the public Downloads directory, which is created if
        // missing.
        backupPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/zaldeRo_backup/";
        backupDirectory = new File(backupPath);

        if (!backupDirectory.exists()) {
            // mkdirs also creates any missing parent folders.
            backupDirectory.mkdirs();
        }
        // Resolved after the helper exists, because the path comes from its database name.
        databaseFile = getDatabasePath(dbHelper.getDatabaseName());
    }

}
