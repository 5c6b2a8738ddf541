/*
 * Shows one category's channels in a grid whose column count follows screen size and orientation.
 * On resume it needs a network connection; with none it drops the adapter and shows a message.
 * Otherwise, if no adapter exists yet, it copies the owning ChannelsTab's page cache entry for the
 * current status and access mode, or clears state and calls requestPage(true) through ApiClient.
 * Paging fields gate further requests, and the layout manager's saved state is reapplied after a
 * short delay once a list is shown.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.ChannelsTab;
import app.zaldero.com.R;

import java.util.ArrayList;

public class ChannelsFragment extends Fragment {

    private static final String ARG_CATEGORY = "param1";
    private static final String ARG_STATUS = "param_status";
    private static final String STATE_RECYCLER_LAYOUT = "recycler_state";
    private static final int PAGE_SIZE = 60;
    private static final long SCROLL_RESTORE_DELAY_MS = 250L;

    public int categoryId;
    public int status;
    public RecyclerView recyclerView;
    public View stateView;
    public TextView stateText;
    public ChannelAdapter adapter;
    public final ArrayList items = new ArrayList();
    public ApiClient repository;
    public Parcelable recyclerState;
    public boolean loading;
    public boolean cacheMissing;
    public int currentPage;
    public int pageCount = 1;
    public ScrollListenerAdapter scrollListener;

    public ChannelsFragment() {}

    /**
     * Maps a category index to the status code sent to the API: 4 → 9, 8 → 12, anything outside
     * 0–8 → 1. The Integer is unboxed for the switch, so it must not be null.
     */
    public static int categoryToType(Integer categoryId) {
        switch (categoryId) {
            case 0:
                return 2;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 9;
            case 5:
                return 11;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 12;
            default:
                return 1;
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Created here so requestPage and hasMorePages, which bail out on a null repository, can
        // run.
        repository = new ApiClient(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt(ARG_CATEGORY, 0);
            // An absent status argument falls back to the mapped category, so only param1 is
            // needed.
            status = getArguments().getInt(ARG_STATUS, categoryToType(categoryId));
        } else {
            categoryId = 0;
            status = categoryToType(categoryId);
        }
        if (savedInstanceState != null) {
            recyclerState = savedInstanceState.getParcelable(STATE_RECYCLER_LAYOUT);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channels, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerViewFragmentChannel);
        stateText = view.findViewById(R.id.txtChannelsState);
        stateView = view.findViewById(R.id.layoutChannelsState);

        recyclerView.setSaveEnabled(true);

        Configuration config = getResources().getConfiguration();
        // screenWidthDp is 0 when undefined; 360 is used instead.
        int screenWidthDp = config.screenWidthDp > 0 ? config.screenWidthDp : 360;
        int smallestWidthDp = config.smallestScreenWidthDp;
        int orientation = config.orientation;
        int spanCount;
        // Examples: landscape with smallest width 800 and width 1280 gives 1280/155 = 8, clamped
        // to 7; portrait with smallest width 720 and width 800 gives 4; a landscape phone 640 dp
        // wide gets 4 columns, narrower ones 3.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (smallestWidthDp >= 720) {
                spanCount = Math.max(5, Math.min(7, screenWidthDp / 155));
            } else if (smallestWidthDp >= 600) {
                spanCount = Math.max(4, Math.min(6, screenWidthDp / 170));
            } else {
                spanCount = screenWidthDp >= 640 ? 4 : 3;
            }
        } else {
            if (smallestWidthDp >= 720) {
                spanCount = Math.max(3, Math.min(4, screenWidthDp / 180));
            } else if (smallestWidthDp >= 600) {
                spanCount = 3;
            } else {
                spanCount = 2;
            }
        }

        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), spanCount));
        recyclerView.setHasFixedSize(true);
        // Without an item animator, replacing the adapter redraws rows with no change animations;
        // 30 off-screen views are kept for reuse.
        recyclerView.setItemAnimator(null);
        recyclerView.setItemViewCacheSize(30);

        // Turn item prefetching on and let the recycler resize its view cache
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && !layoutManager.isItemPrefetchEnabled()) {
            layoutManager.setItemPrefetchEnabled(true);
        }

        // Registered once per view; onDestroyView removes it and nulls the field so a recreated
        // view gets a new one.
        if (scrollListener == null && recyclerView != null) {
            scrollListener = new ScrollListenerAdapter(this, (byte) 2);
            recyclerView.addOnScrollListener(scrollListener);
        }

        if (savedInstanceState != null) {
            recyclerState = savedInstanceState.getParcelable(STATE_RECYCLER_LAYOUT);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The adapter is captured before the logic below may replace or clear it; the runnable
        // runs later on the view's message queue.
        final ChannelAdapter pendingAdapter = adapter;
        if (pendingAdapter != null && recyclerView != null) {
            recyclerView.post(new DispatchRunnable(this, pendingAdapter, (byte) 28));
        }
        Context context = getContext();
        if (context != null && ApiClient.checkNetworkConnection(context)) {
            // Once cacheMissing is true, later resumes skip both the cache and a new request and
            // just show the list view.
            if (adapter == null && !cacheMissing) {
                int cacheStatus = status;
                Context lookupContext = getContext();
                if (lookupContext != null && ApiClient.checkNetworkConnection(lookupContext)) {
                    ArrayList cachedChannels = null;
                    FragmentActivity activity = getActivity();
                    if (activity instanceof ChannelsTab) {
                        Context accessContext = getContext();
                        boolean fullAccess = accessContext != null && AccessChecker.hasFullAccess(accessContext);
                        // Key format "<status>:full" or "<status>:demo", e.g. "9:full", must match
                        // cacheChannels, so entries for one access level are not served to the
                        // other.
                        String cacheKey = cacheStatus + ":" + (fullAccess ? "full" : "demo");
                        ArrayList cached = (ArrayList) ((ChannelsTab) activity).pageCache.get(cacheKey);
                        if (cached != null) {
                            cachedChannels = new ArrayList(cached);
                        }
                    }
                    if (cachedChannels != null && !cachedChannels.isEmpty()) {
                        cacheMissing = false;
                        items.clear();
                        items.addAll(cachedChannels);
                        // Paging is rebuilt from the item count: 120 items give currentPage 2 and
                        // pageCount 3, leaving one page to try; 130 items give 3 and 3, so
                        // hasMorePages is false.
                        currentPage = Math.max(1, (int) Math.ceil(items.size() / (double) PAGE_SIZE));
                        // A full last page means another page may follow
                        pageCount = currentPage + ((items.size() % PAGE_SIZE) == 0 ? 1 : 0);
                        showChannels(items);
                        return;
                    }
                    // On a cache miss, paging is reset and every view hidden, the list as
                    // INVISIBLE, until page 1 arrives.
                    loading = false;
                    currentPage = 0;
                    pageCount = 1;
                    items.clear();
                    cacheMissing = true;
                    if (stateView != null) {
                        stateView.setVisibility(View.GONE);
                    }
                    if (stateText != null) {
                        stateText.setVisibility(View.GONE);
                    }
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                    requestPage(true);
                    return;
                }
                // Reached only if the connection check fails on this second look.
                cacheMissing = false;
                adapter = null;
                if (recyclerView != null) {
                    recyclerView.setAdapter(null);
                }
                showMessage(getString(R.string.no_internet_connection));
                return;
            }
            if (stateView != null) {
                stateView.setVisibility(View.GONE);
            }
            if (stateText != null) {
                stateText.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (recyclerState != null && recyclerView != null && recyclerView.getLayoutManager() != null) {
                recyclerView.postDelayed(new RestoreScrollRunnable(this, (byte) 0), SCROLL_RESTORE_DELAY_MS);
            }
            return;
        }
        // Without a connection the adapter is dropped so the next connected resume rebuilds the
        // list from cache or network.
        cacheMissing = false;
        adapter = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        showMessage(getString(R.string.no_internet_connection));
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // Captured here because onDestroyView may null recyclerView before onSaveInstanceState
            // runs; that method then keeps this earlier copy.
            recyclerState = recyclerView.getLayoutManager().onSaveInstanceState();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            recyclerState = recyclerView.getLayoutManager().onSaveInstanceState();
        }
        if (recyclerState != null) {
            outState.putParcelable(STATE_RECYCLER_LAYOUT, recyclerState);
        }
    }

    @Override
    public final void onDestroyView() {
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = null;
        scrollListener = null;
        // Clearing the adapter lets the next onResume repeat the cache lookup when cacheMissing is
        // false.
        adapter = null;
        super.onDestroyView();
    }

    /**
     * Ignored while a request is in flight or before onAttach. reset asks for page 1 whatever the
     * paging state; otherwise page currentPage + 1 is requested only while hasMorePages holds,
     * e.g. currentPage 2 and pageCount 3 asks for page 3. loading is set before the call so a
     * second call cannot start a duplicate request.
     */
    public final void requestPage(boolean reset) {
        if (loading || repository == null) {
            return;
        }
        int nextPage = reset ? 1 : currentPage + 1;
        if (!reset && !hasMorePages()) {
            return;
        }
        loading = true;
        repository.loadChannels(String.valueOf(status), nextPage, new ProtocolHandler((byte) 7, this, reset), false);
    }

    public final void showChannels(ArrayList channels) {
        if (!isAdded() || recyclerView == null) {
            return;
        }
        // The adapter gets its own list, so later changes to items do not alter what it holds.
        ArrayList decorated = new ArrayList(channels);

        // Prefers the activity as the adapter's context and gives up if the fragment has neither.
        Context context = getActivity() != null ? getActivity() : getContext();
        if (context == null) {
            return;
        }

        adapter = new ChannelAdapter(decorated, context, 1);
        recyclerView.setAdapter(adapter);

        if (decorated.isEmpty()) {
            showMessage(getString(R.string.iran_channels_empty));
        } else {
            if (stateView != null) {
                stateView.setVisibility(View.GONE);
            }
            if (stateText != null) {
                stateText.setVisibility(View.GONE);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (recyclerState != null && recyclerView != null && recyclerView.getLayoutManager() != null) {
                recyclerView.postDelayed(new RestoreScrollRunnable(this, (byte) 0), SCROLL_RESTORE_DELAY_MS);
            }
        }
    }

    /**
     * Stores a copy under the same key format onResume reads; does nothing outside a ChannelsTab.
     */
    public final void cacheChannels(int modeId, ArrayList channels) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ChannelsTab) {
            Context context = getContext();
            boolean fullAccess = context != null && AccessChecker.hasFullAccess(context);
            String cacheKey = modeId + ":" + (fullAccess ? "full" : "demo");
            ((ChannelsTab) activity).pageCache.put(cacheKey, new ArrayList(channels));
        }
    }

    public final void showMessage(String message) {
        if (stateView != null) {
            stateView.setVisibility(View.VISIBLE);
        }
        if (stateText != null) {
            stateText.setText(message);
            stateText.setVisibility(View.VISIBLE);
        }
        if (recyclerView != null) {
            // INVISIBLE rather than GONE keeps the list's place in the layout while the message
            // shows.
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    public final boolean hasMorePages() {
        return repository != null && !loading && currentPage < pageCount;
    }
}
