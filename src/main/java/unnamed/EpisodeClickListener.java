package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import app.zaldero.com.Views.VideoDetailsActivity;

/**
 * The details page that the episode and similar-title rows report their clicks to. A tapped
 * similar title opens its own details page.
 */
public final class EpisodeClickListener implements FeaturedPagerAdapter.OnItemClickListener {
    public final VideoDetailsActivity activity;

    public EpisodeClickListener(VideoDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(Object item) {
        if (!(item instanceof ItemModel)) {
            return;
        }
        ItemModel model = (ItemModel) item;
        if (TextUtils.isEmpty(model.getUniqueCode())) {
            return;
        }
        Intent intent = new Intent(activity, VideoDetailsActivity.class);
        intent.putExtra("unique_code", model.getUniqueCode());
        intent.putExtra("media_type", "series".equalsIgnoreCase(model.getContentType()) ? "series" : "movie");
        activity.startActivity(intent);
    }
}
