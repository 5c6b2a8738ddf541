/*
 * Abstract base type that is both a Map and Serializable and adds no members of its own.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;

abstract public class SerializableMap extends Object implements Map, Serializable {
}
