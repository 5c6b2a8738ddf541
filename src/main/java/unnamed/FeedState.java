/*
 * Holds paging state for a section feed and drives its loading. load bumps a generation counter,
 * records the ApiClient's placement hash and sends a page request carrying a FeedPageCallback that
 * captures generation, placement and cursor. invalidateIfStale lets a result check that these
 * still match; when the placement hash has changed, it clears the feed and sets an error code.
 * refreshView pushes the state into the CinemaFragment reached through changeListener, but only
 * while this store is active and that fragment still shows this store.
 */
package unnamed;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Manages Cinema feed loading: sections, pagination, context invalidation.
 */
public final class FeedState {

    public final LinkedHashMap sections = new LinkedHashMap<>();
    public final ApiClient provider;
    public PlaybackController changeListener;
    /** False once the owner detached this store; its late results then reach nobody. */
    public boolean active = true;

    public boolean loading;
    public boolean paused;
    public boolean hasMore;
    public boolean loaded;
    /** Pages in a row that brought no new section. */
    public int emptyPageCount;
    /** Whether the last failure was that of a first page. */
    public boolean failedOnRefresh;
    /**
     * Bumped by each load and by each context invalidation, so a result holding an older value is
     * refused by invalidateIfStale.
     */
    public long generation;
    /** When the first page was last loaded, in ms of System.nanoTime. */
    public long lastLoadedAt;
    /**
     * Placement hash captured by the last load; while it is empty, isForCurrentPlacement treats
     * any placement as matching.
     */
    public String lastPlacement = "";
    /**
     * Cursor sent for follow-up pages; an initial load sends an empty one instead.
     */
    public String nextCursor = "";
    public String feedId = "";
    public String contextToken = "";
    public String errorCode = "";

    public FeedState(ApiClient provider) {
        this.provider = provider;
    }

    /**
     * Paging stops after three empty pages in a row, while a load is running, or once any error code is set.
     */
    public final boolean canLoadMore() {
        return hasMore && loaded && !loading && errorCode.isEmpty() && emptyPageCount < 3;
    }

    /**
     * Returns true only when both generation and placement hash still match. A generation mismatch
     * returns false and leaves the state untouched. A changed hash bumps the generation, so other
     * pending results for it are refused too, and then resets the feed.
     */
    public final boolean invalidateIfStale(String expectedPlacement, long expectedGeneration) {
        if (expectedGeneration != generation) return false;
        if (expectedPlacement.equals(provider.buildContentStateHash())) return true;
        generation++;
        sections.clear();
        hasMore = false;
        loaded = false;
        nextCursor = "";
        contextToken = "";
        loading = false;
        // A non-empty code stops canLoadMore and keeps the empty text hidden.
        errorCode = "page_feed_context_changed";
        refreshView(Collections.emptyList(), true);
        return false;
    }

    public final void refreshView(List newItems, boolean fullReset) {
        if (changeListener == null || !active) return;
        CinemaFragment frag = changeListener.fragment;
        // Returns early once the fragment is detached or shows another store, so this store cannot
        // repaint it.
        if (!frag.isAdded() || frag.mainList == null ||
            frag.sectionAdapter == null || this != frag.sectionStore) return;
        frag.sectionsPending = true;
        // The spinner shows only while a load runs and no further page is known, as on a first
        // page.
        frag.showLoading(!hasMore && loading);
        frag.setRefreshing(frag.forceRefresh && loading);
        if (!loading) frag.forceRefresh = false;

        // Focus on the last item is read before the adapter is notified, so it reflects the views
        // as currently laid out.
        boolean wasAtEnd = false;
        if (fullReset) {
            CinemaSectionAdapter adapter = frag.sectionAdapter;
            RecyclerView rv = adapter.recyclerView;
            if (rv != null) {
                RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
                wasAtEnd = holder != null && holder.itemView.hasFocus();
            }
        }

        if (fullReset) {
            frag.cancelPending();
            frag.focusedViews.clear();
            frag.updateContinueSection();
        } else if (!newItems.isEmpty()) {
            frag.updateContinueSection();
        }

        if (wasAtEnd && frag.sectionAdapter.items.size() > 0) {
            frag.scrollToPosition(1, 0, 0, 1);
        }

        if (fullReset) frag.sectionAdapter.notifyChanged();
        frag.errorText.setVisibility(GONE);
        // The empty text shows only when no further pages exist, no sections exist, a load has
        // finished, and no status message is set.
        frag.emptyText.setVisibility(
            !hasMore && frag.sectionAdapter.items.size() == 0 && loaded && errorCode.isEmpty()
                ? VISIBLE : GONE);
        frag.sectionAdapter.notifyItemChanged(frag.sectionAdapter.getItemCount() - 1);
        frag.mainList.post(new CinemaRefreshRunnable(frag, (byte) 0));
    }

    public final boolean isForCurrentPlacement() {
        return lastPlacement.isEmpty() || lastPlacement.equals(provider.buildContentStateHash());
    }

    public final void load(boolean isInitial, boolean fromCache) {
        // Follow-up calls are dropped while a load runs; an initial call proceeds and its new
        // generation outdates the running one.
        if (!isInitial && loading) return;
        final long gen = ++generation;
        final ApiClient apiClient = provider;
        String placement = apiClient.buildContentStateHash();
        // A placement change clears the feed and forces a first page, so the old cursor is never
        // sent for the new placement.
        if (!lastPlacement.isEmpty() && !lastPlacement.equals(placement)) {
            sections.clear();
            hasMore = false;
            loaded = false;
            nextCursor = "";
            contextToken = "";
            refreshView(Collections.emptyList(), true);
            isInitial = true;
        }
        lastPlacement = placement;
        final String currentToken = isInitial ? "" : nextCursor;
        loading = true;
        // Clearing the code lets canLoadMore allow paging again after a failure.
        errorCode = "";
        refreshView(Collections.emptyList(), false);

        final boolean forceFetch = isInitial;
        final FeedPageCallback loader = new FeedPageCallback(this, gen, placement, currentToken, forceFetch);

        if (TextUtils.isEmpty("cinema")) {
            loader.onError("page_feed_invalid_placement");
            return;
        }
        String server = apiClient.getServerBaseUrl();
        String accessToken = apiClient.getAccessToken();
        // With a stored access token the fetch goes straight out; otherwise
        // PageSectionsTokenCallback first gets a token and is given the same server, placement,
        // cursor, cache flag and loader.
        if (!TextUtils.isEmpty(accessToken)) {
            apiClient.fetchPageSections(server, accessToken, "cinema", fromCache, loader, true, true, currentToken);
            return;
        }
        apiClient.withAccessToken(server, new PageSectionsTokenCallback(apiClient, server, "cinema", currentToken, fromCache, loader));
    }
}
