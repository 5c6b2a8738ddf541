/*
 * Handles a failed Volley request: for authenticated requests it retries through a fresh token on
 * 401 or 403, and otherwise tries a cached response before reporting failure. The constructor only
 * stores the request's settings, and handleResponse hands them on either to a TokenRetryCallback
 * or to cache delivery.
 */
package unnamed;

import android.text.TextUtils;

public final class AuthRetryHandler implements ResponseHandler {

    public final ApiClient client;
    public final boolean useAuth, preferCache, useCache, logOnly, strict;
    public final ErrorHandler2 fallback;
    public final int retryCount, timeout;
    public final boolean forceRetry;
    public final String url, host, referer, authUrl, accountName, tag;

    public AuthRetryHandler(
        ApiClient client,
        boolean useAuth,
        boolean preferCache,
        String url,
        String host,
        String referer,
        int retryCount,
        int timeout,  // 超时
        ErrorHandler2 fallback,
        boolean forceRetry,
        boolean useCache,
        String authUrl,
        String accountName,
        boolean logOnly,
        String tag,
        boolean strict) {
      this.useAuth = useAuth;
      this.preferCache = preferCache;
      this.url = url;
      this.host = host;
      this.referer = referer;
      this.retryCount = retryCount;
      this.timeout = timeout;
      this.fallback = fallback;
      this.forceRetry = forceRetry;
      this.useCache = useCache;
      this.authUrl = authUrl;
      this.accountName = accountName;
      this.logOnly = logOnly;
      this.tag = tag;
      this.strict = strict;
      this.client = client;
    }
    /**
     * 错误处理<br>
     * <p>
     * The retry handler which will refresh token if unauthorized for authenticated requests.
     *
     * @param request the remote response
     */
    @Override
    public void handleResponse(com.android.volley.VolleyError request) {
      int code = client.getStatusCode(request);
      // Token retry runs only when auth is used and cache is not preferred, so with preferCache
      // set, even a 401 or 403 goes straight to the cache path.
      if (useAuth && !preferCache) {
        switch (code) {
          // A 401 first refreshes the token for this url and host, then falls into the 403 branch
          // so both codes end in the same retry.
          case 401:
            client.refreshTokenIfUnauthorized(request, url, host);
            // fall through
          case 403:
            // 重试
            client.withToken(
                host, new TokenRetryCallback(this, host, referer, retryCount, timeout, fallback, forceRetry));
            // Returning here skips the cache lookup and the fallback below, and the retry callback
            // is handed fallback instead.
            return;
          default:
        }
      }

      // When useCache is false, cached stays null, which the check below treats as empty.
      String cached = useCache ? client.fetchCached(authUrl, code, accountName, 300000L) : null;

      // logOnly reports and stops here without calling fallback, even when a cached value was
      // found.
      if (logOnly) {
        ErrorLogger2.report(tag, request, code, cached);
        return;
      }

      // fallback fires when there is no cached text or when deliverChannelsCache returns false.
      if (TextUtils.isEmpty(cached) || !ApiClient.deliverChannelsCache(cached, strict, retryCount, timeout, fallback)) {
          // nothing usable in the cache, report the failure
          fallback.onFailure();
      }
    }
  }
