package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.zaldero.com.Views.VideoDetailsActivity;
import app.zaldero.player_lib.Models.vodui.VodPlaybackProgressUiModel;

import org.json.JSONObject;

/**
 * The cinema tab's callbacks, one object per use, chosen by kind:
 * 0 pull-to-refresh (reload forcing the server), 1 the section store's listener (the store reaches
 * the fragment through it), 3 remove button of the static continue-watching row, 4/5/11 tap on a
 * continue-watching or watch-history card, 6/8 tap on a comment or top-ten card (MediaCard), 7/9/10/12
 * tap on a featured, backdrop or poster card (ItemModel), 13 the playback-history sync of onResume.
 * section is the server section the row was built from (kinds 4 to 10), else null.
 */
public final class PlaybackController implements RefreshListener, VodProgressListener, ContinueWatchingCallback,
        FeaturedPagerAdapter.OnItemClickListener, SyncCallback {
    public final CinemaFragment fragment;
    public final JSONObject section;
    public final byte kind;

    public PlaybackController(CinemaFragment fragment, byte kind) {
        this(fragment, null, kind);
    }

    public PlaybackController(CinemaFragment fragment, JSONObject section, byte kind) {
        this.fragment = fragment;
        this.section = section;
        this.kind = kind;
    }

    /** Kind 0: the user pulled the list; the sections are loaded again from the server. */
    @Override
    public final void onRefresh() {
        fragment.reload(false, true);
    }

    /**
     * Kind 3: the remove button of the static continue-watching row. The item is dismissed in the
     * playback store and, when that changed the list, taken off the row; an emptied row is hidden.
     */
    @Override
    public final void onProgressChanged(VodPlaybackProgressUiModel item) {
        if (item == null || !fragment.isAdded() || fragment.mediaRepository == null) {
            return;
        }
        fragment.mediaRepository.markDismissed(item, new SyncCallback() {
            @Override
            public void onComplete(boolean success, boolean changed) {
                if (success && changed) {
                    fragment.runOnUi(() -> removeFromStaticRow(item));
                }
            }
        });
    }

    public final void removeFromStaticRow(VodPlaybackProgressUiModel item) {
        ContinueWatchingAdapter adapter = fragment.continueAdapter;
        if (adapter == null) {
            return;
        }
        adapter.removeItem(item);
        fragment.lastDataVersion = fragment.mediaRepository.getRevision();
        if (fragment.continueWatchingView != null && adapter.getItemCount() == 0) {
            fragment.continueWatchingView.setVisibility(View.GONE);
        }
    }

    /** Kinds 4, 5 and 11: a continue-watching or history card opens the title's details page. */
    @Override
    public final void onItemClick(VodPlaybackProgressUiModel item) {
        if (item == null || !fragment.isAdded() || TextUtils.isEmpty(item.contentKey)
                || !fragment.checkNetwork(item.contentKey)) {
            return;
        }
        String mediaType = "series".equals(item.resolveContentType()) ? "series" : "movie";
        Intent intent = new Intent(fragment.requireContext(), VideoDetailsActivity.class);
        intent.putExtra("id", item.contentId);
        intent.putExtra("unique_code", item.contentKey);
        intent.putExtra("vod_unique_code", item.contentKey);
        intent.putExtra("content_type", mediaType);
        intent.putExtra("media_type", mediaType);
        if ("series".equals(mediaType)) {
            intent.putExtra("series_id", (int) item.contentId);
        } else {
            intent.putExtra("movie_id", (int) item.contentId);
        }
        fragment.startActivity(intent);
    }

    /** Kinds 6 to 10 and 12: a card of a row; MediaCard cards and ItemModel cards open differently. */
    @Override
    public final void onItemClick(Object item) {
        if (item instanceof MediaCard) {
            fragment.openMediaDetails((MediaCard) item);
        } else if (item instanceof ItemModel) {
            fragment.openMovieDetails((ItemModel) item);
        } else if (item instanceof VodPlaybackProgressUiModel) {
            onItemClick((VodPlaybackProgressUiModel) item);
        }
    }

    /**
     * Kind 13: the history sync started on resume finished; when it changed the data the rows are
     * brought up to date on the UI thread.
     */
    @Override
    public final void onComplete(boolean success, boolean changed) {
        if (!success || !changed) {
            return;
        }
        fragment.runOnUi(() -> {
            if (fragment.sectionsPending) {
                fragment.refreshIfChanged();
            } else {
                fragment.updateContinueWatching();
            }
        });
    }
}
