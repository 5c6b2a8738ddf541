package unnamed;

import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

/**
 * One runnable serves four jobs chosen by kind, and target, payload and code are cast according to
 * that kind.
 */
public final class DispatchRunnable implements Runnable {
    public final byte kind;
    public final Object target;
    public final byte code;
    public final Object payload;

    // Left out: kind-0 constructor of a library event relay (nothing calls it); moved to src/main/leftout/unnamed/DispatchRunnable.txt

    @Override
    public final void run() {
        byte kind = this.kind;
        byte code = this.code;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // Left out: an event relay through an EventSource listener of a library copy (EventSource in no file or served library; nothing calls the kind-0 constructor).
                return;
            }
            case 1: {
                // Left out: an event relay to an EventHandler through event arguments in no file or served library; nothing creates kind 1.
                return;
            }
            case 2: {
                // Left out: a track-event relay through a listener holder and track types in no file or served library; nothing creates kind 2.
                return;
            }
            // Kind 4: StreamListAdapter.completeRequest hands the fetched stream options to every tap that waited
            // for them (target: the ResultFuture list, payload: the options by group).
            case 4: {
                for (Object waiting : (java.util.List) target) {
                    ((ResultFuture) waiting).onStreamsReady((java.util.LinkedHashMap) payload);
                }
                return;
            }
            // Kind 28: ChannelListActivity came back to the front, so its grid shows the favourite
            // marks as the database has them now.
            case 28: {
                ChannelAdapter adapter = (ChannelAdapter) payload;
                adapter.favorites = adapter.database.loadChannels(0);
                adapter.notifyDataSetChanged();
                return;
            }
            // Any other kind treats target as a RadioFragment and payload as a RecyclerView.
            default: {
                RadioFragment radioFragment = (RadioFragment) target;
                RecyclerView recyclerView = (RecyclerView) payload;
                // Only the children attached at this moment are set up.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View child = recyclerView.getChildAt(i);
                    child.setFocusable(true);
                    // Children take key focus but not touch focus, so a tap clicks rather than
                    // only focusing.
                    child.setFocusableInTouchMode(false);
                    child.setClickable(true);
                    child.setOnFocusChangeListener(new FocusScaleListener(radioFragment, (byte) 2));
                    child.setOnKeyListener(new ItemKeyListener(radioFragment, recyclerView, code));
                }
                return;
            }
        }
    }

    public DispatchRunnable(Object target, Object payload, int code, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.code = (byte) code;
    }

    public DispatchRunnable(Object target, Object payload, byte kind) {
        this(target, payload, 0, kind);
    }
}
