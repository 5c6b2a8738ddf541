package unnamed;

/** A controller's copy of the player's state: eventInfo is what listeners are told about. */
public class PlayerSnapshot {
    public Object eventInfo;
}
