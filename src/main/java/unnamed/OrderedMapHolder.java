package unnamed;

import java.util.LinkedHashMap;

public final class OrderedMapHolder extends BaseHolder
{
    /**
     * Untyped map that iterates in insertion order; reference fixed, contents mutable.
     */
    public final LinkedHashMap entries;
    
    public OrderedMapHolder() {
        this.entries = new LinkedHashMap();
    }
}
