/*
 * A cancellation exception that carries the cancelled job and builds no stack trace. Two instances
 * are equal when their message, job and cause all match.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException 
    extends CancellationException {
    
    public final transient CoroutineJob job;
    
    public JobCancellationException(String message, 
        Throwable cause,
        CoroutineJob job) {
        
        super(message);
        this.job = job;
        if (cause != null) {
            // The cause is attached after super(message) because CancellationException has no
            // constructor that takes a cause.
            initCause(cause);
        }
    }
    
    @Override 
    public final Throwable fillInStackTrace() {
        // The Throwable constructor calls this method, so every instance ends up with an empty
        // stack trace and none is ever captured.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
    
    @Override 
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } 
        if (other instanceof JobCancellationException) {
            JobCancellationException exception = (JobCancellationException) other;
            if (NullChecks.areEqual(exception.getMessage(), this.getMessage()) && NullChecks.areEqual(exception.job, this.job) && NullChecks.areEqual(exception.getCause(), this.getCause())) {
                return true;
            }
        }
        
        return false;
    }
    
    @Override 
    public final int hashCode() {
        String message = this.getMessage();
        // Combines the message, job and cause hashes with the factor 31, counting a null cause as
        // 0. These are the same three fields that equals compares.
        return (message.hashCode() * 31 + this.job.hashCode()) * 31 + (this.getCause() != null ? this.getCause().hashCode() : 0);
    }
    
    @Override 
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }
    
}
