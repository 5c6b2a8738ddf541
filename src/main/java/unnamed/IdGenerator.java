/*
 * Builds ids as a prefix plus a counter. Integer.MIN_VALUE marks that no id has been built yet.
 */
package unnamed;

public final class IdGenerator {
    public int current;
    public String id;
    public final int base;
    public final String prefix;
    public final short step;

    public IdGenerator(int base, int step) {
        this(Integer.MIN_VALUE, base, step);
    }

    public IdGenerator(int id, int base, int step) {
        // With id 3, base 1 and step 2, the ids are "3/1", then "3/3". With no id, they are just
        // "1", "3".
        this.prefix = id != Integer.MIN_VALUE ? id + "/" : "";
        this.base = base;
        // The step is stored as a short, so any step outside the short range is truncated.
        this.step = (short) step;
        this.current = Integer.MIN_VALUE;
        this.id = "";
    }

    public final void generateNewId() {
        int nextId = this.current;
        // The first call starts at base and each later call adds step.
        this.current = nextId == Integer.MIN_VALUE ? this.base : nextId + this.step;
        this.id = this.prefix + this.current;
    }

    public final void ensureGenerated() {
        // Fails when no id has been generated yet.
        if (this.current == Integer.MIN_VALUE) {
            Log2.fail("generateNewId() must be called before retrieving ids.");
        }
    }
}
