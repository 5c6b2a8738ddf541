package unnamed;

import android.media.Rating;

/**
 * A media rating as MultiPurposeHandler.putRating stores it in a metadata bundle: its style
 * (android.media.Rating numbers: 1 heart, 2 thumbs, 3 to 5 stars, 6 percentage), its value (negative
 * = not rated) and the platform Rating built from them, kept so later puts reuse it.
 */
public final class RatingInfo {
    public final int style;
    public final float value;
    public Rating platformRating;

    public RatingInfo(int style, float value) {
        this.style = style;
        this.value = value;
    }

    public final boolean isRated() {
        return value >= 0.0f;
    }

    /** The star count of a star rating, or -1 for another style or when not rated. */
    public final float getStarRating() {
        if ((style == 3 || style == 4 || style == 5) && isRated()) {
            return value;
        }
        return -1.0f;
    }
}
