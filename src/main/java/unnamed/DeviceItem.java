package unnamed;

/**
 * One device signed in to the account, as the device list shows it. selectable is false for the
 * current device, which can never be picked for deactivation; checked marks a pick.
 */
public final class DeviceItem {
    public long id = -1L;
    public String name = "";
    public String platform = "";
    public String version = "";
    public String model = "";
    public String locale = "";
    public String lastSeen = "";
    public boolean current;
    public boolean selectable;
    public boolean checked;
}
