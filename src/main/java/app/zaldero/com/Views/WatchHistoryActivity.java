/*
 * Shows the user's watch history in a two-column grid, with an empty-state message and a clear
 * button that follow whether the list has items. onCreate wires the views and adapter, fills the
 * grid from watchHistory.getHistory() through updateEmptyState, then calls refresh. refresh starts
 * a sync only when an access token exists, passing a callback bound to this activity.
 * setLoadingState and setClearButtonState both change the clear button: loading disables it, and
 * updateEmptyState decides whether it is shown.
 */
package app.zaldero.com.Views;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.BaseActivity;
import app.zaldero.com.R;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import unnamed.AuthSessionManager;
import unnamed.ContinueWatchingAdapter;
import unnamed.ScreenSyncCallback;
import unnamed.VodPlaybackSync;
import unnamed.WatchHistoryClickListener;

/** Full list of locally saved and server-backed playback history items. */
public class WatchHistoryActivity extends BaseActivity {
    /** Class constants that other classes read (their value is not used further). */
    public static final int INITIAL_VALUE = 0;
    public static final int classTag = 0;

    public ImageView backButton;
    /**
     * The one source of items: refresh and updateEmptyState both read getHistory from it.
     */
    public VodPlaybackSync watchHistory;
    public ContinueWatchingAdapter historyAdapter;
    public RecyclerView historyList;
    public TextView emptyView;
    public MaterialButton clearButton;
    public View progressView;

    // When set, the clear action is not offered.
    public boolean isReadOnlyHistory = false;
    // Skips the refresh on the first resume, since onCreate already refreshed.
    public boolean restoredFromBackground = true;
    public AuthSessionManager authManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_history);

        authManager = new AuthSessionManager(this);
        watchHistory = new VodPlaybackSync(this);
        backButton = findViewById(R.id.btnWatchHistoryBack);
        historyList = findViewById(R.id.recyclerWatchHistoryFull);
        emptyView = findViewById(R.id.txtWatchHistoryEmpty);
        clearButton = findViewById(R.id.btnClearWatchHistory);
        progressView = findViewById(R.id.progressWatchHistory);

        historyAdapter = new ContinueWatchingAdapter(this, true, null, null, false, true);
        // Two columns, so for example five items fill three rows.
        historyList.setLayoutManager(new GridLayoutManager(this, 2));
        historyList.setAdapter(historyAdapter);

        // The byte argument selects which action the shared listener performs.
        backButton.setOnClickListener(new WatchHistoryClickListener(this, (byte) 0));
        clearButton.setOnClickListener(new WatchHistoryClickListener(this, (byte) 1));
        updateEmptyState();
        refresh();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onCreate already called refresh, so only the first resume after creation is skipped;
        // every later resume refreshes.
        if (restoredFromBackground) {
            restoredFromBackground = false;
            return;
        }
        refresh();
    }

    public final void refresh() {
        if (!authManager.hasAccessToken()) {
            setLoadingState(false);
            // Without a token no sync starts, so only the items already in watchHistory are shown.
            updateEmptyState();
            return;
        }
        // The spinner shows only when there is nothing to display yet; for example, with zero
        // items it is visible and clear is disabled, while cached items stay on screen during the
        // sync.
        setLoadingState(watchHistory.getHistory().isEmpty());
        // refresh never hides the spinner after this call, so any update after the sync must come
        // through the callback.
        watchHistory.syncIfFresh(new ScreenSyncCallback(this, (byte) 0));
    }

    public final void updateEmptyState() {
        ArrayList items = watchHistory.getHistory();
        historyAdapter.setItems(items);
        boolean empty = items.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        historyList.setVisibility(empty ? View.GONE : View.VISIBLE);
        // For example, with three items and isReadOnlyHistory false, the button is visible,
        // enabled and fully opaque.
        setClearButtonState(!empty && !isReadOnlyHistory);
    }

    public final void setLoadingState(boolean refreshing) {
        // The null checks let this run even when a view is missing from the layout.
        if (progressView != null) progressView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        // Loading should never make a destructive button look available.
        if (clearButton != null && refreshing) {
            clearButton.setEnabled(false);
            clearButton.setAlpha(0.55f);
        }
    }

    public final void setClearButtonState(boolean available) {
        if (clearButton == null) return;
        // Unlike setLoadingState, this also hides the button and restores full opacity, so calling
        // it after a load makes clear usable again.
        clearButton.setVisibility(available ? View.VISIBLE : View.GONE);
        clearButton.setEnabled(available);
        clearButton.setAlpha(available ? 1.0f : 0.55f);
    }
}
