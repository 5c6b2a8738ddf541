package unnamed;

import javax.inject.Provider;

/** A provider of one ready instance: get returns the value it was made with. */
public final class ProviderBox implements Provider<Object> {
    public final Object value;

    public ProviderBox(Object value) {
        this.value = value;
    }

    @Override
    public Object get() {
        return value;
    }
}
