package unnamed;

/** A function of an input and an argument. */
public interface BinaryFunction {
    Object applyFunction(Object input, Object arg);
}
