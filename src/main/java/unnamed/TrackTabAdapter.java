package unnamed;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.zaldero.com.R;

/** One page per tab of the track selection dialog, in the order the tabs were added. */
public final class TrackTabAdapter extends FragmentPagerAdapter {
    public final TrackSelectionDialog dialog;

    public TrackTabAdapter(TrackSelectionDialog dialog, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.dialog = dialog;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) dialog.tabs.get((Integer) dialog.tabTypes.get(position));
    }

    @Override
    public int getCount() {
        return dialog.tabTypes.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int trackType = (Integer) dialog.tabTypes.get(position);
        Resources resources = dialog.getResources();
        // Track types: 1 audio, 2 video, 3 text; any other type has no name of its own.
        switch (trackType) {
            case 1:
                return resources.getString(R.string.player_track_tab_audio);
            case 2:
                return resources.getString(R.string.player_track_tab_video);
            case 3:
                return resources.getString(R.string.player_track_tab_text);
            default:
                return String.valueOf(trackType);
        }
    }
}
