package unnamed;

/** Told which VOD card was tapped in a poster list. */
public interface PosterClickListener {
    void onPosterClick(ListPager item);
}
