package unnamed;

import com.google.common.collect.ImmutableList;

/** Turns the items found for a query into the result the waiting future is given. */
public interface ItemListMapper {
    Object n(String query, ImmutableList items);
}
