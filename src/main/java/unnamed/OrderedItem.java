package unnamed;

/**
 * Base for items that sort by comparison.
 */
public abstract class OrderedItem implements Comparable {
    /** Position in sort order, lowest first (MultiTypeComparator kind 6). */
    public int order;


}
