/*
 * Runnable that performs one of two UI steps, chosen by kind. Kind 0 comes from the CinemaFragment
 * constructor. It tidies a ViewPager2's first child and installs a page transformer that combines
 * a margin of value with a zoom-fade effect. Kind 1 comes from the Logger3 constructor. It ends a
 * HomeFragment loading state and shows an error, either as a toast or through showLoadError. Kind
 * 0 runs only while the fragment is added and the pager is attached; kind 1 runs only while
 * isCurrentProfile holds for value and the key.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerSetupTask implements Runnable {
   public final byte kind;
   public final Object target;
   public final Object argument;
   public final boolean flag;
   public final int value;

   public PagerSetupTask(CinemaFragment fragment, ViewPager2 pager, boolean flag, int value) {
      this.kind = 0;
      this.target = fragment;
      this.argument = pager;
      this.flag = flag;
      this.value = value;
   }

   public PagerSetupTask(Logger3 holder, int value, String key, boolean flag, String extra) {
      this.kind = 1;
      this.target = holder;
      this.value = value;
      this.argument = key;
      this.flag = flag;
   }

   @Override
   public final void run() {
      byte internalMethod = this.kind;
      boolean parseErrorMessage = this.flag;
      Object completion = this.argument;
      int status = this.value;
      Object exception = this.target;
      switch(internalMethod){
         case 0 ->{
            CinemaFragment homeFragment1 = (CinemaFragment)exception;
            ViewPager2 viewPager2 = (ViewPager2)completion;
            if (homeFragment1.isAdded() && homeFragment1.rootView != null && viewPager2.isAttachedToWindow()) {
               if (viewPager2.getChildCount() > 0) {
                  // A ViewPager2's first child is the internal RecyclerView that holds its pages.
                  View child = viewPager2.getChildAt(0);
                  // 2 is View.OVER_SCROLL_NEVER, which removes the edge glow.
                  child.setOverScrollMode(2);
                  if (child instanceof ViewGroup) {
                     ViewGroup childGroup = (ViewGroup)child;
                     // With flag set, clipping is turned off so neighbouring pages can draw
                     // outside the padding and stay visible beside the current page.
                     childGroup.setClipToPadding(!parseErrorMessage);
                     childGroup.setClipChildren(!parseErrorMessage);
                  }
               }

               // The margin transformer runs first and the zoom-fade second, in the order they are
               // added.
               CompositePageTransformer composite = new CompositePageTransformer();
               composite.addTransformer(new PageMarginTransformer(status));
               composite.addTransformer(new ZoomFadePageTransformer((byte)1));
               viewPager2.setPageTransformer(composite);
            }
         }
         default -> {
         HomeFragment homeFragment = (HomeFragment)exception; // kind 1 (no caller: TaggedRunnable does this home step); Logger3 has no owner
         // Only a result for the current profile ends loading; a result for any other profile is
         // dropped.
         if (homeFragment.isCurrentProfile(status, (String)completion)) {
            homeFragment.showingContent = false;
            homeFragment.setLoadingVisible(false);
            if (parseErrorMessage) {
               // 8 is View.GONE.
               homeFragment.progressView.setVisibility(8);
               // With flag set, loadErrorMessage goes to ToastUtils.show; otherwise showLoadError
               // reports the failure.
               ToastUtils.show(homeFragment.requireContext(), null, homeFragment.loadErrorMessage(), 0, 2400L);
            } else {
               homeFragment.showLoadError();
            }
         }
      }
      }
   }
}
