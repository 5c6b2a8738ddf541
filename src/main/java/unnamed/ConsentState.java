/*
 * Mutable granted and pending flags for one consent, tied to the fixed ConsentOwner it came from.
 */
package unnamed;

public final class ConsentState {
    public boolean granted;
    public boolean pending;
    public final ConsentOwner source;

    public ConsentState(ConsentOwner source) {
        this.source = source;
    }
}
