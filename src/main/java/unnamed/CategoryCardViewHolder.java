/*
 * RecyclerView row holder for a topic page of up to six category cards, plus the key handler that
 * moves focus between cards, neighbouring topic pages, the country pager and the menu. The
 * constructor collects whichever slot cards exist. requestCardFocus focuses one card by index.
 * handleKeyNavigation maps a key code and the current card index to a target page and card index,
 * then asks the owning TvRadioFragment to move focus there through focusPage.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.zaldero.com.NewMainActivity;
import app.zaldero.com.R;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public final class CategoryCardViewHolder extends RecyclerView.ViewHolder {

    public final View[] cards;

    public CategoryCardViewHolder(View itemView) {
        super(itemView);
        // The row itself takes no focus or clicks, so focus lands on the cards;
        // FOCUS_AFTER_DESCENDANTS lets children take focus first, and turning off clipping lets
        // cards draw beyond the row's bounds.
        itemView.setFocusable(false);
        itemView.setFocusableInTouchMode(false);
        itemView.setClickable(false);

        if (itemView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) itemView;
            group.setClipChildren(false);
            group.setClipToPadding(false);
            group.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }

        // Missing slots are skipped, so the array is compact: index i is the i-th slot that
        // exists, and a layout holding only three slots gives a length-3 array.
        ArrayList<View> cards = new ArrayList<>();
        addIfPresent(itemView.findViewById(R.id.slotCard1), cards);
        addIfPresent(itemView.findViewById(R.id.slotCard2), cards);
        addIfPresent(itemView.findViewById(R.id.slotCard3), cards);
        addIfPresent(itemView.findViewById(R.id.slotCard4), cards);
        addIfPresent(itemView.findViewById(R.id.slotCard5), cards);
        addIfPresent(itemView.findViewById(R.id.slotCard6), cards);
        this.cards = cards.toArray(new View[0]);
    }

    public static void addIfPresent(View view, ArrayList<View> cards) {
        if (view != null) {
            cards.add(view);
        }
    }

    /**
     * Focuses the card at position, using the view itself when it is a MaterialCardView or else
     * its cardCategoryItem child; returns false for an out-of-range index or a card that is
     * hidden, disabled or not focusable.
     */
    public boolean requestCardFocus(int position) {
        if (position >= 0 && position < cards.length) {
            View card = cards[position];
            View cardView = null;

            if (card != null) {
                if (card instanceof MaterialCardView) {
                    cardView = (MaterialCardView) card;
                } else {
                    View child = card.findViewById(R.id.cardCategoryItem);
                    if (child instanceof MaterialCardView) {
                        cardView = (MaterialCardView) child;
                    }
                }
            }

            if (cardView != null
                    && cardView.getVisibility() == View.VISIBLE
                    && cardView.isEnabled()
                    && cardView.isFocusable()) {
                cardView.requestFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when the key is consumed, even if focus doesn't move: a null adapter, an
     * unbound holder, codes 92/166/93/167 at the first or last page, the forward horizontal key at
     * the last page, and code 20 all end in true. The backward horizontal key at the first page
     * returns false unless the activity is a NewMainActivity, and any unlisted code returns false.
     */
    public boolean handleKeyNavigation(int position, int columnCount, int keyCode, CategoryAdapterListener adapter) {
        if (adapter == null) {
            return true;
        }

        int adapterPosition = getBindingAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return true;
        }

        TvRadioFragment fragment = adapter.fragment;
        // Codes 92 and 166 jump to the previous page and keep the same card index, clamped to that
        // page's last card: position 4 into a page of 3 cards focuses index 2, and an empty page
        // gives 0.
        if (keyCode == 92 || keyCode == 166) {
            if (adapterPosition > 0) {
                int prevTopicIndex = adapterPosition - 1;
                int prevItemCount = fragment.topicAdapter.getChildCount(prevTopicIndex);
                return fragment.focusPage(fragment.topicPager, prevTopicIndex, Math.min(position, Math.max(0, prevItemCount - 1)));
            }
        } else if (keyCode == 93 || keyCode == 167) {
            // Codes 93 and 167 do the same toward the next page, bounded by the adapter's item
            // count.
            if (adapterPosition < ((ArrayList) fragment.topicAdapter.items).size() - 1) {
                int nextTopicIndex = adapterPosition + 1;
                int nextItemCount = fragment.topicAdapter.getChildCount(nextTopicIndex);
                return fragment.focusPage(fragment.topicPager, nextTopicIndex, Math.min(position, Math.max(0, nextItemCount - 1)));
            }
        } else {
            View rootView = fragment.getView();
            boolean isRtl = rootView != null && ViewCompat.getLayoutDirection(rootView) == View.LAYOUT_DIRECTION_RTL;
            // Horizontal keys are mirrored under right-to-left layout: code 22 moves to the
            // previous page in RTL and code 21 does so otherwise.
            if (isRtl ? (keyCode == 22) : (keyCode == 21)) {
                if (adapterPosition > 0) {
                    int prevTopicIndex = adapterPosition - 1;
                    int prevItemCount = fragment.topicAdapter.getChildCount(prevTopicIndex);
                    int focusIndex = 0;
                    if (prevItemCount > 0) {
                        int prevColumnCount = Math.max(1, columnCount);
                        // Going backward lands on the last column of the same row in the previous
                        // page: with columnCount 3 and position 4, the row is 1, giving 1*3+3-1 =
                        // 5, then clamped to prevItemCount-1. A columnCount below 1 is treated as
                        // 1.
                        focusIndex = Math.min(((Math.max(0, position / prevColumnCount) * prevColumnCount) + prevColumnCount) - 1, prevItemCount - 1);
                    }
                    return fragment.focusPage(fragment.topicPager, prevTopicIndex, focusIndex);
                }

                // From the first page, the backward key hands focus to the selected tab when the
                // host activity is a NewMainActivity.
                if (fragment.getActivity() instanceof NewMainActivity) {
                    return ((NewMainActivity) fragment.getActivity()).focusSelectedTab();
                }
                return false;
            }

            View rootView2 = fragment.getView();
            boolean isRtl2 = rootView2 != null && ViewCompat.getLayoutDirection(rootView2) == View.LAYOUT_DIRECTION_RTL;
            if (isRtl2 ? (keyCode == 21) : (keyCode == 22)) {
                if (adapterPosition < ((ArrayList) fragment.topicAdapter.items).size() - 1) {
                    int nextTopicIndex = adapterPosition + 1;
                    int nextItemCount = fragment.topicAdapter.getChildCount(nextTopicIndex);
                    int focusIndex = 0;
                    if (nextItemCount > 0) {
                        // Going forward lands on the first column of the same row in the next
                        // page: with columnCount 3 and position 4, the row is 1 and the index is
                        // 3, clamped to that page's last card.
                        int nextColumnCount = Math.max(0, position / Math.max(1, columnCount));
                        focusIndex = Math.min(Math.max(1, columnCount) * nextColumnCount, nextItemCount - 1);
                    }
                    return fragment.focusPage(fragment.topicPager, nextTopicIndex, focusIndex);
                }
            } else if (keyCode == 19) {
                // Code 19 goes to the country pager's current page, keeping the card index clamped
                // to that page, when the country panel is visible, or, with no panel, when the
                // pager itself is visible; otherwise focus goes to the menu button.
                View countryPanel = fragment.countryPanel;
                if (countryPanel != null
                        ? (countryPanel.getVisibility() == View.VISIBLE)
                        : (fragment.countryPager != null && fragment.countryPager.getVisibility() == View.VISIBLE)) {
                    return fragment.focusPage(
                            fragment.countryPager,
                            fragment.countryPager.getCurrentItem(),
                            Math.min(position, Math.max(0, fragment.countryAdapter.getChildCount(fragment.countryPager.getCurrentItem()) - 1)));
                }
                return fragment.focusMenuButton();
            } else if (keyCode != 20) {
                return false;
            }
        }

        return true;
    }
}
