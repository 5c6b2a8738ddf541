package unnamed;

import java.util.function.Function;

/**
 * A function that accepts one argument and produces a result.
 */
public interface RawFunction extends Function {
    
}
