package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.SystemClock;

// Left out: the imports of the moved kinds 0-3 (Cronet and the next-gen ads SDK); moved to
// src/main/leftout/unnamed/NetworkCallbackAdapter.txt

/**
 * Network callback that forwards each event to its target; the type it was created with decides
 * how the target is handled.
 */
public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {

  public final Object target;
  public final byte type;

  public NetworkCallbackAdapter(Object target, byte type) {
    super();
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onAvailable(Network network) {
    byte action = type;
    Object that = target;
    switch (action) {
      // Left out: kinds 0 and 3 (library internals nothing creates); moved to src/main/leftout/unnamed/NetworkCallbackAdapter.txt
      default:
        super.onAvailable(network);
    }
  }

  @Override
  public final void onCapabilitiesChanged(
      Network network, NetworkCapabilities capabilities) {
    byte action = type;
    Object that = target;
    switch (action) {
      // Left out: kinds 1-3 (library internals nothing creates); moved to src/main/leftout/unnamed/NetworkCallbackAdapter.txt
      case 4:
        synchronized (KeyHandle.class) {
          ((KeyHandle) that).capabilities = capabilities;
        }
        break;
      default:
        super.onCapabilitiesChanged(network, capabilities);
    }
  }

  @Override
  public final void onLinkPropertiesChanged(
      Network network, LinkProperties linkProperties) {
    switch (type) {
      // Left out: kind 0 (library internals nothing creates); moved to src/main/leftout/unnamed/NetworkCallbackAdapter.txt
      default:
        super.onLinkPropertiesChanged(network, linkProperties);
    }
  }

  @Override
  public final void onLost(Network network) {
    byte action = type;
    Object that = target;
    switch (action) {
      // Left out: kinds 0-3 (library internals nothing creates); moved to src/main/leftout/unnamed/NetworkCallbackAdapter.txt
      default:
        synchronized (KeyHandle.class) {
          ((KeyHandle) that).capabilities = null;
        }
    }
  }
}
