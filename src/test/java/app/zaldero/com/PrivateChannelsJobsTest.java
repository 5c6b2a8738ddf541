package app.zaldero.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.Channel;
import unnamed.ChannelDatabase;

/** Private channels: added through the private list's dialog, stored in ChannelDatabase, listed again after a restart. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChannelsJobsTest {

    /** A channel added through the dialog is listed at once and still listed when the screen starts again. */
    @Test
    public void addedPrivateChannelIsListedAndSurvivesARestart() {
        ChannelListActivity list = privateList();
        assertEquals(View.VISIBLE, list.empty_view.getVisibility());
        Dialog dialog = openAddDialog(list);
        fill(dialog, "My News", "https://streams.example/my-news.m3u8", R.id.btnRadioDirectLink);
        dialog.findViewById(R.id.btnPrivateChannelSave).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, list.channelAdapter.getItemCount());
        assertEquals(View.GONE, list.empty_view.getVisibility());

        ChannelListActivity again = privateList();
        assertEquals(1, again.listPrivateChannels.size());
        Channel stored = again.listPrivateChannels.get(0);
        assertEquals("My News", stored.name);
        assertEquals("https://streams.example/my-news.m3u8", stored.url);
        assertEquals(0, stored.linkType);
        assertEquals("private", stored.group);
        assertEquals(1, again.channelAdapter.getItemCount());
    }

    /** A page link, ticked as radio, is stored as a private radio with the radio logo; a second channel gets the next id. */
    @Test
    public void pageLinkRadioChannelIsStoredAsPrivateRadio() {
        ChannelListActivity list = privateList();
        Dialog first = openAddDialog(list);
        fill(first, "First", "https://streams.example/one.m3u8", R.id.btnRadioDirectLink);
        first.findViewById(R.id.btnPrivateChannelSave).performClick();
        Dialog second = openAddDialog(list);
        fill(second, "Jazz Radio", "https://radio.example/jazz", R.id.btnRadioPageLink);
        second.findViewById(R.id.chBoxRadioChannel).performClick();
        second.findViewById(R.id.btnPrivateChannelSave).performClick();

        Channel radio = (Channel) new ChannelDatabase(RuntimeEnvironment.getApplication()).getPrivateChannels().get(1);
        assertEquals("Jazz Radio", radio.name);
        assertEquals(2, radio.channelId);
        assertEquals(1, radio.linkType);
        assertEquals("privateradio", radio.group);
        assertEquals("radio_default_logo200", radio.imagePath);
        assertEquals(2, list.channelAdapter.getItemCount());
    }

    /** Without a link type the dialog stays open with the "enter name and address" notice and nothing is stored. */
    @Test
    public void channelWithoutLinkTypeIsNotStored() {
        ChannelListActivity list = privateList();
        Dialog dialog = openAddDialog(list);
        fill(dialog, "No Type", "https://streams.example/x.m3u8", -1);
        dialog.findViewById(R.id.btnPrivateChannelSave).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(list.getString(R.string.enter_name_address), ShadowToast.getTextOfLatestToast());
        assertTrue(new ChannelDatabase(RuntimeEnvironment.getApplication()).getPrivateChannels().isEmpty());
    }

    private static ChannelListActivity privateList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelListActivity.class).putExtra("categoryId", "Private");
        ChannelListActivity list = Robolectric.buildActivity(ChannelListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static Dialog openAddDialog(ChannelListActivity list) {
        list.findViewById(R.id.btnAddPrivateChannel).performClick();
        assertTrue(list.addChannelDialog.isShowing());
        return list.addChannelDialog;
    }

    private static void fill(Dialog dialog, String name, String url, int linkType) {
        ((EditText) dialog.findViewById(R.id.edtPrivateChannelName)).setText(name);
        ((EditText) dialog.findViewById(R.id.edtPrivateChannelUrl)).setText(url);
        if (linkType != -1) {
            ((RadioGroup) dialog.findViewById(R.id.radioGroupPrivateChannelLink)).check(linkType);
        }
    }
}
