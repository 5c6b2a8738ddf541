/*
 * An ArrayList that exposes modCount. markModified bumps it, which makes live iterators fail fast.
 */
package unnamed;

import java.util.ArrayList;

public final class ModCountList extends ArrayList {
    public boolean mutable = true;

    public ModCountList(int i) {
        super(i);
    }

    public final void markModified() {
        this.modCount++;
    }

    public final int getModCount() {
        return this.modCount;
    }
}
