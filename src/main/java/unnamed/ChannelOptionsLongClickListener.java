/*
 * Shows an options dialog for one channel on a long press, offering remove, edit and cancel. The
 * handler inflates the dialog layout, shows it, then gives each of the three cards its own click
 * listener, all built with the same channel and the same shown dialog so that any button can act
 * on that channel and close that dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import app.zaldero.com.R;

public final class ChannelOptionsLongClickListener implements View.OnLongClickListener {
    /**
     * The channel the dialog acts on; it is handed to the remove and edit listeners.
     */
    public final Channel channel;
    public final ChannelAdapter host;

    public ChannelOptionsLongClickListener(ChannelAdapter channelAdapter, Channel channel) {
        this.channel = channel;
        this.host = channelAdapter;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        ChannelAdapter channelAdapter = this.host;
        Context context = channelAdapter.context;
        // A new ChannelDatabase is stored on the adapter on every long press, before any dialog
        // button can use it.
        channelAdapter.database = new ChannelDatabase(context);
        Context context2 = channelAdapter.context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context2);
        View viewInflate = ((LayoutInflater) channelAdapter.context.getSystemService("layout_inflater")).inflate(R.layout.dialog_edit_and_remove_channel, null);
        View viewFindViewById = (CardView) viewInflate.findViewById(R.id.btnRemoveChannel);
        View viewFindViewById2 = (CardView) viewInflate.findViewById(R.id.btnEditChannel);
        View viewFindViewById3 = (CardView) viewInflate.findViewById(R.id.btnCancelChannel);
        LinearLayout linearLayout = (LinearLayout) viewInflate.findViewById(R.id.layoutChannelEditBox);
        LinearLayout linearLayout2 = (LinearLayout) viewInflate.findViewById(R.id.layoutChannelButtonRow);
        builder.setView(viewInflate);
        builder.setCancelable(true);
        // show() comes before the window styling because the window is only touched once the
        // dialog exists, and getWindow() can still be null, hence the check.
        AlertDialog alertDialogShow = builder.show();
        if (alertDialogShow.getWindow() != null) {
            // A fully transparent background removes the default dialog frame, so only the
            // inflated card layout is visible.
            alertDialogShow.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            alertDialogShow.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_CenterScale;
        }
        viewFindViewById3.setOnClickListener(new DialogDismissListener(alertDialogShow, (byte) 0));
        viewFindViewById.setOnClickListener(new ItemClickListener(this, this.channel, alertDialogShow));
        // The edit listener gets the button row, the edit box and the whole inflated view, so it
        // works inside this same dialog instead of opening another one.
        viewFindViewById2.setOnClickListener(new EditChannelClickListener(this, linearLayout2, linearLayout, viewInflate, this.channel, alertDialogShow, (byte) 0));
        // Returning true consumes the long press, so the view does not also deliver an ordinary
        // click for it.
        return true;
    }
}
