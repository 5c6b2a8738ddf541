package unnamed;

/** A shared source's registrations: how many are still attached. */
public class DeviceId {
    public int count;
}
