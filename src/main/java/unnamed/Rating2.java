/*
 * Base of rating types that can be stored in a Bundle. fromBundle rebuilds a rating by reading the
 * type code under the key "0" and creating a heart, percentage, star or thumb rating from it.
 */
package unnamed;

import android.os.Bundle;

public abstract class Rating2 {
    public static final String ratingTypeKey = "0";

    public static Rating2 fromBundle(Bundle bundle) {
        // A missing type reads as -1. It falls through to the unknown branch, which logs a warning
        // and returns null.
        int type = bundle.getInt(ratingTypeKey, -1);
        boolean falseValue = false;
        boolean trueValue = true;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        Checks.checkArgument(bundle.getInt(ratingTypeKey, -1) == 3);
                        // When the rated flag is false, the unrated constructor is used and any
                        // stored value is ignored.
                        return bundle.getBoolean(ThumbRating.ratedKey, false) ? new ThumbRating(bundle.getBoolean(ThumbRating.valueKey, false)) : new ThumbRating();
                    } else {
                        Logger2.warn(LogFormat.join(type, "Unknown RatingType: "));
                        return null;
                    }
                } else {
                    Checks.checkArgument(bundle.getInt(ratingTypeKey, -1) == 2 ? trueValue : falseValue);
                    // The type variable is reused for the star count, which defaults to 5.
                    type = bundle.getInt(StarRating.maxStarsKey, 5);
                    float rating = bundle.getFloat(StarRating.valueKey, -1.0F);
                    // A stored -1 or absent value means unrated, so a bundle with no value yields
                    // an unrated 5-star rating.
                    return rating == -1.0F ? new StarRating(type) : new StarRating(type, rating);
                }
            } else {
                Checks.checkArgument(bundle.getInt(ratingTypeKey, -1) == 1);
                float rating = bundle.getFloat(PercentageRating.valueKey, -1.0F);
                return rating == -1.0F ? new PercentageRating() : new PercentageRating(rating);
            }
        } else {
            Checks.checkArgument(bundle.getInt(ratingTypeKey, -1) == 0);
            return bundle.getBoolean(HeartRating.ratedKey, false) ? new HeartRating(bundle.getBoolean(HeartRating.valueKey, false)) : new HeartRating();
        }
    }

    public abstract boolean isRated();

    public abstract Bundle toBundle();
}
