package unnamed;

import android.text.TextUtils;

import app.zaldero.com.R;

import java.util.LinkedHashMap;

/**
 * One tap on a streamed live event waiting for its stream options (StreamClickListener kind 2): it holds the
 * channel key the adapter claimed (StreamListAdapter.currentKey) and the adapter generation of that claim. The
 * options come from the cache at once or, through StreamListAdapter.completeRequest, from the fetch
 * (DispatchRunnable kind 4). A result for an outdated claim (the list was detached or another tap took over) is
 * dropped.
 */
public final class ResultFuture {
    public final StreamListAdapter adapter;
    public final String channelKey;
    public final long generation;
    public final StreamItem entry;

    public ResultFuture(StreamListAdapter adapter, String channelKey, long generation, StreamItem entry) {
        this.adapter = adapter;
        this.channelKey = channelKey;
        this.generation = generation;
        this.entry = entry;
    }

    /** Releases the claim and refreshes the row, then shows the options sheet (or that none were found). */
    public final void onStreamsReady(LinkedHashMap streams) {
        synchronized (adapter) {
            if (adapter.generation != generation || !TextUtils.equals(adapter.currentKey, channelKey)) {
                return;
            }
            adapter.currentKey = null;
        }
        adapter.refreshItem(channelKey);
        if (adapter.context == null) {
            return;
        }
        if (streams == null || streams.isEmpty()) {
            ToastUtils.showErrorRes(adapter.context, R.string.stream_unavailable, 0);
            return;
        }
        adapter.showStreamsSheet(entry, streams);
    }
}
