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
         case 0 -> fragment.selectBottomTab("radio");
         case 1 -> fragment.openSportsChannels(0);
         case 2 -> fragment.openSportsChannels(1);
         case 3 -> fragment.openScreen(new Intent(fragment.requireHostContext(), NotificationsActivity.class));
         case 4 -> fragment.loadHomeContent(false);
         case 5 -> {
            AuthSessionManager session = fragment.userSession;
            boolean loggedIn = false;
            if (session != null && session.hasAccessToken()) {
               loggedIn = true;
            }

            if (loggedIn) {
               fragment.openScreen(new Intent(fragment.requireHostContext(), ProfileActivity.class));
            } else {
               fragment.openScreen(new Intent(fragment.requireHostContext(), AuthActivity.class));
            }
         }
         case 6 -> {
            Context context = fragment.getContextOrNull();
            if (context != null) {
               if (NetworkUtils.isVipPlusActive(context)) {
                  fragment.openScreen(new Intent(context, VipPlusActivity.class));
               } else {
                  String storedToken = NetworkUtils.readStoredToken(context);
                  fragment.updateQuickActions();
                  NetworkUtils.fetchToken(context.getApplicationContext(), new TokenSyncListener(fragment, storedToken, (byte)14));
               }
            }
         }
         case 7 -> {
            String categoryId = fragment.getString(R.string.home_quick_action_tv);
            Context context = fragment.getContextOrNull();
            if (context != null) {
               Intent intent = new Intent(context, ChannelListActivity.class);
               intent.putExtra("categoryId", categoryId);
               fragment.openScreen(intent);
            }
         }
         default -> fragment.selectBottomTab("cinema");
      }
   }
}
