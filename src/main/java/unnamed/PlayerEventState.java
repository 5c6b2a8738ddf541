package unnamed;

/** A player's state at the moment an event is sent: eventInfo is what listeners are told about. */
public class PlayerEventState {
    public Object eventInfo;
}
