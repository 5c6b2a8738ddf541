package unnamed;

/** Told when a lookup ended without any result, so the caller takes its fallback path. */
public interface FallbackListener {
    void onNoResult();
}
