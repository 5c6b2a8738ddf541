/*
 * Fragment showing a paged grid of channels for one category, taken from its arguments or a
 * default. Each view creation resets paging state and requests page 1 through ApiClient with a
 * ProtocolHandler that holds this fragment; later pages come through loadPage(false), which only
 * proceeds while hasMorePages holds. selectChannelAt passes a chosen index to a hosting
 * ChannelListActivity.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.ChannelListActivity;
import app.zaldero.com.R;

import java.util.ArrayList;

public class SportsChannelsFragment extends Fragment {

    private static final String ARG_CATEGORY = "arg_category";

    private static final String DEFAULT_CATEGORY = "26";
    public final ArrayList items = new ArrayList();
    public String category;
    public RecyclerView channelsView;
    public ChannelAdapter adapter;
    public ApiClient loader;
    public ScrollListenerAdapter scrollListener;
    /**
     * With currentPage 0 and pageCount 1, hasMorePages is true whenever no load is running.
     */
    public int currentPage;
    public int pageCount = 1;
    public boolean loading;
    public int selectedIndex;

    public SportsChannelsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = getArguments();
        // Absent arguments and an absent key both fall back to DEFAULT_CATEGORY.
        category = args == null ? DEFAULT_CATEGORY : args.getString(ARG_CATEGORY, DEFAULT_CATEGORY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sports_channels, container, false);
        channelsView = view.findViewById(R.id.rv_sports_channels);
        // The resource value is raised to at least 1, because GridLayoutManager throws
        // IllegalArgumentException for a span count below 1.
        int spanCount = Math.max(1, requireContext().getResources().getInteger(R.integer.sports_channels_span_count));
        boolean allowFocusOverflow = requireContext().getResources().getBoolean(R.bool.sports_channels_allow_focus_overflow);
        // When focus overflow is allowed, clipping is turned off so children can draw past the
        // list and its padding.
        channelsView.setClipChildren(!allowFocusOverflow);
        channelsView.setClipToPadding(!allowFocusOverflow);
        channelsView.setItemAnimator(null);
        channelsView.setHasFixedSize(true);
        requireContext();
        channelsView.setLayoutManager(new GridLayoutManager(requireContext(), spanCount));
        loader = new ApiClient(requireContext());
        attachScroll();
        // Fields outlive the view, so each new view starts again from page 1 with an empty list
        // and no adapter.
        items.clear();
        currentPage = 0;
        pageCount = 1;
        selectedIndex = 0;
        loading = false;
        if (channelsView != null) {
            channelsView.setAdapter(null);
        }
        loadPage(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener keeps the old RecyclerView from calling back into this fragment;
        // clearing scrollListener lets attachScroll attach a fresh one to the next view.
        if (channelsView != null && scrollListener != null) {
            channelsView.removeOnScrollListener(scrollListener);
        }
        channelsView = null;
        adapter = null;
        scrollListener = null;
    }


    private void attachScroll() {
        // Without a view, or with a listener already attached, nothing is added, so listeners
        // never stack.
        if (channelsView == null || scrollListener != null) {
            return;
        }
        scrollListener = new ScrollListenerAdapter(this, (byte) 5);
        channelsView.addOnScrollListener(scrollListener);
    }

    public boolean hasMorePages() {
        return loader != null && !loading && currentPage < pageCount;
    }

    public void loadPage(boolean firstPage) {
        // A load in flight blocks every further request, including a first-page reload.
        if (loading || loader == null) return;
        int page;
        if (firstPage) {
            page = 1;
        } else if (hasMorePages()) {
            page = currentPage + 1;
        } else {
            return;
        }
        // Set before the request so a second call meanwhile returns early; within this class it is
        // only cleared in onCreateView.
        loading = true;
        loader.loadChannels(category, page, new ProtocolHandler((byte) 13, this, firstPage), false);
    }

    public void selectChannelAt(int index, boolean autoPlay) {
        if (getActivity() instanceof ChannelListActivity) {
            ChannelListActivity activity = (ChannelListActivity) getActivity();
            // Negative indices become 0 before being stored on the activity; updateCountStatus
            // runs only while sportsTabSelected is false.
            int safeIndex = Math.max(0, index);
            activity.sportsFirstTabCount = safeIndex;
            if (!activity.sportsTabSelected) {
                activity.updateCountStatus(safeIndex, autoPlay);
            }
        }
    }

}
