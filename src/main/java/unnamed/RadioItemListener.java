package unnamed;

import androidx.activity.result.ActivityResultCallback;

import app.zaldero.com.R;

/**
 * Taps in the radio tab's rows and the answer to the storage permission the recorder asks for on
 * old Android versions. A country chip loads its stations, a station card or row plays it (or
 * pauses and resumes the station that is on), a heart toggles the favourite.
 */
public final class RadioItemListener implements ActivityResultCallback<Boolean> {
    public final RadioFragment fragment;

    public RadioItemListener(RadioFragment fragment) {
        this.fragment = fragment;
    }

    /** A country chip: the shown country scrolls back to its first station, another one loads. */
    public final void onMenuSelected(ContentInfo item) {
        if (item == null || !fragment.isViewReady()) {
            return;
        }
        String title = RadioFragment.cleanValue(item.getTitle());
        if (title.equals(fragment.selectedMenuKey)) {
            fragment.scrollToTop();
            return;
        }
        fragment.selectedMenuKey = title;
        fragment.refreshUi();
        fragment.loadStations(item.key);
    }

    public final void onChannelSelected(Channel channel) {
        if (channel == null || !fragment.isViewReady()) {
            return;
        }
        if (RadioFragment.cleanValue(channel.code).equals(fragment.currentChannelCode) && fragment.playbackActive) {
            fragment.togglePlayPause();
            return;
        }
        fragment.playChannel(channel, null, false);
    }

    public final void onFavoriteClicked(Channel channel) {
        fragment.toggleFavorite(channel);
    }

    /** The storage permission for a recording was answered: granted starts the recording. */
    @Override
    public final void onActivityResult(Boolean granted) {
        if (!fragment.isAdded()) {
            return;
        }
        if (granted != null && granted) {
            fragment.resumePlayback();
        } else {
            fragment.showToast(fragment.getString(R.string.radio_record_permission_needed));
            fragment.updateRecordButton();
        }
    }
}
