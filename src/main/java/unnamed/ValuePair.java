package unnamed;

import kotlin.jvm.functions.Function0; // PairItem: a check that answers a Boolean

/**
 * Holds two PairItem references fixed at construction; compared by identity.
 */
public final class ValuePair {
    public final Function0 first;
    public final Function0 second;

    public ValuePair(Function0 first, Function0 second) {
        this.first = first;
        this.second = second;
    }

}
