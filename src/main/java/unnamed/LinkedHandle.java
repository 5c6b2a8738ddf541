package unnamed;

/** A handle in a chain of handles: linking one puts it after this one. */
public class LinkedHandle {
    public LinkedHandle next;

    public void link(LinkedHandle handle) {
        this.next = handle;
    }
}
