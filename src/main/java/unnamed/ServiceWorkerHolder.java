package unnamed;

/** Told when a sign-in call fails, with the status and what the call was tried with. */
public interface ServiceWorkerHolder {
    void reportFailure(AuthFailure failure);
}
