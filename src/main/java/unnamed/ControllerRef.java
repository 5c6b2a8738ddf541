package unnamed;

/** Reference to the controller a media session hands its commands to. */
public final class ControllerRef {
    public final Object delegate;

    public ControllerRef(Object delegate) {
        this.delegate = delegate;
    }
}
