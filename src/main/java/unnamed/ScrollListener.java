package unnamed;

/** Paging events of a pager: scroll state, the selected page, and the scroll offset. */
public interface ScrollListener {
    void onScrollStateChanged(int state);

    void onPageSelected(int position);

    void onPageScrolled(int position, float offset);
}
