package unnamed;

/** Told of a failed load (DataHolder's onFailure passes the task's exception on). */
public interface FailureCallback {
    void onFailure(Throwable error);
}
