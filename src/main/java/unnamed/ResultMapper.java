/*
 * Single-method interface that maps any input object to an ActionContext.
 */
package unnamed;

public interface ResultMapper {
   ActionContext apply(Object input);
}
