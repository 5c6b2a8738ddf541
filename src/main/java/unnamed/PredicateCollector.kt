package unnamed

import java.io.Serializable
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes emissions on to [downstream]. Mode 0 records a failure thrown by the downstream collector
 * before rethrowing it; mode 1 forwards values while the predicate holds and aborts the flow on the
 * first value that fails it.
 */
class PredicateCollector private constructor(
    val mode: Byte,
    val downstream: FlowCollector<Any?>,
    val predicate: Serializable,
) : FlowCollector<Any?> {

    /** @param downstream is the collector to pass emissions through to
     * @param predicate receives the exception thrown by [downstream], which is then rethrown unchanged. */
    constructor(downstream: FlowCollector<Any?>, predicate: Future2) : this(0, downstream, predicate)

    /** @param predicate is evaluated for each value; only matching values are forwarded. */
    constructor(predicate: SuspendPredicate, downstream: FlowCollector<Any?>) : this(1, downstream, predicate)

    override suspend fun emit(value: Any?) {
        if (mode.toInt() == 0) {
            try {
                downstream.emit(value)
            } catch (t: Throwable) {
                (predicate as Future2).value = t
                // The same throwable is stored and then rethrown, so the flow still fails.
                throw t
            }
        } else {
            // The predicate must return a Boolean, or the cast throws.
            if ((predicate as SuspendPredicate).invoke(value) as Boolean) {
                downstream.emit(value)
            } else {
                // The failing value is never forwarded, and the exception carries this collector.
                throw FlowAbortException(this)
            }
        }
    }
}
