package unnamed;

/**
 * The VOD browse screen as MixedListAdapter kind 10 sees it: a poster card was picked.
 */
public interface VodBrowseHost {
    void onVodSelected(ListPager item);
}
