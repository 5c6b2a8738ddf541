/*
 * Moves focus to the RecyclerView item at an adapter position. Mode 0 looks up the item's view
 * holder; when it is attached, the helper prepares the view, focus is requested and the helper
 * scrolls to it. When it is not yet laid out, the list scrolls to the position and posts a mode 1
 * copy after 40 ms. That copy repeats the lookup but gives up silently if the holder is still
 * missing, so at most one retry happens.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusItemRunnable implements Runnable {
   public final byte mode;
   public final ItemFocusHelper focusHelper;
   public final RecyclerView recyclerView;
   public final int position;

   public FocusItemRunnable(ItemFocusHelper focusHelper, RecyclerView recyclerView, int position, byte mode) {
      this.mode = mode;
      this.focusHelper = focusHelper;
      this.recyclerView = recyclerView;
      this.position = position;
   }

   @Override
   public final void run() {
      byte mode = this.mode;
      int position = this.position;
      RecyclerView recyclerView = this.recyclerView;
      ItemFocusHelper focusHelper = this.focusHelper;
      switch (mode) {
         case 0: {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) {
               // Item not laid out yet: scroll to it and retry once
               recyclerView.scrollToPosition(position);
               recyclerView.postDelayed(new FocusItemRunnable(focusHelper, recyclerView, position, (byte) 1), 40L);
            } else {
               View itemView = holder.itemView;
               focusHelper.setupFocusableChild(itemView, recyclerView);
               itemView.requestFocus();
               focusHelper.requestFocusScroll(itemView);
            }
            return;
         }
         // Any mode other than 0 is the retry pass: it neither scrolls nor posts again.
         default: {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null) {
               View itemView = holder.itemView;
               focusHelper.setupFocusableChild(itemView, recyclerView);
               itemView.requestFocus();
               focusHelper.requestFocusScroll(itemView);
            }
            return;
         }
      }
   }
}
