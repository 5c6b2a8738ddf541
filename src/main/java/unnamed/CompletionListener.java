package unnamed;

/** Told once a load finished: the failure (null on success) and the loaded value. */
public interface CompletionListener {
    void onComplete(Exception e, Object value);
}
