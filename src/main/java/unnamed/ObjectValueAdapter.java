/*
 * Converts between JSON tokens and plain Java values. read builds nested ArrayList and
 * LinkedTreeMap containers using an explicit stack. write hands each value to the adapter
 * registered for its runtime class.
 */
package unnamed;

import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Type adapter that reads objects as {@link Map} or {@link List} of basic values.
 *
 * <p>To write, the adapter looked up for each value's runtime type is used.
 */
public final class ObjectValueAdapter extends ValueAdapter {
  public static final AdapterFactory OBJECT_FACTORY = new AdapterFactory(1);

  /**
   * When set, numbers are read as double; otherwise they are read as a DeferredNumber holding the
   * raw text.
   */
  public final boolean lenient;
  public final AdapterRegistry constructorConstructor;

  public ObjectValueAdapter(AdapterRegistry constructorConstructor2, int alsoDeserializeNullAsObject) {
    this.constructorConstructor = constructorConstructor2;
    this.lenient = alsoDeserializeNullAsObject != 0;
  }

  /**
   * Reads one scalar token: a string, number, boolean or null. Any other token goes to
   * ErrorLog.fail, and null comes back only if that call returns.
   */
  public final Serializable readToken(TokenReader in, int token) {
    switch (token - 1) {
      case 5:
        return in.nextString();
      case 6:
        if (!lenient) {
          return new DeferredNumber(in.nextString());
        }
        return in.nextDouble();
      case 7:
        return in.nextBoolean();
      case 8:
        // The null token is still consumed so that the reader moves past it.
        in.nextNull();
        return null;
      default:
        ErrorLog.fail("Unexpected token: ".concat(TokenNames.describe(token)));
        return null;
    }
  }

  @Override public Object read(TokenReader in) {
    int token = in.peek();

    Object current;
    // Offsets 0 and 2 open an array or an object. Any other token is a lone value and is returned
    // directly, so a top-level 5 yields its number without building a container.
    switch (token - 1) {
      case 0:
        in.beginArray();
        current = new ArrayList();
        break;
      case 2:
        in.beginObject();
        current = new LinkedTreeMap();
        break;
      default:
        current = null;
    }
    if (current == null) {
      return readToken(in, token);
    }

    // Holds the parents of the container being filled, so deep nesting grows this deque instead of
    // the call stack.
    ArrayDeque<Object> stack = new ArrayDeque<>();

    while (true) {
      if (in.hasNext()) {
        String name = null;
        // Names are read only inside objects, because array elements have none.
        if (current instanceof Map) {
          name = in.nextName();
        }

        // Opens a nested array or object, or reads a single value
        int nextToken = in.peek();
        Object value;
        switch (nextToken - 1) {
          case 0:
            in.beginArray();
            value = new ArrayList<>();
            break;
          case 2:
            in.beginObject();
            value = new LinkedTreeMap();
            break;
          default:
            value = null;
        }
        boolean isNestedStructure = value != null;
        if (value == null) {
          value = readToken(in, nextToken);
        }

        // A new container is linked into its parent before it is filled, so it needs no
        // reattaching when it closes.
        if (current instanceof List) {
          List<Object> list = (List<Object>) current;
          list.add(value);
        } else {
          Map<String, Object> map = (Map<String, Object>) current;
          map.put(name, value);
        }

        if (isNestedStructure) {
          stack.addLast(current);
          current = value;
        }
      } else {
        // End the current array or object and return to the parent array or object
        if (current instanceof List) {
          in.endArray();
        } else {
          in.endObject();
        }

        // An empty stack means the root has just closed. For [1,{"a":true}], the list receives 1
        // as a double or a DeferredNumber, the map is added and entered and receives a=true, then
        // the map closes, the list becomes current again, closes, and is returned.
        if (stack.isEmpty()) {
          return current;
        } else {
          current = stack.removeLast();
        }
      }
    }
  }

  @Override public void write(TokenWriter out, Object value) {
    if (value == null) {
      out.nullValue();
      return;
    }

    // The adapter is chosen by runtime class, so a declared Object holding a String is written as
    // a string.
    Class type = value.getClass();
    ValueAdapter typeAdapter = this.constructorConstructor.getAdapter(new TypeKey(type));
    if (typeAdapter instanceof ObjectValueAdapter) {
      // Writes an empty object instead of calling back into this adapter
      out.beginObject();
      out.endObject();
      return;
    }

    typeAdapter.write(out, value);
  }
}
