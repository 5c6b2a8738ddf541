/*
 * Pool entry for one bitmap: recycle hands it to its BitmapPool's release; reset drops the bitmap
 * and zeroes the inherited slot, timestamp and in-use flag.
 */
package unnamed;

import android.graphics.Bitmap;

public final class PooledBitmap extends PoolItem {
    public final BitmapPool pool;
    public Bitmap bitmap;

    public PooledBitmap(BitmapPool bitmapPool) {
        this.pool = bitmapPool;
    }

    @Override
    public final void recycle() {
        this.pool.release(this);
    }

    @Override
    public final void reset() {
        this.bitmap = null;
        this.slotIndex = 0;
        this.lastUsedTime = 0L;
        this.inUse = false;
    }
}
