/*
 * Script message handler that passes the map's "string" entry, after a fixed prefix, to
 * ads_mobile_sdk.j21.b and answers ScriptUndefined; it declares API version 29.
 */
package unnamed;

import java.util.Map;

public final class LogMessageHandler implements ScriptMessageHandler {
    @Override
    public final Object handleLogMessage(Map map, kotlin.coroutines.Continuation channelItem) {
        Context2 context2 = ads_mobile_sdk.j21.a;
        // A missing key yields null, which the concatenation renders as "null".
        Object message = map.get("string");
        ads_mobile_sdk.j21.b("Received log message: " + message, null);
        return ScriptUndefined.INSTANCE;
    }

    @Override
    public final int getRequiredApiVersion() {
        return 29;
    }
}
