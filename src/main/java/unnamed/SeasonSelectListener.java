package unnamed;

import android.view.View;
import android.widget.AdapterView;

import app.zaldero.com.Views.VideoDetailsActivity;

/** Shows the episodes of the season picked in the season list. */
public final class SeasonSelectListener implements AdapterView.OnItemClickListener {
    public final VideoDetailsActivity activity;

    public SeasonSelectListener(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectSeason(position);
    }
}
