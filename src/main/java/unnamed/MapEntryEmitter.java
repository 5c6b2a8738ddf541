/*
 * Launches a separate coroutine in the owner scope on the default dispatcher for every entry of
 * the map held in payload, passing the entry's String key and value. The three entry points differ
 * only in the per-entry lambda: collect builds an AdSuspendLambda that also carries the
 * loaderState, while invokeAll and flushAll build ads_mobile_sdk.ha with variants 2 and 5. Each
 * returns Unit once all launches are made and does not wait for them, so the entries' work can run
 * concurrently and finish in any order.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import java.util.Map;
import java.util.Set;

public final class MapEntryEmitter extends Flow implements Collector {
    @Override
    public final Unit collect(LoaderState loaderState, Continuation continuation2) {
        // Keys must be Strings, else the cast throws ClassCastException partway through the loop,
        // after earlier entries were already launched.
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.payload).entrySet()) {
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) this.owner;
            AdSuspendLambda adSuspendLambda = new AdSuspendLambda(str, value, null, loaderState, (byte) 7);
            // Raises a NullPointerException when owner is null, before the launch.
            coroutineScopeHolder.getClass();
            SuspendBlock block = new SuspendBlock(adSuspendLambda, null, (byte) 2);
            CoroutineLauncher.launch(coroutineScopeHolder, DispatcherProvider.defaultDispatcher, null, block, 2);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeAll(Continuation continuation2) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.payload).entrySet()) {
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) this.owner;
            ads_mobile_sdk.ha lambda = new ads_mobile_sdk.ha(str, value, null, (byte) 2);
            coroutineScopeHolder.getClass();
            SuspendBlock block = new SuspendBlock(lambda, null, (byte) 2);
            CoroutineLauncher.launch(coroutineScopeHolder, DispatcherProvider.defaultDispatcher, null, block, 2);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object flushAll(Continuation continuation2) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.payload).entrySet()) {
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            CoroutineScopeHolder coroutineScopeHolder = (CoroutineScopeHolder) this.owner;
            ads_mobile_sdk.ha lambda = new ads_mobile_sdk.ha(str, value, null, (byte) 5);
            coroutineScopeHolder.getClass();
            SuspendBlock block = new SuspendBlock(lambda, null, (byte) 2);
            CoroutineLauncher.launch(coroutineScopeHolder, DispatcherProvider.defaultDispatcher, null, block, 2);
        }
        return Unit.INSTANCE;
    }

    public MapEntryEmitter(CoroutineScopeHolder coroutineScopeHolder, Map map) {
        super(coroutineScopeHolder, map);
    }
}
