package unnamed;

import android.view.PixelCopy;

import java.util.concurrent.CountDownLatch;

/**
 * Receives the result of a PixelCopy request: the result code goes into the first slot of the
 * shared array and the waiting thread is released.
 */
public final class PixelCopyResultListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final int[] result;
    public final CountDownLatch latch;

    public PixelCopyResultListener(int[] result, CountDownLatch latch) {
        this.result = result;
        this.latch = latch;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        result[0] = copyResult;
        latch.countDown();
    }
}
