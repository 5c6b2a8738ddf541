package unnamed;

import android.view.View;
import android.widget.TextView;

import app.zaldero.com.PlayerActivity;

/**
 * Tabs of the subtitle sheet. Kind 0 (the tracks tab) shows the tracks pane, kind 1 (the settings
 * tab) shows the settings pane; the player marks the chosen tab.
 */
public final class SubtitleTabClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final TextView tracksTab;
    public final TextView settingsTab;
    public final View tracksPane;
    public final View settingsPane;
    public final byte kind;

    public SubtitleTabClickListener(PlayerActivity activity, TextView tracksTab, TextView settingsTab, View tracksPane, View settingsPane, byte kind) {
        this.activity = activity;
        this.tracksTab = tracksTab;
        this.settingsTab = settingsTab;
        this.tracksPane = tracksPane;
        this.settingsPane = settingsPane;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.updateSubtitleTabs(tracksTab, settingsTab, tracksPane, settingsPane, kind == 0);
    }
}
