/*
 * Routes page callbacks to one of two targets chosen by kind: 0 forwards the selected page to a
 * ChannelsTab, and any other value updates the images held by an ImageSlider.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.ImageView;

import app.zaldero.com.ChannelsTab;

import com.denzcoskun.imageslider.ImageSlider;

// Page change callbacks shared by the channel tabs and the image slider, selected by kind.
public final class DispatchingListener implements PageChangeListener {
   public final byte kind;
   public final KeyEvent.Callback target;

   public DispatchingListener(KeyEvent.Callback target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   private final void tabScrollStateChanged(int state) {
   }

   private final void sliderScrollStateChanged(int state) {
   }

   private final void tabScrolled(int position, float offset) {
   }

   private final void sliderScrolled(int position, float offset) {
   }

   @Override
   public final void onPageScrollStateChanged(int state) {
      byte kind = this.kind;
   }

   @Override
   public final void onPageSelected(int position) {
      byte kind = this.kind;
      KeyEvent.Callback target = this.target;
      switch (kind) {
      case 0: {
         ChannelsTab tab = (ChannelsTab) target;
         int pageIndex = ChannelsTab.UNSET_FLAG;
         tab.updateTabSelection(position);
         return;
      }
      default: {
         ImageSlider slider = (ImageSlider) target;
         // Field e receives the selected position before any image is changed.
         slider.e = position;
         ImageView[] dots = slider.d;
         // A null d, or a null entry in it, ends in throw null, which raises a
         // NullPointerException after reportNull runs.
         if (dots == null) {
            NullChecks.reportNull();
            throw null;
         }
         // Reset every dot, then highlight the selected one
         for (ImageView dot : dots) {
            if (dot == null) {
               NullChecks.reportNull();
               throw null;
            }
            // Each image gets the drawable resource whose id is in k, and the one at position then
            // gets the id in j.
            dot.setImageDrawable(slider.getContext().getDrawable(slider.k));
         }
         ImageView[] currentDots = slider.d;
         if (currentDots != null) {
            // position must be below the length of d, or indexing throws
            // ArrayIndexOutOfBoundsException before the null check.
            ImageView dot = currentDots[position];
            if (dot != null) {
               dot.setImageDrawable(slider.getContext().getDrawable(slider.j));
               return;
            }
         }
         NullChecks.reportNull();
         throw null;
      }
      }
   }

   @Override
   public final void onPageScrolled(int position, float offset) {
      byte kind = this.kind;
   }

}
