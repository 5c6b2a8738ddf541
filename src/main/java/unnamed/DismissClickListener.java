/*
 * Click listener that dismisses the dialog it was given on every click, whatever its type byte.
 * Type 1 also reads PlayerActivity.DEFAULT_INDEX into a local before dismissing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import app.zaldero.com.PlayerActivity;

public final class DismissClickListener implements View.OnClickListener {
   public final Dialog dialog;
   public final byte type;

   public DismissClickListener(Dialog dialog, byte kind) {
      this.type = kind;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      byte kind = this.type;
      Dialog target = this.dialog;
      if (kind != 0) {
         if (kind != 1) {
            target.dismiss();
         } else {
            int playerState = PlayerActivity.DEFAULT_INDEX;
            target.dismiss();
         }
      } else {
         target.dismiss();
      }
   }
}
