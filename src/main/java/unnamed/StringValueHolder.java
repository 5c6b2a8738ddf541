/*
 * String-typed cached flag: parse returns the raw string unchanged, cast rejects non-String values
 * with a ClassCastException, and the default comes from the constructor. The cached value lives in
 * a volatile field, so a value set on one thread is seen by readers on others.
 */
package unnamed;

public final class StringValueHolder extends CachedFlag {
    public final String defaultValue;
    public volatile String cachedValue;

    public StringValueHolder(String str, Ref source, String defaultValue) {
        super(str, source);
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object getDefaultValue() {
        return this.defaultValue;
    }

    @Override
    public final Object parse(String str) {
        return str;
    }

    @Override
    public final Object cast(Object obj) {
        return (String) obj;
    }

    @Override
    public final Object getCachedValue() {
        return this.cachedValue;
    }

    @Override
    public final void setCachedValue(Object obj) {
        this.cachedValue = (String) obj;
    }
}
