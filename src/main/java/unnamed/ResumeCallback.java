package unnamed;

/** Resumes a suspended caller at most once. */
public interface ResumeCallback {
    void resumeSafely();
}
