/*
 * Handles the add button of the activity's channel dialog: it reads title, URL and optional logo,
 * and requires a title, a URL and a checked link-type button. It builds a Channel whose type and
 * default logo follow the dialog's radio-channel checkbox and whose linkType follows the selected
 * button. The channel is stored in the activity's channelDatabase; on success the dialog closes,
 * the private list is reloaded and a new ChannelAdapter is bound, while on failure only a toast
 * appears. It works directly on the activity's fields, so those must be set before any click.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.R;

import java.util.ArrayList;

public final class AddPrivateChannelListener implements View.OnClickListener {
    public final EditText titleInput;
    public final EditText urlInput;
    public final EditText logoInput;
    public final RadioGroup typeRadioGroup;
    public final ChannelListActivity activity;

    public AddPrivateChannelListener(ChannelListActivity activity, EditText titleInput, EditText urlInput, EditText logoInput, RadioGroup typeRadioGroup) {
        this.titleInput = titleInput;
        this.urlInput = urlInput;
        this.logoInput = logoInput;
        this.typeRadioGroup = typeRadioGroup;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A null Editable counts as empty, and trimming makes whitespace-only input fail the check
        // below.
        String channelTitle = this.titleInput.getText() == null ? "" : this.titleInput.getText().toString().trim();
        String channelURL = this.urlInput.getText() == null ? "" : this.urlInput.getText().toString().trim();
        String channelLogo = this.logoInput.getText() == null ? "" : this.logoInput.getText().toString().trim();
        int i = 1;
        if (channelTitle.length() < 1 || channelURL.length() < 1 || this.typeRadioGroup.getCheckedRadioButtonId() == -1) {
            ToastUtils.show(this.activity, null, this.activity.getString(R.string.enter_name_address), 1);
            return;
        }

        Channel newChannel = new Channel(0);
        newChannel.name = channelTitle;
        newChannel.url = channelURL;

        // The checkbox is looked up in activity.addChannelDialog, so that dialog must hold
        // R.id.chBoxRadioChannel; the same checkbox also picks the default logo.
        CheckBox isRadioChannelCheckBox = (CheckBox) this.activity.addChannelDialog.findViewById(R.id.chBoxRadioChannel);
        if (isRadioChannelCheckBox.isChecked()) {
            newChannel.type = "privateradio";
        } else {
            newChannel.type = "private";
        }

        if (channelLogo.length() > 0) {
            newChannel.logo = channelLogo;
        } else if (isRadioChannelCheckBox.isChecked()) {
            newChannel.logo = "radio_default_logo200";
        } else {
            newChannel.logo = "salin_default_icon";
        }

        // Only the direct-link button gives 0; any other checked button gives 1.
        if (this.typeRadioGroup.getCheckedRadioButtonId() == R.id.btnRadioDirectLink) {
            newChannel.linkType = 0;
        } else {
            newChannel.linkType = 1;
        }

        // The id is one more than the number of stored private channels, e.g. 3 stored give 4; the
        // name is normalized before it is stored.
        int newChannelId = this.activity.channelDatabase.getPrivateChannels().size() + 1;
        boolean inserted = this.activity.channelDatabase.insertPrivateChannel(Channel.normalize(newChannel.name), newChannel.url, newChannel.logo, newChannelId, newChannel.linkType, newChannel.type);
        
        newChannel.code = Channel.normalize(newChannel.name).concat("200");
        newChannel.extraInfo = "";
        newChannel.userAdded = 1;
        newChannel.channelId = newChannelId;

        if (inserted) {
            this.activity.addChannelDialog.dismiss();
            ToastUtils.show(this.activity, null, this.activity.getString(R.string.private_channel_add_success, Channel.normalize(newChannel.name)), 0, 2400L);

            // The list is reloaded from the database rather than appended to, and the count status
            // and empty view follow its size.
            ArrayList channelList = this.activity.channelDatabase.getPrivateChannels();
            this.activity.listPrivateChannels = channelList;
            ChannelAdapter adapter = new ChannelAdapter(channelList, this.activity, i);
            this.activity.channelAdapter = adapter;
            this.activity.setChannelAdapter(adapter);

            int itemCount = this.activity.listPrivateChannels.size();
            this.activity.updateCountStatus(itemCount, true);
            this.activity.setEmptyVisible(itemCount == 0);
        } else {
            ToastUtils.show(this.activity, null, this.activity.getString(R.string.private_channel_add_failed, Channel.normalize(newChannel.name)), i);
        }
    }
}
