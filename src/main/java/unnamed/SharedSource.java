package unnamed;

/**
 * A source shared by several registrations (DeviceId counts them): detach drops one registration,
 * setResult replaces (or, with null, clears) the value it holds for them.
 */
public class SharedSource {
    public Object result;

    public final void detach(DeviceId registration) {
        if (registration.count > 0) {
            registration.count--;
        }
    }

    public final void setResult(Object result) {
        this.result = result;
    }
}
