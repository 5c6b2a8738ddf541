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

    public final LinkedHashMap items = new LinkedHashMap<>();
    public final ApiClient provider;
    public CinemaAction host;

    public boolean loading;
    public boolean paused;
    public boolean canPage;
    public boolean initialized;
    public int errorCount;
    /**
     * Bumped by every load and by context invalidation; callbacks created with an older value are
     * treated as stale.
     */
    public long generation;
    public long lastUpdate;
    public String lastPlacement = "";
    public String pageToken = "";
    public String contextToken = "";
    public String statusMessage = "";

    public FeedState(ApiClient provider) {
        this.provider = provider;
    }

    /**
     * Paging stops after three errors, while a load is running, or once any status message is set.
     */
    public final boolean canLoadMore() {
        return canPage && initialized && !loading && statusMessage.isEmpty() && errorCount < 3;
    }

    /**
     * Returns true only when expectedGeneration is still current and the session hash still equals
     * expectedPlacement. If a newer generation exists, returns false and changes nothing. If the
     * hash has changed, bumps the generation so other pending callbacks are dropped, then clears
     * the feed.
     */
    public final boolean invalidateIfStale(String expectedPlacement, long expectedGeneration) {
        if (expectedGeneration != generation) return false;
        if (expectedPlacement.equals(provider.buildContentStateHash())) return true;
        generation++;
        items.clear();
        canPage = false;
        initialized = false;
        pageToken = "";
        contextToken = "";
        loading = false;
        statusMessage = "page_feed_context_changed";
        refreshView(Collections.emptyList(), true);
        return false;
    }

    /**
     * Does nothing unless a host is attached, its fragment is ready, and this instance is the
     * fragment's feedLoader.
     */
    public final void refreshView(List newItems, boolean fullReset) {
        if (host == null) return;
        CinemaFragment frag = host.fragment;
        if (!frag.isReady() || frag.contentView == null ||
            frag.mainAdapter == null || this != frag.feedLoader) return;
        frag.sectionsHidden = true;
        frag.setLoadingState(!canPage && loading);
        frag.setLoadingIndicator(frag.refreshing && loading);
        if (!loading) frag.refreshing = false;

        // Focus on the last row is read before the reset below changes the sections.
        boolean wasAtEnd = false;
        if (fullReset) {
            SectionAdapter adapter = frag.mainAdapter;
            RecyclerView rv = adapter.recyclerView;
            if (rv != null) {
                RecyclerView.ViewHolder holder = rv.J(adapter.getItemCount() - 1);
                wasAtEnd = holder != null && holder.itemView.hasFocus();
            }
        }

        if (fullReset) {
            frag.invalidateRequests();
            frag.seenViews.clear();
            frag.rebuildContinueWatching();
        } else if (!newItems.isEmpty()) {
            frag.rebuildContinueWatching();
        }

        if (wasAtEnd && frag.mainAdapter.sections.size() > 0) {
            frag.scrollToItem(1, 0, 0, 1);
        }

        if (fullReset) frag.mainAdapter.refreshSections();
        frag.errorText.setVisibility(GONE);
        // The empty text shows only while paging is possible, no sections exist, nothing has
        // loaded yet, and no status message is set.
        frag.emptyText.setVisibility(
            canPage && frag.mainAdapter.sections.size() == 0 && !initialized && statusMessage.isEmpty()
                ? VISIBLE : GONE);
        frag.mainAdapter.notifyItemChanged(frag.mainAdapter.getItemCount() - 1);
        frag.mainRecycler.post(new ScrollToTopAction(frag, (byte) 0));
    }

    public final boolean isForCurrentPlacement() {
        return lastPlacement.isEmpty() || lastPlacement.equals(provider.buildContentStateHash());
    }

    /**
     * A non-initial call is ignored while a load runs; an initial call always starts over with a
     * new generation.
     */
    public final void load(boolean isInitial, boolean fromCache) {
        if (!isInitial && loading) return;
        final long gen = ++generation;
        final ApiClient apiClient = provider;
        String placement = apiClient.buildContentStateHash();
        // An empty lastPlacement means there was no earlier load, so nothing is reset. A different
        // placement drops all paged data and forces an initial load.
        if (!lastPlacement.isEmpty() && !lastPlacement.equals(placement)) {
            items.clear();
            canPage = false;
            initialized = false;
            pageToken = "";
            contextToken = "";
            refreshView(Collections.emptyList(), true);
            isInitial = true;
        }
        lastPlacement = placement;
        // Initial loads start from an empty page token.
        final String currentToken = isInitial ? "" : pageToken;
        loading = true;
        statusMessage = "";
        refreshView(Collections.emptyList(), false);
        final String expectedPlacement = placement;

        final boolean forceFetch = isInitial;
        final PageFeedCallback loader = new PageFeedCallback(this, gen, expectedPlacement, currentToken, forceFetch);

        if (TextUtils.isEmpty("cinema")) {
            loader.onError("page_feed_invalid_placement");
            return;
        }
        String server = apiClient.getServerBaseUrl();
        String accessToken = apiClient.getAccessToken();
        // Without an access token, the request goes through withAccessToken first.
        if (!TextUtils.isEmpty(accessToken)) {
            apiClient.fetchPageSections(server, accessToken, "cinema", fromCache, loader, true, true, currentToken);
            return;
        }
        apiClient.withAccessToken(server, new PlacementRequest(apiClient, server, "cinema", currentToken, fromCache, loader));
    }
}
