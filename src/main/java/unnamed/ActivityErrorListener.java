/*
 * Error callback that, besides the normal handling of its AdEventCallback parent, posts an
 * ActivityTask carrying the stored activity, unit id, unit type and extras to the activity's UI
 * thread. The constructor passes the adapter and kind 9 to the parent; onError posts the task
 * first, then calls the parent.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public final class ActivityErrorListener extends AdEventCallback {
   public final Activity activity;
   public final String unitId;
   public final String unitType;
   public final Map extras;

   public ActivityErrorListener(AdSessionHost owner, ads_mobile_sdk.f01 adColonyRewardListenerAdapter, Activity activity, String unitId, String unitType, Map extras) {
      super(adColonyRewardListenerAdapter, (byte)9);
      this.activity = activity;
      this.unitId = unitId;
      this.unitType = unitType;
      this.extras = extras;
   }

   @Override
   public final void onError(Bundle message) {
      Activity activity = this.activity;
      String unitId = this.unitId;
      String unitType = this.unitType;
      Map extras = this.extras;
      // runOnUiThread runs the task at once when already on the UI thread and queues it otherwise,
      // so it may run after super.onError returns.
      activity.runOnUiThread(new ActivityTask(activity, unitId, unitType, extras, (byte)9, false));
      super.onError(message);
   }
}
