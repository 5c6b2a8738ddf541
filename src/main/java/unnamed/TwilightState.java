package unnamed;

/** Whether it is night at the device's last known place, and until when that answer holds. */
public class TwilightState {
    public boolean isNight;
    public long nextUpdate;
}
