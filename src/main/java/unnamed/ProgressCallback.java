/*
 * Callback interface that receives a VideoProgressUpdate through its single method, onProgress.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

public interface ProgressCallback {

    void onProgress(VideoProgressUpdate progress);
}
