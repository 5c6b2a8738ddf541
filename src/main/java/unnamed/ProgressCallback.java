package unnamed;

public interface ProgressCallback {

    void onProgress(ProgressUpdate progress);
}
