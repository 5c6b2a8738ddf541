/*
 * Holds one shared StateMarker, created when the class loads, whose text form is "Active".
 */
package unnamed;

public final class ActiveState implements StateMarker {
    /**
     * Active state singleton.
     */
    public static final ActiveState INSTANCE;
    @Override
    public final  String toString() {
      return "Active";

    }
  static {
    INSTANCE = new ActiveState();
  }}
