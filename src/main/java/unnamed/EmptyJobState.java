/*
 * A job state that holds no list: getList always returns null, and only the active flag, fixed at
 * construction, varies.
 */
package unnamed;

public final class EmptyJobState 
    implements
    JobState 
{
    
    public final boolean active;
    
    public EmptyJobState(boolean active) {
        this.active = active;
    }
    
    @Override
    public final ActiveEmptyJob getList() {
        return null;
    }
    
    @Override
    public final boolean isActive() {
        return this.active;
    }
    
    @Override
    public final String toString() {
        // Prints Empty{Active} or Empty{New}.
        return "Empty{" + (this.active ? "Active" : "New") + '}';
    }
    
}
