/*
 * One scroll listener shared by several screens: kind picks the target's type and the behavior.
 * For the player it toggles the control-hide timer on scroll state changes; on scroll it triggers
 * paging for grid lists near their end, updates a custom scrollbar's visibility and thumb
 * geometry, posts a refresh, or loads the next page of a linear list when scrolling down.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.PlayerActivity;
import app.zaldero.com.Views.VodBrowseActivity;

public final class ScrollListenerAdapter extends RecyclerScrollListener {
   public final Object target;
   /**
    * Kind fixes how target is cast: 0 and 4 are activities, 1 a scrollbar controller, 2, 3 and 5
    * fragments, 6 the VOD browser; a mismatched target throws ClassCastException.
    */
   public final byte kind;

   public ScrollListenerAdapter(Object target, byte kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // Only kind 4 reacts to state changes; all other kinds ignore them.
      switch(this.kind) {
      case 4: {
         PlayerActivity activity = (PlayerActivity)this.target;
         // Idle state restarts the hide timer, any scrolling cancels it.
         if (newState == 0) {
            activity.scheduleHideControls();
         } else {
            activity.cancelControlsHide();
         }
         break;
      }
      default:
         break;
      }

   }

   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      switch(this.kind) {
      // Kinds 0, 2 and 5 use the same paging rule. With a span count of 4 the threshold is 12, so
      // with 100 items the next page loads once the last visible position reaches 88.
      case 0: {
         ChannelListActivity channelList = (ChannelListActivity)this.target;
         // No check is made while the host reports no further pages.
         if (channelList.canLoadMore()) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Layouts other than GridLayoutManager are ignored, and Math.max keeps the threshold
            // at least three rows even with a span count of 0.
            if (layoutManager instanceof GridLayoutManager) {
               GridLayoutManager grid = (GridLayoutManager)layoutManager;
               int itemCount = grid.getItemCount();
               // Load the next page once the last visible item is within three rows of the end.
               if (itemCount > 0 && grid.findLastVisibleItemPosition() >= itemCount - Math.max(1, grid.getSpanCount()) * 3) {
                  channelList.loadNextPage(false);
               }
            }
         }
         break;
      }
      case 1: {
         ScrollbarController scroller = (ScrollbarController)this.target;
         int horizontalOffset = recyclerView.computeHorizontalScrollOffset();
         int verticalOffset = recyclerView.computeVerticalScrollOffset();
         int minimumRange = scroller.minimumRange;
         int verticalRange = scroller.recyclerView.computeVerticalScrollRange();
         int height = scroller.viewHeight;
         // A scrollbar is needed only when the content is longer than the view and the view is at
         // least minimumRange long.
         scroller.needVerticalScrollbar = verticalRange - height > 0 && height >= minimumRange;
         int horizontalRange = scroller.recyclerView.computeHorizontalScrollRange();
         int width = scroller.viewWidth;
         boolean needHorizontal;
         if (horizontalRange - width > 0 && width >= minimumRange) {
            needHorizontal = true;
         } else {
            needHorizontal = false;
         }
         scroller.needHorizontalScrollbar = needHorizontal;
         // With neither bar needed the state is reset to 0 and the thumb values are left as they
         // were.
         if (!scroller.needVerticalScrollbar) {
            if (!needHorizontal) {
               if (scroller.state != 0) {
                  scroller.setState(0);
               }
               break;
            }
         } else {
            float verticalSize = height;
            // For height 1000, range 4000 and offset 0 the center is (500 + 0) * 1000 / 4000 = 125
            // and the thumb height is min(1000, 1000000 / 4000) = 250.
            scroller.verticalThumbCenterY = (int)((verticalSize / 2.0F + verticalOffset) * verticalSize / verticalRange);
            scroller.verticalThumbHeight = Math.min(height, height * height / verticalRange);
         }
         if (scroller.needHorizontalScrollbar) {
            float horizontalSize = width;
            // Horizontal geometry uses the same formulas with width and the horizontal offset.
            scroller.horizontalThumbCenterX = (int)((horizontalSize / 2.0F + horizontalOffset) * horizontalSize / horizontalRange);
            scroller.horizontalThumbWidth = Math.min(width, width * width / horizontalRange);
         }
         byte state = scroller.state;
         // Only states 0 and 1 are moved to 1; any other state stays as it is.
         if (state == 0 || state == 1) {
            scroller.setState(1);
         }
         break;
      }
      case 2: {
         ChannelsFragment listHost = (ChannelsFragment)this.target;
         if (listHost.hasMorePages()) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
               GridLayoutManager grid = (GridLayoutManager)layoutManager;
               int itemCount = grid.getItemCount();
               int lastVisible = grid.findLastVisibleItemPosition();
               int threshold = Math.max(1, grid.getSpanCount()) * 3;
               // Same paging rule as kind 0, with requestPage as the loader.
               if (itemCount > 0 && lastVisible >= itemCount - threshold) {
                  listHost.requestPage(false);
               }
            }
         }
         break;
      }
      case 3:
         // The refresh runs later from the view's message queue, not inside this scroll callback.
         recyclerView.post(new CinemaRefreshRunnable((CinemaFragment)this.target, (byte)3));
         break;
      case 5: {
         SportsChannelsFragment gridHost = (SportsChannelsFragment)this.target;
         if (gridHost.hasMorePages()) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
               GridLayoutManager grid = (GridLayoutManager)layoutManager;
               int itemCount = grid.getItemCount();
               int lastVisible = grid.findLastVisibleItemPosition();
               int threshold = Math.max(1, grid.getSpanCount()) * 3;
               // Same rule again, with loadPage as the loader.
               if (itemCount > 0 && lastVisible >= itemCount - threshold) {
                  gridHost.loadPage(false);
               }
            }
         }
         break;
      }
      case 6: {
         VodBrowseActivity vodBrowse = (VodBrowseActivity)this.target;
         // Only downward scrolls count, and nothing is requested while the browser is loading or
         // has no more pages.
         if (dy > 0 && !vodBrowse.isLoading && vodBrowse.hasMorePages) {
            int childCount = vodBrowse.layoutManager.getChildCount();
            int itemCount = vodBrowse.layoutManager.getItemCount();
            // With 40 items this fires once the first visible position plus the child count
            // reaches 32; below 8 items the threshold stays at 0.
            if (vodBrowse.layoutManager.findFirstVisibleItemPosition() + childCount >= Math.max(0, itemCount - 8) && vodBrowse.hasMorePages) {
               // Requests the page after currentPage; isLoading is read but not set here.
               vodBrowse.loadPage(vodBrowse.currentPage + 1);
            }
         }
         break;
      }
      default:
         break;
      }

   }
}
