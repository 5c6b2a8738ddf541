/*
 * Holds a star rating with a positive maximum, where -1 marks an unrated value, and writes it to a
 * Bundle under string keys. Equality and hashing use both the maximum and the rating.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class StarRating extends Rating2 {
    public static final String KEY_MAX_STARS;
    public static final String KEY_STAR_RATING;
    public final int maxStars;
    public final float starRating;

    static {
        String ignored = ArrayUtil.sharedText;
        KEY_MAX_STARS = "1";
        KEY_STAR_RATING = "2";
    }

    /**
     * Creates an unrated rating; the -1 sentinel cannot clash with a real value because the other
     * constructor accepts only 0 to maxStars.
     */
    public StarRating(int maxStars) {
        Preconditions3.checkArgument("maxStars must be a positive integer", maxStars > 0);
        this.maxStars = maxStars;
        this.starRating = -1.0f;
    }

    @Override // unnamed.Rating2
    public final boolean isRated() {
        return this.starRating != -1.0f;
    }

    @Override // unnamed.Rating2
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(Rating2.ratingTypeKey, 2);
        bundle.putInt(KEY_MAX_STARS, this.maxStars);
        bundle.putFloat(KEY_STAR_RATING, this.starRating);
        return bundle;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        boolean equal = true;
        if (!(obj instanceof StarRating)) {
            return false;
        }
        StarRating starRating = (StarRating) obj;
        // Floats compare with !=, so two unrated values, both -1, count as equal.
        if (this.maxStars != starRating.maxStars || this.starRating != starRating.starRating) {
            equal = false;
        }
        return equal;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Objects.hash(Integer.valueOf(this.maxStars), Float.valueOf(this.starRating));
    }

    public StarRating(int maxStars, float starRating) {
        Preconditions3.checkArgument("maxStars must be a positive integer", maxStars > 0);
        // Bounds are inclusive: with maxStars 5, 0 and 5.0 pass while 5.5 or -1 fail; NaN fails
        // both comparisons and is rejected too.
        Preconditions3.checkArgument("starRating is out of range [0, maxStars]", starRating >= 0.0f && starRating <= ((float) maxStars));
        this.maxStars = maxStars;
        this.starRating = starRating;
    }
}
