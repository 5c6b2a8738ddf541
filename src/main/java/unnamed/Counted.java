package unnamed;

/** An object with a reference count that its holders decrement as they release it. */
public class Counted {
    public volatile int count;

    public Counted(int count) {
        this.count = count;
    }
}
