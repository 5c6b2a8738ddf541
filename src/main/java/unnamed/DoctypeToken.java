/*
 * Doctype token whose name, public id, system id and key text sit in reusable text buffers,
 * alongside two quirks flags. reset empties them in place so one token can be used again.
 */
package unnamed;

public final class DoctypeToken extends Token {
    public final ControllerService name = new ControllerService((byte) 8);
    public String pubSysKey = null;
    public final ControllerService publicId = new ControllerService((byte) 8);
    public final ControllerService systemId = new ControllerService((byte) 8);
    public final ControllerService pubSysKeyBuffer = new ControllerService((byte) 8);
    public boolean forceQuirks = false;
    public boolean correctQuirks = false;

    public DoctypeToken() {
        super(1);
    }

    @Override
    public final void reset() {
        // Start and end positions go back to -1; the buffers are final, so they are cleared rather
        // than replaced.
        this.startPos = -1;
        this.endPos = -1;
        this.name.clear();
        this.pubSysKey = null;
        this.publicId.clear();
        this.systemId.clear();
        this.pubSysKeyBuffer.clear();
        this.forceQuirks = false;
        this.correctQuirks = false;
    }

    @Override
    public final String toString() {
        // Only the name is printed, e.g. "<!doctype html>"; ids and flags are left out.
        return "<!doctype " + this.name.asString() + ">";
    }
}
