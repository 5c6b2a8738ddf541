package unnamed;

import java.util.AbstractSet;
import java.util.Collection;

/**
 * Set whose removeAll is routed through TypefaceCompatBase.removeAll instead of the
 * AbstractSet version.
 */
public abstract class ObservedSet extends AbstractSet {
    @Override
    public boolean removeAll(Collection collection) {
        return TypefaceCompatBase.removeAll(this, collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        // A null collection throws NullPointerException here, before AbstractSet is reached.
        collection.getClass();
        return super.retainAll((Collection<?>) collection);
    }
}
