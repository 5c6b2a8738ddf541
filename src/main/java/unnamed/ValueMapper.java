package unnamed;

/**
 * Maps one object to another.
 */
public interface ValueMapper {
    Object apply(Object input);
}
