package unnamed;

import com.google.gson.internal.ObjectConstructor;

/**
 * Makes a new, empty instance of one type for Gson (the constructors DataHolder.createInstanceCreator picks: a
 * no-argument constructor, a default collection or map, an enum set or map, or an error for a type it cannot make).
 */
public interface ObjectCreator extends ObjectConstructor {
}
