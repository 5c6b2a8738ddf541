/*
 * Prepares each child view attached to a radio list's RecyclerView for D-pad use. Each child
 * becomes focusable but not focusable in touch mode, and clickable. It also gets a focus-scale
 * listener and a key listener, both tied to the owning RadioFragment.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives each item a radio list attaches the D-pad handling of that list (ListFocusListener of the
 * radio tab).
 */
public final class FocusListenerBinder implements RecyclerView.OnChildAttachStateChangeListener {
   public final RecyclerView recyclerView;
   /**
    * Stored as a byte, so positions outside -128 to 127 wrap around.
    */
   public final byte position;
   public final RadioFragment listener;

   public FocusListenerBinder(RadioFragment fragment, RecyclerView list, int position ) {
      this.recyclerView = list;
      this.position = (byte) position;
      this.listener = fragment;
   }

   @Override
   public final void onChildViewDetachedFromWindow(View view) {
   }

   @Override
   public final void onChildViewAttachedToWindow(View view) {
      view.setFocusable(true);
      // Keeps touch from moving focus onto items, so focus changes come only from keys.
      view.setFocusableInTouchMode(false);
      view.setClickable(true);
      RadioFragment fragment = this.listener;
      // Listeners are set again on every attach because RecyclerView reuses views; detaching
      // leaves them in place.
      view.setOnFocusChangeListener(new FocusScaleListener(fragment, (byte)2));
      view.setOnKeyListener(new ItemKeyListener(fragment, this.recyclerView, this.position));
   }
}
