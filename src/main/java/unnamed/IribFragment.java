/*
 * Shows a menu list in a RecyclerView beside a ViewPager2 that the user cannot swipe.
 * onViewCreated loads the items, sets up the pager and the list for the current orientation, and
 * links them through the item adapter and a page-change callback. onPause and onSaveInstanceState
 * store the list's scroll state, which onResume restores before posting scroll tasks for the
 * current page. onAttach must set host before the pager adapter is built.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.zaldero.com.R;

import java.util.ArrayList;

public class IribFragment extends Fragment {
    /**
     * Passed unchanged to the FrameUtils pager adapter.
     */
    public static final int[] adapterTypes = {2, 3};
    public ViewPager2 viewPager;
    public PagerItemAdapter adapter;
    public FragmentActivity host;
    public RecyclerView recyclerView;
    public boolean landscape;
    public int verticalPadding;
    public ArrayList items = new ArrayList();
    public ApiClient dimensionHelper;
    public Parcelable recyclerState;
    public Bundle savedState;

    public final void saveRecyclerState() {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // The Bundle is created lazily and kept on the fragment rather than written to the
            // framework's outState, so it lasts only as long as this instance.
            if (savedState == null) {
                savedState = new Bundle();
            }
            recyclerState = recyclerView.getLayoutManager().onSaveInstanceState();
            savedState.putParcelable("recycler_state", recyclerState);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        host = (FragmentActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_irib, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        saveRecyclerState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restores the position saved by onPause; on the first resume this is skipped because
        // savedState is still null.
        if (savedState != null && this.recyclerView != null) {
            if (this.recyclerView.getLayoutManager() != null) {
                this.recyclerView.getLayoutManager().onRestoreInstanceState(savedState.getParcelable("recycler_state"));
            }
        }

        int fragmentItem = viewPager != null ? viewPager.getCurrentItem() : 0;
        if (recyclerView != null) {
            // The same page, or page 0 when there is no pager, is scrolled to twice: once on the
            // next message-loop pass with mode 0, and again 80 ms later with mode 1.
            recyclerView.post(new ScrollToPageTask(this, fragmentItem, (byte) 0));
        }

        if (this.recyclerView != null) {
            recyclerView.postDelayed(new ScrollToPageTask(this, fragmentItem, (byte) 1), 80);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveRecyclerState();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.dimensionHelper = new ApiClient(requireContext());
        CategoryRepository repository = new CategoryRepository(requireContext());
        this.items = repository.loadMenuList(1, "irib");
        this.viewPager = (ViewPager2) view.findViewById(R.id.viewPagerIrib);
        // Swiping is off, so page changes come only from code, such as the list adapter, which is
        // given the pager.
        this.viewPager.setUserInputEnabled(false);
        // The pager keeps no saved state of its own; only the list's scroll state is restored.
        this.viewPager.setSaveEnabled(false);
        // Configuration orientation 2 is landscape, where the pager and the list both run
        // horizontally (orientation 0); in portrait they run vertically.
        this.landscape = getResources().getConfiguration().orientation == 2;
        this.viewPager.setOrientation(this.landscape ? 0 : 1);
        this.viewPager.setAdapter(new FrameUtils(this.host, adapterTypes));
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewFragmentIrib);
        // Padding in dp is converted to pixels: 8 dp on all sides in landscape, and 14 dp top and
        // bottom with 6 dp left and right in portrait.
        this.verticalPadding = (int) this.dimensionHelper.dpToPx(this.landscape ? 8.0F : 14.0F, this.requireContext());
        int horizontalPadding = (int) this.dimensionHelper.dpToPx(this.landscape ? 8.0F : 6.0F, this.requireContext());
        this.recyclerView.setFocusable(false);
        // 262144 is FOCUS_BLOCK_DESCENDANTS, so neither the list nor its rows take focus.
        this.recyclerView.setDescendantFocusability(262144);
        this.recyclerView.setClipToPadding(false);
        this.recyclerView.setPadding(horizontalPadding, this.verticalPadding, horizontalPadding, this.verticalPadding);
        // 33554432 is SCROLLBARS_OUTSIDE_OVERLAY.
        this.recyclerView.setScrollBarStyle(33554432);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext(), !this.landscape ? 1 : 0, false));
        this.recyclerView.setHasFixedSize(true);
        // Item animations are off, and up to 20 off-screen rows are kept bound.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setItemViewCacheSize(20);
        CardView cardViewItems = (CardView) view.findViewById(R.id.cardViewFragmentItemsIrib);
        if (cardViewItems != null) {
            cardViewItems.setClipToOutline(true);
        }

        this.adapter = new PagerItemAdapter(this.items, this.viewPager, this.requireContext(), this.recyclerView);
        this.recyclerView.setAdapter(adapter);
        this.viewPager.registerOnPageChangeCallback(new ListenerDispatcher(this, (byte) 3));
    }
}
