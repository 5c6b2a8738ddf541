package unnamed;

public interface LifecycleOwner
{
    /**
     * Gives access to the Lifecycle of the implementing object.
     */
    Lifecycle getLifecycle();
}
