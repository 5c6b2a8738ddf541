package unnamed;

/**
 * Base for items that sort by comparison.
 */
public abstract class OrderedItem implements Comparable {


}
