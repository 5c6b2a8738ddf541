package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The lifecycle registry of a service or activity (androidx LifecycleRegistry under the name its users give it):
 * it holds the current state and passes each event on to the observers.
 */
public class DataSource2 extends LifecycleRegistry {
    public DataSource2(LifecycleOwner provider) {
        super(provider);
    }
}
