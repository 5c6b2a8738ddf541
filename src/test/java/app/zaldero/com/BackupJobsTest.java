package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.Channel;
import unnamed.ChannelDatabase;

/** The user backup screen: the saved channels exported to a file and imported back from it. */
@RunWith(RobolectricTestRunner.class)
public class BackupJobsTest {

    /** Export writes the channel database to zaldeRo_backup/user.db; importing that file brings back the private
     *  channel and the locked channel that were saved before the export, in place of what was saved since. */
    @Test
    public void exportedChannelsComeBackOnImport() {
        ChannelDatabase db = new ChannelDatabase(RuntimeEnvironment.getApplication());
        db.insertPrivateChannel("My News", "https://streams.example/my-news.m3u8", "salin_default_icon", 1, 0, "private");
        db.insertChannel(1, 1, "kids-one");
        db.insertChannel(1, 0, "bbc-one");
        UserBackupActivity screen = Robolectric.buildActivity(UserBackupActivity.class).setup().get();
        screen.backupButton.performClick();
        assertEquals(screen.getString(R.string.backup_done_message), ShadowToast.getTextOfLatestToast());
        File backup = new File(screen.backupDirectory, "user.db");
        assertTrue(backup.length() > 0);

        db.insertPrivateChannel("Later", "https://streams.example/later.m3u8", "salin_default_icon", 2, 0, "private");
        restore(screen, backup);
        assertEquals(screen.getString(R.string.restore_done_message), ShadowToast.getTextOfLatestToast());
        List<?> channels = db.getPrivateChannels();
        assertEquals(1, channels.size());
        assertEquals("My News", ((Channel) channels.get(0)).name);
        assertEquals("https://streams.example/my-news.m3u8", ((Channel) channels.get(0)).url);
        assertEquals("kids-one", ((Channel) db.loadChannels(1).get(0)).code);
        assertEquals(List.of("bbc-one"), db.getFavoriteCodes());
    }

    /** Taps "restore", and answers the file picker the screen opened with the given file. */
    private static void restore(UserBackupActivity screen, File file) {
        screen.restoreButton.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A picked backup that cannot be read restores nothing, and no "restored" message is shown. */
    @Test
    public void anUnreadableBackupIsNotReportedRestored() {
        UserBackupActivity screen = Robolectric.buildActivity(UserBackupActivity.class).setup().get();
        restore(screen, new File(screen.backupDirectory, "gone.db"));
        assertTrue(!screen.getString(R.string.restore_done_message).equals(ShadowToast.getTextOfLatestToast()));
    }
}
