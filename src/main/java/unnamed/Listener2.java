/*
 * Receives events one EventPayload at a time through onEvent.
 */
package unnamed;

public interface Listener2 {
    public void onEvent(EventPayload event);
}
