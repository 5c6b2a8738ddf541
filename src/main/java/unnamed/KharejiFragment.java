/*
 * Fragment that shows a menu list in a RecyclerView next to a ViewPager2, with both laid out along
 * the device's orientation axis. onViewCreated loads the items from CategoryRepository and gives
 * the pager a FrameUtils adapter built from ITEM_TYPES. It then sets up the recycler and installs
 * a PagerItemAdapter that holds both the pager and the recycler. It also registers a page-change
 * callback bound to this fragment. The recycler's layout-manager state is saved to a Bundle field
 * on pause and on instance-state save, and restored on resume. After restoring, two tasks scroll
 * toward the pager's current page: one posted right away and one after 80 ms.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

public class KharejiFragment extends Fragment {
    /**
     * Passed as-is to FrameUtils when the pager adapter is built.
     */
    public static final int[] ITEM_TYPES = new int[]{6, 4, 5, 9, 11, 7, 8, 12, 1};
    public PagerItemAdapter adapter;
    public androidx.fragment.app.FragmentActivity host;
    public unnamed.ApiClient loader;
    public ViewPager2 viewPager;
    public RecyclerView recyclerView;
    public ArrayList items = new ArrayList<>();
    /**
     * A Bundle owned by this fragment, not the one the system passes in. It keeps recycler state
     * only for the life of this instance.
     */
    public Bundle savedInstanceState;
    public boolean landscape;
    public int pagePadding;
    public Parcelable savedRecyclerState;

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The state is written to the field Bundle. The Bundle given as an argument is left
        // unchanged.
        saveRecyclerState();
    }

    @Override
    public final void onPause() {
        super.onPause();
        saveRecyclerState();
    }

    public final void saveRecyclerState() {
        // Nothing is saved before onViewCreated has run or when the recycler has no layout
        // manager.
        if (this.recyclerView != null && this.recyclerView.getLayoutManager() != null) {
            if (this.savedInstanceState == null) {
                this.savedInstanceState = new Bundle();
            }
            this.savedRecyclerState = this.recyclerView.getLayoutManager().onSaveInstanceState();
            this.savedInstanceState.putParcelable("recycler_state", this.savedRecyclerState);
        }
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, otherwise this cast throws ClassCastException.
        this.host = (androidx.fragment.app.FragmentActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(app.zaldero.com.R.layout.fragment_khareji, container, false);
    }


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.loader = new ApiClient(requireContext());
        CategoryRepository categoryDao = new CategoryRepository(requireContext());
        this.items = categoryDao.loadMenuList(1, "mahvare");
        this.viewPager = view.findViewById(app.zaldero.com.R.id.viewPagerKhareji);

        // Swiping is turned off, so the pager changes page only from code. With save disabled, it
        // also does not restore its own state.
        this.viewPager.setUserInputEnabled(false);
        this.viewPager.setSaveEnabled(false);

        int orientation = getResources().getConfiguration().orientation;
        this.landscape = orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // Landscape uses the horizontal axis and portrait the vertical one. The recycler's layout
        // manager below follows the same choice.
        this.viewPager.setOrientation(this.landscape
                ? ViewPager2.ORIENTATION_HORIZONTAL
                : ViewPager2.ORIENTATION_VERTICAL);

        this.viewPager.setAdapter(new FrameUtils(this.host, ITEM_TYPES));
        this.recyclerView = view.findViewById(app.zaldero.com.R.id.recyclerViewFragmentKhareji);

        // Landscape pads 8dp on all sides. Portrait pads 6dp left and right and 14dp top and
        // bottom. The int cast truncates the pixel values.
        float pagePaddingDp = landscape ? 8f : 14f;
        this.pagePadding = (int) ApiClient.dpToPx(pagePaddingDp, requireContext());

        float itemHorizontalPaddingDp = landscape ? 8f : 6f;
        int itemHorizontalPadding = (int) ApiClient.dpToPx(itemHorizontalPaddingDp, requireContext());

        this.recyclerView.setFocusable(false);
        this.recyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // With clipping off, items can scroll through the padding area instead of being cut at it.
        this.recyclerView.setClipToPadding(false);
        this.recyclerView.setPadding(
                itemHorizontalPadding,
                pagePadding,
                itemHorizontalPadding,
                pagePadding
        );

        this.recyclerView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        requireContext();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(),
                landscape ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false
        ));
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.setItemViewCacheSize(20);
        CardView card = view.findViewById(app.zaldero.com.R.id.cardviewFragmentItemsKhareji);
        // The card is optional in the layout, hence the null check.
        if (card != null) card.setClipToOutline(true);
        this.adapter = new PagerItemAdapter(this.items, this.viewPager, requireContext(), this.recyclerView);
        this.recyclerView.setAdapter(this.adapter);

        // The callback is given this fragment, so it can reach the recycler and the adapter.
        this.viewPager.registerOnPageChangeCallback(new ListenerDispatcher(this, (byte) 4));
    }



    @Override
    public final void onResume() {
        super.onResume();

        // Restores the state saved by an earlier pause or save of this same instance.
        if (this.savedInstanceState != null && this.recyclerView != null && this.recyclerView.getLayoutManager() != null) {
            Parcelable state = this.savedInstanceState.getParcelable("recycler_state");
            this.recyclerView.getLayoutManager().onRestoreInstanceState(state);
        }

        // Defaults to page 0 when there is no pager.
        final int[] currentPageRef = {0};
        if (this.viewPager != null) {
            currentPageRef[0] = this.viewPager.getCurrentItem();
        }

        if (this.recyclerView != null) {
            // Posting lets the scroll run after pending layout. The delayed task repeats it 80 ms
            // later, with a different mode byte.
            this.recyclerView.post(new ScrollToPageTask(this, currentPageRef[0], (byte) 0));
        }

        View localView3 = this.recyclerView;
        if (localView3 == null) return;
        localView3.postDelayed(new ScrollToPageTask(this, currentPageRef[0], (byte) 1), 80L);
    }
}
