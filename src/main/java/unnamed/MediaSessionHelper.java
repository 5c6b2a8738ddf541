package unnamed;

import android.content.Context;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Bundle;

import androidx.media.MediaSessionManager.RemoteUserInfo;

// A framework media session that reports its current controller as androidx's RemoteUserInfo (the
// MediaSessionCompat API 28 implementation it copies is package-private in androidx.media).
public class MediaSessionHelper {
   public final MediaSession mediaSession;

   public final RemoteUserInfo getCurrentControllerInfo() {
      MediaSessionManager.RemoteUserInfo userInfo = mediaSession.getCurrentControllerInfo();
      return new RemoteUserInfo(userInfo);
   }

   public final void setCurrentControllerInfo(RemoteUserInfo info) {
   }

   public MediaSessionHelper(Context context, String tag, Bundle extras) {
      mediaSession = new MediaSession(context, tag, extras);
   }
}
