/*
 * Declares a final subclass of ads_mobile_sdk.dq2 that adds no fields or behavior; its only
 * constructor passes all nineteen arguments to the superclass unchanged and in the same order.
 */
package unnamed;

import android.content.Context;

public final class ContextualAdRequest extends ads_mobile_sdk.dq2 {
  public ContextualAdRequest(
      Context context,
      CoroutineContextRef mainCoroutineContextRef,
      CoroutineContextRef parallelCoroutineContextRef,
      CoroutineScopeHolder mainCoroutineScopeRef,
      CoroutineScopeHolder parallelCoroutineScopeRef,
      ads_mobile_sdk.bb0 adRequestStartReporterRef,
      ads_mobile_sdk.lu2 inAppSignalProcessRef,
      ads_mobile_sdk.dj0 deviceInfoRef,
      BasicConfigRef basicConfigRef,
      ads_mobile_sdk.mi3 mediationConfigRef,
      ads_mobile_sdk.jr0 adLoadCallbackRef,
      ads_mobile_sdk.kz2 inAppPrefetchSignalCacheRef,
      String adUnit,
      ads_mobile_sdk.qw2 adRequestRef,
      ads_mobile_sdk.b41 adWaterfallRef,
      boolean isPrefetchRequest,
      ads_mobile_sdk.b71 orchestratorLoggerRef,
      TimeSourceRef timeSourceRef,
      ads_mobile_sdk.xj adRequestAuthTokenFetcherRef) {
    // The order here must match the superclass parameters exactly; neighbors share types (two
    // CoroutineContextRef, two CoroutineScopeHolder), so a swap would still compile but hand over
    // the wrong objects.
    super(
        context,
        mainCoroutineContextRef,
        parallelCoroutineContextRef,
        mainCoroutineScopeRef,
        parallelCoroutineScopeRef,
        adRequestStartReporterRef,
        inAppSignalProcessRef,
        deviceInfoRef,
        basicConfigRef,
        mediationConfigRef,
        adLoadCallbackRef,
        inAppPrefetchSignalCacheRef,
        adUnit,
        adRequestRef,
        adWaterfallRef,
        isPrefetchRequest,
        orchestratorLoggerRef,
        timeSourceRef,
        adRequestAuthTokenFetcherRef);
  }
}
