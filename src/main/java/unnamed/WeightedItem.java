package unnamed;

/** An item with its index in the source list and a weight to sort by. */
public final class WeightedItem {
    public final int index;
    public final float weight;
    public final Object value;

    public WeightedItem(int index, float weight, Object value) {
        this.index = index;
        this.weight = weight;
        this.value = value;
    }
}
