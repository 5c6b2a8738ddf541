package unnamed;

/** Holds the latest result a listener was given (null when cleared). */
public class ResultSlot {
    public Object result;

    public final void setResult(Object result) {
        this.result = result;
    }
}
