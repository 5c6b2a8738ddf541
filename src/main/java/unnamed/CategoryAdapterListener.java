package unnamed;

/**
 * The radio/TV category screen behind its card pages (MainTvContentAdapter kinds 2 and 3): card
 * clicks (ActionClickListener2 kind 23) and the pages' D-pad moves (CategoryCardViewHolder) reach
 * the screen through it.
 */
public final class CategoryAdapterListener {
    public final TvRadioFragment fragment;

    public CategoryAdapterListener(TvRadioFragment fragment) {
        this.fragment = fragment;
    }
}
