/*
 * One click handler shared by the home screen's controls, where the type byte given at
 * construction picks the action run on the host HomeFragment. Type 0 and every value not matched
 * below open the radio and cinema tabs respectively. Types 1 and 2 open sports at positions 0 and
 * 1. The remaining types start activities or reload the home content.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.R;
import app.zaldero.com.Views.AuthActivity;
import app.zaldero.com.Views.NotificationsActivity;
import app.zaldero.com.Views.ProfileActivity;
import app.zaldero.com.Views.VipPlusActivity;

public final class NavClickListener implements View.OnClickListener {
   public final HomeFragment host;
   public final byte type;

   public NavClickListener(HomeFragment hostFragment, byte kind) {
      this.type = kind;
      this.host = hostFragment;
   }

   @Override
   public final void onClick(View v) {
      byte kind = this.type;
      HomeFragment fragment = this.host;
      switch (kind) {
         case 0 -> fragment.openMainTab("radio");
         case 1 -> fragment.openSports(0);
         case 2 -> fragment.openSports(1);
         case 3 -> fragment.startActivity(new Intent(fragment.requireContext(), NotificationsActivity.class));
         // Reloads the home content, passing false.
         case 4 -> fragment.loadHome(false);
         case 5 -> {
            AuthSessionManager session = fragment.userSession;
            boolean loggedIn = false;
            // The profile opens only if a session exists and has an access token; otherwise the
            // sign-in screen opens.
            if (session != null && session.hasAccessToken()) {
               loggedIn = true;
            }

            if (loggedIn) {
               fragment.startActivity(new Intent(fragment.requireContext(), ProfileActivity.class));
            } else {
               fragment.startActivity(new Intent(fragment.requireContext(), AuthActivity.class));
            }
         }
         case 6 -> {
            Context context = fragment.getContext();
            // getContext returns null once the fragment is detached; the click then does nothing.
            if (context != null) {
               // With VIP Plus access the screen opens at once; otherwise the quick actions are
               // refreshed and the access state is fetched asynchronously, with the stored session
               // key handed to a TaskHandler of type 14.
               if (NetworkUtils.resolveVipPlusAccess(context)) {
                  fragment.startActivity(new Intent(context, VipPlusActivity.class));
               } else {
                  String storedToken = NetworkUtils.buildSessionKey(context);
                  fragment.refreshQuickActions();
                  NetworkUtils.fetchAccessState(context.getApplicationContext(), new TaskHandler(fragment, storedToken, (byte)14));
               }
            }
         }
         case 7 -> {
            // The TV quick-action string resource is sent as the categoryId extra.
            String categoryId = fragment.getString(R.string.home_quick_action_tv);
            Context context = fragment.getContext();
            if (context != null) {
               Intent intent = new Intent(context, ChannelListActivity.class);
               intent.putExtra("categoryId", categoryId);
               fragment.startActivity(intent);
            }
         }
         // Covers every other value, including negative bytes.
         default -> fragment.openMainTab("cinema");
      }
   }
}
