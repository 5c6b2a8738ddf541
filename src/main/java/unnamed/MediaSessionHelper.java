/*
 * Session wrapper that reports the current controller by wrapping the platform MediaSession's
 * RemoteUserInfo in a ControllerInfo.
 */
package unnamed;

import android.content.Context;
import android.media.session.MediaSessionManager;
import android.os.Bundle;

public class MediaSessionHelper extends MediaSessionBase {
   @Override
   public final ControllerInfo getCurrentControllerInfo() {
      MediaSessionManager.RemoteUserInfo userInfo = mediaSession.getCurrentControllerInfo();
      return new ControllerInfo(userInfo);
   }

   @Override
   public final void setCurrentControllerInfo(ControllerInfo info) {
   }

   public MediaSessionHelper(Context context, String tag, Bundle extras) {
      super(context, tag, extras);
   }
}
