package unnamed

import java.util.concurrent.CancellationException

interface ContinuationRunner {
    val dispatcherHolder: ads_mobile_sdk.d41

    suspend fun suspendInvoke(): SignalResult

    /** Runs [suspendInvoke] inside a signal span, reporting and wrapping any failure. */
    suspend fun runSuspend(): SignalResult =
        ads_mobile_sdk.p24.a(ads_mobile_sdk.w31.CUI_NAME_SIGNAL, SpanDefaults, true).use { span ->
            try {
                ads_mobile_sdk.p24.a().e().t = ads_mobile_sdk.mp3(this.dispatcherHolder, 6)
                /** Start the execution collecting the end result. */
                val ow: SignalResult = suspendInvoke()

                if (ow is ads_mobile_sdk.m21) {
                    ads_mobile_sdk.f34.a(ow, false)
                }
                ow
            } catch (e: Throwable) {
                span.b(e)
                // FatalException escapes unwrapped and skips span.a; every other failure is
                // wrapped below, except a31, which is rethrown as is.
                if (e is FatalException) throw e
                // span.b sees every failure, but span.a is skipped for KnownFailure and
                // cancellation.
                if (e !is KnownFailure && e !is CancellationException) span.a(e)

                /** Rethrow the failure wrapped according to its kind. */
                when (e) {
                    is KnownFailure -> throw ads_mobile_sdk.n41(e)
                    is CancellationException -> throw ads_mobile_sdk.a21(e)
                    is ads_mobile_sdk.a31 -> throw e
                    else -> throw ads_mobile_sdk.f21(e)
                }
            }
        }
}
