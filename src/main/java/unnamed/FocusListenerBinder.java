package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusListenerBinder implements ViewAttachListener   {
   public final RecyclerView recyclerView;
   public final byte position;
   public final RadioFragment listener;

   public FocusListenerBinder(RadioFragment fragment, RecyclerView list, int position ) {
      this.recyclerView = list;
      this.position = (byte) position;
      this.listener = fragment;
   }

   @Override
   public final void onViewAttached(View view) {
   }

   @Override
   public final void onViewDetached(View view) {
      view.setFocusable(true);
      view.setFocusableInTouchMode(false);
      view.setClickable(true);
      RadioFragment fragment = this.listener;
      view.setOnFocusChangeListener(new FocusChangeListener2(fragment, (byte)2));
      view.setOnKeyListener(new KeyNavigationListener(fragment, this.recyclerView, this.position));
   }
}
