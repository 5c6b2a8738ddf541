package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

/**
 * One source lookup of the radio tab: the API's answer (DismissCallback) and the 18 s timer
 * (Runnable) at once; whichever comes first completes it and the other is ignored. The result goes
 * to callback only while the tab still shows the same view in the same account session: sources
 * to onResults, no answer, an error or the timeout to onFailed; a changed session or a gone view
 * to onFinished, which restores the saved playback state.
 */
public final class SourceLoadTimeout implements Runnable, DismissCallback {
    public final RadioFragment fragment;
    public final View rootView;
    public final String sessionKey;
    public final ResultListener callback;
    public boolean done;

    public SourceLoadTimeout(RadioFragment fragment, View rootView, String sessionKey, ResultListener callback) {
        this.fragment = fragment;
        this.rootView = rootView;
        this.sessionKey = sessionKey == null ? "" : sessionKey;
        this.callback = callback;
    }

    @Override
    public final void onSources(ArrayList sources) {
        fragment.handler.post(() -> finish(sources));
    }

    @Override
    public final void onFailure() {
        fragment.handler.post(() -> finish(null));
    }

    @Override
    public final void onOffline() {
        fragment.handler.post(() -> finish(null));
    }

    /** The timer ran out before the API answered. */
    @Override
    public final void run() {
        finish(null);
    }

    public final void finish(ArrayList sources) {
        if (done) {
            return;
        }
        done = true;
        fragment.handler.removeCallbacks(this);
        if (!fragment.isViewReady() || fragment.getView() != rootView
                || !TextUtils.equals(sessionKey, AccessChecker.getSessionKey(fragment.requireContext()))) {
            callback.onFinished();
            return;
        }
        if (sources == null || sources.isEmpty()) {
            callback.onFailed();
        } else {
            callback.onResults(sources);
        }
    }
}
