/*
 * Base for script objects that keep named properties in a HashMap and identify themselves by
 * className. Subclasses supply invoke; property access, method dispatch and conversions are fixed
 * here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class ScriptObject implements ScriptValue, ScriptFunctions {

    public final HashMap properties = new HashMap();
    public final String className;

    public ScriptObject(final String str) {
        this.className = str;
    }

    @Override
    public final ScriptValue getProperty(final String name) {
        // An absent name reads as ScriptValue.UNDEFINED.
        if (properties.containsKey((Object)name)) {
            return (ScriptValue) properties.get((Object)name);
        }
        return ScriptValue.UNDEFINED;
    }

    @Override
    public final void setProperty(final String name, final ScriptValue value) {
        // Writing null deletes the name, so hasProperty then returns false.
        if (value == null) {
            properties.remove((Object)name);
            return;
        }
        properties.put(name, value);
    }

    @Override
    public final ScriptValue callMethod(final String name, final Environment2 environment, final ArrayList arguments) {
        // Only "toString" is handled here, returning the class name; any other name is passed to
        // ScriptFunctions.callBuiltin with this object.
        return "toString".equals(name) ? new ScriptString(className) : ScriptFunctions.callBuiltin(this, new ScriptString(name), environment,
            arguments);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScriptObject)) {
            return false;
        }
        // Equality and hashCode depend on className only, so two objects with the same className
        // are equal whatever their properties; with a null className only the same instance
        // matches.
        if (className != null) {
            return className.equals((Object)((ScriptObject)other).className);
        }
        return false;
    }

    @Override
    public final boolean hasProperty(final String propname) {
        return properties.containsKey((Object)propname);
    }

    public abstract ScriptValue invoke(final Environment2 environment, final List arguments);

    @Override
    public ScriptValue getSelf() {
        return this;
    }

    @Override
    public final int hashCode() {
        return className != null ? className.hashCode() : 0;
    }

    @Override
    public final String getClassName() {
        return className;
    }

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Iterator keyIterator() {
        // Keys come in HashMap order, which is unspecified.
        final Iterator iterator = properties.keySet().iterator();
        return new ScriptIterator(iterator);
    }
}
