/*
 * A component creator that ignores the container and returns the object it was built with. The tag
 * is stored, but the switch has no cases, so it changes nothing.
 */
package unnamed;
import com.google.firebase.components.ComponentContainer;

public final class ValueHolder2 implements ComponentCreator {
    public final byte tag;
    public final Object value;

    public ValueHolder2(Object obj, byte tag) {
        this.tag = tag;
        this.value = obj;
    }

    @Override // unnamed.ComponentCreator
    public final Object createComponent(ComponentContainer holder) {
        switch (this.tag) {
        }
        return this.value;
    }
}
