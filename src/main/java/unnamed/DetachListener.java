package unnamed;

/** Told when a registration on a shared source has ended. */
public interface DetachListener {
    void onComplete();
}
