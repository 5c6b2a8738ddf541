package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The live-sports tab's answer for one provider row: kind 0 the wrestling row, kind 1 the
 * "more streams" (EmbedHD) row. Loaded streams are shown on the main thread through DispatchTask
 * (kinds 4 and 5); an empty answer clears the row and counts it as ready.
 */
public final class StreamLoadCallback implements StreamCallback {
    public final LiveSportsFragment fragment;
    public final byte kind;

    public StreamLoadCallback(LiveSportsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onStreams(String label, ArrayList<StreamItem> items) {
        ArrayList list = items == null ? new ArrayList() : items;
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, list, label, this.kind == 0 ? (byte) 4 : (byte) 5));
    }

    @Override
    public final void onEmpty() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!fragment.isAdded() || fragment.getView() == null) {
                return;
            }
            if (kind == 0) {
                fragment.clearSection("koshti", fragment.koshtiSection, fragment.koshtiList, true);
            } else {
                fragment.clearSection("embedhd", fragment.embedHdSection, fragment.embedHdList, true);
            }
        });
    }
}
