package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.SystemClock;

import org.chromium.net.NetworkChangeNotifierAutoDetect;

import ads_mobile_sdk.AdsLoggers;
import ads_mobile_sdk.NetworkAvailableTask;
import ads_mobile_sdk.NetworkCapabilitiesTask;
import ads_mobile_sdk.NetworkLostTask;
import ads_mobile_sdk.NetworkState;
import ads_mobile_sdk.NetworkWatcher;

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
      case 0:
        {
          final NetworkChangeNotifierAutoDetect networksCallback =
              (NetworkChangeNotifierAutoDetect) that;
          if (NetworkChangeNotifierAutoDetect.e(networksCallback)) {
            NetworkChangeNotifierAutoDetect.g(networksCallback);
          }
          break;
        }
      case 3:
        {
          int durationDefault = Durations.DEFAULT;
          NetworkWatcher networkWatcher = (NetworkWatcher) that;
          long l =
                  Checks.elapsedMillis(
                          SystemClock.elapsedRealtime(),
                          TimeUnitRef.MILLISECONDS);
          final AdsLogger LOGGER = AdsLoggers.LOGGER;
          CoroutineScopeHolder coroutineScopeHolder =
                  networkWatcher.scope;
          NetworkAvailableTask task =
                  new NetworkAvailableTask(
                          networkWatcher, l, network, null);
          LaunchBlock block2 = new LaunchBlock(task, null, (byte) 2);
          CoroutineLauncher.launch(coroutineScopeHolder, DispatcherRef.IO, null, block2, 2);
          break;
        }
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
      case 1:
        {
          AesGcmCipher.getInstance().logDebug(NetworkStatusMonitor.TAG, "Network capabilities changed: " + capabilities);
          NetworkStatusMonitor networkStatusMonitor = (NetworkStatusMonitor) that;
          networkStatusMonitor.onStatusChanged(networkStatusMonitor.currentStatus());
          break;
        }
      case 2:
        {
          NetworkState networkState = (NetworkState) that;
          synchronized (networkState) {
            networkState.network = network;
            networkState.capabilities = capabilities;
          }
          break;
        }
      case 3:
        {
          int durationDefault = Durations.DEFAULT;
          NetworkWatcher networkWatcher =
              (NetworkWatcher) that;
          long l =
                  Checks.elapsedMillis(
                          SystemClock.elapsedRealtime(),
                          TimeUnitRef.MILLISECONDS);
          final AdsLogger LOGGER = AdsLoggers.LOGGER;
          CoroutineScopeHolder coroutineScopeHolder =
                  networkWatcher.scope;
          NetworkCapabilitiesTask task =
                  new NetworkCapabilitiesTask(
                          networkWatcher,
                          l,
                          network,
                          capabilities,
                          null);
          DispatcherRef dispatcher = DispatcherRef.IO;
          LaunchBlock block2 = new LaunchBlock(task, null, (byte) 2);
          CoroutineLauncher.launch(coroutineScopeHolder, dispatcher, null, block2, 2);
          break;
        }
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
      case 0:
        final NetworkCallbackAdapter networksCallback =
            this;
        networksCallback.onAvailable((Network) null);
        break;
      default:
        super.onLinkPropertiesChanged(network, linkProperties);
    }
  }

  @Override
  public final void onLost(Network network) {
    byte action = type;
    Object that = target;
    switch (action) {
      case 0:
        {
          final NetworkCallbackAdapter networksCallback =
              this;
          networksCallback.onAvailable((Network) null);
          break;
        }
      case 1:
        {
          AesGcmCipher.getInstance().logDebug(NetworkStatusMonitor.TAG, "Network connection lost");
          NetworkStatusMonitor networkStatusMonitor = (NetworkStatusMonitor) that;
          networkStatusMonitor.onStatusChanged(networkStatusMonitor.currentStatus());
          break;
        }
      case 2:
        synchronized ((NetworkState) that) {
          if (network.equals(((NetworkState) that).network)) {
            NetworkState networkState = (NetworkState) that;
            networkState.network = null;
            networkState.capabilities = null;
          }
        }
        break;
      case 3:
        {
          int durationDefault = Durations.DEFAULT;
          NetworkWatcher networkWatcher =
              (NetworkWatcher) that;
          long l =
                  Checks.elapsedMillis(
                          SystemClock.elapsedRealtime(),
                          TimeUnitRef.MILLISECONDS);
          final AdsLogger LOGGER = AdsLoggers.LOGGER;
          CoroutineScopeHolder coroutineScopeHolder =
                  networkWatcher.scope;
          NetworkLostTask task =
                  new NetworkLostTask(
                          (byte) 1,
                          l,
                          null,
                          networkWatcher);

          DispatcherRef dispatcher = DispatcherRef.IO;
          LaunchBlock block2 = new LaunchBlock(task, null, (byte) 2);
          CoroutineLauncher.launch(coroutineScopeHolder, dispatcher, null, block2, 2);
          break;
        }
      default:
        synchronized (KeyHandle.class) {
          ((KeyHandle) that).capabilities = null;
        }
    }
  }
}
