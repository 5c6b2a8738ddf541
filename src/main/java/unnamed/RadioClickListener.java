/*
 * Handles clicks for a RadioFragment, chosen by action: 0 reloads stations for the selected key, 1
 * scrolls to the top, 2 opens a sort menu, 3 toggles the current channel as a favorite, 4 and 5
 * call playAdjacent with false and true, 6 opens the source sheet, 7 handles recording, and any
 * other value plays or pauses.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

import app.zaldero.com.R;

public final class RadioClickListener implements View.OnClickListener {
    public final byte action;
    public final RadioFragment host;

    public RadioClickListener(RadioFragment radioFragment, byte action) {
        this.action = action;
        this.host = radioFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte action = this.action;
        RadioFragment radioFragment = this.host;
        switch (action) {
            case 0:
                // An empty selectedKey is passed on as null rather than as an empty string.
                radioFragment.loadStations(!TextUtils.isEmpty(radioFragment.selectedKey) ? radioFragment.selectedKey : null);
                return;
            case 1:
                radioFragment.scrollToTop();
                return;
            case 2:
                PopupMenu popupMenu = new PopupMenu(radioFragment.requireContext(), view);
                // Item ids 1, 2 and 3, with order values 0 to 2, list default, name and popular
                // sorting in that sequence; RadioSortMenuListener receives the clicked item.
                popupMenu.getMenu().add(0, 1, 0, R.string.radio_sort_default);
                popupMenu.getMenu().add(0, 2, 1, R.string.radio_sort_name);
                popupMenu.getMenu().add(0, 3, 2, R.string.radio_sort_popular);
                popupMenu.setOnMenuItemClickListener(new RadioSortMenuListener(radioFragment));
                popupMenu.show();
                return;
            case 3:
                radioFragment.toggleFavorite(radioFragment.currentChannel);
                return;
            case 4:
                radioFragment.playAdjacent(false);
                return;
            case 5:
                radioFragment.playAdjacent(true);
                return;
            case 6:
                Channel channel = radioFragment.currentChannel;
                if (channel == null) {
                    radioFragment.showToast(radioFragment.getString(R.string.radio_no_station_selected));
                    return;
                } else {
                    radioFragment.showSourceSheet(channel);
                    return;
                }
            case 7:
                // With no recorder nothing happens. A running recording is cancelled and the
                // button refreshed. Otherwise, below API 29, the storage write permission is
                // requested through notificationLauncher unless it is granted (checkSelfPermission
                // returns 0 when granted); when it is allowed, resumePlayback is called.
                RadioRecorder radioRecorder = radioFragment.recorder;
                if (radioRecorder != null) {
                    if (radioRecorder.recording) {
                        radioFragment.recorder.cancel();
                        radioFragment.updateRecordButton();
                        return;
                    } else if (Build.VERSION.SDK_INT < 29 && ContextCompat.checkSelfPermission(radioFragment.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        radioFragment.notificationLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                        return;
                    } else {
                        radioFragment.resumePlayback();
                        return;
                    }
                }
                return;
            default:
                // hasCurrentSource is set before either branch, even when no station is selected
                // and only the toast is shown.
                radioFragment.hasCurrentSource = true;
                if (radioFragment.playbackActive) {
                    radioFragment.togglePlayPause();
                    return;
                }
                Channel channel2 = radioFragment.currentChannel;
                if (channel2 != null) {
                    radioFragment.playChannel(channel2, null, false);
                    return;
                } else {
                    radioFragment.showToast(radioFragment.getString(R.string.radio_no_station_selected));
                    return;
                }
        }
    }
}
