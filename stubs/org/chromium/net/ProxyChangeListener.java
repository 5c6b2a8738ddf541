package org.chromium.net;

import android.content.Intent;
import android.net.ProxyInfo;

/**
 * Stand-in for Cronet's proxy change listener (cronet-embedded is not served). It keeps the proxy
 * the system announced in its last PROXY_CHANGE broadcast.
 */
public class ProxyChangeListener {
    private volatile ProxyInfo proxyInfo;

    public void updateProxyConfigFromConnectivityManager(Intent intent) {
        proxyInfo = intent == null ? null : (ProxyInfo) intent.getParcelableExtra("android.intent.extra.PROXY_INFO");
    }
}
