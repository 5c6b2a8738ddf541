package unnamed;

import android.view.View;

import app.zaldero.com.PlayerActivity;

public final class DismissClickListener implements View.OnClickListener {
   public final DismissibleDialog dialog;
   public final byte type;

   public DismissClickListener(DismissibleDialog dialog, byte kind) {
      this.type = kind;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v) {
      byte kind = this.type;
      DismissibleDialog target = this.dialog;
      if (kind != 0) {
         if (kind != 1) {
            target.dismiss();
         } else {
            int playerState = PlayerActivity.playerState;
            target.dismiss();
         }
      } else {
         target.dismiss();
      }
   }
}
