package unnamed;

/**
 * Makes one instance of a component inside the scope it is created in (DeviceFetchHandler hands
 * the scope to its scope function).
 */
public interface InstanceFactory {
    Object create(ComponentScope scope);
}
