/*
 * Declares the operations a DRM implementation offers, most of them keyed by byte-array session
 * ids: key and provisioning requests and responses, restoring and removing keys, key status
 * queries, secure-decoder checks and registering a listener.
 */
package unnamed;

import android.media.DeniedByServerException;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;

import androidx.media3.decoder.CryptoConfig;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.ExoMediaDrm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface DrmBackend {
   void close();

   Map queryKeyStatus(byte[] sessionId);

   NamedBytes getPropertyHelper();

   CryptoConfig createKeyRequest(byte[] sessionId);

   byte[] provisionRequest() throws MediaDrmException;

   void restoreKeys(byte[] sessionId, byte[] keySetId);

   void removeKeys(byte[] sessionId);

   void setListener(AuthSessionManager listener);

   /**
    * Provisioning and key-response failures surface as the platform's checked MediaDrm exceptions,
    * which callers must handle.
    */
   byte[] provideProvisionResponse(byte[] response, byte[] keyResponse) throws DeniedByServerException, NotProvisionedException;

   void provideKeyResponse(byte[] response) throws DeniedByServerException;

   ExoMediaDrm.KeyRequest createMediaCrypto(byte[] sessionId, List schemes, int keyType, HashMap parameters) throws NotProvisionedException;

   int getCryptoSchemeVersion();

   boolean requiresSecureDecoder(String mimeType, byte[] sessionId);

   /**
    * The default does nothing, so implementations override it only when they react to events.
    */
   default void onEvent(byte[] sessionId, PlayerId event) {
   }
}
