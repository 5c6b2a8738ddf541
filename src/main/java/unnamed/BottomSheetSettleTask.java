/*
 * Runnable that later passes the stored view and state, plus false, to the behavior's O method.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSettleTask implements Runnable {
    public final BottomSheetBehavior behavior;
    public final View view;
    public final byte state;

    public BottomSheetSettleTask(BottomSheetBehavior behavior, View view, int value) {
        this.behavior = behavior;
        this.view = view;
        // The int is narrowed to a byte, so 200 becomes -56.
        this.state = (byte) value;
    }

    @Override
    public final void run() {
        behavior.O(this.view, this.state, false);
    }
}
