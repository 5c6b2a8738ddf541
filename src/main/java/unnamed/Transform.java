package unnamed;

/** A function from one value to another (a map of entries, a future's result, an error report). */
public interface Transform {
    Object apply(Object input);
}
