/*
 * Builds the ad-protection client held in the client field. It first tries an implementation
 * obtained across a Binder from a remote creator, and falls back to a local AdClickBridge
 * otherwise. The remote path runs only when the config enables it and the availability check with
 * threshold 12800000 returns 0. For that path the context and executor are wrapped, the config is
 * serialized to bytes, and the returned binder is turned into an interface. Any failure along that
 * path leaves the remote client null, which selects the local implementation.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.concurrent.Executor;

public final class AdShieldClient extends AdShieldBase {
  public AdShieldClient(Context context, Executor executor, AdConfig2 config) {
    AdShieldClientInterface remoteClient;
    AdShieldCreatorLoader loader = AdShieldCreatorLoader.INSTANCE;
    AdShieldClientInterface created = null;
    if (config.isRemoteEnabled()) {
      if (PlayServicesAvailability.INSTANCE.isAvailable(context, 12800000) == 0) {
        AdShieldCreatorLoader loader2 = AdShieldCreatorLoader.INSTANCE;
        loader2.getClass();
        RemoteObjectWrapper remoteObjectWrapper = new RemoteObjectWrapper(context);
        RemoteObjectWrapper remoteObjectWrapper2 = new RemoteObjectWrapper(executor);
        byte[] b = config.toBytes();
        try {
          IBinder binder = ((RemoteServiceProxy) loader2.getRemoteCreator(context)).newAdShieldClient(remoteObjectWrapper, remoteObjectWrapper2, b);
          remoteClient = null;
          if (binder != null) {
            // When the binder holds an in-process implementation of this descriptor it is used
            // directly; otherwise the binder is wrapped in an AdShieldClientProxy with the same
            // descriptor.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.adshield.internal.IAdShieldClient");
            if (queryLocalInterface instanceof AdShieldClientInterface) {
              remoteClient = (AdShieldClientInterface) queryLocalInterface;
            } else {
              remoteClient = new AdShieldClientProxy(binder, "com.google.android.gms.ads.adshield.internal.IAdShieldClient", (byte) 8);
            }
          }
        } catch (IllegalArgumentException | RemoteException | RemoteCreatorException | LinkageError e) {
          remoteClient = null;
        }
        created = remoteClient;
      }
    }
    // fall back to the local implementation when the remote client is unavailable
    this.client = created == null ? new AdClickBridge(context, executor, config) : created;
  }
};
