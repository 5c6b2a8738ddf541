package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.R;

/**
 * Buttons of ChannelListActivity. Kind 0 is the refresh button: the favourites list reloads from
 * the server, any other category reloads its pages bypassing the cache. Kind 1 is the add button
 * of the private list: it opens the add-channel dialog, whose save button adds the channel.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final ChannelListActivity activity;
    public final byte kind;

    public RefreshClickListener(ChannelListActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            if (activity.isFavoriteCategory(activity.Title)) {
                activity.loadChannels(true);
            } else {
                activity.refreshChannels(true);
            }
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_private_channel);
        dialog.setCancelable(true);
        activity.addChannelDialog = dialog;
        EditText titleInput = dialog.findViewById(R.id.edtPrivateChannelName);
        EditText urlInput = dialog.findViewById(R.id.edtPrivateChannelUrl);
        EditText logoInput = dialog.findViewById(R.id.edtPrivateChannelLogo);
        RadioGroup typeGroup = dialog.findViewById(R.id.radioGroupPrivateChannelLink);
        dialog.findViewById(R.id.btnPrivateChannelSave)
                .setOnClickListener(new AddPrivateChannelListener(activity, titleInput, urlInput, logoInput, typeGroup));
        dialog.findViewById(R.id.btnPrivateChannelCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
