/*
 * Builds an ad activity's screen: when the activity is created, a new LinearLayout becomes its
 * content view, and then the subclass's populateLayout fills that layout.
 */
package unnamed;

import android.widget.LinearLayout;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

public abstract class AdActivityLayoutHandler implements AdActivityListener {
    public abstract void populateLayout(AdActivity activity, LinearLayout layout);

    @Override
    public final void onCreate(AdActivity adActivity) {
        LinearLayout layout = new LinearLayout(adActivity);
        adActivity.setContentView(layout);
        this.populateLayout(adActivity, layout);
    }
}
