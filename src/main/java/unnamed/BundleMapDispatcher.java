/*
 * Turns each entry of the map held in field b into a d3 action carrying the key, its MappedValue
 * and the given bundle, hands each action to f34.a with field a, then returns
 * ScriptUndefined.INSTANCE.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class BundleMapDispatcher extends ads_mobile_sdk.hs0 implements BundleAction {

    @Override
    public final Object apply(Bundle bundle, kotlin.coroutines.Continuation channelItem) {
        for (Map.Entry entry : (Set<Map.Entry>) ((Map) this.b).entrySet()) {
            String str = (String) entry.getKey();
            MappedValue value = (MappedValue) entry.getValue();
            ads_mobile_sdk.d3 action = new ads_mobile_sdk.d3(str, value, null, bundle, (byte) 18);

            // One call per entry, in the map's iteration order; an empty map makes no calls and
            // still returns ScriptUndefined.INSTANCE.
            ads_mobile_sdk.f34.a(this.a, null, action, 3);
        }

        return ScriptUndefined.INSTANCE;
    }

    public BundleMapDispatcher(DispatchOptions options, Map map, ads_mobile_sdk.yj3 callback) {
        super(options, map, callback);
    }
}
