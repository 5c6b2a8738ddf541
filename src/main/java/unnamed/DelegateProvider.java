package unnamed;

/** Provides a value, possibly by asking another provider. */
public interface DelegateProvider {
    Object provideValue();
}
