/*
 * emitAll splits the map in b through hs0.a into two maps from code to RegisteredHandler. Each
 * entry of the first map is wrapped in an of and sent with trySend on channel c's b. Each entry of
 * the second map is wrapped in a d3 tagged 2 and passed to f34.a along with a. emitAllRetained and
 * emitAllFinal read b itself as that map and pass one b3 per entry to f34.a, tagged 2 and 5
 * respectively. Every method ignores its continuation and returns UnitValue.INSTANCE.
 */
package unnamed;

import ads_mobile_sdk.b3;
import ads_mobile_sdk.d3;
import ads_mobile_sdk.f34;
import ads_mobile_sdk.hs0;
import ads_mobile_sdk.of;
import ads_mobile_sdk.yj3;

import java.util.Map;
import java.util.Set;

public final class MapSubscriber extends hs0 implements BatchSource {
    @Override
    public final Object emitAll(RequestScope scope, kotlin.coroutines.Continuation item) {
        ValuePair pair = hs0.a(this.b);
        Map singles = (Map) pair.first;
        Map batches = (Map) pair.second;
        if (!singles.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) singles.entrySet()) {
                String code = (String) entry.getKey();
                RegisteredHandler handler = (RegisteredHandler) entry.getValue();
                of wrapper = new of(code, handler, null, scope);
                yj3 channel = this.c;
                channel.getClass();
                // trySend does not suspend, and its result is not checked.
                channel.b.trySend_JP2dKIU(wrapper);
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) batches.entrySet()) {
            String code = (String) entry.getKey();
            RegisteredHandler handler = (RegisteredHandler) entry.getValue();
            RequestScope holder = scope;
            scope = holder;
            d3 request = new d3(code, handler, null, holder, (byte) 2);
            f34.a(this.a, null, request, 3);
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object emitAllRetained(kotlin.coroutines.Continuation item) {
        Map singles = (Map) this.b;
        for (Map.Entry entry : (Set<Map.Entry>) singles.entrySet()) {
            String code = (String) entry.getKey();
            RegisteredHandler handler = (RegisteredHandler) entry.getValue();
            b3 request = new b3(code, handler, null, (byte) 2);
            f34.a(a, null, request, 3);
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object emitAllFinal(kotlin.coroutines.Continuation item) {
        Map singles = (Map) this.b;
        for (Map.Entry entry : (Set<Map.Entry>) singles.entrySet()) {
            String code = (String) entry.getKey();
            RegisteredHandler handler = (RegisteredHandler) entry.getValue();
            b3 request = new b3(code, handler, null, (byte) 5);
            f34.a(a, null, request, 3);
        }
        return UnitValue.INSTANCE;
    }

    public MapSubscriber(HostContext context, Map map, yj3 channel) {
        super(context, map, channel);
    }
}
