/*
 * Holds two PairItem references, first and second, in final fields set once by the constructor.
 */
package unnamed;

public final class ValuePair {
    public final PairItem first;
    public final PairItem second;

    public ValuePair(PairItem first, PairItem second) {
        this.first = first;
        this.second = second;
    }

}
