/*
 * Base class that starts its inherited state at 0 and declares a zero default-flags constant.
 */
package unnamed;

public abstract class BaseTrack extends StateHolder implements StateAware {

    public static final int DEFAULT_FLAGS = 0;
    
    protected BaseTrack() {
        super(0);
    }
}
