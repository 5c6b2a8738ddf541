/*
 * Focus listener for a channel card that animates either the favorite button or the whole card,
 * picked by the type byte given at construction. Type 0 scales the holder's favorite button and
 * swaps its icon when the button is tagged "unfavorite". Any other value scales the card and
 * content views and restyles the background and text colors. Both branches use 180 ms animations
 * and get colors and drawables through the owning adapter's context.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zaldero.com.R;

public final class FocusAnimationListener implements View.OnFocusChangeListener {
   public final byte type;
   public final ChannelCardHolder holder;
   public final ChannelAdapter owner;

   public FocusAnimationListener(ChannelAdapter owner, ChannelCardHolder holder, byte type) {
      this.type = type;
      this.holder = holder;
      this.owner = owner;
   }

   @Override
   public final void onFocusChange(View v, boolean hasFocus) {

      switch (type) {
         case 0:
            ChannelCardHolder holder1 = holder;
            ChannelAdapter adp = owner;
            ImageView btn = holder1.favoriteButton;

            // The tinted icon is built on every focus change, gain or loss, but it is only applied
            // when focus is gained.
            Drawable drawableFilled = androidx.core.content.ContextCompat.getDrawable(adp.context, R.drawable.ic_favorite_border_black_24dp);

            if (drawableFilled != null) {
               drawableFilled.setTint(adp.context.getColor(R.color.black));
            }

            if (hasFocus) {
               btn.setBackgroundResource(R.drawable.bg_radio_action_button);
               btn.animate().scaleX(1.12f).scaleY(1.12f).setDuration(180).start();
               // Only a button tagged "unfavorite" changes its icon; on loss it gets a fresh,
               // untinted copy of the same drawable.
               if ("unfavorite".equals(btn.getTag())) {
                  btn.setImageDrawable(drawableFilled);
               }
            } else {
               btn.setBackgroundResource(R.drawable.bg_radio_action_button);
               btn.animate().scaleX(1.0f).scaleY(1.0f).setDuration(180).start();
               if ("unfavorite".equals(btn.getTag())) {
                  btn.setImageDrawable(adp.context.getDrawable(R.drawable.ic_favorite_border_black_24dp));
               }
            }
            break;

         default:
            ChannelCardHolder holder2 = holder;
            ChannelAdapter adp2 = owner;
            TextView titleView = holder2.titleView;
            TextView descView = holder2.descView;
            View cardView = holder2.cardView;
            View contentView = holder2.contentView;

            // Focus enlarges the card to 110% and its content to 102%, and losing focus returns
            // both to 100%.
            if (hasFocus) {
               cardView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(180).start();
               contentView.animate().scaleX(1.02f).scaleY(1.02f).setDuration(180).start();
               contentView.setBackgroundResource(R.drawable.bg_radio_primary_focus);
               titleView.setTextColor(adp2.context.getColor(R.color.app_text_primary));
               descView.setTextColor(adp2.context.getColor(R.color.app_text_primary));
            } else {
               cardView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(180).start();
               contentView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(180).start();

               contentView.setBackgroundResource(R.drawable.bg_radio_primary);

               // The title keeps the primary color in both states; only the description switches
               // between primary and secondary.
               titleView.setTextColor(adp2.context.getColor(R.color.app_text_primary));
               descView.setTextColor(adp2.context.getColor(R.color.app_text_secondary));
            }


            break;

      }
   }
}
