/*
 * Index of reflective lifecycle observer methods. The constructor keeps the method-to-event map
 * and builds the reverse map from each Lifecycle.Event to the methods registered for it.
 * invokeCallbacks then calls one such list on an observer object, passing zero, one or two
 * arguments according to each method's call type.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LifecycleObserverRegistry {
    public final HashMap handlerToEvent;
    /**
     * Built once in the constructor; a list is created the first time its event appears, so an
     * event with no methods has no entry here.
     */
    public final HashMap eventToHandlers = new HashMap();

    public LifecycleObserverRegistry(HashMap map) {
        this.handlerToEvent = map;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Lifecycle.Event lifecycleEvent = (Lifecycle.Event) entry.getValue();
            List list = (List) this.eventToHandlers.get(lifecycleEvent);
            if (list == null) {
                list = new ArrayList();
                this.eventToHandlers.put(lifecycleEvent, list);
            }
            list.add((ObserverMethod) entry.getKey());
        }
    }

    public static void invokeCallbacks(List list, DataSourceProvider owner, Lifecycle.Event lifecycleEvent, Object obj) {
        // A null list, such as the lookup result for an event with no methods, does nothing.
        if (list != null) {
            // Methods run from the last list entry to the first, the reverse of the order in which
            // the constructor added them.
            for (int size = list.size() - 1; size >= 0; size--) {
                ObserverMethod observerMethod = (ObserverMethod) list.get(size);
                Method method = observerMethod.method;
                try {
                    byte b = observerMethod.callType;
                    // Call type 0 takes no arguments, 1 takes the owner, and 2 takes the owner and
                    // the event; any other value is skipped.
                    if (b == 0) {
                        method.invoke(obj, null);
                    } else if (b == 1) {
                        method.invoke(obj, owner);
                    } else if (b == 2) {
                        method.invoke(obj, owner, lifecycleEvent);
                    }
                } catch (InvocationTargetException e) {
                    // When an observer method throws, its underlying cause is logged and the loop
                    // stops, so methods earlier in the list are not called.
                    Logger2.error("Failed to call observer method", e.getCause());
                    return;
                } catch (IllegalAccessException e2) {
                    RequestOptions.throwRuntime(e2);
                    return;
                }
            }
        }
    }
}
