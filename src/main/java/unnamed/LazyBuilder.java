/*
 * Defers building a component until get is called, then converts each stored ItemSpec and passes
 * the results, with the stored options, mode, timeout and the owner's config, to
 * ComponentFactory2.build.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LazyBuilder implements Provider3
{
    public final ComponentFactory2 owner;
    public final List items;
    public final Options options;
    public final int mode;
    public final long timeout;
    
    public LazyBuilder(final ComponentFactory2 owner, final List items, final Options options, final int mode, final long timeout) {
        this.owner = owner;
        this.items = items;
        this.options = options;
        this.mode = mode;
        this.timeout = timeout;
    }
    
    @Override
    public final Object get() {
        // The conversion runs again on each get, and the items list is the one passed in, so
        // changes to it show up in the next build.
        final ArrayList<Object> list = new ArrayList<Object>();
        for (int i = 0; i < this.items.size(); ++i) {
            list.add(ComponentFactory2.convertItem((ItemSpec)this.items.get(i)));
        }
        // owner.config must be a FactoryConfig, or this cast throws ClassCastException.
        final FactoryConfig config = (FactoryConfig)this.owner.config;
        return ComponentFactory2.build(this.options, (ArrayList<Object>)list, this.mode, this.timeout, config);
    }
}
