package unnamed;

/**
 * The kind of access the car asks the user for, from the access state of
 * AppStateUtils.getConnectivityState: state 2 (not signed in) is kind 1 (sign in), state 3 (not
 * activated) is kind 2 (activation), state 4 (no premium) is kind 3 (premium). State 1 means full
 * access and asks for nothing (kind 0).
 */
public final class AccessKinds {

    private AccessKinds() {
    }

    public static int ordinalOf(int accessState) {
        return Math.max(0, accessState - 1);
    }
}
