package unnamed;

import android.media.Rating;

/**
 * A media rating: its style (1 heart, 2 thumb, 3-5 stars, 6 percentage) and value, where a
 * negative value means unrated. framework caches the android.media.Rating built from it.
 */
public final class RatingData {
    public final int style;
    public final float value;
    public Rating framework;

    public RatingData(int style, float value) {
        this.style = style;
        this.value = value;
    }

    public boolean isRated() {
        return value >= 0.0f;
    }

    /** The number of stars for a star style that is rated, else -1. */
    public float getStarRating() {
        if ((style == 3 || style == 4 || style == 5) && isRated()) {
            return value;
        }
        return -1.0f;
    }
}
