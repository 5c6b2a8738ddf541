package unnamed;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import app.zaldero.com.R;

/**
 * The edit button of a private channel's long-press dialog: hides the button row, shows the edit
 * box filled with the channel's name, address, icon, radio flag and link type, and saves through a
 * PrivateChannelSaveListener.
 */
public final class EditChannelClickListener implements View.OnClickListener {
    public final ChannelOptionsLongClickListener owner;
    public final ChannelAdapter adapter;
    public final LinearLayout buttonRow;
    public final LinearLayout editBox;
    public final View root;
    public final Channel channel;
    public final AlertDialog dialog;
    public final byte kind;

    public EditChannelClickListener(ChannelOptionsLongClickListener owner, LinearLayout buttonRow, LinearLayout editBox, View root, Channel channel, AlertDialog dialog, byte kind) {
        this.owner = owner;
        this.adapter = owner.host;
        this.buttonRow = buttonRow;
        this.editBox = editBox;
        this.root = root;
        this.channel = channel;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        buttonRow.setVisibility(View.GONE);
        editBox.setVisibility(View.VISIBLE);
        EditText nameField = root.findViewById(R.id.edtChannelNameEditDialog);
        EditText addressField = root.findViewById(R.id.edtChannelAddressEditDialog);
        EditText iconField = root.findViewById(R.id.edtChannelIconEditDialog);
        CheckBox radioCheck = root.findViewById(R.id.chkRadioEditDialog);
        RadioGroup sourceGroup = root.findViewById(R.id.radioGroupSourceEditDialog);
        nameField.setText(channel.name);
        addressField.setText(channel.url);
        iconField.setText(channel.imagePath);
        radioCheck.setChecked("privateradio".equals(channel.group));
        sourceGroup.check(channel.linkType == 0 ? R.id.btnRadioDirectLinkEditDialog : R.id.btnRadioOtherLinkEditDialog);
        root.findViewById(R.id.btnSaveEditDialog).setOnClickListener(
                new PrivateChannelSaveListener(this, channel, nameField, addressField, radioCheck, iconField, sourceGroup, dialog));
    }
}
