/*
 * Routes several listener callbacks to one DynamicSectionItemsActivity. Item updates go to
 * updateItem. Clicks on a person with a positive id open CastActivityDetails. Refresh requests are
 * throttled against the activity's refresh and load-more state and its last refresh time.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import app.zaldero.com.R;
import app.zaldero.com.Views.CastActivityDetails;
import app.zaldero.com.Views.DynamicSectionItemsActivity;

public final class SectionItemsCallbacks implements SectionCallback, PersonCallback, ItemController, ClickListener, ItemListener, TapListener, EntryListener {
   public final byte type;
   public final DynamicSectionItemsActivity activity;

   public SectionItemsCallbacks(DynamicSectionItemsActivity activity, byte type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onUpdate(CollectionItem item) {
      int classTag = DynamicSectionItemsActivity.classTag;
      this.activity.updateItem(item);
   }

   @Override
   public final void onPersonClicked(SearchPersonItem person) {
      int classTag = DynamicSectionItemsActivity.classTag;
      // Ids of 0 or below are ignored, and canNavigate can also block the launch.
      if (person.getPersonId() > 0L) {
         DynamicSectionItemsActivity activity = this.activity;
         if (activity.canNavigate()) {
            Intent intent = new Intent(activity, CastActivityDetails.class);
            // The id travels as a long extra under the key person_id.
            intent.putExtra("person_id", person.getPersonId());
            activity.startActivity(intent);
         }
      }
   }

   @Override
   public final void onRefreshRequested() {
      int classTag = DynamicSectionItemsActivity.classTag;
      long now = SystemClock.elapsedRealtime();
      DynamicSectionItemsActivity activity = this.activity;
      // Reloads at most once a minute and only while nothing else is loading.
      if (!activity.isRefreshing && !activity.isLoadingMore && now - activity.lastRefreshTime >= 60000L) {
         // The time is recorded only when a refresh is accepted, so rejected requests do not push
         // the window back. For example, a refresh at 100000 ms allows the next one at 160000 ms.
         activity.lastRefreshTime = now;
         activity.loadSections(true);
      } else {
         // Turns refreshing off and tells the user the refresh was throttled.
         activity.setRefreshing(false);
         ToastUtils.show(activity, R.string.page_sections_refresh_throttled, 0);
      }

   }
}
