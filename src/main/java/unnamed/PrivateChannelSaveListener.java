/*
 * Saves the edits from a private-channel dialog. On click it builds a Channel from the dialog's
 * name, address, icon, private checkbox and source radio group, and writes it over the
 * private_channel row with the same Id. It then reloads the owner's adapter from its database and
 * closes the dialog. A toast is shown only when a row changed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.zaldero.com.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public final class PrivateChannelSaveListener implements View.OnClickListener {
    /**
     * Only its channelId is read, to pick the row to overwrite.
     */
    public final Channel channel;
    public final EditChannelClickListener owner;
    public final EditText iconField;
    public final EditText addressField;
    public final EditText nameField;
    public final CheckBox privateCheckBox;
    public final RadioGroup sourceRadioGroup;
    public final AlertDialog dialog;

    public PrivateChannelSaveListener(EditChannelClickListener owner, Channel channel, EditText nameField, EditText addressInput, CheckBox privateCheckBox, EditText iconField, RadioGroup sourceRadioGroup, AlertDialog dialog) {
        this.channel = channel;
        this.nameField = nameField;
        this.addressField = addressInput;
        this.privateCheckBox = privateCheckBox;
        this.iconField = iconField;
        this.sourceRadioGroup = sourceRadioGroup;
        this.dialog = dialog;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ChannelAdapter adapter = this.owner.adapter;
        Channel updatedChannel = new Channel(0);

        updatedChannel.channelId = this.channel.channelId; // the private-channel loader keeps the row Id in channelId
        updatedChannel.name = this.nameField.getText().toString();
        updatedChannel.url = this.addressField.getText().toString();
        updatedChannel.kind = "1";
        // The checkbox sets both the stored group and, below, which default icon is used.
        if (this.privateCheckBox.isChecked()) {
            updatedChannel.group = "privateradio";
        } else {
            updatedChannel.group = "private";
        }

        // Icon text shorter than 8 characters, including empty text, is replaced by a default
        // image name. For example, "abc" with the box checked becomes "radio_default_logo200".
        if (iconField.length() < 8) {
            if (privateCheckBox.isChecked())
                updatedChannel.imagePath = "radio_default_logo200";
            else
                updatedChannel.imagePath = "salin_default_icon";
        } else {
            updatedChannel.imagePath = iconField.getText().toString();
        }

        // Only the direct-link button gives 0. Any other choice, including no selection, gives 1.
        if (sourceRadioGroup.getCheckedRadioButtonId() == R.id.btnRadioDirectLinkEditDialog) {
            updatedChannel.linkType = 0;
        } else {
            updatedChannel.linkType = 1;
        }

        SQLiteDatabase database = adapter.database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Id", Integer.valueOf(updatedChannel.channelId));
        // The name is normalized only in the stored row, not on updatedChannel.
        values.put("Channel_Name", Channel.normalize(updatedChannel.name));
        values.put("Channel_Address", updatedChannel.url);
        URI realURI = null;
        // If parsing fails, realURI stays null and the raw icon text is stored unchanged.
        try { realURI = new URI(updatedChannel.imagePath); } catch (URISyntaxException ignored) {}
        values.put("Channel_Icon_Address", realURI != null ? realURI.toString() : updatedChannel.imagePath);
        values.put("Channel_Source", Integer.valueOf(updatedChannel.linkType));
        values.put("Channel_Group", updatedChannel.group);
        // This is an update only, with no insert. If no row has this Id, nothing is written and
        // saved stays false.
        long updatedRows = database.update("private_channel", values, "Id=?", new String[]{String.valueOf(updatedChannel.channelId)});
        database.close();
        boolean saved = false;
        if (updatedRows >= 1L) {
            saved = true;
        }

        ChannelDatabase channelDatabase = adapter.database;
        ArrayList<Channel> channels;
        if (channelDatabase == null) {
            channels = new ArrayList();
        } else {
            channels = channelDatabase.getPrivateChannels();
        }

        // Both lists share one instance, so any filter based on sourceItems restarts from the
        // reloaded data.
        adapter.items = channels;
        adapter.sourceItems = channels;
        adapter.notifyDataSetChanged();
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        // When no row was updated, the dialog still closes but no message is shown.
        if (saved) {
            ToastUtils.show(adapter.context, null, "\u062a\u063a\u06cc\u06cc\u0631\u0627\u062a \u0630\u062e\u06cc\u0631\u0647 \u0634\u062f\u0646\u062f.", 0, 2400L);
        }

    }
}
