/*
 * Wraps a Bundle of event parameters and exposes typed reads, iteration and parceling over it.
 * Every read goes straight to the held bundle. copyParams and writeToParcel work on a fresh Bundle
 * built from it.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

public final class AnalyticsEventParams extends AbstractEventParams implements Iterable {
    public static final Parcelable.Creator<AnalyticsEventParams> CREATOR = new EventParamsCreator((byte) 8);
    /**
     * Held as passed in, so later changes to the caller's bundle show through getParam and the
     * getters.
     */
    public final Bundle params;

    public AnalyticsEventParams(Bundle bundle) {
        this.params = bundle;
    }

    public final Object getParam(String key) {
        return this.params.get(key);
    }

    public final Double getValue() {
        // Bundle.getDouble returns 0.0 for a missing or non-double "value", so this boxed result
        // is never null.
        return this.params.getDouble("value");
    }

    public final String getCurrency() {
        return this.params.getString("currency");
    }

    @Override
    public final Iterator iterator() {
        return new ParamIterator(this);
    }

    public final Bundle copyParams() {
        return new Bundle(this.params);
    }

    @Override
    public final String toString() {
        return this.params.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // finishHeader needs the start position that beginHeader returned, so the bundle write
        // must stay between the two calls.
        int start = ParcelHelper.beginHeader(parcel, 20293);
        ParcelHelper.writeBundle(parcel, 2, copyParams());
        ParcelHelper.finishHeader(parcel, start);
    }
}
