/*
 * A script function named require that takes one argument, evaluates it to a string and returns
 * the API object registered under that name. Each instance keeps its own cache, which is checked
 * first. On a cache miss the registry's factory for the name is called, and unknown names yield
 * UNDEFINED. Only ScriptObject results are cached, so UNDEFINED is looked up again on every call.
 * A factory that throws is logged and makes the call return null without caching anything.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class RequireFunction extends ScriptObject {
    public final HashMap cache;
    public final ApiRegistry apiProvider;

    public RequireFunction(ApiRegistry apiProvider) {
        super("require");
        this.cache = new HashMap();
        this.apiProvider = apiProvider;
    }

    @Override
    public final ScriptValue invoke(Environment2 environment, List arguments) {
        ScriptArgs.requireCount(1, "require", arguments);
        ScriptValue argument = (ScriptValue) arguments.get(0);
        String name = ((Evaluator) environment.evaluator).evaluate(environment, argument).asString();
        if(this.cache.containsKey(name)) {
            return (ScriptValue) this.cache.get(name);
        }

        HashMap factories = (HashMap) this.apiProvider.factories;
        ScriptValue value;
        if(factories.containsKey(name)) {
            Callable factory = (Callable) factories.get(name);
            try {
                value = (ScriptValue) factory.call();
            }
            catch(Exception e) {
                Log2.warn("Failed to create API implementation: ".concat(String.valueOf(name)));
                return null;
            }
        }
        else {
            value = ScriptValue.UNDEFINED;
        }

        if(value instanceof ScriptObject) {
            this.cache.put(name, ((ScriptObject)value));
        }

        return value;
    }
}
