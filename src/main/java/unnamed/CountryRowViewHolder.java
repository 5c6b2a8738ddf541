package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.NewMainActivity;

import java.util.ArrayList;

/**
 * One page of the TV home country pager (MainTvContentAdapter kind 2): its card slots, and the D-pad
 * moves that leave the page (to the next or previous country page, down to the topic pager, up to
 * the toolbar).
 */
public final class CountryRowViewHolder extends RecyclerView.ViewHolder {

    public final View[] cards;

    public CountryRowViewHolder(View itemView) {
        super(itemView);
        ArrayList<View> slots = new ArrayList<>();
        for (int id : TvRadioFragment.slotCardIds) {
            CategoryCardViewHolder.addIfPresent(itemView.findViewById(id), slots);
        }
        this.cards = slots.toArray(new View[0]);
    }

    /** Returns true when the key was handled here; position is the card's slot on this page. */
    public boolean handleKeyNavigation(int position, int keyCode, CategoryAdapterListener adapter) {
        if (adapter == null) {
            return true;
        }
        int page = getBindingAdapterPosition();
        if (page == RecyclerView.NO_POSITION) {
            return true;
        }
        TvRadioFragment fragment = adapter.fragment;
        int pageCount = ((ArrayList) fragment.countryAdapter.items).size();
        View root = fragment.getView();
        boolean rtl = root != null && ViewCompat.getLayoutDirection(root) == View.LAYOUT_DIRECTION_RTL;
        if (keyCode == (rtl ? 22 : 21)) {
            if (page > 0) {
                int count = fragment.countryAdapter.getChildCount(page - 1);
                return fragment.focusPage(fragment.countryPager, page - 1, Math.max(0, count - 1));
            }
            if (fragment.getActivity() instanceof NewMainActivity) {
                return ((NewMainActivity) fragment.getActivity()).focusSelectedTab();
            }
            return false;
        }
        if (keyCode == (rtl ? 21 : 22)) {
            if (page < pageCount - 1) {
                return fragment.focusPage(fragment.countryPager, page + 1, 0);
            }
            return true;
        }
        if (keyCode == 20) {
            if (fragment.topicPager != null && fragment.topicPager.getVisibility() == View.VISIBLE) {
                int current = fragment.topicPager.getCurrentItem();
                int count = fragment.topicAdapter.getChildCount(current);
                return fragment.focusPage(fragment.topicPager, current, Math.min(position, Math.max(0, count - 1)));
            }
            return true;
        }
        if (keyCode == 19) {
            return fragment.focusMenuButton();
        }
        return false;
    }
}
