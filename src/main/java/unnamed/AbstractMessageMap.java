/*
 * Abstract serializable Map base type; it adds no members of its own.
 */
package unnamed;

import java.io.Serializable;
import java.util.Map;

public abstract class AbstractMessageMap implements Serializable, Map {
}
